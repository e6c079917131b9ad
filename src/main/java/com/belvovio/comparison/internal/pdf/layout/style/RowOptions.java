/*
 * Holds three boolean row flags, visible, enabled and selected, which start true and can be reset
 * to true.
 */
package com.belvovio.comparison.internal.pdf.layout.style;

public class RowOptions {
    /**
     * Package-private, so only this package creates instances; calling reset makes every flag
     * start true.
     */
    RowOptions()
    {
        reset();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Sets all three flags back to true.
     */
    public void reset()
    {
        visible = true;
        enabled = true;
        selected = true;
    }

    private boolean visible;

    private boolean enabled;

    private boolean selected;
}
