/*
 * Base for properties whose text is parsed by a ValueParser that the context's ParserKey service
 * finds for the property's value key. parseValue parses the input, or the default text when the
 * input is null, and passes the result to the subclass's convertValue. If parsing throws a
 * DomException, it reports the failure to the ErrorMonitor when one exists and parses the default
 * text instead.
 */
package com.belvovio.comparison.internal.c.a.h.f.properties;

import com.belvovio.comparison.internal.engine.markup.html.dom.ErrorInfo;
import com.belvovio.comparison.internal.engine.markup.html.dom.ErrorMonitor;
import com.belvovio.comparison.internal.engine.markup.html.dom.DomException;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.core.parsers.ValueParser;
import com.belvovio.comparison.internal.engine.markup.html.core.keys.ParserKey;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;

/// <summary>
/// Provides the base class for parsed SVG property.
/// </summary>
public abstract class ParsedProperty<TProperty, TValue> extends PropertyBase<TProperty> {

    /**
     * The value type comes from generic argument 1 and feeds the plain value key below.
     */
    private Class valueType = getTypeArgument(1);

    protected ParsedProperty(SvgElement context, String name, String value, int id) {
        super(context, name, value, id);
    }

    protected ParsedProperty(SvgElement context, String name, String fallbackName, String baseValue, int id) {
        super(context, name, fallbackName, baseValue, id);
    }

    /// Parses the specified data according to the current property.
    @Override
    public TProperty parseValue(String input) {
        ValueParser parser = this.getContext().getService(ParserKey.class).getParser(this.getValueKey());
        TValue value;

        try {
            // A null input parses as the default text.
            value = (TValue) parser.parse(this.getContext(), input != null ? input : this.getDefaultValue());
        } catch (DomException e) {
            ErrorMonitor monitor = this.getContext().getService(ErrorMonitor.class);

            if (monitor != null) {
                // The message carries the original input and the resolved attribute name. Nothing
                // is reported when no ErrorMonitor service is registered.
                monitor.report(new ErrorInfo((byte) 2, StringUtils.format("Unexpected value \"{0}\" during \"{1}\" attribute parsing.", new Object[]{input, this.getName()}), e.getName(), e, null, null));
            }

            // If the default text also fails to parse, that DomException is not caught and leaves
            // parseValue.
            value = (TValue) parser.parse(this.getContext(), this.getDefaultValue());
        }

        return this.convertValue((TValue)value);
    }

    /// Converts the parsed data to a property value.
    protected abstract TProperty convertValue(TValue value);

    @Override
    protected TypeKey getValueTypeKey() {
        // ListProperty and MappedProperty override this with the flagged TypeKey variant.
        return TypeKey.forType(this.valueType);
    }
}
