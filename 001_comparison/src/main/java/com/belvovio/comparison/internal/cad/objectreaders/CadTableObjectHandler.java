/*
 * Reads and writes an application-ID table object and collects its trailing handle references.
 * read stamps the handle with an "X" suffix, loads extended data, and runs the pre-field and count
 * hooks around two discarded bit-longs. It then fills the handle list. resolveReferences must run
 * afterwards, against a collection that holds the referenced readers, to set the soft owner.
 * collectInto copies the handle and soft owner into the document's symbol-table group codes, so it
 * needs that order too. write mirrors the layout and puts zeros where read discards values.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.reflection.CadAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.cad.cadtables.CadSymbolTableGroupCodes;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class CadTableObjectHandler extends ObjectReaderBase {
    private final CadAppIdTableObject appIdTable;
    /**
     * Filled by readTrailer and emitted again by writeTrailer. It is created empty in the
     * constructor, so iteration works even before any read.
     */
    private ItemList<CadHandleInfo> handles;

    public CadTableObjectHandler(CadAppIdTableObject block, int index, ObjectContext context) {
        super(block, index, context);
        appIdTable = block;
        setHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void resolveReferences(CadObjectCollection objectCollection) {
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = (CadHandleInfo) iterator.next();
                // Only code-4 handles set the soft owner. If several appear, the last one wins,
                // and a handle not found in the collection sets "0".
                if (handle.getCode() == 4) {
                    ObjectReaderBase objectReader = objectCollection.findByHandle(handle.getValue());
                    appIdTable.setSoftOwner(objectReader != null ? CadHandleUtils.formatHandle(objectReader.getHandle()) : "0");
                }
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and this also runs when
            // the loop throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @CadAttribute(value = "CadAppIdTableObject")
    public final CadAppIdTableObject getAppIdTableObject() {
        return appIdTable;
    }

    @Override
    public void read() {
        appIdTable.setObjectHandle(CadHandleUtils.appendSuffix(getHandle(), "X"));
        // Extended data is read before the hooks and bit-longs, the same order write uses.
        readExtendedObjectData(appIdTable.getXdataContainer());
        readPreFields();
        // Read only to advance the stream; write puts 0 here.
        readBitLong();
        readCounts();
        readBitLong();
        readTrailer();
    }

    @Override
    public void collectInto(CadDocumentContext documentContext) {
        CadSymbolTableGroupCodes symbolTable = documentContext.getSymbolTables().getCadSymbolTableGroupCodes();
        // The shared group-codes object is initialized before the handle and soft owner are copied
        // in. The soft owner holds a resolved value only if resolveReferences has already run.
        symbolTable.init();
        symbolTable.setObjectHandle(appIdTable.getObjectHandle());
        symbolTable.setSoftOwner(appIdTable.getSoftOwner());
    }

    @Override
    public void write(CadBitStream bitStream) {
        Writer.writeExtendedObjectData(appIdTable.getXdataContainer());
        writePreFields();
        Writer.writeInt(0);
        writeCounts();
        Writer.writeInt(0);
    }

    @CadAttribute(value = "Handles")
    protected final ItemList<CadHandleInfo> getHandles() {
        return handles;
    }

    @CadAttribute(value = "Handles")
    protected final void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }

    /**
     * Hook for subclasses; empty here, so nothing sits between the extended data and the first
     * bit-long.
     */
    protected void readPreFields() {
    }

    /**
     * Hook for subclasses; empty here, so the two bit-longs are read back to back.
     */
    protected void readCounts() {
    }

    @Override
    protected void readTrailer() {
        // Handle references fill the bit array up to its last 24 bits
        int endBits = 24;
        // The check runs before each read, so the last handle may end past the limit. Example:
        // with a 200-bit array, handles are read while the offset is below 176.
        while (getOffset() < getBitArray().getBitLength() - endBits) {
            getHandles().addItem(readHandleReference());
        }
    }

    protected void writePreFields() {
    }

    protected void writeCounts() {
    }

    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        // Handles are written in list order, which is the order readTrailer appended them.
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = (CadHandleInfo) iterator.next();
                Writer.writeHandleReference(handle);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
