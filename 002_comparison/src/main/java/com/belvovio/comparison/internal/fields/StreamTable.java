/*
 * Reads a stream laid out as a header and a list of size-prefixed data blocks into a map keyed by
 * block id. One block, found by a fixed id, is then decoded through CalendarReader into a
 * DualTable. Reading is lazy: the first getRecords call creates and fills the map, and getResult
 * stays null until then.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.HashIndexTable;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.fields.system.io.ByteSource;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;

/// <summary>
/// Container of data records read from a stream, keyed by record id.
/// </summary>
class StreamTable
{
    private final CalendarReader parser = new CalendarReader();

    private ByteSource stream = null;

    public StreamTable(ByteSource stream)
    {
        this.stream = stream;
    }

    private IndexTable<Integer, byte[]> records;
    public IndexTable<Integer, byte[]> getRecords()
    {
    	if (records == null)
        {
            // The map is assigned before readRecords, so overrides can reach it through getRecords
            // without re-entering this branch.
            records = new HashIndexTable<Integer, byte[]>();
            readRecords();
        }

        return records;
    }

    private DualTable result;
    public DualTable getResult()
    {
    	return result;
    }

    protected ByteSource getStream()
    {
    	return stream;
    }

    protected void readRecords()
    {
        // A zero first int stops reading with an empty map and no parseResult call, so getResult
        // then stays null.
        if (BinaryDateCodec.readInt(getStream()) == 0)
            return;

        getStream().seek(0L, 0);
        BinaryDateCodec.readBytes(getStream(), 0x0c);
        int count = BitUtils.unbox(Integer.valueOf(BinaryDateCodec.readInt16Stream(getStream())), 8);

        BinaryDateCodec.readInt16Stream(getStream());

        for (int i = 0; i < count; i++)
        {
            int size = BinaryDateCodec.readInt(getStream());
            int num = BinaryDateCodec.readInt(getStream());

            int sign = BinaryDateCodec.readInt(getStream());

            byte[] datablock = BinaryDateCodec.readBytes(getStream(), size);

            // all-zero entries are skipped
            if (size != 0 || num != 0 || sign != 0)
            {
                records.put(num, datablock);

                // Odd-length blocks are followed by one padding byte, e.g. a 5-byte block consumes
                // 6 bytes.
                if (datablock.length % 2 != 0)
                    BinaryDateCodec.readBytes(getStream(), 1);
            }
        }

        parseResult();
    }

    protected void parseResult()
    {
        // Without that block the result is an empty DualTable, so it is non-null once this runs.
        if (records.containsKey(37748898))
        {
        	byte[] bytes = records.get(37748898);

            result = parser.read(bytes);
        }
        else
        {
            result = new DualTable();

        }
    }
}
