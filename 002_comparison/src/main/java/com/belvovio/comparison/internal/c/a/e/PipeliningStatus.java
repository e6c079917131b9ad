/*
 * Pairs the server's pipelining support with a client mode and decides from both whether
 * pipelining is used. Both fields are read and written under one private lock; package code can
 * change support later, while the mode is set only in the constructor.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.text.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.objects.ObjectCasts;

public class PipeliningStatus
{
    private boolean supportedByServer;
    private int clientMode;
    private final Object lock;
    PipeliningStatus()
    {
        // Defaults to no server support and mode 0, so to_Boolean returns false until support is
        // set.
        this(false, 0);
    }

    PipeliningStatus(boolean serverSupport)
    {
        this(serverSupport, 0);
    }

    PipeliningStatus(boolean serverSupport, int mode)
    {
        this.lock = new Object();
        clientMode = mode;
        supportedByServer = serverSupport;
    }

    public final boolean getSupportedByServer()
    {
        synchronized (lock)
        {
            return supportedByServer;
        }
    }

    final void setSupportedByServer(boolean value)
    {
        synchronized (lock)
        {
            supportedByServer = value;
        }
    }

    public final int getClientMode()
    {
        synchronized (lock)
        {
            return clientMode;
        }
    }

    /**
     * Converts the specified status to a boolean: mode 0 follows the server support, mode 1 is always true, other modes are false.
     */
    public static boolean to_Boolean(PipeliningStatus pipeliningObject)
    {
        if (pipeliningObject == null)
        {
            // A null status is an argument error rather than a false result.
            throw new AsposeArgumentNullException();
        }

        // Mode and support are read under separate lock acquisitions, not as one snapshot.
        switch (pipeliningObject.getClientMode())
        {
            case 0:
                return pipeliningObject.getSupportedByServer();
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns a string that represents the current object.
     */
    @Override
    public String toString()
    {
        return StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{ObjectCasts.box(getSupportedByServer()), ObjectCasts.box(getClientMode())});
    }
}
