/*
 * Owns one datagram socket for an IPv4 or IPv6 family and releases it through a dispose pattern.
 * The constructor checks the family, stores it, and then calls createSocket. createSocket closes
 * any earlier socket before making a new Socket(family, 2, 17), and binds only when it is given an
 * endpoint. dispose(true) closes the socket a single time, because the disposed flag turns every
 * later call into a no-op.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.EndPoint;

public class UdpClient implements IDisposable {
    private boolean disposed = false;

    private boolean clientActive = false;
    private Socket socket;
    // InterNetwork
    private int family = 2;

    public UdpClient() {
        this(2, false);
    }

    /**
     * The family check runs before any socket is created, so a rejected value leaves nothing open.
     */
    public UdpClient(int addressFamily, boolean fake) {
        // 2 = InterNetwork, 23 = InterNetworkV6
        if (addressFamily != 2 && addressFamily != 23) {
            throw new ArgumentException("Family must be InterNetwork or InterNetworkV6", "family");
        }

        // The field has to be set before createSocket, which reads family to build the socket.
        family = addressFamily;

        // With a null endpoint the new socket is left unbound.
        createSocket(null);
    }

    /**
     * The earlier socket is closed and nulled first, so replacing it never leaks the old one.
     */
    private void createSocket(EndPoint localEndPoint) {
        if (socket != null) {
            socket.close();
            socket = null;
        }

        // Datagram socket over UDP
        socket = new Socket(family, 2, 17);

        if (localEndPoint != null) {
            socket.bind(localEndPoint);
        }
    }

    /**
     * <p>Closes the UDP connection</p>
     */
    @Override
    public void dispose() {
        this.dispose(true);

        GC.suppressFinalize(this);
    }

    protected void dispose(boolean disposing) {
        if (this.disposed) {
            return;
        }

        // The flag is set before closing, so a second call returns early even if close throws.
        this.disposed = true;

        // On the finalizer path disposing is false, so the socket is neither closed nor cleared.
        if (disposing) {
            // free other state (managed objects).
            if (this.socket != null) {
                this.socket.close();
            }

            this.socket = null;
        }
    }

    /**
     * <p>Closes the UDP connection</p>
     */
    @Override
    protected void finalize() throws Throwable {
        this.dispose(false);

        super.finalize();
    }


}
