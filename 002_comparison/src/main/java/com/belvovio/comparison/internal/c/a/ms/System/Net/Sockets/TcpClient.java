/*
 * Wraps a stream socket using protocol 6 as a client connection that can try several addresses and
 * remembers socket options set before it is connected. Each setter checks whether the socket is
 * connected. If it is not, the setter stores the value in a field and sets that option's bit in
 * values; if it is, the setter calls setSocketOption at once. connect(IPAddress[], int) builds a
 * fresh socket for each address with init, binds it to the wildcard of that family, connects, and
 * then setOptions replays the remembered settings. getStream wraps the socket in a NetworkStream
 * once, and dispose closes that stream, or the bare socket when no stream exists.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.ms.System.Array;
import com.belvovio.comparison.internal.c.a.ms.System.GC;
import com.belvovio.comparison.internal.c.a.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.ms.System.Net.Dns;
import com.belvovio.comparison.internal.c.a.ms.System.Net.IPAddress;
import com.belvovio.comparison.internal.c.a.ms.System.Net.IPEndPoint;
import com.belvovio.comparison.internal.c.a.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.ms.lang.Operators;

public class TcpClient implements IDisposable {

    // Nested Types
    private static final class Properties extends com.belvovio.comparison.internal.c.a.ms.System.Enum
    {
        /**
         * Each property has its own bit, so values can hold several pending settings at once;
         * pending NoDelay and SendTimeout give 2 | 32 = 34, and setOptions tests each bit with &.
         */
        public final static long LingerState = Operators.castToUInt32(1 << 0, 9);
        public final static long NoDelay = Operators.castToUInt32(1 << 1, 9);
        public final static long ReceiveBufferSize = Operators.castToUInt32(1 << 2, 9);
        public final static long ReceiveTimeout = Operators.castToUInt32(1 << 3, 9);
        public final static long SendBufferSize = Operators.castToUInt32(1 << 4, 9);
        public final static long SendTimeout = Operators.castToUInt32(1 << 5, 9);

        static
        {
            com.belvovio.comparison.internal.c.a.ms.System.Enum.register(new SimpleEnum(Properties.class, Long.class)
                          {
                              {
                                  addConstant("LingerState", LingerState);
                                  addConstant("NoDelay", NoDelay);
                                  addConstant("ReceiveBufferSize", ReceiveBufferSize);
                                  addConstant("ReceiveTimeout", ReceiveTimeout);
                                  addConstant("SendBufferSize", SendBufferSize);
                                  addConstant("SendTimeout", SendTimeout);
                              }
                          }
            );
        }
    }

    // Fields
    private boolean active;
    private Socket client;
    private boolean disposed;
    // Bit set of Properties values that were set before the socket was connected
    private long values;
    private NetworkStream stream;

    /**
     * These hold values set before connection, and setOptions reads each one only when the
     * matching bit in values is set.
     */
    private boolean no_delay;
    private int recv_buffer_size;
    private int send_buffer_size;
    private int recv_timeout;
    private int send_timeout;
    private LingerOption linger_state;

    // Methods
    private void init(int family) {
        // Closing the previous socket before making a new one keeps a failed attempt in connect
        // from leaving it open.
        this.active = false;
        if (this.client != null)
        {
            this.client.close();
            this.client = null;
        }
        // stream socket, TCP protocol
        client = new Socket(family, 1, 6);
    }

    public TcpClient() {
        // Family 2 is the one that connect binds to IPAddress.Any; binding to port 0 leaves the
        // choice of local port to the system.
        init(2);
        this.client.bind(new IPEndPoint(IPAddress.Any, 0));
    }

    public TcpClient(String host, int port) {
        this.connect(host, port);
    }

    /**
     * All six setters follow one rule: before connection the value is stored and its bit set, and
     * afterwards it goes straight to the socket with level 65535, or level 6 for no-delay.
     */
    public void setLingerState(LingerOption value) {
        if (!client.getConnected()) {
            this.linger_state = value;
            this.values |= Properties.LingerState;
        } else {
            // socket level, linger option
            client.setSocketOption(65535, 128, value);
        }
    }

    public void setNoDelay(boolean value) {
        if (!client.getConnected()) {
            this.no_delay = value;
            this.values |= Properties.NoDelay;
        } else {
            // tcp level, no-delay option
            client.setSocketOption(6, 1, value ? 1 : 0);
        }
    }

    public void setReceiveBufferSize(int value) {
        if (!client.getConnected()) {
            this.recv_buffer_size = value;
            this.values |= Properties.ReceiveBufferSize;
        } else {
            client.setSocketOption(65535, 4098, value);
        }
    }

    public void setReceiveTimeout(int value) {
        if (!client.getConnected()) {
            this.recv_timeout = value;
            this.values |= Properties.ReceiveTimeout;
        } else {
            client.setSocketOption(65535, 4102, value);
        }
    }

    public void setSendBufferSize(int value) {
        if (!client.getConnected()) {
            this.send_buffer_size = value;
            this.values |= Properties.SendBufferSize;
        } else {
            client.setSocketOption(65535, 4097, value);
        }
    }

    public void setSendTimeout(int value) {
        if (!client.getConnected()) {
            this.send_timeout = value;
            this.values |= Properties.SendTimeout;
        } else
            client.setSocketOption(65535, 4101, value);
    }

    // Methods
    public void close() {
        this.dispose();
    }

    public void connect(IPEndPoint remoteEndPoint) {
        try {
            this.client.connect(remoteEndPoint);
            this.active = true;
        } finally {
            this.checkDisposed();
        }
    }

    /**
     * The bit set is copied and cleared before the replay. The socket is connected by now, so each
     * setter sends its value to the socket and sets no bit, and the options apply in a fixed order
     * from linger to send timeout.
     */
    private void setOptions() {
        long num = this.values;
        this.values = 0;
        if ((num & Properties.LingerState) != 0) {
            this.setLingerState(this.linger_state);
        }
        if ((num & Properties.NoDelay) != 0) {
            this.setNoDelay(this.no_delay);
        }
        if ((num & Properties.ReceiveBufferSize) != 0) {
            this.setReceiveBufferSize(this.recv_buffer_size);
        }
        if ((num & Properties.ReceiveTimeout) != 0) {
            this.setReceiveTimeout(this.recv_timeout);
        }
        if ((num & Properties.SendBufferSize) != 0) {
            this.setSendBufferSize(this.send_buffer_size);
        }
        if ((num & Properties.SendTimeout) != 0) {
            this.setSendTimeout(this.send_timeout);
        }
    }

    public void connect(String hostname, int port) {
        IPAddress[] ipAddresses = Dns.getHostAddresses(hostname);
        this.connect(ipAddresses, port);
    }

    public void connect(IPAddress[] ipAddresses, int port) {

        checkDisposed();
        if (ipAddresses == null) {
            throw new ArgumentNullException("ipAddresses");
        }
        // An empty array makes the loop run zero times, so the call returns without connecting or
        // throwing.
        for (int i = 0; i < Array.boxing(ipAddresses).getLength(); i++) {
            try {
                IPAddress address = ipAddresses[i];
                // Wildcard addresses cannot be connected to, so they fail with 10049,
                // AddressNotAvailable, and the loop moves on to the next address.
                if (address.equals(IPAddress.Any) || address.equals(IPAddress.IPv6Any)) {
                    // address not available
                    throw new SocketException(10049);
                }
                this.init(address.getAddressFamily());
                // The local bind uses the wildcard of the same family as the target, with port 0;
                // family values other than 2 and 23 end the attempt with NotSupportedException.
                if (address.getAddressFamily() == 2) {
                    this.client.bind(new IPEndPoint(IPAddress.Any, 0));
                } else if (address.getAddressFamily() == 23) {
                    this.client.bind(new IPEndPoint(IPAddress.IPv6Any, 0));
                } else {
                    throw new NotSupportedException("This method is only valid for sockets in the InterNetwork and InterNetworkV6 families");
                }
                this.connect(new IPEndPoint(address, port));
                // Options are replayed only after connect succeeds, because setters on a connected
                // socket apply their values directly.
                if (this.values != 0) {
                    this.setOptions();
                }
                break;
            } catch (RuntimeException runtimeException) {
                // After a failure the client gets a fresh family-2 socket and goes on, and only
                // the last address's exception is rethrown. With three addresses where the first
                // two fail and the third succeeds, nothing is thrown.
                this.init(2);
                if (i == (Array.boxing(ipAddresses).getLength() - 1)) {
                    throw runtimeException;
                }
            }
        }
    }

    @Override
    public void dispose() {
        this.dispose(true);
        // The finalizer is no longer needed once this has run.
        GC.suppressFinalize(this);
    }

    protected void dispose(boolean disposing) {
        // Setting disposed first makes later calls do nothing, and with disposing false, as from
        // finalize, no other object is touched. When a stream exists, it is closed in place of the
        // socket.
        if (!this.disposed) {
            this.disposed = true;
            if (disposing) {
                NetworkStream stream = this.stream;
                this.stream = null;
                if (stream != null) {
                    stream.close();
                    this.active = false;
                    stream = null;
                } else if (this.client != null) {
                    this.client.close();
                    this.client = null;
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.dispose(false);
        super.finalize();
    }

    public NetworkStream getStream() {
        try {
            if (this.stream == null) {
                // The stream is created on the first call, and the same instance is returned
                // afterwards.
                this.stream = new NetworkStream(this.client, true);
            }
            return this.stream;
        }
        finally {
            this.checkDisposed();
        }
    }

    private void checkDisposed() {
        if (this.disposed) {
            throw new ObjectDisposedException(ObjectExtensions.getType(this).getFullName());
        }
    }
}
