/*
 * Expands the pause shorthand into pause-before and pause-after declarations. expand turns the
 * reader chain into a list and rejects a third value. It then copies a lone value to both sides
 * and adds the two declarations, in that order, through the base class's addDeclaration.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.ShorthandPropertyBase;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.external.engine.html.cssom.parser.CssReaderUtils;
import com.belvovio.comparison.internal.external.engine.html.cssom.parser.DeclarationList;
import com.belvovio.comparison.internal.external.engine.html.cssom.runtime.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class Pause extends ShorthandPropertyBase
{
    @Override
    public String getPropertyName() {
        return "pause";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PAUSE;
    }
    
    @Override
    public boolean isInherited() {
        return false;
    }
    
    @Override
    public CssValueBase getInitialValue() {
        return CssValue.zeroLength;
    }
    
    @Override
    public void expand(final ParseContext context, final DeclarationList declarations, final CssReader reader, final boolean isUserAgent) {
        // Turns the reader chain into a list whose items are the CssReader of each value, in
        // order.
        final GenericList list = CssReaderUtils.toList(reader);
        if (list.size() > 2) {
            // The error points at item 2, the first value beyond the allowed two, so for 'a b c'
            // the reader for c is reported.
            throw this.invalidValue((CssReader) list.get_Item(2));
        }
        // A single value is used for both pause-before and pause-after.
        if (list.size() == 1) {
            list.addItem(list.get_Item(0));
        }
        // With two values, the first goes to pause-before and the second to pause-after.
        this.addDeclaration(declarations, "pause-before", (CssReader) list.get_Item(0), isUserAgent);
        this.addDeclaration(declarations, "pause-after", (CssReader) list.get_Item(1), isUserAgent);
    }
}
