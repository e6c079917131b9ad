/*
 * Font description marked CadSerializable that overrides getFontName to return the fixed
 * PostScript name Courier-Oblique, regardless of any inherited name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * This class describes Courier-Oblique font.
 */
@CadSerializable
public class CourierObliqueFont extends CourierFont {
    @Override
    public String getFontName() {
        return "Courier-Oblique";
    }
}
