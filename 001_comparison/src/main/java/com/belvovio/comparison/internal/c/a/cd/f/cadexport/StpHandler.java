/*
 * Adds STP export to the writer lookup through two interfaces. As a resolver it matches requests
 * whose options are StpSaveOptions and creates a StepImageRenderOptionsHandler. As a provider it
 * offers the same writer type through obtainWriter. Neither path reads the drawing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterProvider;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepImageRenderOptionsHandler;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.StpSaveOptions;

public class StpHandler implements WriterResolver, WriterProvider {
    /**
     * A single STP format, held in one array per instance and returned directly by getFields.
     */
    private final ImageFormat2[] sourceFormats = new ImageFormat2[]{ImageFormat2.STP};
    
    @Override
    public final CadProduct[] getChildren() {
        // Rebuilt on each call: paper-to-CAD first, then STP.
        return new CadProduct[]
                {
                        CadProduct.Paper_to_CAD,
                        CadProduct.STP};
    }

    @Override
    public final ImageFormat2[] getFields() {
        return sourceFormats;
    }
    

    @Override
    public final boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        return (TypeUtils.isInstanceOf(options, StpSaveOptions.class));
    }

    @Override
    public final ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        return new StepImageRenderOptionsHandler();
    }

    @Override
    public final boolean canApply(Drawing image, ExportOptionsBase options) {
        // Returns false for every drawing and options, so through the provider interface this
        // class never reports itself as applicable, even though obtainWriter below still builds a
        // writer.
        return false;
    }

    @Override
    public final ObjectWriter obtainWriter(Drawing image, ExportOptionsBase options) {
        // Same result as createWriter: a new StepImageRenderOptionsHandler, with both arguments
        // unused.
        return new StepImageRenderOptionsHandler();
    }
}
