/*
 * Reads a block reference entity from a bit stream and then links it to other objects by handle.
 * The entity data holds only the 3D insertion point, and text is read as versioned text. After
 * objects have been read, resolveReferences walks this entity's handle list and looks each handle
 * up in the shared collection. A block node found that way sets the block header handle, and a
 * viewport geometry node sets the viewport handle, each stored as hex text.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.typing.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcidBlockReferenceEntity;

import java.util.Iterator;

public class BlockReferenceEntityReader extends CadEntity {

    private CadAcidBlockReferenceEntity entity;

    public BlockReferenceEntityReader(CadAcidBlockReferenceEntity entity, int entityEndPosition, ObjectContext context) {
        super(entity, entityEndPosition, context);
        this.entity = entity;
    }

    @Override
    public boolean readEntityData() {
        // The insertion point object is filled in place rather than replaced, and nothing else is
        // read here, so this always reports success.
        readBitDouble3(entity.getInsertionPoint());
        return true;
    }

    @Override
    public void resolveReferences(final CadObjectCollection map) {
        // The base class resolves its own references first, then this class adds the block and
        // viewport links.
        super.resolveReferences(map);
        Iterator iterator = getEntityHandles().iterator();
        try {
            while (iterator.hasNext()) {
                // If several handles resolve to a block or viewport node, each setter runs again,
                // so the last match in list order wins.
                ChildNode node = map.findByHandle(((CadHandleInfo) iterator.next()).getValue());
                if (TypeUtils.isOfType(node, BlockEntityBase.class)) {
                    entity.setBlockHeaderHandle(CadHandleUtils.format(node.getHandle(), "X"));
                }
                if (TypeUtils.isOfType(node, ViewportGeometryObject.class)) {
                    entity.setViewPortHandle(CadHandleUtils.format(node.getHandle(), "X"));
                }
            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable, so an
            // exception thrown during lookup still releases it.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public String readText() {
        return this.readVersionedText();
    }

}
