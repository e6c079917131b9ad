/*
 * Writes AcDbWipeoutVariables: the inherited fields, an optional class version under group 90, and
 * the display-image-frame flag under group 70.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadWipeoutVariables;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class WipeoutVariablesSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbWipeoutVariables";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadWipeoutVariables wipeoutVariables = (CadWipeoutVariables) obj;

        // Integer.MIN_VALUE marks a class version that was not set
        if (wipeoutVariables.classVersion != Integer.MIN_VALUE)
        {
            // When the version is unset, group 90 is left out entirely instead of writing the
            // sentinel value.
            writer.writeInt32(90, wipeoutVariables.getClassVersion());
        }
        // The flag is written unconditionally, so it is the one field always present after the
        // base fields.
        writer.writeInt16(70, wipeoutVariables.getDisplayImageFrameFlag());
    }
}
