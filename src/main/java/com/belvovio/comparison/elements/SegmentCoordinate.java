/*
 * Holds a segment's height, width and pin point as four mutable doubles, each read and written
 * through an annotated getter and setter pair, and writes all four into one line of text through a
 * static method that uses only its argument.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.model.DimensionalCoordinates;

/**
 * The getters are compared attributes. The setters carry the same names with enabled = false, so
 * only the reads take part in comparison.
 */
public class SegmentCoordinate implements DimensionalCoordinates {

    /**
     * No range check is applied, so negative values are kept as given.
     */
    private double height;
    private double width;
    private double pinX;
    private double pinY;

    /**
     * Parameter order is height, width, pinX, pinY; all four are doubles, so a swapped argument
     * compiles without warning.
     */
    public SegmentCoordinate(double height, double width, double pinX, double pinY) {
        this.height = height;
        this.width = width;
        this.pinX = pinX;
        this.pinY = pinY;
    }

    @ComparisonAttribute("Height")
    public double getHeight() {
        return height;
    }
    @ComparisonAttribute(value = "Height", enabled = false)
    public void setHeight(double value) {
        height = value;
    }

    @ComparisonAttribute("Width")
    public double getWidth() {
        return width;
    }
    @ComparisonAttribute(value = "Width", enabled = false)
    public void setWidth(double value) {
        width = value;
    }

    @ComparisonAttribute("PinX")
    public double getPinX() {
        return pinX;
    }
    @ComparisonAttribute(value = "PinX", enabled = false)
    public void setPinX(double value) {
        pinX = value;
    }

    @ComparisonAttribute("PinY")
    public double getPinY() {
        return pinY;
    }
    @ComparisonAttribute(value = "PinY", enabled = false)
    public void setPinY(double value) {
        pinY = value;
    }

    /**
     * Returns null for a null coordinate rather than a placeholder string.
     */
    @ComparisonAttribute(value = "", verbose = true)
    public static String toText(SegmentCoordinate coordinate) {
        if (coordinate == null) {
            return null;
        }

        // Reads the fields directly rather than through the getters and uses Java's default double
        // formatting, so a height of 2 prints as Height=2.0.
        return "ComparisonSegmentCoordinate{ Height=" + coordinate.height + ", Width=" + coordinate.width + ", PinX=" + coordinate.pinX + ", PinY=" + coordinate.pinY + " }";
    }
}
