/*
 * Writes an attribute entity as DXF group codes, in the same shape as the attribute-definition
 * writer but with different fields. After the base-class header, text fields go under "AcDbText"
 * and attribute fields under "AcDbAttribute". An optional multiline-text block comes last. NaN
 * doubles and Short.MIN_VALUE shorts mean "not set" and produce no group.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.f.common.DoubleHelper;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

public class AttribWriter extends EntityWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        // Casting before the super call makes a wrong entity type fail before any header is
        // written.
        CadAttrib attrib = (CadAttrib) cadEntity;
        super.writeEntityData(cadEntity, writer);

        writer.writeString(100, "AcDbText");
        if (!DoubleHelper.isNaN(attrib.thickness)) {
            writer.writeDouble(39, attrib.thickness);
        }

        // Unlike the attribute definition, the start point goes through writeOptionalPoint, so the
        // writer decides whether it is emitted.
        writer.writeOptionalPoint(10, 20, 30, attrib.getTextStartPoint());
        writer.writeDouble(40, attrib.getTextHeight());
        writer.writeOptionalText(1, attrib.defaultText);
        if (!DoubleHelper.isNaN(attrib.textRotation)) {
            writer.writeDouble(50, attrib.textRotation);
        }

        if (!DoubleHelper.isNaN(attrib.relativeScale)) {
            writer.writeDouble(41, attrib.relativeScale);
        }

        // Code 51 may appear twice: here from getTextSubClassAttribute51 and later from
        // obliqueAngle under the attribute marker.
        writer.writeOptional(51, attrib.getTextSubClassAttribute51());
        writer.writeOptionalText(7, attrib.styleType);
        // Short.MIN_VALUE marks an unset short, so such values are omitted rather than written as
        // -32768.
        if (Short.MIN_VALUE != attrib.textFlags) {
            writer.writeShort(71, attrib.textFlags);
        }

        if (Short.MIN_VALUE != attrib.textJustH) {
            writer.writeShort(72, attrib.textJustH);
        }

        writer.writeOptionalPoint(11, 21, 31, attrib.getAttribAlignmentPoint());
        // Codes 50, 41, 51 and 7 are emitted again after this marker from separate attribute-level
        // fields, so the position of each group decides which field it belongs to.
        writer.writeString(100, "AcDbAttribute");
        writer.writeOptional(280, attrib.getVersion());
        writer.writeOptionalText(2, attrib.getAttributeString());
        writer.writeShort(70, attrib.getAttributeFlags());
        if (Short.MIN_VALUE != attrib.fieldLength) {
            writer.writeShort(73, attrib.fieldLength);
        }

        if (!DoubleHelper.isNaN(attrib.attributeTextRotation)) {
            writer.writeDouble(50, attrib.attributeTextRotation);
        }

        if (!DoubleHelper.isNaN(attrib.attributeRelativeScale)) {
            writer.writeDouble(41, attrib.attributeRelativeScale);
        }

        if (!DoubleHelper.isNaN(attrib.obliqueAngle)) {
            writer.writeDouble(51, attrib.obliqueAngle);
        }

        writer.writeOptionalText(7, attrib.attributeTextStyleName);
        if (Short.MIN_VALUE != attrib.textJustV) {
            writer.writeShort(74, attrib.textJustV);
        }

        writer.writeOptionalPoint(210, 220, 230, attrib.getExtrusionDirection());
        // A second code 280 follows the version number, this time carrying the lock-position flag.
        writer.writeOptional(280, attrib.getLockPositionFlag());
        writer.writeOptionalText(2, attrib.getDefinitionTagString());
        // Multiline text is appended only when present, after every other attribute group.
        if (attrib.getMultiText() != null) {
            MultiTextWriter multiTextWriter = new MultiTextWriter();
            multiTextWriter.writeMultiText(attrib.getMultiText(), writer);
        }

    }
}
