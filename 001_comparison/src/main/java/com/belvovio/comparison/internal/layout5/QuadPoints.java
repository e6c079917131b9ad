/*
 * Holds four ByteSlice corners and a Reader callback. Each corner passes through copy() when it is
 * stored and again when it is read, so callers get a copy instead of the stored field. The corners
 * are fixed once the object is built, while the callback can be replaced. The shorter constructor
 * fills the top corners with copies of ByteSlice.EMPTY.
 */
package com.belvovio.comparison.internal.layout5;

final class QuadPoints {
    private ByteSlice topLeft = new ByteSlice();
    public final ByteSlice getTopLeft() {
        return topLeft.copy();
    }
    private void setTopLeft(ByteSlice value) {
        topLeft = value.copy();
    }

    private ByteSlice topRight = new ByteSlice();
    public final ByteSlice getTopRight() {
        return topRight.copy();
    }
    private void setTopRight(ByteSlice value) {
        topRight = value.copy();
    }

    private ByteSlice bottomLeft = new ByteSlice();
    public final ByteSlice getBottomLeft() {
        return bottomLeft.copy();
    }
    private void setBottomLeft(ByteSlice value) {
        bottomLeft = value.copy();
    }

    private ByteSlice bottomRight = new ByteSlice();
    public final ByteSlice getBottomRight() {
        return bottomRight.copy();
    }
    private void setBottomRight(ByteSlice value) {
        bottomRight = value.copy();
    }

    private Reader<ByteSlice> callback;
    public final Reader<ByteSlice> getCallback() {
        return callback;
    }
    public final void setCallback(Reader<ByteSlice> value) {
        callback = value;
    }

    public QuadPoints(ByteSlice bottomRight, ByteSlice bottomLeft, Reader<ByteSlice> callback) {
        // Arguments are copied here and copied again by the setters. The order is bottom-right,
        // bottom-left, then top-right, top-left.
        this(bottomRight.copy(), bottomLeft.copy(), ByteSlice.EMPTY.copy(), ByteSlice.EMPTY.copy(), callback);
    }

    public QuadPoints(ByteSlice bottomRight, ByteSlice bottomLeft, ByteSlice topRight, ByteSlice topLeft, Reader<ByteSlice> callback) {
        // Nothing checks the callback, so it may be null.
        setCallback(callback);
        setBottomRight(bottomRight.copy());
        setBottomLeft(bottomLeft.copy());
        setTopRight(topRight.copy());
        setTopLeft(topLeft.copy());
    }
}
