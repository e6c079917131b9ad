/*
 * Font description marked CadSerializable that overrides getFontName to report the fixed
 * PostScript name Courier-Bold, whatever else it inherits.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * This class describes Courier-Bold font.
 */
@CadSerializable
public class CourierBoldFont extends CourierFont {
    @Override
    public String getFontName() {
        return "Courier-Bold";
    }
}
