package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Holds an extent value.
 */

public class ExtentRecord extends FontSettings {
    /**
     * Size held by this record. It is the only field that equality, hashing and toString add to
     * the base record.
     */
    private com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Size extent;

    public ExtentRecord(MetafileRecord metafileRecord)
    {
        super(metafileRecord);
    }

    /**
     * Gets the extent.
     *
     * @return The extent.
     */
    public final com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Size getExtent() {
        return this.extent;
    }

    /**
     * Sets the extent.
     *
     * @param value The extent.
     */
    public final void setExtent(com.belvovio.comparison.internal.shaded.core.runtime.graphics.drawing.Size value) {
        this.extent = value;
    }

    /**
     * Returns a <see cref="String" /> that represents this instance.
     *
     * @return A <see cref="String" /> that represents this instance.
     */
    @Override
    public String toString() {
        return StringUtil.format("{0}, Extent: {1}", new Object[]{super.toString(), getExtent()});
    }

    /**
     * The base comparison runs first, and the extent is only compared when the base fields match.
     */
    protected final boolean equalsRecord(ExtentRecord other) {
        return super.equalsRecord(other) && ShapeTypeUtils.areEqual(this.extent, other.extent);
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
        // Exact type match rather than instanceof, so the cast below cannot fail.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((ExtentRecord) obj);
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
            // A null extent adds 0. A non-null one uses the Size's own hashCode, which must agree
            // with the comparison in equalsRecord.
            result = (result * 397) ^ ((this.extent != null) ? this.extent.hashCode() : 0);
            return result;
        }
    }
}
