/*
 * Writes a SortentsTable source into a CadBitStream as an object record. write() emits the xdata,
 * a header hook, the reactor count, a flags hook, the source's entity handles parsed from base-16
 * strings, and finally the handle list gathered in items. resolveReferences fills that list with
 * owner, reactor, dictionary and block handles, so it has to run before write() or the trailing
 * list is empty. writeHeader2 and writeFlags are empty hooks that subclasses fill to add fields at
 * fixed points in the record.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;

import java.util.Iterator;

public class CadEntityWriter extends com.belvovio.comparison.internal.c.a.cd.f.objectwriters.DrawableEntity {
    /**
     * Record read by both write and resolveReferences for its xdata, reactor count and handle
     * strings.
     */
    private com.belvovio.comparison.internal.cad.objects.SortentsTable source;
    /**
     * Filled by resolveReferences and emitted by beforeWrite at the end of write, in the order
     * entries were added.
     */
    private ItemList<com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo> items;

    public CadEntityWriter(CadBitStream stream, com.belvovio.comparison.internal.cad.objects.SortentsTable source, ObjectContext context) {
        super(107, context);
        // The stream is attached before anything is written, since every write call in this class
        // goes to it.
        setBuffer(stream);
        this.source = source;
        setItems(new ItemList<com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo>());
    }

    @Override
    public void write() {
        writeXdata(this.source.getXdataContainer());
        writeHeader2();

        // Written as is; resolveReferences adds at most one reactor handle, and only when this
        // count is above zero and a soft owner is set.
        writeInt(this.source.getNumreactors());

        writeFlags();

        getHandleRef().setFlag(false);

        writeInt(this.source.getEntityHandles().size());

        {
            // These handles go straight to the stream rather than into items, so they sit ahead of
            // everything beforeWrite emits.
            Iterator<String> handle$iterator = this.source.getEntityHandles().iterator();
            try {
                while (handle$iterator.hasNext()) {
                    String selected = handle$iterator.next();
                    // Parsed with radix 16, so "2A" becomes 42, then written at once with code 0
                    // and the byte count that significantByteCount gives for that value.
                    long numSelected = com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.parse(selected, 16);
                    com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo newHandle = new com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo();
                    newHandle.setCode(0);
                    newHandle.setCount(significantByteCount(numSelected));
                    newHandle.setValue(numSelected);
                    writeHandle(newHandle);
                }
            } finally {
                if (TypeUtils.isInstance(handle$iterator, Disposable.class))
                    ((Disposable) handle$iterator).dispose();
            }
        }

        // Emits the resolved handles last; subclass overrides of beforeWrite run from here, so
        // anything they add comes after the entity handles.
        beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList entityList) {
        // Stays 0 when no soft owner is set, but is only read inside that branch.
        long numSoftOwner = 0;
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils.isNullOrEmpty(this.source.getSoftOwner())) {
            numSoftOwner = com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.parse(this.source.getSoftOwner(), 16);
            // Offset is this writer's position minus the owner handle: position 0x40 with owner
            // "3F" gives 1 and code 8 with no count or value set; owner "30" gives 16 and code 12
            // when significantByteCount reports one byte; a wider offset falls back to code 4 with
            // the absolute owner value.
            long parentOffsetSize = this.getPosition() - numSoftOwner;

            // Owner handle: relative code when the offset is 1 or fits in one byte, absolute otherwise
            com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo owner = new com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo();
            if (parentOffsetSize == 1) {
                owner.setCode(8);
            } else {
                if (significantByteCount(parentOffsetSize) == 1) {
                    owner.setCode(12);
                    owner.setCount(significantByteCount(parentOffsetSize));
                    owner.setValue(parentOffsetSize);
                } else {
                    owner.setCode(4);
                    owner.setCount(significantByteCount(numSoftOwner));
                    owner.setValue(numSoftOwner);
                }
            }
            // Within this branch the owner entry is added before the reactor entry; both are
            // skipped when the soft owner string is null or empty.
            getItems().addItem(owner);

            if (this.source.getNumreactors() > 0) {
                // Reuses the soft-owner value as an absolute code-4 handle, whatever code the
                // owner entry received.
                com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo reactor = new com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo();
                reactor.setCode(4);
                reactor.setCount(significantByteCount(numSoftOwner));
                reactor.setValue(numSoftOwner);
                getItems().addItem(reactor);
            }
        }

        // Independent of the soft owner; when present it is appended after the owner and reactor
        // entries as an absolute code-4 handle.
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils.isNullOrEmpty(this.source.getHandleToOwner())) {
            long ownerOffset = com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.parse(this.source.getHandleToOwner(), 16);
            com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo dictHandle = new com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo();
            dictHandle.setCode(4);
            dictHandle.setCount(significantByteCount(ownerOffset));
            dictHandle.setValue(ownerOffset);
            getItems().addItem(dictHandle);
        }

        {
            // Each block handle string becomes a code-4 entry in collection order; an empty
            // collection adds nothing.
            Iterator<String> handle$iterator = this.source.getBlockHandles().iterator();
            try {
                while (handle$iterator.hasNext()) {
                    String blockHandle = handle$iterator.next();
                    long blockOffset = com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.parse(blockHandle, 16);
                    com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo dictHandle = new com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo();
                    dictHandle.setCode(4);
                    dictHandle.setCount(significantByteCount(blockOffset));
                    dictHandle.setValue(blockOffset);
                    getItems().addItem(dictHandle);
                }
            } finally {
                if (TypeUtils.isInstance(handle$iterator, Disposable.class))
                    ((Disposable) handle$iterator).dispose();
            }
        }
    }

    protected final ItemList<com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo> getItems() {
        return items;
    }

    protected final void setItems(ItemList<com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo> value) {
        items = value;
    }

    /**
     * Empty here; an override writes its fields between the xdata and the reactor count.
     */
    protected void writeHeader2() {
    }

    /**
     * Empty here; an override writes its fields between the reactor count and the handle-ref flag.
     */
    protected void writeFlags() {
    }

    @Override
    protected void beforeWrite() {
        {
            // Writes the collected handles in insertion order, so the order of addItem calls in
            // resolveReferences is the order on the stream.
            Iterator<com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo> handle$iterator = getItems().iterator();
            try {
                while (handle$iterator.hasNext()) {
                    com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo handleinfo = handle$iterator.next();
                    writeHandle(handleinfo);
                }
            } finally {
                if (TypeUtils.isInstance(handle$iterator, Disposable.class))
                    ((Disposable) handle$iterator).dispose();
            }
        }
    }

    @Override
    public void writeString(String value) {
        // Strings go through writeEncodedString here; some subclasses route them to writeString2
        // instead.
        writeEncodedString(value);
    }
}
