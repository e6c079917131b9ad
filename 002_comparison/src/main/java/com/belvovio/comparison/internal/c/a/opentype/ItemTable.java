/*
 * Answers glyph metrics for a font from its parsed OpenTypeFont2 tables. Widths come from hmtx or
 * hhea, the scale from hhea, the bounds from head and the matrix from units per em. Kerning comes
 * from the inherited map or else the kern table. Bounds and matrix are built lazily once and
 * cached, each behind its own lock.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.HexFormatter;
import com.belvovio.comparison.internal.core.lib.system.runtime.ops.BitOps;

/**
 * Wrapper for font context.
 */
public class ItemTable extends KerningProvider {
    /**
     * Must be non-null before any metric getter is called; only the constructor checks it for
     * null.
     */
    private OpenTypeFont2 context;
    private BoundingBox bounds;
    private AffineMatrix matrix;
    /**
     * Separate locks let bounds and matrix be initialized independently of each other.
     */
    private Object boundsLock = new Object();
    private Object matrixLock = new Object();
    /**
     * The Unicode Character Map of the table.
     */
    @Deprecated
    private CmapSubtable cmapSubtable;

    /**
     * Caches the first cmap subtable for platform 3, encoding 1 (Windows Unicode BMP in OpenType),
     * when one exists.
     */
    ItemTable(OpenTypeFont2 context) {
        this.context = context;

        if (context != null &&
                context.getCmap() != null) {
            CmapSubtable[] tables = context.getCmap().findSubtables(3, 1);
            if (tables != null && tables.length > 0) {
                cmapSubtable = tables[0];
            }
        }
    }

    /**
     * Gets item glyph width.
     *
     * @param index Font glyph index.
     */
    @Override
    public double getWidth(EqualityBase index) {
        // Only IntValue ids are looked up in the tables; anything else falls back to
        // KerningProvider.
        IntValue id = BitOps.castTo(index, IntValue.class);
        if (id != null) {
            double result = 0;
            // A single hMetric applies to every glyph. Ids past the metric list take hhea's last
            // advance, so with 3 metrics, id 5 gets the last advance. Without hmtx and hhea the
            // width is 0.
            if (context.getHmtx() != null && context.getHmtx().getHMetrics().size() == 1) {
                result = BitOps.asDouble(context.getHmtx().getHMetrics().get(0).advance, 8);
            } else if (context.getHmtx() != null && id.getValue() <= (context.getHmtx().getHMetrics().size() - 1)) {
                result = BitOps.asDouble(context.getHmtx().getHMetrics().get(id.getValue()).advance, 8);
            } else if (context.getHhea() != null) {
                result = BitOps.asDouble(context.getHhea().getLastAdvance(), 8);
            }
            return result;
        }
        return super.getWidth(index);
    }

    /**
     * Gets the scaling factor of Font.
     */
    @Override
    public double getScale() {
        // 0 when hhea is absent.
        if (context.getHhea() != null) {
            return context.getHhea().getScale();
        } else {
            return 0;
        }
    }

    /**
     * Gets global font bounding box rectangle (defined in font units).
     */
    @Override
    public BoundingBox getBounds() {
        // Computed once from head's xMin, yMin, xMax and yMax, so later changes to head are not
        // reflected; a zero box is used without head.
        if (bounds == null) {
            synchronized (boundsLock) {
                if (bounds == null) {
                    if (context.getHead() != null) {
                        bounds = new BoundingBox(
                                context.getHead().getXMin(),
                                context.getHead().getYMin(),
                                context.getHead().getXMax(),
                                context.getHead().getYMax());
                    } else {
                        bounds = new BoundingBox(0.0, 0.0, 0.0, 0.0);
                    }
                }

            }
        }

        return bounds;
    }

    /**
     * Gets and affine transformation matrix to coordinates defining the mapping of the glyph space.
     */
    @Override
    public AffineMatrix getMatrix() {
        // Uniform scale by 1/unitsPerEm with no translation: 2048 units per em gives 1/2048 on
        // both axes, or 0.001 when head is missing.
        if (matrix == null) {
            synchronized (matrixLock) {
                if (matrix == null) {
                    matrix = new AffineMatrix(
                            new double[]
                                    {
                                            1.0 / BitOps.asDouble(Long.valueOf(getUnitsPerEm()), 10), 0.0, 0.0, 1.0 / BitOps.asDouble(Long.valueOf(getUnitsPerEm()), 10), 0.0, 0.0
                                    });
                }
            }
        }

        return matrix;
    }

    /**
     * Gets Kerning offset between glyphs.
     *
     * @param a First glyph ID.
     * @param b Second glyph ID.
     */
    @Override
    public double getKerning(EqualityBase a, EqualityBase b) {
        // The provider's own kerning map takes priority. The kern table is used only when that map
        // is empty and the table has pairs of its own; otherwise the result is 0.
        if (kerningMap.size() > 0) {
            return super.getKerning(a, b);
        }

        if (context.getKern() != null &&
                context.getKern().getKernTable().kerningMap.size() > 0) {
            return context.getKern().getKernTable().getKerning(a, b);
        }
        return 0;
    }

    /**
     * Gets units per em for this font.
     */
    @Override
    public long getUnitsPerEm() {
        // 1000 is the fallback when head is missing.
        if (context.getHead() == null) {
            return 1000L;
        }
        return context.getHead().getUnitsPerEm();
    }

    /**
     * Helper method to get index in dictionaries.
     *
     * @param index glyph ID.
     */
    @Override
    int glyphIndex(EqualityBase index) {
        // IntValue ids are keyed through HexFormatter.toHex of their value; other keys use their
        // hash code.
        IntValue id = BitOps.castTo(index, IntValue.class);
        if (id != null) {
            return HexFormatter.toHex(id.getValue());
        }
        return index.hashCode();
    }

}
