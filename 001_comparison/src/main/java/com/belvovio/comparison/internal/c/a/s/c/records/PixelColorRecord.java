package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Defines Pixel and its color record.
 */
public class PixelColorRecord extends AbstractRecord {
    /**
     * Both fields start null and are set only through the setters.
     */
    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point pixel;
    private com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Color color;

    /**
     * Initializes a new instance of the Pixel and its color record class.
     *
     * @param header The record to create this record from.
     */
    public PixelColorRecord(Size2 header) {
        super(header);
    }

    /**
     * Gets the pixel
     *
     * @return Gets a Point Structure that represents a pixel
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point getPixel() {
        return pixel;
    }

    /**
     * Sets the pixel
     *
     * @param value Sets a Point Structure that represents a pixel
     */
    public final void setPixel(com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Point value) {
        pixel = value;
    }

    /**
     * Gets the color
     *
     * @return Gets a Color Structure that represents a color
     */
    public final com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Color getColor() {
        return color;
    }

    /**
     * Sets the color
     *
     * @param value Sets a Color Structure that represents a color
     */
    public final void setColor(com.belvovio.comparison.internal.core.ported.shared.imaging.drawing.Color value) {
        color = value;
    }

    /**
     * For internal use only.
     *
     * @return Human-readable record description.
     */
    @Override
    public String toString() {
        return com.belvovio.comparison.internal.system.array.StringUtil.format("{0}, Pixel: {1}, Color: {2}", super.toString(), getPixel(), getColor());
    }

    /**
     * Pixel and colour are compared after the AbstractRecord part, in the same order hashCode
     * combines them.
     */
    protected final boolean sameAs(PixelColorRecord other) {
        return super.sameAs(other) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(pixel, other.pixel) && com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.objectsEqual(color, other.color);
    }

    @Override
    public boolean equals(Object obj) {
        // Null is rejected first, then identity short-circuits, then the exact runtime class must
        // match before the cast in sameAs is allowed.
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((PixelColorRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Pixel is folded in before colour. Swapping the two lines gives different hash values for
        // the same record.
        result = (result * 397) ^ (pixel != null ? pixel.hashCode() : 0);
        result = (result * 397) ^ (color != null ? color.hashCode() : 0);
        return result;
    }
}
