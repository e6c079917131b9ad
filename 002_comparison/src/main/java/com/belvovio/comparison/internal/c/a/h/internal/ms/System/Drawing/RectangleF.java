package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.BrowsableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SingleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * Stores a set of four floating-point numbers that represent the location and size of a rectangle
 */
@SerializableAttribute
public class RectangleF extends Struct<RectangleF>
{
	
	/**
	 * All accessors go straight to this object; it is replaced, not copied, by the constructors.
	 */
	private Rectangle2D.Float nativeRectangle = new Rectangle2D.Float();
	
	/**
	 * Gets the Java Rectangle2D.Float backing this RectangleF
	 * @return The backing Java rectangle
	 */
	Rectangle2D.Float getNativeObject()
	{
		// Returns the live backing object; writes through it change this RectangleF.
		return nativeRectangle;
	}
	
	/**
     * Represents the Empty instance
     */
   public static RectangleF Empty = new RectangleF();

   
   /**
    * Creates a new {@link RectangleF}
    * from LTRB
    * @param left
    * @param top
    * @param right
    * @param bottom
    * @return The new RectangleF
    */
   public static RectangleF fromLTRB(float left, float top, float right, float bottom) {
       // Right and bottom are exclusive edges: fromLTRB(1.5, 2, 4, 6) gives Width=2.5, Height=4.
       return new RectangleF(
               left,
               top,
               right - left,
               bottom - top);
   }

    /**
     * Returns an inflated copy of the given rectangle
     * @param rect The rectangle to copy
     * @param x width size
     * @param y height size
     * @return The inflated copy
     */
   public static RectangleF inflate(RectangleF rect, float x, float y) {
      // Copies first, so rect is left unchanged.
      RectangleF result = new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
      result.inflate(x, y);
      return result;
   }

   /**
    * Resize this rectangle .
    * @param x width size
    * @param y height size
    */
   public void inflate( float x, float y) {
      this.inflate( new SizeF(x, y));
   }
   
   /**
    * Resize this rectangle .
    * @param size size of the rectangle.
    */
   public void inflate(SizeF size) {
       // Grows outward on every side: (10,10,4,4) inflated by (1,2) gives (9,8,6,8); negative
       // values shrink it.
       nativeRectangle.x -= size.getWidth();
       nativeRectangle.y -= size.getHeight();
       nativeRectangle.width += size.getWidth() * 2;
       nativeRectangle.height += size.getHeight() * 2;
   }

   /**
    * Get Rectangle struct build by the intersection of rectangle a and b.
    * @param a Rectangle.
    * @param b Rectangle.
    * @return Intersection of rectangle a and b.
    */
   public static RectangleF intersect(RectangleF a, RectangleF b) {
       // The inclusive test lets rectangles that only share an edge through: (0,0,2,2) and
       // (2,0,2,2) give (2,0,0,2), not Empty.
       if (!a.intersectsWithInclusive(b.Clone())) {
           // Returns the shared instance; a caller that mutates the result changes Empty for
           // everyone.
           return RectangleF.Empty;
       }

       return RectangleF.fromLTRB(
               (float) Math.max(a.getLeft(), b.getLeft()),
               (float) Math.max(a.getTop(), b.getTop()),
               (float) Math.min(a.getRight(), b.getRight()),
               (float) Math.min(a.getBottom(), b.getBottom())
       );
   }

   /**
    * Sets this {@link RectangleF} to the intersection of this rectangle and c.
    * @param c Rectangle.
    */
   public void intersect(RectangleF c) {
       // Both operands are cloned and the result is copied in field by field, so this keeps its
       // own backing object.
       RectangleF result = RectangleF.intersect(this.Clone(), c.Clone());
       result.CloneTo(this);
   }

   /**
    * Gets Rectangle struct resulting from the union of rectangle a and b.
    * @param a Rectangle.
    * @param b Rectangle.
    * @return Union of rectangle a and b.
    */
   public static RectangleF union(RectangleF a, RectangleF b) {
       // Bounding box, not an area union: (0,0,1,1) and (5,5,1,1) give (0,0,6,6). Empty inputs
       // still widen it.
       return RectangleF.fromLTRB(
               (float) Math.min(a.getLeft(), b.getLeft()),
               (float) Math.min(a.getTop(), b.getTop()),
               (float) Math.max(a.getRight(), b.getRight()),
               (float) Math.max(a.getBottom(), b.getBottom())
       );
   }

