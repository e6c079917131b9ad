/*
 * Reads the dimension style table object and turns it into symbol-table group codes for
 * collection. read takes the object handle and extended data, steps over header fields it does not
 * keep, and gathers the trailing handle references. resolveReferences then sets the soft owner
 * from the code-4 handle, and collectInto, which reads that owner, emits the table header and one
 * 340 code for each code-2 handle. write emits the header fields with zero and false placeholders,
 * and protected hooks let subclasses insert version-specific fields at fixed points.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.collectors.CollectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.CadAttribute;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

import java.util.Iterator;

class DimensionStyleTableObject extends ObjectReaderBase {
    
    private final CadDimensionStyleTable dimensionStyleTable;
    /**
     * Handle references in stream order, filled by readTrailer and shared by resolveReferences,
     * collectInto and writeTrailer.
     */
    private ItemList<CadHandleInfo> handles;
    
    @CadAttribute(name = "Handles")
    protected final void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }
    
    @CadAttribute(name = "CadDimstyTableObject")
    public final CadDimensionStyleTable getDimensionStyleTable() {
        return this.dimensionStyleTable;
    }
    
    @CadAttribute(name = "Handles")
    protected final ItemList<CadHandleInfo> getHandles() {
        return handles;
    }
    
    public DimensionStyleTableObject(CadDimensionStyleTable dimensionStyleTable, int num, ObjectContext context) {
        super(dimensionStyleTable, num, context);
        this.dimensionStyleTable = dimensionStyleTable;
        this.setHandles(new ItemList<CadHandleInfo>());
    }
    
    @Override
    public void resolveReferences(CadObjectCollection objectCollection) {
        Iterator<CadHandleInfo> iterator = this.getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo cadHandleInfo = iterator.next();
                if (cadHandleInfo.getCode() == 4) {
                    // The owner is looked up among the loaded readers; if no reader matches, the
                    // owner becomes the string 0, otherwise it is that reader's handle in default
                    // format.
                    ObjectReaderBase owner = objectCollection.findByHandle(cadHandleInfo.getValue());
                    this.dimensionStyleTable.setSoftOwner(owner != null ? CadHandleUtils.formatDefault(owner.getHandle()) : "0");
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
    
    @Override
    public void read() {
        this.dimensionStyleTable.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        
        this.readExtendedObjectData(this.dimensionStyleTable.getXdataContainer());
        this.readHeaderFlags();
        // These values and the bit and long below are discarded; reading them only moves the
        // offset on to the trailer.
        this.readBitLong();
        this.readEntryFlags();
        this.readBit();
        this.readBitLong();
        this.readTrailer();
    }
    
    protected void readHeaderFlags() {
    }
    
    protected void readEntryFlags() {
    }
    
    @Override
    protected void readTrailer() {
        // Stops once the offset comes within 24 of the bit array's length.
        int i = 24;
        while (this.getOffset() < this.getBitArray().getLength() - i) {
            this.getHandles().addItem(this.readHandleReference());
        }
    }
    
    @Override
    protected void writeTrailer(CadBitStream writer) {
        Iterator<CadHandleInfo> iterator = this.getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo cadHandleInfo = iterator.next();
                Writer.writeHandleReference(cadHandleInfo);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
    
    @Override
    public void collectInto(CollectContext context) {
        // init runs before the handle, owner and subclass are set on the shared group codes.
        context.getDimensionStyles().getCadSymbolTableGroupCodes().init();
        context.getDimensionStyles().getCadSymbolTableGroupCodes().setObjectHandle(this.dimensionStyleTable.getObjectHandle());
        context.getDimensionStyles().getCadSymbolTableGroupCodes().setSoftOwner(this.dimensionStyleTable.getSoftOwner());
        context.getDimensionStyles().getCadSymbolTableGroupCodes().setSubClass("AcDbDimStyleTable");
        
        // Entries are gathered first so their count can be written, as code 71, ahead of them.
        ItemList<CadCodeValue> list = new ItemList<CadCodeValue>();
        
        Iterator<CadHandleInfo> iterator = this.getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo cadHandleInfo = iterator.next();
                // Only code-2 handles become entries: three code-2 handles give 71 "3" followed by
                // three 340 codes.
                if (cadHandleInfo.getCode() == 2) {
                    list.addItem(new CadCodeValue(340, CadHandleUtils.format(cadHandleInfo.getValue(), "X")));
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        
        context.getDimensionStyles().getCadSymbolTableGroupCodes().a().addItem(new CadCodeValue(71, NumberParser.format(list.size())));
        
        Iterator<CadCodeValue> valueIterator = list.iterator();
        try {
            while (valueIterator.hasNext()) {
                CadCodeValue cadCodeValueItem = valueIterator.next();
                context.getDimensionStyles().getCadSymbolTableGroupCodes().a().addItem(cadCodeValueItem);
            }
        } finally {
            if (TypeUtils.isInstance(valueIterator, Disposable.class)) {
                ((Disposable) valueIterator).dispose();
            }
        }
    }
    
    @Override
    public void write(CadBitStream writer) {
        // Follows the field order that read consumes: xdata, the header hook, a zero long, the
        // second hook, a false bit and another zero long.
        Writer.writeExtendedData(this.dimensionStyleTable.getXdataContainer());
        this.writeHeaderFields(writer);
        
        Writer.writeBitLong(0);
        this.writeTrailerFields(writer);
        Writer.writeBit(false);
        Writer.writeBitLong(0);
    }
    
    protected void writeHeaderFields(CadBitStream writer) {
    }
    
    protected void writeTrailerFields(CadBitStream writer) {
    }
    
}
