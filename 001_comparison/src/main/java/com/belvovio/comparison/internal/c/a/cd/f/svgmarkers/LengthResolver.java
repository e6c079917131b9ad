/*
 * Turns a length string into a double. It splits off a unit suffix, parses the number with the
 * invariant culture and multiplies by the unit's pixel factor. Percent values of known attributes
 * are then scaled by a viewport dimension. Unit factors are read from ScreenUnits once, when the
 * instance is created. Results are memoised per instance, keyed by the raw string, except em and %
 * results, which depend on context or viewport. offset and size build the fallback viewport used
 * when the caller passes an empty Border. An unparsable number or any RuntimeException yields 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.lib.graphics.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DoubleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.lib.graphics.cad.core.rendering.ElementContext;
import com.belvovio.comparison.internal.lib.graphics.cad.core.utils.KeyIndex;
import com.belvovio.comparison.internal.lib.graphics.cad.core.utils.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Converts SVG length values with units to pixels.
class LengthResolver {
    /**
     * Keyed only by the raw input string, so it may only hold values that depend on nothing but
     * that string.
     */
    private final Dictionary2<String, Double> lengthCache = new Dictionary2<>();
    /**
     * Attribute names whose percentages are taken of the viewport width, the height, or the
     * normalised diagonal, in that order.
     */
    private final List<String> horizontalNames = Arrays.asList("x", "width");
    private final List<String> verticalNames = Arrays.asList("y", "height");
    private final List<String> diagonalNames = Collections.singletonList("xy");
    private float offset = 0.0F;
    /**
     * These factors are fixed when the instance is created; px and unitless values take no switch
     * case and keep the number as parsed.
     */
    private float pixelSize = ScreenUnits.getPixelScale();
    private float inchSize = ScreenUnits.getPixelsPerInch();
    private float centimeterSize = ScreenUnits.getPixelsPerCentimeter();
    private float millimeterSize = ScreenUnits.getPixelsPerMillimeter();
    private float picaSize = ScreenUnits.getPixelsPerPica();
    private float pointSize = ScreenUnits.getPixelsPerPoint();
    private float size = 0.0F;
    /**
     * The switch below matches by position: 2 pt, 3 em, 4 ex, 5 %, 6 in, 7 cm, 8 mm, 9 pc; "" and
     * px fall through unchanged.
     */
    private static final KeyIndex units = new KeyIndex("", "px", "pt", "em", "ex", "%", "in", "cm", "mm", "pc");

    public float getOffset() {
        return this.offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float getSize() {
        return this.size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    final double resolveLength(String value, String attributeName, ElementContext context) {
        // Passing a copy of the empty Border makes percent values use the viewport built from
        // offset and size.
        return this.resolveLength(value, attributeName, context, Border.EMPTY.copy());
    }

    final double resolveLength(String value, String attributeName, ElementContext context, Border viewport) {
        new CultureInfo2("en-US");

        String unit;
        String number;
        double length;
        try {
            // A cache hit returns before any parsing; only cacheable units are ever stored.
            if (this.lengthCache.containsKey(value)) {
                return (Double) this.lengthCache.get_Item(value);
            }

            unit = StringUtils.EMPTY;
            number = value;
            double[] parsed;
            boolean failed;
            // a two-character suffix that is not numeric is taken as the unit
            if (value.length() >= 3) {
                // A length of at least 3 leaves at least one character in front of the
                // two-character suffix.
                String suffix = StringUtils.substring(value, value.length() - 2, 2);
                parsed = new double[]{0.0D};
                // Dots are trimmed so that values like "1.5" (suffix ".5") and "12." (suffix "2.")
                // still count as numeric and keep no unit; "12pt" fails here and splits into "12"
                // and "pt".
                failed = !NumberUtils.tryParse(StringUtils.trim(suffix, new char[]{'.'}), parsed);
                double parsedSuffix = parsed[0];
                if (failed) {
                    unit = StringUtils.substring(value, value.length() - 2, 2);
                    number = StringUtils.substring(value, 0, value.length() - 2);
                }
            }

            // Runs after the two-character check and overrides it; "50%" first splits into "5" and
            // "0%", and this resets it to "50" and "%".
            if (StringUtils.endsWith(value, "%")) {
                unit = StringUtils.substring(value, value.length() - 1, 1);
                number = StringUtils.substring(value, 0, value.length() - 1);
            }

            DoubleParser initial = TypeUtils.castToDecimal(0, 9).copy();
            DoubleParser[] parsedNumber = new DoubleParser[]{initial};
            // Commas become dots so that "1,5" parses as 1.5; a parse failure returns 0 without
            // caching.
            failed = !DoubleParser.tryParse(StringUtils.replace(number, ',', '.'), 167, CultureInfo2.getInvariantCulture(), parsedNumber);
            DoubleParser result = parsedNumber[0];
            if (failed) {
                return 0.0D;
            }

            length = TypeUtils.castToDouble(result, 15);
            boolean cacheable = true;
            switch (units.indexOf(unit)) {
                case 2:
                    // If the device reports 96 DPI, pointSize is 96/72, so 12pt gives 16.
                    length *= (double) this.pointSize;
                    break;
                case 3:
                    double fontSize = 1.0D;
                    // The context's font-size is resolved recursively with the default 1 as base;
                    // the attribute check stops font-size from recursing into itself.
                    if (!"font-size".equals(attributeName) && context != null && context.attributes.containsKey("font-size")) {
                        fontSize = this.resolveLength(context.attributes.getValue("font-size").toString(), "font-size", context);
                    }

                    length *= fontSize;
                    // Em results depend on the attribute and context, so they are kept out of the cache.
                    cacheable = false;
                    break;
                case 4:
                    length /= 4.305540084838867D;
                    break;
                case 5:
                    // Only a font-size percentage is resolved here, against
                    // HeaderOnlyRecordData.defaultFontSize; other percentages keep the raw number
                    // until the viewport step.
                    if ("font-size".equals(attributeName)) {
                        length *= (double) (HeaderOnlyRecordData.defaultFontSize / 100.0F);
                    }

                    // Percent results depend on the viewport, so they are not cached.
                    cacheable = false;
                    break;
                case 6:
                    length *= (double) this.inchSize;
                    break;
                case 7:
                    length *= (double) this.centimeterSize;
                    break;
                case 8:
                    length *= (double) this.millimeterSize;
                    break;
                case 9:
                    length *= (double) this.picaSize;
            }

            // The cache stores the value before viewport scaling.
            if (cacheable) {
                this.lengthCache.addItem(value, length);
            }

            // An empty viewport is replaced by one built from offset and size.
            if (viewport.isEmpty()) {
                viewport = new Border(this.offset, this.size);
            }

            // An attribute in none of the three lists keeps the raw percentage number; for
            // example, "50%" on "r" returns 50.
            if (StringUtils.endsWith(value, "%")) {
                if (this.horizontalNames.contains(attributeName)) {
                    length *= (double) (viewport.getWidth() / 100.0F);
                }

                if (this.verticalNames.contains(attributeName)) {
                    length *= (double) (viewport.getHeight() / 100.0F);
                }

                if (this.diagonalNames.contains(attributeName)) {
                    // The diagonal is sqrt(w²+h²)/sqrt(2); with w=300 and h=400 it is about 353.6,
                    // so 50% gives about 176.8.
                    length *= (double) ((float) (MathUtils.sqrt((double) (viewport.getWidth() * viewport.getWidth() + viewport.getHeight() * viewport.getHeight())) / MathUtils.sqrt(2.0D)) / 100.0F);
                }
                return length;
            } else {
                return length;
            }
        } catch (RuntimeException ignored) {
            // Any runtime failure returns 0, the same value a failed parse returns.
            return 0.0D;
        }
    }

    /**
     * Returns base percent of the box's width or height; with width 200 and base 25 it returns 50.
     */
    float resolvePercent(Box box, float base, boolean useWidth) {
        return (useWidth ? box.getWidth() : box.getHeight()) / 100.0F * base;
    }
}
