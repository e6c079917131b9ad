/*
 * A mutable value type with three public fields, offering copying, value equality and a hash that
 * matches that equality.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.core.ValueObject;
import com.belvovio.comparison.internal.runtime.ObjectUtil;

public class StyleSettings2 extends ValueObject {
    public boolean enabled;
    public int level;
    public String name;

    public void copyTo(StyleSettings2 dst) {
        dst.enabled = enabled;
        dst.level = level;
        // The String is shared by reference, not duplicated.
        dst.name = name;
    }

    public StyleSettings2 copy() {
        StyleSettings2 val = new StyleSettings2();
        copyTo(val);
        return val;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valuesEqual(StyleSettings2 val) {
        return val.enabled == enabled
                && val.level == level
                && ObjectUtil.equals(val.name, name);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError; with them
        // disabled, the next check returns false.
        assert obj != null;
        if (ObjectUtil.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectUtil.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof StyleSettings2)) {
            return false;
        }
        return valuesEqual((StyleSettings2) obj);
    }

    @Override
    public int hashCode() {
        // Uses a 31-based combination: enabled true, level 2 and a null name give 31 × (31 × 1 +
        // 2) + 0 = 1023.
        int res = enabled ? 1 : 0;
        res = 31 * res + level;
        res = 31 * res + ((name != null) ? name.hashCode() : 0);
        return res;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
