package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

/**
 * Represents an Dgn Point.
 */
public class DgnPoint {
    /**
     * Gets or sets the X coordinate.
     */
    private double privateX;

    /**
     * The X coordinate, 0.0 on a new point.
     */
    public double getX() {
        return privateX;
    }

    public void setX(double value) {
        privateX = value;
    }

    /**
     * Gets or sets the Y coordinate.
     */
    private double privateY;

    public double getY() {
        return privateY;
    }

    public void setY(double value) {
        privateY = value;
    }

    /**
     * Gets or sets the Z coordinate.
     */
    private double privateZ;

    public double getZ() {
        return privateZ;
    }

    public void setZ(double value) {
        privateZ = value;
    }

    /**
     * Initializes a new instance of the DgnPoint class with zero coordinates.
     */
    public DgnPoint() {
    }

    /**
     * Initializes a new instance of the DgnPoint class.
     *
     * @param x The X coordinate.
     * @param y The Y coordinate.
     */
    public DgnPoint(double x, double y) {
        // Z stays 0.0, Java's default for a double field.
        this.setX(x);
        this.setY(y);
    }

    /**
     * Initializes a new instance of the DgnPoint class.
     *
     * @param x The X coordinate.
     * @param y The Y coordinate.
     * @param z The Z coordinate.
     */
    public DgnPoint(double x, double y, double z) {
        // The setters only store values, so the call order does not matter.
        this.setZ(z);
        this.setX(x);
        this.setY(y);
    }
}
