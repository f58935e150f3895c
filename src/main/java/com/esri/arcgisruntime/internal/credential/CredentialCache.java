package com.esri.arcgisruntime.internal.credential;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPool;
import com.esri.arcgisruntime.internal.io.http.ClientCredentialStore;
import com.esri.arcgisruntime.internal.io.http.client.AuthenticationHelper;
import com.esri.arcgisruntime.internal.io.http.client.ConcurrentCache;
import com.esri.arcgisruntime.internal.util.ArgumentChecks;
import com.esri.arcgisruntime.internal.util.CommonTypeAdapterFactory;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.CertificateCredential;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Keeps track of {@link Credential}s associated with endpoints.
 */
public final class CredentialCache {

  /**
   * {@link #mCredentialCache} element representation.
   */
  public final class CacheEntry {

    private final Credential mCredential;

    private volatile Validity mValidity;

    private volatile boolean mIsValidating;

    public CacheEntry(final Credential credential, final Validity validity, final boolean isValidating) {
      mCredential = credential;
      mValidity = validity;
      mIsValidating = isValidating;
    }

    public Credential getCredential() {
      return mCredential;
    }

    public Validity getValidity() {
      return mValidity;
    }

    public boolean isValidating() {
      return mIsValidating;
    }

    /**
     * Ends validation and wakes threads waiting on this entry's monitor.
     */
    public synchronized void setValidity(Validity validity) {
      mValidity = validity;
      mIsValidating = false;
      // Notify all waiting threads
      notifyAll();
    }

    public void setValidating(boolean isValidating) {
      mIsValidating = isValidating;
    }
  }

  private static final String JSON_SERVER_CONTEXT = "serverContext";

  private static final String JSON_CREDENTIAL = "credential";

  /**
   * Resource identifiers (authentication endpoints) are mapped to credentials.
   */
  private final ConcurrentCache<CacheEntry> mCredentialCache;

  /**
   * Singleton instance.
   */
  private static CredentialCache sInstance;

  private CredentialCache() {
    // The arguments are an initial capacity of 4, a load factor of 0.75 and a concurrency level of
    // 4.
    mCredentialCache = new ConcurrentCache<>(4, .75f, 4);
  }

  /**
   * Gets a singleton instance.
   *
   * @return the singleton instance
   */
  public static synchronized CredentialCache getInstance() {
    // Lazy creation under the class lock, so threads calling at the same time share one instance.
    if (sInstance == null) {
      sInstance = new CredentialCache();
    }

    return sInstance;
  }

  /**
   * Creates a JSON representation of the credentials that need to be persisted.
   *
   * @return the JSON representation
   */
  public String toJson2() {
    StringWriter stringWriter = new StringWriter();
    JsonWriter writer = CommonTypeAdapterFactory.newJsonWriter(stringWriter);
    String json = null;
    // Only entries not marked INVALID are written; on an IOException null is returned, not partial
    // JSON.
    try {
      writer.beginArray();
      for (Map.Entry<String, CacheEntry> entry : mCredentialCache.entrySet()) {
        if (entry.getValue().getValidity() != Validity.INVALID
            // Certificates do not get persisted in json
            && !(entry.getValue().getCredential() instanceof CertificateCredential)) {
          writer.beginObject().name(JSON_SERVER_CONTEXT).value(entry.getKey())
              .name(JSON_CREDENTIAL).value(entry.getValue().getCredential().toJson()).endObject();
        }
      }
      writer.endArray();
      json = stringWriter.toString();
    } catch (IOException e) {
      // Ignore
    } finally {
      try {
        writer.close();
      } catch (IOException e) {
        // Ignore
      }
    }
    return json;
  }

