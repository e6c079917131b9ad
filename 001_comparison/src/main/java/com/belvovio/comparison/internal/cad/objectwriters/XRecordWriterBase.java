/*
 * Writes an XRecord object, type code 79, to a bit stream: extended data, reactor count, the
 * encoded group-code bytes from an encoder, then handle references. Entries come only from
 * resolveReferences, which also clears hardOwnerPending, so it runs before write if any handles
 * are to be written. Subclasses shape the layout through the writePreReactors, writePreData,
 * writePostData and createEncoder hooks.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class XRecordWriterBase extends CadObjectBase2 {
    private CadXRecord record;
    /**
     * True until resolveReferences finds the hard owner entity in the table; the flag writers emit
     * this value as a bit.
     */
    protected boolean hardOwnerPending;
    /**
     * Handle references in the order resolveReferences adds them, soft owner before hard owner;
     * beforeWrite writes them in that order.
     */
    private ItemList<CadHandleInfo> entries;

    public XRecordWriterBase(CadBitStream stream, CadXRecord record, ObjectContext context) {
        super(79, context);
        setBuffer(stream);
        setEntries(new ItemList<CadHandleInfo>());
        this.record = record;
        hardOwnerPending = true;
    }

    public final CadXRecord getRecord() {
        return record;
    }

    @Override
    public void write() {
        writeXdata(record.getXdataContainer());
        writePreReactors();
        writeInt(record.getNumreactors());
        writePreData();

        byte[] data = createEncoder(record).toBytes();
        int size = data.length;
        // An empty encoding writes neither a length nor any bytes, not even a zero length.
        if (size > 0) {
            writeInt(size);
            for (int i = 0; i < size; i++)
                writeByte(data[i]);
        }
        writePostData();
        beforeWrite();
    }

    @Override
    public void resolveReferences(final LayerAndLineTypeTable table) {
        if (!StringUtils.isBlank(record.getSoftOwner())) {
            final long[] value = { HandleParser.parse(record.getSoftOwner(), 16) };
            table.getEntity(value[0]);

            // Only an existing code-4 entry with the same value makes the block below get skipped.
            CadHandleInfo info = getEntries().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(CadHandleInfo obj) {
                    return obj.getCode() == 4 && obj.getValue() == value[0];
                }
            });

            if (info == null) {
                info = new CadHandleInfo();
                info.setCode(4);
                info.setCount(significantByteCount(value[0]));
                info.setValue(value[0]);

                // An owner close to this object's position is referenced by its offset
                long dif = getPosition() - value[0];
                CadHandleInfo pointer;
                // With position 100, owner 99 gives dif 1 and a code-8 entry with no bytes. Owner
                // 40 gives dif 60 and a code-12 entry holding 60. Owner 200 gives a negative dif
                // and the absolute code-4 entry.
                if (dif == 1) {
                    pointer = new CadHandleInfo();
                    pointer.setCode(8);
                    pointer.setCount(0);
                    pointer.setValue(0L);
                    getEntries().addItem(pointer);
                } else if (dif > 1 && dif < 150) {
                    pointer = new CadHandleInfo();
                    pointer.setCode(12);
                    pointer.setCount(significantByteCount(dif));
                    pointer.setValue(dif);
                    getEntries().addItem(pointer);
                } else {
                    getEntries().addItem(info);
                }

                // When reactors are present, the absolute code-4 entry is added as well, after any
                // relative one.
                if (record.getNumreactors() > 0)
                    getEntries().addItem(info);
            }
        }

        if (!StringUtils.isBlank(record.getHardOwner())) {
            final long[] hardOwnerValue = { HandleParser.parse(record.getHardOwner(), 16) };
            CadObjectBase2 base = table.getEntity(hardOwnerValue[0]);

            CadHandleInfo info = getEntries().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(CadHandleInfo obj) {
                    return obj.getCode() == 3 && obj.getValue() == hardOwnerValue[0];
                }
            });

            // An entry is added only when the hard owner exists in the table, and only once per
            // value; otherwise hardOwnerPending stays true.
            if (base != null && info == null) {
                info = new CadHandleInfo();
                info.setCode(3);
                info.setCount(significantByteCount(hardOwnerValue[0]));
                info.setValue(hardOwnerValue[0]);
                getEntries().addItem(info);

                hardOwnerPending = false;
            }
        }
    }

    protected final ItemList<CadHandleInfo> getEntries() {
        return entries;
    }

    protected final void setEntries(ItemList<CadHandleInfo> value) {
        entries = value;
    }

    protected void writePreReactors() {
    }

    protected void writePreData() {
    }

    protected void writePostData() {
    }

    @Override
    protected void beforeWrite() {
        // Writes every entry through writeHandle, and disposes the iterator if it is Disposable,
        // even on failure.
        Iterator iterator = getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    protected XRecordEncoder createEncoder(CadXRecord record) {
        // The default encoder stores codes 280 to 289 as one byte; XRecordUnicodeWriter swaps in
        // the UTF-16 string encoder.
        return new XRecordByteEncoder(record, stream);
    }
}
