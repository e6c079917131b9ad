package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.Dns;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.IPAddress;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.IPEndPoint;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Options set before a connection exists are kept in fields and marked in pendingProperties, then
 * pushed to the socket after a successful connect. This is needed because connect(IPAddress[],
 * int) builds a new socket per address, which would drop options set on the earlier one.
 */
public class TcpClient implements IDisposable {
    private NetworkStream stream;
    private boolean connected;
    private Socket socket;
    private boolean disposed;
    /**
     * Bit set of Properties flags still waiting to be applied. It stays set when every connect
     * attempt fails.
     */
    private long pendingProperties;
    private int receiveTimeout;
    private int sendTimeout;
    private int receiveBufferSize;
    private int sendBufferSize;
    private LingerOption lingerState;
    private boolean noDelay;

    /**
     * Any previous socket is closed before it is replaced, and connected is cleared because the
     * new socket is unconnected.
     */
    private void recreateSocket(int family) {
        connected = false;
        if (socket != null) {
            socket.close();
            socket = null;
        }

        // Stream socket over TCP
        socket = new Socket(family, 1, 6);
    }

    public TcpClient() {
        // Create socket (InterNetwork)
        recreateSocket(2);

        // Port 0 leaves the choice of local port to the system.
        socket.bind(new IPEndPoint(IPAddress.Any, 0));
    }

    /**
     * The connection is made inside the constructor, so any resolve or connect failure propagates
     * out of it.
     */
    public TcpClient(String hostname, int port) {
        connect(hostname, port);
    }

    // region LingerState

    /**
     * <p>Sets information about the linger state of the associated socket.</p>
     */
    public void setLingerState(LingerOption value) {
        if (!socket.getConnected()) {
            lingerState = value;
            pendingProperties |= Properties.lingerStateFlag;
        } else {
            // Level 65535 is SocketOptionLevel Socket, and 128 is SocketOptionName Linger.
            socket.setSocketOption(65535, 128, value);
        }
    }

    // endregion

    // region NoDelay

    /**
     * <p>Sets a value that disables a delay when send or receive buffers are not full.</p>
     */
    public void setNoDelay(boolean value) {
        if (!socket.getConnected()) {
            noDelay = value;
            pendingProperties |= Properties.noDelayFlag;
        } else {
            // Level 6 is Tcp and option 1 is NoDelay. The boolean is sent as 1 or 0.
            socket.setSocketOption(6, 1, value ? 1 : 0);
        }
    }

    // endregion

    // region ReceiveBufferSize

    /**
     * <p>Sets the size of the receive buffer.</p>
     */
    public void setReceiveBufferSize(int value) {
        if (!socket.getConnected()) {
            receiveBufferSize = value;
            pendingProperties |= Properties.receiveBufferSizeFlag;
        } else {
            // 4098 is ReceiveBuffer at the Socket level.
            socket.setSocketOption(65535, 4098, value);
        }
    }

    // endregion

    // region ReceiveTimeout

    /**
     * <p>Sets the amount of time to wait for data to be returned.</p>
     */
    public void setReceiveTimeout(int value) {
        if (!socket.getConnected()) {
            receiveTimeout = value;
            pendingProperties |= Properties.receiveTimeoutFlag;
        } else {
            // 4102 is ReceiveTimeout at the Socket level.
            socket.setSocketOption(65535, 4102, value);
        }
    }

    // endregion

    // region SendBufferSize

    /**
     * <p>Sets the size of the send buffer.</p>
     */
    public void setSendBufferSize(int value) {
        if (!socket.getConnected()) {
            sendBufferSize = value;
            pendingProperties |= Properties.sendBufferSizeFlag;
        } else {
            // 4097 is SendBuffer at the Socket level.
            socket.setSocketOption(65535, 4097, value);
        }
    }

    // endregion

    // region SendTimeout

    /**
     * <p>Sets the amount of time to wait to send data.</p>
     */
    public void setSendTimeout(int value) {
        if (!socket.getConnected()) {
            sendTimeout = value;
            pendingProperties |= Properties.sendTimeoutFlag;
        } else {
            // 4101 is SendTimeout at the Socket level.
            socket.setSocketOption(65535, 4101, value);
        }
    }

    // endregion

    /**
     * <p>Disposes this <b>TcpClient</b> instance and requests that the underlying TCP connection be closed.</p>
     */
    public void close() {
        dispose();
    }

    /**
     * <p>Connects the client to a remote TCP host using a specified remote network endpoint.</p>
     */
    public void connect(IPEndPoint remoteEP) {
        try {


            socket.connect(remoteEP);
            connected = true;
        } finally {
            // This check runs in finally, so it applies whether connect succeeded or threw. Its
            // ObjectDisposedException then replaces any exception from connect.
            this.throwIfDisposed();
        }
    }

    private void applyPendingProperties() {
        long pending = pendingProperties;
        // The bits are cleared before the setters run. The socket is connected by now, so the
        // setters write straight to it, and a setter that still sees it unconnected re-records its
        // bit instead of having it wiped.
        pendingProperties = 0;

        if ((pending & Properties.lingerStateFlag) != 0) {
            setLingerState(lingerState);
        }

        if ((pending & Properties.noDelayFlag) != 0) {
            setNoDelay(noDelay);
        }

        if ((pending & Properties.receiveBufferSizeFlag) != 0) {
            setReceiveBufferSize(receiveBufferSize);
        }

        if ((pending & Properties.receiveTimeoutFlag) != 0) {
            setReceiveTimeout(receiveTimeout);
        }

        if ((pending & Properties.sendBufferSizeFlag) != 0) {
            setSendBufferSize(sendBufferSize);
        }

        if ((pending & Properties.sendTimeoutFlag) != 0) {
            setSendTimeout(sendTimeout);
        }
    }

