/*
 * Creates the export-side helper for SVG drawings. accepts checks for an SvgImage, and
 * createExporter wraps that drawing in a new SvgImageBounds along with the integer options as
 * given.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.svg.SvgImageBounds;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.svg.SvgImage;

public class SvgImageFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing drawing) {
        return (TypeUtils.isInstanceOf(drawing, SvgImage.class));
    }
    
    @Override
    public final ScalarSource createExporter(Drawing drawing, int options) {
        // Requires a drawing that passed accepts. Any other non-null drawing makes the cast throw
        // ClassCastException.
        return new SvgImageBounds((SvgImage) drawing, options);
    }
}
