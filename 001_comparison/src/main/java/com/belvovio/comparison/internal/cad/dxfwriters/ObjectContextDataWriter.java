/*
 * Abstract base for object context data writers. After the common object fields, it writes an
 * integer at code 70 from B(), a value at 290 from C(), then a second marker under code 100.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.objectcontextdata.CadAcDbObjectContextData;

public abstract class ObjectContextDataWriter extends CadObjectWriterBase {

    @Override
    protected String getTypeName() {
        return "AcDbObjectContextData";
    }

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);
        CadAcDbObjectContextData currentEntity = (CadAcDbObjectContextData) obj;
        writer.write(70, currentEntity.B());
        writer.write(290, currentEntity.C());
        // This marker is written last, so any fields a subclass appends after calling super come
        // after it, not before.
        writer.writeMarker(100, "AcDbAnnotScaleObjectContextData");
    }
}
