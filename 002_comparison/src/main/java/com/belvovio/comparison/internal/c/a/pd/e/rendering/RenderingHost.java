/*
 * Exposes the geometry, font and visible and enabled state that rendering code reads from a host
 * element.
 */
package com.belvovio.comparison.internal.c.a.pd.e.rendering;

import com.belvovio.comparison.internal.shared.lib.pdf.engine.visual.FontInfo;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.visual.Geometry;

public interface RenderingHost {
    public Geometry getGeometry();

    public FontInfo getFontInfo();

    public boolean isVisible();

    public boolean isEnabled();
}
