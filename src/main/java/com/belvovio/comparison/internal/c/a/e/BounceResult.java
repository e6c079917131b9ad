package com.belvovio.comparison.internal.c.a.e;

/**
 * Defines if the message is a bounce.
 */
public class BounceResult
{
    private int value = 0;
}
