/*
 * Writes a polyface mesh vertex. The base adds the common fields and the vertex marker, this class
 * adds its own subclass marker, and then writeVertex writes the location and whichever optional
 * groups are set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexPolyFaceMesh;

public class PolyFaceMeshVertexWriter extends MeshWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        super.writeEntityData(entity, writer);
        writer.writeMarker(100, "AcDbPolyFaceMeshVertex");

        this.writeVertex((CadVertexPolyFaceMesh) entity, writer, "AcDbPolyFaceMeshVertex");
    }
}
