/*
 * Style state holding a reference that both accessors pass through copy(), plus a level and a
 * scale that are readable only here.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.style.StyleReference;

class StyleState2 extends StyleBase {
    private StyleReference styleRef;
    private int level;
    private double scale;

    public final StyleReference getStyleRef() {
        return this.styleRef.copy();
    }

    public final void setStyleRef(final StyleReference value) {
        this.styleRef = value.copy();
    }

    public final int getLevel() {
        return this.level;
    }

    public final double getScale() {
        return this.scale;
    }
}