  /**
   * Creates a cache from a JSON representation.
   *
   * @param json the JSON representation
   * @throws IllegalArgumentException if the JSON is null, empty or invalid.
   */
  public void loadFromJson(String json) {
    if (StringUtil.isNullOrEmpty(json)) {
      throw new IllegalArgumentException("CredentialCache json cannot be null or empty string.");
    }

    // The current cache is emptied before parsing, so JSON that fails partway leaves only the
    // entries read so far.
    mCredentialCache.clear();
    JsonReader reader = new JsonReader(new StringReader(json));
    try {
      reader.beginArray();
      while (reader.hasNext()) {
        String serverContext = null;
        Credential credential = null;
        reader.beginObject();
        while (reader.hasNext()) {
          String name = reader.nextName();
          if (JSON_SERVER_CONTEXT.equals(name)) {
            serverContext = reader.nextString();
          } else if (JSON_CREDENTIAL.equals(name)) {
            credential = Credential.fromJson(reader.nextString());
          } else {
            // Unknown fields are skipped, so entries with extra names still load.
            reader.skipValue();
          }
        }
        reader.endObject();
        // Server context and credential are required for reload.
        if (serverContext != null && credential != null) {
          // Reloaded credentials are marked undetermined and not validating until they are used
          // again.
          mCredentialCache.put(serverContext, new CacheEntry(credential, Validity.UNDETERMINED, false));
        }
      }
    } catch (IOException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    } finally {
      try {
        reader.close();
      } catch (IOException e) {
        // Ignore
      }
    }
  }

  /**
   * Puts a token in {@link Credential} mapping. This will overwrite an existing mapping.
   *
   * @param authenticationKey authentication key mapped to
   * @param credential         the credential
   */
  public void put(String authenticationKey, Credential credential) {
    // New entries start as validating, so a failed first use can mark them invalid through
    // invalidate.
    mCredentialCache.put(authenticationKey, new CacheEntry(credential, Validity.UNDETERMINED, true));
  }

  /**
   * Removes all credentials from the cache.
   */
  public void clear() {
    mCredentialCache.clear();
    AuthenticationHelper.clearByType(AuthenticationType.TOKEN); // Clear any http access token authentication
    clearHttpAuth();
    clearCertificateAuth();
  }

  /**
   * Removes the credential for access to a remote resource. This does not
   * revoke tokens.
   *
   * @param authenticationKey authentication key
   * @param credential        the credential
   */
  public void remove(String authenticationKey, Credential credential) {
    CacheEntry entry = mCredentialCache.get(authenticationKey);
    // Removes only if the cached credential equals the given one, so a newer credential under the
    // same key stays.
    if (entry != null && entry.getCredential() != null && entry.getCredential().equals(credential)) {
      mCredentialCache.remove(authenticationKey);
      ClientCredentialStore.removeCredential(authenticationKey);
      if (credential instanceof CertificateCredential) {
        try {
          CertificateCredential certificate = (CertificateCredential) credential;
          // A certificate's alias is also dropped from the client key store and flagged as no
          // longer set there.
          ClientCredentialStore.removeAlias(certificate.getAlias());
          certificate.getInternal().setCredentialSetOnClientKeyStore(false);
        } catch (IOException e) {
          // Ignore
        }
      }
    }
  }

  /**
   * Flags the credential for a server resource as invalid, if it is being validated.
   *
   * @param authenticationKey authentication key
   * @param credential        the credential
   */
  public void invalidate(String authenticationKey, Credential credential) {
    CacheEntry entry = get(authenticationKey);
    // Only an entry still being validated is invalidated; entries already settled are left as they
    // are.
    if (entry != null && entry.isValidating()) {
      updateValidity(authenticationKey, credential, Validity.INVALID);
    }
  }

  /**
   * Returns a cache entry for a given endpoint.
   *
   * @param authenticationKey authentication key
   * @return the cache entry for the endpoint
   */
  public CacheEntry get(String authenticationKey) {
    return mCredentialCache.get(authenticationKey);
  }

  /**
   * Returns the security token for an endpoint. Will return null if the credential associated with the endpoint is not
   * instance of {@link TokenCredential}.
   *
   * @param authenticationKey authentication key mapped to hit the credential
   * @param credential        the credential
   * @return the token for the endpoint
   */
  public SecurityToken getToken2(String authenticationKey, Credential credential) {
    CacheEntry entry = get(authenticationKey);
    if (entry != null) {
      Credential entryCredential = entry.getCredential();
      // A null credential matches any cached token credential under the key.
      if (entryCredential instanceof TokenCredential && (credential == null || credential.equals(entryCredential))) {
        return ((TokenCredential) entryCredential).getToken();
      }
    }

    return null;
  }

