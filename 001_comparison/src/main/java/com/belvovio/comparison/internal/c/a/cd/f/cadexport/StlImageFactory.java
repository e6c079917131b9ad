/*
 * Creates the export-side helper for STL drawings. accepts tests for an StlImage, and
 * createExporter wraps that drawing and the unchanged integer options in a new StlBoundsTracker.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.geometry.StlBoundsTracker;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.stl.StlImage;

public class StlImageFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing drawing) {
        return (TypeUtils.isInstanceOf(drawing, StlImage.class));
    }
    
    @Override
    public final ScalarSource createExporter(Drawing drawing, int options) {
        // A non-null drawing that is not an StlImage makes this cast throw ClassCastException, so
        // it depends on accepts having passed.
        return new StlBoundsTracker((StlImage) drawing, options);
    }
}
