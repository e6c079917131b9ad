package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Net.Sockets;

/**
 * Thrown to indicate that the method was invoked to write to an asynchronous
 * socket channel and a previous write has not completed.
 */
public class WritePendingException extends IllegalStateException {
}
