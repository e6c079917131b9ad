/*
 * Font description marked CadSerializable that overrides getFontName to return the fixed
 * PostScript name Helvetica-Oblique, regardless of any inherited name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * This class describes Helvetica-Oblique font.
 */
@CadSerializable
public class HelveticaObliqueFont extends HelveticaFont {
    @Override
    public String getFontName() {
        return "Helvetica-Oblique";
    }
}
