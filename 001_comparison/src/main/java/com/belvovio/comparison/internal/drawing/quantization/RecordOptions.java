/*
 * Holds an enabled flag and a label as a value type; copying, equality and hashing all use exactly
 * these two fields, so a copy equals its source.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.system.DomUtils;
import com.belvovio.comparison.internal.html.runtime.ValueType;

public class RecordOptions extends ValueType {
    public boolean enabled;
    public String label;

    /**
     * Overwrites both fields of the target; the label string reference is shared rather than
     * duplicated.
     */
    public void copyTo(RecordOptions o) {
        o.enabled = this.enabled;
        o.label = this.label;
    }

    public RecordOptions copy() {
        RecordOptions o = new RecordOptions();
        this.copyTo(o);
        return o;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean matches(RecordOptions o) {
        return o.enabled == this.enabled
                && DomUtils.equals(o.label, this.label);
    }

    @Override
    public boolean equals(Object obj) {
        // When assertions are enabled a null argument fails here; otherwise the next check returns
        // false for it.
        assert obj != null;
        if (DomUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (DomUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof RecordOptions)) {
            return false;
        }

        return this.matches((RecordOptions)obj);
    }

    @Override
    public int hashCode() {
        // Built from the same fields that matches compares, so equal instances hash alike; for
        // example, enabled with a null label gives 31.
        return 31 * (this.enabled ? 1 : 0) + (this.label != null ? this.label.hashCode() : 0);

    }

    @Override
    public Object Clone() {
        return copy();
    }
}
