/*
 * Mirrioring modes for text; TextDrawable starts with None.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

public enum TextMirrioring {
    None,

    TextBaseLine,

    TextBeginLine;
}
