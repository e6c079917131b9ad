package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Holds a color value.
 */

public class ColorRecord extends FontSettings {
    /**
     * Color held by this record. It is the only field that equality, hashing and toString add to
     * the base record.
     */
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Color color;

    public ColorRecord(MetafileRecord metafileRecord)
    {
        super(metafileRecord);
    }

    /**
     * Gets the color.
     *
     * @return The color.
     */
    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Color getColor() {
        return this.color;
    }

    /**
     * Sets the color.
     *
     * @param value The color.
     */
    public final void setColor(com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Color value) {
        this.color = value;
    }

    /**
     * Returns a <see cref="String" /> that represents this instance.
     *
     * @return A <see cref="String" /> that represents this instance.
     */
    @Override
    public String toString() {
        return StringUtil.format("{0}, Color: {1}", new Object[]{super.toString(), getColor()});
    }

    protected final boolean equalsRecord(ColorRecord other) {
        // Base comparison first, then the color.
        return super.equalsRecord(other) && ShapeTypeUtils.areEqual(this.color, other.color);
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
        // Exact runtime type match, so a subclass instance never equals a ColorRecord and the cast
        // always succeeds.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((ColorRecord) obj);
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
            // A null color adds 0 after the base hash is multiplied by 397.
            result = (result * 397) ^ ((this.color != null) ? this.color.hashCode() : 0);
            return result;
        }
    }
}
