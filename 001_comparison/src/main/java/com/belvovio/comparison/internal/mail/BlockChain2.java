/*
 * Maintains a two-level index over stored data: this object lists the ids of BlockChain blocks,
 * and each BlockChain lists the ids of data blocks of at most 8176 bytes. fromBytes builds the
 * whole tree from one byte array. appendBlock and updateBlock change one data block and then
 * rewrite every level above it, because the id returned by ValueReader.writeBlock must replace the
 * old id in the parent list. After rewriting itself, the object either updates the header at
 * compactId or replaces the header found by its descriptor's header key. The read operations walk
 * the chains in list order.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.external.formats.mail.api.operators.BitMask;

import java.util.Iterator;

class BlockChain2 extends BlockBase {

	/**
	 * Fixed type codes that are exposed only through getters; nothing in this class reads them.
	 */
	private final byte leafType = 1;
	private final byte chainType = 2;
	private int blockCount;
	/**
	 * Sum of data bytes across all chains; most updates mask the operands to their low 32 bits,
	 * treating the value as unsigned 32-bit.
	 */
	private long totalLength;
	private com.belvovio.comparison.internal.collections.dictionary.EmptyList<BlockId> blocks = new com.belvovio.comparison.internal.collections.dictionary.EmptyList();

	public final com.belvovio.comparison.internal.collections.dictionary.EmptyList<BlockId> getBlocks() {
		return blocks;
	}

	public final byte getLeafType() {
		return leafType;
	}

	public final byte getChainType() {
		return chainType;
	}

	public final int getBlockCount() {
		return this.blockCount;
	}

	public final void setBlockCount(int value) {
		this.blockCount = value;
	}

	public final long getTotalLength() {
		return this.totalLength;
	}

	public final void setTotalLength(long value) {
		this.totalLength = value;
	}

	@Override
	public int getSize() {
		// One 8-byte slot per chain id plus one extra slot, so three chains give 8 * (3 + 1) = 32
		// bytes.
		return 8 * (getBlocks().size() + 1);
	}

	@Override
	public int getAlignment() {
		return 2;
	}

	/**
	 * Reads each chain in order to find the one listing blockId, and lets that chain rewrite the
	 * block, passing a null compactId so the chain replaces its own header. It then corrects
	 * totalLength by the change in that chain's length, stores the chain's new id and rewrites
	 * this object. Returns null when no chain holds blockId.
	 */
	@Override
	BlockAddress updateBlock(CompactId compactId, BlockId blockId, byte[] data, ValueReader reader) {
		if (data == null || data.length == 0) {
			throw new com.belvovio.comparison.internal.exceptions.ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		} else if (data.length > 8176) {
			throw new com.belvovio.comparison.internal.exceptions.InvalidOperationException2("The data of block cannot be exceeds 8176 bytes in size");
		} else {
			for (int i = 0; i < blocks.size(); ++i) {
				BlockChain chain = (BlockChain) reader.readBlock(blocks.get_Item(i));
				long prevBlockLength = chain.getLength2();

				Iterator iterator = chain.getBlocks().iterator();
				while (iterator.hasNext()) {
					BlockId item = (BlockId) iterator.next();
					if (item.getValue() == blockId.getValue()) {
						BlockAddress updated = chain.updateBlock((CompactId) null, blockId, data, reader);
						// Example: totalLength 20000, with a chain that held 8176 bytes and now
						// holds 8000, gives 20000 - 8176 + 8000 = 19824.
						this.totalLength = (this.totalLength & 4294967295L) - (prevBlockLength & 4294967295L) + (chain.getLength2() & 4294967295L);
						blocks.set_Item(i, updated.getBlockId());
						// The old header is fetched so that its second count carries into the new
						// header and it can be swapped out by replaceHeader.
						RecordHeader2 recordHeader = reader.getHeader(this.getDescriptor().getHeaderKey());
						BlockAddress table = reader.writeBlock(this);
						// The mask keeps only the low 16 bits of the size.
						RecordHeader2 newRecordHeader = new RecordHeader2(table, this.getSize() & '\uffff', recordHeader.getSecondCount());
						if (compactId != null) {
							reader.updateHeader(compactId, newRecordHeader);
						} else {
							reader.replaceHeader(recordHeader, newRecordHeader);
						}

						return table;
					}
				}
			}

			return null;
		}
	}

	/**
	 * Writes the data as a new block with its own header, then adds its id to a chain with room.
	 * When every chain is full, it creates a new chain, up to 64 chains per object. Empty or null
	 * data is rejected.
	 */
	@Override
	BlockAddress appendBlock(CompactId compactId, byte[] data, ValueReader reader) {
		if (data != null && data.length != 0) {
			if (data.length > 8176) {
				throw new com.belvovio.comparison.internal.exceptions.InvalidOperationException2("The data of block cannot be exceeds 8176 bytes in size");
			} else {
				BlockAddress block = reader.writeData(data, true);
				RecordHeader2 recordHeader = new RecordHeader2(block, com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength(), 2);
				reader.addHeader(recordHeader);
				// findWritableBlock reads the last listed chain, so this object must already list
				// at least one chain.
				BlockChain writeBlockChain = this.findWritableBlock(reader);
				BlockAddress writeChain;
				RecordHeader2 recordHeader1;
				if (writeBlockChain != null) {
					writeBlockChain.getBlocks().addItem(block.getBlockId());
					writeBlockChain.setCount(writeBlockChain.getCount() + 1);
					writeBlockChain.setLength(writeBlockChain.getLength2() + com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength());
					recordHeader1 = reader.getHeader(writeBlockChain.getDescriptor().getHeaderKey());
					writeChain = reader.writeBlock(writeBlockChain);
					recordHeader = new RecordHeader2(writeChain, writeBlockChain.getSize(), 2);
					reader.replaceHeader(recordHeader1, recordHeader);

					// The chain now lives at a new address; its old id, taken from the header it
					// had before the write, is found in the list and replaced.
					for (int i = 0; i < this.blocks.size(); ++i) {
						if (this.blocks.get_Item(i).getValue() == recordHeader1.getEntry().getBlockId().getValue()) {
							this.blocks.set_Item(i, writeChain.getBlockId());
						}
					}

					this.setTotalLength(this.getTotalLength() + com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength());
					recordHeader1 = reader.getHeader(this.getDescriptor().getHeaderKey());
					BlockAddress table = reader.writeBlock(this);
					recordHeader = new RecordHeader2(table, this.getSize() & '\uffff', recordHeader1.getSecondCount());
					if (compactId != null) {
						reader.updateHeader(compactId, recordHeader);
					} else {
						reader.replaceHeader(recordHeader1, recordHeader);
					}

					return table;
				} else if (this.getBlocks().size() == 64) {
					throw new com.belvovio.comparison.internal.exceptions.InvalidOperationException2(StringDecoder.decode(new byte[]{}));
				} else {
					BlockChain newBlockChain = new BlockChain();
					newBlockChain.setCount(1);
					newBlockChain.setLength(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength());
					newBlockChain.getBlocks().addItem(block.getBlockId());
					writeChain = reader.writeBlock(newBlockChain);
					recordHeader = new RecordHeader2(writeChain, newBlockChain.getSize(), 2);
					reader.addHeader(recordHeader);
					// The new chain holds exactly one block, so blockCount and totalLength each
					// grow by this one append.
					this.setBlockCount(this.getBlockCount() + 1);
					this.setTotalLength((this.getTotalLength() & 4294967295L) + com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength());
					this.blocks.addItem(writeChain.getBlockId());
					recordHeader1 = reader.getHeader(this.getDescriptor().getHeaderKey());
					BlockAddress table = reader.writeBlock(this);
					recordHeader = new RecordHeader2(table, this.getSize() & '\uffff', recordHeader1.getSecondCount());
					if (compactId != null) {
						reader.updateHeader(compactId, recordHeader);
					} else {
						reader.replaceHeader(recordHeader1, recordHeader);
					}

					return table;
				}
			}
		} else {
			throw new com.belvovio.comparison.internal.exceptions.ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		}
	}

	@Override
	public void writeTo(ValueReader reader) {
		// The chains are written, each through its own writeTo, only when verifyHeader accepts
		// this object's header against its parent key and signature.
		com.belvovio.comparison.internal.mail.Preconditions.checkNotNull(reader, StringDecoder.decode(new byte[]{}));
		RecordHeader2 header = reader.getHeader(this.getDescriptor().getHeaderKey());
		if (reader.verifyHeader(header, this.getDescriptor().getParentKey(), this.getSignature())) {
			final Iterator iterator = this.getBlocks().iterator();

			while (iterator.hasNext()) {
				BlockId key = (BlockId) iterator.next();
				BlockBase table = reader.readBlock(key);
				table.writeTo(reader);
			}
		}

	}

	// Splits the data into blocks of up to 8176 bytes, grouped into chains of up to 1021 blocks
	static BlockAddress fromBytes(byte[] data, ValueReader reader) {
		// The chunk array shrinks only for the final piece. Example: 20000 bytes give chunks of
		// 8176, 8176 and 3648, each with its own header, all in one chain of 3 entries and 20000
		// bytes. Empty data skips the loop and writes an entry with no chains.
		byte[] chunk = new byte[8176];
		int offset = 0;
		int chunkLength = 0;
		BlockChain2 entry = new BlockChain2();
		entry.setTotalLength(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength());
		BlockChain blockChain = new BlockChain();

		while (offset < data.length) {
			if (data.length - offset < chunk.length) {
				chunk = new byte[data.length - offset];
			}

			com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier.copy(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data), offset, com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(chunk), 0, chunk.length);
			offset += chunk.length;
			chunkLength += chunk.length;
			BlockAddress chunkAddress = reader.writeData(chunk, true);
			RecordHeader2 recordHeader = new RecordHeader2(chunkAddress, com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(chunk).getLength(), 2);
			reader.addHeader(recordHeader);
			blockChain.getBlocks().addItem(chunkAddress.getBlockId());
			// A chain is closed when it reaches 1021 entries or the data ends; chunkLength
			// restarts so each chain records only its own bytes.
			if (blockChain.getBlocks().size() == 1021 || offset == data.length) {
				blockChain.setCount(blockChain.getBlocks().size());
				blockChain.setLength(chunkLength);
				BlockAddress blockAddress = reader.writeBlock(blockChain);
				RecordHeader2 blockRecordHeader = new RecordHeader2(blockAddress, blockChain.getSize(), 2);
				reader.addHeader(blockRecordHeader);
				entry.getBlocks().addItem(blockAddress.getBlockId());
				chunkLength = 0;
				// A fresh chain starts only while data remains, so no empty chain is ever written.
				if (offset != data.length) {
					blockChain = new BlockChain();
				}
			}
		}

		entry.setBlockCount(entry.getBlocks().size());
		BlockAddress entryAddress = reader.writeBlock(entry);
		RecordHeader2 entryHeader = new RecordHeader2(entryAddress, entry.getSize(), 2);
		reader.addHeader(entryHeader);
		return entryAddress;
	}

	@Override
	int countBlocks(ValueReader reader) {
		int count = 0;

		int result;
		// Sums each chain's count, keeping only the low 16 bits of the running total and of that
		// chain's count before each addition.
		for (Iterator iterator = this.getBlocks().iterator(); iterator.hasNext(); count = (count & '\uffff') + (result & '\uffff')) {
			BlockId address = (BlockId) iterator.next();
			BlockChain blockChain = (BlockChain) reader.readBlock(address);
			result = blockChain.getCount();
		}

		return count;
	}

	@Override
	public byte[] toBytes(ValueReader reader) {
		// Concatenates each chain's bytes in list order, which restores the layout fromBytes
		// produced.
		com.belvovio.comparison.internal.collections.dictionary.IItemCollection<byte[]> result = new com.belvovio.comparison.internal.collections.dictionary.EmptyList();
		final Iterator iterator = this.getBlocks().iterator();

		while (iterator.hasNext()) {
			BlockId address = (BlockId) iterator.next();
			BlockBase blochChain = reader.readBlock(address);
			byte[] blocks = blochChain.toBytes(reader);
			result.addItem(blocks);
		}

		return ByteArrays.concat(result);
	}

	@Override
	public void collectBlocks(CompactId compactId, ValueReader reader, com.belvovio.comparison.internal.collections.dictionary.IItemCollection<BlockId> blocks) {
		final Iterator iterator = this.getBlocks().iterator();

		while (iterator.hasNext()) {
			BlockId le = (BlockId) iterator.next();
			BlockBase blockChain = reader.readBlock(le);
			blockChain.collectBlocks(compactId, reader, blocks);
		}

	}

	@Override
	BlockId getBlock(int blockIndex, ValueReader reader) {
		// Treats blockIndex as a flat index that assumes every chain holds exactly 1021 blocks.
		// Example: index 2500 skips two chains (2500 - 1021 - 1021 = 458) and returns entry 458 of
		// the third. Returns BlockId.empty() when the index runs past the listed chains or a block
		// is not a BlockChain.
		int counter = blockIndex;
		final Iterator iterator = this.getBlocks().iterator();

		while (iterator.hasNext()) {
			BlockId blockChain2Entry = (BlockId) iterator.next();
			if (counter < 1021) {
				Object block = reader.readBlock(blockChain2Entry.getKey());
				BlockChain blockChain = BitMask.tryCast(block, BlockChain.class);
				if (blockChain != null) {
					return (BlockId) blockChain.getBlocks().get_Item(counter);
				}
			}

			counter -= 1021;
		}

		return BlockId.empty();
	}

	private BlockChain findWritableBlock(ValueReader reader) {
		// Checks the last chain first. If it is full, it scans from the first chain for one with
		// fewer than 1021 entries, returning null when none has room.
		BlockChain lastBlockChain = (BlockChain) reader.readBlock((BlockId) this.getBlocks().get_Item(this.getBlocks().size() - 1));
		if (lastBlockChain.getBlocks().size() < 1021) {
			return lastBlockChain;
		} else {
			final Iterator iterator = this.getBlocks().iterator();

			BlockChain entry;
			do {
				if (!iterator.hasNext()) {
					return null;
				}

				BlockId blockChainEntry = (BlockId) iterator.next();
				entry = (BlockChain) reader.readBlock(blockChainEntry);
			} while (entry.getBlocks().size() >= 1021);

			return entry;
		}
	}
}
