/*
 * Writes a CadLwPolyline as an AcDbPolyline after the base entity data. It writes optional color
 * and line type, point count and flags, and the width, elevation and thickness values when not
 * NaN. Then come every vertex with its per-vertex extras and an optional extrusion direction.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Class representing methods to write lwpolyline etities
 */
public class LwPolylineEntityWriter extends EntityWriterBase {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeEntityData(CadEntityBase entityData, DxfWriter writer) {
        CadLwPolyline lwpolyline = (CadLwPolyline) entityData;
        super.writeEntityData(entityData, writer);
        writer.writeSubclassMarker(100, "AcDbPolyline");
        writer.writeOptional(62, lwpolyline.getPolylineColor());
        writer.writeOptionalString(6, lwpolyline.getPolylineLineTypeName());
        // The point count comes from getPointCount, while the vertex loop below runs over the
        // vertex list's size.
        writer.writeInt(90, lwpolyline.getPointCount());
        writer.writeOptional(70, lwpolyline.getFlagsValue());
        if (!NumberUtils.isNaN(lwpolyline.constantWidth)) {
            writer.writeDouble(43, lwpolyline.constantWidth);
        }
        if (!NumberUtils.isNaN(lwpolyline.elevation)) {
            writer.writeDouble(38, lwpolyline.elevation);
        }
        if (!NumberUtils.isNaN(lwpolyline.thickness)) {
            writer.writeDouble(39, lwpolyline.thickness);
        }
        for (int i = 0; i < lwpolyline.getVertexList().size(); i++) {
            writer.writePoint2D(10, 20, lwpolyline.getVertexList().get_Item(i));
            // The start width, end width and bulge lists may be shorter than the vertex list, and
            // each is read only while the index is in range. Example: 3 vertices and a bulge list
            // of 1 give a 42 after the first vertex only.
            if (i < lwpolyline.getStartWidthList().size()) {
                writer.writeDouble(40, lwpolyline.getStartWidthList().get_Item(i));
            }
            if (i < lwpolyline.getEndWidthList().size()) {
                writer.writeDouble(41, lwpolyline.getEndWidthList().get_Item(i));
            }
            if (i < lwpolyline.getBulgeList().size()) {
                writer.writeDouble(42, lwpolyline.getBulgeList().get_Item(i));
            }
        }
        writer.writeOptionalPoint3D(210, 220, 230, lwpolyline.getExtrusionDirection());
    }
}
