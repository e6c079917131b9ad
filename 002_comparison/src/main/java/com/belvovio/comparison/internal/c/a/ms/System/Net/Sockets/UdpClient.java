/*
 * Holds a datagram socket using protocol 17 for the InterNetwork or InterNetworkV6 family, checked
 * when the client is constructed; initSocket creates the socket and dispose releases it once.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.ms.System.GC;
import com.belvovio.comparison.internal.c.a.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.ms.System.Net.EndPoint;

/**
 * <p>Represents a UDP network client.</p>
 **/
public class UdpClient implements IDisposable {
    private boolean disposed = false;
    private boolean active = false;
    private Socket socket;
    // address family: 2 = InterNetwork, 23 = InterNetworkV6
    private int family = 2;

    /**
     * UdpClient
     **/
    public UdpClient() {
        this(2, false);
    }

    /**
     * UdpClient
     *
     * @param family
     * @param fake
     **/
    public UdpClient(int family, boolean fake) {
        // Any other family is rejected before a socket exists, so a bad value never leaves a
        // half-built client.
        if ((family != 2)
                && (family != 23)) {
            throw new ArgumentException("Family must be InterNetwork " +
                    "or InterNetworkV6", "family");
        }
        this.family = family;
        this.initSocket(null);

    }

    /**
     * InitSocket
     *
     * @param localEP
     **/
    private void initSocket(EndPoint localEP) {
        // Closing the old socket first means a second call replaces the socket without leaving the
        // earlier one open.
        if (socket != null) {
            socket.close();
            socket = null;
        }
        // datagram socket, UDP protocol
        socket = new Socket(family, 2,
                17);
        // With a null endpoint, as the constructor passes, the socket is left unbound.
        if (localEP != null) {
            socket.bind(localEP);
        }
    }

    @Override
    public void dispose() {
        this.dispose(true);
        GC.suppressFinalize(this);
    }

    /**
     * Dispose
     *
     * @param disposing
     **/
    protected void dispose(boolean disposing) {
        // The disposed flag makes repeated calls do nothing, and with disposing false, as from
        // finalize, the socket is not touched.
        if (disposed) {
            return;
        }
        disposed = true;
        if (disposing) {
            if (this.socket != null) {
                socket.close();
            }
            socket = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.dispose(false);
        super.finalize();
    }

}
