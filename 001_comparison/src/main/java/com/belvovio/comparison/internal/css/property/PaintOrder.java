/*
 * Defines the inherited paint-order property as an ordered list of keywords. parse runs the
 * inherited keyword parse on each reader in the chain and collects the results in input order. The
 * initial value is a one-item list holding normal.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class PaintOrder extends AbstractProperty {
    /**
     * Filled by the static initializer with normal, fill, stroke and markers; parse uses it
     * through the inherited keyword handling for every item in the list.
     */
    private static final KeywordMap<CssValueBase> keywords;
    
    static {
        keywords = new KeywordMap<CssValueBase>(CssValueBase.class);
        PaintOrder.keywords.add("normal", CssValue.normal);
        PaintOrder.keywords.add("fill", CssValue.fill);
        PaintOrder.keywords.add("stroke", CssValue.stroke);
        PaintOrder.keywords.add("markers", CssValue.markers);
    }
    
    @Override
    public String getPropertyName() {
        return "paint-order";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PAINT_ORDER;
    }
    
    @Override
    public boolean isInherited() {
        return true;
    }
    
    @Override
    public CssValueBase getInitialValue() {
        // A new list is built on each call, so callers do not share one initial instance.
        final CssValueList cssValueList = new CssValueList();
        cssValueList.addItem(CssValue.normal);
        return cssValueList;
    }
    
    @Override
    public CssValueBase parse(final CssReader reader, final ParseContext context) {
        final CssValueList cssValueList = new CssValueList();
        CssReader reader2 = reader;
        // The do-while parses the first reader before it checks getNext, so 'stroke fill' gives
        // [stroke, fill]. The number of items and any repeats are not checked here, so 'fill fill'
        // gives two items.
        do {
            cssValueList.addItem(super.parse(reader2, context));
            reader2 = reader2.getNext();
        } while (reader2 != null);
        return cssValueList;
    }
    
    @Override
    public KeywordMap<CssValueBase> getKeywords() {
        return PaintOrder.keywords;
    }
}
