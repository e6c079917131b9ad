package com.belvovio.comparison.internal.pdf.model;

/**
 * Container for common image information.
 */
public class Image2 extends Node2
{
    private Point2 origin;
    private Bounds size;
    private byte[] data;

    /**
     * Creates object with specified parameters.
     * 
     * @param origin
     *            - Image origin.
     * @param size
     *            - Image size.
     * @param data
     *            - Image data.
     */
    public Image2(Point2 origin, Bounds size, byte[] data)
    {
        this.origin = origin;
        this.size = size;
        // The array is kept as passed, with no copy, and getData returns that same array. Changes
        // through either reference are shared.
        this.data = data;
    }

    /**
     * Gets image origin.
     * 
     * @return Image origin.
     */
    public Point2 getOrigin()
    {
        return this.origin;
    }

    /**
     * Gets image size.
     * 
     * @return Image size.
     */
    public Bounds getSize()
    {
        return this.size;
    }

    /**
     * Gets image data.
     * 
     * @return Image data.
     */
    public byte[] getData()
    {
        return this.data;
    }
}
