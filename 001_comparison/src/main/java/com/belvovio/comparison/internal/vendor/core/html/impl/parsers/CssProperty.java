/*
 * Abstract base for the CSS property parsers in this package. Subclasses supply the name, kind,
 * inheritance flag, initial value and a parse method that turns one CssReader token into a
 * CssValue. Shared helpers expand short item lists to four entries, build ParseErrors exceptions
 * for callers to throw, and test a value's unit type.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.core.markup.html.styling.kinds.PropertyKind;
import com.belvovio.comparison.internal.core.markup.html.styling.parser.CssParseException;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.delegates.Reflection;
import com.belvovio.comparison.internal.core.markup.html.styling.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.markup.html.styling.runtime.system.collections.generic.ItemSet;

public abstract class CssProperty {

    /**
     * Only a null value is replaced, and it is replaced by the subclass's initial value. A
     * non-null value is returned unchanged, and the element, context, name, style and index do not
     * affect the result.
     */
    public CssValue computeValue(XmlElement2 element, ParseContext context, String propertyName, CssStyle style, CssValue value, int index) {
        if (value == null)
            return getInitialValue();
        return value;
    }

    // Expands one to three values to four entries, filling the missing ones from the given values
    protected static <T> ItemSet<T> expandToFour(Class<T> clz, ItemSet<T> value) {
        // The given items go into slots 0 onward, and the switch then fills the rest: [a] gives
        // [a,a,a,a], [a,b] gives [a,b,a,b], [a,b,c] gives [a,b,c,b], and four items stay as
        // copied.
        T[] items = Reflection.createArray(clz, 4);
        value.copyToTArray(items, 0);
        switch (value.size()) {
            case 1:
                items[3] = items[2] = items[1] = value.get_Item(0);
                break;
            case 2:
                items[2] = value.get_Item(0);
                items[3] = value.get_Item(1);
                break;
            case 3:
                items[3] = value.get_Item(1);
                break;
            case 4:
                break;
            default:
                break;
        }
        return ArrayHelper.asList(items);
    }

    /**
     * These helpers return the exception instead of throwing it, so callers write throw
     * identifierError(...) and each switch branch visibly ends.
     */
    protected static CssParseException identifierError(String stringValue) {
        return ParseErrors.invalidIdentifier(stringValue);
    }

    protected static CssParseException unitError(short unitType) {
        return ParseErrors.unsupportedLexicalUnit(unitType);
    }

    protected static CssParseException readerValueError(CssReader reader) {
        return ParseErrors.invalidPropertyValue(reader.toString());
    }

    protected static CssParseException valueError(String value) {
        return ParseErrors.invalidPropertyValue(value);
    }

    protected static CssParseException functionError(String stringValue) {
        return ParseErrors.malformedFunction(stringValue);
    }

    protected boolean hasUnitType23(CssValue value) {
        // The low 16 bits of the node kind must equal 1 before the cast to CssUnitValue, so a
        // value of any other kind returns false instead of failing the cast.
        if ((value.getNodeKind() & 0xFFFF) != 1)
            return false;
        return ((CssUnitValue) value).getUnitType() == 23;
    }

    public abstract String getPropertyName();

    public abstract PropertyKind getKind();

    public abstract boolean isInherited();

    public abstract CssValue getInitialValue();

    public abstract CssValue parse(CssReader reader, ParseContext context);

}
