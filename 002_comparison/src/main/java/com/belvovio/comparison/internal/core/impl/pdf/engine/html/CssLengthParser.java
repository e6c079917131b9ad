/*
 * Turns CSS length text such as "12px", "1.5em" or "50%" into numbers or Length objects. Every
 * parser uses the same pattern: a signed decimal with an optional unit suffix. It takes the number
 * from group 1 and chooses the conversion by the lower-cased suffix's index in the shared units
 * set. parseLength and parseLengthWithContext write into result[0] and return whether the text
 * matched, while parseValues and parseValue build Length objects and fall back to a zero length
 * for empty input.
 */
package com.belvovio.comparison.internal.core.impl.pdf.engine.html;

import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.MathUtil;
import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.impl.pdf.engine.collections.List2;
import com.belvovio.comparison.internal.core.impl.pdf.engine.dom.FontSource;
import com.belvovio.comparison.internal.core.impl.pdf.engine.drawing.Graphics;
import com.belvovio.comparison.internal.core.impl.pdf.engine.drawing.StringValue;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.FontInfoCache;
import com.belvovio.comparison.internal.core.impl.pdf.engine.globalization.Culture;
import com.belvovio.comparison.internal.core.impl.pdf.engine.interop.CssUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.interop.FontStyleSet;
import com.belvovio.comparison.internal.core.impl.pdf.engine.regex.Regex;
import com.belvovio.comparison.internal.core.impl.pdf.engine.regex.RegexMatch;
import com.belvovio.comparison.internal.core.impl.pdf.engine.regex.RegexMatchCollection;
import com.belvovio.comparison.internal.core.impl.pdf.engine.units.Length;
import com.belvovio.comparison.internal.core.impl.pdf.engine.units.RelativeLength;
import com.belvovio.comparison.internal.core.impl.pdf.engine.units.UnitLength;

