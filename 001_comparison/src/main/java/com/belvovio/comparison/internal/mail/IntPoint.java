package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.core.ObjectUtils;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;

/**
 * A pair of a primary and a secondary integer coordinate.
 */
public class IntPoint {

    // Limited to the range [-53, 53].
    private int primary;
    private int secondary;

    /**
     * @param primary The primary coordinate.
     * @param secondary The secondary coordinate.
     */
    public IntPoint(int primary, int secondary) {
        setPrimary(primary);
        setSecondary(secondary);
    }

    /**
     * @return the primary
     */
    public final int getPrimary() {
        return primary;
    }

    /**
     * @param value the primary to set, in the range [-53, 53]
     */
    public final void setPrimary(int value) {
        if (value < -53 || value > 53) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
        }

        primary = value;
    }

    /**
     * @return the secondary
     */
    public final int getSecondary() {
        return secondary;
    }

    /**
     * @param value the secondary to set
     */
    public final void setSecondary(int value) {
        secondary = value;
    }

    /**
     * @return whether the primary coordinate is zero
     */
    public final boolean isPrimaryZero() {
        return this.getPrimary() == 0;
    }

    protected boolean matchesPoint(IntPoint other) {
        if (ObjectUtils.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }

        return (other.primary == this.primary) && ObjectUtils.areEqual(other.secondary, this.secondary);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectUtils.getType(obj) != ObjectUtils.getType(this)) {
            return false;
        }

        return matchesPoint((IntPoint)obj);
    }

    @Override
    public int hashCode() {
        return 1;
    }

}
