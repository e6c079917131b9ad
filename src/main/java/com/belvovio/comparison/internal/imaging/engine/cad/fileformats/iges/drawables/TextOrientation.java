/*
 * Text orientation modes; TextDrawable starts Horizontal.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

public enum TextOrientation {
    Horizontal,

    Vertical;
}
