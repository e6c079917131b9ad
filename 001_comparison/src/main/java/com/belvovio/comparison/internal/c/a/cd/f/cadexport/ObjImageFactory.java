/*
 * Creates the export-side helper for OBJ drawings. accepts checks for an ObjImage, and
 * createExporter wraps that drawing in a new ObjBoundsTracker together with the integer options as
 * given.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.obj.ObjBoundsTracker;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.obj.ObjImage;

public class ObjImageFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing drawing) {
        return (TypeUtils.isInstanceOf(drawing, ObjImage.class));
    }
    
    @Override
    public final ScalarSource createExporter(Drawing drawing, int options) {
        // The cast requires an ObjImage or null. Any other drawing throws ClassCastException, so
        // callers should test accepts first.
        return new ObjBoundsTracker((ObjImage) drawing, options);
    }
}
