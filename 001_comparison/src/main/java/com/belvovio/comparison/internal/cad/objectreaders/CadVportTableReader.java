package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.typing.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Defines basic reading of the VPORT table records.
 */
class CadVportTableReader extends ObjectReaderBase {

    /**
     * The VPORT table object record.
     */
    private final CadVportTableObject vportTable;
    /**
     * Filled by readTrailer and used by resolveReferences and writeTrailer.
     */
    private ItemList<CadHandleInfo> objectHandles;

    /**
     * Initializes a new instance of the {@link CadVportTableReader} class.
     * @param cadVportTable The VPORT table object record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadVportTableReader(CadVportTableObject cadVportTable, int offset, ObjectContext context) {
        super(cadVportTable, offset, context);
        this.vportTable = cadVportTable;
        // Created in the constructor so that readTrailer can append to the list during read().
        setObjectHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator<CadHandleInfo> iterator = this.getObjectHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = iterator.next();
                // Only code 4 handles are used. With several such handles, the last one decides
                // the soft owner.
                if (handle.getCode() == 4) // soft owner
                {
                    ObjectReaderBase vportReader = objects.findByHandle(handle.getValue());
                    // An unresolved handle stores "0" instead of leaving the old value. This
                    // reader converts with convertToString, not the "X" format used elsewhere.
                    vportTable.setSoftOwner(vportReader != null ? CadHandleUtils.convertToString(vportReader.getHandle()) : "0");
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets the VPORT table object record.
     * @return The VPORT table object record.
     */
    public final CadVportTableObject getVportTable() {
        return this.vportTable;
    }

    /**
     * Gets the collection of embedded handles.
     * @return The collection of embedded handles.
     */
    protected final ItemList<CadHandleInfo> getObjectHandles() {
        return this.objectHandles;
    }

    /**
     * Sets the collection of embedded handles.
     * @param value The collection of embedded handles.
     */
    protected final void setObjectHandles(ItemList<CadHandleInfo> value) {
        this.objectHandles = value;
    }

    /**
     * Reads the internal object data.
     */
    @Override
    public void read() {
        // The object handle is set first, so collectInto has it even if no references resolve.
        this.vportTable.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.vportTable.getXdataContainer());
        this.readHeaderFlags();
        // Read only to advance the stream. write emits 0 in this slot.
        this.readBitLong();
        this.readHeaderCounts();
        // Also discarded. write emits 0 here too.
        this.readBitLong();
        this.readTrailer();
    }

    /**
     * Writes object to a stream.
     * @param stream The stream.
     */
    @Override
    public void write(CadBitStream stream) {
        Writer.writeExtendedObjectData(this.vportTable.getXdataContainer());
        this.writeHeaderFlags();
        Writer.writeBitLong(0);
        this.writeHeaderCounts();
        Writer.writeBitLong(0);
        this.writeTrailer(stream);
    }

    /**
     * Collects the object into the document context.
     * @param documentContext The document context.
     */
    @Override
    public void collectInto(CadDocumentContext documentContext) {
        // init runs first, then the handle and soft owner are set. The soft owner copied here
        // reflects resolveReferences only if that method ran before this one.
        documentContext.getViewportTable().getCadSymbolTableGroupCodes().init();
        documentContext.getViewportTable().getCadSymbolTableGroupCodes().setObjectHandle(this.vportTable.getObjectHandle());
        documentContext.getViewportTable().getCadSymbolTableGroupCodes().setSoftOwner(this.vportTable.getSoftOwner());
    }

    /**
     * Reads the header flags.
     */
    protected void readHeaderFlags() {
    }

    /**
     * Reads the header counts.
     */
    protected void readHeaderCounts() {
    }

    /**
     * Reads the trailer of the object.
     */
    @Override
    protected void readTrailer() {
        // Handles are read until the offset is within 24 bits of the end. Unlike the VLO and
        // visual style readers, no handle data is stored.
        int pos = 24;
        while (this.getOffset() < this.getBitArray().getLength() - pos) {
            this.getObjectHandles().addItem(this.readHandleReference());
        }
    }

    /**
     * Writes trailer to the stream.
     * @param stream The stream.
     */
    @Override
    protected void writeTrailer(CadBitStream stream) {
        // Handles are written in the order they were read.
        Iterator<CadHandleInfo> iterator = this.getObjectHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = iterator.next();
                Writer.writeHandleReference(handle);
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the header flags.
     */
    protected void writeHeaderFlags() {
    }

    /**
     * Writes the header counts.
     */
    protected void writeHeaderCounts() {
    }
}
