package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Specifies the size of the object to be created.
 */
public class SizeRecord extends FontSettings {
    /**
     * Width and height start at zero and are not checked, so negative values are kept as given.
     */
    private int width;
    private int height;

    /**
     * Initializes a new instance of the class
     *
     * @param header The record to create this record from.
     */
    public SizeRecord(Size2 header) {
        super(header);
    }

    /**
     * Gets or sets the width of the object, in logical units.
     *
     * @return The width of the object, in logical units.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Sets or sets the width of the object, in logical units.
     *
     * @param value The width of the object, in logical units.
     */
    public final void setWidth(int value) {
        width = value;
    }

    /**
     * Gets or sets the height of the object, in logical units.
     *
     * @return The height of the object, in logical units.
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Sets or sets the height of the object, in logical units.
     */
    public final void setHeight(int value) {
        height = value;
    }

    /**
     * Equality adds width and height to what FontSettings compares. The exact class check in
     * equals keeps SizeRecord apart from other FontSettings records.
     */
    protected final boolean sameAs(SizeRecord other) {
        return super.sameAs(other) && width == other.width && height == other.height;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.refEquals(this, obj)) return true;
        if (com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(obj) != com.belvovio.comparison.internal.core.ported.shared.system.array.ShapeType.classOf(this)) return false;
        return sameAs((SizeRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Width is folded in before height. For example, a base hash of 0 with width 3 and height
        // 4 gives (0*397^3)*397^4 = 1191 ^ 4 = 1187.
        result = (result * 397) ^ width;
        result = (result * 397) ^ height;
        return result;
    }
}
