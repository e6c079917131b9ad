/*
 * Holds a bit-block transfer record on top of RasterRecord. It carries a bounds object,
 * destination and source coordinates and extents, the values offBmiSrc, cbBmiSrc, offBitsSrc and
 * cbBitsSrc, a usage value, a raster-operation code and a source Bitmap. Every field has a plain
 * getter and a setter that stores the value without checks. toString, contentEquals and hashCode
 * each extend the base-class result with these fields. equals guards with null, reference and
 * type-id checks before delegating to contentEquals.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.bundled.lib.core.imaging.constants.ColorUsage;
import com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Bitmap;
import com.belvovio.comparison.internal.bundled.lib.core.imaging.raster.RasterOperation;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.getTypeId;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.objectsEqual;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.referenceEquals;

public class BitBltRecord extends RasterRecord {
    /**
     * Typed as Brush; it is compared with objectsEqual and hashed through its own hashCode, with
     * null contributing 0.
     */
    private com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush bounds;

    public final com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush getBounds() { return bounds; }

    public final void setBounds(com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush value) { bounds = value; }

    private int xDest;

    public final int getXDest() { return xDest; }

    public final void setXDest(int value) { xDest = value; }

    private int yDest;

    public final int getYDest() { return yDest; }

    public final void setYDest(int value) { yDest = value; }

    private int xSrc;

    public final int getXSrc() { return xSrc; }

    public final void setXSrc(int value) { xSrc = value; }

    private int ySrc;

    public final int getYSrc() { return ySrc; }

    public final void setYSrc(int value) { ySrc = value; }

    private int cxSrc;

    public final int getCxSrc() { return cxSrc; }

    public final void setCxSrc(int value) { cxSrc = value; }

    private int cySrc;

    public final int getCySrc() { return cySrc; }

    public final void setCySrc(int value) { cySrc = value; }

    private long offBmiSrc;

    public final long getOffBmiSrc() { return offBmiSrc; }

    public final void setOffBmiSrc(long value) { offBmiSrc = value; }

    private long cbBmiSrc;

    public final long getCbBmiSrc() { return cbBmiSrc; }

    public final void setCbBmiSrc(long value) { cbBmiSrc = value; }

    private long offBitsSrc;

    public final long getOffBitsSrc() { return offBitsSrc; }

    public final void setOffBitsSrc(long value) { offBitsSrc = value; }

    private long cbBitsSrc;

    public final long getCbBitsSrc() { return cbBitsSrc; }

    public final void setCbBitsSrc(long value) { cbBitsSrc = value; }

    /**
     * Kept as a raw long. toString renders it through the ColorUsage names, while equality and
     * hashing use the number itself.
     */
    private long usageSrc;

    public final long getUsageSrc() { return usageSrc; }

    public final void setUsageSrc(long value) { usageSrc = value; }

    /**
     * Also a raw code. toString shows it under the label BitBltRasterOperation using the
     * RasterOperation names.
     */
    private long rasterOperation;

    public final long getRasterOperation() { return rasterOperation; }

    public final void setRasterOperation(long value) { rasterOperation = value; }

    private int cxDest;

    public final int getCxDest() { return cxDest; }

    public final void setCxDest(int value) { cxDest = value; }

    private int cyDest;

    public final int getCyDest() { return cyDest; }

    public final void setCyDest(int value) { cyDest = value; }

    private Bitmap sourceBitmap;

    public final Bitmap getSourceBitmap() { return sourceBitmap; }

    public final void setSourceBitmap(Bitmap value) { sourceBitmap = value; }

    public BitBltRecord(MetafileRecord document) {
        super(document);
    }

    @Override
    public String toString() {
        // Placeholders {0} to {16} are filled by position from the seventeen arguments that
        // follow, with {0} being the base-class text. A new field therefore needs both a
        // placeholder and an argument at the same index, or later labels pair with the wrong
        // values.
        return StringUtil.format("{0}, Bounds: {1}, XDest: {2}, YDest: {3}, XSrc: {4}, YSrc: {5}, CxSrc: {6}, CySrc: " +
                        "{7}, OffBmiSrc: {8}, CbBmiSrc: {9}, OffBitsSrc: {10}, CbBitsSrc: {11}, UsageSrc: {12}, " +
                        "BitBltRasterOperation: {13}, CxDest: {14}, CyDest: {15}, SourceBitmap: {16}", super.toString(),
                getBounds(), getXDest(), getYDest(), getXSrc(), getYSrc(), getCxSrc(), getCySrc(),
                getOffBmiSrc(), getCbBmiSrc(), getOffBitsSrc(), getCbBitsSrc(),
                EnumNameUtils.nameOf(ColorUsage.class, getUsageSrc()),
                EnumNameUtils.nameOf(RasterOperation.class, getRasterOperation()),
                getCxDest(), getCyDest(), getSourceBitmap());
    }

    /**
     * Checks base-class content first and then each field in declaration order, short-circuiting
     * at the first difference. bounds and sourceBitmap use objectsEqual, and every other field is
     * compared as a primitive with ==.
     */
    protected final boolean contentEquals(BitBltRecord other) {
        return super.contentEquals(other) && objectsEqual(bounds, other.bounds)
                && xDest == other.xDest && yDest == other.yDest
                && xSrc == other.xSrc && ySrc == other.ySrc
                && cxSrc == other.cxSrc && cySrc == other.cySrc
                && offBmiSrc == other.offBmiSrc && cbBmiSrc == other.cbBmiSrc
                && offBitsSrc == other.offBitsSrc && cbBitsSrc == other.cbBitsSrc
                && usageSrc == other.usageSrc && rasterOperation == other.rasterOperation
                && cxDest == other.cxDest && cyDest == other.cyDest && objectsEqual(sourceBitmap, other.sourceBitmap);
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        // Rejecting a different type id here keeps the cast below from being applied to objects of
        // other types.
        if (getTypeId(obj) != getTypeId(this)) {
            return false;
        }
        return contentEquals((BitBltRecord) obj);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        {
            // Fields are folded in the same order contentEquals checks them: multiply by 397, then
            // XOR the field, since * binds tighter than ^. Null references contribute 0.
            hash = hash * 397 ^ (bounds != null ? bounds.hashCode() : 0);
            hash = hash * 397 ^ xDest;
            hash = hash * 397 ^ yDest;
            hash = hash * 397 ^ xSrc;
            hash = hash * 397 ^ ySrc;
            hash = hash * 397 ^ cxSrc;
            hash = hash * 397 ^ cySrc;
            // The long fields are cast to int, keeping only their low 32 bits. For example, an
            // offBmiSrc of 2^32 + 7 contributes the same as 7, while equals still compares the
            // full value.
            hash = hash * 397 ^ (int) offBmiSrc;
            hash = hash * 397 ^ (int) cbBmiSrc;
            hash = hash * 397 ^ (int) offBitsSrc;
            hash = hash * 397 ^ (int) cbBitsSrc;
            hash = hash * 397 ^ (int) usageSrc;
            hash = hash * 397 ^ (int) rasterOperation;
            hash = hash * 397 ^ cxDest;
            hash = hash * 397 ^ cyDest;
            hash = hash * 397 ^ (sourceBitmap != null ? sourceBitmap.hashCode() : 0);

        }

        return hash;
    }

}
