/*
 * Image data for a canvas, stored as width, height and four bytes per pixel, row by row. One
 * constructor wraps a given byte array. The other copies a rectangle out of a bitmap, clamping the
 * rectangle to the image, reading its locked pixel buffer and reordering each pixel's bytes.
 */
package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.engine.core.html.common.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.ButtonRecordData;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.ShapeProperties;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.imaging.PixelBuffer;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.runtime.memory.MemoryUtils;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.JSExposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.JSType;

@JSType
@JSExposed
public class PixelBitmap extends EventDispatcher implements Raster2 {
    private long width;
    private long height;
    private byte[] data;

    public PixelBitmap(long width, long height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public PixelBitmap(ButtonRecordData data, ShapeProperties bounds) {
        // A null rectangle means the whole image. A rectangle whose left or top lies outside the
        // image makes the constructor return early, leaving width and height 0 and data null.
        if (bounds == null) {
            bounds = new ShapeProperties(0, 0, data.getWidth(), data.getHeight());
        } else if (bounds.getLeft() < data.getWidth() && bounds.getTop() < data.getHeight()) {
            if (bounds.getRight() > data.getWidth() || bounds.getBottom() > data.getHeight()) {
                // Shrinks an overhanging rectangle: on a 100x50 image, left 90, top 40, right 120,
                // bottom 60 becomes 10 wide and 10 high.
                bounds = new ShapeProperties(bounds.getLeft(), bounds.getTop(),
                        Math.min(bounds.getRight(), data.getWidth()) - bounds.getLeft(),
                        Math.min(bounds.getBottom(), data.getHeight()) - bounds.getTop());
            }
        } else {
            return;
        }

        PixelBuffer source = data.lockBits(new ShapeProperties(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), 3, data.getPixelFormat());
        this.width = TypeUtils.toLong(source.getWidth(), 9);
        this.height = TypeUtils.toLong(source.getHeight(), 9);

        // Rows in the locked buffer are stride bytes apart, which may exceed 4*width. The copy is
        // therefore sized by stride, while the output is packed at 4*width bytes per row.
        byte[] buffer = new byte[source.getStride() * (int) this.height];
        this.data = new byte[4 * (int) this.width * (int) this.height];
        MemoryUtils.copy(source.getPixels(), buffer, 0, buffer.length);
        data.unlockBits(source);
        // Copies each pixel with its first and third byte swapped.
        for (int x = 0; x < bounds.getWidth(); ++x) {
            for (int y = 0; y < bounds.getHeight(); ++y) {
                // For width 3 and stride 16, pixel (1,2) reads from offset 4+32=36 and writes to
                // offset 4+24=28.
                this.data[x * 4 + y * 4 * (int) this.width] = buffer[x * 4 + y * source.getStride() + 2];
                this.data[x * 4 + y * 4 * (int) this.width + 1] = buffer[x * 4 + y * source.getStride() + 1];
                this.data[x * 4 + y * 4 * (int) this.width + 2] = buffer[x * 4 + y * source.getStride() + 0];
                this.data[x * 4 + y * 4 * (int) this.width + 3] = buffer[x * 4 + y * source.getStride() + 3];
            }
        }
    }

    @Override
    public long getWidth() {
        return this.width;
    }

    @Override
    public long getHeight() {
        return this.height;
    }

    @Override
    public byte[] getData() {
        return this.data;
    }
}
