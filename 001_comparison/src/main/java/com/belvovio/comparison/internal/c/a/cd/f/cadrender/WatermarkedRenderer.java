package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.dwfxdocument.DwfxDocumentWriter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.codec.options.DwfxInfo;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.watermark.WatermarkGuardService;

/**
 * Writes pages to DWFX through a document writer that carries the image's watermark guard service.
 */
public class WatermarkedRenderer extends PageExporterBase<DwfxInfo> {
    /**
     * Helper class for writing DWF data
     */
    private DwfxDocumentWriter writer;
    
    @Override
    public Class<?> getSupportedClass() {
        return DwfxInfo.class;
    }
    
    
    /**
     * Writes the image to the stream
     *
     * @param image          with document data
     * @param stream         Object write to
     * @param options        Export options
     * @param exportElement export element
     */
    @Override
    public void writeTo(Drawing image, InputSource2 stream, ExportOptionsBase options, Rect exportElement) {
        // The writer must be set before super.writeTo, because renderPage writes every page
        // through it.
        writer = new DwfxDocumentWriter(stream, TypeUtils.as(options, DwfxInfo.class));
        
        // Set watermark guard service
        writer.getDrawingContext().setWatermarkGuardService((WatermarkGuardService) image.getWatermarkGuardService());
        super.writeTo(image, stream, options, exportElement.copy());
        // Called once, after all pages have been written.
        writer.finish();
    }
    
    
    /**
     * Renders page object
     * To override in descendant classes
     *
     * @param image   object with document data
     * @param options Export options
     * @param stream  Object write to
     * @param page    Object to render
     * @return True, if page was written successful
     */
    @Override
    protected boolean renderPage(Drawing image, ExportOptionsBase options, InputSource2 stream, Page2 page) {
        // Always reports success. Any failure surfaces only as an exception from writePage.
        writer.writePage(page);
        return true;
    }
}
