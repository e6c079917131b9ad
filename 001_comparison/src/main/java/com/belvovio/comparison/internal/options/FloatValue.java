/*
 * Wraps a float SVG attribute as an SvgAnimatedFloat. The two overrides receive untyped objects,
 * cast them to Float and pass them on to typed helpers. One helper builds the wrapper around a
 * base value and a getter. The other writes a new base value into the wrapper that getValue()
 * already returns, so that wrapper is kept rather than replaced.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.transform.SvgAnimatedFloat;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;

public class FloatValue extends ValueProperty {
    public FloatValue(SvgElement element, String attribute) {
        // With no default given, the attribute falls back to the text "0".
        this(element, attribute, "0");
    }

    public FloatValue(SvgElement element, String attribute, String defaultValue) {
        super(element, attribute, defaultValue);
    }

    protected SvgAnimatedFloat createValue(Float baseValue, ValueGetter<Float, Float> valueGetter) {
        return new SvgAnimatedFloat(baseValue, valueGetter);
    }

    protected void updateValue(Float value) {
        ((SvgAnimatedFloat) getValue()).setBaseValue(value);
    }

    @Override
    protected void assignValue(Object value) {
        // The value must be a Float, or the cast throws ClassCastException.
        updateValue((Float) value);
    }

    @Override
    protected AnimatedValue createProperty(Object baseValue, ValueGetter valueGetter) {
        return createValue((Float) baseValue, valueGetter);
    }
}
