/*
 * Stores a mask as one byte per pixel in a column-major array indexed [x][y], where any nonzero
 * byte counts as set. It can be built blank, from a MaskBase region with set pixels stored as
 * 0xFF, or as a copy. getBounds scans every cell for the set area.
 */
package com.belvovio.comparison.internal.c.a.i.q.mask;

import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;

public class ByteMask implements Mask {
    interface Callback {
    }

    interface Sink {
    }

    private byte[][] cells;
    private RasterImage attributes;
    private int width;
    private int height;

    @Override
    public final RasterImage getAttributes() {
        return attributes;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final Rectangle2 getBounds() {
        int left = width - 1;
        int top = height - 1;
        // -1 marks that no set cell has been found yet. It stays -1 only for an empty mask, which
        // then gets the zero rectangle.
        int right = -1;
        int bottom = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!isClear(x, y)) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    if (y < top) {
                        top = y;
                    }
                }
            }
        }
        if (right < 0) {
            return new Rectangle2(0, 0, 0, 0);
        }
        return new Rectangle2(left, top, (right - left) + 1, (bottom - top) + 1);
    }

    public final byte getCell(int x, int y) {
        // No range check beyond the array's own; x selects the column.
        return cells[x][y];
    }

    public final void setCell(int x, int y, byte value) {
        cells[x][y] = value;
    }

    public ByteMask(int width, int height) {
        this.width = width;
        this.height = height;
        cells = new byte[width][height];
    }

    private ByteMask(MaskBase region) {
        this(region.getWidth(), region.getHeight());
        int w = region.getWidth();
        int h = region.getHeight();
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (region.isSet(x, y)) {
                    // 0xFF stored as a byte is -1, matching MaskBase.getByte for set pixels.
                    cells[x][y] = ((byte) 0xFF);
                }
            }
        }
        attributes = region.getAttributes();
    }

    public final boolean isClear(int x, int y) {
        byte val = getCell(x, y);
        return (val) == 0;
    }

    @Override
    public final byte getByte(int x, int y) {
        return getCell(x, y);
    }

    @Override
    public final Object deepClone() {
        ByteMask result = new ByteMask(width, height);
        // The attributes image is shared by reference; only the cells are duplicated, column by
        // column.
        result.attributes = this.attributes;
        for (int x = 0; x < width; x++) {
            System.arraycopy(cells[x], 0, result.cells[x], 0, height);
        }
        return result;
    }

    public static ByteMask fromRegion(MaskBase region) {
        return new ByteMask(region);
    }

    public static ByteMask fromMask(Mask mask) {
        // Copies size and attributes only; all cells start at 0, so the result is empty.
        ByteMask result = new ByteMask(mask.getWidth(), mask.getHeight());
        result.attributes = mask.getAttributes();
        return result;
    }
}
