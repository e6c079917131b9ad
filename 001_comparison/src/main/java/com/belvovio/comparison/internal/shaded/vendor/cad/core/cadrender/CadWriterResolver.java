/*
 * Accepts drawings of the listed CAD products for export only when a page layout is supplied, and
 * produces a streamed page renderer as their writer. canHandle narrows the inherited PdfHandler
 * check. createWriter checks nothing itself.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.cadrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.PdfHandler;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.libs.imaging.cad.core.renderers.StreamedPageRenderer;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;

/**
 * Resolve which writer to be used for the rendering of the drawing.
 *
 */
public class CadWriterResolver extends PdfHandler {
    // Gets supported cad products of the rendering handler.
    @Override
    public CadProduct[] getSupportedProducts() {
        // A new 17-entry array is built on each call, so a caller can change the returned array
        // without affecting later calls.
        CadProduct[] products = {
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
        
    	return products;
    }

    @Override
    public  boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        // handled only when a page layout is given
        if(super.canHandle(drawing, options)) {
            // The inherited check and a non-empty page layout must both hold. The layout is read
            // only after the inherited check passes.
            return options.getPageLayout().isEmpty() == false;
        } else
            return false;
    }

    @Override
    public ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        // Ignores both arguments and returns a fresh renderer on each call, so no writer state is
        // shared between exports.
        return new StreamedPageRenderer();
    }
}
