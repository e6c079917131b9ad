package com.belvovio.comparison.internal.layout;

/**
 * Mutable pair of integers, both starting at {@code 0}.
 */
public final class IntPair
{
    /**
     * Public fields let callers update both values directly, without accessors.
     */
    public int first = 0;

    public int second = 0;
}
