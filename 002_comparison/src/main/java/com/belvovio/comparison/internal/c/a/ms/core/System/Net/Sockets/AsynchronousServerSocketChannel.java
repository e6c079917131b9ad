/*
 * Declares the server-side asynchronous channel surface used by the socket code: a static open
 * factory, bind with a socket address and an integer count, two accept forms, local address lookup
 * and close. Accepted connections are typed as AsynchronousSocketChannel.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.NotImplementedException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.util.concurrent.Future;

public class AsynchronousServerSocketChannel  {

    public static AsynchronousServerSocketChannel open() throws IOException {
        throw new NotImplementedException();
    }

    public InetSocketAddress getLocalAddress() throws IOException
    {
        throw new NotImplementedException();
    }

    /**
     * Polling form of accept, where the caller gets a Future to wait on for the accepted channel.
     */
    public Future<AsynchronousSocketChannel> accept()
    {
        throw new NotImplementedException();
    }

    public void close() throws IOException {
        throw new NotImplementedException();
    }

    public void bind(SocketAddress socketAddress, int count) throws ClosedChannelException, UnknownHostException, IOException {
        throw new NotImplementedException();
    }

    /**
     * Callback form of accept, where the attachment object is handed to the CompletionHandler
     * along with the accepted channel.
     */
    public void accept(Object attachment, CompletionHandler<AsynchronousSocketChannel, Object> handler) {
        throw new NotImplementedException();
    }
}
