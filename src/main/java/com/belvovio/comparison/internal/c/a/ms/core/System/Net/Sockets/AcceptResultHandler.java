/*
 * Completion handler that acceptAsync passes to accept. Both callbacks have empty bodies, so the
 * accepted channel and any failure are discarded.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import java.nio.channels.AsynchronousSocketChannel;
import java.nio.channels.CompletionHandler;

class AcceptResultHandler implements CompletionHandler<AsynchronousSocketChannel, Object> {
    @Override
    public void completed(AsynchronousSocketChannel result, Object attachment) {
    }

    @Override
    public void failed(Throwable exc, Object attachment) {
    }
}
