package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

/**
 * Contains information about an exception that occurred in a thread.
 */
public class ThreadExceptionEventArgs {

}
