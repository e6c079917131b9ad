/*
 * Converts an enumerated SVG attribute between its text and an Integer code, using the map that
 * the subclass supplies. parseValue hands its input to lookupValue, which turns text into a code.
 * formatValue goes the other way: it scans the map entries for one whose code equals the current
 * value and returns that entry's key.
 */
package com.belvovio.comparison.internal.c.a.h.f.properties;

import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.collections.generic.ItemMap;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.collections.generic.Pair;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.Disposable;
import com.belvovio.comparison.internal.engine.markup.html.core.system.util.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.core.formatting.FormatContext;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;

import java.util.Iterator;

/// <summary>
/// Provides the base class for the enumerated SVG attributes.
/// </summary>
public abstract class EnumeratedAttribute extends PropertyBase {

    protected EnumeratedAttribute(SvgElement context, String name, String value) {
        super(context, name, value);
    }

    /// Gets the map containing the string and the significant values of the property.
    protected abstract ItemMap<String, Integer> getValueMap();

    /// Looks the property value.
    public Integer lookupValue(String source) {
        // A null source stands for an absent attribute, so it gets the code of the default text.
        if (source == null) {
            source = this.getDefaultValue();
        }

        // Text that is not a key, for example a misspelled keyword, yields the default's code
        // instead of failing.
        return getValueMap().containsKey(source)
                ? getValueMap().get_Item(source)
                : getValueMap().get_Item(this.getDefaultValue());
    }

    /// Formats the property value to string.
    @Override
    protected String formatValue(FormatContext context) {
        Iterator<Pair<String, Integer>> iterator = getValueMap().entryIterator();
        try {
            while (iterator.hasNext()) {
                Pair<String, Integer> pair = iterator.next();
                // Integer.equals compares numeric values, so boxed codes match even when they are
                // different objects. When two keys share a code, the first one the iterator
                // returns wins.
                if (pair.getValue().equals(this.getValue())) {
                    return pair.getKey();
                }
            }
        } finally {
            // The finally block disposes a Disposable iterator even when the loop returns early
            // with a match.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // When no key maps to the current value, formatting falls back to the base class with the
        // parent format context.
        return super.formatValue(context.getParent());
    }

    @Override
    public Object parseValue(String data) {
        return this.lookupValue(data);
    }
}
