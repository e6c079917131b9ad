/*
 * Holds an enabled flag that is false after construction and read through isEnabled.
 */
package com.belvovio.comparison.internal.layout5;

public class ToggleState {
    public ToggleState() {
        this.enabled = false;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    private boolean enabled;
}
