/*
 * Creates the export-side helper for PostScript drawings. accepts tests whether the drawing is a
 * PostScriptImage, and createExporter wraps it in a new PostScriptPageBounds, passing the integer
 * options straight through.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.c.a.cd.f.postscriptexport.PostScriptPageBounds;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.postscript.PostScriptImage;

public class PostScriptImageFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing drawing) {
        return (TypeUtils.isInstanceOf(drawing, PostScriptImage.class));
    }
    
    @Override
    public final ScalarSource createExporter(Drawing drawing, int options) {
        // The cast needs a PostScriptImage or null. Anything else throws ClassCastException, which
        // is why accepts should come first.
        return new PostScriptPageBounds((PostScriptImage) drawing, options);
    }
}
