package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.dwfx.DwfxPageWriter;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.pages.DwfxPage;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.codec.options.DwfxInfo;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Writes pages to DWFX
 */
public class ElementRenderer extends PageExporterBase<DwfxInfo> {
    /**
     * Helper class for writing DWF data
     */
    private DwfxPageWriter helper;
    
    /**
     * Writes the image to the stream
     *
     * @param image          with document data
     * @param stream         Object write to
     * @param options        Export options
     * @param exportElement  Export element
     */
    @Override
    public void writeTo(Drawing image, InputSource2 stream, ExportOptionsBase options, Rect exportElement) {
        // The helper must exist before super.writeTo, because renderPage writes each page through
        // it.
        helper = new DwfxPageWriter(stream, TypeUtils.as(options, DwfxInfo.class));
        super.writeTo(image, stream, options, exportElement.copy());
        // Called once, after every page has been written.
        helper.finish();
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
        // Every page reaching here must be a DwfxPage, or the cast throws ClassCastException. The
        // method always reports success.
        helper.writePage((DwfxPage) page);
        return true;
    }
    
    @Override
    public Class<?> getSupportedClass() {
        return DwfxInfo.class;
    }
}
