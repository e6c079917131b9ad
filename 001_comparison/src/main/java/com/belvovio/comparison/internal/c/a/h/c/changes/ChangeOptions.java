/*
 * Value holder for six boolean flags and a set of strings, readable through getters and duplicated
 * by field copy.
 */
package com.belvovio.comparison.internal.c.a.h.c.changes;

import com.belvovio.comparison.internal.core.engine.html.runtime.cloning.FieldCopier;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.interop.StructBase;

public class ChangeOptions extends StructBase {
    private boolean visible;
    private boolean enabled;
    private boolean readOnly;
    private boolean required;
    private boolean hidden;
    private boolean multiline;
    private ItemSet<String> values;

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isMultiline() {
        return multiline;
    }

    public ItemSet<String> getValues() {
        return values;
    }

    /**
     * Hands the transfer of this object's fields into the existing target to FieldCopier.copy.
     */
    public void copyTo(ChangeOptions target) {
        FieldCopier.copy(this, target);
    }

    /**
     * Builds a new instance and fills it through copyTo, so clone and Clone share one path.
     */
    public ChangeOptions copy() {
        ChangeOptions copy = new ChangeOptions();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameAs(ChangeOptions other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument gives false and the same reference gives true. Any object that is not a
        // ChangeOptions gives false before sameAs is consulted.
        if (DomUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (DomUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof ChangeOptions)) {
            return false;
        }

        return sameAs((ChangeOptions)obj);
    }

    /**
     * Gives the same result as clone(): a new instance filled by copy().
     */
    @Override
    public Object Clone() {
        return copy();
    }
}
