/*
 * Implements GHSocket over a caller-supplied blocking java.net.Socket, for client-side use only:
 * accept_internal and listen_internal fail with 10022, and isListen returns false. Connection
 * state is read from the Socket itself, so receive, send and shutdown first require a non-null,
 * connected socket and otherwise report 10057. Data moves through the socket's input and output
 * streams using the array that ArrayConverter.toByteArray returns for the caller's buffer.
 * setSocketOption_internal translates numeric level and name pairs into the matching Socket
 * setters. close_internal nulls the socket, after which the null checks treat it as gone.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import com.belvovio.comparison.internal.interop.arrays.ArrayConverter;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.Dns;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.EndPoint;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.IPEndPoint;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.IPHostEntry;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.SocketAddress;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.Sockets.LingerOption;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.compat.dotnet.ms.lang.Operators;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

class GHStreamSocketSSL implements GHSocket {
    /**
     * Each method that dereferences this socket first checks for null or catches the resulting
     * exception.
     */
    private Socket jSocket;

    public GHStreamSocketSSL(Socket jSocket) {
        this.jSocket = jSocket;
    }

    /**
     * Only blocking mode is accepted: false throws NotSupportedException, and true returns without
     * touching the socket.
     */
    public void blocking_internal(boolean value, int[] errorCode) {
        errorCode[0] = 0;
        if (!value)
            throw new NotSupportedException();
        //not needed
    }

    /**
     * A java.net.Socket has no accept operation, so this reports 10022 and returns null.
     */
    public GHSocket accept_internal(int[] errorCode) {
        errorCode[0] = 10022;
        return null;
    }

    /**
     * Binding is refused with 10022 when the socket is missing, already bound or already
     * connected, because a java.net.Socket binds only once. Any failure during address conversion
     * or bind, including an unresolvable host, collapses to 10048, a coarser mapping than
     * GHStreamSocket7 uses.
     */
    public void bind_internal(com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.EndPoint socketAddress, int[] errorCode) {
        errorCode[0] = 0;
        IPEndPoint endPoint = Operators.as(socketAddress, IPEndPoint.class);

        if (endPoint == null) {
            errorCode[0] = 10044;
            return;
        }

        if (jSocket == null || jSocket.isBound() || jSocket.isConnected()) {
            errorCode[0] = 10022;
            return;
        }

        InetSocketAddress jEndPoint = null;
        try {
            jEndPoint = new InetSocketAddress(InetAddress.getByName(endPoint.getAddress().toString()), endPoint.getPort());
            jSocket.bind(jEndPoint);
        }
        catch (Exception e) {
            errorCode[0] = 10048;
        }
    }

    /**
     * Listening is not possible on this socket type, so the code is 10022.
     */
    public void listen_internal(int backlog, int[] errorCode) {
        errorCode[0] = 10022;
    }

    /**
     * The socket is nulled only after close succeeds. If close throws, 10022 is set and the
     * reference stays, so a later call retries the close.
     */
    public void close_internal(int[] errorCode) {
        errorCode[0] = 0;

        try {
            if (jSocket != null) {
                jSocket.close();
                jSocket = null;
            }
        }
        catch (Exception e) {
            errorCode[0] = 10022;
        }
    }

    /**
     * Maps how to half-closes: 0 stops input, 1 stops output and 2 stops both. Other values do
     * nothing and leave code 0. Shutting a direction that is already shut throws, which gives
     * 10022.
     */
    public void shutdown_internal(int how, int[] errorCode) {
        errorCode[0] = 0;

        if (jSocket == null || !jSocket.isConnected()) {
            errorCode[0] = 10057;
            return;
        }

        try {
            switch (how) {
                case 0:
                    jSocket.shutdownInput();
                    break;
                case 1:
                    jSocket.shutdownOutput();
                    break;
                case 2:
                    jSocket.shutdownInput();
                    jSocket.shutdownOutput();
                    break;
            }
        }
        catch (Exception e) {
            errorCode[0] = 10022;
        }
    }

    /**
     * Reads at most count bytes at offset. A read of -1 at end of stream is reported as 0 bytes.
     * Any exception, including a timeout set through name 4102, becomes 10054 with 0 returned.
     */
    public int receive_internal(byte[] buffer, int offset, int count, int bufferRemaining, int[] errorCode) {
        errorCode[0] = 0;
        int ret = 0;

        if (jSocket == null || !jSocket.isConnected()) {
            errorCode[0] = 10057;
            return ret;
        }

        try {
            ret = jSocket.getInputStream().read(ArrayConverter.toByteArray(buffer), offset, count);
            if (ret < 0)
                ret = 0;
        }
        catch (Exception e) {
            errorCode[0] = 10054;
            ret = 0;
        }

        return ret;
    }

    /**
     * A stream write either completes or throws, so on success count is reported as sent; a
     * failure yields 10054 and 0.
     */
    public int send_internal(byte[] buffer, int offset, int count, int bufferRemaining, int[] errorCode) {
        errorCode[0] = 0;
        int ret = 0;

        if (jSocket == null || !jSocket.isConnected()) {
            errorCode[0] = 10057;
            return ret;
        }

        try {
            jSocket.getOutputStream().write(ArrayConverter.toByteArray(buffer), offset, count);
            ret = count;
        }
        catch (Exception e) {
            errorCode[0] = 10054;
            ret = 0;
        }

        return ret;
    }

    public boolean poll_internal(int ms, int mode, com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.Sockets.Socket socket, int[] errorCode) {
        errorCode[0] = 0;
        throw new NotImplementedException();
    }

    /**
     * The port check here is < 0, so port 0 passes. A null socket reaches the catch as an
     * exception, giving null with code 0. The result pairs the first address Dns.resolve returns
     * for the host name with the local port.
     */
    public EndPoint localEndPoint_internal(int[] errorCode) {
        errorCode[0] = 0;
        InetSocketAddress jLocalEndPoint = null;

        try {
            jLocalEndPoint = (InetSocketAddress) jSocket.getLocalSocketAddress();
        }
        catch (Exception e) {
            jLocalEndPoint = null;
        }

        if (jLocalEndPoint == null || jLocalEndPoint.getAddress() == null || jLocalEndPoint.getPort() < 0)
            return null;

        IPHostEntry localhostEntry = Dns.resolve(jLocalEndPoint.getHostName());
        return new com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.IPEndPoint(localhostEntry.getAddressList()[0], jLocalEndPoint.getPort());
    }

    /**
     * A missing or unbound socket returns null with code 0. A bound socket with no remote address
     * or port sets 10057.
     */
    public EndPoint remoteEndPoint_internal(int[] errorCode) {
        errorCode[0] = 0;
        InetSocketAddress jRemoteEndPoint = null;

        if (jSocket == null || !jSocket.isBound())
            return null;

        try {
            jRemoteEndPoint = (InetSocketAddress) jSocket.getRemoteSocketAddress();
        }
        catch (Exception e) {
            jRemoteEndPoint = null;
        }

        if (jRemoteEndPoint == null || jRemoteEndPoint.getAddress() == null || jRemoteEndPoint.getPort() <= 0) {
            errorCode[0] = 10057;
            return null;
        }
        else {
            IPHostEntry localhostEntry = Dns.resolve(jRemoteEndPoint.getHostName());
            return new com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.IPEndPoint(localhostEntry.getAddressList()[0], jRemoteEndPoint.getPort());
        }
    }

    /**
     * Checks run in order: IPEndPoint type (10044), socket present (10022), not yet connected
     * (10056). The connect call has no timeout, so it may block indefinitely. Any failure, whether
     * an unknown host, a refusal or an error, becomes 10061.
     */
    public void connect_internal(EndPoint socketAddress, int[] errorCode) {
        errorCode[0] = 0;

        IPEndPoint endPoint = Operators.as(socketAddress, IPEndPoint.class);

        if (endPoint == null) {
            errorCode[0] = 10044;
            return;
        }

        if (jSocket == null) {
            errorCode[0] = 10022;
            return;
        }

        if (jSocket.isConnected()) {
            errorCode[0] = 10056;
            return;
        }
        else {
            InetSocketAddress jEndPoint = null;
            try {
                jEndPoint = new InetSocketAddress(InetAddress.getByName(endPoint.getAddress().toString()), endPoint.getPort());
                jSocket.connect(jEndPoint);
            }
            catch (Exception e) {
                errorCode[0] = 10061;
                return;
            }
        }
    }

    /**
     * Works in two passes: the level switch first rejects combinations, then the name switch
     * applies the value. Levels not listed fall straight through to the name switch. At levels 0
     * and 6 only name 1 passes. Level 41 is rejected with 10042. Level 17 always returns early,
     * with 10042 for name 1 and 10022 otherwise. Example: level 6, name 1 and int_val 1 reach case
     * 1 and enable TCP no-delay.
     */
    public void setSocketOption_internal(int level, int name, Object optval, byte[] optval_bytes, int int_val, int[] errorCode) {
        errorCode[0] = 0;

        // Raw option bytes are refused before any other check: the code becomes -1 and
        // NotImplementedException is thrown.
        if (optval_bytes != null) {
            errorCode[0] = -1;
            throw new NotImplementedException();
        }

        if (jSocket == null) {
            errorCode[0] = 10022;
            return;
        }

        switch (level) {
            case 0:
                if (name != 1) {
                    errorCode[0] = 10042;
                    return;
                }
                break;
            case 6:
                if (name != 1) {
                    errorCode[0] = 10022;
                    return;
                }
                break;
            case 41:
                errorCode[0] = 10042;
                return;
            case 17:
                if (name != 1)
                    errorCode[0] = 10022;
                else
                    errorCode[0] = 10042;
                return;
        }

        try {
            switch (name) {
                case 1: {
                    // Boolean options use optval when present, unboxed to int, and int_val
                    // otherwise; any non-zero value enables the option, so optval 5 turns it on.
                    boolean enabled = (optval != null) ? Operators.unboxing(optval, int.class) != 0 : int_val != 0;
                    jSocket.setTcpNoDelay(enabled);
                    break;
                }
                case 4: {
                    boolean enabled = (optval != null) ? Operators.unboxing(optval, int.class) != 0 : int_val != 0;
                    jSocket.setReuseAddress(enabled);
                    break;
                }
                case 8: {
                    boolean enabled = (optval != null) ? Operators.unboxing(optval, int.class) != 0 : int_val != 0;
                    jSocket.setKeepAlive(enabled);
                    break;
                }
                case 256: {
                    boolean enabled = (optval != null) ? Operators.unboxing(optval, int.class) != 0 : int_val != 0;
                    jSocket.setOOBInline(enabled);
                    break;
                }
                case 4097: {
                    // Size and timeout options take optval over int_val and pass the number
                    // unchanged. A value the setter rejects, such as a size of 0, throws and
                    // becomes 10022.
                    int size = int_val;
                    if (optval != null)
                        size = Operators.unboxing(optval, int.class);
                    jSocket.setSendBufferSize(size);
                    break;
                }
                case 4098: {
                    int size = int_val;
                    if (optval != null)
                        size = Operators.unboxing(optval, int.class);
                    jSocket.setReceiveBufferSize(size);
                    break;
                }
                case 4102: {
                    int timeout = int_val;
                    if (optval != null)
                        timeout = Operators.unboxing(optval, int.class);
                    jSocket.setSoTimeout(timeout);
                    break;
                }
                // Name -129 disables lingering and ignores the supplied value.
                case -129:
                    jSocket.setSoLinger(false, 0);
                    break;
                // Name 128 needs a LingerOption in optval; its enabled flag and time go to
                // setSoLinger, and any other value gives 10022.
                case 128: {
                    LingerOption lingerOption = Operators.as(optval, LingerOption.class);
                    if (lingerOption != null) {
                        jSocket.setSoLinger(lingerOption.getEnabled(), lingerOption.getLingerTime());
                    }
                    else {
                        errorCode[0] = 10022;
                    }
                    break;
                }
                default:
                    errorCode[0] = 10022;
                    break;
            }
        }
        catch (Exception e) {
            errorCode[0] = 10022;
        }
    }

    public int sendTo_internal(byte[] buffer, int offset, int size, int socketFlags, EndPoint remote_end, int[] errorCode) {
        // The destination is ignored: the call forwards to send_internal with socketFlags in the
        // bufferRemaining position.
        return send_internal(buffer, offset, size, socketFlags, errorCode);//Not for stream socket
    }

    public int recvFrom_internal(byte[] buffer, int offset, int size, int socketFlags, SocketAddress[] remoteEP, int[] errorCode) {
        // Delegates to receive_internal with socketFlags in the bufferRemaining position; remoteEP
        // is not filled in.
        return receive_internal(buffer, offset, size, socketFlags, errorCode);//Not for stream socket
    }

    /**
     * Socket.toString reflects the socket's addresses once connected, so the hash changes as the
     * socket connects, and it is -1 after close.
     */
    @Override
    public int hashCode() {
        if (jSocket == null)
            return -1;
        else
            return (jSocket.toString().hashCode());
    }

    /**
     * Reports whether jSocket exists and is bound.
     */
    @Override
    public boolean isBound() {
        return jSocket != null && jSocket.isBound();
    }

    @Override
    public boolean isListen() {
        return false;
    }

    @Override
    public GHSocket changeToSSL(EndPoint host) {
        // Returns this same instance rather than a new wrapper.
        return this;
    }
}
