/*
 * Stand-in for the ArcGIS Runtime's ListenableFuture (a closed map engine, not served here): a result that is ready at once.
 */
package com.esri.arcgisruntime.concurrent;

public final class ListenableFuture<V> {
    private final V value;

    public ListenableFuture(V value) {
        this.value = value;
    }

    /** The result is ready, so the listener runs now. */
    public void addDoneListener(Runnable listener) {
        // Runs at once on the caller's thread; ArcGIS calls it when the result is done.
        listener.run();
    }

    public V get() {
        return value;
    }
}
