/*
 * Wraps a client channel and, after listen, a server channel behind a socket interface that
 * reports errors as numeric codes in status[0], with 0 meaning success. A socket starts with a
 * client channel. listen replaces it with a listener bound to the same local address, so at most
 * one of the two fields is set, and close shuts whichever is present. Endpoints are returned as
 * IPEndPoint values resolved through Dns. endAsync waits for work started by AsyncInvoker.
 */
package com.belvovio.comparison.internal.network.socket;

import com.belvovio.comparison.internal.concurrency.WaitEvent;
import com.belvovio.comparison.internal.concurrency.WaitHandle;
import com.belvovio.comparison.internal.imaging.runtime.IAsyncResult;
import com.belvovio.comparison.internal.imaging.system.async.AsyncOperationResult;
import com.belvovio.comparison.internal.imaging.system.events.AsyncCallback;
import com.belvovio.comparison.internal.imaging.system.events.SelectMode;
import com.belvovio.comparison.internal.imaging.system.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.imaging.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.imaging.system.net.DrawContext;
import com.belvovio.comparison.internal.imaging.system.net.Dns;
import com.belvovio.comparison.internal.imaging.system.net.EndPoint;
import com.belvovio.comparison.internal.imaging.system.net.EndPointHolder;
import com.belvovio.comparison.internal.imaging.system.net.IPEndPoint;
import com.belvovio.comparison.internal.imaging.system.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Delegate;
import com.belvovio.comparison.internal.network.asyncops.AsyncInvoker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.NotYetBoundException;
import java.nio.channels.UnsupportedAddressTypeException;

public class AsyncSocket implements ByteConverter {
  /**
   * Set by listen, which also nulls channel; while it is set, local address lookups, accept and
   * close use it.
   */
  private AsyncServerChannel listener;
  private StyleNode channel;

  public AsyncSocket() {
    try {
      // Failure to open the client channel is thrown unchecked, so this constructor never yields a
      // socket without a channel.
      channel = StyleNode.open();
    } catch (IOException e) {
      throw new RuntimeException("Cannot open AsynchronousSocketChannel", e);
    }
  }

  public AsyncSocket(StyleNode channel) {
    this.channel = channel;
  }

  @Override
  public void setBlocking(boolean blocking, int[] status) {
  }

  @Override
  public EndPoint getLocalEndPoint(int[] status) {
    status[0] = 0;
    InetSocketAddress socketAddress = null;
    try {
      if (listener != null) {
        socketAddress = listener.getLocalAddress();
      } else if (channel != null) {
        socketAddress = channel.getLocalAddress();
      }
    } catch (ClosedChannelException e) {
      // A closed channel gives status 10057 and a null result; other I/O errors give null with
      // status left at 0.
      status[0] = 10057;
    } catch (IOException ignore) {
      socketAddress = null;
    }
    // A missing address or port 0 means unbound and gives null; otherwise the host name is
    // resolved again and only the first address in the entry is used.
    if (socketAddress != null && socketAddress.getAddress() != null && socketAddress.getPort() > 0) {
      DrawContext hostEntry = Dns.getHostEntry(socketAddress.getHostName());
      return new IPEndPoint(hostEntry.getAddressList()[0], socketAddress.getPort());
    } else {
      return null;
    }
  }

  @Override
  public EndPoint getRemoteEndPoint(int[] status) {
    status[0] = 0;
    InetSocketAddress socketAddress = null;
    try {
      if (channel != null) {
        socketAddress = channel.getRemoteAddress();
      }
    } catch (ClosedChannelException e) {
      status[0] = 10057;
    } catch (IOException ignore) {
      socketAddress = null;
    }
    if (socketAddress != null && socketAddress.getAddress() != null && socketAddress.getPort() > 0) {
      DrawContext hostEntry = Dns.getHostEntry(socketAddress.getHostName());
      return new IPEndPoint(hostEntry.getAddressList()[0], socketAddress.getPort());
    }
    // Unlike getLocalEndPoint, every null result here, including other I/O errors and a missing
    // channel, sets status 10057.
    status[0] = 10057;
    return null;
  }

