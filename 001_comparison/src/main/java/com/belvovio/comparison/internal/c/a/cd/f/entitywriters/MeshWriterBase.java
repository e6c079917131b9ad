/*
 * Shared base for vertex writers. writeEntityData adds the vertex subclass marker after the common
 * fields, except for face records. writeVertex writes a vertex's location followed by its optional
 * groups. Subclasses call super.writeEntityData, add their own marker, then call writeVertex. The
 * resulting group order is: common fields, vertex marker, specific marker, vertex data.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.f.common.NumberHelper;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeCheck;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadFaceRecord;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

public abstract class MeshWriterBase extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        super.writeEntityData(entity, writer);

        // Face records get no AcDbVertex marker; every other entity passed here gets one.
        if (!TypeCheck.isType(entity, CadFaceRecord.class))
        {
            writer.writeMarker(100, "AcDbVertex");
        }
    }

    /**
     * X and Y are always written, and Z goes through writeNullable. Each later group is skipped
     * when it holds its sentinel: NumberHelper.isUndefined for the doubles, -32768 for the short
     * fields, and 0x80000000 (Integer.MIN_VALUE) for the identifier. For example, a vertex with an
     * undefined bulge and vertexFlags 32 writes 70=32 but no 42.
     */
    final void writeVertex(CadVertexBase vertex, DxfWriter writer, String classMarker)
    {
        writer.writeDouble(10, vertex.getLocationPoint().getX());
        writer.writeDouble(20, vertex.getLocationPoint().getY());
        writer.writeNullable(30, vertex.getLocationPoint().getNullableZ());

        if (!NumberHelper.isUndefined(vertex.startWidth))
        {
            writer.writeDouble(40, vertex.startWidth);
        }

        if (!NumberHelper.isUndefined(vertex.endWidth))
        {
            writer.writeDouble(41, vertex.endWidth);
        }

        if (!NumberHelper.isUndefined(vertex.bulge))
        {
            writer.writeDouble(42, vertex.bulge);
        }

        if (vertex.vertexFlags != (short)0x8000)
        {
            writer.writeShort(70, vertex.vertexFlags);
        }

        if (!NumberHelper.isUndefined(vertex.tangentDirection))
        {
            writer.writeDouble(50, vertex.tangentDirection);
        }

        if (vertex.vertexIndex1 != (short)0x8000)
        {
            writer.writeShort(71, vertex.vertexIndex1);
        }

        if (vertex.vertexIndex2 != (short)0x8000)
        {
            writer.writeShort(72, vertex.vertexIndex2);
        }

        if (vertex.vertexIndex3 != (short)0x8000)
        {
            writer.writeShort(73, vertex.vertexIndex3);
        }

        if (vertex.vertexIndex4 != (short)0x8000)
        {
            writer.writeShort(74, vertex.vertexIndex4);
        }

        if (vertex.identifier != (int)0x80000000)
        {
            writer.writeInt(91, vertex.identifier);
        }
    }
}
