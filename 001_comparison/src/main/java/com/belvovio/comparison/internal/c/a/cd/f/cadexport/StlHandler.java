/*
 * Adds STL export to the writer lookup. The handler covers the single STL format and two products,
 * matches a request when its options are StlSaveOptions, and returns a new StlGeometryHandler for
 * each export. The drawing plays no part in matching or in creating the writer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.stl.render.StlGeometryHandler;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.StlSaveOptions;

public class StlHandler implements WriterResolver {
    /**
     * Created once per handler. getFields returns this same object on every call.
     */
    private final ImageFormat2[] sourceFormats = new ImageFormat2[]{ImageFormat2.STL};
    
    @Override
    public final CadProduct[] getChildren() {
        // A fresh array each call: paper-to-CAD, then STL.
        return new CadProduct[]
                {
                        CadProduct.Paper_to_CAD,
                        CadProduct.STL};
    }

    @Override
    public final ImageFormat2[] getFields() {
        return sourceFormats;
    }
    

    @Override
    public final boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        // Only the options type matters here, and the drawing argument is never read.
        return (TypeUtils.isInstanceOf(options, StlSaveOptions.class));
    }

    @Override
    public final ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        // Both arguments are ignored, and every call creates a separate writer.
        return new StlGeometryHandler();
    }
}
