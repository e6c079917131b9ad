package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.io.RandomAccessSource;

/**
 * Base class to communicate with a server
 */
public abstract class ServerConnection implements Disposable
{
    private String host;

    /**
     * Host
     * 
     * @return The host
     */
    public final String getHost()
    {
        return host;
    }

    private int port;

    /**
     * Port to connect to
     * 
     * @return The port
     */
    public final int getPort()
    {
        return port;
    }

    private String user;

    /**
     * User name
     * 
     * @return The user
     */
    public final String getUser()
    {
        return user;
    }

    private String password;

    /**
     * Password
     * 
     * @return The password
     */
    public final String getPassword()
    {
        return password;
    }

    /**
     * Initializes this instance.
     * 
     * @param server Source to read from.
     * @param uri Server URI.
     * @param port Port.
     */
    abstract void connect(RandomAccessSource server, String uri, int port);

    private void closeResources()
    {
    }

    @Override
    public void dispose()
    {
        closeResources();
    }
}
