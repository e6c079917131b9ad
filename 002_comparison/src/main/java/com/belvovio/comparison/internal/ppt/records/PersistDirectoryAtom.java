/*
 * Maps persist ids to byte offsets and stores them as blocks. Each block is a 32-bit header
 * holding a start id and an entry count, followed by one 32-bit offset per consecutive id.
 * readBody expands the blocks into one entry per id, updateOffsets rebuilds the list from a
 * sibling record list, and writeBody regroups the entries into blocks of consecutive ids.
 * getRecordSize repeats writeBody's grouping to predict its byte count, so the two must stay in
 * step.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.util.collections.ItemList;
import com.belvovio.comparison.internal.core.formats.ppt.base.helpers.BitOps;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.Disposable;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.RecordWriter;

import java.util.Iterator;

public class PersistDirectoryAtom extends Record2
{
    /**
     * Entries are kept in list order, and writeBody groups neighbouring entries, so this order
     * decides the block layout.
     */
    private final ItemList<PersistDirectoryEntry> entries;

    public PersistDirectoryAtom()
    {
        entries=new ItemList<PersistDirectoryEntry>();
        getHeader().setType(BitOps.toInt(6002, 9));
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        int baseOffset = 0;
        long id;
        int count;

        // baseOffset counts the body bytes consumed. Both the outer and inner loops stop at the
        // header length, so a count larger than the remaining bytes ends the read early instead of
        // reading past the body.
        while (baseOffset < getHeader().getLength())
        {
            // block header: start id in the low 20 bits, entry count in the high bits
            long blockHeader = BitOps.toULong(reader.readUInt32(), 10);
            // Example: a header of 0x00300005 gives start id 5 and count 3, producing entries 5, 6
            // and 7 from the next three values and consuming 16 bytes.
            id = BitOps.toLong(blockHeader & 0xFFFFFL,11);
            count = BitOps.toUInt(blockHeader >> 20,11);

            baseOffset += 4;

            for (int i = 0; (i < count) && (baseOffset < getHeader().getLength()); i++)
            {
                entries.addItem(new PersistDirectoryEntry(id++, reader.readUInt32()));
                baseOffset += 4;
            }
        }
    }

    /**
     * Clears the list and refills it from children, skipping records of types 6002 and 4085 and
     * casting every other child to PersistIdHolder. Each entry's offset is the running sum of the
     * earlier entries' sizes plus 8 bytes each, and skipped records add nothing. Example: children
     * with ids 1 and 2 and sizes 20 and 100 give entries (1, 0) and (2, 28). Returns the last id
     * added, or 0 when no child qualifies.
     */
    public long updateOffsets(ItemList<Record2> children)
    {
        long id = 0;
        long offset = 0;
        entries.clear();

        for (int i = 0; i < children.size() ; i++)
        {
            if ((BitOps.toInt(Integer.valueOf(children.get_Item(i).getRecordType()), 8) != 6002) && (BitOps.toInt(Integer.valueOf(children.get_Item(i).getRecordType()), 8) != 4085))
            {
                id = ((PersistIdHolder)children.get_Item(i)).getPersistId();
                entries.addItem(new PersistDirectoryEntry(id, offset));
                offset = BitOps.toLong(BitOps.toLong(offset, 10) + BitOps.toLong(BitOps.toLong(children.get_Item(i).getRecordSize() + 8, 9), 10), 10);
            }
        }
        return id;
    }

    public ItemList<PersistDirectoryEntry> getEntries()
    {
        return entries;
    } 

    /**
     * Linear scan returning the first entry with the id, or null; the finally block disposes the
     * iterator when it is Disposable.
     */
    public PersistDirectoryEntry findEntry(long persistId)
    {
        PersistDirectoryEntry result = null;
        Iterator<PersistDirectoryEntry> enumerator=entries.iterator();
        try {
			while (enumerator.hasNext())
			{
			    PersistDirectoryEntry entry = enumerator.next();
			    if (BitOps.toLong(Long.valueOf(entry.getPersistId()), 10) == BitOps.toLong( Long.valueOf(persistId), 10))
			    {
			        result = entry;
			        break;
			    }
			}
		} finally {
			if(BitOps.isInstance(enumerator,Disposable.class)) ((Disposable)enumerator).dispose();
		}
        return result;
    }

    /**
     * Removes at most one entry, the first match; an id that is absent leaves the list unchanged.
     */
    public void removeEntry(long persistId)
    {
        for (int i = 0; i < entries.size() ; i++)
        {
            if (BitOps.toLong(Long.valueOf(entries.get_Item(i).getPersistId()), 10) == BitOps.toLong(Long.valueOf(persistId), 10))
            {
                entries.removeAt(i);
                break;
            }
        }
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        
        // An empty list writes no bytes, matching the 0 returned by getRecordSize.
        if (entries.size() > 0)
        {
            // Starting one below the first id means the first entry never triggers a flush.
            long prev = BitOps.toLong(BitOps.toLong(entries.get_Item(0).getPersistId(), 10) - 1L, 10);
            ItemList<Long> sequence = new ItemList<Long>();

            Iterator<PersistDirectoryEntry> enumerator=entries.iterator();
            try {
				while (enumerator.hasNext())
				{
				    PersistDirectoryEntry entry = enumerator.next();
				    long id = entry.getPersistId();
				
				    // A new block starts only when the id is more than one above the previous id.
				    // The pending run is flushed first: its header is the run length shifted left
				    // 20 bits, or'd with the run's start id, computed as prev minus the length
				    // plus one.
				    if ((BitOps.toLong(id, 10) > BitOps.toLong(BitOps.toLong(prev, 10) + 1L, 10)) && (sequence.size() > 0))
				    {
				        writer.writeUInt32( BitOps.toLong(BitOps.toLong(BitOps.toLong(sequence.size() << 20, 9), 10) | BitOps.toLong(BitOps.toLong(BitOps.toLong(BitOps.toULong(prev, 10) - sequence.size(), 11) + 1L, 11), 10), 10) );
				        for (int seq = 0; seq < sequence.size(); seq++)
				        {
				            writer.writeUInt32( sequence.get_Item(seq) );
				        }
				        
				        sequence.clear();
				    }
				
				    sequence.addItem(entry.getOffset());
				    prev = id;
				}
			} finally {
				if(BitOps.isInstance(enumerator, Disposable.class)) ((Disposable)enumerator).dispose();
			}

            // Flushes the final run, which no later gap in the loop would write out.
            if (sequence.size() > 0)
            {
                writer.writeUInt32( BitOps.toLong(BitOps.toLong(BitOps.toLong(sequence.size() << 20, 9), 10) | BitOps.toLong(BitOps.toLong(BitOps.toLong(BitOps.toULong(prev, 10) - sequence.size(), 11) + 1L, 11), 10), 10) );
                Iterator<Long> sequenceEnumerator=sequence.iterator();
                try {
					while (sequenceEnumerator.hasNext()) writer.writeUInt32(BitOps.cast(sequenceEnumerator.next(),long.class).longValue());
				} finally {
					if(BitOps.isInstance(sequenceEnumerator, Disposable.class)) ((Disposable)sequenceEnumerator).dispose();
				}
            }
        }
    }

    @Override
    public int getRecordSize()
    {
        // Example: ids 1, 2, 3, 7, 8 form runs of 3 and 2, costing (3 + 1) * 4 + (2 + 1) * 4 = 28
        // bytes, that is one header word plus one word per offset in each block.
        int result = 0;

        if (entries.size() > 0)
        {
            long prev = BitOps.toLong(BitOps.toLong(entries.get_Item(0).getPersistId(), 10) - 1L, 10);
            int count = 0;
            Iterator<PersistDirectoryEntry> enumerator=entries.iterator();
            try {
				while (enumerator.hasNext())
				{
				    long id = enumerator.next().getPersistId();
				
				    if ((BitOps.toLong(id, 10) > BitOps.toLong(BitOps.toLong(prev, 10) + 1L, 10)) && (count > 0))
				    {
				        result += (count + 1) * 4;
				        count = 0;
				    }
				
				    count++;
				    prev = id;
				}
			} finally {
				if(BitOps.isInstance(enumerator,Disposable.class)) ((Disposable)enumerator).dispose();
			}
            if (count > 0) result += (count + 1) * 4;
        }
        return result;
    }
}
