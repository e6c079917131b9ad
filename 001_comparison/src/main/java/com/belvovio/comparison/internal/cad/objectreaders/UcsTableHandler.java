/*
 * Reads and writes a UCS table object as a fixed sequence of fields. Empty hook methods stand for
 * fields that only some layouts have, and subclasses fill them in. The handle references that make
 * up the trailer are collected into a list. resolveReferences later scans that list for the soft
 * owner, and writeTrailer writes it back out. collectInto copies the object handle and soft owner
 * into the shared symbol table group codes.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.generic.ItemList;

import java.util.Iterator;

class UcsTableHandler extends ObjectReaderBase {

    /**
     * The same object passed to the base constructor, held with its specific type.
     */
    private CadUcsTableObject ucsTable;

    public final CadUcsTableObject getUcsTable() {
        return ucsTable;
    }

    /**
     * Handle references read from the trailer, in stream order. The list starts empty and
     * readTrailer fills it.
     */
    private ItemList<CadHandleInfo> handles;

    protected final ItemList<CadHandleInfo> getHandles() {
        return handles;
    }

    protected final void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }

    public UcsTableHandler(final CadUcsTableObject ucsTable, final int version, final ObjectContext objectContext) {
        super(ucsTable, version, objectContext);
        this.ucsTable = ucsTable;
        setHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleInfo = (CadHandleInfo) iterator.next();
                // Only references with code 4 set the soft owner. If several appear, the last one
                // wins, and one that matches no read object sets "0".
                if (handleInfo.getCode() == 4) {
                    ObjectReaderBase reader = objects.findByHandle(handleInfo.getValue());
                    ucsTable.setSoftOwner(reader != null ? CadHandleUtils.formatHandle(reader.getHandle()) : "0");
                }
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void read() {
        // The object handle is set before any field is read. The long and flag values read below
        // are consumed but not stored.
        ucsTable.setObjectHandle(CadHandleUtils.createHandle(getHandle(), "X"));
        readExtendedObjectData(ucsTable.getXdataContainer());
        readOptionalLong();
        readBitLong();
        readFirstFlag();
        readSecondFlag();
        readBitLong();
        readTrailer();
    }

    @Override
    public void write(CadBitStream cadStream) {
        Writer.writeExtendedObjectData(ucsTable.getXdataContainer());
        writeOptionalLong();
        // Zeros are written in place of the two bit longs that were read, so their original values
        // are not kept.
        Writer.writeBitLong(0);
        writeFirstFlag();
        Writer.writeBitLong(0);
        writeTrailer(cadStream);
    }

    @Override
    public void collectInto(CadDocumentContext documentContext) {
        // init is called first; the two setters after it put this table's handle and soft owner on
        // the group codes.
        documentContext.getTablesSection().getCadSymbolTableGroupCodes().init();
        documentContext.getTablesSection().getCadSymbolTableGroupCodes().setObjectHandle(ucsTable.getObjectHandle());
        documentContext.getTablesSection().getCadSymbolTableGroupCodes().setSoftOwner(ucsTable.getSoftOwner());
    }

    /**
     * Hook for a row long that only some layouts have; UcsTableLongHandler overrides this pair.
     */
    protected void readOptionalLong() {
    }

    protected void writeOptionalLong() {
    }

    /**
     * Hook for a one-bit flag; UcsTableFlaggedHandler overrides it, along with writeFirstFlag.
     */
    protected void readFirstFlag() {
    }

    /**
     * Hook for a second one-bit flag, overridden by UcsTableTextFlaggedHandler.
     */
    protected void readSecondFlag() {
    }

    protected void writeFirstFlag() {
    }

    @Override
    protected void readTrailer() {
        // handle references fill the data up to the last 24 bits
        int trailerLessSize = 3 * 8;
        // Example: with a 200-bit array, references are read while the offset is below 176. The
        // test runs before each read, so a reference that runs past 176 is still added, and then
        // the loop ends.
        while (getOffset() < (getBitArray().getLength() - trailerLessSize)) {
            getHandles().addItem(readHandleReference());
        }
    }

    @Override
    protected void writeTrailer(CadBitStream cadStream) {
        // Handles are written in the order they were read.
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleInfo = (CadHandleInfo) iterator.next();
                Writer.writeHandleReference(handleInfo);
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
