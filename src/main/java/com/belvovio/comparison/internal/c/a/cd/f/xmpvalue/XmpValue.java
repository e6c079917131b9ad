package com.belvovio.comparison.internal.c.a.cd.f.xmpvalue;

/**
 * Represents the XMP Value.
 */
public interface XmpValue
{
    /**
     * Converts the value of this instance to a string.
     *
     * @return Returns a string that represents the value of this instance.
     */
    String asString();
}
