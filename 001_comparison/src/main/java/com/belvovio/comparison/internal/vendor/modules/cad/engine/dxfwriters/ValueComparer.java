package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.objectcontextdata.CadAcDbAlDimObjectContextData;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Writes dimension object context information
 */
public class ValueComparer extends ObjectContextDataWriter {

    /**
     * writes object tags to DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        // The base object-context tags come first. Only CadAcDbAlDimObjectContextData instances
        // may reach here.
        super.writeObject(baseObj, writer);
        CadAcDbAlDimObjectContextData dimObjRef = (CadAcDbAlDimObjectContextData) baseObj;
        //Hard pointer ID/pointer for dimension style
        writer.writeTextValue(340, dimObjRef.getAttribute340());
        // Code 2 is written as text, like the 340 handle before it.
        writer.writeTextValue(2, dimObjRef.getAttribute2());
        //Horizontal direction for this object
        writer.writeValue(293, dimObjRef.getAttribute293());
        //Dimpoint
        writer.writeValue(10, dimObjRef.getAttribute10());
        // Codes 10 and 20 form one point and must stay adjacent.
        writer.writeValue(20, dimObjRef.getAttribute20());
        //Text move direction
        writer.writeValue(294, dimObjRef.getAttribute294());
        //Dimension line rotation
        writer.writeValue(140, dimObjRef.getAttribute140());
        // Code 298 keeps its slot between the rotation and the standard flag.
        writer.writeValue(298, dimObjRef.getAttribute298());
        //Standard flag
        writer.writeValue(291, dimObjRef.getAttribute291());
        //Actual measurement
        writer.writeValue(70, dimObjRef.getAttribute70());
        //Has moved
        writer.writeValue(292, dimObjRef.getAttribute292());
        //Dimension type
        writer.writeValue(71, dimObjRef.getAttribute71());
        //Attachment Point
        writer.writeValue(280, dimObjRef.getAttribute280());
        //Text line spacing style
        writer.writeValue(295, dimObjRef.getAttribute295());
        //Text line spacing factor (percent)
        writer.writeValue(296, dimObjRef.getAttribute296());
        //text flip
        writer.writeValue(297, dimObjRef.getAttribute297());
        // Codes 11, 21 and 31 are the three parts of one point, written last and kept together.
        writer.writeValue(11, dimObjRef.getAttribute11());
        writer.writeValue(21, dimObjRef.getAttribute21());
        writer.writeValue(31, dimObjRef.getAttribute31());
    }
}
