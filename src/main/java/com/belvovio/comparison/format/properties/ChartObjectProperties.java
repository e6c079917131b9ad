package com.belvovio.comparison.format.properties;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.internal.shapes.lY;

import java.awt.Color;

/**
 * Style properties shared by shapes without text: size, fill color and line width, read from the
 * shape on each call.
 */
public class ChartObjectProperties implements PropertyAccessor {
    private final lY shape;

    public ChartObjectProperties(lY shape) {
        this.shape = shape;
    }

    @ComparisonAttribute(value = "Width")
    public float getShapeWidth() {
        return shape.getWidth();
    }

    @ComparisonAttribute(value = "Width", enabled = false)
    public void setShapeWidth(float value) {
        shape.setWidth(value);
    }

    @ComparisonAttribute(value = "Height")
    public float getShapeHeight() {
        return shape.getHeight();
    }

    @ComparisonAttribute(value = "Height", enabled = false)
    public void setShapeHeight(float value) {
        shape.setHeight(value);
    }

    @ComparisonAttribute(value = "FillColor")
    public final Color getFillColor() {
        return shape.lPr().mfq().getColor();
    }

    @ComparisonAttribute(value = "FillColor", enabled = false)
    public final void setFillColor(Color value) {
        shape.lPr().mfq().setColor(value);
    }

    @ComparisonAttribute(value = "LineWidth")
    public final double getLineWidth() {
        return shape.lPO().getWidth();
    }

    @ComparisonAttribute(value = "LineWidth", enabled = false)
    public final void setLineWidth(double value) {
        shape.lPO().setWidth(value);
    }
}
