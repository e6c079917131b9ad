/*
 * Writes a shape entity. Base data, marker, insertion point, size, name and extrusion are always
 * written. Thickness, rotation, relative x scale and oblique angle are written only when they are
 * not NaN.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadShape;

public class ShapeWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadShape shape = (CadShape) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbShape");
        // NaN marks an unset value: a thickness of NaN writes nothing, while 0.0 writes code 39.
        if (!NumberUtils.isNaN(shape.getThickness())) {
            writer.writeDouble(39, shape.getThickness());
        }

        writer.writePoint(10, 20, 30, shape.getInsertionPoint());
        writer.writeDouble(40, shape.getSize());
        writer.writeText(2, shape.getName());
        if (!NumberUtils.isNaN(shape.getRotationAngle())) {
            writer.writeDouble(50, shape.getRotationAngle());
        }

        // The scale is read from the field directly, while the other optional values come through
        // getters.
        if (!NumberUtils.isNaN(shape.relativeXScale)) {
            writer.writeDouble(41, shape.relativeXScale);
        }

        if (!NumberUtils.isNaN(shape.getObliqueAngle())) {
            writer.writeDouble(51, shape.getObliqueAngle());
        }

        writer.writeVector(210, 220, 230, shape.getExtrusionDirection());
    }
}
