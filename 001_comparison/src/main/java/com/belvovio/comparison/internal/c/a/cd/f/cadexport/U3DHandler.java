/*
 * Adds U3D export to the writer lookup. The handler reports the U3D format and two products,
 * matches a request when its options are U3dInfo, and returns a new U3dModelHandler for each
 * export. The drawing argument plays no role in matching or in creating the writer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.c.a.cd.f.u3d.U3dModelHandler;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.U3dInfo;

public class U3DHandler implements WriterResolver {
    /**
     * Created once per handler and returned directly by getFields.
     */
    private final ImageFormat2[] sourceFormats = new ImageFormat2[]{ImageFormat2.U3D};
    
    @Override
    public final CadProduct[] getChildren() {
        // Rebuilt on each call: paper-to-CAD, then the U3D_PDF3D product.
        return new CadProduct[]
                {
                        CadProduct.Paper_to_CAD,
                        CadProduct.U3D_PDF3D};
    }

    @Override
    public final ImageFormat2[] getFields() {
        return sourceFormats;
    }

    @Override
    public final boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        // The options must be U3dInfo, and the drawing is not examined.
        return (TypeUtils.isInstanceOf(options, U3dInfo.class));
    }

    @Override
    public final ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        // Ignores both arguments and creates a fresh writer on every call.
        return new U3dModelHandler();
    }
}
