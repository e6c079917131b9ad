package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.BrowsableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

/**
 * Stores a set of four integers that represent the location and size of a rectangle
 */
@SerializableAttribute
public class Rectangle extends Struct<Rectangle> {
	/**
	 * Every getter and setter reads or writes this AWT object directly, so the rectangle's state
	 * lives only here.
	 */
	private java.awt.Rectangle nativeRectangle = new java.awt.Rectangle();
	
	/**
	 * gets the Java implementation of Rectangle backed by the current rectangle
	 * @return The backing Java Rectangle
	 */
	public java.awt.Rectangle getNativeObject()
	{
		// Returns the live backing object, not a copy; writing through it changes this Rectangle.
		return nativeRectangle;
	}

	/**
	 * Initializes a new instance of the {@link Rectangle} class.
	 */
	public Rectangle() {
		
	}

	/**
	 * Initializes a new instance of the {@link Rectangle} class wrapping the provided Java Rectangle as
	 * the backing in the current.
	 * @param area
	 */
    public Rectangle(java.awt.Rectangle area) {
    	// Wraps area without copying, so this Rectangle and the caller share state; a null area
    	// makes later getters throw.
    	nativeRectangle = area;
	}
    /**
     * Shared mutable instance: calling a setter or inflate on Empty changes it for every user.
     */
    public static Rectangle Empty = new Rectangle();

