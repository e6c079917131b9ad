/*
 * Holds an SVG attribute whose value is a list of longs and keeps that list in place instead of
 * swapping it. applyValue receives the new values as an untyped object and passes them to
 * applyValues, which brings the held list up to date item by item. createProperty builds the
 * SvgAnimatedLong wrapper for one base value.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.transform.SvgAnimatedLong;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.lists.ElementList;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.SingleValueProperty;

public class LongListValue extends SingleValueProperty {
    public LongListValue(SvgElement element, String attribute, String defaultValue) {
        super(element, attribute, defaultValue);
    }

    protected SvgAnimatedLong createValue(Long baseValue, ValueGetter<Long, Long> valueGetter) {
        return new SvgAnimatedLong(baseValue, valueGetter);
    }

    // Copies the given values into the current list, growing or shrinking it to the same length
    protected void applyValues(ItemCollection<SvgAnimatedLong> values) {
        // The held list and the incoming values must both be ElementList instances whose items are
        // SvgAnimatedLong, or the casts fail.
        ElementList list = (ElementList) getValue();
        ElementList valuesList = (ElementList) values;
        // Equal lengths only need their base values overwritten, so no items are added or removed.
        if (list.getLength() == valuesList.getLength()) {
            for (long i = 0; i < list.getLength(); i++) {
                ((SvgAnimatedLong) list.getItem(i)).setBaseValue(((SvgAnimatedLong)valuesList.getItem(i)).getBaseValue());
            }
        } else if (list.getLength() < valuesList.getLength()) {
            for (long i = 0; i < list.getLength(); i++) {
                ((SvgAnimatedLong) list.getItem(i)).setBaseValue(((SvgAnimatedLong)valuesList.getItem(i)).getBaseValue());
            }
            // Example: held length 3, incoming length 5. Indices 0 to 2 get new base values, then
            // the incoming items at 3 and 4 are passed to addItem as they are.
            for (long i = list.getLength(); i < valuesList.getLength(); i++) {
                list.addItem(valuesList.getItem(i));
            }
        } else {
            for (long i = 0; i < valuesList.getLength(); i++) {
                ((SvgAnimatedLong) list.getItem(i)).setBaseValue(((SvgAnimatedLong)valuesList.getItem(i)).getBaseValue());
            }
            // Items are removed from the end, so the updated prefix keeps its indices. Example:
            // held length 5, incoming length 2 removes index 4, then index 3, and stops at length
            // 2.
            while (list.getLength() != valuesList.getLength()) {
                list.removeItemAt(list.getLength() - 1l);
            }
        }
    }

    @Override
    protected AnimatedValue createProperty(Object baseValue, ValueGetter valueGetter) {
        return createValue((Long) baseValue, valueGetter);
    }

    @Override
    protected void applyValue(Object value) {
        // The value must be an ItemCollection that is also an ElementList, because applyValues
        // casts it again.
        applyValues((ItemCollection) value);
    }
}
