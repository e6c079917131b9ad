package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.typing.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVisualStyle;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Defines reading of VISUALSTYLE table records.
 */
public class CadVisualStyleObject extends ObjectReaderBase {

    /**
     * The VISUALSTYLE record.
     */
    protected CadVisualStyle visualStyle;
    /**
     * Initializes a new instance of the {@link CadVisualStyleObject} class.
     * @param record The record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadVisualStyleObject(CadVisualStyle record, int offset, ObjectContext context) {
        super(record, offset, context);
        this.visualStyle = record;
        // Created here so that readTrailer can append to the list before any resolve or write
        // step.
        this.objectHandles = new ItemList<CadHandleInfo>();
    }

    /**
     * Gets the VISUALSTYLE record.
     * @return The VISUALSTYLE record.
     */
    public final CadVisualStyle getVisualStyle() {
        return this.visualStyle;
    }

    /**
     * Filled by readTrailer. Used by resolveReferences and writeTrailer.
     */
    public ItemList<CadHandleInfo> objectHandles;
    /**
     * Reads the internal object data.
     */
    @Override
    public void read() {
        // The two values reduce to ownerHandle - offset. For example, with length 1000, owner
        // handle 800 and offset 100: offsetEnd = 1000 - 800 - 16 = 184, and endOfObject = 1000 -
        // 100 - 184 - 16 = 700.
        long offsetEnd = this.getBitArray().getLength() - this.getOwnerHandle() - 2 * 8;
        long endOfObject = this.getBitArray().getLength() - this.getOffset() - offsetEnd - 2 * 8;
        // The object data therefore spans from the current offset up to the owner handle.
        this.visualStyle.setObjectData(new LongBitArray(this.getBitArray(), this.getOffset(), endOfObject));
        this.visualStyle.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.visualStyle.getXdataContainer());
        this.getBitContext().readPreReactorData();
        // The reactor count is read only to advance the stream. write emits 0.
        this.readBitLong();
        this.getBitContext().readPostReactorData();
        // The storage flag value is discarded. write always emits false.
        this.getBitContext().readStorageFlag();
        this.visualStyle.setDescription(this.readText());
        this.readTrailer();
    }

    /**
     * Writes object to a stream.
     * @param stream The stream.
     */
    @Override
    public void write(CadBitStream stream) {
        Writer.writeExtendedObjectData(this.visualStyle.getXdataContainer());
        this.getStreamWriter().writePreReactorData(0);
        Writer.writeBitLong(0);
        this.getStreamWriter().writePostReactorData(false);
        this.getStreamWriter().writeStorageFlag(false);
    }

    /**
     * Resolves the object references into the document context.
     * @param objects The objects map.
     */
    @Override
    public void resolveReferences(CadObjectCollection objects) {
        // Only code 4 handles are used. If several resolve, the last one wins as the soft owner.
        // Unresolved handles are skipped.
        Iterator<CadHandleInfo> iterator = this.objectHandles.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = iterator.next();
                if (handle.getCode() == 4) {
                    ObjectReaderBase object = objects.findByHandle(handle.getValue());
                    if (object != null) {
                        this.visualStyle.setSoftOwner(CadHandleUtils.format(object.getHandle(), "X"));
                    }
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Collects the object into the document context.
     * @param documentContext The document context.
     */
    @Override
    public void collectInto(CadDocumentContext documentContext) {
        documentContext.getObjects().addItem(this.visualStyle);
    }

    /**
     * Reads text.
     * @return The text read.
     */
    @Override
    public String readText() {
        return this.readVersionedText();
    }

    /**
     * Reads the trailer of the object.
     */
    @Override
    protected void readTrailer() {
        // Handles are read until the offset is within 24 bits of the end. For example, with a
        // length of 1000 the loop stops at offset 976 or later.
        int pos = 24;
        while (this.getOffset() < this.getBitArray().getLength() - pos) {
            this.objectHandles.addItem(this.readHandleReference());
        }
        // The handle data covers the bits from the owner handle up to the point where handle
        // reading stopped.
        this.visualStyle.setHandleData(new LongBitArray(this.getBitArray(), this.getOwnerHandle(), this.getOffset() - this.getOwnerHandle()));
    }

    /**
     * Writes trailer to the stream.
     * @param stream The stream.
     */
    @Override
    protected void writeTrailer(CadBitStream stream) {
        // The offset is marked before any handle is written.
        this.markWrittenOffset();
        Iterator<CadHandleInfo> iterator = this.objectHandles.iterator();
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
}
