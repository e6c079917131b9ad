/*
 * Converts a CSS value list item by item into a ValueList. Each item goes back through this
 * converter's own convert method with the same context, so items take the same conversion path as
 * a single value would. The list's iterator is disposed afterwards if it is Disposable.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssvalue;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.lib.html.core.engine.common.system.Disposable;
import com.belvovio.comparison.internal.lib.html.core.engine.common.util.TypeUtils;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StyleNode;
import com.belvovio.comparison.internal.lib.html.core.engine.values.ValueList;
import com.belvovio.comparison.internal.lib.html.core.engine.context.StyleContext;
import com.belvovio.comparison.internal.lib.html.core.engine.converter.ConverterBase;

import java.util.Iterator;

public class CompositeValueConverter extends ConverterBase {
    public CompositeValueConverter(int type) {
        super(type);
    }

    @Override
    protected StyleNode convertValue(CssValue value, StyleContext context) {
        // The cast assumes a list; any other value type fails here with ClassCastException.
        CssValueList list = (CssValueList)value;
        ValueList result = new ValueList();
        Iterator<CssValue> iterator = list.iterator();
        Iterator<CssValue> toDispose = iterator;
        try {
            while(iterator.hasNext()) {
                CssValue item = (CssValue)iterator.next();
                // The converted node is passed to add without a null check. SequenceValueConverter
                // instead gives up on the whole list when an item converts to null.
                result.add(this.convert(item, context));
            }
        } finally {
            if (TypeUtils.isType(toDispose, Disposable.class)) {
                ((Disposable)toDispose).dispose();
            }
        }

        return result;
    }
}
