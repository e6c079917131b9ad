/*
 * Template for every entity writer here. writeEntity fixes the order: entity data first, then
 * extended data, then attached objects. Subclasses override writeEntityData, call super first to
 * emit the shared "AcDbEntity" header, and then add their own subclass groups. Sentinels
 * (Short.MIN_VALUE, Byte.MIN_VALUE, NaN) suppress unset values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.f.common.DoubleHelper;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.writers.EntityWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public abstract class EntityWriterBase implements EntityWriter {

    /**
     * Final so that no subclass can reorder the data, extended-data and attached-object sections.
     */
    @Override
    public final void writeEntity(final CadEntityBase entity, final DxfWriter writer) {
        writeEntityData(entity, writer);
        writeXData(entity, writer);

        writer.attachedObjectWriter.writeAttachedObjects(entity.attachedObjects(), writer);
    }

    /**
     * Hook for the code-0 type name. By default it maps the entity's own type name through the
     * writer, and subclasses may return a fixed name.
     */
    protected String resolveTypeName(final CadEntityBase entity, final DxfWriter writer) {
        return writer.toDxfTypeName(entity.getTypeName());
    }

    /**
     * Subclasses must call this before writing their own subclass marker, because code 0 and the
     * handle have to open the entity.
     */
    protected void writeEntityData(final CadEntityBase entity, final DxfWriter writer) {
        writer.writeString(0, resolveTypeName(entity, writer));
        writer.writeText(5, entity.getObjectHandle());
        writer.writeApplicationCodes(entity.getApplicationCodesContainer(), "");
        writer.writeOptionalText(330, entity.getSoftOwner());
        writer.writeString(100, "AcDbEntity");
        writer.writeOptional(67, entity.paperSpaceFlag());
        writer.writeOptionalText(410, entity.getLayoutTabName());
        writer.writeText(8, entity.getLayerName());
        // The test uses getLineTypeName() but writes the lineTypeName field. The value "BYLAYER"
        // suppresses the group, and any other value is left to writeOptionalText.
        if (!"BYLAYER".equals(entity.getLineTypeName())) {
            writer.writeOptionalText(6, entity.lineTypeName);
        }

        writer.writeOptional(160, entity.graphicsDataSize());
        writer.writeOptionalText(347, entity.materialHandle);
        // Short.MIN_VALUE and Byte.MIN_VALUE mark values that are not set.
        if (entity.colorIndex != Short.MIN_VALUE) {
            writer.writeShort(62, entity.colorIndex);
        }

        // Proxy data sits between the colour index and the true-colour value in the output order.
        writeProxyData(entity, writer);
        writer.writeOptional(420, entity.getColorValue());
        writer.writeOptional(440, entity.getTransparency());
        if (entity.visibility != Byte.MIN_VALUE) {
            // The byte visibility is widened to short for code 60, and Byte.MIN_VALUE means it is
            // unset.
            writer.writeShort(60, (short) entity.visibility);
        }

        writer.writeOptionalText(430, entity.getColorName());
        if (!DoubleHelper.isNaN(entity.lineTypeScale)) {
            writer.writeDouble(48, entity.lineTypeScale);
        }

        writer.writeOptionalText(348, entity.visualStyleHandle());
        if (entity.lineWeight != Short.MIN_VALUE) {
            writer.writeShort(370, entity.lineWeight);
        }

        writer.writeOptionalText(390, entity.getPlotStyle());
        writer.writeOptional(284, entity.shadowMode());
    }

    private void writeXData(final CadEntityBase entity, final DxfWriter writer) {
        writer.writeExtendedData(entity.getXdataContainer());
    }

    /**
     * Writes the proxy byte count, then the bytes only when the array is non-null and non-empty.
     * Subclasses can override this.
     */
    protected void writeProxyData(final CadEntityBase entity, final DxfWriter writer) {
        writer.writeOptional(92, entity.getProxyBytesCount());
        if (entity.getProxyData() != null && entity.getProxyData().length > 0) {
            writer.writeBinaryData(entity.getProxyData());
        }

    }
}
