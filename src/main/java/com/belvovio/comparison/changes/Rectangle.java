/*
 * Holds a float rectangle given by x, y, width and height with value semantics: copy makes a
 * separate instance, and equals and hashCode compare all four fields so rectangles can be compared
 * or used as keys.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.internal.utils.common.Public;

import java.util.Objects;

/**
 * <p>Class Rectangle</p>
 * 
 */
public class Rectangle {
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	
	
	 /**
	  * All four fields stay 0, which is the box a new ChangeInfo starts with.
	  */
	 public Rectangle()
	    {
	    }

	    @Public
	    public Rectangle(float x, float y, float width, float height)  
	    {
	    	this();
	        setX(x);
	        setY(y);
	        setWidth(width);
	        setHeight(height);
	    }

    /**
     * The x coordinate.
     *
     * @return The value
     */
    @Public
    public float getX(){
        return mX;
    }

    @Public
    public void setX(float value) {
        this.mX = value;
    }

    /**
     * The y coordinate.
     *
     * @return The value
     */
    @Public
    public float getY(){
        return mY;

    }

    @Public
    public void setY(float value) {
        this.mY = value;
    }

    /**
     * The width of the rectangle.
     *
     * @return The value
     */
    @Public
    public float getWidth(){
        return mWidth;

    }
    @Public
    public void setWidth(float value) {
        this.mWidth = value;
    }

    /**
     * The height of the rectangle.
     *
     * @return The value
     */
    @Public
    public float getHeight(){
        return mHeight;

    }
    @Public
    public void setHeight(float value) {
        this.mHeight = value;
    }
    
    /**
     * Create a copy of this rectangle.
     *
     * @return The value
     */    
    public Rectangle copy()
    {
    	// The fields are primitives, so the result shares no state with this rectangle and later
    	// setters on either one do not affect the other.
    	Rectangle result = new Rectangle();
    	result.setX(getX());
    	result.setY(getY());
    	result.setWidth(getWidth());
    	result.setHeight(getHeight());
    	return result;
    }

    @Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The getClass test means an instance of a subclass is never equal to a plain Rectangle.
		if (o == null || getClass() != o.getClass()) return false;
		Rectangle rectangle = (Rectangle) o;
		// Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
		// equals consistent with the boxed Float hashes built in hashCode.
		return Float.compare(rectangle.mX, mX) == 0 && Float.compare(rectangle.mY, mY) == 0 && Float.compare(rectangle.mWidth, mWidth) == 0 && Float.compare(rectangle.mHeight, mHeight) == 0;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(mX, mY, mWidth, mHeight);
	}
		
	@Override	
	public String toString() {
		return "Rectangle{" +
				"mX=" + mX +
				", mY=" + mY +
				", mWidth=" + mWidth +
				", mHeight=" + mHeight +
				'}';
	}
}
