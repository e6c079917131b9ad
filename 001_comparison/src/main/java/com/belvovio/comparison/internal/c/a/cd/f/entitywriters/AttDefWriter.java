/*
 * Writes an attribute-definition entity as DXF group codes. The common entity header comes from
 * the base class. Then come the text fields under the "AcDbText" marker, the definition fields
 * under "AcDbAttributeDefinition", and an optional multiline-text block at the end. NaN doubles
 * and Short.MIN_VALUE shorts are treated as unset and are skipped.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.f.common.DoubleHelper;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;

public class AttDefWriter extends EntityWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        // The cast runs before anything is written, so a non-CadAttDef entity fails with
        // ClassCastException and leaves no partial output.
        CadAttDef attDef = (CadAttDef) cadEntity;
        // The shared header (type name, handle, layer, colour and so on) must come before the
        // subclass markers.
        super.writeEntityData(cadEntity, writer);
        writer.writeString(100, "AcDbText");
        if (!DoubleHelper.isNaN(attDef.thickness)) {
            writer.writeDouble(39, attDef.thickness);
        }

        writer.writePoint(10, 20, 30, attDef.getFirstAlignment());
        writer.writeDouble(40, attDef.getTextHeight());
        writer.writeText(1, attDef.getDefaultString());
        if (!DoubleHelper.isNaN(attDef.rotation)) {
            writer.writeDouble(50, attDef.rotation);
        }

        if (!DoubleHelper.isNaN(attDef.relativeScale)) {
            writer.writeDouble(41, attDef.relativeScale);
        }

        if (!DoubleHelper.isNaN(attDef.obliqueAngle)) {
            writer.writeDouble(51, attDef.obliqueAngle);
        }

        writer.writeOptionalText(7, attDef.styleName);
        // -32768 is Short.MIN_VALUE, the same "not set" marker the base class uses.
        if (-32768 != attDef.textGenerationFlags) {
            writer.writeShort(71, attDef.textGenerationFlags);
        }

        if (-32768 != attDef.horizontalJustification) {
            writer.writeShort(72, attDef.horizontalJustification);
        }

        writer.writeOptionalPoint(11, 21, 31, attDef.getSecondAlignment());
        writer.writeOptionalPoint(210, 220, 230, attDef.getExtrusionDirection());
        writer.writeString(100, "AcDbAttributeDefinition");
        // Code 280 can be written twice here: here for the version number and again below for the
        // lock-position flag, each under the attribute-definition marker.
        writer.writeOptional(280, attDef.getVersionNumber());
        writer.writeText(3, attDef.getPromptString());
        writer.writeText(2, attDef.getId());
        writer.writeShort(70, attDef.getFlags());
        if (-32768 != attDef.fieldLength) {
            writer.writeShort(73, attDef.fieldLength);
        }

        if (-32768 != attDef.verticalJustification) {
            writer.writeShort(74, attDef.verticalJustification);
        }

        if (-32768 != attDef.lockPositionFlag) {
            writer.writeShort(280, attDef.lockPositionFlag);
        }

        // A fresh MultiTextWriter is created for each entity, and its output always follows every
        // attribute-definition field.
        if (attDef.getMultiText() != null) {
            MultiTextWriter multiTextWriter = new MultiTextWriter();
            multiTextWriter.writeMultiText(attDef.getMultiText(), writer);
        }

    }
}
