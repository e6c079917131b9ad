package com.belvovio.comparison.internal.ews.enums;

/**
 * Specifies supported authentiation types.
 */
public enum AuthType
{
    /**
     * No authentication is specified (the setting is empty).
     */
    None(0),

    /**
     * Basic authentication is specified.
     */
    Legacy(1),

    /**
     * Basic authentication-over-Secure Sockets Layer (SSL) Transport Layer
     * Security (TLS) is specified.
     */
    Soap(1 << 1),

    /**
     * The WS-Security standard that is used to secure web services is specified.
     */
    WsSecurity(1 << 2),

    /**
     * The WS-Security symmetric key is specified.
     */
    WSSecuritySymmetricKey(1 << 3),

    /**
     * The WS-Security X.509 certificate is specified.
     */
    WSSecurityX509Cert(1 << 4);

    /**
     * Each non-zero value has its own bit (1, 2, 4, 8, 16), so OR-ing two, e.g. Soap | WsSecurity
     * = 6, never equals a single type. None is 0.
     */
    private final int value;

    AuthType(int value)
    {
        this.value = value;
    }
}
