/*
 * Writes a CAD proxy entity as DXF group-code pairs on top of EntityWriterBase. The base writes
 * the common entity fields. This writer then adds the proxy subclass marker, the class IDs and
 * formats, the optional binary graphics and entity data blocks, and four lists of handle strings.
 * Before any of that it overwrites two fields on the entity, so writing changes the proxy object
 * itself. When the entity has no class name, its own type name is used as the DXF type name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.common.TextHelper;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeCheck;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadProxyEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

import java.util.Iterator;

public class AcadProxyEntityWriter extends EntityWriterBase {

    /**
     * Uses the entity's type name only when the class name is null or empty; a non-empty class
     * name is passed on to the base resolution.
     */
    @Override
    protected String resolveTypeName(CadEntityBase entity, DxfWriter writer)
    {
        CadAcadProxyEntity proxy = (CadAcadProxyEntity) entity;
        return TextHelper.isNullOrEmpty(proxy.getClassName()) ? proxy.getTypeName().toString() : super.resolveTypeName(entity, writer);
    }

    /**
     * Left empty, so the proxy-data hook writes nothing for this type; all proxy content is
     * written in writeEntityData.
     */
    @Override
    protected void writeProxyData(CadEntityBase entity, DxfWriter writer) {
        // do nothing;
    }

    /**
     * Order matters here. initProxyIds runs first so that groups 90 and 94 carry the forced
     * values. super.writeEntityData must come before the subclass marker, because the marker opens
     * this subclass's groups after the common ones. The code expects the binary arrays and the
     * four lists to be non-null, since it reads their length and iterator directly.
     */
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        CadAcadProxyEntity proxy = (CadAcadProxyEntity) entity;

        this.initProxyIds(proxy);

        super.writeEntityData(entity, writer);
        // Uses the entity's own subclass name when one is set, otherwise the default proxy entity
        // marker.
        writer.writeMarker(100, TextHelper.isNullOrEmpty(proxy.getSubClassName()) ? "AcDbProxyEntity" : proxy.getSubClassName());

        // Proxy entity class ID
        writer.writeInt(90, proxy.getProxyEntityClassId());

        // Application entity class ID
        writer.writeInt(91, proxy.getApplicationEntityClassId());

        // Object drawing format
        writer.writeInt(95, proxy.getObjectDrawingFormat());

        // Custom object data format
        writer.writeShort(70, proxy.getCustomObjectDataFormat());

        // Binary graphics data
        if (proxy.getBinaryGraphicsData().length > 0)
        {
            // Versions ordered before AC1024 store the graphics size as an integer in group 92;
            // AC1024 and later use group 160 through writeDouble. In both cases the size is
            // recomputed from the array and stored back on the entity. For example, a 64-byte
            // array writes 92=64 on older versions and 160=64 on newer ones.
            if (writer.version.ordinal() < CadAcadVersion.AC1024.ordinal())
            {
                // Size of graphics data
                proxy.setGraphicsDataSizeAttribute92(proxy.getBinaryGraphicsData().length);
                writer.writeInt(92, proxy.getGraphicsDataSizeAttribute92());
            }
            else
            {
                // Size of graphics data
                proxy.setGraphicsDataSizeAttribute160(proxy.getBinaryGraphicsData().length);
                writer.writeDouble(160, proxy.getGraphicsDataSizeAttribute160());
            }

            // The bytes follow straight after their size group. Both are written only for a
            // non-empty array, so an empty array produces neither.
            writer.writeBinaryData(proxy.getBinaryGraphicsData());
        }

        // Binary data size
        writer.writeNullable(162, proxy.getBinaryDataSize());

        // Group 311 comes from a stored attribute, not from the entity data array; the array only
        // decides whether the group appears.
        if (proxy.getBinaryEntityData().length > 0)
        {
            writer.writeBinaryAttribute(proxy.getBinaryDataAttribute311(), 311);
        }

        writer.writeNullable(93, proxy.getEntityDataSizeAttribute93());

        writer.writeNullable(161, proxy.getEntityDataSizeAttribute161());

        // Entity data
        if (proxy.getBinaryEntityData().length > 0)
        {
            // The entity data bytes come after the 93 and 161 size groups, and again only for a
            // non-empty array.
            writer.writeBinaryData(proxy.getBinaryEntityData());
        }

        // Object IDs
        final Iterator objectIdsEnumerator = proxy.getObjectIds().iterator();
        // Each object ID string is written as group 360 in list order. The finally block disposes
        // the iterator only if it implements Disposable, and it runs even when a write throws.
        try
        {
            while (objectIdsEnumerator.hasNext())
            {
                String proxyId = (String) objectIdsEnumerator.next();
                writer.writeString(360, proxyId);
            }
        }
        finally
        {
            if (TypeCheck.isInstanceOf(objectIdsEnumerator, Disposable.class))
            {
                ((Disposable) objectIdsEnumerator).dispose();
            }
        }

        // Object ID handles
        final Iterator objectIdHandlesEnumerator = proxy.getObjectIdHandles().iterator();
        // Same iterate-and-dispose pattern, writing each handle as group 330.
        try
        {
            while (objectIdHandlesEnumerator.hasNext())
            {
                String handle = (String) objectIdHandlesEnumerator.next();
                writer.writeString(330, handle);
            }
        }
        finally
        {
            if (TypeCheck.isInstanceOf(objectIdHandlesEnumerator, Disposable.class))
            {
                ((Disposable) objectIdHandlesEnumerator).dispose();
            }
        }

        // Hard References(340)
        final Iterator hardReferencesEnumerator = proxy.getHardReferences().iterator();
        try
        {
            while (hardReferencesEnumerator.hasNext())
            {
                String hardReference = (String) hardReferencesEnumerator.next();
                writer.writeString(340, hardReference);
            }
        }
        finally
        {
            if (TypeCheck.isInstanceOf(hardReferencesEnumerator, Disposable.class))
            {
                ((Disposable) hardReferencesEnumerator).dispose();
            }
        }

        // Soft references (350)
        final Iterator softReferencesEnumerator = proxy.getSoftReferences().iterator();
        try
        {
            while (softReferencesEnumerator.hasNext())
            {
                String softReference = (String) softReferencesEnumerator.next();
                writer.writeString(350, softReference);
            }
        }
        finally
        {
            if (TypeCheck.isInstanceOf(softReferencesEnumerator, Disposable.class))
            {
                ((Disposable) softReferencesEnumerator).dispose();
            }
        }

        // Closes the reference lists with group 94, which is always 0 here because initProxyIds
        // reset it.
        writer.writeNullable(94, Integer.valueOf(proxy.getObjectIdSectionEnd()));
    }

    /**
     * On every write, sets the proxy entity class ID to 498 and the section-end marker to 0,
     * replacing whatever the entity held.
     */
    private void initProxyIds(CadAcadProxyEntity proxy)
    {
        proxy.setProxyEntityClassId(498);

        // Object ID to mark the end of the section
        proxy.setObjectIdSectionEnd(0);
    }
}
