package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.IDisposable;

/**
 * Represents an interface to provide JSON Web Tokens (JWT).
 */
public interface ITokenProvider extends IDisposable {
    /**
     * Gets an access token used to call Microsoft Graph.
     * @return Token information.
     */
    OAuthToken getAccessToken();

    /**
     * Gets an access token used to call Microsoft Graph.
     * @return Token information.
     */
    OAuthToken getAccessToken(boolean tenantId);
}
