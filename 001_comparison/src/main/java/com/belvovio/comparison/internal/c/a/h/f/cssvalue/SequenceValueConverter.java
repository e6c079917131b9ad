/*
 * Overrides convert so that a value list of node kind 2 is turned item by item into a ValueList
 * through the base convert. Any other node kind goes straight to the base convert. A list result
 * is all-or-nothing: if the list is empty or any item fails to convert, the result is null.
 * convertValue itself always throws NotSupportedException2.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssvalue;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.lib.html.core.engine.common.system.Disposable;
import com.belvovio.comparison.internal.lib.html.core.engine.common.system.NotSupportedException2;
import com.belvovio.comparison.internal.lib.html.core.engine.common.util.TypeUtils;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StyleNode;
import com.belvovio.comparison.internal.lib.html.core.engine.values.ValueList;
import com.belvovio.comparison.internal.lib.html.core.engine.context.StyleContext;
import com.belvovio.comparison.internal.lib.html.core.engine.converter.ConverterBase;

import java.util.Iterator;

public class SequenceValueConverter extends ConverterBase {
    public SequenceValueConverter(int type) {
        super(type);
    }

    @Override
    protected StyleNode convertValue(CssValue value, StyleContext context) {
        throw new NotSupportedException2();
    }

    @Override
    public StyleNode convert(CssValue value, StyleContext context) {
        switch(value.getNodeKind()) {
            case 2:
                CssValueList list = (CssValueList)value;
                // An empty list returns null rather than an empty ValueList.
                if (list.getLength() == 0) {
                    return null;
                }

                ValueList result = new ValueList();
                Iterator<CssValue> iterator = list.iterator();
                Iterator<CssValue> toDispose = iterator;
                try {
                    while(iterator.hasNext()) {
                        CssValue item = (CssValue)iterator.next();
                        // Items go through super.convert, not this override, so a nested list item
                        // is not expanded again here.
                        StyleNode converted = super.convert(item, context);
                        // one item that cannot be converted invalidates the whole list
                        if (converted == null) {
                            // Returning from inside try still runs the finally block, so the
                            // iterator is disposed on this early exit too.
                            return null;
                        }
                        result.add(converted);
                    }
                    return result;
                } finally {
                    if (TypeUtils.isType(toDispose, Disposable.class)) {
                        ((Disposable)toDispose).dispose();
                    }
                }
            default:
                // Values of any other node kind are converted by the base class as single values.
                return super.convert(value, context);
        }
    }
}
