/*
 * Holds a keyed integer option of an SvgElement as a Long in an SvgAnimatedIntegerObject. The
 * two-argument constructor uses "0" as the default. createProperty builds the holder from a Long
 * and its base-value getter. assignValue updates the base value of the existing holder.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.core.engine.svg.dom.elements.SvgElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.core.engine.svg.dom.elements.types.SvgAnimatedIntegerObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;

public class LongOption extends ValueProperty
{

    public LongOption(SvgElement element, String key)
    {
        this(element, key, "0");
    }

    public LongOption(SvgElement element, String key, String defaultVal)
    {
        super(element, key, defaultVal);
    }

    protected SvgAnimatedIntegerObject createItem(Long value, ValueGetter<Long,Long> baseValGetter)
    {
        return new SvgAnimatedIntegerObject(value, baseValGetter);
    }

    @Override
    protected AnimatedValue createProperty(Object value, ValueGetter baseValGetter)
    {
        // The cast throws ClassCastException for a value that is not a Long, such as an Integer.
        return createItem((Long)value, baseValGetter);
    }

    /**
     * Changes the existing holder in place instead of replacing it.
     */
    protected void applyLong(Long value)
    {
        ((SvgAnimatedIntegerObject) this.getValue()).setBaseValue(value);
    }

    @Override
    protected void assignValue(Object val)
    {
        this.applyLong((Long)val);
    }
}
