/*
 * Links a pending core request to its future: cancelling the request cancels the future, and the
 * disposer stays in a shared collection from start until the future completes. start must be
 * called once; it adds the disposer to the collection, sets it as the request's cancellable, then
 * adds a done listener that removes it.
 */
package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.Cancellable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

import java.util.Collection;

/**
 * Cancels a future when its pending request is cancelled, and keeps itself in an owning collection until the
 * future is done.
 */
public final class RequestDisposer implements Cancellable {

  private final CoreRequest mPendingRequest;

  private final ListenableFuture<?> mFuture;

  private final Collection<RequestDisposer> mOwningCollection;

  /**
   * Set by start so that a second call throws instead of adding a duplicate entry and listener.
   */
  private boolean mInitialized = false;

  public RequestDisposer(
      CoreRequest pendingRequest,
      ListenableFuture<?> future,
      Collection<RequestDisposer> owningCollection) {
    if (pendingRequest == null || future == null || owningCollection == null) {
      throw new IllegalArgumentException(String.format(
          "Parameter %s must not be null",
          "pendingRequest or future or owningCollection"));
    }

    mPendingRequest = pendingRequest;
    mFuture = future;
    mOwningCollection = owningCollection;
  }

  private void removeFromOwningCollection() {
    // Locks on the collection itself, as start does, since other disposers may share it.
    synchronized (mOwningCollection) {
      mOwningCollection.remove(this);
    }
  }

  public void start() {
    if (mInitialized) {
      throw new IllegalStateException("RequestDisposer has already been initialized");
    }

    mInitialized = true;

    synchronized (mOwningCollection) {
      mOwningCollection.add(this);
    }
    mPendingRequest.setCancellable(this);
    mFuture.addDoneListener(mFutureDoneListener);
  }

  @Override
  public void cancel() {
    mFuture.cancel(true);
  }

  private final Runnable mFutureDoneListener = new Runnable() {
    @Override
    public void run() {
      removeFromOwningCollection();
    }
  };

}
