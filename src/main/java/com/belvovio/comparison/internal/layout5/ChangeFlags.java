/*
 * Plain mutable holder of two short values and three boolean flags, read and written only through
 * its getters and setters, with no checks or links between fields.
 */
package com.belvovio.comparison.internal.layout5;

final class ChangeFlags {
    private short level;
    private boolean hidden;
    private boolean visible;
    private short count;
    private boolean enabled;

    /**
     * Only enabled starts as true; level and count start at 0, and hidden and visible start false,
     * as Java defaults.
     */
    public ChangeFlags() {
        this.setEnabled(true);
    }

    public final short getLevel() {
        return this.level;
    }

    public final void setLevel(short level) {
        this.level = level;
    }

    public final short getCount() {
        return this.count;
    }

    public final void setCount(short count) {
        this.count = count;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
