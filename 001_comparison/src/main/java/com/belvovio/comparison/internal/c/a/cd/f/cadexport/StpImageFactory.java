/*
 * Creates the export-side helper for STP drawings. accepts tests for an StpImage, and
 * createExporter wraps that drawing in a new ImageBounds, passing the integer options along
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.stp.ImageBounds;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;

public class StpImageFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing drawing) {
        return (TypeUtils.isInstanceOf(drawing, StpImage.class));
    }
    
    @Override
    public final ScalarSource createExporter(Drawing drawing, int options) {
        // The cast only succeeds for an StpImage or null. Any other drawing throws
        // ClassCastException, so accepts should be checked first.
        return new ImageBounds((StpImage) drawing, options);
    }
}
