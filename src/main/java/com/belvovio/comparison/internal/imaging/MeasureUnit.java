/*
 * Measurement units, ranging from world and display units to inches and millimeters.
 */
package com.belvovio.comparison.internal.imaging;

public enum MeasureUnit {
    World,
    Display,
    Pixel,
    Point,
    Inch,
    Document,
    Millimeter
}
