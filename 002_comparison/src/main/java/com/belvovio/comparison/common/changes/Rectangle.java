package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.c.e;
import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Represents rectangular region with specific location and size.
 */
public class Rectangle extends e {
    /**
     * Location and size are plain floats with no range checks; negative or zero sizes are stored
     * as given.
     */
    private float x;

    private float y;

    private float width;

    private float height;

    /**
     * Initializes a new instance of the Rectangle class.
     */
		@Public	 
    public Rectangle() {

    }

    /**
     * Initializes a new instance of the Rectangle class.
     *
     * @param x X position.
     * @param y Y position.
     * @param width Rectangle width.
     * @param height Rectangle height.
     */
		@Public	 
    public Rectangle(float x, float y, float width, float height) {
        // Runs the no-argument constructor first, then assigns each field through its setter.
        this();
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }

    /**
     * Gets X position of rectangle.
     *
     */
		@Public	 
    public float getX() {
        return x;
    }

    /**
     * Sets X position of rectangle.
     *
     */
		@Public	 
    public void setX(float value) {
        x=value;
    }

    /**
     * Gets Y position of rectangle.
     *
     */
		@Public	 
    public float getY() {
        return y;
    }

    /**
     * Sets Y position of rectangle.
     *
     */
		@Public	 
    public void setY(float value) {
        y=value; 
    }

    /**
     * Gets width of rectangle.
     *
     */
		@Public	 
    public float getWidth() {
        return width;
    }

    /**
     * Sets width of rectangle.
     *
     */
		@Public	 
    public void setWidth(float value) {
        width = value; 
    }

    /**
     * Gets height of rectangle.
     *
     */
		@Public	 
    public float getHeight() {
        return height;
    }

    /**
     * Sets height of rectangle.
     *
     */
		@Public	 
    public void setHeight( float value ) {
        height = value; 
    }

    public void copyInto(Rectangle obj) {
        obj.x = x;
        obj.y = y;
        obj.width = width;
        obj.height = height;
    }

    /**
     * Always builds a new Rectangle and lets copyInto fill it; ChangeInfo depends on this so its
     * box is never shared.
     */
    public Rectangle copy() {
        Rectangle newObj = new Rectangle();
        copyInto(newObj);
        return newObj;
    }

    /**
     * clone and Clone both delegate to copy, so all three give the same kind of result.
     */
    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(Rectangle obj) {
        boolean result = Float.compare(x, obj.x) == 0 && Float.compare(y, obj.y) == 0
                && Float.compare(width, obj.width) == 0 && Float.compare(height, obj.height) == 0;
        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if (aa.j(null, obj)) {
            return false;
        }
        if (aa.j(this, obj)) {
            return true;
        }
        // Only Rectangle instances, including subclasses, reach isEqualTo.
        if (!(obj instanceof Rectangle)) {
            return false;
        }

        return isEqualTo((Rectangle)obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

}
