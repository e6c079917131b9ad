/*
 * Keeps one String, replaced on each setValue call.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class StringHolder
{
    private String value;

    public final void setValue(String val)
    {
        value = val;
    }
}
