/*
 * Turns a CSS value list into a property node of text items. Each item's CSS text is normalized,
 * wrapped as a string value and appended to a PropertyWriter in list order. The method returns
 * what PropertyWriter.DEFAULT.copy gives for the filled writer, cast back to PropertyWriter.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssvalue;

import com.belvovio.comparison.internal.lib.html.core.engine.common.system.Disposable;
import com.belvovio.comparison.internal.lib.html.core.engine.common.system.StringUtils;
import com.belvovio.comparison.internal.lib.html.core.engine.common.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StringValues;
import com.belvovio.comparison.internal.lib.html.core.engine.values.PropertyWriter;
import com.belvovio.comparison.internal.lib.html.core.engine.values.StyleNode;
import com.belvovio.comparison.internal.lib.html.core.engine.context.StyleContext;
import com.belvovio.comparison.internal.lib.html.core.engine.converter.ConverterBase;

import java.util.Iterator;

public class CompositeTextValueConverter extends ConverterBase {
    public CompositeTextValueConverter(int type) {
        super(type);
    }

    @Override
    protected StyleNode convertValue(CssValue value, StyleContext context) {
        PropertyWriter writer = new PropertyWriter();
        // The incoming value is viewed as a CssValueList through TypeUtils.asType, so callers are
        // expected to pass a list here.
        Iterator<CssValue> iterator = TypeUtils.asType(value, CssValueList.class).iterator();
        Iterator<CssValue> toDispose = iterator;
        try {
            while(iterator.hasNext()) {
                CssValue item = (CssValue)iterator.next();
                writer.add(StringValues.valueOf(StringUtils.normalize(item.getCSSText())));
            }
        } finally {
            // The finally block runs whether the loop ends normally or an item throws. The
            // iterator is disposed only when it implements Disposable.
            if (TypeUtils.isType(toDispose, Disposable.class)) {
                ((Disposable)toDispose).dispose();
            }
        }

        return (PropertyWriter) PropertyWriter.DEFAULT.copy(writer);
    }
}
