/*
 * Holds a byte buffer under tag 2. The buffer is either allocated empty at a given size (10 by
 * default) or filled by walking a chain from a ChainedTable. In the second case, the block for
 * each chain entry is copied into consecutive slots of itemSize bytes. setData replaces the
 * buffer, updates the length and drops the cached rows and cache.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.core.lang.Formatter2;

final class RecordBuffer extends NamedNode {

	private byte[] rows;
	private byte[] data;
	private RecordCache cache;

	public RecordBuffer() {
		this(10);
	}

	public RecordBuffer(int size, ChainedTable allocationTable, StreamIndex smallBlockChain) {
		fillFrom(size, allocationTable, smallBlockChain);
		setTag((short) 2);
	}

	public RecordBuffer(int size) 
	{
		data = new byte[size];
   		setTag((short) 2);
	}

	public final byte[] getData() {
		return data;
	}

	/**
	 * Clears cached state before swapping the array, so nothing derived from the old data
	 * survives.
	 */
	public final void setData(byte[] value) {
		clearCache();
		setLength(value.length);
		this.data = value;
	}

	public final void fillFrom(int size, ChainedTable allocationTable, StreamIndex blockChain) 
	{
		ItemAccess<Integer> chain = allocationTable.walkChain(size);
		int itemSize = blockChain.getBlock(0).size();

		// When getLevel() is positive, it is the expected size. The existing array is kept only if
		// its length matches that size; otherwise a new array of chain.size() * itemSize bytes
		// replaces it.
		int bufferSize = getLevel() > 0 ? getLevel() : chain.size() * itemSize;

		if (data == null || bufferSize != data.length) {
			data = new byte[chain.size() * itemSize];
		}

		for (int i = 0; i < chain.size(); i++) 
		{
			int block = chain.get(i);
			// Stops at the first chain entry beyond the block count; later slots keep their
			// earlier contents.
			if (block >= blockChain.getBlockCount()) 
			{
				break;
			}
			// The copy length is capped by the bytes left in data. For example, itemSize 64 and
			// data length 100 copy 36 bytes at i = 1.
			blockChain.getBlock(block).copyTo(data, 0, i * itemSize, Formatter2.min(itemSize, data.length - i *
					itemSize));
		}
   	}

	public final void fillFromCells(int size, ChainedTable allocationTable, ItemAccess<ByteSource> bufferCells) {
		// A negative size returns without changing data.
		if (size < 0) 
		{
			return;
		}

		ItemAccess<Integer> chain = allocationTable.walkChain(size);
		int itemSize = bufferCells.get(0).size();

		int bufferSize = getLevel() > 0 ? getLevel() : chain.size() * itemSize;
		if (data == null || bufferSize != data.length) 
		{
			data = new byte[chain.size() * itemSize];
		}

		for (int i = 0; i < chain.size(); i++) 
		{
			// Unlike fillFrom, chain entries here are used as cell indexes with no range check
			// against the cell count.
			ByteSource cell = bufferCells.get(chain.get(i));
			cell.copyTo(data, 0, i * itemSize, Formatter2.min(itemSize, data.length - i * itemSize));
		}
   	}

	private void clearCache() {
		rows = null;
		cache = null;
	}
}
