/*
 * Holds a titled string value and records whether that value has changed since construction.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.core.ObjectBase;

public final class Property extends ObjectBase {
    private boolean dirty;
    private String title;
    private String value;

    Property(String title, String value) {
        setTitle(title);
        setValue(value);
        // Dirty is cleared after the initial setValue, which would otherwise mark a fresh property
        // as changed.
        setDirty(false);
    }

    final boolean isDirty() {
        return dirty;
    }

    private void setDirty(boolean value) {
        dirty = value;
    }

    private void setTitle(String value) {
        title = value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        // Only a value that differs from the current one marks the property dirty; an equal value
        // leaves the flag alone.
        if (!EmptyValues.areEqual(this.value, value)) {
            this.value = value;
            setDirty(true);
        }
    }
}
