/*
 * Holds a length option of an SvgElement as a Length2 in an SvgAnimatedLengthObject. Parsing may
 * clamp negative results to zero. parseValue routes through getClampedValue, which uses the
 * parsing inherited from ValueProperty and then adjusts the result. assignValue copies a new
 * length into the existing holder through its string form.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.core.engine.svg.dom.elements.SvgElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.core.engine.svg.dom.elements.types.SvgAnimatedLengthObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;

public class NonNegativeFloatOption extends ValueProperty
{
    /**
     * Only the five-argument constructor can set this to true; every other constructor passes
     * false.
     */
    private boolean clampNegative;

    public NonNegativeFloatOption(SvgElement element, String key)
    {
        // Passes 1 as allowedAccess, while the three-argument constructor passes 0.
        this(element, key, "0", 1);
    }

    public NonNegativeFloatOption(SvgElement element, String key, int allowedAccess)
    {
        this(element, key, "0", allowedAccess);
    }

    public NonNegativeFloatOption(SvgElement element, String key, String defaultVal)
    {
        this(element, key, defaultVal, false, 0);
    }

    public NonNegativeFloatOption(SvgElement element, String key, String defaultVal, int allowedAccess)
    {
        this(element, key, defaultVal, false, allowedAccess);
    }

    public NonNegativeFloatOption(SvgElement element, String key, String defaultVal, boolean clampNegative,
            int allowedAccess)
    {
        super(element, key, defaultVal,
               allowedAccess);
        this.clampNegative = clampNegative;
    }

    public SvgAnimatedLengthObject getClampedValue(String val)
    {
        // Calling super.parseValue is required: this class's parseValue calls back into this
        // method, so calling it would recurse without end.
        SvgAnimatedLengthObject value = (SvgAnimatedLengthObject) super.parseValue(val);
        // For example, a parsed value of -3 becomes 0 when clamping is on and stays -3 when it is
        // off. The change is made on the freshly parsed holder only.
        if (clampNegative && value.getBaseValue().getValue() < 0.0f)
            value.getBaseValue().setValue(0.0f);
        return value;
    }

    protected SvgAnimatedLengthObject createItem(Length2 value, ValueGetter<Length2, Length2> baseValGetter)
    {
        return new SvgAnimatedLengthObject(value, baseValGetter);
    }

    /**
     * The value is copied as text, so the existing base value reparses the text of the given
     * length. The Length2 object itself is not stored.
     */
    protected void applyString(Length2 value)
    {
        ((SvgAnimatedLengthObject) getValue()).getBaseValue().setValueAsString((value).getValueAsString());
    }

    @Override
    protected void assignValue(Object val)
    {
        this.applyString((Length2)val);
    }

    @Override
    protected AnimatedValue createProperty(Object value, ValueGetter baseValGetter)
    {
        // The cast throws ClassCastException for a value that is not a Length2.
        return createItem((Length2)value, baseValGetter);
    }

    @Override
    public Object parseValue(String val)
    {
        return this.getClampedValue(val);
    }
}
