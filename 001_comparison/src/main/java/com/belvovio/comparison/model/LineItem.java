package com.belvovio.comparison.model;

import java.io.InputStream;

/**
 * Represents a picture.
 */

public interface LineItem extends Change
{
    /**
     * Minimum and maximum coordinates of the picture on each axis.
     */
    double getMinX();

    double getMinY();

    double getMaxX();

    double getMaxY();

    /**
     * Returns a stream that contains picture in binary form.
     * @return Stream that contains picture in binary form.
     */
    InputStream openStream();
}
