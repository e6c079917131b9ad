/*
 * Parses and resolves the counter-increment property. parse accepts either the single keyword none
 * or a sequence of counter names and integers, storing names as StringValue and integers as
 * IntUnitValue with unit type 1. resolve then normalises that list into name/amount pairs,
 * supplying an increment of 1 wherever a name has no integer after it.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.engine.html.css.ids.CssPropertyId;
import com.belvovio.comparison.internal.vendor.engine.html.css.parser.CssExceptions;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class CounterIncrementProperty extends NamedReferenceParser {
    /**
     * none is the only keyword here; every other identifier is treated as a counter name.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>(CssValue.class);

    static {
        keywordValues.put("none", CssValues.none);
    }

    @Override
    public String getPropertyName() {
        return "counter-increment";
    }

    @Override
    public CssPropertyId getKind() {
        return CssPropertyId.COUNTER_INCREMENT;
    }

    @Override
    public boolean isInheritable() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.none;
    }

    @Override
    public KeywordMap<CssValue> getKeywordMap() {
        return keywordValues;
    }

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        CssValueList result = new CssValueList();
        while (reader != null) {
            switch (reader.getType()) {
                case 13:
                    // Two integers in a row cannot both belong to one name, so the whole
                    // declaration is rejected; counter-increment: a 2 3 throws.
                    if (reader.getNext() != null && reader.getNext().getType() == 13)
                        throw CssExceptions.invalidPropertyDeclaration(getPropertyName());
                    result.addItem(new IntUnitValue(reader.getIntValue(), 1));
                    break;
                case 35:
                    CssValue f = getKeywordMap().get(reader.getStringValue());
                    if (f != null) {
                        // none is valid only as the sole unit. Combined with names, as in none a
                        // or a none, it is an invalid identifier.
                        if (reader.getPrevious() == null && reader.getNext() == null) {
                            return CssValues.none;
                        }
                        throw CssExceptions.invalidIdentifier(reader.getStringValue());
                    } else {
                        result.addItem(StringValue.createString((reader.getStringValue())));
                    }
                    break;
                default:
                    throw CssExceptions.unsupportedLexicalUnit(reader.getType());
            }
            reader = reader.getNext();
        }
        return result;
    }

    @Override
    public CssValue resolve(XmlElement2 xmlElement2, ParseContext context, String pseudo, CssStyle style, CssValue value,
                            int avoidInheritFlags) {
        if (CssValue.isEqual(value, CssValues.none)) {
            return value;
        }
        // Any value other than none must be the list produced by parse.
        CssValueList list = (CssValueList) value;
        CssValueList result = new CssValueList();
        // every counter name is followed by its increment; a missing one defaults to 1
        for (int i = 0; i < list.getLength(); i++) {
            CssValue f = list.getValue(i);
            result.addItem(f);

            // Looks one item ahead. If the next item has unit type 1 in its low 16 bits, it is
            // this name's increment and is consumed by advancing i. Otherwise, or at the end of
            // the list, the default 1 is appended. For a b 2, the list [a, b, 2] becomes [a, 1, b,
            // 2].
            if (i + 1 != list.getLength()) {

                CssUnitValue unitVal = (CssUnitValue) list.getValue(i + 1);
                if ((unitVal.getUnitType() & 0xffff) == 1) {
                    f = list.getValue(i + 1);
                    result.addItem(f);
                    i++;
                    continue;
                }
            }
            result.addItem(new IntUnitValue(1, 1));
        }
        return (CssValue) result;
    }
}
