/*
 * Writes AcDbVbaProject as the inherited fields, a byte count under group 90, and then the
 * project's binary data.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVbaProject;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class VbaProjectSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbVbaProject";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadVbaProject vbaProject = (CadVbaProject) obj;

        // The count comes from getBytesNumber rather than the array length, so the two must agree
        // for the output to be consistent.
        writer.writeInt32(90, vbaProject.getBytesNumber());
        writer.writeBytes(vbaProject.getBinaryObjectData());
    }
}
