/*
 * Font description marked CadSerializable that overrides getFontName to return the fixed
 * PostScript name Helvetica-BoldOblique, regardless of any name it would otherwise inherit.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * This class describes Helvetica-BoldOblique font.
 */
@CadSerializable
public class HelveticaBoldObliqueFont extends HelveticaFont {
    @Override
    public String getFontName() {
        return "Helvetica-BoldOblique";
    }
}
