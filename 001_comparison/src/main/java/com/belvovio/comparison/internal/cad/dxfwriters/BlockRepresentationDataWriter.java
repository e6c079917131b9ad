/*
 * Writes a CadAcDbBlockRepresentationData after the common object fields from CadObjectWriterBase:
 * an integer at code 70 from a(), then a text at code 340 from c().
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcDbBlockRepresentationData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class BlockRepresentationDataWriter extends CadObjectWriterBase {

    @Override
    protected String getTypeName() {
        return "AcDbBlockRepresentationData";
    }

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadAcDbBlockRepresentationData currentEntity = (CadAcDbBlockRepresentationData) obj;
        writer.write(70, currentEntity.a());
        writer.writeText(340, currentEntity.c());
    }
}
