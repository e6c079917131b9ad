/*
 * Plugs CAD images into the loader framework. It reports CadImage as the type it handles, draws an
 * input onto a canvas through a CadImageRenderer, and delegates building load options to
 * LoadOptionsFactory.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;

public class CadImageHandler extends CadImageLoaderBase {
    @Override
    public Class<?> getTargetType() {
        return CadImage.class;
    }

    @Override
    public void writeTo(Drawing canvas, InputSource2 entity, ExportOptionsBase options, Rect targetRect) {
        // The page layout must be a CadSettings or this cast throws ClassCastException; its
        // drawing name and the fixed argument 1 configure the renderer.
        CadImageRenderer renderer = new CadImageRenderer(canvas, 1, ((CadSettings) options.getPageLayout()).getDrawingName());
        // The inherited render method does the drawing, limited to the bounds of the target
        // rectangle.
        render(canvas, renderer, entity, options, targetRect.getBounds());
    }

    @Override
    public ImageOptionsBase getLoadOptions(ExportOptionsBase settings) {
        return com.belvovio.comparison.internal.shaded.vendor.cad.core.loading.LoadOptionsFactory.create(settings);
    }
}
