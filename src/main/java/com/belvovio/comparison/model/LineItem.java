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
    double getLeft();

    double getTop();

    double getRight();

    double getBottom();

    /**
     * Returns a stream that contains picture in binary form.
     * @return Stream that contains picture in binary form.
     */
    InputStream getImageStream();
}
