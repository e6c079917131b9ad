/*
 * Declares the client-side asynchronous channel surface paired with
 * AsynchronousServerSocketChannel: a static open factory, bind to a local InetSocketAddress, local
 * and remote address queries, and close.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.NotImplementedException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ClosedChannelException;

public class AsynchronousSocketChannel {

    public static AsynchronousSocketChannel open() throws IOException {
        throw new NotImplementedException();
    }

    public InetSocketAddress getLocalAddress() throws ClosedChannelException, IOException
    {
        throw new NotImplementedException();
    }

    /**
     * Remote address declares ClosedChannelException as well as IOException, matching the local
     * address query.
     */
    public InetSocketAddress getRemoteAddress() throws ClosedChannelException, IOException
    {
        throw new NotImplementedException();
    }

    public void bind(InetSocketAddress socketAddress) throws IOException{
        throw new NotImplementedException();
    }

    public void close() throws IOException {
        throw new NotImplementedException();
    }
}