  @Override
  public ByteConverter accept(int[] status) {
    status[0] = 0;
    // Calling before listen is thrown as an exception rather than reported in status.
    if (listener == null)
      throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
    try {
      // get() blocks until a connection arrives; a null channel is reported as 10035 rather than
      // through toErrorCode.
      StyleNode accepted = (StyleNode) listener.accept().get();
      if (accepted == null) {
        status[0] = 10035;
        return null;
      }
      // The accepted channel gets its own AsyncSocket, independent of this listener.
      return new AsyncSocket(accepted);
    } catch (Exception e) {
      status[0] = toErrorCode(e);
      return null;
    }
  }

  @Override
  public void bind(EndPoint endPoint, int[] status) {
    status[0] = 0;
    IPEndPoint ipEndPoint = TypeUtils.asType(endPoint, IPEndPoint.class);
    if (ipEndPoint == null) {
      // Only IPEndPoint is accepted; any other endpoint gives 10044 without touching the channel.
      status[0] = 10044;
      return;
    }
    if (channel == null) { // no client channel to bind
      status[0] = 10022;
      return;
    }
    try {
      // The address goes through its string form and InetAddress.getByName, so text that cannot be
      // resolved ends as UnknownHostException and status 11001.
      channel.bind(new InetSocketAddress(InetAddress.getByName(ipEndPoint.getAddress().toString()), ipEndPoint.getPort()));
    } catch (ConnectionPendingException e) {
      status[0] = 10037;
    } catch (TextRecordData e) {
      status[0] = 10022;
    } catch (UnsupportedAddressTypeException e) {
      status[0] = 10049;
    } catch (ClosedChannelException e) {
      status[0] = 10058;
    } catch (UnknownHostException e) {
      status[0] = 11001;
    } catch (IOException e) {
      // Any I/O failure not matched above maps to 10048; ClosedChannelException and
      // UnknownHostException extend IOException, so their catches must stay before this one.
      status[0] = 10048;
    }
  }

  @Override
  public void close(int[] status) {
    status[0] = 0;
    // Only one channel is closed, the listener taking priority; the field is nulled even when
    // close fails, so a repeated close does nothing and leaves status 0.
    if (listener != null) {
      try {
        listener.close();
      } catch (IOException e) {
        status[0] = 10022;
      }
      listener = null;
    } else if (channel != null) {
      try {
        channel.close();
      } catch (IOException e) {
        status[0] = 10022;
      }
      channel = null;
    }
  }

  @Override
  public void connect(EndPoint endPoint, int[] status) {
  }

