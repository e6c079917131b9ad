/*
 * Exposes a floating shape's position, size, rotation, wrap type, fill and line settings and
 * alternative text as named comparison attributes. Every getter and setter forwards to the wrapped
 * Shape2, so reads and writes act on that object directly and nothing is cached here. Each
 * property pairs a getter annotated with its attribute name and a setter annotated with the same
 * name but with enabled set to false. Only the width and height setters catch failures, logging
 * them and rethrowing them as a ComparisonException; the other accessors let exceptions pass
 * unchanged. Equality compares the current values of every property except alternative text, and
 * the hash code uses those same properties minus the colors.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.css.Shape2;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.awt.Color;
import java.util.Objects;

/**
 * Floating Shape adapter
 *
 */
public class FloatingShapeAdapter implements FormatOptions {
    /**
     * Every accessor reads and writes this shape. It is never null-checked, so a null here makes
     * the first accessor call throw a NullPointerException.
     */
    private final Shape2 shape;

    public FloatingShapeAdapter(Shape2 shape) {
        this.shape = shape;
    }

    /**
     * Gets/sets alternative text associated with the shape.
     */
    @ComparisonAttribute("AlternativeText")
    public String getAlternativeText() {
        return this.shape.getAlternativeText();
    }

    /**
     * Like every setter in this class, this one carries its getter's attribute name with enabled
     * set to false.
     */
    @ComparisonAttribute(value = "AlternativeText", enabled = false)
    public void setAlternativeText(String value) {
        this.shape.setAlternativeText(value);
    }

    /**
     * Gets the top position of the shape.
     */
    @ComparisonAttribute("Top")
    public double getTop() {
        return this.shape.getTop();
    }

    @ComparisonAttribute(value = "Top", enabled = false)
    public void setTop(double value) {
        this.shape.setTop(value);
    }

    /**
     * Gets the left position of the shape.
     */
    @ComparisonAttribute("Left")
    public double getLeft() {
        return this.shape.getLeft();
    }

    @ComparisonAttribute(value = "Left", enabled = false)
    public void setLeft(double value) {
        this.shape.setLeft(value);
    }

    /**
     * Gets a color object that represents the foreground fill color of the shape.
     */
    @ComparisonAttribute("FillColor")
    public final Color getFillColor() {
        return shape.getFillColor();
    }

    @ComparisonAttribute(value = "FillColor", enabled = false)
    public final void setFillColor(Color value) {
        shape.setFillColor(value);
    }

    /**
     * Gets a color object that represents the foreground stroke color of the shape.
     */
    @ComparisonAttribute("StrokeColor")
    public final Color getStrokeColor() {
        // Stroke is the shape's line: stroke color, visibility and weight map onto Shape2's line
        // color, line visibility and line weight.
        return shape.getLineColor();
    }

    @ComparisonAttribute(value = "StrokeColor", enabled = false)
    public final void setStrokeColor(Color value) {
        shape.setLineColor(value);
    }

    /**
     * Determines whether a shape is filled.
     */
    @ComparisonAttribute("Filled")
    public final boolean getFilled() {
        // Filled reports the fill visibility flag, not whether a fill color is set.
        return shape.isFillVisible();
    }

    @ComparisonAttribute(value = "Filled", enabled = false)
    public final void setFilled(boolean value) {
        shape.setFillVisible(value);
    }

    /**
     * Determines whether a shape is stroked.
     */
    @ComparisonAttribute("Stroked")
    public final boolean getStroked() {
        return shape.isLineVisible();
    }

    @ComparisonAttribute(value = "Stroked", enabled = false)
    public final void setStroked(boolean value) {
        shape.setLineVisible(value);
    }

    /**
     * Gets the line weight of the shape.
     */
    @ComparisonAttribute("StrokeWeight")
    public final double getStrokeWeight() {
        return shape.getLineWeight();
    }

    @ComparisonAttribute(value = "StrokeWeight", enabled = false)
    public final void setStrokeWeight(double value) {
        shape.setLineWeight(value);
    }

    /**
     * Gets width of the shape.
     */
    @ComparisonAttribute("Width")
    public final double getWidth()
    {
        return shape.getWidth();
    }

    @ComparisonAttribute(value = "Width", enabled = false)
    public final void setWidth(double value)
    {
        // Any exception from resizing is logged under a fixed tag and rethrown wrapped in a
        // ComparisonException built from the original, so a failed resize reaches callers as that
        // one exception type.
        try {
            shape.setWidth(value);
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex, "208050b264a6");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }

    /**
     * Gets height of the shape.
     */
    @ComparisonAttribute("Height")
    public final double getHeight()
    {
        return shape.getHeight();
    }

    @ComparisonAttribute(value = "Height", enabled = false)
    public final void setHeight(double value)
    {
        // This uses the same log-and-wrap path as setWidth, with its own log tag.
        try {
            shape.setHeight(value);
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex, "abdd6cb786ae");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }

    /**
     * Gets rotation of the shape.
     */
    @ComparisonAttribute("Rotation")
    public final double getRotation() {
        return shape.getRotation();
    }

    @ComparisonAttribute(value = "Rotation", enabled = false)
    public final void setRotation(double value) {
        shape.setRotation(value);
    }

    /**
     * Gets/sets the wrap type of the shape.
     */
    @ComparisonAttribute("WrapType")
    public int getWrapType() {
        return this.shape.getWrapType();
    }

    @ComparisonAttribute(value = "WrapType", enabled = false)
    public void setWrapType(int value) {
        this.shape.setWrapType(value);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing with getClass rather than instanceof means a subclass instance never equals a
        // plain FloatingShapeAdapter, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FloatingShapeAdapter other = (FloatingShapeAdapter) o;
        // Doubles are compared with ==, so 0.0 equals -0.0, but a NaN in any compared property
        // makes two distinct adapters unequal. Values are read live from both shapes, so the
        // result, like hashCode, changes whenever either shape is edited.
        return Utils.colorsEqual(this.getFillColor(), other.getFillColor())
                && Utils.colorsEqual(this.getStrokeColor(), other.getStrokeColor())
                && this.getFilled() == other.getFilled()
                && this.getStroked() == other.getStroked()
                && this.getStrokeWeight() == other.getStrokeWeight()
                && this.getWidth() == other.getWidth()
                && this.getHeight() == other.getHeight()
                && this.getRotation() == other.getRotation()
                && this.getWrapType() == other.getWrapType()
                && this.getTop() == other.getTop()
                && this.getLeft() == other.getLeft();
    }

    /**
     * Every property hashed here is also compared in equals, so equal adapters get equal hashes.
     */
    @Override
    public int hashCode() {
        // Colors are left out because Utils.colorsEqual decides their equality; adding 0.0 maps -0.0 to 0.0.
        return Objects.hash(getFilled(), getStroked(), getStrokeWeight() + 0.0, getWidth() + 0.0,
                getHeight() + 0.0, getRotation() + 0.0, getWrapType(), getTop() + 0.0, getLeft() + 0.0);
    }
}
