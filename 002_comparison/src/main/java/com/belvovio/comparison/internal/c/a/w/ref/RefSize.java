/*
 * Holds a long value and prints it by converting it with InputSourceFactory.fromSize.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

import com.belvovio.comparison.internal.c.a.w.internal.InputSourceFactory;

public class RefSize
{
    private long value;

    @Override
    public String toString() {
        return InputSourceFactory.fromSize(value).toString();
    }
}
