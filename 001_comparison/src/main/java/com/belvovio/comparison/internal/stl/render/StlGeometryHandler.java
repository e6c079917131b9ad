/*
 * Renders one page of STL save output by handing the scene, the options and the output stream to a
 * new LayoutRenderer for each page. getSupportedClass ties this handler to StlSaveOptions.
 */
package com.belvovio.comparison.internal.stl.render;

import com.belvovio.comparison.internal.lib.graphics.cad.CellRange;
import com.belvovio.comparison.internal.codec.options.StlSaveOptions;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.lib.graphics.cad.core.layout.LayoutRenderer;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class StlGeometryHandler extends PageExporterBase<StlSaveOptions> {

    @Override
    public Class<?> getSupportedClass() {
        return StlSaveOptions.class;
    }

    @Override
    protected boolean renderPage(CellRange scene, ExportOptionsBase options, InputSource2 output, Page2 page) {
        LayoutRenderer r = new LayoutRenderer(output, options, scene);
        r.render(page);
        // The method returns false whatever render did.
        return false;
    }
}
