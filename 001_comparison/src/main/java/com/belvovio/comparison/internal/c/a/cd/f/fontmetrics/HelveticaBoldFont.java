/*
 * Font description marked CadSerializable that overrides getFontName to return the fixed
 * PostScript name Helvetica-Bold, regardless of any inherited name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * This class describes Helvetica-Bold font.
 */
@CadSerializable
public class HelveticaBoldFont extends HelveticaFont {
    @Override
    public String getFontName() {
        return "Helvetica-Bold";
    }
}
