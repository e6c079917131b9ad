/*
 * Adds OBJ export to the writer lookup. The handler lists the OBJ format and two products, matches
 * a request only by whether its options are ObjSaveOptions, and gives out a new ObjWriter for each
 * export. The drawing passed to canHandle and createWriter is never read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.obj.ObjWriter;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.ObjSaveOptions;

public class ObjHandler implements WriterResolver {
    /**
     * One array per handler instance, handed out directly by getFields.
     */
    private final ImageFormat2[] sourceFormats = new ImageFormat2[]{ImageFormat2.OBJ};
    
    @Override
    public final CadProduct[] getChildren() {
        // Rebuilt on every call: the paper-to-CAD entry first, then OBJ.
        return new CadProduct[]
                {
                        CadProduct.Paper_to_CAD,
                        CadProduct.OBJ};
    }

    @Override
    public final ImageFormat2[] getFields() {
        return sourceFormats;
    }
    

    @Override
    public final boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        return (TypeUtils.isInstanceOf(options, ObjSaveOptions.class));
    }

    @Override
    public final ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        // Both arguments are unused. Each call yields its own ObjWriter instance.
        return new ObjWriter();
    }
}
