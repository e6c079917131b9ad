package com.belvovio.comparison.internal.c.a.e;

import java.net.InetSocketAddress;

/**
 * Causes the callback method to get invoked.
 */
public interface BindIPEndPointHandler
{
    InetSocketAddress invoke(InetSocketAddress localAddress);
}
