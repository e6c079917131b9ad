/*
 * Renders table entities by drawing the block the table names, looked up by block name in the
 * renderer's block dictionary. All three entry points return null when that block is missing. Each
 * one sets the table on the renderer, hands the block's entities and soft owner to a renderer
 * call, and then sets the table back to null, so the renderer holds the table only around that
 * call. The drawing path also gives child entities with color id 0 the table's color before
 * rendering.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fB;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadBlockDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableEntity;

import java.util.Iterator;
import java.util.List;

public class O extends com.belvovio.comparison.internal.c.a.cd.f.fC.m {

    @Override
    public CadEntityTypeName bpO() {
        return CadEntityTypeName.ACAD_TABLE;
    }

    /**
     * Returns the renderer's path for the block entities, with an owner collector created with 0,
     * or null when the block is missing.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.oT.g a(CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, W par) {
        final CadTableEntity table = (CadTableEntity)entity;
        final CadBlockEntity blockEntity = d(entity, renderer);
        if (blockEntity == null) {
            return null;
        }
        // child entities with color id 0 take the table's color
        Iterator iterator = blockEntity.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                final CadEntityBase child = (CadEntityBase) iterator.next();
                if (child.getColorId() == 0) {
                    child.setColorId(table.getColorId());
                }
            }
        } finally {
            if (d.a(iterator, ar.class)) {
                ((ar) iterator).dispose();
            }
        }
        // The table is set only after the color pass, and is cleared right after the render call.
        renderer.a(table);
        final com.belvovio.comparison.internal.c.a.cd.f.fJ.f ownerCollector = new com.belvovio.comparison.internal.c.a.cd.f.fJ.f(0);
        final com.belvovio.comparison.internal.c.a.cd.f.paths.S graphicsPath = renderer.a(blockEntity.getEntities().toArray(new CadEntityBase[0]), blockEntity.getSoftOwner(), null, ownerCollector);
        renderer.a((CadTableEntity) null);
        return graphicsPath;
    }

    /**
     * Bounds of the block's entities from renderer.g, cast to the list type and returned.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> a(CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer) {
        final CadTableEntity table = (CadTableEntity)entity;
        final CadBlockEntity blockEntity = d(entity, renderer);
        if (blockEntity == null) {
            return null;
        }
        renderer.a(table);
        List bounds = renderer.g(blockEntity.getEntities().toArray(new CadEntityBase[0]), blockEntity.getSoftOwner());
        renderer.a((CadTableEntity) null);
        return (com.belvovio.comparison.internal.c.a.cd.l.b.a.i)bounds;
    }

    /**
     * Bounding boxes from renderer.hjm, wrapped by fromJava. Besides a missing block, it returns
     * null when hjm is null. The block lookup repeats d inline.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]> b(CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer) {
        final CadTableEntity table = (CadTableEntity)entity;
        final String blockName = table.getBlockName();
        final CadBlockDictionary blocks = renderer.bsa().q();
        CadBlockEntity blockEntity = null;
        if (blocks != null && blocks.containsKey(blockName)) {
            blockEntity = blocks.get_Item(blockName);
        }
        if (blockEntity == null || renderer.hjm == null) {
            return null;
        }
        renderer.a(table);
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i boundingBoxes = com.belvovio.comparison.internal.c.a.cd.l.b.a.i.fromJava(renderer.hjm.e(blockEntity.getEntities().toArray(new CadEntityBase[0]), blockEntity.getSoftOwner()));
        renderer.a((CadTableEntity) null);
        return boundingBoxes;
    }

    /**
     * Looks up the block named by the table; returns null when the dictionary is null or has no
     * entry for that name.
     */
    private static CadBlockEntity d(final CadEntityBase entity, final com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer) {
        final String blockName = ((CadTableEntity)entity).getBlockName();
        final CadBlockDictionary blocks = renderer.bsa().q();
        CadBlockEntity blockEntity = null;
        if (blocks != null && blocks.containsKey(blockName)) {
            blockEntity = blocks.get_Item(blockName);
        }
        return blockEntity;
    }
}
