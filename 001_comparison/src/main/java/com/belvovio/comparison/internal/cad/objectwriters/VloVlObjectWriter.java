/*
 * Writes an object as two raw byte blocks, z() then A(), records a size between them and ends the
 * record. resolveReferences adds nothing, so the items list stays empty unless it is filled
 * through getItems or setItems, and write does not call writeEntries.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVloVlObject;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.ItemList;

import java.util.Iterator;

public class VloVlObjectWriter extends DrawableEntity {
    private final CadVloVlObject vloVlObject;
    private ItemList<CadHandleInfo> items;

    public VloVlObjectWriter(CadBitStream buffer, CadVloVlObject vloVlObject, ObjectContext context) {
        super(133, context);
        this.setBuffer(buffer);
        this.vloVlObject = vloVlObject;
        this.setItems(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write() {
        this.getBuffer().writeData(this.vloVlObject.z());
        // The size is the bit position after z() plus one, so a stream at bit 64 records 65; it is
        // set before A() is written and does not include it.
        this.setSize(this.getBuffer().getBitPosition() + 1L);
        this.getBuffer().writeData(this.vloVlObject.A());
        // The record is closed only after both blocks are in the stream.
        this.getContext().endRecord();
    }

    /**
     * This is empty: the object contributes no handle references.
     */
    @Override
    public void resolveReferences(EntityList entities) {
    }

    protected final ItemList<CadHandleInfo> getItems() {
        return this.items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        this.items = value;
    }

    @Override
    protected void writeEntries() {
        Iterator iterator = this.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                this.writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

}
