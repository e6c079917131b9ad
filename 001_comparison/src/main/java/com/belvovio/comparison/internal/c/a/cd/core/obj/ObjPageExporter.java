/*
 * Connects OBJ output to the generic page exporter. It declares ObjSaveOptions as the options
 * class it handles, and renders each page by building a new ObjExporter over the input source, the
 * options and the drawing.
 */
package com.belvovio.comparison.internal.c.a.cd.core.obj;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.obj.export.ObjExporter;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.ObjSaveOptions;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class ObjPageExporter extends PageExporterBase<ObjSaveOptions> {
    @Override
    public Class<?> getSupportedClass() {
        return ObjSaveOptions.class;
    }

    @Override
    protected boolean renderPage(Drawing drawing, ExportOptionsBase options, InputSource2 inputSource, Page2 page) {
        (new ObjExporter(inputSource, options, drawing)).render(page);
        // The result is false whatever the exporter did.
        return false;
    }
}
