/*
 * Writes a CadInsertObject as an AcDbBlockReference after the base entity data. In order, it
 * writes the attributes-follow flag, block name and insertion point, then scale, rotation, array
 * counts and spacing, each skipped when unset, and the extrusion direction last.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Class representing methods to write insert etities
 */
public class InsertEntityWriter extends EntityWriterBase {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeEntityData(CadEntityBase entityData, DxfWriter writer) {
        // The cast comes before super, so an entity of the wrong type fails before any group is
        // written.
        CadInsertObject InsertEntity = (CadInsertObject) entityData;
        super.writeEntityData(entityData, writer);
        writer.writeSubclassMarker(100, "AcDbBlockReference");

        // An explicit attributes-follow flag wins, and the default flag is used only when the
        // explicit one is null. When both are null, writeOptional receives null.
        if (InsertEntity.getAttributesFollowFlag() == null && InsertEntity.getDefaultAttributesFollowFlag() != null) {
            writer.writeOptional(66, InsertEntity.getDefaultAttributesFollowFlag());
        } else {
            writer.writeOptional(66, InsertEntity.getAttributesFollowFlag());
        }

        writer.writeString(2, InsertEntity.getName());
        writer.writePoint3D(10, 20, 30, InsertEntity.getInsertionPoint());

        // NaN marks an unset double here, so each scale, rotation and spacing group is left out
        // rather than written as NaN. For example, a NaN Z scale omits group 43 while 41 and 42
        // still appear.
        if (!NumberUtils.isNaN(InsertEntity.getScaleX())) {
            writer.writeDouble(41, InsertEntity.getScaleX());
        }

        if (!NumberUtils.isNaN(InsertEntity.getScaleY())) {
            writer.writeDouble(42, InsertEntity.getScaleY());
        }

        if (!NumberUtils.isNaN(InsertEntity.getScaleZ())) {
            writer.writeDouble(43, InsertEntity.getScaleZ());
        }

        if (!NumberUtils.isNaN(InsertEntity.getRotationAngle())) {
            writer.writeDouble(50, InsertEntity.getRotationAngle());
        }

        // -32768 marks an unset count
        if (InsertEntity.getColumnCount() != -32768) {
            writer.writeShort(70, InsertEntity.getColumnCount());
        }

        // The row count uses the same -32768 sentinel as the column count.
        if (InsertEntity.getRowCount() != -32768) {
            writer.writeShort(71, InsertEntity.getRowCount());
        }

        if (!NumberUtils.isNaN(InsertEntity.getColumnSpacing())) {
            writer.writeDouble(44, InsertEntity.getColumnSpacing());
        }

        if (!NumberUtils.isNaN(InsertEntity.getRowSpacing())) {
            writer.writeDouble(45, InsertEntity.getRowSpacing());
        }

        writer.writeOptionalPoint3D(210, 220, 230, InsertEntity.getExtrusionDirection());
    }
}
