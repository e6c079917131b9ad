/*
 * Reads and writes a line-type control record through a template of hooks. read stores the handle
 * in hex on the table, loads extended data, then reads a count, a bit-long, flags, another
 * bit-long and the trailer; subclasses supply the count and flags. The trailer collects handle
 * references. resolveReferences turns them into a soft owner and a list of line-type names, and
 * collectInto passes both to the document's symbol-table data. read must therefore run before
 * resolveReferences, and that before collectInto.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.f.handles.HandleReference;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.DwgBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.system.HandleConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class CadLineTypeReader extends ObjectReaderBase {
    private CadLineTypeTableObject lineTypeTable;
    /**
     * Filled only by resolveReferences; collectInto hands over this list itself, so later
     * additions are also seen by the context.
     */
    protected ItemList<String> names = new ItemList<String>();
    private ItemList<HandleReference> handles;

    protected final ItemList<HandleReference> getHandles() {
        return this.handles;
    }

    protected final void setHandles(ItemList<HandleReference> value) {
        this.handles = value;
    }

    public CadLineTypeReader(CadLineTypeTableObject lineTypeTable, int version, DwgBitArray bitArray) {
        super(lineTypeTable, version, bitArray);

        this.lineTypeTable = lineTypeTable;
        this.setHandles(new ItemList<>());
    }

    @Override
    public void resolveReferences(CadObjectCollection objects)
    {
        Iterator<HandleReference> iterator = this.getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                HandleReference item = iterator.next();
                // A code-4 reference sets the soft owner, written as "0" when the handle is
                // unknown; with several code-4 references the last one wins.
                if (item.getCode() == 4) {
                    ObjectReaderBase obj = objects.findByHandle(item.getValue());
                    this.lineTypeTable.setSoftOwner(obj != null ? HandleConverter.toHandleString(obj.getHandle()) : "0");
                }
                else if (item.getCode() == 2) {
                    // Code-2 references that do not resolve to a LineTypeObjectReader are ignored,
                    // and references with any other code are skipped.
                    LineTypeObjectReader lined = TypeUtils.as(objects.findByHandle(item.getValue()), LineTypeObjectReader.class);
                    if (lined != null) {
                        this.names.addItem(lined.getLineTypeTable().getName());
                    }
                }
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void read()
    {
        this.lineTypeTable.setObjectHandle(HandleConverter.format(getHandle(), "X"));
        this.readExtendedObjectData(this.lineTypeTable.getXdataContainer());

        // Both bit-longs are read and discarded. write mirrors this order exactly, writing zeros
        // in their place.
        this.readCount();
        this.readBitLong();
        this.readFlags();
        this.readBitLong();
        this.readTrailer();
    }

    @Override
    public void write(CadBitStream bw) {
        Writer.writeExtendedData(this.lineTypeTable.getXdataContainer());

        this.writeCount();
        Writer.writeBitLong(0);
        this.writeFlags();
        Writer.writeBitLong(0);
        this.writeTrailer(bw);
    }

    @Override
    public void collectInto(CadDocumentContext context) {
        // The group codes are reset before the handle and owner are set, so values from an earlier
        // table do not carry over.
        context.getSymbolTableData().getCadSymbolTableGroupCodes().init();
        context.getSymbolTableData().getCadSymbolTableGroupCodes().setObjectHandle(this.lineTypeTable.getObjectHandle());
        context.getSymbolTableData().getCadSymbolTableGroupCodes().setSoftOwner(this.lineTypeTable.getSoftOwner());
        context.getSymbolTableData().names = this.names;
    }

    protected void readCount() { }

    protected void readFlags() { }

    @Override
    protected void readTrailer()
    {
        final int marginEnd = 24;

        // Handle references are read until the offset comes within 24 bits of the bit array's end,
        // so those last bits are never read as a reference.
        while (this.getOffset() < this.getBitArray().getBitLength() - marginEnd) {
            this.getHandles().addItem(this.readHandleReference());
        }
    }

    @Override
    protected void writeTrailer(CadBitStream bw){
        // Records the write offset before the base trailer is written.
        markWrittenOffset();
        super.writeTrailer(bw);
    }

    protected void writeCount() { }

    protected void writeFlags() { }
}
