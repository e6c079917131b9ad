/*
 * Holds a long value and prints it by converting it with FontMatcher.fromPoint.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

import com.belvovio.comparison.internal.c.a.w.internal.FontMatcher;

public class RefPoint
{
    private long value;

    @Override
    public String toString() {
        return FontMatcher.fromPoint(value).toString();
    }
}
