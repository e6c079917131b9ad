/*
 * Writes a scale object to DXF as five tags in fixed order after the base writer's output: 70,
 * 300, 140, 141 and 290, each taken from the matching getter.
 */
package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.cad.objects.ScaleObject;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * writes ScaleObject DXF tags
 */
public class ScaleWriter extends CadObjectWriterBase {

    /**
     * returns string that represents AcDbScale marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbScale";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        ScaleObject scaleObj = (ScaleObject) baseObj;
        writer.writeValue(70, scaleObj.getAttribute070());
        // Only the 300 value goes through writeTextValue; the other four use the generic
        // writeValue.
        writer.writeTextValue(300, scaleObj.getAttribute300());
        writer.writeValue(140, scaleObj.getAttribute140());
        writer.writeValue(141, scaleObj.getAttribute141());
        writer.writeValue(290, scaleObj.getAttribute290());
    }

}
