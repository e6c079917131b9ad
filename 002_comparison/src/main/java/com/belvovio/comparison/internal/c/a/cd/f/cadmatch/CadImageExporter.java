/*
 * Picks the CAD exporter for the drawing formats listed below, building on the base exporter's
 * checks. It declines any export whose page setup has depth, and hands out a fresh CadExporterImpl
 * for every accepted request.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmatch;

import com.belvovio.comparison.internal.imaging.cad.Image;
import com.belvovio.comparison.internal.modules.imaging.cad.imageoptions.ExportOptions;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadExporterBase;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.exporting.CadExporter;
import com.belvovio.comparison.internal.c.a.cd.f.pdfexport.CadExporterImpl;
import com.belvovio.comparison.internal.modules.imaging.cad.impl.formats.CadFileFormat;

public class CadImageExporter extends CadExporterBase {
    /**
     * Gets the CAD file formats accepted by this exporter.
     * 
     */
    @Override
    public CadFileFormat[] getSupportedFormats() {
        // Builds a new 17-entry array on each call, so callers never share one array.
        return new CadFileFormat[]{CadFileFormat.Core_DXF_DWG_DWT, CadFileFormat.DGN, CadFileFormat.IFC,
                                   CadFileFormat.STL, CadFileFormat.DWF_DWFx,
                                   CadFileFormat.IGES, CadFileFormat.PLT, CadFileFormat.CF2,
                                   CadFileFormat.OBJ, CadFileFormat.FBX, CadFileFormat.DXB,
                                   CadFileFormat.Collada_DAE, CadFileFormat.STP,
                                   CadFileFormat.CGM, CadFileFormat.GLB_GLTF, CadFileFormat.U3D_PDF3D,
                                   CadFileFormat.ThreeDS,};
    }

    @Override
    public boolean canExport(Image cadImage, ExportOptions exportOptions) {
        // The base check runs first, and the page setup is only read when it passes. Any setup
        // that reports depth is refused even when the base accepts.
        return super.canExport(cadImage, exportOptions) && !exportOptions.getPageSetup().hasDepth();
    }

    @Override
    public CadExporter createExporter(Image cadImage, ExportOptions exportOptions) {
        // Both arguments are ignored, so every export gets its own exporter instance.
        return new CadExporterImpl();
    }
}
