/*
 * Predicate deciding whether a handler applies to a network operation context.
 */
package com.belvovio.comparison.internal.c.a.h.net;

public abstract class MessageFilter {
    public abstract boolean match(INetworkOperationContext context);
}
