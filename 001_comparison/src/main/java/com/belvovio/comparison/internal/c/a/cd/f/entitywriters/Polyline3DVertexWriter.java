/*
 * Writes a 3D polyline vertex in the same sequence as the other mesh vertex writers: the base
 * fields and vertex marker, then the 3D polyline vertex marker, then the vertex groups from
 * writeVertex.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;

public class Polyline3DVertexWriter extends MeshWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        super.writeEntityData(entity, writer);
        writer.writeMarker(100, "AcDb3dPolylineVertex");

        this.writeVertex((Cad3DVertex) entity, writer, "AcDb3dPolylineVertex");
    }
}
