/*
 * A mapped property whose list items are wrappers around single values. mapItem wraps each parsed
 * item through createProperty. prepareList pads a one-item list with a deep clone of that item.
 * Example: parsed [5] becomes [w(5), clone of w(5)], so both getFirstItem and getSecondItem find
 * an entry.
 */
package com.belvovio.comparison.internal.c.a.h.f.properties;

import com.belvovio.comparison.internal.engine.markup.html.dom.svg.collections.ElementList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.engine.markup.html.core.system.util.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;

/// Provides the base class for a mapped SVG property whose items wrap single values.
public abstract class SingleValueProperty<TProperty extends AnimatedValue<TValue>, TValue> extends MappedProperty {

    protected SingleValueProperty(SvgElement context, String name, String value) {
        super(context, name, value);
    }

    protected TProperty wrapValue(TValue value) {
        // The wrapper is built with this property's value getter.
        return createProperty(value, this.getValueGetter());
    }

    protected abstract TProperty createProperty(TValue value, ValueGetter<TValue, TValue> getValue);

    /// Prepares the list before setting a mapped value.
    @Override
    protected ElementList prepareList(ElementList items) {
        // Lists with zero items, or with two or more items, are returned unchanged.
        if (items.getLength() == 1){
            AnimatedValue item = ((AnimatedValue)items.getItem(TypeUtils.convert(0, 9)));
            // The padding item is a deepClone of the first item, not the same reference appended
            // twice.
            items.addItem((AnimatedValue)item.deepClone());
        }

        return items;
    }

    /// Maps the specified items.
    @Override
    protected Object mapItem(Object item) {
        return this.wrapValue((TValue)item);
    }
}
