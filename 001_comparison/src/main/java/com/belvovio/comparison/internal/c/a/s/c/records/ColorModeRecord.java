package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.common.core.imaging.framework.gdi.IcmMode;

/**
 * This defines the SetICMMode record.
 */

public class ColorModeRecord extends FontSettings {
    /**
     * Raw mode number. toString shows it as an IcmMode name, while equality and hashing use the
     * number.
     */
    private long colorMode;

    public ColorModeRecord(MetafileRecord metafileRecord)
    {
        super(metafileRecord);
    }

    /**
     * Unlike the other constructor, no source record is passed in, so the record type is set here
     * to 98.
     */
    public ColorModeRecord() {
        setRecordType(98L);
    }

    /**
     * Gets the color mode.
     *
     * @return The color mode.
     */
    public final long getColorMode() {
        return this.colorMode;
    }

    /**
     * Sets the color mode.
     *
     * @param value The color mode.
     */
    public final void setColorMode(long value) {
        this.colorMode = value;
    }

    /**
     * Returns a <see cref="String" /> that represents this instance.
     *
     * @return A <see cref="String" /> that represents this instance.
     */
    @Override
    public String toString() {
        return StringUtil.format("{0}, IcmMode: {1}",
                new Object[]{super.toString(), EnumNameUtils.getName(IcmMode.class, this.colorMode)});
    }

    protected final boolean equalsRecord(ColorModeRecord other) {
        return super.equalsRecord(other) && (this.colorMode == other.colorMode);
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
        // Exact type match, so a subclass instance never equals this record and the cast below
        // always succeeds.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((ColorModeRecord) obj);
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
            // The cast drops the upper 32 bits, so modes that differ only there share a hash.
            result = (result * 397) ^ ((int) this.colorMode);
            return result;
        }
    }
}
