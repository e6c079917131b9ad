package com.belvovio.comparison.model;

import java.util.List;

/**
 * Represents a rectangular bounding box
 */

public abstract class Bounds 
{

    /**
     * Gets the width of the rectangular bounding box.
     *
     * @return Width of the rectangular bounding box
     */
    public abstract double getWidth();

    /**
     * Gets the height of the rectangular bounding box.
     *
     * @return Height of the rectangular bounding box
     */
    public abstract double getHeight();

    /**
     * Gets the x-coordinate of the rectangular bounding box.
     *
     * @return X-coordinate
     */
    public abstract double getX();

    /**
     * Gets the y-coordinate of the rectangular bounding box.
     *
     * @return Y-coordinate.
     */
    public abstract double getY();

    /**
     * Gets a value indicating whether the bounding box is visible
     *
     * @return true if the bounding box is visible, otherwise false.
     */
    public abstract boolean isVisible();


    /**
     * Declared abstract without a setter, so each implementation decides how locking is set.
     */
    public abstract boolean isLocked();

    /**
     * Sets a value indicating whether the bounding box is visible
     *
     * @param value true if the bounding box is visible, otherwise false.
     */
    public abstract void setVisible(boolean value);

    /**
     * Each corner is exposed separately, so callers need not work them out from x, y, width and
     * height.
     */
    public abstract Point2 getTopLeft();

    public abstract Point2 getTopRight();

    public abstract Point2 getBottomLeft();

    public abstract Point2 getBottomRight();
    
    /**
     * Returns the remaining area as a list, because subtracting boxes can leave several pieces.
     */
    public abstract List<Bounds> subtract(List<Bounds> others);

    /**
     * Declared abstract so that every implementation must define its own equality.
     */
    @Override
    public abstract boolean equals(Object other);

    public abstract boolean overlaps(Bounds bounds);
}
