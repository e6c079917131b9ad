package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 * Contains statistical information for the User Datagram Protocol (UDP).
 */
public abstract class UdpStatistics {
    /**
     * Protected, so this abstract type is created only through subclasses.
     */
    protected UdpStatistics() {}
}
