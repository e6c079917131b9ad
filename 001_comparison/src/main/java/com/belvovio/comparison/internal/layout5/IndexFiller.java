/*
 * Fills an int table from a chain of stream blocks: walking the chain from the start entry gives
 * block indexes, and each block is read into the table in chain order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;

final class IndexFiller
        extends ChainedTable
{
    public final void fillIndexes(int someEntries, IndexedArrayWriter entries, StreamIndex cfdStream)
    {
        ItemAccess indexes = entries.walkChain(someEntries);
        // Room is the chain length times block 0's size, so three chained blocks with block 0 of
        // size 64 give int[192].
        setTable(new int[indexes.size() * cfdStream.getBlock(0).size()]);
        for (int i = 0; i < indexes.size(); i++)
        {
            ByteArrayStream seg = cfdStream.getBlock((Integer) indexes.get(i));
            readTable(seg, seg.size());
        }
    }
}
