/*
 * A ColorValue that also remembers the literal it was written with, exposed by overriding
 * getLiteral. Serialization and equality are inherited unchanged, so the literal has no effect on
 * either.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class NamedColorValue extends ColorValue
{
    private final String literal;
    
	/**
	 * Like the ColorValue three-channel constructor, this fills the color space with
	 * CssValues.Defaults.oneLength1.
	 */
	public NamedColorValue(final CssUnitValue channel1, final CssUnitValue channel2, final CssUnitValue channel3, final String literal) {
        this(CssValues.Defaults.oneLength1, channel1, channel2, channel3, literal);
    }
    
    public NamedColorValue(final CssUnitValue colorSpace, final CssUnitValue channel1, final CssUnitValue channel2, final CssUnitValue channel3, final String literal) {
        super(colorSpace, channel1, channel2, channel3);
        // May be null; getLiteral then returns null, just as for a plain ColorValue.
        this.literal = literal;
    }
    
    @Override
	public String getLiteral() {
        return this.literal;
    }
}
