package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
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
     * Shared all-zero instance returned by getEmpty and by intersect when there is no overlap. The
     * class is mutable, so copy it with Clone or CloneTo before changing it, or every holder sees
     * the change.
     */
    private static final Rectangle empty = new Rectangle();
    private int height;
    private int width;
    private int x;
    private int y;

    public Rectangle() {
    }

    /**
     * Creates a new Rectangle object with the specified location and size in pixels.
     *
     * @param x Position in x direction
     * @param y Position in y direction
     * @param width Width of rectangle
     * @param height Height of rectangle
     */
    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Creates a new Rectangle object with the specified location and size in pixels.
     *
     * @param location Location of rectangle
     * @param size Size of rectangle
     */
    public Rectangle(Point location, Size size) {
        // location and size must not be null. Only their int coordinates are copied, so later
        // changes to them do not reach this rectangle.
        this.x = location.getX();
        this.y = location.getY();
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    /**
     * Gets a value that specifies an empty rectangle.
     *
     * @return rectangle.
     */
    public static Rectangle getEmpty() {
        return empty;
    }

    /**
     * Gets the location of the upper-left corner of the rectangular region defined by this object.
     *
     * @return location.
     */
    public Point getLocation() {
        return new Point(this.getX(), this.getY());
    }

    /**
     * Gets the x-coordinate of the upper-left corner of the rectangular region defined by this object.
     *
     * @return x.
     */
    public int getX() {
        return this.x;
    }

    public void setX(int value) {
        this.x = value;
    }

    /**
     * Gets the y-coordinate of the upper-left corner of the rectangular region defined by this object.
     *
     * @return y.
     */
    public int getY() {
        return this.y;
    }

    public void setY(int value) {
        this.y = value;
    }

    /**
     * Gets the width of this object.
     *
     * @return width.
     */
    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets the height of this object.
     *
     * @return height.
     */
    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Gets the x-coordinate of the left side of the rectangular region defined by this object.
     * Read-only.
     *
     * @return x.
     */
    public int getLeft() {
        return this.x;
    }

    /**
     * Gets the y-coordinate of the top side of the rectangular region defined by this object.
     * Read-only.
     *
     * @return y.
     */
    public int getTop() {
        return this.y;
    }

    /**
     * Gets the x-coordinate of the right side of the rectangular region defined by this object.
     * Read-only.
     *
     * @return x + width.
     */
    public int getRight() {
        // Right and bottom are exclusive edges. For example, x 10 with width 5 gives 15, a column
        // that contains() rejects. The sum wraps on int overflow.
        return this.getX() + this.getWidth();
    }

    /**
     * Gets the y-coordinate of the bottom side of the rectangular region defined by this object.
     * Read-only.
     *
     * @return y + height.
     */
    public int getBottom() {
        return this.getY() + this.getHeight();
    }

    /**
     * Gets a value that indicates whether this object is empty.
     *
     * @return If this object is empty - true, else - false.
     */
    public boolean isEmpty() {
        // Only the all-zero rectangle counts as empty; a zero-size rectangle at (5,5) is not
        // empty.
        return this.height == 0 && this.width == 0 && this.x == 0 && this.y == 0;
    }

    /**
     * Returns the intersection of two rectangles, or an empty rectangle if they do not intersect.
     *
     * @param a The one rectangle for intersect operation.
     * @param b The second rectangle for intersect operation.
     * @return Rectangle.
     */
    public static Rectangle intersect(Rectangle a, Rectangle b) {
        int x1 = msMath.max(a.getX(), b.getX());
        int x2 = msMath.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
        int y1 = msMath.max(a.getY(), b.getY());
        int y2 = msMath.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
        // Touching rectangles still pass this test. (0,0,10,10) and (10,0,5,10) give (10,0,0,10),
        // a zero-width result rather than the empty instance, so an overlap check needs width and
        // height above 0.
        if ((x2 >= x1) && (y2 >= y1)) {
            return new Rectangle(x1, y1, x2 - x1, y2 - y1);
        }

        return empty;
    }

    /**
     * Tests whether two Rectangle objects have equal location and size.
     *
     * @param left Rectangle left.
     * @param right Rectangle right.
     * @return This method returns true if both rectangles are equal, otherwise false.
     */
    public static boolean op_Equality(Rectangle left, Rectangle right) {
        return ((((left.getX() == right.getX()) && (left.getY() == right.getY())) && (left.getWidth() == right.getWidth())) && (left.getHeight() == right.getHeight()));
    }

    /**
     * Nothing is normalised, so right below left gives a negative width.
     */
    public static Rectangle fromLeftTopRightBottom(int left, int top, int right, int bottom) {
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Determines if the specified point is contained within the rectangular region defined by this Rectangle.
     *
     * @param x X-coordinate.
     * @param y Y-coordinate.
     * @return This method returns true if the point defined by x and y is contained within this Rectangle; otherwise false.
     */
    public boolean contains(int x, int y) {
        // Half-open test: (0,0,10,10) contains (0,0) and (9,9) but not (10,0).
        return ((((this.getX() <= x) && (x < (this.getX() + this.getWidth()))) && (this.getY() <= y)) && (y < (this.getY() + this.getHeight())));
    }

    /**
     * Determines if the rectangular region represented by rect intersects with the rectangular region represented by this Rectangle.
     *
     * @param rect The rectangular region to be searched for intersection with this rectangular region
     * @return This method returns true if there is any intersection, otherwise false.
     */
    public boolean intersectsWith(Rectangle rect) {
        // The comparisons are strict, so rectangles that only share an edge never intersect here,
        // unlike with intersect above. A zero-width rectangle never intersects either.
        return ((((rect.getX() < (this.getX() + this.getWidth())) && (this.getX() < (rect.getX() + rect.getWidth()))) && (rect.getY() < (this.getY() + this.getHeight()))) && (this.getY() < (rect.getY() + rect.getHeight())));
    }

    /**
     * Adjusts the location of this rectangle by the specified amount.
     *
     * @param pos Amount to offset the location.
     */
    public void offset(Point pos) {
        this.offset(pos.getX(), pos.getY());
    }

    /**
     * Adjusts the location of this rectangle by the specified amount.
     *
     * @param x Amount to offset the location horizontally.
     * @param y Amount to offset the location vertically.
     */
    public void offset(int x, int y) {
        // Moves this rectangle in place; the size is kept.
        this.setX(this.getX() + x);
        this.setY(this.getY() + y);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Rectangle)) {
            return false;
        }

        // Any non-Rectangle, including null, is unequal. Only the four fields are compared.
        Rectangle r = ((Rectangle) obj).Clone();
        return (((r.getX() == this.getX()) && (r.getY() == this.getY())) && (r.getWidth() == this.getWidth()))
                && (r.getHeight() == this.getHeight());
    }

    @Override
    public int hashCode() {
        // Each field is shifted into different bit positions before the XOR, so (1,2,3,4) and
        // (2,1,3,4) hash differently. For negative values the right shifts copy the sign bit.
        // Equal rectangles always get equal hashes.
        return (int) this.getX()
                ^ ((this.getY() << 13) | (this.getY() >> 19))
                ^ ((this.getWidth() << 26) | (this.getWidth() >> 6))
                ^ ((this.getHeight() << 7) | (this.getHeight() >> 25));
    }

    @Override
    public String toString() {
        // Doubled braces print literal braces, as in "{X=1, Y=2, Width=3, Height=4}", formatted
        // with the current culture.
        return StringExtensions.format(CultureInfo.getCurrentCulture(),
                "{{X={0}, Y={1}, Width={2}, Height={3}}}",
                this.x, this.y, this.width, this.height);
    }

    /**
     * Overwrites all four fields of that, which must not be null.
     */
    public void CloneTo(Rectangle that) {
        that.height = this.height;
        that.width = this.width;
        that.x = this.x;
        that.y = this.y;
    }

    @Override
    public Rectangle Clone() {
        Rectangle result = new Rectangle();
        this.CloneTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.Clone();
    }
}
