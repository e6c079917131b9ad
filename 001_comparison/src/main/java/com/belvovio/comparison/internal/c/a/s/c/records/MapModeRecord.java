package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shaded.core.runtime.graphics.constants.MapMode;

/**
 * This defines the SetMapMode record
 */
public class MapModeRecord extends MetafileRecord {
    /**
     * Raw map mode number. toString shows it as a MapMode name, while equality and hashing use the
     * number itself.
     */
    private long mapMode;

    public MapModeRecord(MetafileRecord metafileRecord)
    {
        super(metafileRecord);
    }

    /**
     * Gets the map mode.
     *
     * @return The map mode.
     */
    public final long getMapMode() {
        return this.mapMode;
    }

    /**
     * Sets the map mode.
     *
     * @param value The map mode.
     */
    public final void setMapMode(long value) {
        this.mapMode = value;
    }

    /**
     * Returns a <see cref="String" /> that represents this instance.
     *
     * @return A <see cref="String" /> that represents this instance.
     */
    @Override
    public String toString() {
        return StringUtil.format("{0}, MapMode: {1}",
                new Object[]{super.toString(), EnumNameUtils.getName(MapMode.class, getMapMode())});
    }

    /**
     * Base fields are compared first, so two records with the same mode but different base data
     * are unequal.
     */
    protected final boolean equalsRecord(MapModeRecord other) {
        return super.equalsRecord(other) && (this.mapMode == other.mapMode);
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
        // Exact runtime type match, so a subclass never equals this record and the cast below
        // cannot fail.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((MapModeRecord) obj);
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
            // Casting to int drops the upper 32 bits. Values that differ only there share a hash
            // but are still unequal.
            result = (result * 397) ^ ((int) this.mapMode);
            return result;
        }
    }
}
