package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 * Stores Internet Protocol (IP) addresses of an Internet network interface.
 */
public abstract class UnicastIPAddressInformation extends IPAddressInformation {
    /**
     * Protected, so this abstract type is created only through subclasses.
     */
    protected UnicastIPAddressInformation() {}
}