  /**
   * Clears the authentication for every key mapped to the credential and removes those mappings within this cache.
   *
   * @param credential authentication credential
   */
  private void removeAndRevoke(Credential credential) {
    ArgumentChecks.requireNonNull(credential, "credential");
    for (Map.Entry<String, CacheEntry> next : mCredentialCache.entrySet()) {
      // Assumes every cached entry holds a non-null credential.
      if (next.getValue().getCredential().equals(credential)) {
        AuthenticationHelper.clearByKey(next.getKey());
        remove(next.getKey(), credential);
      }
    }
  }

  /**
   * Revoke all tokens in the cache and clear the cache.
   *
   * @return a future which will complete when revocations have been attempted
   */
  public ListenableFuture<Map<Credential, Exception>> revokeAll() {
    ListenableFutureTask<Map<Credential, Exception>> task =
        new ListenableFutureTask<>(new Callable<Map<Credential, Exception>>() {
      @Override
      public Map<Credential, Exception> call() {
        Map<Credential, Exception> errorMap = new HashMap<>();
        Credential credential;
        // Revocation errors are collected per credential, so one failure does not stop the rest;
        // the cache is cleared afterwards either way.
        Iterator<Map.Entry<String, CacheEntry>> iter = mCredentialCache.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry<String, CacheEntry> next = iter.next();
          credential = next.getValue().getCredential();
          if (credential instanceof OAuthTokenCredential) {
            // Revoke the token.
            try {
              ((OAuthTokenCredential) credential).revokeToken();
            } catch (Exception e) {
              // Record the error
              errorMap.put(credential, e);
            }
          }
        }
        clear();
        return errorMap;
      }
    });
    ThreadPool.getExecutor().execute(task);
    return task;
  }

  /**
   * Revokes the token and clears the appropriate credential from the cache.
   * <p/>
   * Only {@link OAuthTokenCredential} tokens are revoked.
   *
   * @param credential a cached credential
   */
  public ListenableFuture<Void> revoke(final Credential credential) {
    ArgumentChecks.requireNonNull(credential, "credential");
    ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Cache entries are removed before the token is revoked, so the credential leaves the
        // cache even if revocation throws.
        removeAndRevoke(credential);
        // Only revoke the token for OAuth Tokens
        if (credential instanceof OAuthTokenCredential) {
          ((OAuthTokenCredential) credential).revokeToken();
        }
        return null;
      }
    });

    ThreadPool.getExecutor().execute(task);
    return task;
  }

  /**
   * Updates validity in the cache for a particular server resource.
   *
   * @param authenticationKey The server resource.
   * @param credential        The credential to update.
   * @param validityValue     The validation result.
   */
  public void updateValidity(String authenticationKey, Credential credential, Validity validityValue) {
    CacheEntry entry = get(authenticationKey);
    if (entry != null && entry.getCredential() != null && entry.getCredential().equals(credential)) {
      if (entry.getValidity() != validityValue) {
        // An INVALID result removes the entry from the cache but still updates the removed entry,
        // so threads waiting on it wake up.
        if (validityValue == Validity.INVALID) {
          remove(authenticationKey, credential);
        }
        entry.setValidity(validityValue);
      }
    } else if (entry == null || entry.getCredential() == null || entry.getCredential().equals(credential)) {
      // A new credential is only added when it is valid.
      if (entry == null && validityValue == Validity.VALID && credential != null) {
        mCredentialCache.put(authenticationKey, new CacheEntry(credential, validityValue, false));
      }
    } else {
      // The server context contains the same resource but this is a different credential.
      // Only add the credential if it is valid.
      if (validityValue == Validity.VALID) {
        // A different valid credential replaces the cached one under the same key.
        mCredentialCache.put(authenticationKey, new CacheEntry(credential, validityValue, false));
      }
    }
  }

  private static void clearCertificateAuth() {
    try {
      ClientCredentialStore.clearClientCertificates();
    } catch (IOException e) {
      // Ignore
    }
    AuthenticationHelper.clearByType(AuthenticationType.CERTIFICATE); // Clear certificate authentication
  }

  private static void clearHttpAuth() {
    try {
      ClientCredentialStore.clearHttpCredentials();
    } catch (IOException e) {
      // Ignore
    }
    AuthenticationHelper.clearByType(AuthenticationType.HTTP); // Clear http credential authentication
  }

  public static enum Validity {
    INVALID, UNDETERMINED, VALID
  }

}
