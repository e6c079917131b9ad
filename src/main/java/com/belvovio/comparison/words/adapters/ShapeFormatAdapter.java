/*
 * Exposes the height and the border line width and color of the format held by a ShowSetting as
 * named comparison attributes. Each call fetches getFormat() again, so reads and writes act on the
 * live format. The height accessors let exceptions propagate as they are. The four border
 * accessors log any failure under a distinct tag and rethrow it as a ComparisonException.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.core.api.words.ShowSetting;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.awt.Color;

/**
 * ShapeFormat to FormatOptions adapter class
 *
 */
public class ShapeFormatAdapter implements FormatOptions {
    /**
     * This is not checked for null. A null makes the height accessors throw a
     * NullPointerException, and the border accessors throw a ComparisonException wrapping one.
     */
    private final ShowSetting shapeFormat;

    public ShapeFormatAdapter(ShowSetting shapeFormat) {
        this.shapeFormat = shapeFormat;
    }

    /**
     * Gets the height of the shape.
     */
    @ComparisonAttribute("Height")
    public final double getHeight9() {
        // Unlike the border accessors, the height getter has no try block, so a failure surfaces
        // as the original exception.
        return shapeFormat.getFormat().getHeight();
    }

    /**
     * Sets the height of the shape.
     */
    @ComparisonAttribute(value = "Height", enabled = false)
    public final void setHeight3(double value) {
        shapeFormat.getFormat().setHeight(value);
    }

    @ComparisonAttribute("BorderLineWidth")
    public final double getBorderLineWidth() {
        // Exceptions from getFormat, getBorder or the border itself are logged and rethrown
        // wrapped. This includes a NullPointerException when either call returns null. Border
        // failures therefore reach callers as a ComparisonException.
        try {
            return shapeFormat.getFormat().getBorder().getLineWidth();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "5db0c8ca0bc3");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }

    @ComparisonAttribute(value = "BorderLineWidth", enabled = false)
    public final void setBorderLineWidth(double value) {
        try {
            shapeFormat.getFormat().getBorder().setLineWidth(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "9d3de0b66158");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }

    @ComparisonAttribute("BorderColor")
    public final Color getBorderColor() {
        try {
            return shapeFormat.getFormat().getBorder().getColor();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "b5e8805c978e");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }

    @ComparisonAttribute(value = "BorderColor", enabled = false)
    public final void setBorderColor(Color value) {
        try {
            shapeFormat.getFormat().getBorder().setColor(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "bcd2b2c8bd9a");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }

}
