package com.belvovio.comparison.internal.c.a.cd.f.xmptypes;

import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.core.lang.BooleanHelper;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;

/**
 * Represents the XMP boolean value.
 */
public final class BooleanValue extends AbstractXmpValue
{
    private boolean value;

    /**
     * Initializes a new instance of the BooleanValue class.
     *
     * @param booleanValue A bool value.
     */
    public BooleanValue(boolean booleanValue)
    {
        value = booleanValue;
    }

    /**
     * Initializes a new instance of the BooleanValue class.
     */
    public BooleanValue()
    {
        this(false);
    }

    /**
     * Initializes a new instance of the BooleanValue class.
     *
     * @param value The value.
     */
    public BooleanValue(String value)
    {
        if (StringUtils.isNullOrEmpty(value))
        {
            throw new ArgumentNullException("value");
        }

        this.value = BooleanHelper.parseBoolean(value);
    }

    /**
     * Converts the value of this instance to a string.
     *
     * @return Returns a string that represents the value of this instance.
     */
    @Override
    public String asString()
    {
        return BooleanHelper.formatBoolean(value);
    }
}
