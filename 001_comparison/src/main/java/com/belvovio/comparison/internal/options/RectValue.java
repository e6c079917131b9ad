package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;

/**
 * Binds a rectangle-valued SVG attribute to an SvgAnimatedRect. createProperty builds the wrapper
 * around a Rect base value. assignValue casts the incoming object to Rect and copies its four
 * fields into the base value of the wrapper already held.
 */
public class RectValue extends ValueProperty {
    public RectValue(SvgElement element, String attribute) {
        // Without an explicit default, x, y, width and height all start as "0".
        this(element, attribute, "0 0 0 0");
    }

    public RectValue(SvgElement element, String attribute, String defaultValue) {
        super(element, attribute, defaultValue);
    }

    protected SvgAnimatedRect createValue(Rect baseValue, ValueGetter<Rect, Rect> valueGetter) {
        return new SvgAnimatedRect(baseValue, valueGetter);
    }

    /**
     * Copies the fields one by one into the existing base Rect, so any code holding that Rect sees
     * the new bounds.
     */
    protected void applyRect(Rect value) {
        ((SvgAnimatedRect) getValue()).getBaseValue().setX(value.getX());
        ((SvgAnimatedRect) getValue()).getBaseValue().setY(value.getY());
        ((SvgAnimatedRect) getValue()).getBaseValue().setWidth(value.getWidth());
        ((SvgAnimatedRect) getValue()).getBaseValue().setHeight(value.getHeight());
    }

    @Override
    protected void assignValue(Object value) {
        applyRect((Rect) value);
    }

    @Override
    protected AnimatedValue createProperty(Object baseValue, ValueGetter valueGetter) {
        return createValue((Rect) baseValue, valueGetter);
    }
}
