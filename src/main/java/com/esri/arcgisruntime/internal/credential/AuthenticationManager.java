package com.esri.arcgisruntime.internal.credential;

import com.esri.arcgisruntime.internal.io.http.ClientCredentialStore;
import com.esri.arcgisruntime.internal.io.http.SelfSignedCertificateTrust;
import com.esri.arcgisruntime.internal.io.http.client.AuthenticationHelper;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.SelfSignedCertificateListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Manages the authentication to remote resources.
 */
public final class AuthenticationManager {

  /**
   * OAuth's authorization mapped by portal URL.
   */
  private static final Map<String, OAuthConfiguration> sOAuthConfigs = Collections
      .synchronizedMap(new HashMap<String, OAuthConfiguration>());

  /**
   * Challenge handler.
   */
  private static AuthenticationChallengeHandler sHandler;

  /**
   * Adds an OAuth configuration, keyed by its portal URL.
   * <p/>
   * This will override any existing OAuth configuration with the same {@link OAuthConfiguration#getPortalUrl()}.
   *
   * @param oAuthConfigurations the OAuth configuration to add to the application
   */
  public static void addOAuthConfiguration(OAuthConfiguration oAuthConfigurations) {
    // The portal URL is the key as given, not normalized, so a null portal URL registers the
    // catch-all entry used by getOAuthConfiguration.
    sOAuthConfigs.put(oAuthConfigurations.getPortalUrl(), oAuthConfigurations);
  }

  /**
   * Clears all OAuth Configurations from the application.
   */
  public static void clearOAuthConfigurations() {
    sOAuthConfigs.clear();
  }

  /**
   * Attempts to remove an OAuth configuration. Returns {@code true} if the OAuth configuration is successfully removed,
   * {@code false} otherwise.
   *
   * @param oAuthConfigurationUrl The url to the OAuth provider
   * @return boolean {@code true} if the OAuth configuration is successfully removed, {@code false} otherwise.
   */
  public static boolean removeOAuthConfiguration(String oAuthConfigurationUrl) throws MalformedURLException {
    // A non-null URL is normalized into an authentication key before lookup; a null URL removes
    // the catch-all entry registered without a portal URL.
    if (oAuthConfigurationUrl != null) {
      oAuthConfigurationUrl = AuthenticationHelper.getAuthenticationKey(
          new URL(StringUtil.normalizeUrl(oAuthConfigurationUrl)));
    }
    OAuthConfiguration oAuthConfiguration = sOAuthConfigs.remove(oAuthConfigurationUrl);
    return oAuthConfiguration != null;
  }

  /**
   * Gets the OAuth configuration registered without a portal URL, otherwise the one registered for {@code url}.
   */
  public static OAuthConfiguration getOAuthConfiguration(String url) throws MalformedURLException {
    // A configuration without a portal URL wins over every URL-specific one.
    OAuthConfiguration oAuthConfiguration = sOAuthConfigs.get(null);
    // A null or empty url returns only the catch-all entry, or null.
    if (oAuthConfiguration == null && StringUtil.isNotEmpty(url)) {
      String key = AuthenticationHelper.getAuthenticationKey(new URL(StringUtil.normalizeUrl(url)));
      oAuthConfiguration = sOAuthConfigs.get(key);
    }
    return oAuthConfiguration;
  }

  /**
   * Sets the challenge handler. A {@code null} handler is ignored.
   *
   * @param handler the handler (Base or derived class) for the authentication challenge
   */
  public static void setChallengeHandler(AuthenticationChallengeHandler handler) {
    // The handler cannot be cleared through this setter once set.
    if (handler != null) {
      sHandler = handler;
    }
  }

  /**
   * Gets the challenge handler.
   *
   * @return an instance of AuthenticationChallengeHandler, if set by user, otherwise {@code null}.
   */
  public static AuthenticationChallengeHandler getChallengeHandler() {
    return sHandler;
  }

  /**
   * Handle challenges.
   */
  public static synchronized AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
    AuthenticationChallengeHandler handler = getChallengeHandler();
    if (handler != null) {
      // fire a challenge to the user
      return handler.handleChallenge(challenge);
    }

    // With no handler set, the caller gets null instead of a response.
    return null;
  }

  /**
   * Imports a key store into the Java virtual machine.
   *
   * @param clientKeyStore client-to-server KeyStore
   * @param clientKeyStorePassword client-to-server key store password
   * @param trustedKeyStore client trusted key store
   * @throws IOException if the key stores cannot be imported
   */
  public static void importKeyStore(KeyStore clientKeyStore, String clientKeyStorePassword,
      KeyStore trustedKeyStore) throws IOException {
    ClientCredentialStore.importKeyStore(clientKeyStore, clientKeyStorePassword, trustedKeyStore);
  }

  /**
   * Clears all certificate authentications from memory.
   */
  public static void clearCertificates() throws IOException {
    // The key stores are cleared first, then cached certificate authentication of that type.
    ClientCredentialStore.clearKeyStores();
    AuthenticationHelper.clearByType(AuthenticationType.CERTIFICATE);
  }

  /**
   * @return the self-signed certificate listener, or {@code null} if not set
   */
  public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
    return SelfSignedCertificateTrust.getListener();
  }

  /**
   * Sets the listener to be notified of self-signed certificate challenges. The listener implements what action will be
   * taken when a self-signed certificate is encountered.
   *
   * @param selfSignedCertificateListener the listener to be notified of self-signed certificate authentication
   *                                      challenges
   */
  public static void setSelfSignedCertificateListener(SelfSignedCertificateListener selfSignedCertificateListener) {
    SelfSignedCertificateTrust.setListener(selfSignedCertificateListener);
  }

  /**
   * @return {@code true} if the client is trusting self-signed certificates, {@code false} if not.
   */
  public static boolean isSelfSignedTrusted() {
    return SelfSignedCertificateTrust.isTrusted();
  }

  /**
   * Resets the self-signed certificate trust to its default.
   */
  public static void resetSelfSignedTrust() {
    SelfSignedCertificateTrust.reset();
  }

  /**
   * Sets the self-signed certificate trust.
   *
   * @param enabled the new self-signed certificate trust setting
   */
  public static void setSelfSignedTrust(boolean enabled) {
    SelfSignedCertificateTrust.setTrusted(enabled);
  }
}
