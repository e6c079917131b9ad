package com.belvovio.comparison.internal.ews.enums;

/**
 * Defines the types of connection that a client can establish with an Exchange
 * server.
 */
public enum ConnectionType {

    /**
     * The client is using Remote Procedure Call (RPC) over a TCP connection to
     * connect to the server.
     */
    Rpc,

    /**
     * The client is using RPC over an HTTP connection to connect to the server.
     */
    RpcOverHttp,

    /**
     * The client is using Web Services to connect to the server.
     */
    Web,

    /**
     * An unknown connection was established with the server.
     */
    Unknown
}
