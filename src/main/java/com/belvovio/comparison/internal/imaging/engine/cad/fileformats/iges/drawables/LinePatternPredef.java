/*
 * Predefined line pattern kinds carried by a drawable's properties.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

public enum LinePatternPredef {
    Solid,

    Dashed,

    Dotted,

    DashDot,

    Phantom,

    Custom;
}
