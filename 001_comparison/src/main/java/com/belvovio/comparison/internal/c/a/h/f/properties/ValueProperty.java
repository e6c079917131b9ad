/*
 * A parsed property whose value is one animated wrapper. convertValue wraps the parsed value
 * through createProperty. applyValue takes the base value out of that wrapper and passes it to
 * assignValue. assignValue does nothing here, so applying a value has an effect only when a
 * subclass overrides it.
 */
package com.belvovio.comparison.internal.c.a.h.f.properties;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;

/// <summary>
/// Provides the base class for the SVG property.
/// </summary>
public abstract class ValueProperty<TProperty extends AnimatedValue<TValue>, TValue>
        extends ParsedProperty {

    protected ValueProperty(SvgElement context, String name, String localName) {
        // When no id is given, it defaults to 0; localName is passed where ParsedProperty takes
        // its value string.
        this(context, name, localName, 0);
    }

    protected ValueProperty(SvgElement context, String name, String localName, int id) {
        super(context, name, localName, id);
    }

    protected ValueProperty(SvgElement context, String name, String fallbackName, String baseValue, int id) {
        super(context, name, fallbackName, baseValue, id);
    }

    /// Wraps the value before setting.
    protected TProperty wrapValue(TValue value) {
        return this.createProperty(value, getValueGetter());
    }

    protected abstract TProperty createProperty(TValue value, ValueGetter<TValue, TValue> setValue);

    protected void assignProperty(TProperty property) {
        // The wrapper's base value is what gets assigned.
        this.assignValue((TValue) property.getBaseValue());
    }

    protected void assignValue(TValue value) {
    }

    @Override
    protected Object convertValue(Object value) {
        return this.wrapValue((TValue) value);
    }

    @Override
    protected void applyValue(Object value) {
        this.assignProperty((TProperty) value);
    }
}