    /**
     * Creates a new Rectangle from LTRB
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return The new Rectangle
     */
    public static Rectangle fromLTRB(int left, int top, int right, int bottom) {
        // Right and bottom are exclusive edges: fromLTRB(2, 3, 10, 7) gives X=2, Y=3, Width=8,
        // Height=4.
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Increases the size of a Rectangle in both directions
     * @param width
     * @param height
     */
    public void inflate(int width, int height) {
        this.inflate(new Size(width, height));
    }
    /**
     * Resize this rectangle .
     *
     * @param size size of the rectangle.
     */
    public void inflate(Size size) {
        // Grows outward on every side: inflating (10,10,4,4) by (1,2) gives (9,8,6,8). Negative
        // sizes shrink the rectangle.
        nativeRectangle.x -= size.getWidth();
        nativeRectangle.y -= size.getHeight();
        this.setWidth(this.getWidth() + (size.getWidth() * 2));
        this.setHeight(this.getHeight() + (size.getHeight() * 2));
    }
    /**
     * Convert struct to Rectangle.
     *
     * @returns Rectangle struct converted.
     * @param value Value.
     */
    public static  com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Rectangle round(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF value) {
        // Each field is rounded on its own, so the right edge can move: X=0.6, Width=1.6 gives
        // X=1, Width=2, Right=3 instead of 2.2.
        int x = (int) msMath.round(value.getX());
        int y = (int) msMath.round(value.getY());
        int width = (int) msMath.round(value.getWidth());
        int height = (int) msMath.round(value.getHeight());
        return new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Rectangle(x, y, width, height);
    }
    /**
     * Convert struct to Rectangle.
     *
     * @returns Rectangle struct converted.
     * @param value Value.
     */
    public static  com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Rectangle truncate(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF value) {
        // Casting to int drops the fraction toward zero: -1.7 becomes -1 and 1.7 becomes 1.
        int x = (int) value.getX();
        int y = (int) value.getY();
        int width = (int) value.getWidth();
        int height = (int) value.getHeight();
        return new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Rectangle(x, y, width, height);
    }

    /**
     * Initializes a new instance of the {@link Rectangle} class.
     *
	 * @param x The x.
	 * @param y The y.
	 * @param width The width.
	 * @param height The height.
	 */
	public Rectangle(int x, int y, int width, int height) {
		nativeRectangle = new java.awt.Rectangle(x, y, width, height);
	}
	
	 /**
     * Gets the y-coordinate that is the bottom of the rectangle.
     */
    @BrowsableAttribute
    public int getBottom() {
        // Exclusive edge: Y=3 and Height=4 give 7.
        return getY() + getHeight();
    }
    
    /**
     * Gets the height.
     * @return The height of the Rectangle
     */
    public int getHeight() {
        return nativeRectangle.height;

    }

    /**
     * Sets the height of the Rectangle
     * @param value
     */
    public void setHeight(int value) {
    	nativeRectangle.height = value;
    }

    /**
     * Tests whether this Rectangle  has a X,Y,Width, and Height of 0.
     * @return True if all values are zero, false otherwise
     */
    @BrowsableAttribute
    public boolean isEmpty() {
        // Only the all-zero rectangle counts as empty; a zero-size rectangle at (5,5) is not empty
        // here, unlike RectangleF.isEmpty.
        return getX() == 0 &&
                getY() == 0 &&
                getWidth() == 0 &&
                getHeight() == 0;
    }
    
    /**
     * Gets the x-coordinate of the left edge of the rectangle.
     */
    @BrowsableAttribute
    public int getLeft() {
        return getX();
    }

    /**
     * Gets the location.
     * @return The upper-left corner of the Rectangle
     */
    @BrowsableAttribute
    public Point getLocation() {
        return new Point(getX(), getY());
    }
    /**
     * Gets the x-coordinate that is the sum of the X and Width values
     * @return The result value
     */
    @BrowsableAttribute
    public int getRight() {
        return getX() + getWidth();
    }

    /**
     * Gets the size.
     * @return The size of the Rectangle
     */
    @BrowsableAttribute
    public Size getSize() {
        return new Size(getWidth(), getHeight());
    }

    /**
     * Gets the y-coordinate of the top edge of the rectangle.
     * @return The top edge
     */
    @BrowsableAttribute
    public int getTop() {
        return getY();
    }
    
   	/**
	 * gets the width of the Rectangle.
	 * @return The width of the Rectangle
	 */
    public int getWidth() {
        return nativeRectangle.width;
    }
    /**
     * sets the width of the Rectangle.
     * @param value The width of the Rectangle
     */
    public void setWidth(int value) {
        nativeRectangle.width = value;
    }
    
	 /**
     * Gets the x-coordinate of the top-left corner of the rectangular region defined by this Rectangle
     * @return The x-coordinate
     */
    public int getX() {
        return nativeRectangle.x;
    }

    public void setX(int value) {
    	nativeRectangle.x = value;
    }

    /**
     * Gets the y-coordinate of the top-left corner of the rectangular region defined by this Rectangle
     * @return The y-coordinate
     */
    public int getY() {
        return nativeRectangle.y;
    }

    public void setY(int value) {
    	nativeRectangle.y = value;
    }
    
    @Override
    public int hashCode() {
        // Equal rectangles give equal hashes; swapping x with y or width with height collides,
        // e.g. (1,2,3,4) and (2,1,4,3).
        return (getHeight() + getWidth()) ^ (getX() + getY());
    }

    @Override
    public String toString() {
        return StringExtensions.format("{{X={0},Y={1},Width={2},Height={3}}}", Integer.valueOf(getX()),
                Integer.valueOf(getY()), Integer.valueOf(getWidth()), Integer.valueOf(getHeight()));
    }

    /**
     * Copies field by field, so that keeps its own backing object instead of sharing this one.
     */
    public void CloneTo(Rectangle that) {
        that.setX(this.getX());
        that.setY(this.getY());
        that.setWidth(this.getWidth());
        that.setHeight(this.getHeight());
    }
    
    @Override
    public Rectangle Clone() {
        Rectangle result = new Rectangle();
        this.CloneTo(result);
        return result;
    }
    
    @Override
    public Object clone() {
        return Clone();
    }
    
    private boolean isSameAs(Rectangle rectangle) {
        return (rectangle.getX() == this.getX() && rectangle.getY() == this.getY() && rectangle.getWidth() == this.getWidth() && rectangle.getHeight() == this.getHeight());
    }
    
    @Override
    public boolean equals(Object obj){
        // With assertions enabled, a null argument fails here; otherwise the next check returns
        // false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj))
        {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj))
        {
            return true;
        }
        if (!(obj instanceof Rectangle))
        {
            return false;
        }
        return isSameAs((Rectangle) obj);
    }
    
    /**
     * Creates a new Rectangle by wrapping the Java version of Rectangle.
     * @param area
     * @return A Rectangle wrapping the area, or an empty Rectangle if area is null
     */
    public static Rectangle fromJava(java.awt.Rectangle area)
    {
		if (area == null)
		{
			// Null becomes a fresh zero rectangle, not the shared Empty.
			return new Rectangle();
		}
		else
		{
			return new Rectangle(area);
		}
    }
    
    /**
     * Gets the Java Rectangle backing the provided Rectangle.
     * If null is provided the result object returned will be null
     * @param rect
     * @return The backing Java Rectangle or null
     */
    public static java.awt.Rectangle toJava(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Rectangle rect)
    {
    	if (rect == null)
		{
			return null;
		}
		// Hands out the live backing object; changes to it alter rect.
		return rect.nativeRectangle;
    }
}
