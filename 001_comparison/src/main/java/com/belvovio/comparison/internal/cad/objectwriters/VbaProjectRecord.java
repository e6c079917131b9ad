/*
 * Writes a VBA project object with type code 81. The output is xdata, a zero int on the handle
 * stream, the reactor count, a flag, the storage flag bit and the byte count, then the collected
 * handles. resolveReferences must run first, because only it adds the soft-owner handle; without
 * it beforeWrite writes nothing.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVbaProject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class VbaProjectRecord extends CadObjectBase2 {
    private final CadVbaProject vbaProject;
    private ItemList<CadHandleInfo> items;

    public VbaProjectRecord(final CadBitStream buffer, final CadVbaProject vbaPr, final ObjectContext context) {
        // 81 has no rank in EntityComparator, so these writers are ordered by position among other
        // unprioritized writers.
        super(81, context);
        setBuffer(buffer);
        vbaProject = vbaPr;
        setItems(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write() {
        writeXdata(vbaProject.getXdataContainer());
        getHandleRef().writeInt(0);
        writeInt(vbaProject.getNumreactors());
        getHandleRef().writeFlag(true);
        getHandleRef().writeBit(vbaProject.getStorageFlag());
        writeInt(vbaProject.getBytesNumber());
        beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable entities) {
        // Links the soft owner only when the hex string names a position present in the table. A
        // null, empty or unknown owner adds nothing.
        CadVbaProject tr = vbaProject;
        if (!StringUtils.isNullOrEmpty(tr.getSoftOwner())) {
            long linkValue;
            if (entities.getEntity(HandleParser.parseLong(tr.getSoftOwner(), 16)) != null) {
                // For example, the owner "1A" parses to 26 both for the lookup and for the stored
                // value.
                linkValue = HandleParser.parseInt(tr.getSoftOwner(), 16);
                CadHandleInfo linkHandle = new CadHandleInfo();
                linkHandle.setCode(4);
                linkHandle.setCount(significantByteCount(linkValue));
                linkHandle.setValue((long) linkValue);
                getItems().addItem(linkHandle);
                // When reactors exist, the same handle object is added a second time. For example,
                // numreactors 1 yields two code-4 entries of 26.
                if (vbaProject.getNumreactors() > 0) {
                    getItems().addItem(linkHandle);
                }
            }
        }
    }

    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    @Override
    protected void beforeWrite() {
        {
            // Writes the items in insertion order.
            Iterator<CadHandleInfo> group = getItems().iterator();
            if (TypeUtils.isInstance(group, Disposable.class)) {
                Disposable d = (Disposable) group;
                try {
                    while (group.hasNext()) {
                        writeHandle(group.next());
                    }
                } finally {
                    d.dispose();
                }
            } else {
                while (group.hasNext()) {
                    writeHandle(group.next());
                }
            }
        }
    }
}
