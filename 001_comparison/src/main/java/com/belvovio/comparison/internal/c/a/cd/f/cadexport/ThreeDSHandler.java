/*
 * Adds 3DS export to the writer lookup. The handler covers the ThreeDS format and two products,
 * matches a request when its options are ThreeDsSaveOptions, and creates a new ThreeDsRenderer for
 * each export. The drawing is never inspected when matching or creating the writer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.threeds.ThreeDsRenderer;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.ThreeDsSaveOptions;

public class ThreeDSHandler implements WriterResolver {
    /**
     * One array per handler, which getFields returns as is on every call.
     */
    private final ImageFormat2[] sourceFormats = new ImageFormat2[]{ImageFormat2.ThreeDS};
    
    @Override
    public final CadProduct[] getChildren() {
        // A new array per call: the paper-to-CAD entry followed by ThreeDS.
        return new CadProduct[]
                {
                        CadProduct.Paper_to_CAD,
                        CadProduct.ThreeDS};
    }
    
    @Override
    public final ImageFormat2[] getFields() {
        return sourceFormats;
    }

    @Override
    public final boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        // Only the options type decides the match, and the drawing is ignored.
        return (TypeUtils.isInstanceOf(options, ThreeDsSaveOptions.class));
    }

    @Override
    public final ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        // Both arguments are unused. A separate renderer is returned each time.
        return new ThreeDsRenderer();
    }
}
