/*
 * Options object whose visibility is stored only as the inverse of the hidden flag. setVisible and
 * setHidden therefore write the same field, and the later call wins.
 */
package com.belvovio.comparison.internal.document.render;

public class ComparisonOptions {
    private boolean hidden;
    
    public boolean isHidden() {
        return this.hidden;
    }
    public void setHidden(boolean value) {
        this.hidden = value;
    }
    public final boolean isVisible() {
        return !this.isHidden();
    }
    public final void setVisible(boolean value) {
        this.setHidden(!value);
    }
    
    public ComparisonOptions() {
        this.setHidden(false);
        this.setVisible(false);
    }
}
