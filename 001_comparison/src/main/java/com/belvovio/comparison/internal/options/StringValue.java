/*
 * Binds a text-valued SVG attribute to an SvgAnimatedString. parse delegates to parseValue, which
 * takes the input, or the default when the input is null, and wraps it with wrapValue. assignValue
 * casts the incoming object to String and sets it as the base value of the wrapper already held.
 * createProperty builds that wrapper around a base value and a getter.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;

public class StringValue extends ValueProperty {
    public StringValue(SvgElement element, String attribute) {
        // Without an explicit default, StringUtils.DEFAULT_VALUE is used.
        this(element, attribute, StringUtils.DEFAULT_VALUE);
    }

    public StringValue(SvgElement element, String attribute, String defaultValue) {
        super(element, attribute, defaultValue);
    }

    /**
     * Passes a separator on to ValueProperty and uses 0 for modifySuccess.
     */
    public StringValue(SvgElement element, String attribute, String defaultValue, String separator) {
        this(element, attribute, defaultValue, separator, 0);
    }

    public StringValue(SvgElement element, String attribute, String defaultValue, String separator, int modifySuccess) {
        super(element, attribute, defaultValue, separator, modifySuccess);
    }

    public SvgAnimatedString parseValue(String input) {
        // Only null falls back to the default; an empty input is kept as given.
        String value = input != null ? input : getDefaultValue();
        return (SvgAnimatedString) wrapValue(value);
    }

    protected SvgAnimatedString createValue(String baseValue, ValueGetter<String, String> valueGetter) {
        return new SvgAnimatedString(baseValue, valueGetter);
    }

    protected void updateValue(String value) {
        ((SvgAnimatedString) getValue()).setBaseValue(value);
    }

    @Override
    protected void assignValue(Object value) {
        updateValue((String) value);
    }

    @Override
    protected AnimatedValue createProperty(Object baseValue, ValueGetter valueGetter) {
        return createValue((String) baseValue, valueGetter);
    }

    @Override
    public Object parse(String input) {
        return parseValue(input);
    }
}
