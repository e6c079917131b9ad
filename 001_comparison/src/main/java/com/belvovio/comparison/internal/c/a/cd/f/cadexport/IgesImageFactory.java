/*
 * Creates the export-side helper for IGES drawings. accepts tests for an IgesImage, and
 * createExporter wraps that drawing and the unchanged integer options in a new IgesSegment.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.igesexport.IgesSegment;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.IgesImage;

public class IgesImageFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing drawing) {
        return (TypeUtils.isInstanceOf(drawing, IgesImage.class));
    }
    
    @Override
    public final ScalarSource createExporter(Drawing drawing, int options) {
        // Relies on accepts having passed. Any other non-null drawing makes this cast throw
        // ClassCastException.
        return new IgesSegment((IgesImage) drawing, options);
    }
}
