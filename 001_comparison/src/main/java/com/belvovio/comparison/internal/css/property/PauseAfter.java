/*
 * Parses pause-after from a single reader token into a LengthValue chosen by reader type. Three
 * types are accepted; each keeps the token's float and adds a fixed unit code, and any other type
 * raises unsupportedLexicalUnit. The value is not inherited and starts as zeroLength.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.external.engine.html.cssom.base.CustomValueProperty;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.external.engine.html.cssom.ids.PropertyId;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.external.engine.html.dom.css.CssValueBase;
import com.belvovio.comparison.internal.external.engine.html.dom.css.values.CssValue;

public class PauseAfter extends CustomValueProperty
{
    @Override
    public String getPropertyName() {
        return "pause-after";
    }
    
    @Override
    public PropertyId getPropertyId() {
        return PropertyId.PAUSE_AFTER;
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
    public CssValueBase parse(final CssReader reader, final ParseContext context) {
        // Only the reader passed in is read, because getNext is never followed. Types 23, 31 and
        // 32 map to unit codes 2, 14 and 15 in that order.
        switch (reader.getType()) {
            case 23: {
                return new LengthValue(reader.getFloat(), 2);
            }
            case 31: {
                return new LengthValue(reader.getFloat(), 14);
            }
            case 32: {
                return new LengthValue(reader.getFloat(), 15);
            }
            default: {
                // Every other reader type ends here, and the error carries that type.
                throw ParseErrors.unsupportedLexicalUnit(reader.getType());
            }
        }
    }
}
