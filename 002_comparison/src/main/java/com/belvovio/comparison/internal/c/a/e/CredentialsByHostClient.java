package com.belvovio.comparison.internal.c.a.e;

/**
 * The base class for email clients
 * 
 */
@Deprecated
public abstract class CredentialsByHostClient extends EmailClient {
    /**
     * Initializes a new instance of the {@link CredentialsByHostClient} class
     * 
     * @param host Server's host name (NetBios or DNS name).
     */
    protected CredentialsByHostClient(String host)
    {
        super(host);
    }

}
