/*
 * Reads and writes the block table control record into a CadBlockTableObject. read stores the
 * handle and extended data, then reads a fixed series of bit longs whose values are dropped.
 * Between them are hooks where subclasses add a raw long, a flag bit or one more bit. It finishes
 * by collecting handle references until 24 bits before the end. resolveReferences turns code-4
 * handles into the soft owner, and collectInto copies the handle and soft owner onto the
 * document's symbol table group codes. write emits zeros for the dropped fields and writes the
 * collected handles back.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.impl.runtime.CadAttribute;
import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * In this package BlockTableEntityPlain and BlockTableEntityWithLong extend this class directly.
 * BlockTableEntityWithFlag, BlockTableEntityWithStrings and BlockTableEntityWithBit then extend
 * one another in that order.
 */
class BlockTableEntityBase extends ObjectReaderBase {
    private final CadBlockTableObject blockTableObject;

    public BlockTableEntityBase(CadBlockTableObject blockTableObject, int handle, ObjectContext context) {
        super(blockTableObject, handle, context);
        this.blockTableObject = blockTableObject;

        setHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator<CadHandleInfo> iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleValue = iterator.next();
                // Each code-4 handle overwrites the soft owner, so the last one in the list wins.
                // A handle with no matching object gives "0".
                if (handleValue.getCode() == 4) {
                    ObjectReaderBase obj = objects.findByHandle(handleValue.getValue());
                    blockTableObject.setSoftOwner(obj != null ? CadHandleUtils.normalizeHandle(obj.getHandle()) : "0");
                }
            }
        } finally {
            if (TypeUtils.as(iterator, Disposable.class) != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @CadAttribute(name = "CadBlockTableObject")
    public final CadBlockTableObject getBlockTableObject() {
        return blockTableObject;
    }

    private ItemList<CadHandleInfo> handles;

    @CadAttribute(name = "Handles")
    protected final ItemList<CadHandleInfo> getHandles() {
        return handles;
    }

    @CadAttribute(name = "Handles")
    protected final void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }

    @Override
    public void read() {
        // Stored first so collectInto and other records' resolvers can use it.
        blockTableObject.setObjectHandle(CadHandleUtils.formatHandle(getHandle(), "X"));

        readExtendedObjectData(blockTableObject.getXdataContainer());

        readExtraLong();
        // Both bit longs are read only to advance the stream.
        readBitLong();
        readExtraFlag();
        readExtraBit();
        readBitLong();
        readTrailer();
    }

    @Override
    public void collectInto(CadDocumentContext document) {
        // The group codes are initialized before the handle and soft owner are set on them.
        document.getSymbolTables().getCadSymbolTableGroupCodes().init();
        document.getSymbolTables().getCadSymbolTableGroupCodes().setObjectHandle(getBlockTableObject().getObjectHandle());
        document.getSymbolTables().getCadSymbolTableGroupCodes().setSoftOwner(getBlockTableObject().getSoftOwner());
    }

    @Override
    public void write(CadBitStream bs) {
        Writer.writeXData(blockTableObject.getXdataContainer());

        writeExtraLong();
        // Zeros stand in the two bit long positions that read drops.
        Writer.writeBitLong(0);
        writeExtraFlag();
        Writer.writeBitLong(0);

        writeTrailer(bs);
    }

    protected void readExtraLong() {
    }

    protected void readExtraFlag() {
    }

    protected void readExtraBit() {
    }

    @Override
    protected void readTrailer() {
        // handle references fill the stream up to its last 24 bits
        int trailerBits = 24;
        // Same stopping rule as the block record trailer: references are read while the offset is
        // below length minus 24.
        while (getOffset() < getBitArray().getLength() - trailerBits) {
            getHandles().addItem(readHandleReference());
        }
    }

    @Override
    protected void writeTrailer(CadBitStream bsw) {
        Iterator<CadHandleInfo> iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo hi = iterator.next();
                Writer.writeHandle(hi);
            }
        } finally {
            if (TypeUtils.as(iterator, Disposable.class) != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    protected void writeExtraLong() {
    }

    protected void writeExtraFlag() {
    }
}