    /**
     * <p>Connects the client to a remote TCP host using the specified host name and port number.</p>
     */
    public void connect(String hostname, int port) {
        // Every resolved address is passed on and tried in order.
        IPAddress[] addresses = Dns.getHostAddresses(hostname);

        connect(addresses, port);
    }

    /**
     * <p>Connects the client to a remote TCP host using the specified IP
     * addresses and port number.</p>
     */
    public void connect(IPAddress[] ipAddresses, int port) {
        throwIfDisposed();

        if (ipAddresses == null) {
            throw new ArgumentNullException("ipAddresses");
        }

        // An empty array runs no iterations, so the method returns without connecting and without
        // throwing.
        for (int index = 0; index < Array.boxing(ipAddresses).getLength(); index++) {
            try {
                IPAddress address = ipAddresses[index];

                // A wildcard cannot be a connect target, so it counts as a failed attempt.
                if (address.equals(IPAddress.Any) || address.equals(IPAddress.IPv6Any)) {
                    // AddressNotAvailable
                    throw new SocketException(10049);
                }

                // Recreate the socket with correct type
                recreateSocket(address.getAddressFamily());

                // 2 = InterNetwork, 23 = InterNetworkV6
                if (address.getAddressFamily() == 2) {
                    // The local wildcard matches the target's family, and port 0 lets the system
                    // pick the local port.
                    socket.bind(new IPEndPoint(IPAddress.Any, 0));
                } else if (address.getAddressFamily() == 23) {
                    socket.bind(new IPEndPoint(IPAddress.IPv6Any, 0));
                } else {
                    // This is handled like any other RuntimeException, so later addresses are
                    // still tried.
                    throw new NotSupportedException("This method is only valid for sockets in the InterNetwork and InterNetworkV6 families");
                }

                connect(new IPEndPoint(address, port));

                // Apply pending properties since the first connect.
                if (pendingProperties != 0) {
                    // A failure here is also caught below: the connection just made is dropped and
                    // the next address is tried.
                    applyPendingProperties();
                }

                // Success
                return;
            } catch (RuntimeException ex) {
                // Recreate the dummy IPv4 socket for future connections
                recreateSocket(2);

                // Rethrow on last connection attempt
                if (index == Array.boxing(ipAddresses).getLength() - 1) {
                    // Only the last attempt's exception reaches the caller, and earlier ones are
                    // discarded. A null element fails with a RuntimeException and is handled the
                    // same way. The IPv4 socket recreated above keeps the setters working after a
                    // failure.
                    throw ex;
                }
            }
        }
    }

    /**
     * <p>Disposes this <b>TcpClient</b> instance and requests that the underlying TCP connection be closed.</p>
     */
    @Override
    public void dispose() {
        // dispose(true) sets disposed first, so a later dispose(false) from the finalizer returns
        // at once.
        dispose(true);
        GC.suppressFinalize(this);
    }

    protected void dispose(boolean disposing) {
        if (this.disposed) {
            return;
        }

        this.disposed = true;

        // Only the explicit path touches the stream and socket. The finalizer path just marks the
        // object disposed.
        if (disposing) {
            NetworkStream stream = this.stream;
            this.stream = null;

            // When a stream exists, only the stream is closed and the socket field is left as is.
            // Otherwise the socket is closed and cleared.
            if (stream != null) {
                stream.close();
                this.connected = false;
                Object o = null;
            } else if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
        }
    }

    /**
     * <p>Disposes this <b>TcpClient</b> instance and requests that the underlying TCP connection be closed.</p>
     */
    @Override
    protected void finalize() throws Throwable {
        this.dispose(false);

        super.finalize();
    }

    /**
     * <p>Returns the stream used to send and receive data.</p>
     */
    public NetworkStream getStream() {
        try {
            if (this.stream == null) {
                // The stream is created on the first call and reused after that; dispose closes
                // this same instance.
                this.stream = new NetworkStream(this.socket, true);
            }
            return this.stream;
        } finally {
            // Because this is checked in finally, a disposed client throws instead of returning
            // the stream.
            this.throwIfDisposed();
        }
    }

    private void throwIfDisposed() {
        if (this.disposed) {
            throw new ObjectDisposedException(ObjectExtensions.getType(this).getFullName());
        }
    }

    /**
     * Each flag is a distinct bit (1, 2, 4, 8, 16, 32), so the flags can be OR'ed into
     * pendingProperties. The Long underlying type matches that long field.
     */
    private static final class Properties extends Enum {
        public static final long lingerStateFlag = Operators.castToUInt32(1, 9);
        public static final long noDelayFlag = Operators.castToUInt32(2, 9);
        public static final long receiveBufferSizeFlag = Operators.castToUInt32(4, 9);
        public static final long receiveTimeoutFlag = Operators.castToUInt32(8, 9);
        public static final long sendBufferSizeFlag = Operators.castToUInt32(16, 9);
        public static final long sendTimeoutFlag = Operators.castToUInt32(32, 9);

        static {
            Class<Properties> type = Properties.class;
            Enum.register(new SimpleEnum(type, Long.class) {
                {
                    addConstant("LingerState", Properties.lingerStateFlag);
                    addConstant("NoDelay", Properties.noDelayFlag);
                    addConstant("ReceiveBufferSize", Properties.receiveBufferSizeFlag);
                    addConstant("ReceiveTimeout", Properties.receiveTimeoutFlag);
                    addConstant("SendBufferSize", Properties.sendBufferSizeFlag);
                    addConstant("SendTimeout", Properties.sendTimeoutFlag);
                }
            });
        }
    }
}
