package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Net.Sockets;

/**
 * Unchecked exception thrown when an attempt is made to construct an instance
 * of an object (such as a channel) in a group that is shutdown or the group has
 * been shutdown.
 */
public class ShutdownChannelGroupException extends IllegalStateException {
}
