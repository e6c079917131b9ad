/*
 * Adds an enabled flag and a target element to the base settings through plain getters and setters
 * with no checks. A new instance starts disabled with a null target.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement;

class TargetedSettings extends SettingsBase {

    private boolean enabled;
    private ChildContainerElement target;

    // <Public>
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public ChildContainerElement getTarget() {
        return this.target;
    }

    public void setTarget(ChildContainerElement value) {
        this.target = value;
    }
    // </Public>
}
