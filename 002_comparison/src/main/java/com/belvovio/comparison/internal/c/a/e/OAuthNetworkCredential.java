/*
 * A network credential with a user name and an empty password. It carries either a fixed access
 * token or a token provider, depending on the constructor used. It answers host lookups only for
 * the two OAuth authentication mechanisms.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.o.ICredentialsByHost;
import com.belvovio.comparison.internal.c.a.e.system.NetworkCredential;

public class OAuthNetworkCredential extends NetworkCredential implements ICredentialsByHost {
    private String accessToken;
    private ITokenProvider tokenProvider;

    /**
     * Sets only the token; the provider field keeps its default of null.
     */
    public OAuthNetworkCredential(String userName, String accessToken) {
        super(userName, "");
        this.accessToken = accessToken;
    }

    /**
     * Sets only the provider; the access token field keeps its default of null.
     */
    public OAuthNetworkCredential(String userName, ITokenProvider tokenProvider) {
        super(userName, "");
        this.tokenProvider = tokenProvider;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final ITokenProvider getTokenProvider() {
        return this.tokenProvider;
    }

    @Override
    public final NetworkCredential getCredential(String host, int port, String authenticationType) {
        boolean isOAuthType;
        // Checks the OAUTH mechanism name first, then OAUTH_BEARER. Host and port play no part.
        // For example, an OAUTH_BEARER request returns this object, and any other type name
        // returns null.
        if (!StringHelper.areEqual(authenticationType, AuthenticationMechanism.getName(AuthenticationMechanism.OAUTH))) {
            isOAuthType = StringHelper.areEqual(authenticationType, AuthenticationMechanism.getName(AuthenticationMechanism.OAUTH_BEARER));
        } else {
            isOAuthType = true;
        }

        return isOAuthType ? this : null;
    }
}
