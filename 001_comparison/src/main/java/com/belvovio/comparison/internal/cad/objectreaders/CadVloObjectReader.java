package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVloVlObject;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Defines base class for VLO objects.
 */
public class CadVloObjectReader extends ObjectReaderBase {

    /**
     * The VLO object record.
     */
    private final CadVloVlObject vloObject;
    private ItemList<CadHandleInfo> objectHandles;

    /**
     * Initializes a new instance of the {@link CadVloObjectReader} class.
     * @param vloObjectRecord The VLO object.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadVloObjectReader(CadVloVlObject vloObjectRecord, int offset, ObjectContext context) {
        super(vloObjectRecord, offset, context);
        this.vloObject = vloObjectRecord;
        // Created in the constructor so that readTrailer can append to the list during read().
        setObjectHandles(new ItemList<CadHandleInfo>());
    }

    /**
     * Reads the internal object data.
     */
    @Override
    public void read() {
        // The two values reduce to ownerHandle - offset. For example, with length 1000, owner
        // handle 800 and offset 100, endOfObject is 700.
        long offsetEnd = this.getBitArray().getLength() - this.getOwnerHandle() - 2 * 8;
        long endOfObject = this.getBitArray().getLength() - this.getOffset() - offsetEnd - 2 * 8;
        this.vloObject.setObjectData(new LongBitArray(this.getBitArray(), this.getOffset(), endOfObject));
        this.vloObject.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.vloObject.getXdataContainer());
        this.getBitContext().readPreReactorData();
        // Unlike the visual style reader, the reactor count is kept on the record.
        this.vloObject.setNumreactors(this.readBitLong());
        this.getBitContext().readPostReactorData();
        // The storage flag is stored so it is available on the record after reading.
        this.vloObject.setStorageFlag(this.getBitContext().readStorageFlag());
        this.readTrailer();
    }

    /**
     * Resolves the object references into the document context.
     * @param objects The objects map.
     */
    @Override
    public void resolveReferences(CadObjectCollection objects) {
    }

    /**
     * Collects the object into the document context.
     * @param documentContext The document context.
     */
    @Override
    public void collectInto(CadDocumentContext documentContext) {
        documentContext.getObjects().addItem(this.vloObject);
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
     * Reads the trailer of the object.
     */
    @Override
    protected void readTrailer() {
        // Handles are read until the offset is within 24 bits of the bit array's end.
        int pos = 24;
        while (this.getOffset() < this.getBitArray().getLength() - pos) {
            this.getObjectHandles().addItem(this.readHandleReference());
        }
        // The handle data spans from the owner handle up to where the loop stopped.
        this.vloObject.setHandleData(new LongBitArray(this.getBitArray(), this.getOwnerHandle(), this.getOffset() - this.getOwnerHandle()));
    }
}
