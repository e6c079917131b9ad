/*
 * Holds one enabled flag, true after construction and changed through setEnabled.
 */
package com.belvovio.comparison.internal.layout5;

public class Switch {
    private boolean enabled;

    public Switch() {
        setEnabled(true);
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }
}
