package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Writes an AcDbRasterImageDef record: the class version, the file name, the pixel size, the
 * default pixel size, the loaded flag and the resolution units.
 */
public class Placeholder extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbRasterImageDef";
    }

    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        // Only CadRasterImageDef instances may reach this writer; anything else fails the cast.
        CadRasterImageDef imageDef = (CadRasterImageDef) baseObj;
        //90	Class version
        writer.writeInt(90, imageDef.getClassVersion());
        // DXF: File name of the image (relative or full path)
        writer.writeString(1, imageDef.getFileName());
        //10, 20	U,V values containing actual image size in pixels
        writer.writeDouble(10, imageDef.getImageSizeU());
        // Codes 10 and 20 are the U and V halves of one pair and must stay adjacent.
        writer.writeDouble(20, imageDef.getImageSizeV());
        //11, 21		U,V values specifying the default size of one pixel
        writer.writeValue(11, imageDef.getDefaultSize1PixelU());
        // Codes 11 and 21 likewise form one U,V pair and must stay adjacent.
        writer.writeValue(21, imageDef.getDefaultSize1PixelV());
        //280	Flag for "loaded" state: 1 = loaded; 0 = unloaded
        writer.writeShort(280, imageDef.getImageIsLoadedFlag());
        //281	Resolution units: 0 = no units, 2 = centimeter, 5 = inch
        writer.writeShort(281, imageDef.getResolutionUnits());
    }
}
