package com.belvovio.comparison.internal.pdf.model;

/**
 * Bounds class. Used as rectangle size carrier.
 */
public class Bounds
{
    private float x;
    private float y;
    /**
     * Rectangle's height.
     */
    private float height;
    /**
     * Rectangle's width.
     */
    private float width;

    /**
     * Creates bounds class.
     * 
     * @param width
     *            - Rectangle's width.
     * @param height
     *            - Rectangle's height.
     */
    public Bounds(float x, float y, float width, float height)
    {
        setX(x);
        setY(y);
        // Height is set before width, while the arguments arrive as width then height. Keep the
        // argument order when calling this constructor.
        setHeight(height);
        setWidth(width);
    }

    public Bounds()
    {
        // An all-zero rectangle at the origin.
        this(0,0,0,0);
    }
    /**
     * Creates bounds class.
     * 
     * @param width
     *            - Rectangle's width.
     * @param height
     *            - Rectangle's height.
     */
    public Bounds(float width, float height)
    {
        // This size-only form places the rectangle at x = 0, y = 0.
        this(0, 0, width, height);
    }

    public void setX(float value)
    {
        x = value;
    }
    public void setY(float value)
    {
        y = value;
    }

    /**
     * @return the height
     */
    public float getHeight()
    {
        return height;
    }

    /**
     * @param value the height to set
     */
    public void setHeight(float value)
    {
        height = value;
    }

    /**
     * @return the width
     */
    public float getWidth()
    {
        return width;
    }

    /**
     * @param value the width to set
     */
    public void setWidth(float value)
    {
        width = value;
    }

    @Override
    public String toString()
    {
        // Only the size is printed; x and y are left out.
        return "height=" + height + ", width=" + width;
    }
}
