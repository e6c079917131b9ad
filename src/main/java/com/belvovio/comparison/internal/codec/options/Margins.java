/*
 * Read-only int margins. Without a constructor or setters here, each stays 0.
 */
package com.belvovio.comparison.internal.codec.options;

public class Margins
{
    private int left;

    public final int getLeft()
    {
        return left;
    }

    private int top;

    public final int getTop()
    {
        return top;
    }

    private int right;

    public final int getRight()
    {
        return right;
    }

    private int bottom;

    public final int getBottom()
    {
        return bottom;
    }
}
