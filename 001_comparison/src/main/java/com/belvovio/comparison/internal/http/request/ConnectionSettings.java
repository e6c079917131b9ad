/*
 * Holds connection settings for one owner: a maximum length that starts at 400, an optional realm,
 * and auth and proxy settings objects that are created once in the constructor.
 */
package com.belvovio.comparison.internal.http.request;

public final class ConnectionSettings {
  private LoadOptions2 owner;
  private AuthSettings authSettings;
  private ProxySettings proxySettings;
  private int maxLength = 400;
  private String realm;
  ListenerSession session;

  ConnectionSettings(LoadOptions2 owner) {
    this.owner = owner;
    // Both settings objects get this instance, so they stay tied to these settings for their
    // lifetime.
    authSettings = new AuthSettings(this);
    proxySettings = new ProxySettings(this);
  }

  int getMaxLength() {
    return maxLength;
  }

  void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }

  String getRealm() {
    return realm;
  }

  void setRealm(String realm) {
    this.realm = realm;
  }

  /**
   * The realm stays null until setRealm is called with a non-null value.
   */
  boolean hasRealm() {
    return realm != null;
  }

  LoadOptions2 getOwner() {
    return owner;
  }

  public AuthSettings getAuthSettings() {
    return authSettings;
  }

  public ProxySettings getProxySettings() {
    return proxySettings;
  }
}
