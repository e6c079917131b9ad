package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Defines the AlphaBlend record class.
 */
public class AlphaBlendRecord extends BitmapRecord {
    /**
     * All fields keep their Java defaults (null or zero) until a setter runs; the constructor only
     * hands the header to BitmapRecord.
     */
    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Rectangle bounds;
    private int xDest;
    private int yDest;
    private int cxDest;
    private int cyDest;
    private BlendFunction blendFunction;
    private int xSrc;
    private int ySrc;
    private com.belvovio.comparison.internal.core.ported.shared.imaging.emf.XForm xformSrc;
    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Color bkColorSrc;
    /**
     * These five counts and offsets are held as long, but hashCode folds in only their low 32
     * bits.
     */
    private long usageSrc;
    private long offBmiSrc;
    private long cbBmiSrc;
    private long offBitsSrc;
    private long cbBitsSrc;
    private int cySrc;
    private int cxSrc;
    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Bitmap sourceBitmap;

    /**
     * Initializes a new instance of the AlphaBlendRecord class.
     *
     * @param header The record to create this record from.
     */
    public AlphaBlendRecord(Size2 header) {
        super(header);
    }

    /**
     * Gets or sets the bounds of blending.
     *
     * @return The rectangle containing the bounds of blending.
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Rectangle getBounds() {
        return bounds;
    }

    /**
     * Sets or sets the bounds of blending.
     */
    public final void setBounds(com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Rectangle value) {
        bounds = value;
    }

    /**
     * Gets or sets the X-coordinate of the upper-left corner of the destination rectangle.
     *
     * @return The X-coordinate of the upper-left corner of the destination rectangle.
     */
    public final int getXDest() {
        return xDest;
    }

    /**
     * Sets or sets the X-coordinate of the upper-left corner of the destination rectangle.
     *
     * @param value The X-coordinate of the upper-left corner of the destination rectangle.
     */
    public final void setXDest(int value) {
        xDest = value;
    }

    /**
     * Gets or sets the Y-coordinate of the upper-left corner of the destination rectangle.
     *
     * @return The Y-coordinate of the upper-left corner of the destination rectangle.
     */
    public final int getYDest() {
        return yDest;
    }

    /**
     * Sets or sets the Y-coordinate of the upper-left corner of the destination rectangle.
     *
     * @param value The Y-coordinate of the upper-left corner of the destination rectangle.
     */
    public final void setYDest(int value) {
        yDest = value;
    }

    /**
     * Gets or sets the width of the destination rectangle.
     *
     * @return The width of the destination rectangle.
     */
    public final int getCxDest() {
        return cxDest;
    }

    /**
     * Sets or sets the width of the destination rectangle.
     *
     * @param value The width of the destination rectangle.
     */
    public final void setCxDest(int value) {
        cxDest = value;
    }

    /**
     * Gets or sets the height of the destination rectangle.
     *
     * @return The height of the destination rectangle.
     */
    public final int getCyDest() {
        return cyDest;
    }

    /**
     * Sets or sets the height of the destination rectangle.
     *
     * @param value The height of the destination rectangle.
     */
    public final void setCyDest(int value) {
        cyDest = value;
    }

    /**
     * Gets or sets the blend function.
     *
     * @return The {@link BlendFunction} instance.
     */
    public final BlendFunction getBlendFunction() {
        return blendFunction;
    }

    /**
     * Sets or sets the blend function.
     */
    public final void setBlendFunction(BlendFunction value) {
        blendFunction = value;
    }

    /**
     * Gets or sets the X-coordinate of the upper-left corner of the source bitmap rectangle.
     *
     * @return The X-coordinate of the upper-left corner of the source bitmap rectangle.
     */
    public final int getXSrc() {
        return xSrc;
    }

    /**
     * Sets or sets the X-coordinate of the upper-left corner of the source bitmap rectangle.
     *
     * @param value The X-coordinate of the upper-left corner of the source bitmap rectangle.
     */
    public final void setXSrc(int value) {
        xSrc = value;
    }

    /**
     * Gets or sets the Y-coordinate of the upper-left corner of the source bitmap rectangle.
     *
     * @return The Y-coordinate of the upper-left corner of the source bitmap rectangle.
     */
    public final int getYSrc() {
        return ySrc;
    }

