/*
 * Writes an AcAmgFilterDat object to DXF: getDxfName supplies the record name, and writeFields
 * emits the inherited fields followed by seven fixed group-code pairs read from an
 * AmgFilterDataObject.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.cad.objects.AmgFilterDataObject;

public class AmgFilterDataSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcAmgFilterDat";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        // Inherited fields go out first, so the pairs below always follow them in the output.
        super.writeFields(obj, writer);

        // Throws ClassCastException if the object handed in is not an AmgFilterDataObject.
        AmgFilterDataObject amgFilterDataObject = (AmgFilterDataObject) obj;
        writer.writeInt16(70, amgFilterDataObject.getAttribute070());
        writer.writeString(1, amgFilterDataObject.getAttribute001());
        writer.writeString(2, amgFilterDataObject.getAttribute002());
        writer.writeString(3, amgFilterDataObject.getAttribute003());
        writer.writeString(4, amgFilterDataObject.getAttribute004());
        writer.writeString(5, amgFilterDataObject.getAttribute005());
        writer.writeBoolean(290, amgFilterDataObject.getAttribute290());
    }
}
