/*
 * Read-only drawing attributes for IGES drawables: color, line thickness, visibility,
 * unit-to-millimetre factor and line pattern.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.commondefinitions.ColorRGB;

/**
 * Eigenschaften eines Zeichenobjektes
 */
public interface IDrawableProperties {
    ColorRGB getColor();

    double getLineThickness();

    boolean getVisible();

    double getUnitToMmRate();


    LinePatternPredef getLinePattern();
}