    /**
     * Sets or sets the Y-coordinate of the upper-left corner of the source bitmap rectangle.
     *
     * @param value The Y-coordinate of the upper-left corner of the source bitmap rectangle.
     */
    public final void setYSrc(int value) {
        ySrc = value;
    }

    /**
     * Gets or sets the world-space transformation.
     *
     * @return The transformation instance.
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.emf.XForm getXformSrc() {
        return xformSrc;
    }

    /**
     * Sets or sets the world-space transformation.
     */
    public final void setXformSrc(com.belvovio.comparison.internal.core.ported.shared.imaging.emf.XForm value) {
        xformSrc = value;
    }

    /**
     * Gets or sets the background color of the source bitmap.
     *
     * @return The background color of the source bitmap.
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Color getBkColorSrc() {
        return bkColorSrc;
    }

    /**
     * Sets or sets the background color of the source bitmap.
     *
     * @param value The background color of the source bitmap.
     */
    public final void setBkColorSrc(com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Color value) {
        bkColorSrc = value;
    }

    /**
     * Gets or sets the use of the color table.
     *
     * @return Use of the color table.
     */
    public final long getUsageSrc() {
        return usageSrc;
    }

    /**
     * Sets or sets the use of the color table.
     */
    public final void setUsageSrc(long value) {
        usageSrc = value;
    }

    /**
     * Gets or sets the offset to the bitmap info structure.
     *
     * @return The offset to the bitmap info structure.
     */
    public final long getOffBmiSrc() {
        return offBmiSrc;
    }

    /**
     * Sets or sets the offset to the bitmap info structure.
     */
    public final void setOffBmiSrc(long value) {
        offBmiSrc = value;
    }

    /**
     * Gets or sets the size of the bitmap info structure.
     *
     * @return The size of the bitmap info structure.
     */
    public final long getCbBmiSrc() {
        return cbBmiSrc;
    }

    /**
     * Sets or sets the size of the bitmap info structure.
     *
     * @param value The size of the bitmap info structure.
     */
    public final void setCbBmiSrc(long value) {
        cbBmiSrc = value;
    }

    /**
     * Gets or sets the offset to the bitmap bits
     *
     * @return The offset to the bitmap bits.
     */
    public final long getOffBitsSrc() {
        return offBitsSrc;
    }

    /**
     * Sets or sets the offset to the bitmap bits
     *
     * @param value The offset to the bitmap bits.
     */
    public final void setOffBitsSrc(long value) {
        offBitsSrc = value;
    }

    /**
     * Gets or sets the source bitmap size, in bytes
     *
     * @return The source bitmap size, in bytes.
     */
    public final long getCbBitsSrc() {
        return cbBitsSrc;
    }

    /**
     * Sets or sets the source bitmap size, in bytes
     */
    public final void setCbBitsSrc(long value) {
        cbBitsSrc = value;
    }

    /**
     * Gets or sets the height of the source rectangle.
     */
    public final int getCySrc() {
        return cySrc;
    }

    /**
     * Sets or sets the height of the source rectangle.
     */
    public final void setCySrc(int value) {
        cySrc = value;
    }

    /**
     * Gets or sets the width of the source rectangle.
     *
     * @return The width of the source rectangle.
     */
    public final int getCxSrc() {
        return cxSrc;
    }

    /**
     * Sets or sets the width of the source rectangle.
     *
     * @param value The width of the source rectangle.
     */
    public final void setCxSrc(int value) {
        cxSrc = value;
    }

    /**
     * Gets or sets the alpha source bitmap.
     *
     * @return The alpha source bitmap.
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /**
     * Sets or sets the alpha source bitmap.
     *
     * @param value The alpha source bitmap.
     */
    public final void setSourceBitmap(com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Bitmap value) {
        sourceBitmap = value;
    }

