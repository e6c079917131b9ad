/*
 * Holds -1, which ThreadTimer reads as no due time or no period.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

public class Timeout {
    public static int infinite = -1;
}
