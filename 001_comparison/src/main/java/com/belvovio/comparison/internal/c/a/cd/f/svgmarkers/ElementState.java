/*
 * Holds a font id and two SvgStyleSheet objects for one element. Both constructors create a new
 * bounds sheet, and the no-argument one also creates an empty styleSheet and keeps fontId at 19.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.lib.graphics.cad.core.styles.SvgStyleSheet;

class ElementState {
    int fontId = 19;
    SvgStyleSheet bounds;
    SvgStyleSheet styleSheet;

    /**
     * The given styleSheet reference is stored as passed.
     */
    public ElementState(int fontId, SvgStyleSheet styleSheet) {
        this.bounds = new SvgStyleSheet();
        this.fontId = fontId;
        this.styleSheet = styleSheet;
    }

    public ElementState() {
        this.bounds = new SvgStyleSheet();
        this.styleSheet = new SvgStyleSheet();
    }
}
