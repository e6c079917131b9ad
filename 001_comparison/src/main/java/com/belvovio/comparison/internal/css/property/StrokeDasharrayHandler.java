package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.engine.html.css.common.text.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.html.css.kinds.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

/**
 * stroke-dasharray property handler.
 */
public class StrokeDasharrayHandler extends NamedReferenceParser {
    /**
     * "none" is the only named reference. Any other identifier in a dash array is an error.
     */
    private static final KeywordMap<CssValue> dashArrayKeywords = new KeywordMap<CssValue>(CssValue.class);

    static {
        dashArrayKeywords.add("none", CssValues.none);
    }

    /**
     * Returns the property name.
     *
     * @return - property name
     */
    @Override
    public String getPropertyName() {
        return "stroke-dasharray";
    }

    /**
     * Returns the value kind.
     *
     * @return - one of {@see PropertyKind}.
     */
    @Override
    public PropertyKind getValueKind() {
        return PropertyKind.StrokeDasharray;
    }

    /**
     * Gets a value whether the property should be inherited.
     *
     * @return - value whether the property should be inheritable
     */
    @Override
    public boolean isInheritable() {
        return true;
    }

    /**
     * Returns the initial property value.
     *
     * @return - initial property value
     */
    @Override
    public CssValue getInitialValue() {
        return CssValues.none;
    }

    /**
     * Gets the dictionary for string mapping.
     *
     * @return - dictionary for string mapping.
     */
    @Override
    public KeywordMap<CssValue> getNamedReferences() {
        return dashArrayKeywords;
    }

    /**
     * Examines the reader for the further values starting at the reader position
     * and builds the runtime value of the property declaration.
     *
     * @param reader  the reader to parse
     * @param context the parse context
     * @return an instance of CssValue
     */
    @Override
    public CssValue parseValue(CssReader reader, ParseContext context) {
        CssValueList result = new CssValueList();
        // Walks the lexical units from the reader's position to the end of the chain. A null
        // reader gives an empty list.
        while (reader != null) {
            switch (reader.getLexicalUnitType()) {
                // Separators between the lengths add nothing to the list.
                case 0: // separator, skipped
                    break;
                case 35: // identifier
                    // The lookup lowercases the identifier first, so NONE and None match too.
                    CssValue val = (CssValue) getNamedReferences().get(StringUtils.toLowerCase(reader.getStringValue()));
                    if (val != null) {
                        // a keyword is only valid as the sole value
                        if (reader.getPreviousLexicalUnit() != null || reader.getNextLexicalUnit() != null) {
                            throw ParseErrors.invalidIdentifier(reader.getStringValue());
                        }
                        // The shared none value is returned instead of a list. Callers therefore
                        // get either CssValues.none or a CssValueList.
                        return CssValues.none;
                    }
                    throw ParseErrors.invalidIdentifier(reader.getStringValue());
                default:
                    // Every non-identifier unit goes to the base parser and becomes one list item,
                    // in source order. If the base parser throws on one unit, the whole
                    // declaration fails.
                    CssValue nv = super.parseValue(reader, context);
                    result.addItem(nv);
                    break;
            }
            reader = reader.getNextLexicalUnit();
        }
        return result;
    }
}