   /**
    * Tests whether first and second have equal location and size.
    * @param first The first.
    * @param second The second.
    * @return The result of the equality.
    */
   public static boolean op_Equality( RectangleF first,  RectangleF second) {
       // Uses float ==, so a NaN field makes a rectangle unequal to itself, and -0.0 equals 0.0.
       // Null arguments throw.
       return (first.getX() == second.getX())
               && (first.getY() == second.getY())
               && (first.getWidth() == second.getWidth())
               && (first.getHeight() == second.getHeight());
   }

   /**
    * Tests whether first and second differ in location or size.
    * @param first Rectangle.
    * @param second Rectangle.
    * @return The result of the inequality
    */
   public static boolean op_Inequality( RectangleF first,  RectangleF second) {
       // Exact negation of op_Equality under float comparison, NaN included.
       return (first.getX() != second.getX())
               || (first.getY() != second.getY())
               || (first.getWidth() != second.getWidth())
               || (first.getHeight() != second.getHeight());
   }

   /**
    * Converts a Rectangle to a RectangleF.
    * @param r The Rectangle.
    * @return RectangleF with the same location and size.
    */
   public static RectangleF to_RectangleF( Rectangle r) {
       // Ints larger than 2^24 in magnitude may lose precision when widened to float.
       return new RectangleF(r.getX(), r.getY(), r.getWidth(), r.getHeight());
   }
   /**
    * RectangleF constructor
    */
   public RectangleF() { }

   public RectangleF(PointF location, SizeF size) {
	   nativeRectangle = new Rectangle2D.Float(location.getX(), location.getY(), size.getWidth(), size.getHeight());
   }
   /**
    * Initializes a new instance of the {@link RectangleF} class.
    * @param x The x.
    * @param y The y.
    * @param width The width.
    * @param height The height.
    */
   public  RectangleF(float x, float y, float width, float height)
   {
       nativeRectangle = new Rectangle2D.Float(x, y, width, height);
   }
   
   public  RectangleF(RectangularShape r2d)
   {
       // Double coordinates are narrowed to float; for any RectangularShape, such as an ellipse,
       // only its framing rectangle is kept.
       nativeRectangle = new Rectangle2D.Float((float) r2d.getX(), (float) r2d.getY(), (float) r2d.getWidth(), (float) r2d.getHeight());
   }

   /**
    * Gets the y-coordinate that is the sum of the Y value and the Height value
    * @return Y-coordinate of Rectangle struct.
    */
   @BrowsableAttribute
   public float getBottom() {
       return getY() + getHeight();
   }

   /**
    * Gets the height.
    * @return The height of the Rectangle
    */
   public float getHeight() {
      return nativeRectangle.height;
   }

   /**
    * Sets the height of the Rectangle
    * @param value
    */
   public void setHeight(float value) {
	   nativeRectangle.height = value;
   }

   /**
    * Tests whether this rectangle has a non-positive Width or Height.
    * @return True if Width or Height is zero or less, false otherwise
    */
   @BrowsableAttribute
   public boolean isEmpty() {
       // Empty means a non-positive side, whatever the location; a NaN width or height is not
       // empty because both comparisons fail.
       return (this.getWidth() <= 0.0f || this.getHeight() <= 0.0f);
   }

   /**
    * Gets the x-coordinate of the left edge of the rectangle.
    */
   @BrowsableAttribute
   public float getLeft() {
       return getX();
   }

   /**
    * Gets the location of the upper-left corner of this Rectangle
    * @return The location
    */
   @BrowsableAttribute
   public PointF getLocation() {
	   return new PointF(this.getX(), this.getY());
   }
   
   /**
    * Gets the x-coordinate that is the sum of the X and Width values
    * @return The result value
    */
   @BrowsableAttribute
   public float getRight() {
       return getX() + getWidth();
   }

