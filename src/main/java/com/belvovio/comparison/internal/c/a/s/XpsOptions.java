/*
 * Options for XPS output with three read-only flags; the constructor turns on saveMetafilesAsPng,
 * while drawSlidesFrame and showHiddenSlides keep Java's default of false.
 */
package com.belvovio.comparison.internal.c.a.s;

public class XpsOptions extends SaveOptions implements IXpsOptions {
    private boolean saveMetafilesAsPng;
    private boolean drawSlidesFrame;
    private boolean showHiddenSlides;

    public final boolean getShowHiddenSlides() {
        return this.showHiddenSlides;
    }

    public final boolean getSaveMetafilesAsPng() {
        return this.saveMetafilesAsPng;
    }

    public final boolean getDrawSlidesFrame() {
        return this.drawSlidesFrame;
    }

    public XpsOptions() {
        this.saveMetafilesAsPng = true;
    }
}
