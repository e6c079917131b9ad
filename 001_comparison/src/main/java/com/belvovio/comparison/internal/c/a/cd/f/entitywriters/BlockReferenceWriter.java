/*
 * Writes a block reference entity mostly from stored raw data. After the common entity fields it
 * writes any stored proxy bytes, then a subclass marker (the entity's own or a default). It then
 * replays every stored code/value pair as it stands. The proxy-data hook is left empty, and the
 * type name falls back to the entity's type name when no class name is set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.common.TextHelper;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeCheck;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcidBlockReferenceEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

import java.util.Iterator;

public class BlockReferenceWriter extends EntityWriterBase {
    /**
     * Empty; proxy bytes for this type are written inside writeEntityData instead, right after the
     * common fields.
     */
    @Override
    protected void writeProxyData(CadEntityBase entity, DxfWriter writer)
    {
    }

    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        CadAcidBlockReferenceEntity blockReference = (CadAcidBlockReferenceEntity) entity;

        super.writeEntityData(entity, writer);

        // Null or empty proxy data is skipped entirely, so no binary block is written.
        if (blockReference.getProxyData() != null && blockReference.getProxyData().length > 0)
        {
            writer.writeBinaryData(blockReference.getProxyData());
        }

        writer.writeMarker(100, TextHelper.isNullOrEmpty(blockReference.getSubClassName()) ? "AcDbBlockReference" : blockReference.getSubClassName());

        // Raw attribute code/value pairs of the entity
        final Iterator attributesEnumerator = blockReference.getRawAttributes().iterator();
        // Pairs are replayed in stored order. Each pair's own code becomes the group code, and its
        // value is written through writeString, so this writer adds no checking or formatting.
        try
        {
            while (attributesEnumerator.hasNext())
            {
                CadCodeValue rawEntityData = (CadCodeValue) attributesEnumerator.next();
                writer.writeString(rawEntityData.getAttribute(), rawEntityData.getValue());
            }
        }
        finally
        {
            if (TypeCheck.isInstanceOf(attributesEnumerator, Disposable.class))
            {
                ((Disposable) attributesEnumerator).dispose();
            }
        }
    }

    /**
     * Same fallback rule as the proxy writer: the entity's type name is used only when the class
     * name is null or empty.
     */
    @Override
    protected String resolveTypeName(CadEntityBase entity, DxfWriter writer)
    {
        CadAcidBlockReferenceEntity blockReference = (CadAcidBlockReferenceEntity) entity;
        return TextHelper.isNullOrEmpty(blockReference.getClassName()) ? blockReference.getTypeName().toString() : super.resolveTypeName(entity, writer);
    }
}
