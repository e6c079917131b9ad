/*
 * Completion handler for Void results; completed and failed have empty bodies, so completion and
 * errors are ignored.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import java.nio.channels.CompletionHandler;

class VoidResultHandler1 implements CompletionHandler<Void, Object> {
    @Override
    public void completed(Void result, Object attachment) {
    }

    @Override
    public void failed(Throwable exc, Object attachment) {
    }
}
