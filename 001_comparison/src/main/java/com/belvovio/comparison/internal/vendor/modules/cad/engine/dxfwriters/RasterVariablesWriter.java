package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.cad.objects.RasterVariables;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Raster variables class writes tags
 */
public class RasterVariablesWriter extends CadObjectWriterBase {
    /**
     * returns string that represents AcDbRasterVariables marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbRasterVariables";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        // The base tags go before the class version. The three flag codes 70, 71 and 72 follow in
        // that order.
        super.writeObject(baseObj, writer);
        
        // The variable holds a RasterVariables object, despite its name; any other type fails the
        // cast.
        RasterVariables imageDef = (RasterVariables) baseObj;
        //90	Class version
        writer.writeInt(90, imageDef.getClassVersion());
        //70	Display image frame: 0 = no frame; 1 = frame
        writer.writeShort(70, imageDef.getImageFrameFlag());
        //71	Image display quality: 0 = draft; 1 = high
        writer.writeShort(71, imageDef.getImageDisplayQuality());
        //72	Units to use: 0 = no units; 2 = centimeters; 5 = inches
        writer.writeShort(72, imageDef.getInsertingImagesUnits());
    }

}
