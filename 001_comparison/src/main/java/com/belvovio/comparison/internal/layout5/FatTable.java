/*
 * Holds an int table whose first 109 slots come from a header stream and whose remaining slots are
 * filled by following a chain of blocks from a StreamIndex. readHeader reads the header values,
 * and readChain then walks the linked blocks, passing each one to readTable before calling
 * skipToEnd. getSectorIndices flattens the table into an int array and drops periodic slots.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.streams.DtdResource;
import com.belvovio.comparison.internal.layout5.base.util.LayoutRenderer;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.errors.StreamFormatException;

import java.util.HashSet;
import java.util.Set;

final class FatTable extends ChainedTable
{
    private int count;
    
    private int bitIndex = -2;

    public FatTable(int sectorCount, int sectorSize)
    {
        setCursor(109);
        // The table has 109 slots plus sectorSize/4 ints per sector, so 2 sectors of 512 bytes
        // give 109 + 256 = 365 slots; every slot starts at -1.
        setTable((sectorCount > 0 ? new int[109 + (((sectorSize/4)) * sectorCount)] : new int[109]));
        ArrayFiller.fill(getTable(), -1);

        count = 0;
    }

	public final int[] getSectorIndices()
    {
        ItemCollection<Integer> sectors = new ItemCollection<Integer>();
        for (int i = 0; i < getTable().length; i++)
        {
            // Here pageNo is i - 108, so slot 236 gives 128 and is dropped, as are slots 364, 492
            // and so on.
            int pageNo = (i - 109) + 1;
            if (pageNo > 0 && pageNo % 128 == 0) // leave out every 128th entry after the first 109
                continue;

            sectors.addItem(getTable()[i]);
        }

        return LayoutRenderer.toIntArray(sectors.toArray(new Integer[0]));
    }

    private int nextIndex(ByteArrayStream stream)
    {
        return stream.byteAt(stream.size() - 4);
    }
    
	public final void readChain(StreamIndex m, int start)
    {
        int sector = start;
        Set<Integer> visited = new HashSet<Integer>();
        while (sector > 0)
        {
            // A sector that comes up a second time throws, so a looping chain cannot run forever.
            if (!visited.add(sector))
                throw new StreamFormatException(StringDecoder2.decode(new byte[] {}));

            ByteArrayStream stream = m.getBlock(sector);
            readTable(stream, stream.size());
            sector = nextIndex(stream);
        }

        setCursor(109);
        skipToEnd();
    }

	public final void readHeader(DtdResource sourceStream)
    {
        byte[] indexBytes = new byte[4];
        for (int i = 0; i < 109; i++)
        {
            if (sourceStream.read(indexBytes, 0, indexBytes.length) == -1)
                throw new StreamFormatException(StringDecoder2.decode(new byte[] {}));

            getTable()[i] = Converter.readInt(indexBytes, 0);
        }
        setFlags(109);
    }
    
    private void skipToEnd()
    {
        setFlags(0);
        // The post-increment leaves flags one past the first negative entry; for entries 5, 7, -1
        // the loop stops with flags at 3.
        while (getTable().length > getFlags() && getTable()[flags++] >= 0)
        {
        }
    }
}