public class CssLengthParser
    {
        /**
         * Ten ascending font sizes, from 16.0 up to 83, exposed as a public static array.
         */
        public static float[] fontSizes = new float[]
            {
                16.0f,19.5f,22.5f,27.5f,33.5f,39.5f,48f,56.5f,68.5f,83f
            };

        /**
         * Horizontal resolution of a graphics object created once when the class loads;
         * pointsToPixels is the only method here that reads it.
         */
        private static float dpi = Graphics.create(new StringValue(1, 1)).getDpiX();
        /**
         * The switch cases in all three parsers depend on this order: px 0, pt 1, em 2, % 3, ex 4,
         * in 5, cm 6, mm 7, pc 8. Reordering the set changes every conversion.
         */
        private static final FontStyleSet units = new FontStyleSet(
                "px", "pt", "em",
                "%", "ex", "in",
                "cm", "mm", "pc");

        /**
         * Needs a non-null value, a result array of at least one slot, and a non-null context on
         * the "larger" and em paths. Percent is taken of parentSize, and em of parentSize or the
         * context font's size.
         */
        public static boolean parseLengthWithContext(String value, float[] result, float parentSize, FontSource context) 
        {
            ArgumentChecks.checkNotNull((Object) value, "value");
        
            String expandedValue = value;
        
            // "larger" is replaced by the parent's font size text, so it yields that size, run
            // through the same unit handling below.
            if ("larger".equals(value)) 
            {
                expandedValue = context.getParent().getStyle().getFontSize().toString();
            }
        
            // Units without a case below, pt among them, leave the parsed number unchanged.
            if (Regex.isMatch(expandedValue,"([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?")) 
            {
                RegexMatch match = Regex.match(expandedValue, "([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?");
        
                Object length = NumericParser.tryParse(match.getGroups().get(1).getValue());
                // A number that fails to parse returns false and leaves result[0] as it was.
                if (length == null)
                {
                    return false;
                }
                
                result[0] = (float)length;
                
                String measurement = StringUtils.toLower(match.getGroups().get(2).getValue(),
                        Culture.getInvariant());
                switch (units.indexOf(measurement)) {
                    case 3: // %
                        // With parentSize 20, "50%" gives 20 * 0.5 = 10.
                        result[0] = percentOf(result[0], parentSize);
                        break;
        
                    case 2:
                        // The em base stays parentSize unless the context font's size unit is 1,
                        // in which case it comes from FontInfoCache. With a base of 10, "2em"
                        // gives 20.
                        float sourceSize = parentSize;
                        if (context.getFont() != null) 
                        {
                            if(context.getFont().getSizeUnit() == 1)
                            {
                                FontInfoCache fic = new FontInfoCache(context.getFont()); 
                                sourceSize = fic.getFontSize();
                            } 
                        }

                        result[0] = scaleValue(result[0], sourceSize);
                        break;
        
                    case 0:
                        // "16px" gives 16 * 0.75 = 12.
                        result[0] = pixelsToPoints(result[0]);
                        break;
                }
                // True for any match, including units that fell through the switch.
                return true;
            }
            return false;
        }
        
        /**
         * With no base sizes available, percent and em are both taken of 12. Null or empty input
         * sets result[0] to 0 and returns false.
         */
        public static boolean parseLength(String value, float[] result) {
            if (StringUtils.isNullOrEmpty(value)) {
                result[0] = 0;
                return false;
            }
        
            if (Regex.isMatch(value,"([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?")) {
                RegexMatch match = Regex.match(value,
                        "([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?");
                Object length = NumericParser.tryParse(match.getGroups().get(1).getValue());
                if (length == null)
                    return false;
                
                result[0] = (float)length;
        
                String units = StringUtils.toLower(match.getGroups().get(2).getValue(),
                        Culture.getInvariant());
                switch (CssLengthParser.units.indexOf(units)) {
                    case 3: // %
                        // "150%" gives 150 / 100 * 12 = 18.
                        result[0] = percentToPoints(result[0]);
                        break;
        
                    case 2:
                        // No base size is known here, so em is taken of 12, so 1.5em gives 18.
                        result[0] = scaleValue(result[0], 12);
                        break;
        
                    case 0:
                        result[0] = pixelsToPoints(result[0]);
                        break;
                }
                return true;
            }
            return false;
        }
        
        /**
         * Takes percent of 12 and passes it to MathUtil.round with 1, so 50 gives 6.
         */
        public static float percentToPoints(float percent) {
            return (float)MathUtil.round((percent / 100 * 12), (short)1);
        }
        
        /**
         * Returns x percent of y, so percentOf(25, 80) is 80 * 0.25 = 20.
         */
        public static float percentOf(float x, float y) {
            return y * (x / 100);
        }
        
        public static float scaleValue(float sourceValue, float sourceScale) {
            return sourceValue * sourceScale;
        }
        
        public static float pixelsToPoints(float pixels) {
            // 8 pixels give 6 points.
            return pixels * 0.75f;
        }
        
        /**
         * Collects every match in the string, so "10px 2em" yields two lengths. A number that
         * fails to parse adds a zero length rather than being skipped, which keeps positions
         * aligned with the matches.
         */
        public static List2<Length> parseValues(String value) {
            List2<Length> lengths = new ArrayList2<Length>();
            if (StringUtils.isNullOrEmpty(value)) {
                lengths.addItem(new UnitLength(14, 0.0));
                return lengths;
            }
        
            RegexMatchCollection matches = Regex.matches(value,
                    "([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?");
        
            for (int i = 0; i < matches.getCount(); i++) {
                RegexMatch matchItem = matches.get(i);
                if (matchItem.isSuccess()) {
                    Object length = NumericParser.tryParse(matchItem.getGroups().get(1)
                            .getValue());
                    if (length == null)
                       lengths.addItem(new UnitLength(14, 0.0)); 
                    else
                    {
	                    String measurement = StringUtils.toLower(matchItem.getGroups().get(2).getValue(),
	                            Culture.getInvariant());
	                    float fLength = (Float)length;
	                    Length parsedLength;
	                    // em and ex become RelativeLength values against a base UnitLength of 12.
	                    // Each other listed unit maps to its own UnitLength kind, and anything
	                    // unlisted falls to default, which uses the same kind as pt.
	                    switch (units.indexOf(measurement)) {
	                        case 0:
	                            parsedLength = new UnitLength(15, fLength);
	                            break;
	        
	                        case 1:
	                            parsedLength = new UnitLength(14, fLength);
	                            break;
	        
	                        case 2:
	                            parsedLength = new RelativeLength(1, fLength, new UnitLength(14, 12.0));
	                            break;
	        
	                        case 4:
	                            parsedLength = new RelativeLength(2, fLength, new UnitLength(14, 12.0));
	                            break;
	        
	                        case 3:
	                            parsedLength = new UnitLength(27, fLength);
	                            break;
	        
	                        case 5:
	                            parsedLength = new UnitLength(12, fLength);
	                            break;
	        
	                        case 6:
	                            parsedLength = new UnitLength(9, fLength);
	                            break;
	        
	                        case 7:
	                            parsedLength = new UnitLength(10, fLength);
	                            break;
	        
	                        case 8:
	                            parsedLength = new UnitLength(13, fLength);
	                            break;
	        
	                        default:
	                            parsedLength = new UnitLength(14, fLength);
	                            break;
	                    }
	                    lengths.addItem(parsedLength);
                    }
                }
            }
            return lengths;
        }

        /**
         * Empty text, "auto", "inherit" (compared with mode 5) and text with no match all give the
         * same zero length. Otherwise the first parsed length is returned.
         */
        public static Length parseValue(String value)
        {
            if (StringUtils.isNullOrEmpty(value))
            {
                return new UnitLength(14, 0.0); 
            }

            if (StringUtils.areEqual(value, "auto", (short) 5))
            {
                return new UnitLength(14, 0.0);
            }
            
            if (StringUtils.areEqual(value, "inherit", (short) 5))
            {
                return new UnitLength(14, 0.0);
            }

            List2<Length> lengths = parseValues(value);

            if (lengths.size() == 0)
            {
                return new UnitLength(14, 0.0);
            }

            return lengths.get_Item(0);
        }

        public static float toFloatValue(Length length)
        {
            // Converts the length to kind 14 first, then reads it as a float through CssUtils.
            return CssUtils.toFloat(length.convertTo(14), 14);
        }

        public static float pointsToPixels(float points)
        {
            // Equals points * dpi / 72, so at dpi 96, 12 points give 16 pixels.
            return points / (72f / dpi);
        }

}
