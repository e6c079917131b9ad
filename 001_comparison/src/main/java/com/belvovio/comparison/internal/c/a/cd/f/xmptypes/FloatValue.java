package com.belvovio.comparison.internal.c.a.cd.f.xmptypes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;

/**
 * Represents the XMP float value.
 */
public final class FloatValue extends AbstractXmpValue
{
    private float value;

    /**
     * Initializes a new instance of the FloatValue class.
     *
     * @param value The value.
     */
    public FloatValue(float value)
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
        return FloatParser.formatFloat(value);
    }
}
