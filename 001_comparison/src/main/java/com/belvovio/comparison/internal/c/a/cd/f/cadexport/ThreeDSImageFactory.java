/*
 * Creates the export-side helper for 3DS drawings. accepts tests whether the drawing is a
 * ThreeDSImage, and createExporter wraps it, with the integer options passed through unchanged, in
 * a new ThreeDsBoundsTracker.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.threeds.ThreeDsBoundsTracker;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;

public class ThreeDSImageFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing drawing) {
        return (TypeUtils.isInstanceOf(drawing, ThreeDSImage.class));
    }
    
    @Override
    public final ScalarSource createExporter(Drawing drawing, int options) {
        // The cast accepts only a ThreeDSImage or null. Any other drawing throws
        // ClassCastException, so accepts should run first.
        return new ThreeDsBoundsTracker((ThreeDSImage) drawing, options);
    }
}
