/*
 * Writes a table of object records and builds the matching index. write calls writeHeader, then
 * writeEntity for each object, then sortAndComputeDeltas. writeEntity maps each type through the
 * lookup table and writes the size, a position, the type, the handle and the owner bits,
 * byte-aligned. It follows them with a checksum and adds an entry that pairs the handle with the
 * record's byte offset. Subclasses change the output through the hooks writeHeader, writeShort,
 * setPosition, computeSize, computeOffset and adjustSize, which do little or nothing here.
 */
package com.belvovio.comparison.internal.cad.writer.handles;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.checksums.Checksum;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObject;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.classes.LookupEntry;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.classes.LookupTable;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.EntityFilter;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.RecordEntry;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class RecordWriter extends DwgEntityWriter implements RecordSink
{
    /**
     * Objects written by write, in iteration order.
     */
    private CadObjectFactory entities;
    /**
     * Receives one entry per written object; sortAndComputeDeltas later sorts these entries and
     * rewrites their deltas.
     */
    private EntityFilter records;
    /**
     * Maps object types and named custom types; never null after construction.
     */
    private LookupTable lookup;

    protected final CadObjectFactory getEntities()
    {
        return entities;
    }

    protected final void setEntities(CadObjectFactory value)
    {
        this.entities = value;
    }

    protected final EntityFilter getRecords()
    {
        return records;
    }

    protected final void setRecords(EntityFilter value)
    {
        this.records = value;
    }

    protected final LookupTable getLookup()
    {
        return lookup;
    }

    protected final void setLookup(LookupTable value)
    {
        this.lookup = value;
    }

    public RecordWriter(ObjectContext objectContext, CadBitStream bitStream, CadObjectFactory entities, EntityFilter records, LookupTable lookup)
    {
        super(objectContext);
        useBuffer(bitStream);

        setEntities(entities);
        setRecords(records);

        // A null lookup is replaced with an empty table, so writeEntity can call it without a
        // check.
        LookupTable tmp = lookup;
        if (tmp == null)
        {
            tmp = new LookupTable();
        }
        setLookup(tmp);
    }

    @Override
    public void write()
    {
        writeHeader();
        for (CadObject entity : getEntities())
        {
            writeEntity(entity);
        }

        sortAndComputeDeltas();
    }

    public void writeHeader()
    {
    }

    public final void writeEntity(final CadObject entity)
    {
        // Types 80 and 82 keep their value; every other type is replaced with the lookup table's
        // mapping.
        entity.setObjectType(
            (entity.getObjectType() != 80) && (entity.getObjectType() != 82)
                ? getLookup().mapObjectType(entity.getObjectType())
                : entity.getObjectType());

        // Named custom types are resolved against the lookup table and stored after 500.
        if (!StringUtils.isNullOrEmpty(entity.getName()) && (entity.getObjectType() == 499) || (entity.getObjectType() == 498))
        {
            // Finds the first lookup entry whose name matches the entity's name; findIndex gives
            // -1 when none matches.
            int dynamTypeIndex = getLookup().findIndex(new Predicate2<LookupEntry>() {
                @Override
                public boolean test(LookupEntry val) {
                    return StringUtils.areEqual(val.getName(), entity.getName());
                }
            });

            if (dynamTypeIndex != -1)
            {
                // A match at index 2 becomes type 0x1F4+2=502.
                entity.setObjectType(dynamTypeIndex + 0x1F4);
            }
        }

        // The checksum later covers bytes from this bit position plus one, and the index entry
        // stores it divided by 8.
        long pos0 = getBuffer().getBitPosition();
        long pos = pos0 + 1;

        long offset;
        // Size and offset are computed before anything is written, so they reflect the entity as
        // it stands before adjustSize changes it.
        int size = computeSize(entity);
        offset = computeOffset(entity);
        writeOffset(size);

        long start = getBuffer().getBitPosition();
        setPosition(offset);
        // The variable is reused for the number of bits setPosition wrote; this is 0 in the base
        // class, where setPosition writes nothing.
        offset = getBuffer().getBitPosition() - start;

        CadHandleInfo info = createRecordInfo(entity);
        adjustSize(entity, offset);

        writeShort(entity.getObjectType());

        writeHandle(info);
        // The owner bits come after the handle, and padding realigns the stream to a byte boundary
        // so the checksum spans whole bytes.
        getBuffer().appendBits(entity.getOwner());
        getBuffer().padToByte(true);

        writeCrc(pos);

        RecordEntry record = new RecordEntry();
        record.setHandle(entity.getHandle());
        // The record's byte offset within the stream, later turned into a delta.
        record.setOffset(pos / 8);
        getRecords().addEntry(record, false);
    }

    protected void writeShort(int value)
    {

        writeShortValue((short)value);
    }

    // Sizes of 0x8000 and above take four bytes, flagged by the high bit of the second byte.
    protected void writeOffset(long offset)
    {

        // Example: 0x1234 gives bytes 0x34, 0x12. 0x8000 gives 0x00, 0x80, 0x01, 0x00; bits 8 to
        // 14 go in the second byte, next to the flag.
        if (offset >= 0x8000)
        {
            writeByte((byte)(offset & 0xFF));
            writeByte((byte)(((offset >> 8) & 0x7F) | 0x80));
            writeByte((byte)((offset >> 15) & 0xFF));
            writeByte((byte)((offset >> 23) & 0xFF));
        }
        else
        {
            writeByte((byte)(offset & 0xFF));
            writeByte((byte)((offset >> 8) & 0xFF));
        }
    }

    protected void setPosition(long position)
    {
    }

    protected void writeCrc(long position)
    {

        // Checksums every byte from the given position to the current end and writes the low 16
        // bits.
        byte[] data = getBuffer().getBytesFrom(position);
        long crc = new Checksum().compute(data, 0L, data.length);
        writeRawShort((short)crc);
    }

    protected int computeSize(CadObject obj)
    {
        // In bytes: one, plus the handle bytes plus one, plus the owner bits divided by 8 with
        // truncation; a 2-byte handle and 30 owner bits give 1+3+3=7.
        return 1 + (byteLength(obj.getHandle()) + 1) + (int)obj.getOwner().getBitLength() / 8;
    }

    private CadHandleInfo createRecordInfo(CadObject obj)
    {
        long hh = obj.getHandle();
        int byteCount = byteLength(hh);

        CadHandleInfo info = new CadHandleInfo();
        info.setCount(byteCount);
        info.setValue(hh);
        return info;
    }

    protected final int byteLength(long hh)
    {
        // Returns the highest index of a nonzero byte plus one, or 0 when the value is zero.
        int byteCount = 0;

        byte[] hb = ByteArrayUtil.getBytes(hh);
        for (int i = hb.length - 1; i >= 0; --i)
        {

            if ((hb[i] & 0xFF) > 0)
            {
                byteCount = i + 1;
                break;
            }
        }

        return byteCount;
    }

    protected void adjustSize(CadObject obj, long sizeOffset)
    {

    }

    protected long computeOffset(CadObject obj)
    {
        return 0;
    }

    public final void sortAndComputeDeltas()
    {
        // Orders entries by handle so that each delta is measured from the next-lower handle.
        getRecords().sort(new Comparer<RecordEntry>() {
            @Override
            public int compare(RecordEntry o1, RecordEntry o2) {
                return CadHandleUtils.compare(o1.getHandle(), o2.getHandle());
            }
        });

        // Expects at least one entry. The first entry keeps its absolute values as its deltas.
        RecordEntry record0 = (RecordEntry)getRecords().get_Item(0);
        record0.setHandleDelta(record0.getHandle());
        record0.setOffsetDelta(record0.getOffset());

        // Handles 0x10 and 0x14 at offsets 100 and 160 give deltas (0x10, 100) and then (4, 60).
        for (int i = 1; i < getRecords().size(); ++i)
        {
            RecordEntry record1 = (RecordEntry)getRecords().get_Item(i);
            RecordEntry record2 = (RecordEntry)getRecords().get_Item(i - 1);
            record1.setHandleDelta(record1.getHandle() - record2.getHandle());
            record1.setOffsetDelta(record1.getOffset() - record2.getOffset());
        }
    }
}
