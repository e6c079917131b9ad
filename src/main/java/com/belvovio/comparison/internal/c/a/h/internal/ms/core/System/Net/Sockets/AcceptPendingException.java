package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Net.Sockets;

/**
 * Thrown to indicate that the method was invoked to accept a connection on an
 * asynchronous server-socket channel and a previous accept operation has not
 * completed.
 */
public class AcceptPendingException extends IllegalStateException {
}
