package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

/**
 * Stores a palette.
 */
public class PaletteRecord extends CadFormat {
    /**
     * Raw flag word. It is compared and hashed as a number, with no bit meaning applied here.
     */
    private long flags;
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.objects.Palette palette;

    public PaletteRecord(MetafileRecord metafileRecord)
    {
        super(metafileRecord);
    }

    /**
     * Gets the flags.
     *
     * @return The flags.
     */
    public final long getFlags() {
        return this.flags;
    }

    /**
     * Sets the flags.
     *
     * @param value The flags.
     */
    public final void setFlags(long value) {
        this.flags = value;
    }

    /**
     * Gets the palette.
     *
     * @return The palette.
     */
    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.objects.Palette getPalette() {
        return this.palette;
    }

    /**
     * Sets the palette.
     *
     * @param value The palette.
     */
    public final void setPalette(com.belvovio.comparison.internal.shaded.core.runtime.graphics.objects.Palette value) {
        this.palette = value;
    }

    /**
     * Flags are compared before the palette, so a flag mismatch returns without calling the
     * palette comparison.
     */
    protected final boolean equalsRecord(PaletteRecord other) {
        return super.equalsRecord(other)
                && (this.flags == other.flags)
                && (ShapeTypeUtils.areEqual(this.palette, other.palette));
    }

    /**
     * Determines whether the specified <see cref="Object" /> is equal to this instance.
     *
     * @param obj The <see cref="Object" /> to compare with this instance.
     * @return <c>true</c> if the specified <see cref="Object" /> is equal to this instance; otherwise, <c>false</c>.
     */
    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }
        // Exact runtime type check, so instances of subclasses never compare equal to a
        // PaletteRecord.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((PaletteRecord) obj);
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object" />.
     */
    @Override
    public int hashCode() {
        {
            int result = super.hashCode();
            result = (result * 397) ^ ((int) this.flags);
            // A null palette adds 0. A non-null one relies on the palette's own hashCode agreeing
            // with the comparison used in equalsRecord.
            result = (result * 397) ^ ((this.palette != null) ? this.palette.hashCode() : 0);
            return result;
        }
    }
}
