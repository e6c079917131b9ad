/*
 * Reads a persistent subentity manager: the common object header, a block of attribute indices and
 * one flag bit, then every remaining handle up to the end of the bit array, while also keeping the
 * raw bits on the manager. The collected handles are held until resolveReferences, which looks
 * them up among all read objects to fill the soft owner. Subclasses can change how the indices and
 * the trailer are read.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.vendor.engine.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.cad.core.system.FormatUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.cad.cadobjects.perssubentmanager.CadAcDbAssocPersSubentManager;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class AssocPersSubentManagerReader extends ObjectReaderBase {

    protected final CadAcDbAssocPersSubentManager manager;
    /**
     * Handles gathered by readTrailer and consumed later by resolveReferences. The list starts
     * empty, so resolving before reading does nothing.
     */
    private ItemList<CadHandleInfo> handles;

    public AssocPersSubentManagerReader(CadAcDbAssocPersSubentManager manager, int i, ObjectContext objectContext) {
        super(manager, i, objectContext);
        this.manager = manager;
        setHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read() {
        manager.setObjectHandle(FormatUtils.format(getHandle(), "X"));
        readExtendedObjectData(manager.getXdataContainer());
        getBitContext().pushContext();
        manager.setNumreactors(readBitLong());
        getBitContext().popContext();
        manager.setStorageFlag(getBitContext().readStorageFlag());
        // Index reading comes before the flag bit and the trailer, so overrides must leave the
        // stream at the flag bit.
        readAttributeIndices();
        manager.setAttribute290(readBit());
        readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator<CadHandleInfo> tempVar = getHandles().iterator();
        try {
            while (tempVar.hasNext()) {
                CadHandleInfo handle = tempVar.next();
                // soft owner handles (code 4) fill the owner only when none is set yet
                if (handle.getCode() == 4 &&
                        StringUtils.isNullOrEmpty(manager.getSoftOwner())) {
                    // A handle with no matching object is skipped, which leaves the soft owner
                    // empty for a later code 4 handle.
                    ObjectReaderBase obj = objects.findByHandle(handle.getValue());
                    if (obj != null) {
                        manager.setSoftOwner(FormatUtils.format(obj.getHandle(), "X"));
                    }
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, and the finally block
            // makes sure this happens even if a lookup throws.
            if (TypeUtils.isInstanceOf(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }
    }

    @Override
    public void collectInto(CadDocumentContext cadDocument) {
        cadDocument.getObjects().addItem(manager);
    }

    protected void readAttributeIndices() {
        // The base layout reads exactly eleven bit longs, in stream order.
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
        manager.getAttributeIndices().addItem(readBitLong());
    }

    protected final ItemList<CadHandleInfo> getHandles() {
        return handles;
    }

    protected final void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }

    @Override
    protected void readTrailer() {
        // read handles until only the trailing bits of the bit array remain
        final int trailingBits = 24;
        // Each iteration reads one handle. For example, for a 1000-bit array the loop stops once
        // the offset reaches 976 or beyond.
        while (getOffset() < getBitArray().getLength() - trailingBits) {
            getHandles().addItem(readHandleReference());
        }
        // Raw data is taken from the owner handle position together with the distance to the
        // current offset. For example, that distance is 180 if the position is 800 and reading
        // ended at 980.
        manager.setRawData(new LongBitArray(getBitArray(), getOwnerHandle(), getOffset() - getOwnerHandle()));
    }
}
