/*
 * Keeps a keyed boolean option of an SvgElement inside an SvgAnimatedBooleanObject. createProperty
 * builds that holder from a Boolean and a base-value getter. assignValue writes a new Boolean into
 * the base value of the holder that getValue already returns, so the holder object itself is kept.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.core.engine.svg.dom.elements.SvgElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedBooleanObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;

public class BooleanOption extends ValueProperty
{

    public BooleanOption(SvgElement element, String key, String defaultVal)
    {
        super(element, key, defaultVal);
    }

    protected SvgAnimatedBooleanObject createItem(Boolean value, ValueGetter<Boolean,Boolean> baseValGetter)
    {
        return new SvgAnimatedBooleanObject(value, baseValGetter);
    }

    @Override
    protected AnimatedValue createProperty(Object value, ValueGetter baseValGetter)
    {
        // The cast throws ClassCastException if the value is not a Boolean. A null value passes
        // the cast unchanged.
        return createItem((Boolean)value, baseValGetter);
    }

    protected void applyBoolean(Boolean value)
    {
        ((SvgAnimatedBooleanObject) this.getValue()).setBaseValue(value);
    }

    @Override
    protected void assignValue(Object val)
    {
        // Updating in place means anything holding the object from getValue sees the new value
        // without being handed a new object.
        this.applyBoolean((Boolean)val);
    }
}
