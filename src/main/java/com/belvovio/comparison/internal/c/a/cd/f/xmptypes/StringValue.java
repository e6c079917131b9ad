package com.belvovio.comparison.internal.c.a.cd.f.xmptypes;

import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;

/**
 * Represents the string XMP value.
 */
public class StringValue extends AbstractXmpValue
{
    private String value;

    /**
     * Initializes a new instance of the StringValue class.
     *
     * @param value The value.
     */
    public StringValue(String value)
    {
        this.value = value;
    }

    /**
     * Converts the value of this instance to a string.
     *
     * @return Returns a string that represents the value of this instance.
     */
    @Override
    public String asString()
    {
        return value;
    }
}
