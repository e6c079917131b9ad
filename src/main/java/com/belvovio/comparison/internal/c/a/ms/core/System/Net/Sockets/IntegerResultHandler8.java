/*
 * Completion handler for Integer results whose completed and failed callbacks have empty bodies,
 * discarding result and error.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import java.nio.channels.CompletionHandler;

class IntegerResultHandler8 implements CompletionHandler<Integer, Object> {
    @Override
    public void completed(Integer result, Object attachment) {
    }

    @Override
    public void failed(Throwable exc, Object attachment) {
    }
}
