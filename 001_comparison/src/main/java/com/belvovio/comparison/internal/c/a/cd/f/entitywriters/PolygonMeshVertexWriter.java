/*
 * Writes a polygon mesh vertex: mesh base data, its subclass marker, then the inherited vertex
 * data, which is handed the same marker name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadPolygonMeshVertex;

public class PolygonMeshVertexWriter extends MeshWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbPolygonMeshVertex");
        // The cast follows the marker, so a wrong entity type fails after output has begun.
        writeVertexData((CadPolygonMeshVertex) entity, writer, "AcDbPolygonMeshVertex");
    }
}
