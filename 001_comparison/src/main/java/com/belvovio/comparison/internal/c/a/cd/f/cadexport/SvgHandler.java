/*
 * Adds SVG export to the writer lookup. The handler reports the Svg format and a broad product
 * list, matches a request solely by whether its options are SvgSaveOptions, and hands out a new
 * SvgOptionsExporter per call. The drawing argument is accepted by canHandle and createWriter but
 * read by neither.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.svg.export.SvgOptionsExporter;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.SvgSaveOptions;

public class SvgHandler implements WriterResolver {
    /**
     * Built once per handler instance and returned unchanged by getFields, so repeated calls share
     * one array object.
     */
    private final ImageFormat2[] sourceFormats = new ImageFormat2[]{ImageFormat2.Svg};
    
    @Override
    public final CadProduct[] getChildren() {
        // Constructed anew on every call, with the same seventeen entries as Html5CanvasHandler.
        // Changes a caller makes to the returned array do not reach later calls.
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
        // Matching ignores the drawing, so any drawing is accepted once the options are
        // SvgSaveOptions.
        return (TypeUtils.isInstanceOf(options, SvgSaveOptions.class));
    }

    @Override
    public final ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        // Neither argument is used, and each call yields its own exporter instance.
        return new SvgOptionsExporter();
    }
}
