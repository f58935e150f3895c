/*
 * Stand-in for the ArcGIS Runtime's PictureMarkerSymbol (a closed map engine, not served here): a marker drawn from a picture; it loads at once.
 */
package com.esri.arcgisruntime.symbology;

import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

/**
 * Keeps the image and sizes but draws nothing; loadAsync does nothing, and a done-loading listener
 * runs at once, where ArcGIS calls it only after loading finishes.
 */
public class PictureMarkerSymbol extends Symbol {
    private final BitmapDrawable image;
    private float width;
    private float height;
    private float offsetY;

    private PictureMarkerSymbol(BitmapDrawable image) {
        this.image = image;
    }

    public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable image) {
        return new ListenableFuture<>(new PictureMarkerSymbol(image));
    }

    public void loadAsync() {
    }

    public void addDoneLoadingListener(Runnable listener) {
        listener.run();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
