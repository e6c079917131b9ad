package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

/**
 * Record carrying an EmfLogFont as its target. Equality and hashing add only that field to the
 * base record's.
 */
public class ObjectRecord extends FontSettings {
    private com.belvovio.comparison.internal.emf.records.EmfLogFont target;

    public ObjectRecord(MetafileRecord metafileRecord)
    {
        super(metafileRecord);
    }

    /**
     * Gets the target.
     *
     * @return The target.
     */
    public final com.belvovio.comparison.internal.emf.records.EmfLogFont getTarget() {
        return this.target;
    }

    /**
     * Sets the target.
     *
     * @param value The target.
     */
    public final void setTarget(com.belvovio.comparison.internal.emf.records.EmfLogFont value) {
        this.target = value;
    }

    /**
     * Overload for this type. Base fields are compared first, then the font.
     */
    protected final boolean equalsRecord(ObjectRecord other) {
        return super.equalsRecord(other)
                && (ShapeTypeUtils.areEqual(this.target, other.target));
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
        // Exact runtime type check, so the cast below always succeeds.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return equalsRecord((ObjectRecord) obj);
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
            // A null target adds 0 to the running hash.
            result = (result * 397) ^ ((this.target != null) ? this.target.hashCode() : 0);
            return result;
        }
    }
}
