/*
 * Parses and resolves the size property, whose value is either auto alone or a list of at most two
 * parts. parse walks the token chain, lets the inherited parser read each token, then checks where
 * the result may sit; resolveValue later doubles a one-item list before the base class resolves
 * it.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.engine.core.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;

public class PageSizeProperty extends NamedReferenceParser {
    /**
     * Holds auto, the two orientation words and eight paper names; parse compares its results
     * against these same constants.
     */
    private static KeywordMap<CssValue> pageSizeKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        pageSizeKeywords.put("auto", CssValues.Keywords.auto);
        pageSizeKeywords.put("landscape", CssValues.Keywords.landscape);
        pageSizeKeywords.put("portrait", CssValues.Keywords.portrait);
        pageSizeKeywords.put("a5", CssValues.Keywords.a5);
        pageSizeKeywords.put("a4", CssValues.Keywords.a4);
        pageSizeKeywords.put("a3", CssValues.Keywords.a3);
        pageSizeKeywords.put("b5", CssValues.Keywords.b5);
        pageSizeKeywords.put("b4", CssValues.Keywords.b4);
        pageSizeKeywords.put("letter", CssValues.Keywords.letter);
        pageSizeKeywords.put("legal", CssValues.Keywords.legal);
        pageSizeKeywords.put("ledger", CssValues.Keywords.ledger);
    }

    @Override
    public String getPropertyName() {
        return "size";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.SIZE;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.Keywords.auto;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return pageSizeKeywords;
    }

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        // Never exceeds two items, since both branches throw once it is full.
        CssValueList result = new CssValueList();
        // One flag per group, so landscape followed by portrait throws even though the list still
        // has room.
        boolean orientationSeen = false;
        boolean paperSizeSeen = false;
        while (reader != null) {
            switch (reader.getType()) {
                case 35:
                    CssValue value = super.parse(reader, context);
                    // auto is returned by itself, dropping the list, and only when no component or
                    // token follows it.
                    if (CssValue.isEqual(value, CssValues.Keywords.auto)) {
                        if (reader.getNextComponent() == null && reader.getNext() == null)
                            return value;
                        throw invalidToken(reader.getType());
                    }
                    // A keyword is kept only while the list has room and the next component is
                    // absent or also type 35. Example: a4 then landscape gives [a4, landscape]; a4
                    // then a3 throws on a3 because paperSizeSeen is already set.
                    if (result.getLength() != 2 && (reader.getNextComponent() == null || reader.getNextComponent().getType() == 35)) {
                        if (CssValue.isEqual(value, CssValues.Keywords.portrait) || CssValue.isEqual(value, CssValues.Keywords.landscape)) {
                            if (orientationSeen)
                                throw invalidToken(reader.getType());
                            orientationSeen = true;
                        } else {
                            if (paperSizeSeen)
                                throw invalidToken(reader.getType());
                            paperSizeSeen = true;
                        }

                        result.addItem(value);
                        break;
                    }
                    throw invalidToken(reader.getType());
                default:
                    // Mirror rule for other values: a third one, or one followed by a type-35
                    // component, throws, so two such values in a row form the list.
                    if (result.getLength() == 2 || (reader.getNextComponent() != null && reader.getNextComponent().getType() == 35))
                        throw invalidToken(reader.getType());
                    result.addItem(super.parse(reader, context));
                    break;
            }
            reader = reader.getNext();
        }

        return result;
    }

    @Override
    public CssValue resolveValue(XmlElement2 element, ParseContext context, String name, CssStyle style, CssValue value, int index) {
        // Only values of node kind 2 are treated as a CssValueList; anything else reaches the base
        // class unchanged.
        if (value.getNodeKind() == 2) {
            CssValueList list = (CssValueList)value;
            // a lone value (other than unit type 23) is repeated for the second dimension
            if (list.getLength() == 1 && (((CssUnitValue)list.getValue(0)).getUnitType() & 0xffff) != 23) {
                // Appends the same object, changing the list in place: [v] becomes [v, v]. The
                // mask keeps only the low 16 bits of the unit type for the comparison.
                list.addItem(list.getValue(0));
            }
        }

        return super.resolveValue(element, context, name, style, value, index);
    }
}
