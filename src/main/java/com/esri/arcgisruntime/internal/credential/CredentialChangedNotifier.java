/*
 * Holds a credential-changed listener for subclasses, which decide in notifyChanged how the event
 * reaches it.
 */
package com.esri.arcgisruntime.internal.credential;

import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;

/**
 * Base class for any notifiers.
 */
public abstract class CredentialChangedNotifier {

  protected final CredentialChangedListener listener;

  public CredentialChangedNotifier(CredentialChangedListener credentialChangedListener) {
    listener = credentialChangedListener;
  }

  /**
   * Each subclass chooses how, and on which thread, the event reaches listener.
   */
  public abstract void notifyChanged(CredentialChangedEvent event);

  public CredentialChangedListener getListener() {
    return listener;
  }
}
