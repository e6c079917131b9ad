/*
 * Reads and writes an element described entirely by attributes: blur, start and end alpha and
 * position, distance, direction, fade direction, scale, skew, alignment and a rotation flag. The
 * reader constructor keeps the field defaults, converts each attribute present from its file unit
 * to the field's unit, and skips child elements. writeElement reverses each conversion and omits
 * any attribute whose value equals its default, so a freshly built instance writes an element with
 * no attributes. Percent-style amounts go through parseAmount and writeFloatAttribute, and their
 * written text form depends on the writer's usePercent flag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.NumberConverter;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.XmlReader;

public class GradientFill2
        extends OdfElementBase {
    // Blur radius, points (12700 EMU each)
    private double blurRadius = 0.0;
    // Start alpha in %
    private float startAlpha = 100.0f;
    // Start position in %
    private float startPosition = 0.0f;
    // End alpha in %
    private float endAlpha = 0.0f;
    // End position in %
    private float endPosition = 100.0f;
    // Distance, points (12700 EMU each)
    private double distance = 0.0;
    // Direction, degrees
    private float direction = 0.0f;
    // Fade direction, degrees
    private float fadeDirection = 90.0f;
    // Horizontal scale, %
    private float scaleX = 100.0f;
    // Vertical scale, %
    private float scaleY = 100.0f;

    /**
     * Skew angles are in degrees, read and written in 60000ths of a degree like direction.
     */
    private float skewX = 0.0f;

    private float skewY = 0.0f;

    /**
     * -1 marks that no algn attribute was read, or that it was empty.
     */
    private byte alignment = -1;

    /**
     * Defaults to true, so only a false value is ever written, as rotWithShape="0".
     */
    private boolean rotateWithShape = true;
    private static final NameIndex PROPERTY_NAMES;

    public GradientFill2(XmlReader reader) {
        // Fields keep their initializer defaults for any attribute the reader does not supply.
        this();
        parseAttributes(reader, new AttributeHandler() {
            public boolean handleAttribute(String name, String value, boolean isEmpty) {
                boolean handled = true;
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0:
                        // blurRad is in EMU; dividing by 12700 gives points, for example 25400
                        // becomes 2.0.
                        blurRadius = NumberConverter.parseDouble(value) / 12700.0;
                        break;
                    case 1:
                        // For example, stA="75000" becomes 75.0 through parseAmount, and stA="75%"
                        // also becomes 75.0.
                        startAlpha = parseAmount(value);
                        break;
                    case 2:
                        startPosition = parseAmount(value);
                        break;
                    case 3:
                        endAlpha = parseAmount(value);
                        break;
                    case 4:
                        endPosition = parseAmount(value);
                        break;
                    case 5:
                        distance = NumberConverter.parseDouble(value) / 12700.0;
                        break;
                    case 6:
                        // Angles are stored in 60000ths of a degree and read as integers, for
                        // example dir="5400000" becomes 90.0.
                        direction = NumberConverter.parseInt(value) / 60000.0f;
                        break;
                    case 7:
                        fadeDirection = NumberConverter.parseInt(value) / 60000.0f;
                        break;
                    case 8:
                        scaleX = parseAmount(value);
                        break;
                    case 9:
                        scaleY = parseAmount(value);
                        break;
                    case 10:
                        skewX = NumberConverter.parseInt(value) / 60000.0f;
                        break;
                    case 11:
                        skewY = NumberConverter.parseInt(value) / 60000.0f;
                        break;
                    case 12:
                        // An empty algn leaves alignment at -1, which writeElement treats as not
                        // set.
                        if (!isEmpty)
                            alignment = RectAlignment.parseAlignment(value);
                        break;
                    case 13:
                        rotateWithShape = NumberConverter.parseBoolean(value);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });

        // Only attributes are read here; any child elements are skipped.
        skipChildren(reader);
    }

    public GradientFill2() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // Points are turned back into EMU and rounded, for example 2.0 points writes 25400.
        if (blurRadius != 0.0)
            writer.writeAttribute("blurRad", NumberConverter.toXmlValue(TypeChecks.formatDouble(Double.valueOf(MathUtil.round(blurRadius * 12700.0)), 14)));
        writeFloatAttribute(writer, "stA", startAlpha, 100.0f);
        writeFloatAttribute(writer, "stPos", startPosition, 0.0f);
        writeFloatAttribute(writer, "endA", endAlpha, 0.0f);
        writeFloatAttribute(writer, "endPos", endPosition, 100.0f);
        if (distance != 0.0)
            writer.writeAttribute("dist", NumberConverter.toXmlValue(TypeChecks.formatDouble(Double.valueOf(MathUtil.round(distance * 12700.0)), 14)));
        if (direction != 0.0f)
            writer.writeAttribute("dir", NumberConverter.intToString(TypeChecks.roundToInt(MathUtil.round(direction * 60000.0f), 14)));
        if (fadeDirection != 90.0f)
            writer.writeAttribute("fadeDir", NumberConverter.intToString(TypeChecks.roundToInt(MathUtil.round(fadeDirection * 60000.0f), 14)));
        writeFloatAttribute(writer, "sx", scaleX, 100.0f);
        writeFloatAttribute(writer, "sy", scaleY, 100.0f);
        if (skewX != 0.0f)
            writer.writeAttribute("kx", NumberConverter.intToString(TypeChecks.roundToInt(MathUtil.round(skewX * 60000.0f), 14)));
        if (skewY != 0.0f)
            writer.writeAttribute("ky", NumberConverter.intToString(TypeChecks.roundToInt(MathUtil.round(skewY * 60000.0f), 14)));
        // Both 7 and the unset marker -1 leave algn out of the output.
        if (alignment != 7 && alignment != -1)
            writer.writeAttribute("algn", RectAlignment.formatAlignment(alignment));
        // Inside this branch the flag is false, so the attribute is always written as "0".
        if (!rotateWithShape)
            writer.writeAttribute("rotWithShape", rotateWithShape ? "1" : "0");
        writer.endElement();
    }

    public final double getBlurRadius() {
        return blurRadius;
    }

    public final void setBlurRadius(double value) {
        blurRadius = value;
    }

    public final float getStartAlpha() {
        return startAlpha;
    }

    public final void setStartAlpha(float value) {
        startAlpha = value;
    }

    public final float getStartPosition() {
        return startPosition;
    }

    public final void setStartPosition(float value) {
        startPosition = value;
    }

    public final float getEndAlpha() {
        return endAlpha;
    }

    public final void setEndAlpha(float value) {
        endAlpha = value;
    }

    public final float getEndPosition() {
        return endPosition;
    }

    public final void setEndPosition(float value) {
        endPosition = value;
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double value) {
        distance = value;
    }

    public final float getDirection() {
        return direction;
    }

    public final void setDirection(float value) {
        direction = value;
    }

    public final float getFadeDirection() {
        return fadeDirection;
    }

    public final void setFadeDirection(float value) {
        fadeDirection = value;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float value) {
        scaleX = value;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float value) {
        scaleY = value;
    }

    public final float getSkewX() {
        return skewX;
    }

    public final void setSkewX(float value) {
        skewX = value;
    }

    public final float getSkewY() {
        return skewY;
    }

    public final void setSkewY(float value) {
        skewY = value;
    }

    public final byte getAlignment() {
        return alignment;
    }

    public final void setAlignment(byte value) {
        alignment = value;
    }

    public final boolean isRotateWithShape() {
        return rotateWithShape;
    }

    public final void setRotateWithShape(boolean value) {
        rotateWithShape = value;
    }

    /**
     * An amount ending in '%' is read as a plain percent number; otherwise the number is taken in
     * thousandths of a percent, so "50000" and "50%" both give 50.0. An empty string makes
     * charAt(-1) throw StringIndexOutOfBoundsException.
     */
    private static float parseAmount(String value) {
        if (value.charAt(value.length() - 1) == '%')
            return (float) NumberConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1));
        return NumberConverter.parseFloat(value) / 1000.0f;
    }

    /**
     * Skips a value equal to its default. Otherwise it writes the percent text form when
     * writer.usePercent is set, or else the value times 1000 rounded to an int, for example 75.0
     * becomes "75000". Because the comparison is exact, a value that differs from the default only
     * by float rounding is still written.
     */
    private static void writeFloatAttribute(XmlWriter writer, String name, float value, float defaultValue) {
        if (value != defaultValue) {
            if (writer.usePercent) {
                writer.writeAttribute(name, StringUtil.concat(NumberConverter.toPlainString(value), "%"));
            } else {
                writer.writeAttribute(name, NumberConverter.intToString(TypeChecks.roundToInt(MathUtil.round(value * 1000.0f), 14)));
            }
        }
    }

    static {
        PROPERTY_NAMES = new NameIndex("blurRad", "stA", "stPos", "endA", "endPos", "dist", "dir", "fadeDir", "sx", "sy", "kx", "ky", "algn", "rotWithShape");
    }
}
