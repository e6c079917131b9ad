/*
 * Holds a keyed float option of an SvgElement in an SvgAnimatedNumberObject. parseValue goes
 * through getFloatValue, which gets a FloatParser from the owner's ParserProvider service and
 * wraps the parsed number in a new holder. assignValue instead writes a Float into the base value
 * of the existing holder.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.core.engine.svg.dom.elements.SvgElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.core.engine.svg.dom.elements.types.SvgAnimatedNumberObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.expr.parsers.FloatParser;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;
import com.belvovio.comparison.internal.core.engine.svg.runtime.services.ParserProvider;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;

public class FloatOption extends ValueProperty
{

    public FloatOption(SvgElement element, String key)
    {
        // Without a given default, the default text is "0".
        this(element, key, "0");
    }

    public FloatOption(SvgElement element, String key, String defaultVal)
    {
        super(element, key, defaultVal);
    }

    // Falls back to parsing the default value when the given text cannot be parsed.
    public SvgAnimatedNumberObject getFloatValue(String text)
    {

        FloatParser parser = (FloatParser) getOwner()
                .getService(ParserProvider.class)
                .getParser(TypeKey.forType(Float.class));
        float value;
        try
        {
            // Null text is parsed as the default value. Empty text is passed to the parser as it
            // is.
            value = parser.parseFloatText(this.getOwner(), (text == null ? this.getDefaultValue() : text), 2);
        }
        catch (RuntimeException e)
        {
            // This call lies outside the try, so if the default text also fails to parse, its
            // exception propagates to the caller.
            value = parser.parseFloatValue(this.getOwner(), getDefaultValue());
        }

        // Each parse builds a new holder that shares this option's base-value getter.
        return new SvgAnimatedNumberObject(value, getBaseValueGetter());
    }

    protected SvgAnimatedNumberObject createItem(Float value, ValueGetter<Float,Float> baseValGetter)
    {
        return new SvgAnimatedNumberObject(value, baseValGetter);
    }

    protected void applyFloat(Float value)
    {
        ((SvgAnimatedNumberObject) this.getValue()).setBaseValue(value);
    }

    @Override
    protected void assignValue(Object val)
    {
        this.applyFloat((Float)val);
    }

    @Override
    protected AnimatedValue createProperty(Object value, ValueGetter baseValGetter)
    {
        return createItem((Float)value, baseValGetter);
    }

    @Override
    public Object parseValue(String val)
    {
        return this.getFloatValue(val);
    }
}
