/*
 * Page exporter bound to StpSaveOptions. For each page it is asked to render, it builds a
 * StepGeometryImageBuilder over the output stream, the options and the drawing, and renders that
 * page with it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gv;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.StpSaveOptions;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.step.geometry.StepGeometryImageBuilder;

/**
 * STEP renders handler
 *
 */
public class StepImageRenderOptionsHandler extends PageExporterBase<StpSaveOptions> {

    @Override
    public Class<?> getSupportedClass() {
        return StpSaveOptions.class;
    }

    @Override
    protected boolean renderPage(Drawing image, ExportOptionsBase options, InputSource2 stream, Page2 page) {

        // A new builder is created on every call, so no builder state carries over from one page
        // to the next.
        StepGeometryImageBuilder service = new StepGeometryImageBuilder(stream, options, image);
        service.render(page);
        // The result is false whatever the render did; how the flag is read is up to
        // PageExporterBase.
        return false;
    }
}
