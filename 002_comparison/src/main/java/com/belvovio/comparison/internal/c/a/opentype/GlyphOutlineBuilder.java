/*
 * Turns a one-bit-per-pixel glyph bitmap into filled rectangles appended to the path of the
 * outline's table. traceBitmap scans each row left to right and grows a Run over consecutive set
 * pixels. When an unset pixel or the row's end closes the run, it hands a copy to addContour,
 * which scales it by scale and writes five points for its rectangle. Run.NONE, with x and y of -1,
 * marks that no run is open.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.ObjectUtils;
import com.belvovio.comparison.internal.core.lib.system.runtime.support.BitOps;
import com.belvovio.comparison.internal.core.lib.system.runtime.support.ChartLayoutBase;

class GlyphOutlineBuilder
{
    private FontProperties outline;
    private double scale;

    public GlyphOutlineBuilder(FontProperties outline, double scale)
    {
        this.outline = outline;
        this.scale = scale;
    }

    // Emits one rectangle per horizontal run of set pixels in the bitmap.
    public final void traceBitmap(GlyphBitmaps.FontHeaderTable header)
    {
        // Starts as a copy because run is later overwritten in place through copyTo, which must
        // not alter the shared NONE sentinel.
        Run run = Run.NONE.copy();

        for (int row = 0; row < header.getHeight(); row++)
        {
            for (int col = 0; col < header.getWidth(); col++)
            {
                // Bits are packed row after row with no padding between rows, so a row spans
                // exactly width bits.
                int bitIndex = (row * header.getWidth()) + col;
                int bitOffset = BitOps.convert(bitIndex / 8.0, 14);

                // Bits are read from the most significant end of each byte: if bitIndex 13 falls
                // in byte 1, its bit within that byte is 5 and the mask is 1 << 2 = 4.
                boolean pixel = (BitOps.convert(Byte.valueOf(header.getBitmap()[bitOffset]), 6) & 1 << (7 - (bitIndex - bitOffset * 8))) != 0;

                if (pixel)
                {
                    if (run.isNone())
                    {
                        // A new run stores col in both x and length, so length holds the last
                        // column covered, not a pixel count.
                        run = new Run(col, row);
                    }
                    else
                    {
                        // Moves the run's last column one to the right.
                        run.length++;
                    }
                }
                else
                {
                    if (!run.isNone())
                    {
                        // A copy is passed because run is reset in place right after.
                        addContour(header, run.copy());
                        Run.NONE.copyTo(run);
                    }
                }
            }

            // Runs never cross rows; a run still open at the end of a row is flushed here.
            if (!run.isNone())
            {
                addContour(header, run.copy());
                Run.NONE.copyTo(run);
            }
        }
    }

    private void addContour(GlyphBitmaps.FontHeaderTable header, Run run)
    {
        // Columns become x positions after adding the bitmap's left offset. With x 2, length 4,
        // left 1 and scale 2, the rectangle spans 6 to 12, three pixels of width 2, because the
        // right edge adds one more pixel.
        double left = (run.x + header.getLeft()) * scale;
        double right = (run.length + header.getLeft()) * scale;
        // This simplifies to (top - y) · scale, so lower bitmap rows get smaller values. With top
        // 8 and row 3, the first edge is at 5 · scale and the second one scaled pixel above it.
        double top = (header.getHeight() - run.y - (header.getHeight() - header.getTop())) * scale;

        // The points run (left, top), (left, top + scale), (right + scale, top + scale), (right +
        // scale, top) and back to (left, top). The contour opens with a DoublePointCopy and closes
        // with a PointCoordinate.
        outline.getTable().getPath().add(new DoublePointCopy(left, top));
        outline.getTable().getPath().add(new DoublePoint(left, top + 1.0 * scale));
        outline.getTable().getPath().add(new DoublePoint(right + 1.0 * scale, top + 1.0 * scale));
        outline.getTable().getPath().add(new DoublePoint(right + 1.0 * scale, top));
        outline.getTable().getPath().add(new PointCoordinate(left, top));
    }

    /**
     * Mutable scan state whose equality compares x, length and y, while isNone checks only x and y
     * against NONE. NONE is a public static field that the scan copies from but does not write to.
     */
    private static class Run extends ChartLayoutBase
    {
        public static Run NONE = new Run(-1, -1);

        public int x;
        public int length;
        public int y;

        public Run()
        {
        }

        public Run(int x, int y)
        {
            this.x = x;
            this.length = x;
            this.y = y;
        }

        public final boolean isNone()
        {
            return x == NONE.x && y == NONE.y;
        }

        public void copyTo(Run into)
        {
            into.x = x;
            into.length = length;
            into.y = y;
        }

        public Run copy()
        {
            Run result = new Run();
            copyTo(result);
            return result;
        }

        private boolean sameAs(Run other)
        {
            return other.x == x && other.length == length && other.y == y;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (ObjectUtils.referenceEquals(null, obj)) { return false; }
		    if (ObjectUtils.referenceEquals(this, obj)) { return true; }
		    if (!(obj instanceof Run)) { return false; }
		    return sameAs((Run)obj);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }
    }
}
