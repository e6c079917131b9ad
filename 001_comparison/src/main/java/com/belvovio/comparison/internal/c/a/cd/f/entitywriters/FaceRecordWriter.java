/*
 * Writes a face-record entity. The mesh base writer writes its data first, then the
 * "AcDbFaceRecord" marker and the vertex data for that marker.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadFaceRecord;

public class FaceRecordWriter extends MeshWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        super.writeEntityData(cadEntity, writer);
        writer.writeString(100, "AcDbFaceRecord");
        // The cast happens after the header and marker are written, and the marker string is
        // passed again to writeVertexData.
        writeVertexData((CadFaceRecord) cadEntity, writer, "AcDbFaceRecord");
    }
}
