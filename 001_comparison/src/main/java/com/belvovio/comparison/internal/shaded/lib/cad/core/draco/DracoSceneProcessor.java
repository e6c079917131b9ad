package com.belvovio.comparison.internal.shaded.lib.cad.core.draco;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.DracoInfo;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.shaded.lib.cad.core.rendering.PageRenderer;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Processor for DRACO geometry
 */
public class DracoSceneProcessor extends PageExporterBase<DracoInfo> {

    /**
     * Gets the supported class.
     *
     * @return {@link DracoInfo} class.
     */
    @Override
    public Class<?> getSupportedClass() {
        return DracoInfo.class;
    }

    /**
     * Renders the page to the provided output source.
     *
     * @param converted drawing to render
     * @param options export options
     * @param outputSource output source to write to
     * @param rectangle Drawing page rectangle
     */
    @Override
    protected boolean renderPage(Drawing converted, ExportOptionsBase options, InputSource2 outputSource, Page2 rectangle) {
        // A new renderer is created for each page, and it writes directly to the output source.
        final PageRenderer scene = new PageRenderer(outputSource, options, converted);
        scene.render(rectangle);
        // Always returns false, whether or not anything was drawn.
        return false;
    }
}