   /**
    * Gets the size.
    * @return The size of the Rectangle
    */
   @BrowsableAttribute
   public SizeF getSize() {
       return new SizeF(getWidth(), getHeight());
   }

   /**
    * Gets the y-coordinate of the top edge of the rectangle.
    * @return The top edge
    */
   @BrowsableAttribute
   public float getTop() {
       return getY();
   }
   /**
    * gets the width of the Rectangle.
    * @return The width of the Rectangle
    */
   public float getWidth() {
       return nativeRectangle.width;
   }

   /**
    * sets the width of the Rectangle.
    * @param value The width of the Rectangle
    */
   public void setWidth(float value) {
       nativeRectangle.width = value;
   }

   /**
    * Gets the x-coordinate of the top-left corner of the rectangular region defined by this Rectangle
    * @return The x-coordinate
    */
   public float getX() {
       return 	nativeRectangle.x;
   }

   public void setX(float value) {
	   nativeRectangle.x = value;
   }

   /**
    * Gets the y-coordinate of the top-left corner of the rectangular region defined by this Rectangle
    * @return The y-coordinate
    */
   public float getY() {
       return nativeRectangle.y;
   }

   public void setY(float value) {
	   nativeRectangle.y = value;
   }

   public boolean contains( RectangleF rect) {
       // Edges are inclusive: a rectangle contains itself and any rectangle touching its inner
       // border.
       return (this.getX() <= rect.getX()) &&
               (rect.getRight() <= this.getRight()) &&
               (this.getY() <= rect.getY()) &&
               (rect.getBottom() <= this.getBottom());
   }

   @Override
   public int hashCode() {
       // The sum is truncated to int; equal rectangles agree, but (1,2,0,0) and (0,0,1,2) collide.
       return (int) (this.getX() + this.getY() + this.getWidth() + this.getHeight());
   }

   public boolean intersectsWith( RectangleF rect) {
       // Strict test: rectangles sharing only an edge do not intersect, so (0,0,2,2) with
       // (2,0,2,2) gives false.
       return !((this.getLeft() >= rect.getRight())
               || (this.getRight() <= rect.getLeft())
               || (this.getTop() >= rect.getBottom())
               || (this.getBottom() <= rect.getTop()));
   }

   /**
    * Check if r rectangle intersects this rectangle.
    * @param r Rectangle.
    * @return Result of the intersection.
    */
   public boolean intersectsWithInclusive( RectangleF r) {
       // Touching edges count here: the same pair gives true.
       return !((this.getLeft() > r.getRight())
               || (this.getRight() < r.getLeft())
               || (this.getTop() > r.getBottom())
               || (this.getBottom() < r.getTop()));
   }
   
   private static String formatFloat(float value) {
       return SingleExtensions.toString(value);
   }
   
   @Override
   public String toString() {
       return "{X=" + formatFloat(this.getX()) +
       ",Y=" + formatFloat(this.getY()) +
       ",Width=" + formatFloat(this.getWidth()) +
       ",Height=" + formatFloat(this.getHeight()) + "}";
   }
   
   public void CloneTo( RectangleF that) {
       // Copies field by field, so that keeps its own backing object.
       that.setX(this.getX());
       that.setY(this.getY());
       that.setWidth(this.getWidth());
       that.setHeight(this.getHeight());
   }

   @Override
   public RectangleF Clone() {
       RectangleF result = new RectangleF();
       this.CloneTo(result);
       return result;
   }

   @Override
   public Object clone() {
       return this.Clone();
   }

   private boolean isSameAs( RectangleF other) {
       return (other.getX() == this.getX()) &&
               (other.getY() == this.getY()) &&
               (other.getWidth() == this.getWidth()) &&
               (other.getHeight() == this.getHeight());
   }

   @Override
   public boolean equals(Object other) {
       assert other != null;
       if (ObjectExtensions.referenceEquals(null, other)) {
           return false;
       }
       if (ObjectExtensions.referenceEquals(this, other)) {
           return true;
       }

       if (!(other instanceof RectangleF)) {
           return false;
       }

       return isSameAs((RectangleF) other);
   
   }

}
