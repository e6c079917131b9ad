/*
 * Parses and computes border-bottom-left-radius as a list of one or two numeric values. parse runs
 * the inherited numeric parser on each reader in the chain and rejects more than two results.
 * compute pads a single value to two before passing the list to the inherited compute, so the
 * inherited compute receives two entries.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class BorderBottomLeftRadius extends NumericValueParser {
    @Override
    public String getPropertyName() {
        return "border-bottom-left-radius";
    }

    @Override
    public PropertyId getPropertyId() {
        return PropertyId.BORDER_BOTTOM_LEFT_RADIUS;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValueBase getInitialValue() {
        // A new one-item list is built on each call, and compute later widens it to two items.
        return new CssValueList(new CssValueBase[] { CssValue.zeroLength });
    }

    @Override
    public CssValueBase parse(CssReader reader, ParseContext context) {
        final CssValueList result = new CssValueList();
        // Follows getNext until it returns null, so each value in the chain becomes one list item;
        // for example, '4px 8px' gives two items.
        for (CssReader i = reader; i != null; i = i.getNext()) {
            result.addItem(super.parse(i, context));
        }
        // Three or more values, such as '1px 2px 3px', raise an error that carries the list's CSS
        // text.
        if (result.getLength() > 2) {
            throw ParseErrors.invalidPropertyValue(result.getCSSText());
        }
        return result;
    }

    @Override
    public CssValueBase compute(XmlElement2 element, ParseContext context, String propertyName, CssStyle style, CssValueBase value, int index) {
        final CssValueList list = (CssValueList) value;
        // A single radius is used for both axes.
        if (list.getLength() == 1) {
            // Item 0 is reused as item 1, so '5px' computes like '5px 5px'; the list passed in is
            // extended in place before the inherited compute sees it.
            list.addItem(list.getValue(0));
        }
        return super.compute(element, context, propertyName, style, list, index);
    }
}
