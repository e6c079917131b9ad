/*
 * Generic callback type, value V and attachment A, with no methods; server accept accepts one.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

public interface CompletionHandler<V, A> {
}
