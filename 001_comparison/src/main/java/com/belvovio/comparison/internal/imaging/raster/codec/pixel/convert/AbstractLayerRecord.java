/*
 * Holds one layer's edge coordinates, a blend-mode byte, a flags byte and a data array, and writes
 * a fixed header that each subclass extends in its own write. The header is dataSize, then top,
 * left, bottom and right as ints, then blendMode and flags as single bytes. The data array is not
 * part of the header. Bounds can be set edge by edge or from a Rect.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public abstract class AbstractLayerRecord implements Cloneable {
    private final int dataSize;
    private int top;
    private int left;
    private int bottom;
    private int right;
    private byte blendMode;
    private byte flags;
    private byte[] data;

    /**
     * Only 0, 20 and 36 are accepted, and any other value throws. SimpleLayerRecord passes 20 and
     * ExtendedLayerRecord passes 36.
     */
    protected AbstractLayerRecord(int dataSize) {
        if (dataSize != 0 && dataSize != 20 && dataSize != 36)
            throw new ArgumentOutOfRangeException2("dataSize");

        this.dataSize = dataSize;
    }

    public final int getDataSize() {
        return dataSize;
    }

    public final int getTop() {
        return top;
    }

    public final void setTop(int top) {
        this.top = top;
    }

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int left) {
        this.left = left;
    }

    public final int getBottom() {
        return bottom;
    }

    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public final int getRight() {
        return right;
    }

    public final void setRight(int right) {
        this.right = right;
    }

    public final byte getBlendMode() {
        return blendMode;
    }

    public final void setBlendMode(byte blendMode) {
        this.blendMode = blendMode;
    }

    public final byte getFlags() {
        return flags;
    }

    public final void setFlags(byte flags) {
        this.flags = flags;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Width and height are plain differences, so reversed edges give negative sizes here. For
     * example, left 40 and right 10 give width -30.
     */
    public final Rect getBounds() {
        return new Rect(left, top, right - left, bottom - top);
    }

    /**
     * Edges are copied straight from the Rect's getters, with no width or height conversion.
     */
    public final void setBounds(Rect value) {
        left = value.getLeft();
        top = value.getTop();
        right = value.getRight();
        bottom = value.getBottom();
    }

    /**
     * Takes the absolute difference, so left 40 and right 10 give 30, unlike getBounds.
     */
    public final int getWidth() {
        return MathUtils.abs(getRight() - getLeft());
    }

    public final int getHeight() {
        return MathUtils.abs(getBottom() - getTop());
    }

    public abstract void write(BinaryStream stream);

    /**
     * Subclasses call this before their own fields, because the field order here is the on-stream
     * layout.
     */
    protected final void writeHeader(BinaryStream stream) {
        stream.write(ByteConverter.getBytes((int) dataSize));
        stream.write(ByteConverter.getBytes((int) top));
        stream.write(ByteConverter.getBytes((int) left));
        stream.write(ByteConverter.getBytes((int) bottom));
        stream.write(ByteConverter.getBytes((int) right));
        stream.writeByte(blendMode);
        stream.writeByte(flags);
    }
}
