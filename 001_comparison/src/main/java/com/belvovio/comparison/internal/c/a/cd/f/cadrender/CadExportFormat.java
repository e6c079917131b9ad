/*
 * Registers a PDF-based exporter, built on PdfHandler, for the listed CAD product families. It
 * accepts a drawing only when the page layout is rotated, and it renders through a
 * FlattenedPageRenderer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.PdfHandler;
import com.belvovio.comparison.internal.libs.imaging.cad.core.renderers.FlattenedPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;

public class CadExportFormat extends PdfHandler
{
    @Override
    public CadProduct[] getSupportedProducts()
    {
        return new CadProduct[]{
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
    public boolean canHandle(Drawing drawing, ExportOptionsBase options)
    {
        // Both conditions must hold, so a non-rotated layout makes this return false even when the
        // parent check accepts the drawing.
        return super.canHandle(drawing, options) && options.getPageLayout().isRotated();
    }

    @Override
    public ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options)
    {
        // A new renderer is created on each call rather than reused across exports.
        return new FlattenedPageRenderer();
    }
}
