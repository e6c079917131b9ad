package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

/**
 * Defines the timeout value that stands for an infinite period.
 */
public class Timeout {

    /**
     * Defines the time period that represents an infinite amount of time.
     */
    public static int Infinite = -1;

}
