/*
 * Base writer for dimension entities. It adds the "AcDbDimension" subclass, with block name,
 * points, type, text, spacing, measurement, rotation and style, to the common entity header.
 * Subclasses call it first and then append their own subclass marker and fields.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.f.common.DoubleHelper;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public abstract class DimensionWriterBase extends EntityWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        // The cast makes every dimension subclass fail before output if it is given a
        // non-dimension entity.
        CadDimensionBase dimension = (CadDimensionBase) cadEntity;
        super.writeEntityData(cadEntity, writer);

        writer.writeString(100, "AcDbDimension");
        // The check reads the versionNumber field but writes getVersionNumber(). Short.MIN_VALUE
        // means the version is unset and the group is skipped.
        if (dimension.versionNumber != Short.MIN_VALUE) {
            writer.writeShort(280, dimension.getVersionNumber());
        }

        writer.writeText(2, dimension.getBlockName());
        writer.writePoint(10, 20, 30, dimension.getDefinitionPoint());
        writer.writePoint(11, 21, 31, dimension.getMiddleTextLocation());
        writer.writeOptionalPoint(12, 22, 32, dimension.getBlockTranslationVector());
        writer.writeShort(70, dimension.getDimensionType());
        writer.writeOptionalText(1, dimension.getText());
        writer.writeShort(71, dimension.getAttachmentType());
        writer.writeOptional(72, dimension.getTextLineSpacing());
        writer.writeOptional(41, dimension.getDimensionTextLineSpacingFactor());
        // A NaN measurement means "not measured", and the group is left out.
        if (!DoubleHelper.isNaN(dimension.getActualMeasurement())) {
            writer.writeDouble(42, dimension.getActualMeasurement());
        }

        writer.writeOptional(73, dimension.attribute73());
        writer.writeOptional(74, dimension.attribute74());
        writer.writeOptional(75, dimension.attribute75());
        // Rotation follows the same rule: NaN skips code 53.
        if (!DoubleHelper.isNaN(dimension.getTextRotationAngle())) {
            writer.writeDouble(53, dimension.getTextRotationAngle());
        }

        writer.writeOptional(51, dimension.getHorizontalDirection());
        writer.writeOptionalPoint(210, 220, 230, dimension.getExtrusionDirection());
        // The style name closes this subclass, so subclass-specific groups always come after it.
        writer.writeText(3, dimension.getStyleName());
    }
}
