/*
 * Mutable integer rectangle kept as an origin (x, y) plus width and height, with right and bottom
 * derived as x + width and y + height, so the far edges are exclusive. The static helpers
 * intersect, areEqual and fromLTRB and the instance tests contains and intersects all work on that
 * half-open form. Instances are mutable and passed by reference, so code elsewhere hands around
 * copy() results. equals and hashCode both use all four fields.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.ValueConverter.AccessorAnnotation.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.drawing.ValueConverter.FloatFormatter;
import com.belvovio.comparison.internal.drawing.ValueConverter.StringUtils;
import com.belvovio.comparison.internal.drawing.ValueConverter.StructAttribute;
import com.belvovio.comparison.internal.drawing.runtime.ValueTypeBase;

@StructAttribute
public class IntRectangle extends ValueTypeBase {
    /**
     * Shared instance returned by getEmpty and by intersect when the rectangles don't overlap;
     * setters and copyTo can change it, so holders should copy it before mutating.
     */
    private static final IntRectangle EMPTY = new IntRectangle();

    private int x;

    private int y;
    private int width;
    private int height;


    public IntRectangle() {
    }

    public IntRectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public IntRectangle(Dimensions location, Size2 size) {
        this.x = location.getX();
        this.y = location.getY();
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public static IntRectangle getEmpty() {
        return EMPTY;
    }

    public Dimensions toPoint() {
        return new Dimensions(getX(), getY());
    }

    public int getX() {
        return this.x;
    }

    public void setX(int value) {
        this.x = value;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int value) {
        this.y = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int getLeft() {
        return this.x;
    }

    public int getTop() {
        return this.y;
    }

    /**
     * Exclusive edge: x = 2 and width = 3 give 5, the first column outside the rectangle.
     */
    public int getRight() {
        return this.getX() + this.getWidth();
    }

    public int getBottom() {
        return this.getY() + this.getHeight();
    }

    /**
     * Empty means all four fields are zero, so a zero-size rectangle at (5, 5) is not empty.
     */
    public boolean isEmpty() {
        return this.height == 0 && this.width == 0 && this.x == 0 && this.y == 0;
    }

    /**
     * Overlap runs from the larger left and top to the smaller right and bottom. With (0, 0, 10,
     * 10) and (5, 5, 10, 10), x = 5 and right = min(10, 15) = 10, giving (5, 5, 5, 5). Edges that
     * only touch yield a zero-width or zero-height rectangle rather than EMPTY; only a negative
     * span returns the shared EMPTY.
     */
    public static IntRectangle intersect(IntRectangle rect1, IntRectangle rect2) {
        int x = FloatFormatter.max(rect1.getX(), rect2.getX());
        int num = FloatFormatter.min(rect1.getX() + rect1.getWidth(), rect2.getX() + rect2.getWidth());
        int y = FloatFormatter.max(rect1.getY(), rect2.getY());
        int num2 = FloatFormatter.min(rect1.getY() + rect1.getHeight(), rect2.getY() + rect2.getHeight());
        return num >= x && num2 >= y ? new IntRectangle(x, y, num - x, num2 - y) : EMPTY;
    }

    public static boolean areEqual(IntRectangle rect1, IntRectangle rect2) {
        return rect1.getX() == rect2.getX() && rect1.getY() == rect2.getY() && rect1.getWidth() == rect2.getWidth() && rect1.getHeight() == rect2.getHeight();
    }

    public static IntRectangle fromLTRB(int left, int top, int right, int bottom) {
        // Right and bottom are exclusive, so (1, 2, 4, 6) gives width 3 and height 4.
        return new IntRectangle(left, top, right - left, bottom - top);
    }

    public boolean contains(int x, int y) {
        // Left and top are inclusive and right and bottom exclusive, so (0, 0, 2, 2) contains (1,
        // 1) but not (2, 1).
        return this.getX() <= x && x < this.getX() + this.getWidth() && this.getY() <= y && y < this.getY() + this.getHeight();
    }

    /**
     * Determines if this rectangle intersects with rect.
     *
     * @param rect The rectangle to test.
     * @return This method returns true if there is any intersection, otherwise false.
     */
    public boolean intersects(IntRectangle rect) {
        // Strict comparisons mean rectangles that only share an edge return false here, while
        // intersect returns a zero-size rectangle for them.
        return rect.getX() < this.getX() + this.getWidth() && this.getX() < rect.getX() + rect.getWidth() && rect.getY() < this.getY() + this.getHeight() && this.getY() < rect.getY() + rect.getHeight();
    }

    public void offsetBy(Dimensions pos) {
        this.offset(pos.getX(), pos.getY());
    }

    /**
     * Performs vector addition of two Rectangle objects.
     *
     * @param dx The x coordinate of the vector to add to the rectangle.
     * @param dy The y coordinate of the vector to add to the rectangle.
     */
    public void offset(int dx, int dy) {
        this.setX(this.getX() + dx);
        this.setY(this.getY() + dy);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntRectangle)) {
            return false;
        } else {
            IntRectangle that = ((IntRectangle) o).copy();
            return that.getX() == this.getX() && that.getY() == this.getY() && that.getWidth() == this.getWidth() && that.getHeight() == this.getHeight();
        }
    }

    @Override
    public int hashCode() {
        // Each of y, width and height is shifted left and ORed with a right shift of itself, so
        // its bits land at a different offset before the XOR; the right shifts are arithmetic, so
        // negative values spread their sign bits. Only the four fields that equals compares feed
        // in, so equal rectangles hash equally.
        return this.getX() ^ (this.getY() << 13 | this.getY() >> 19) ^ (this.getWidth() << 26 | this.getWidth() >> 6) ^ (this.getHeight() << 7 | this.getHeight() >> 25);
    }

    @Override
    public String toString() {
        return StringUtils.format(HeaderOnlyRecordData.getFormatProvider(), "{{X={0}, Y={1}, Width={2}, Height={3}}}", this.x, this.y, this.width, this.height);
    }

    public void copyTo(IntRectangle dest) {
        // Writes the fields directly rather than through the setters; copy and both clone methods
        // build on this.
        dest.height = this.height;
        dest.width = this.width;
        dest.x = this.x;
        dest.y = this.y;
    }

    public IntRectangle copy() {
        IntRectangle copy = new IntRectangle();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
