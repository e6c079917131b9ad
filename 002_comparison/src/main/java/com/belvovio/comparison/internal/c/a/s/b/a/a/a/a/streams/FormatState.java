/*
 * Value object of an enabled flag and a label. Copying, equality and the hash all use exactly
 * these two fields.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.ObjectUtils;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.helpers.ChartLayoutBase;

public class FormatState extends ChartLayoutBase {
    public boolean enabled;
    public String label;

    public void copyTo(FormatState dest) {
        dest.enabled = this.enabled;
        // Copies the label reference. Strings are immutable, so the copy stays independent.
        dest.label = this.label;
    }

    public FormatState copy() {
        FormatState newState = new FormatState();
        copyTo(newState);
        return newState;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsState(FormatState other) {
        return other.enabled == enabled && ObjectUtils.areEqual(other.label, label);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError. Otherwise the
        // next check returns false.
        assert obj != null;
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof FormatState))
            return false;

        FormatState state = (FormatState) obj;
        return equalsState(state);
    }

    @Override
    public int hashCode() {
        // Matches equals: enabled true with a null label hashes to 31.
        return (enabled ? 1 : 0) * 31 + (label != null ? label.hashCode() : 0);
    }

    /**
     * Same result as clone; both return a new copy.
     */
    @Override
    public Object Clone() {
        return copy();
    }
}