    /**
     * Converts the Alpha blending record to a human-readable string.
     *
     * @return A human-readable string.
     */
    @Override
    public String toString() {
        // Placeholders pick arguments by index, not by position in the list, so moving an argument
        // changes which label it appears under. The usage value is printed as its ColorUsage name
        // rather than as a number.
        return com.belvovio.comparison.internal.system.array.StringUtil.format(
                "{0}, Bounds: {1}, XDest: {2}, YDest: {3}, CxDest: {4}, CyDest: {5}, BlendFunction: {6}, XSrc: {7}, YSrc: {8}, XformSr: {9}, BkColorSrc: {10}, UsageSrc: {11}, OffBmiSrc: {12}, CbBmiSrc: {13}, OffBitsSrc: {14}, CbBitsSrc: {15}, CySrc: {16}, CxSrc: {18}, SourceBitmap: {17}",
                super.toString(),
                getBounds(),
                getXDest(),
                getYDest(),
                getCxDest(),
                getCyDest(),
                getBlendFunction(),
                getXSrc(),
                getYSrc(),
                getXformSrc(),
                getBkColorSrc(),
                com.belvovio.comparison.internal.system.array.EnumNameUtils.nameOf(com.belvovio.comparison.internal.core.ported.shared.imaging.enums.ColorUsage.class, getUsageSrc()),
                getOffBmiSrc(),
                getCbBmiSrc(),
                getOffBitsSrc(),
                getCbBitsSrc(),
                getCxSrc(),
                getSourceBitmap(),
                getCySrc());
    }

    /**
     * Compares every field declared here after the BitmapRecord part. Any new field must be added
     * both here and in hashCode, or records that compare equal could hash differently.
     */
    protected final boolean sameAs(AlphaBlendRecord other) {
        return super.sameAs(other) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(bounds, other.bounds) && xDest == other.xDest && yDest == other.yDest && cxDest == other.cxDest && cyDest == other.cyDest && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(blendFunction, other.blendFunction) && xSrc == other.xSrc && ySrc == other.ySrc && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(xformSrc, other.xformSrc) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(bkColorSrc, other.bkColorSrc) && usageSrc == other.usageSrc && offBmiSrc == other.offBmiSrc && cbBmiSrc == other.cbBmiSrc && offBitsSrc == other.offBitsSrc && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(sourceBitmap, other.sourceBitmap) && cxSrc == other.cxSrc && cySrc == other.cySrc && cbBitsSrc == other.cbBitsSrc;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal to a record.
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        // Comparing a record with itself returns true without checking any fields.
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        // The runtime classes must match exactly, so a subclass instance never equals an
        // AlphaBlendRecord. This keeps equals symmetric, and only then is the cast below allowed.
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((AlphaBlendRecord) obj);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 397 and XORs in one field, with int overflow
        // wrapping. The field order therefore changes the result. For example, a running value of
        // 1 combined with xDest 5 gives 397 ^ 5 = 392.
        int result = super.hashCode();
        // A null reference field adds 0, so a missing bounds still hashes.
        result = (result * 397) ^ (bounds != null ? bounds.hashCode() : 0);
        result = (result * 397) ^ xDest;
        result = (result * 397) ^ yDest;
        result = (result * 397) ^ cxDest;
        result = (result * 397) ^ cyDest;
        result = (result * 397) ^ (blendFunction != null ? blendFunction.hashCode() : 0);
        result = (result * 397) ^ xSrc;
        result = (result * 397) ^ ySrc;
        result = (result * 397) ^ (xformSrc != null ? xformSrc.hashCode() : 0);
        result = (result * 397) ^ (bkColorSrc != null ? bkColorSrc.hashCode() : 0);
        // The (int) cast drops bits above 31. Values that differ only there collide in the hash,
        // which is allowed because sameAs still compares the full long.
        result = (result * 397) ^ (int) usageSrc;
        result = (result * 397) ^ (int) offBmiSrc;
        result = (result * 397) ^ (int) cbBmiSrc;
        result = (result * 397) ^ (int) offBitsSrc;
        // The source bitmap takes part in both equality and the hash, so replacing it changes the
        // hash. A record stored as a map key must not be changed while it is in the map.
        result = (result * 397) ^ (sourceBitmap != null ? sourceBitmap.hashCode() : 0);
        result = (result * 397) ^ cxSrc;
        result = (result * 397) ^ cySrc;
        result = (result * 397) ^ (int) cbBitsSrc;
        return result;
    }
}
