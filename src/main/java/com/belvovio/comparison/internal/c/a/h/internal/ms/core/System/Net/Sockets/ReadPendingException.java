package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Net.Sockets;

/**
 * Thrown to indicate that the method was invoked to read from an asynchronous
 * socket channel and a previous read has not completed.
 */
public class ReadPendingException extends IllegalStateException {
}
