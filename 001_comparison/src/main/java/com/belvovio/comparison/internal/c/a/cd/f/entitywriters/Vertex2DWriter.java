/*
 * Serializes a 2D vertex by running the mesh base writer first, then writing the AcDb2dVertex
 * marker, and then passing the vertex to writeVertexData together with the same marker name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class Vertex2DWriter extends MeshWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
        super.writeEntityData(cadEntityBase, dxfWriter);
        dxfWriter.writeSubclassMarker(100, "AcDb2dVertex");
        writeVertexData((Cad2DVertex)cadEntityBase, dxfWriter, "AcDb2dVertex");
    }
}
