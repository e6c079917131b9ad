/*
 * Layer record with data size 36 that adds opacity, clipping, a second rectangle and an extra-data
 * array. write sends the base header first, then opacity and clipping as single bytes, then the
 * second rectangle as four ints in top, left, bottom, right order. extraData is held but never
 * written.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;

public final class ExtendedLayerRecord extends AbstractLayerRecord {
    private byte[] extraData;
    private byte clipping;
    private byte opacity;
    /**
     * This second rectangle is separate from the base bounds and is reached only through the
     * getRect and setRect accessors.
     */
    private int top2;
    private int left2;
    private int bottom2;
    private int right2;

    public ExtendedLayerRecord() {
        super(36);
    }

    public final byte[] getExtraData() {
        return extraData;
    }

    public final void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public final byte getClipping() {
        return clipping;
    }

    public final void setClipping(byte clipping) {
        this.clipping = clipping;
    }

    public final byte getOpacity() {
        return opacity;
    }

    public final void setOpacity(byte opacity) {
        this.opacity = opacity;
    }

    public final int getRectTop() {
        return top2;
    }

    public final void setRectTop(int value) {
        top2 = value;
    }

    public final int getRectLeft() {
        return left2;
    }

    public final void setRectLeft(int value) {
        left2 = value;
    }

    public final int getRectBottom() {
        return bottom2;
    }

    public final void setRectBottom(int value) {
        bottom2 = value;
    }

    public final int getRectRight() {
        return right2;
    }

    public final void setRectRight(int value) {
        right2 = value;
    }

    /**
     * Width is right2 - left2 with no absolute value, so reversed edges give a negative width.
     */
    public final Rect getRectBounds() {
        return new Rect(left2, top2, right2 - left2, bottom2 - top2);
    }

    public final void setRectBounds(Rect value) {
        left2 = value.getLeft();
        top2 = value.getTop();
        right2 = value.getRight();
        bottom2 = value.getBottom();
    }

    @Override
    public void write(BinaryStream stream) {
        writeHeader(stream);

        // Opacity goes out before clipping, which is the reverse of the field order, and a reader
        // must follow this stream order.
        stream.writeByte(getOpacity());
        stream.writeByte(clipping);
        stream.write(ByteConverter.getBytes(getRectTop()));
        stream.write(ByteConverter.getBytes(getRectLeft()));
        stream.write(ByteConverter.getBytes(getRectBottom()));
        stream.write(ByteConverter.getBytes(getRectRight()));
    }
}
