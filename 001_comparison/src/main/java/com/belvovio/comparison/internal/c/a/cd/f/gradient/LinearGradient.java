/*
 * Builds the linear-gradient(...) text for one gradient. The direction marker's kind chooses
 * either a corner abbreviation or an angle converted to degrees. Each stop then adds its color
 * and, for percent values, a fractional position, in the collection's iteration order. Both
 * direction and stops are dereferenced without a null check, so they must be set before toString
 * runs.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gradient;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.html.rendering.globalization.FileNameHelper;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.rendering.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.html.rendering.types.MarkerD;
import com.belvovio.comparison.internal.core.engine.html.rendering.types.UnitType;
import com.belvovio.comparison.internal.imaging.html.layout.core.values.Declaration;
import com.belvovio.comparison.internal.imaging.html.layout.core.values.Sizing;

import java.util.Iterator;

public class LinearGradient extends GradientBase {
    /**
     * Its kind selects the corner text for 0 to 3, or the angle path for 4.
     */
    private MarkerD direction;
    /**
     * Read only when the direction kind is 4; its width supplies both the number and the unit.
     */
    private Sizing angle;
    private ItemCollection<Declaration> stops;

    @Override
    public String toString() {
        String directionText;
        TextBuilder builder = new TextBuilder();
        builder.append("linear-gradient(");
        // Used for any kind outside 0 to 4.
        String fallback = StringUtils.EMPTY;
        switch (this.direction.getKind()) {
            case 0:
                directionText = "tl";
                break;
            case 1:
                directionText = "tr";
                break;
            case 2:
                directionText = "bl";
                break;
            case 3:
                directionText = "br";
                break;
            case 4:
                // Without an angle this falls through to the empty default text.
                if (this.angle != null) {
                    float degrees = 0.0f;
                    // Units 11 and 12 are converted to degrees.
                    switch (this.angle.getWidth().getUnit().getCode()) {
                        // Unit code 10 is copied unchanged as degrees; a code other than 10, 11 or
                        // 12 leaves degrees at 0.
                        case 10:
                            degrees = this.angle.getWidth().getNumber();
                            break;
                        case 11:
                            // Converts radians to degrees, so 1.5708 gives about 90.
                            degrees = (float) ((this.angle.getWidth().getNumber() * 180.0d) / 3.141592653589793d);
                            break;
                        case 12:
                            // Multiplying by 0.9 turns 100 into 90.
                            degrees = (float) (this.angle.getWidth().getNumber() * 0.9d);
                            break;
                    }
                    directionText = FloatParser.format(degrees, FileNameHelper.NUMBER_FORMAT);
                    break;
                }
            default:
                directionText = fallback;
                break;
        }
        builder.append(directionText);
        Iterator<Declaration> it = this.stops.iterator();
        while (it.hasNext()) {
            Declaration next = it.next();
            // Each stop appends ", #" followed by its selector's ARGB value, formatted with the
            // "X4" pattern.
            builder.appendFormat(", #{0}", NumberParser.format(next.getSelector().toArgb(), "X4"));
            // A position is written only for percent values; a null value or any other unit gives
            // the color alone.
            if (next.getValue() != null && next.getValue().getUnit().equals(UnitType.PERCENT)) {
                // Percent becomes a fraction, so 50 is written as 0.5.
                builder.appendFormatUsing(ByteStringConverter.FORMAT_PROVIDER, " {0}", FloatParser.format(next.getValue().getNumber() / 100.0f, FileNameHelper.NUMBER_FORMAT));
            }
        }
        builder.append(")");
        return builder.toString();
    }
}
