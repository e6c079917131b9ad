package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.EndPoint;

public class TcpListener {
    private boolean active;
    private Socket socket;
    private EndPoint localEndPoint;

    /**
     * This replaces the socket without closing the old one, so a started socket must be closed
     * before this is called.
     */
    private void reinitialize(int family, EndPoint localEndPoint) {
        active = false;
        // Stream socket over TCP
        socket = new Socket(family, 1, 6);
        this.localEndPoint = localEndPoint;
    }

    @Override
    protected void finalize() throws Throwable {
        if (active) {
            stop();
        }
        super.finalize();
    }

    /**
     * This always leaves a fresh, unstarted InterNetwork socket with the saved local endpoint, so
     * the listener can be started again.
     */
    public void stop() {
        // Don't close a socket that hasn't been started
        if (active) {
            // Close the existing socket
            socket.close();
            socket = null;
        }

        // InterNetwork
        reinitialize(2, localEndPoint);
    }
}
