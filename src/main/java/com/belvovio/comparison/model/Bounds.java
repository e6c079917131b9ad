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
    public abstract boolean getFlagB();


    /**
     * Declared abstract without a setter, so each implementation decides how locking is set.
     */
    public abstract boolean getFlagA();

    /**
     * Sets a value indicating whether the bounding box is visible
     *
     * @param value true if the bounding box is visible, otherwise false.
     */
    public abstract void setFlagB(boolean value);

    /**
     * Each corner is exposed separately, so callers need not work them out from x, y, width and
     * height.
     */
    public abstract Point2 getCornerA();

    public abstract Point2 getCornerB();

    public abstract Point2 getCornerD();

    public abstract Point2 getCornerC();
    
    /**
     * Returns the remaining area as a list, because subtracting boxes can leave several pieces.
     */
    public abstract List<Bounds> collectAdjacent(List<Bounds> others);

    /**
     * Declared abstract so that every implementation must define its own equality.
     */
    @Override
    public abstract boolean equals(Object other);

    public abstract boolean covers(Bounds bounds);
}
