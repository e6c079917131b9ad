/*
 * Adds HTML5 canvas export to the writer lookup. A caller can ask which formats and products the
 * handler covers, test whether it applies to a request, and get a writer. The match depends only
 * on the runtime type of the export options. The drawing is passed in but never read, and
 * createWriter ignores both of its arguments.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadDpiHandler;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.Html5CanvasOptions;

public class Html5CanvasHandler implements WriterResolver {
    /**
     * Built once per handler and returned as is by getFields, so every call on one instance gives
     * back the same array object.
     */
    private final ImageFormat2[] sourceFormats = new ImageFormat2[]{ImageFormat2.Html5Canvas};
    
    @Override
    public final CadProduct[] getChildren() {
        // A new array is built on each call, so a caller can keep or change it without touching
        // later results. It lists seventeen product entries, the same list SvgHandler returns.
        return new CadProduct[]
                {
                        CadProduct.Core_DXF_DWG_DWT,
                        CadProduct.DGN,
                        CadProduct.IFC,
                        CadProduct.STL,
                        CadProduct.DWF_DWFx,
                        CadProduct.IGES,
                        CadProduct.PLT,
                        CadProduct.CF2,
                        CadProduct.OBJ,
                        CadProduct.FBX,
                        CadProduct.DXB,
                        CadProduct.Collada_DAE,
                        CadProduct.STP,
                        CadProduct.CGM,
                        CadProduct.GLB_GLTF,
                        CadProduct.U3D_PDF3D,
                        CadProduct.ThreeDS
                };
    }
    
    @Override
    public final ImageFormat2[] getFields() {
        return sourceFormats;
    }

    @Override
    public final boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        // The drawing is not consulted, so any drawing qualifies once the options are
        // Html5CanvasOptions.
        return (TypeUtils.isInstanceOf(options, Html5CanvasOptions.class));
    }

    @Override
    public final ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        // A new CadDpiHandler is created on every call, so each export gets its own writer
        // instance.
        return new CadDpiHandler();
    }
}
