/*
 * Adapts a channel-based connection to a socket-style interface in which each operation reports
 * failure by writing a numeric code into err[0] instead of throwing, with 0 meaning success. An
 * instance holds a client channel until listen runs. listen then closes that channel, opens a
 * server channel on the same local address and clears channel, so later calls act on whichever
 * field is non-null. accept needs the server channel, which only listen creates. endOperation
 * waits on an AsyncTaskResult's wait handle and then rethrows any exception the task stored.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.b.socket;

import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.Layer;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.StreamHolder;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.QuantizationOptions;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.NotImplementedException;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncRunner;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.net.HostResolver;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.net.EndPoint;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.net.EndPointReference;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.net.StringUtils;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.net.ElementBase;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.net.sockets.LayoutItem;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.net.sockets.EncodingHelper;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.runtime.remoting.messaging.AsyncTaskResult;
import com.belvovio.comparison.internal.threading.WaitHandle;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.threading.ByteConverter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.NotYetBoundException;
import java.nio.channels.UnsupportedAddressTypeException;

public class AsyncSocketAdapter implements HeaderOnlyRecordData {
    /**
     * Client channel, opened by the no-argument constructor or passed in by accept; listen and
     * close set it to null.
     */
    private OdfParseException channel;
    /**
     * Server channel, assigned only by listen; while it is non-null, close and getLocalEndPoint
     * act on it instead of channel.
     */
    private AccessorAnnotation serverChannel;

    public AsyncSocketAdapter() {
        try {
            // A failure to open is rethrown unchecked, since a constructor has no err array to
            // write a code into.
            this.channel = OdfParseException.open();
        } catch (IOException ex) {
            throw new RuntimeException("Cannot open AsynchronousSocketChannel", ex);
        }
    }

    /**
     * Wraps a channel that already exists, such as the one accept receives for an incoming
     * connection.
     */
    public AsyncSocketAdapter(OdfParseException socket) {
        this.channel = socket;
    }

    @Override
    public void setBlocking(boolean value, int[] err) {
    }

    @Override
    public int getAvailable() {
        throw new NotImplementedException();
    }

    @Override
    public EndPoint getLocalEndPoint(int[] err) {
        err[0] = 0;
        InetSocketAddress ep = null;
        try {
            // The server channel is checked first because after listen the client channel is null
            // and the local address lives on serverChannel.
            if (serverChannel != null) {
                ep = serverChannel.getLocalAddress();
            } else if (channel != null) {
                ep = channel.getLocalAddress();
            }
        } catch (ClosedChannelException ex) {
            // Only a closed channel sets a code; any other I/O error leaves err[0] at 0 and simply
            // yields no endpoint.
            err[0] = 10057;
        } catch (IOException ex) {
            ep = null;
        }
        // A missing address or port 0 gives null. Otherwise the host name is resolved again and
        // the first resolved address is paired with the port, so port 8080 on a name with two
        // addresses pairs 8080 with the first one.
        if (ep != null && ep.getAddress() != null && ep.getPort() > 0) {
            ElementBase ib = HostResolver.resolve(ep.getHostName());
            return new StringUtils(ib.getAddresses()[0], ep.getPort());
        }
        return null;
    }

    @Override
    public EndPoint getRemoteEndPoint(int[] err) {
        err[0] = 0;

        InetSocketAddress ep = null;
        if (channel != null) {
            try {
                ep = channel.getRemoteAddress();
            } catch (java.nio.channels.ClosedChannelException ex) {
                err[0] = 10057;
            } catch (IOException ex) {
                ep = null;
            }
        }
        // Unlike getLocalEndPoint, a missing remote address also sets 10057, so an unconnected
        // channel reports the same code as a closed one.
        if (ep != null && ep.getAddress() != null && ep.getPort() > 0) {
            ElementBase ib = HostResolver.resolve(ep.getHostName());
            return new StringUtils(ib.getAddresses()[0], ep.getPort());
        } else {
            err[0] = 10057;
            return null;
        }
    }

    @Override
    public HeaderOnlyRecordData accept(int[] err) {
        err[0] = 0;
        if (serverChannel == null) {
            // Accept is valid only once listen has created serverChannel; this case throws instead
            // of setting err.
            throw new StreamHolder("You must call Bind and Listen before calling Accept.");
        }
        try {
            // Blocks on the future until a connection arrives; any exception, including one from
            // waiting, is turned into a code by toErrorCode.
            OdfParseException s = (OdfParseException) serverChannel.accept().get();
            if (s == null) {
                err[0] = 10035;
                return null;
            }
            return new AsyncSocketAdapter(s);
        } catch (Exception ex) {
            err[0] = toErrorCode(ex);
            return null;
        }
    }

    @Override
    public HeaderOnlyRecordData createSocket(EndPoint bv) {
        return null;
    }

    @Override
    public void connect(EndPoint bv, int[] err) {
        err[0] = 0;
        // Only a StringUtils endpoint carries the address and port used below; any other EndPoint
        // gets 10044 and the channel is not touched.
        StringUtils remoteEndPoint = TypeUtils.tryCast(bv, StringUtils.class);
        if (remoteEndPoint == null) {
            err[0] = 10044;
            return;
        }
        if (channel == null) {
            err[0] = 10022;
            return;
        }
        try {
            // The address is turned into a string and looked up again with InetAddress.getByName,
            // so a name that cannot be resolved surfaces as UnknownHostException.
            channel.connect(new InetSocketAddress(InetAddress.getByName(remoteEndPoint.getAddress().toString()), remoteEndPoint.getPort()));
        } catch (ConnectionPendingException ex) {
            err[0] = 10037;
        } catch (InvalidChannelStateException ex) {
            err[0] = 10022;
        } catch (UnsupportedAddressTypeException ex) {
            err[0] = 10049;
        } catch (ClosedChannelException ex) {
            err[0] = 10058;
        } catch (UnknownHostException ex) {
            err[0] = 11001;
        } catch (IOException ex) {
            err[0] = 10048;
        }

    }

    @Override
    public void bind(EndPoint bv, int[] err) {
    }

    @Override
    public void close(int[] err) {
        err[0] = 0;
        // Only one channel is closed: serverChannel if present, otherwise channel. A close failure
        // gives 10022, but the field is still cleared, so a second close does nothing and leaves
        // err[0] at 0.
        if (serverChannel != null) {
            try {
                serverChannel.close();
            } catch (IOException ex) {
                err[0] = 10022;
            }
            serverChannel = null;
        } else if (channel != null) {
            try {
                channel.close();
            } catch (IOException ex) {
                err[0] = 10022;
            }
            channel = null;
        }
    }

    /**
     * Holds a completion flag, the caller's state object and a wait handle that is created on
     * first request.
     */
    static class AsyncResultBase implements Layer {

        private boolean completed;
        private Object asyncState;
        private WaitHandle waitHandle;

        @Override
        public Object getAsyncState() {
            return asyncState;
        }

        @Override
        public WaitHandle getAsyncWaitHandle() {
            // The lock makes sure concurrent callers create only one handle; it is built from the
            // completed flag as it stands at that moment.
            synchronized (this) {
                if (waitHandle == null) {
                    waitHandle = new ByteConverter(completed);
                }
            }
            return waitHandle;
        }

        @Override
        public boolean isCompleted() {
            return completed;
        }

    }

    static class AsyncResultD extends AsyncResultBase {

    }

    static class AsyncResultC extends AsyncResultBase {
    }

    static class AsyncResultB extends AsyncResultBase {
    }

    static class AsyncResultA extends AsyncResultBase {

    }

    @Override
    public void setSocketOption(int family, int level, Object optionName, byte[] optionValue, int optionLength, int[] err) {
    }

    @Override
    public void shutdown(int backlog, int[] err) {
    }

    // Maps channel exceptions to socket error codes.
    private int toErrorCode(Exception ex) {
        // Exceptions are matched by type in this order; anything not listed maps to 10061.
        if (ex instanceof AcceptPendingException) {
            return 10037;
        } else if (ex instanceof NotYetBoundException) {
            return 10022;
        } else {
            return 10061;
        }
    }

    // Replaces the client channel with a server channel bound to the same local address.
    @Override
    public void listen(int milliseconds, int[] err) {
        err[0] = 0;
        if (channel == null) {
            err[0] = 10022;
            return;
        }
        InetSocketAddress localAddr = null;
        try {
            // The local address is read before closing so the server channel can bind to the same
            // address; a failure here is rethrown unchecked rather than written to err.
            localAddr = channel.getLocalAddress();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        try {
            // Close errors are ignored because the channel is dropped either way.
            channel.close();
        } catch (IOException ignored) {
        }
        // Cleared before the server channel opens, so if open or bind fails, later calls still
        // find channel null, and connect then reports 10022.
        channel = null;
        try {
            serverChannel = AccessorAnnotation.open();
            serverChannel.bind(localAddr, milliseconds);
        } catch (ConnectionPendingException ex) {
            err[0] = 10037;
        } catch (InvalidChannelStateException ex) {
            err[0] = 10022;
        } catch (UnsupportedAddressTypeException ex) {
            err[0] = 10049;
        } catch (ClosedChannelException ex) {
            err[0] = 10058;
        } catch (UnknownHostException ex) {
            err[0] = 11001;
        } catch (IOException ex) {
            err[0] = 10048;
        }
    }

    @Override
    public boolean poll(int microSeconds, int mode, EncodingHelper option, int[] err) {
        return false;
    }

    @Override
    public int receive(byte[] buffer, int offset, int size, int flags, int[] err) {
        return 0;
    }

    @Override
    public int receiveFrom(byte[] buffer, int offset, int size, int flags, EndPointReference[] sb, int[] err) {
        return 0;
    }

    @Override
    public int send(byte[] buffer, int offset, int size, int flags, int[] err) {
        return 0;
    }

    @Override
    public int sendTo(byte[] buffer, int offset, int size, int flags, EndPoint bv, int[] err) {
        return 0;
    }

    @Override
    public boolean isBound() {
        // The adapter counts as bound when whichever channel exists reports a local address; an
        // I/O error counts as unbound.
        if (channel != null) {
            try {
                return channel.getLocalAddress() != null;
            } catch (IOException ex) {
                return false;
            }
        } else if (serverChannel != null) {
            try {
                return serverChannel.getLocalAddress() != null;
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isListening() {
        // Only a server channel with a local address counts as listening; a client channel never
        // does.
        if (serverChannel != null) {
            try {
                return serverChannel.getLocalAddress() != null;
            } catch (IOException ex) {
                return false;
            }
        } else {
            return false;
        }
    }

    public void beginAccept(int[] err, LayoutItem asyncCallback) {
        err[0] = 0;
        try {
            // Starts an accept on the server channel without blocking; exceptions raised while
            // starting are mapped in the order of the clauses below, and any unlisted one gives
            // 10061.
            serverChannel.accept(null, new TopologyRasterizer<OdfParseException, Object>(){

            });

        } catch (AcceptPendingException ex) {
            err[0] = 10037;
        } catch (NotYetBoundException ex) {
            err[0] = 10022;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (Exception ex) {
            err[0] = 10061;
        }
    }

    public void endOperation(Layer layer) {
        // Only an AsyncTaskResult carries the future needed to rethrow a task's failure, so any
        // other Layer is rejected.
        AsyncTaskResult asyncResult = TypeUtils.tryCast(layer, AsyncTaskResult.class);
        if (asyncResult == null) {
            throw new UnsupportedTypeException("Invalid IAsyncResult", "result");
        }
        AsyncRunner.waitForCompletion((QuantizationOptions) asyncResult.getFuture(), layer);
    }
}
