package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDefReactor;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Writes an AcDbRasterImageDefReactor record: the base tags, then the class version, then the 330
 * handle of the associated object.
 */
public class QuantizationOptions extends CadObjectWriterBase {

    /**
     * returns string that represents AcDbRasterImageDefReactor marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbRasterImageDefReactor";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        
        // Only CadRasterImageDefReactor instances may reach this writer; anything else fails the
        // cast.
        CadRasterImageDefReactor imageDefReactor = (CadRasterImageDefReactor) baseObj;
        //90	Class version
        writer.writeInt(90, imageDefReactor.getClassVersion2());
        //330	Handle of the associated object
        writer.writeString(330, imageDefReactor.getAssociatedObjectID());
    }

}
