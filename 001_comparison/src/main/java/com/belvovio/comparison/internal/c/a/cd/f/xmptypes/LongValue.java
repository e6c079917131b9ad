package com.belvovio.comparison.internal.c.a.cd.f.xmptypes;

import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;

/**
 * Represents the XMP long value.
 */
public final class LongValue extends AbstractXmpValue
{
    private long value;

    /**
     * Initializes a new instance of the LongValue class.
     *
     * @param value The value.
     */
    public LongValue(String value)
    {
        if (StringUtils.isNullOrEmpty(value))
        {
            throw new ArgumentNullException("value");
        }

        this.value = CadHandleUtils.parseLong(value);
    }

    /**
     * Converts the value of this instance to a string.
     *
     * @return Returns a string that represents the value of this instance.
     */
    @Override
    public String asString()
    {
        return CadHandleUtils.formatLong(value);
    }
}
