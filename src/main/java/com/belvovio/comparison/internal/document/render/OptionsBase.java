/*
 * Abstract options base with a write-only dirty flag that is cleared on construction.
 */
package com.belvovio.comparison.internal.document.render;

public abstract class OptionsBase {
    private boolean dirty;
    
    public void setDirty(boolean value) {
        this.dirty = value;
    }
    
    protected OptionsBase() {
        this.setDirty(false);
    }
}
