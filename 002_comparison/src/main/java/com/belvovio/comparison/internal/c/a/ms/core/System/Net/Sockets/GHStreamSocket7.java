/*
 * Adapts Java NIO asynchronous channels to the GHSocket interface. Expected channel failures
 * become numeric codes in errorCode[0], which each implemented method first resets to 0; a few
 * preconditions throw instead. A fresh instance holds an open client AsynchronousSocketChannel.
 * bind_internal binds it, and listen_internal then closes it and opens a server channel on the
 * same local address, so at most one of the two fields is non-null at a time. accept_internal and
 * acceptAsync work on the server channel, and each accepted connection is wrapped in a new
 * instance through the channel-taking constructor. close_internal releases whichever channel is
 * present and nulls it.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import com.belvovio.comparison.internal.compat.dotnet.ms.System.ArgumentException;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Delegate;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.IAsyncResult;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.Dns;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.EndPoint;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.IPEndPoint;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.IPHostEntry;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.SocketAddress;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.Sockets.SocketAsyncEventArgs;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Runtime.Remoting.Messaging.AsyncResult;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Threading.ManualResetEvent;
import com.belvovio.comparison.internal.compat.dotnet.ms.System.Threading.WaitHandle;
import com.belvovio.comparison.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.comparison.internal.compat.dotnet.ms.lang.Operators;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.AcceptPendingException;
import java.nio.channels.AlreadyBoundException;
import java.nio.channels.AsynchronousServerSocketChannel;
import java.nio.channels.AsynchronousSocketChannel;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.NotYetBoundException;
import java.nio.channels.ShutdownChannelGroupException;
import java.nio.channels.UnsupportedAddressTypeException;
import java.util.concurrent.Future;

public class GHStreamSocket7 implements GHSocket {
    /**
     * Client channel. The no-argument constructor opens it, or it is supplied for an accepted
     * connection; listen_internal and close_internal set it to null.
     */
    private AsynchronousSocketChannel jSocketChannel;
    /**
     * Server channel. Only listen_internal creates it, so a non-null value means the socket was
     * switched to listening mode.
     */
    private AsynchronousServerSocketChannel jServerSocketChannel;

    /**
     * Opens the client channel eagerly. An IOException is rethrown unchecked, so construction
     * either yields an open channel or fails.
     */
    public GHStreamSocket7() {
        super();
        try {
            jSocketChannel = AsynchronousSocketChannel.open();
        }
        catch (IOException e) {
            throw new RuntimeException("Cannot open AsynchronousSocketChannel", e);
        }
    }

    /**
     * Wraps an existing channel, as accept_internal does for each accepted client; the argument is
     * stored without checks.
     */
    public GHStreamSocket7(AsynchronousSocketChannel jSocketChannel) {
        this.jSocketChannel = jSocketChannel;
    }

    public void blocking_internal(boolean value, int[] errorCode) {
    }

    /**
     * Checks the server channel first, since the client channel is null after listen_internal. A
     * closed channel sets code 10057, while any other IOException yields null with code 0. An
     * unbound channel, whose getLocalAddress returns null, also yields null, as does a port of 0
     * or less.
     */
    public EndPoint localEndPoint_internal(int[] errorCode) {
        errorCode[0] = 0;
        InetSocketAddress jLocalEndPoint = null;

        try {
            if (jServerSocketChannel != null) {
                jLocalEndPoint = (InetSocketAddress) jServerSocketChannel.getLocalAddress();
            }
            else if (jSocketChannel != null) {
                jLocalEndPoint = (InetSocketAddress) jSocketChannel.getLocalAddress();
            }
        }
        catch (ClosedChannelException e) {
            errorCode[0] = 10057;
        }
        catch (IOException e) {
            jLocalEndPoint = null;
        }

        if (jLocalEndPoint == null || jLocalEndPoint.getAddress() == null || jLocalEndPoint.getPort() <= 0)
            return null;
        else {
            // getHostName can trigger a reverse lookup. Resolving that name again means the
            // returned IP is the first entry Dns.resolve yields, paired with the channel's own
            // port.
            IPHostEntry localhostEntry = Dns.resolve(jLocalEndPoint.getHostName());
            return new com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.IPEndPoint(localhostEntry.getAddressList()[0], jLocalEndPoint.getPort());
        }
    }

    /**
     * Unlike the local lookup, a missing or portless remote address always sets 10057. A listening
     * socket, whose client channel is null, and an unconnected one both get that code with null.
     */
    public EndPoint remoteEndPoint_internal(int[] errorCode) {
        errorCode[0] = 0;
        InetSocketAddress jRemoteEndPoint = null;

        if (jSocketChannel != null) {
            try {
                jRemoteEndPoint = (InetSocketAddress) jSocketChannel.getRemoteAddress();
            }
            catch (ClosedChannelException e) {
                errorCode[0] = 10057;
            }
            catch (IOException e) {
                jRemoteEndPoint = null;
            }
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
     * Blocks on the Future from accept until a client arrives; a null channel from the future
     * gives code 10035. Exceptions thrown directly by accept keep their type. Failures delivered
     * through get arrive wrapped in ExecutionException and so fall to the default code 10061.
     */
    public GHSocket accept_internal(int[] errorCode) {
        errorCode[0] = 0;

        // Accepting needs the server channel, which exists only after listen_internal; this
        // precondition throws rather than setting a code.
        if (jServerSocketChannel == null)
            throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");

        try {
            Future<AsynchronousSocketChannel> future = jServerSocketChannel.accept();
            AsynchronousSocketChannel newClient = future.get();
            if (newClient == null) {
                errorCode[0] = 10035;
                return null;
            }
            else {
                return new GHStreamSocket7(newClient);
            }
        }
        catch (Exception e) {
            errorCode[0] = convertAcceptExceptionToErrorCode(e);
            return null;
        }
    }

    public void connect_internal(EndPoint socketAddress, int[] errorCode) {
    }

    /**
     * Binds the client channel. Only an IPEndPoint is accepted; anything else gives 10044. The
     * address is formatted with toString and parsed back through InetAddress.getByName, so its
     * string form must be a literal or a resolvable name.
     */
    public void bind_internal(com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.EndPoint socketAddress, int[] errorCode) {
        errorCode[0] = 0;
        IPEndPoint endPoint = Operators.as(socketAddress, IPEndPoint.class);

        if (endPoint == null) {
            errorCode[0] = 10044;
            return;
        }

        if (jSocketChannel == null) {
            errorCode[0] = 10022;
            return;
        }

        InetSocketAddress jEndPoint;
        try {
            jEndPoint = new InetSocketAddress(InetAddress.getByName(endPoint.getAddress().toString()), endPoint.getPort());
            jSocketChannel.bind(jEndPoint);
        }
        catch (ConnectionPendingException e) {
            errorCode[0] = 10037;
        }
        catch (AlreadyBoundException e) {
            errorCode[0] = 10022;
        }
        catch (UnsupportedAddressTypeException e) {
            errorCode[0] = 10049;
        }
        catch (ClosedChannelException e) {
            errorCode[0] = 10058;
        }
        catch (UnknownHostException e) {
            errorCode[0] = 11001;
        }
        catch (IOException e) {
            errorCode[0] = 10048;
        }
    }

    /**
     * bind_internal should run first. Without it, getLocalAddress returns null, and by the NIO
     * bind contract the server channel then binds to an automatically assigned address.
     */
    public void listen_internal(int backlog, int[] errorCode) {
        errorCode[0] = 0;

        if (jSocketChannel == null) {
            errorCode[0] = 10022;
            return;
        }

        // The client channel is replaced by a server channel bound to the same local address.
        java.net.SocketAddress jEndPoint = null;
        try {
            jEndPoint = jSocketChannel.getLocalAddress();
        }
        catch (IOException e) {
            // A failure reading the address is thrown unchecked before the client channel is
            // closed, so the socket's state is left as it was.
            throw new RuntimeException(e);
        }
        try {
            // Closing the client channel releases its local port so the server channel can bind
            // the same address.
            jSocketChannel.close();
        }
        catch (IOException e) {
            //ignore
        }
        // From here no client channel remains. If the server channel then fails to open or bind,
        // later bind_internal and listen_internal calls report 10022.
        jSocketChannel = null;

        try {
            jServerSocketChannel = AsynchronousServerSocketChannel.open();
            // The backlog goes straight to bind; NIO treats a value of 0 or less as an
            // implementation-specific default.
            jServerSocketChannel.bind(jEndPoint, backlog);
        }
        catch (ConnectionPendingException e) {
            errorCode[0] = 10037;
        }
        catch (AlreadyBoundException e) {
            errorCode[0] = 10022;
        }
        catch (UnsupportedAddressTypeException e) {
            errorCode[0] = 10049;
        }
        catch (ClosedChannelException e) {
            errorCode[0] = 10058;
        }
        catch (UnknownHostException e) {
            errorCode[0] = 11001;
        }
        catch (IOException e) {
            errorCode[0] = 10048;
        }
    }

    public void shutdown_internal(int how, int[] errorCode) {
    }

    public int receive_internal(byte[] buffer, int offset, int count, int bufferRemaining, int[] errorCode) {
        return 0;
    }

    public int send_internal(byte[] buffer, int offset, int count, int bufferRemaining, int[] errorCode) {
        return 0;
    }

    public boolean poll_internal(int ms, int mode, com.belvovio.comparison.internal.compat.dotnet.ms.System.Net.Sockets.Socket socket, int[] errorCode) {
        return false;
    }

    public void setSocketOption_internal(int level, int name, Object optval, byte[] optval_bytes, int int_val, int[] errorCode) {
    }

    /**
     * Closes only the channel that is present, checking the server channel first. A close
     * IOException sets 10022, yet the field is still nulled, so a second call finds nothing and
     * returns with code 0.
     */
    public void close_internal(int[] errorCode) {
        errorCode[0] = 0;

        if (jServerSocketChannel != null) {
            try {
                jServerSocketChannel.close();
            }
            catch (IOException e) {
                errorCode[0] = 10022;
            }
            jServerSocketChannel = null;
        }
        else {
            if (jSocketChannel != null) {
                try {
                    jSocketChannel.close();
                }
                catch (IOException e) {
                    errorCode[0] = 10022;
                }
                jSocketChannel = null;
            }
        }
    }

    public int sendTo_internal(byte[] buffer, int offset, int size, int socketFlags, EndPoint remote_end, int[] errorCode) {
        return 0;
    }

    public int recvFrom_internal(byte[] buffer, int offset, int size, int socketFlags, SocketAddress[] remoteEP, int[] errorCode) {
        return 0;
    }

    /**
     * A socket counts as bound when its present channel reports a local address. The client
     * channel is checked first, and an IOException from a closed channel yields false.
     */
    public boolean isBound() {
        if (jSocketChannel != null) {
            try {
                return (jSocketChannel.getLocalAddress() != null);
            }
            catch (IOException e) {
                return false;
            }
        }
        else if (jServerSocketChannel != null) {
            try {
                return (jServerSocketChannel.getLocalAddress() != null);
            }
            catch (IOException e) {
                return false;
            }
        }
        else
            return false;
    }

    /**
     * Listening is inferred from a bound server channel, so a socket that never reached
     * listen_internal reports false.
     */
    public boolean isListen() {
        if (jServerSocketChannel != null) {
            try {
                return (jServerSocketChannel.getLocalAddress() != null);
            }
            catch (IOException e) {
                return false;
            }
        }
        else
            return false;
    }

    /**
     * Starts a non-blocking accept whose completion goes to a new AcceptResultHandler. This method
     * maps only exceptions that accept throws synchronously: a pending accept gives 10037, an
     * unbound channel 10022, a shut-down group 995 and anything else 10061.
     */
    public void acceptAsync(int[] errorCode, SocketAsyncEventArgs socketAsyncEventArgs) {
        errorCode[0] = 0;

        try {
            jServerSocketChannel.accept(null, new AcceptResultHandler());
        }
        catch (AcceptPendingException e) {
            errorCode[0] = 10037;
        }
        catch (NotYetBoundException e) {
            errorCode[0] = 10022;
        }
        catch (ShutdownChannelGroupException e) {
            errorCode[0] = 995;
        }
        catch (Exception e) {
            errorCode[0] = 10061;
        }
    }

    /**
     * The result must be an AsyncResult, and its stored delegate is completed through
     * DelegateHelper.endInvoke; any other IAsyncResult throws ArgumentException.
     */
    public void endDisconnect(IAsyncResult asyncResult) {
        AsyncResult ares = Operators.as(asyncResult, AsyncResult.class);
        if (ares == null)
            throw new ArgumentException("Invalid IAsyncResult", "result");

        DelegateHelper.endInvoke((Delegate) ares.getAsyncDelegate(), asyncResult);
    }

    /**
     * Shared mapping for accept failures. ExecutionException and InterruptedException from
     * Future.get match neither test, so they give 10061.
     */
    private int convertAcceptExceptionToErrorCode(Exception e) {
        if (e instanceof AcceptPendingException)
            return 10037;
        else if (e instanceof NotYetBoundException)
            return 10022;
        else
            return 10061;
    }

    @Override
    public GHSocket changeToSSL(EndPoint host) {
        return null;
    }

    /**
     * Base async result holding a caller state object, a completion flag and a lazily created wait
     * handle.
     */
    static class SocketAsyncResult implements IAsyncResult {
        private Object state;
        private WaitHandle waithandle;
        private boolean completed;

        @Override
        public Object getAsyncState() {
            return state;
        }

        @Override
        public WaitHandle getAsyncWaitHandle() {
            // Synchronized so concurrent callers share one handle. It is created signalled when
            // completed is already true, so waiting on a finished operation returns at once.
            synchronized (this) {
                if (waithandle == null) {
                    waithandle = new ManualResetEvent(completed);
                }
            }

            return waithandle;
        }

        @Override
        public boolean isCompleted() {
            return completed;
        }
    }

    /**
     * These subclasses add no members; they only tell result kinds apart by type.
     */
    static class SendAsyncResult extends SocketAsyncResult {
    }

    static class ReceiveAsyncResult extends SocketAsyncResult {
    }

    static class AcceptOverlappedAsyncResult extends SocketAsyncResult {
    }

    static class AcceptAsyncResult extends SocketAsyncResult {
    }
}
