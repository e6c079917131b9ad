package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 * Contains status information about a Transmission Control Protocol (TCP) connection.
 */
public abstract class TcpConnectionInformation {
    /**
     * Protected, so instances come only from subclasses such as TcpConnectionInformationImpl.
     */
    protected TcpConnectionInformation() {}
}
