/*
 * Shared base for PDF export handlers. It fixes the format list to Pdf and matches requests whose
 * options are PdfSaveOptions, leaving the product list and writer creation to subclasses.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PdfSaveOptions;

public abstract class PdfHandler implements WriterResolver {
    private final ImageFormat2[] sourceFormats = new ImageFormat2[]{ImageFormat2.Pdf};
    
    @Override
    public final ImageFormat2[] getFields() {
        return sourceFormats;
    }
    

    /**
     * Unlike getFields this method is not final, so a subclass may narrow the match, for instance
     * by also checking the drawing.
     */
    @Override
    public boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        return (TypeUtils.isInstanceOf(options, PdfSaveOptions.class));
    }
}
