package com.esri.arcgisruntime.internal.credential;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.ThreadUtil;
import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;

/**
 * Callbacks to a {@link CredentialChangedListener} via a {@code Handler} when the notifier was created on the main
 * thread and is notified from another thread; otherwise the listener is called directly.
 */
public final class HandlerCredentialChangedNotifier extends CredentialChangedNotifier {

  private Handler mHandler;

  public HandlerCredentialChangedNotifier(CredentialChangedListener credentialChangedListener) {
    super(credentialChangedListener);
    // The Handler binds to the main thread's looper only when built there; otherwise the listener
    // is always called directly.
    if (ThreadUtil.isMainThread()) {
      mHandler = new Handler();
    }
  }

  @Override
  public void notifyChanged(final CredentialChangedEvent event) {
    // Calls from other threads are posted back to the main thread; calls made on the main thread
    // run at once.
    if (mHandler != null && !ThreadUtil.isMainThread()) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          listener.credentialChanged(event);
        }
      });
    } else {
      listener.credentialChanged(event);
    }
  }
}
