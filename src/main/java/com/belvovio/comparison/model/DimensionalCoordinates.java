package com.belvovio.comparison.model;

/**
 * Size and pin position of an item on its page.
 */
public interface DimensionalCoordinates
{
    double getHeight();

    double getWidth();

    double getPinX();

    double getPinY();
}
