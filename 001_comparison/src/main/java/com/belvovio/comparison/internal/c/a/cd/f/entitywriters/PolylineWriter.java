/*
 * Writes the whole polyline family through one method. After the base data, it picks a subclass
 * marker from the entity's runtime type, then writes each header value, skipping any that hold an
 * unset sentinel. Short fields use -32768 as unset and double fields use NaN; widths are also
 * skipped at zero. The location is fixed at x and y zero with the elevation as z, and the
 * extrusion direction is always written last.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolygonMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolylineBase;

public class PolylineWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadPolylineBase polyline = (CadPolylineBase) entity;
        String subclassMarker = "";
        super.writeEntityData(entity, writer);
        // Types are tested in this order and the first match wins. If none of the four matches,
        // the marker keeps its initial value and is still written below.
        if (TypeUtils.isOfType(entity, CadPolyline3D.class)) {
            subclassMarker = "AcDb3dPolyline";
        } else if (TypeUtils.isOfType(entity, CadPolyline.class)) {
            subclassMarker = "AcDb2dPolyline";
        } else if (TypeUtils.isOfType(entity, CadPolyFaceMesh.class)) {
            subclassMarker = "AcDbPolyFaceMesh";
        } else if (TypeUtils.isOfType(entity, CadPolygonMesh.class)) {
            subclassMarker = "AcDbPolygonMesh";
        }

        writer.writeString(100, subclassMarker);
        // -32768 marks a short value that is not set
        if (polyline.entitiesFollow != -32768) {
            writer.writeValue(66, Short.valueOf(polyline.entitiesFollow));
        }

        // Only the elevation carries data in this point; x and y are always written as 0.0.
        writer.writeDouble(10, 0.0);
        writer.writeDouble(20, 0.0);
        writer.writeDouble(30, polyline.getElevation());
        if (!NumberUtils.isNaN(polyline.thickness)) {
            writer.writeDouble(39, polyline.thickness);
        }

        if (polyline.flags != -32768) {
            writer.writeShort(70, polyline.flags);
        }

        // A width of 0.0 is omitted just like NaN. A startWidth of 0.0 writes nothing, while 0.5
        // writes code 40 with 0.5.
        if (!NumberUtils.isNaN(polyline.startWidth) && polyline.startWidth != 0.0D) {
            writer.writeDouble(40, polyline.startWidth);
        }

        if (!NumberUtils.isNaN(polyline.endWidth) && polyline.endWidth != 0.0D) {
            writer.writeDouble(41, polyline.endWidth);
        }

        // Mesh counts, smooth type and fit vertex counts are boxed and sent through writeValue
        // rather than writeShort, each one only when it is not -32768.
        if (polyline.meshMCount != -32768) {
            writer.writeValue(71, Short.valueOf(polyline.meshMCount));
        }

        if (polyline.meshNCount != -32768) {
            writer.writeValue(72, Short.valueOf(polyline.meshNCount));
        }

        if (polyline.smoothType != -32768) {
            writer.writeValue(73, Short.valueOf(polyline.smoothType));
        }

        if (polyline.curveFitVertexCount != -32768) {
            writer.writeValue(74, Short.valueOf(polyline.curveFitVertexCount));
        }

        if (polyline.splineFitVertexCount != -32768) {
            writer.writeValue(75, Short.valueOf(polyline.splineFitVertexCount));
        }

        writer.writeVector(210, 220, 230, polyline.getExtrusionDirection());
    }
}
