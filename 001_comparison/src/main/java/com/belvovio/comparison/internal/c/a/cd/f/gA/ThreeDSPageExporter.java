/*
 * Page exporter tied to ThreeDsSaveOptions. renderPage hands the drawing, options and output
 * stream to a ThreeDSImageConverter, which converts the given page. It returns false on every call
 * once conversion completes; a throw from the converter propagates.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gA;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.ThreeDsSaveOptions;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.c.a.cd.f.threeds.convert.ThreeDSImageConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class ThreeDSPageExporter extends PageExporterBase<ThreeDsSaveOptions> {
    @Override
    public Class<?> getSupportedClass() {
        // Reports ThreeDsSaveOptions as the options type this exporter serves.
        return ThreeDsSaveOptions.class;
    }

    @Override
    protected boolean renderPage(Drawing draw, ExportOptionsBase exportOptions, InputSource2 stream, Page2 page) {
        new ThreeDSImageConverter(stream, exportOptions, draw).convert(page);
        return false;
    }
}
