package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 * Contains statistical information for the Transmission Control Protocol (TCP) protocol.
 */
public abstract class TcpStatistics {
    /**
     * Protected, so this abstract type is created only through subclasses.
     */
    protected TcpStatistics() {}
}
