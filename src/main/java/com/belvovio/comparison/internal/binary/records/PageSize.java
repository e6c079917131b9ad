/*
 * Exposes a page width and height as read-only floats, both starting at 0.0f.
 */
package com.belvovio.comparison.internal.binary.records;

public class PageSize {
    private float width;
    private float height;

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }


}
