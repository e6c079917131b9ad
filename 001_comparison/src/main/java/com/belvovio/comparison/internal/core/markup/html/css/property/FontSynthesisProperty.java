/*
 * Describes the inherited font-synthesis CSS property, whose value is either none on its own or a
 * list of one or two of weight and style. The custom parse walks the reader chain node by node and
 * parses each identifier through the inherited parse. It collects the results in order into a
 * CssValueList. It throws parse errors for non-identifier nodes, a none with neighbours, a repeat,
 * or more than two entries.
 */
package com.belvovio.comparison.internal.core.markup.html.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.core.markup.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class FontSynthesisProperty extends AbstractProperty {
    private static final KeywordMap<CssValue> keywords = new KeywordMap<>(CssValue.class);

    static {
        keywords.put("none", CssValues.none);
        keywords.put("weight", CssValues.weight);
        keywords.put("style", CssValues.style);
    }

    @Override
    public String getPropertyName() {
        return "font-synthesis";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.fontSynthesis;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        // A new list is built on every call, so each caller gets its own default instance holding
        // weight then style.
        return new CssValueList(new CssValue[]{CssValues.weight, CssValues.style});
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return keywords;
    }

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        CssValue value;
        CssValueList values = new CssValueList();
        int size = 0;
        // Holds the previous keyword, and because at most two entries are allowed, comparing only
        // against it catches any repeat, such as weight weight.
        CssValue last = null;
        // A null reader on entry skips the loop and returns an empty list.
        while (reader != null) {
            switch (reader.getType()) {
                case 35: { // identifier
                    value = super.parse(reader, context);
                    if (CssValue.isEqual(value, CssValues.none)) {
                        // none must stand alone, so an input like none weight fails here because
                        // none has a next node.
                        if (reader.getPrevious() != null || reader.getNext() != null) {
                            throw ParseErrors.invalidIdentifier(reader.getStringValue());
                        }
                        return value;
                    } else if (CssValue.isEqual(last, value)) {
                        throw ParseErrors.invalidIdentifier(reader.getStringValue());
                    }
                    last = value;
                    size++;
                    // A third identifier, as in weight style weight, pushes size to 3 and is
                    // rejected before it is added.
                    if (size > 2) {
                        throw ParseErrors.invalidIdentifier(reader.getStringValue());
                    }
                    values.addItem(value);
                    reader = reader.getNext();
                    break;
                }
                default:
                    throw ParseErrors.unsupportedLexicalUnit(reader.getType());
            }
        }
        return values;
    }
}
