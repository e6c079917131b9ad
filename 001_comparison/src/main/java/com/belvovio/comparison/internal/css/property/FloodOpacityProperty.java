package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.markup.html.core.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.markup.html.core.style.kinds.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.LengthValue;

/**
	FloodOpacityProperty represents the css flood-opacity property.
 */
public class FloodOpacityProperty extends NumericValueParser
{
    /**
     * Gets css property name.
     * @return the property name
     */
    @Override
    public String getPropertyName()
    {
        return "flood-opacity";
    }

    /**
     * Gets css property type
     *
     * @return PropertyKind.FLOOD_OPACITY
     */
    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.FLOOD_OPACITY;
    }

    /**
     * Gets inheriting flag.
     * @return false

     */
    @Override
    public boolean isInherited()
    {
        return false;
    }

    /**
     * Gets initial value.
     * @return CssValues.Constants.oneLength1

     */
    @Override
    public CssValue getInitialValue()
    {
        return CssValues.Constants.oneLength1;
    }
	
	/**
	    Parses value of css opacity property.

	    @param reader  The reader to parse.
	    @param context The context to use for parsing.

	    @return The parsed CssValue object.
	 */
    @Override
    public CssValue parseValue(CssReader reader, ParseContext context)
	{
		// Only two numeric token types are accepted: one is read with getInt and the other with
		// getFloat, and both are stored with unit type 1.
		switch (reader.getType())
		{
            case 13:
                return new LengthValue(reader.getInt(), 1);
            case 14:
                return new LengthValue(reader.getFloat(), 1);
		}

        // Every other token type, keywords included, fails the parse here.
        throw ParseErrors.unsupportedLexicalUnit(reader.getType());
	}
	
	/**
     * Computes the value of flood opacity, clamped to the range from 0 to 1.
     * @param element The element to compute the value for.
     * @param context The context to use for computing the value.
     * @param pseudo  Passed on to the base computation.
     * @param style   Passed on to the base computation.
     * @param value   The value to compute.
     * @param line    Passed on to the base computation.
     * @return The computed value.
     */
    @Override
    public CssValue computeValue(XmlElement2 element, ParseContext context, java.lang.String pseudo, CssStyle style, CssValue value, int line)
	{
        // The cast assumes the base computation returns a LengthValue; any other result throws
        // ClassCastException.
        LengthValue length = (LengthValue)super.computeValue(element, context, pseudo, style, value, line);
		// The number is read in the value's own unit, so nothing is converted before the clamp.
		float opacity = length.getFloatValue(length.getUnitType());
		// Below range: -0.5 becomes the shared zero constant, not a new value.
		if (opacity < 0.0f)
            return CssValues.Constants.zeroLength1;

		// Above range: 1.7 becomes the shared one constant. Values from 0 to 1, ends included,
		// return the computed object unchanged.
		if (opacity > 1.0f)
            return CssValues.Constants.oneLength1;

		return length;
	}	
}
