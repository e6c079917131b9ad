/*
 * Creates the export-side helper for IFC drawings. accepts checks whether the drawing is an
 * IfcImage, and createExporter wraps it in a new IfcBoundsTracker, passing the integer options
 * through unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.ifc.IfcBoundsTracker;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;

public class IfcImageFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing drawing) {
        return (TypeUtils.isInstanceOf(drawing, IfcImage.class));
    }
    
    @Override
    public final ScalarSource createExporter(Drawing drawing, int options) {
        // For a non-null drawing that is not an IfcImage, the cast throws ClassCastException, so
        // accepts should be checked first.
        return new IfcBoundsTracker((IfcImage) drawing, options);
    }
}
