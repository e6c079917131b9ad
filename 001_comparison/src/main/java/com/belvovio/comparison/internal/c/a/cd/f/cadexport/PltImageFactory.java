/*
 * Creates the export-side helper for PLT drawings. accepts tests for a PltImage, and
 * createExporter wraps that drawing, with the integer options unchanged, in a new
 * PltBoundsTracker.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.plt.PltBoundsTracker;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.plt.PltImage;

public class PltImageFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing drawing) {
        return (TypeUtils.isInstanceOf(drawing, PltImage.class));
    }
    
    @Override
    public final ScalarSource createExporter(Drawing drawing, int options) {
        // Valid only after accepts returned true. A non-null drawing of another type makes this
        // cast throw ClassCastException.
        return new PltBoundsTracker((PltImage) drawing, options);
    }
}
