package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Net.EndPoint;

/**
 * <p>Represents a TCP listener.</p>
 **/
public class TcpListener {
    private boolean active;
    private Socket server;
    private EndPoint savedEP;

    /**
     * Creates a new stream TCP socket and stores the endpoint.
     *
     * @param family
     * @param ep
     **/
    private void init(int family, EndPoint ep) {
        active = false;
        // Stream socket with TCP protocol. The endpoint is only saved here, not bound.
        server = new Socket(family, 1, 6);
        savedEP = ep;

    }

    @Override
    protected void finalize() throws Throwable {
        if (active) {
            stop();
        }
        super.finalize();
    }

    /**
     * Stop
     **/
    public void stop() {
        if (active) {
            server.close();
            server = null;
        }
        // Always builds a fresh family 2 socket with the saved endpoint, whether or not the
        // listener was active, so it can be started again.
        init(2, savedEP);
    }

}
