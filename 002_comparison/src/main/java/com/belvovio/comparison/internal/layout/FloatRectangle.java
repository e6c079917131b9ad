/*
 * Rectangle that also acts as an array of four numbers (left, top, right, bottom), filled once in
 * the constructor. The add override returns false, so callers cannot append more entries.
 * FloatRectangle(100, 50) holds [0, 0, 100, 50], with width 100 and height 50.
 */
package com.belvovio.comparison.internal.layout;

final class FloatRectangle extends ArrayValue {
    float bottom;
    float left;
    float right;
    float top;

    private FloatRectangle(float left, float top, float right, float bottom, int i) {
        this.left = 0.0F;
        this.top = 0.0F;
        this.right = 0.0F;
        this.bottom = 0.0F;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // super.add bypasses the overriding add below, which rejects every value.
        super.add(new NumericValue(this.left));
        super.add(new NumericValue(this.top));
        super.add(new NumericValue(this.right));
        super.add(new NumericValue(this.bottom));
    }

    FloatRectangle(float width, float height) {
        this(0.0f, 0.0f, width, height, 0);
    }

    FloatRectangle(Bounds bounds) {
        this(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom(), 0);
    }

    @Override
    final boolean add(PdfObject value) {
        return false;
    }

    final float getWidth() {
        return this.right - this.left;
    }

    final float getHeight() {
        return this.bottom - this.top;
    }
}