  @Override
  public void listen(int backlog, int[] status) {
    status[0] = 0;
    // listen consumes the client channel, so a second call finds channel null and reports 10022.
    if (channel == null) { // no client channel to turn into a listener
      status[0] = 10022;
      return;
    }
    InetSocketAddress socketAddress = null;
    try {
      // The client channel's local address is kept so the listener can be bound to it; failing to
      // read it is thrown rather than reported.
      socketAddress = channel.getLocalAddress();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    try {
      // A close error is ignored because the client channel is dropped either way.
      channel.close();
    } catch (IOException ignore) {
    }
    channel = null;
    try {
      listener = AsyncServerChannel.open();
      // Errors map to the same codes as bind; if open fails listener stays null, if bind fails
      // listener is set but unbound, and in both cases channel is already gone.
      listener.bind(socketAddress, backlog);
    } catch (ConnectionPendingException e) {
      status[0] = 10037;
    } catch (TextRecordData e) {
      status[0] = 10022;
    } catch (UnsupportedAddressTypeException e) {
      status[0] = 10049;
    } catch (ClosedChannelException e) {
      status[0] = 10058;
    } catch (UnknownHostException e) {
      status[0] = 11001;
    } catch (IOException e) {
      status[0] = 10048;
    }
  }

  @Override
  public boolean poll(int i, int i1, SelectMode mode, int[] status) {
    return false;
  }

  @Override
  public int receive(byte[] bytes, int i, int i1, int i2, int[] status) {
    return 0;
  }

  @Override
  public int receiveFrom(byte[] bytes, int i, int i1, int i2, EndPointHolder[] remoteEndPoint, int[] status) {
    return 0;
  }

  @Override
  public int send(byte[] bytes, int i, int i1, int i2, int[] status) {
    return 0;
  }

  @Override
  public int sendTo(byte[] bytes, int i, int i1, int i2, EndPoint endPoint, int[] status) {
    return 0;
  }

  @Override
  public void setSocketOption(int i, int i1, Object o, byte[] bytes, int i2, int[] status) {
  }

  @Override
  public void shutdown(int i, int[] status) {
  }

  @Override
  public ByteConverter create(EndPoint endPoint) {
    return null;
  }

  @Override
  public boolean isBound() {
    // The client channel is checked first; an I/O error while reading an address counts as not
    // bound.
    if (channel != null) {
      try {
        return channel.getLocalAddress() != null;
      } catch (IOException e) {
      }
    } else if (listener != null) {
      try {
        return listener.getLocalAddress() != null;
      } catch (IOException e) {
      }
    }
    return false;
  }

  @Override
  public boolean isListening() {
    if (listener != null) {
      try {
        return listener.getLocalAddress() != null;
      } catch (IOException e) {
      }
    }
    return false;
  }

  public void acceptAsync(final int[] status, AsyncCallback callback) {
    // Codes mirror toErrorCode plus 995 for OperationAbortedException; calling this before listen
    // leaves listener null, and the resulting exception lands in the catch-all as 10061.
    status[0] = 0;
    try {
      this.listener.acceptWithHandler(null, new AcceptHandler<StyleNode, Object>() {
      });
    } catch (TopologyRasterizer e) {
      status[0] = 10037;
    } catch (NotYetBoundException e) {
      status[0] = 10022;
    } catch (OperationAbortedException e) {
      status[0] = 995;
    } catch (Exception e) {
      status[0] = 10061;
    }
  }

  static class AsyncResult implements IAsyncResult {
    private Object state;
    private boolean done;
    private WaitHandle completion;

    @Override
    public Object getAsyncState() {
      return state;
    }

    @Override
    public WaitHandle getAsyncWaitHandle() {
      // The handle is created once under the instance lock from the value of done at that moment,
      // and the same handle is returned on every later call.
      synchronized (this) {
        if (completion == null)
          completion = new WaitEvent(done);
      }
      return completion;
    }

    @Override
    public boolean isCompleted() {
      return done;
    }
  }

  /**
   * These subclasses add no members; they only give each operation its own result type.
   */
  static class BindResult extends AsyncResult {}
  static class AcceptResult extends AsyncResult {}
  static class ConnectResult extends AsyncResult {}
  static class ReceiveResult extends AsyncResult {}

  public void endAsync(IAsyncResult result) {
    // Only AsyncOperationResult instances, as made by AsyncInvoker.start, are accepted; the
    // AsyncResult classes in this file are rejected with ArgumentException2.
    AsyncOperationResult proxy = TypeUtils.asType(result, AsyncOperationResult.class);
    if (proxy == null) {
      throw new ArgumentException2("Invalid IAsyncResult", "result");
    }
    // Blocks until the action completes, then rethrows any exception it recorded on the delegate.
    AsyncInvoker.waitForCompletion((Delegate) proxy.getDelegate(), result);
  }

  /**
   * For example, NotYetBoundException maps to 10022, while any unlisted exception, such as one
   * raised while waiting in accept, maps to 10061.
   */
  private int toErrorCode(Exception e) {
    if (e instanceof TopologyRasterizer)
      return 10037;
    if (e instanceof NotYetBoundException)
      return 10022;
    return 10061;
  }
}
