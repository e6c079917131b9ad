package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Net.Sockets;

/**
 * Unchecked exception thrown when an attempt is made to bind the socket a
 * network oriented channels that is already bound.
 */
public class AlreadyBoundException extends IllegalStateException {
}
