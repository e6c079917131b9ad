package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * writes the dictionary tags
 */
public class FormatException2 extends DictionaryWriter {

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        // The dictionary writer's tags come first, and the AcmDataDictionary marker must follow
        // them.
        super.writeObject(baseObj, writer);
        //100	AcmDataDictionary
        writer.writeSubclassMarker(100, "AcmDataDictionary");
     }

}
