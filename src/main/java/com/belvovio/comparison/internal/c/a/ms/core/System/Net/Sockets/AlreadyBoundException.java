/*
 * Unchecked marker exception: an IllegalStateException subtype adding no members.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

public class AlreadyBoundException extends IllegalStateException {
}
