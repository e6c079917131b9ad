/*
 * Reads a SortentsTable object from the bit stream in this order: handle, extended data, reactor
 * count, a counted list of entity handles, then trailing handle references kept in handleRefs. The
 * empty hooks readExtraHeader and readExtraFlag let subclasses consume extra fields at fixed
 * points in that order. After all objects are read, resolveReferences matches handleRefs against
 * the object collection to fill block handles and owner fields. writeTrailer emits the same
 * handleRefs, and collectInto registers only tables that got at least one entity handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.shared.engines.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

import java.util.Iterator;

public class HandleListObjectReader extends ObjectReaderBase {
    private SortentsTable cadObject;
    /**
     * Trailing references filled by readTrailer and later consumed by both resolveReferences and
     * writeTrailer.
     */
    private ItemList<CadHandleInfo> handleRefs = new ItemList<CadHandleInfo>();

    public HandleListObjectReader(SortentsTable cadObject, int objectType, ObjectContext context) {
        super(cadObject, objectType, context);
        this.cadObject = cadObject;
    }

    @Override
    public void collectInto(CadDocumentContext ctx) {
        // A table with no entity handles is never added to the document context.
        if (this.cadObject.getEntityHandles().size() > 0) {
            ctx.getObjects().addItem(this.cadObject);
        }
    }

    @Override
    public void read() {
        this.cadObject.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.cadObject.getXdataContainer());
        this.readExtraHeader();
        this.cadObject.setNumreactors(this.readBitLong());
        this.readExtraFlag();
        // Marks the start of the object body; reads after this belong to the handle list.
        this.getBitContext().beginObject();
        int count = this.readBitLong();
        // The offset check stops early when the count exceeds the data present. For example, a
        // count of 50 in a stream that ends after 10 handles yields 10 entries.
        for (int i = 0; i < count && this.getOffset() < this.getBitArray().getLength(); i++) {
            this.cadObject.getEntityHandles().addItem(CadHandleUtils.format(this.readHandleReference().getValue(), "X"));
        }
        this.readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection db) {
        // The last N references, where N is the entity handle count, become block handles; the
        // earlier ones are owner candidates. For example, 5 refs and 3 entity handles gives offset
        // 2, so refs 2 to 4 become block handles. If entity handles outnumber refs, the offset is
        // clamped to 0 and every ref becomes a block handle.
        int offset = this.handleRefs.size() - this.cadObject.getEntityHandles().size();
        if (offset < 0) {
            offset = 0;
        }
        while (offset < this.handleRefs.size()) {
            CadHandleInfo hi = this.handleRefs.get_Item(offset++);
            if (hi.getCode() == 4) {
                if (!TypeUtils.isInstance(db.findByHandle(hi.getValue()), CadEntity.class)) {
                    // the lookup result is not used
                }
            }
            this.cadObject.getBlockHandles().addItem(CadHandleUtils.format(hi.getValue(), "X"));
        }
        // Walks only the leading references before the block-handle range. Each owner field is set
        // by the first matching reference, since later ones find it non-empty.
        for (int i = 0; i < (this.handleRefs.size() - this.cadObject.getEntityHandles().size()); i++) {
            CadHandleInfo hi = this.handleRefs.get_Item(i);
            if (TypeUtils.isInstance(db.findByHandle(hi.getValue()), BlockEntityBase.class)) {
                if ((hi.getCode() == 4) && StringUtils.isNullOrEmpty(this.cadObject.getHandleToOwner())) {
                    this.cadObject.setHandleToOwner(CadHandleUtils.format(hi.getValue(), "X"));
                }
            } else {
                if ((hi.getCode() == 4) && StringUtils.isNullOrEmpty(this.cadObject.getSoftOwner())) {
                    this.cadObject.setSoftOwner(CadHandleUtils.format(hi.getValue(), "X"));
                }
                if ((hi.getCode() == 12) && StringUtils.isNullOrEmpty(this.cadObject.getSoftOwner())) {
                    // For code 12 the stored value is subtracted from this object's handle. For
                    // example, handle 0x50 and value 0x2 give 0x4E.
                    this.cadObject.setSoftOwner(CadHandleUtils.format(this.getHandle() - hi.getValue(), "X"));
                }
            }
        }
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    protected void readTrailer() {
        // Collects references until the offset comes within 24 of the bit array length, so that
        // final region is never read as handles.
        while (this.getOffset() < ((this.getBitArray().getLength() - 24L))) {
            this.handleRefs.addItem(this.readHandleReference());
        }
    }

    @Override
    protected void writeTrailer(CadBitStream bs) {
        Iterator iterator = handleRefs.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = (CadHandleInfo) iterator.next();
                Writer.writeHandleReference(handle);
            }
        } finally {
            // The iterator is disposed only when its type supports it.
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Subclass hook, called after the extended data and before the reactor count.
     */
    protected void readExtraHeader() {
    }

    /**
     * Subclass hook, called after the reactor count and before beginObject.
     */
    protected void readExtraFlag() {
    }
}
