/*
 * Mutable shape formatting values held in plain fields behind getter and setter pairs: line and
 * fill colors, dash style, weight, position, size, fill type and raw data. Every getter carries a
 * ComparisonAttribute naming its property. The matching setter carries the same name with enabled
 * set to false, so the name links the pair while only the getter's annotation is left enabled.
 */
package com.belvovio.comparison.cells.format;

import com.belvovio.comparison.cells.model2.CellElement;
import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.utils.ColorValue2;

public abstract class ShapeFormat implements CellElement {
    /**
     * Color-type, dash-style and fill-type strings start as null until set.
     */
    private String lineGradientColorType;
    /**
     * Each color field starts as its own conversion of ColorValue2.fromDefault() to an AWT color,
     * made when the object is constructed.
     */
    private java.awt.Color lineGradientColor1 = ColorValue2.fromDefault().toAwtColor();
    private java.awt.Color lineGradientColor2 = ColorValue2.fromDefault().toAwtColor();
    private java.awt.Color lineSolidFillColor = ColorValue2.fromDefault().toAwtColor();
    private String lineDashStyle;
    /**
     * Line weight is the only fractional measure; position and size are whole numbers, and all of
     * them start at 0.
     */
    private double lineWeight;
    private int y;
    private int x;
    private int width;
    private int height;
    private String fillType;
    private String fillGradientColorType;
    private java.awt.Color fillGradientColor1 = ColorValue2.fromDefault().toAwtColor();
    private java.awt.Color fillGradientColor2 = ColorValue2.fromDefault().toAwtColor();
    private java.awt.Color fillSolidFillColor = ColorValue2.fromDefault().toAwtColor();
    private java.awt.Color lineFormatColor = ColorValue2.fromDefault().toAwtColor();
    /**
     * Raw bytes are kept by reference: setData stores the given array and getData returns that
     * same array, so changes to it show through both.
     */
    private byte[] data;

    @ComparisonAttribute("LineGradientColorType")
    public String getLineGradientColorType() {
        return lineGradientColorType;
    }

    @ComparisonAttribute(value = "LineGradientColorType", enabled = false)
    public void setLineGradientColorType(String value) {
        lineGradientColorType = value;
    }

    @ComparisonAttribute("LineGradientColor1")
    public java.awt.Color getLineGradientColor1() {
        return lineGradientColor1;
    }

    @ComparisonAttribute(value = "LineGradientColor1", enabled = false)
    public void setLineGradientColor1(java.awt.Color value) {
        // Color setters store whatever they receive, including null, which replaces the default
        // color.
        lineGradientColor1 = value;
    }

    @ComparisonAttribute("LineGradientColor2")
    public java.awt.Color getLineGradientColor2() {
        return lineGradientColor2;
    }

    @ComparisonAttribute(value = "LineGradientColor2", enabled = false)
    public void setLineGradientColor2(java.awt.Color value) {
        lineGradientColor2 = value;
    }

    @ComparisonAttribute("LineSolidFillColor")
    public java.awt.Color getLineSolidFillColor() {
        return lineSolidFillColor;
    }

    @ComparisonAttribute(value = "LineSolidFillColor", enabled = false)
    public void setLineSolidFillColor(java.awt.Color value) {
        lineSolidFillColor = value;
    }

    @ComparisonAttribute("LineDashStyle")
    public String getLineDashStyle() {
        return lineDashStyle;
    }

    @ComparisonAttribute(value = "LineDashStyle", enabled = false)
    public void setLineDashStyle(String value) {
        lineDashStyle = value;
    }

    @ComparisonAttribute("LineWeight")
    public double getLineWeight() {
        return lineWeight;
    }

    /**
     * The weight is stored as given, with no rounding or range check.
     */
    @ComparisonAttribute(value = "LineWeight", enabled = false)
    public void setLineWeight(double value) {
        lineWeight = value;
    }

    @ComparisonAttribute("Y")
    public int getY() {
        return y;
    }

    /**
     * Position and size setters take the value as given with no range check, so negative values
     * are stored too.
     */
    @ComparisonAttribute(value = "Y", enabled = false)
    public void setY(int mY) {
        y = mY;
    }

    @ComparisonAttribute("X")
    public int getX() {
        return x;
    }

    @ComparisonAttribute(value = "X", enabled = false)
    public void setX(int mX) {
        x = mX;
    }

    @ComparisonAttribute("Width")
    public int getWidth() {
        return width;
    }

    @ComparisonAttribute(value = "Width", enabled = false)
    public void setWidth(int mWidth) {
        width = mWidth;
    }

    @ComparisonAttribute("Height")
    public int getHeight() {
        return height;
    }

    @ComparisonAttribute(value = "Height", enabled = false)
    public void setHeight(int mHeight) {
        height = mHeight;
    }

    @ComparisonAttribute("FillType")
    public String getFillType() {
        return fillType;
    }

    /**
     * The fill type is a free string, and nothing here limits its values.
     */
    @ComparisonAttribute(value = "FillType", enabled = false)
    public void setFillType(String value) {
        fillType = value;
    }

    @ComparisonAttribute("FillGradientColorType")
    public String getFillGradientColorType() {
        return fillGradientColorType;
    }

    @ComparisonAttribute(value = "FillGradientColorType", enabled = false)
    public void setFillGradientColorType(String value) {
        fillGradientColorType = value;
    }

    @ComparisonAttribute("FillGradientColor1")
    public java.awt.Color getFillGradientColor1() {
        return fillGradientColor1;
    }

    @ComparisonAttribute(value = "FillGradientColor1", enabled = false)
    public void setFillGradientColor1(java.awt.Color value) {
        fillGradientColor1 = value;
    }

    @ComparisonAttribute("FillGradientColor2")
    public java.awt.Color getFillGradientColor2() {
        return fillGradientColor2;
    }

    @ComparisonAttribute(value = "FillGradientColor2", enabled = false)
    public void setFillGradientColor2(java.awt.Color value) {
        fillGradientColor2 = value;
    }

    @ComparisonAttribute("FillSolidFillColor")
    public java.awt.Color getFillSolidFillColor() {
        return fillSolidFillColor;
    }

    @ComparisonAttribute(value = "FillSolidFillColor", enabled = false)
    public void setFillSolidFillColor(java.awt.Color value) {
        fillSolidFillColor = value;
    }

    @ComparisonAttribute("LineFormatColor")
    public java.awt.Color getLineFormatColor() {
        return lineFormatColor;
    }

    @ComparisonAttribute(value = "LineFormatColor", enabled = false)
    public void setLineFormatColor(java.awt.Color value) {
        lineFormatColor = value;
    }

    @ComparisonAttribute("Data")
    public byte[] getData() {
        return data;
    }

    @ComparisonAttribute(value = "Data", enabled = false)
    public void setData(byte[] mData) {
        data = mData;
    }
}
