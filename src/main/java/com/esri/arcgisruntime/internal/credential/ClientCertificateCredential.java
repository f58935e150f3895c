package com.esri.arcgisruntime.internal.credential;

import com.esri.arcgisruntime.internal.util.ArgumentChecks;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.TokenCredential;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * Credential backed by a client certificate.
 */
public final class ClientCertificateCredential extends Credential implements TokenCredential {

  // Indicates the alias in the key entry that corresponds to the credential.
  private String mAlias;

  // The file path to the client certificate.
  private final String mPath;

  // The client certificate password.
  private final String mPassword;

  // The private key of the client certificate.
  private PrivateKey mKey;

  // The certificate chain of the client certificate.
  private Certificate[] mCertificateChain;

  // Indicates if the credential has been set on the client key store or not.
  private boolean mIsCredentialSetOnClientKeyStore;

  // Security token.
  private SecurityToken mToken;

  /**
   * The path is required; the password may be null.
   */
  public ClientCertificateCredential(String path, String password) {
    mIsCredentialSetOnClientKeyStore = false;
    ArgumentChecks.requireNonNull(path, "certificatePath");

    mPath = path;
    mPassword = password;
  }

  /**
   * No argument is checked here; with a null key and chain and no path, the credential counts as
   * empty.
   */
  public ClientCertificateCredential(String alias, PrivateKey key, Certificate[] certificateChain) {
    this.mIsCredentialSetOnClientKeyStore = false;
    mPath = null;
    mPassword = null;

    mAlias = alias;
    mKey = key;
    mCertificateChain = certificateChain;
  }

  /**
   * Indicates if the client certificate credential is empty or not.
   *
   * @return true if the client certificate credential is empty, otherwise false.
   */
  public boolean isEmpty() {
    // The alias and password do not count toward emptiness.
    return mPath == null && mCertificateChain == null && mKey == null;
  }

  public String getAlias() {
    return mAlias;
  }

  public String getPath() {
    return mPath;
  }

  public String getPassword() {
    return mPassword;
  }

  public PrivateKey getKey() {
    return mKey;
  }

  public Certificate[] getCertificateChain() {
    return mCertificateChain;
  }

  public boolean isCredentialSetOnClientKeyStore() {
    return mIsCredentialSetOnClientKeyStore;
  }

  @Override
  public Credential copy() {
    return duplicate();
  }

  @Override
  public SecurityToken getToken() {
    return mToken;
  }

  /**
   * Goes through the path constructor when there is a path, else through the key constructor. The
   * key and chain array are shared with the original, and the token is not carried over.
   */
  public ClientCertificateCredential duplicate() {
    ClientCertificateCredential credential = mPath != null
        ? new ClientCertificateCredential(mPath, mPassword)
        : new ClientCertificateCredential(mAlias, mKey, mCertificateChain);
    credential.setAlias(mAlias);
    credential.setKey(mKey);
    credential.setCertificateChain(mCertificateChain);
    credential.setCredentialSetOnClientKeyStore(mIsCredentialSetOnClientKeyStore);
    return credential;
  }

  @Override
  public void setToken(SecurityToken token) {
    mToken = token;
  }

  public void setAlias(String alias) {
    mAlias = alias;
  }

  public void setKey(PrivateKey key) {
    mKey = key;
  }

  public void setCertificateChain(Certificate[] certificateChain) {
    mCertificateChain = certificateChain;
  }

  public void setCredentialSetOnClientKeyStore(boolean isCredentialSetOnClientKeyStore) {
    mIsCredentialSetOnClientKeyStore = isCredentialSetOnClientKeyStore;
  }
}
