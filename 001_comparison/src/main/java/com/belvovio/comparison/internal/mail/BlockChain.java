/*
 * Keeps an ordered list of block entries that together make up one stored value, plus a block
 * count and a total byte length, and writes itself back through a ValueReader whenever it changes.
 * createChain splits a byte array into pieces of at most 8176 bytes, stores each piece, then
 * writes the chain record and all headers in one call. appendBlock and updateBlock store one new
 * piece, adjust the count and length, rewrite the chain record and then link or replace its
 * header; a chain already holding 1021 entries is instead placed under a BlockChain2 together with
 * a second chain. toBytes reads the pieces back in list order and joins them.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Iterator;

class BlockChain extends BlockBase {
    private final byte kind = 1;
    private final byte version = 1;
    /**
     * Kept apart from blocks.size(): createChain sets it, appendBlock raises it, updateBlock
     * leaves it alone, and countBlocks reports this field rather than the list size.
     */
    private int count;
    /**
     * Total payload bytes across all entries; every update masks it with 4294967295L before adding
     * or subtracting, so it is handled as an unsigned 32-bit value.
     */
    private long length;
    /**
     * Entries in payload order; toBytes, collectBlocks and getBlock all depend on this order.
     */
    private com.belvovio.comparison.internal.collections.dictionary.EmptyList<BlockEntry> blocks = new com.belvovio.comparison.internal.collections.dictionary.EmptyList();

    public final com.belvovio.comparison.internal.collections.dictionary.EmptyList<BlockEntry> getBlocks() {
        return this.blocks;
    }

    public final long getLength2() {
        return this.length;
    }

    public final void setLength(long length) {
        this.length = length;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final byte getKind() {
        return 1;
    }

    public final byte getVersion() {
        return 1;
    }

    @Override
    public int getSize() {
        // Eight bytes per entry plus eight more, e.g. 3 entries give 32; at the 1021-entry limit
        // used by appendBlock this is 8 * 1022 = 8176, the same as the largest piece a block may
        // hold.
        return 8 * (this.getBlocks().size() + 1);
    }

    @Override
    public int getAlignment() {
        return 1;
    }

    @Override
    BlockRef updateBlock(CompactId target, BlockEntry entry, byte[] data, ValueReader reader) {
        // Null and empty data are rejected with the same exception; 0x1ff0 is 8176, so a piece of
        // exactly 8176 bytes is still accepted.
        if (data != null && data.length != 0) {
            if (data.length > '\u1ff0') {
                throw new com.belvovio.comparison.internal.exceptions.InvalidOperationException2("The data of block cannot be exceeds 8176 bytes in size");
            } else {
                // The new piece is stored first so that its header can take the place of the old
                // entry's header while keeping the old second count.
                BlockRef stored = reader.store(data, true);
                RecordHeader2 oldHeader = reader.readHeader(entry);
                RecordHeader2 newHeader = new RecordHeader2(stored, com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength(), oldHeader.getSecondCount());
                reader.replaceHeader(oldHeader, newHeader);
                // Header first counts are read as unsigned 16-bit values; e.g. a length of 10000
                // with an old piece of 8176 and a new piece of 100 becomes 10000 - 8176 + 100 =
                // 1924.
                this.length = (this.length & 4294967295L) - (long) (oldHeader.getFirstCount() & '\uffff') + (long) (newHeader.getFirstCount() & '\uffff');

                // Every entry carrying the old id is swapped for the new entry, so duplicates are
                // all replaced.
                for (int index = 0; index < this.blocks.size(); ++index) {
                    if (this.blocks.get_Item(index).getId() == entry.getId()) {
                        this.blocks.set_Item(index, stored.toEntry());
                    }
                }

                // The chain's own header is read before the chain is rewritten, so its second
                // count can be carried over to the header for the new chain location.
                RecordHeader2 chainHeader = reader.readHeader(this.getHeader().getEntry());
                BlockRef chainRef = reader.writeChain(this);
                newHeader = new RecordHeader2(chainRef, this.getSize(), chainHeader.getSecondCount());
                // With a target, the new header is linked to it; without one, it takes the place
                // of the chain's old header.
                if (target != null) {
                    reader.linkHeader(target, newHeader);
                } else {
                    reader.replaceHeader(chainHeader, newHeader);
                }

                return chainRef;
            }
        } else {
            throw new com.belvovio.comparison.internal.exceptions.ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    BlockRef appendBlock(CompactId target, byte[] data, ValueReader reader) {
        if (data != null && data.length != 0) {
            if (data.length > '\u1ff0') {
                throw new com.belvovio.comparison.internal.exceptions.InvalidOperationException2("The data of block cannot be exceeds 8176 bytes in size");
            } else {
                // The piece's header gets a second count of 2, the same value createChain gives to
                // new headers.
                BlockRef stored = reader.store(data, true);
                RecordHeader2 header = new RecordHeader2(stored, com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength(), 2);
                reader.addHeader(header);
                // A full chain is wrapped together with a new chain into a two-level chain.
                if (this.getBlocks().size() == 1021) {
                    // The new piece starts a second chain with count 1; this chain is left
                    // unchanged, and its own header entry becomes the first entry of the outer
                    // chain.
                    BlockChain nextChain = new BlockChain();
                    nextChain.setCount(1);
                    nextChain.setLength(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength());
                    nextChain.getBlocks().addItem(stored.toEntry());
                    BlockRef nextChainRef = reader.writeChain(nextChain);
                    header = new RecordHeader2(nextChainRef, nextChain.getSize(), 2);
                    reader.addHeader(header);
                    BlockChain2 outerChain = new BlockChain2();
                    outerChain.setBlockCount(2);
                    // The outer total is this chain's length plus the new piece, e.g. 1021 full
                    // pieces holding 8347696 bytes plus 100 more gives 8347796.
                    outerChain.setTotalLength((this.getLength2() & 4294967295L) + (long) com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength());
                    outerChain.getBlocks().addItem(this.getHeader().getEntry());
                    outerChain.getBlocks().addItem(nextChainRef.toEntry());
                    RecordHeader2 chainHeader = reader.readHeader(this.getHeader().getEntry());
                    BlockRef outerChainRef = reader.writeChain(outerChain);
                    header = new RecordHeader2(outerChainRef, outerChain.getSize() & '\uffff', chainHeader.getSecondCount());
                    // A target gets the outer header attached, otherwise it is added as a new
                    // header, and the returned reference points at the outer chain rather than at
                    // this one.
                    if (target != null) {
                        reader.attachHeader(target, header);
                    } else {
                        reader.addHeader(header);
                    }

                    return outerChainRef;
                } else {
                    // The entry, the count and the masked length each grow by one piece before the
                    // chain is rewritten at a new reference.
                    this.getBlocks().addItem(stored.toEntry());
                    ++this.count;
                    this.length = (this.length & 4294967295L) + ((long) com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength() & 4294967295L);
                    RecordHeader2 chainHeader = reader.readHeader(this.getHeader().getEntry());
                    BlockRef chainRef = reader.writeChain(this);
                    header = new RecordHeader2(chainRef, this.getSize() & '\uffff', chainHeader.getSecondCount());
                    if (target != null) {
                        reader.linkHeader(target, header);
                    } else {
                        reader.replaceHeader(chainHeader, header);
                    }

                    return chainRef;
                }
            }
        } else {
            throw new com.belvovio.comparison.internal.exceptions.ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public void writeTo(ValueReader reader) {
        Preconditions.check(reader, StringDecoder.decode(new byte[]{}));
        RecordHeader2 header = reader.readHeader(this.getHeader().getEntry());
        // beginChain decides from the chain header, the header flags and the mode whether the
        // pieces must be released; when it returns false the entries are left as they are.
        boolean shouldRelease = reader.beginChain(header, this.getHeader().getFlags(), this.getMode());
        if (shouldRelease) {
            Iterator iterator = this.getBlocks().iterator();

            while (iterator.hasNext()) {
                BlockEntry entry = (BlockEntry) iterator.next();
                reader.release(entry);
            }
        }

    }

    /**
     * Static builder for a new chain; e.g. 20000 bytes give pieces of 8176, 8176 and 3648, so
     * count 3, length 20000 and a chain size of 32, while empty data gives a chain with no entries
     * and size 8.
     */
    static BlockRef createChain(byte[] data, ValueReader reader) {
        byte[] chunk = new byte[8176];
        int offset = 0;
        BlockChain chain = new BlockChain();
        com.belvovio.comparison.internal.collections.dictionary.IItemCollection headers = new com.belvovio.comparison.internal.collections.dictionary.EmptyList();

        while (offset < data.length) {
            // Only the last, shorter piece gets a smaller array, so each piece passed to store
            // holds exactly its own bytes.
            if (data.length - offset < chunk.length) {
                chunk = new byte[data.length - offset];
            }

            com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier.copy(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data), offset, com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(chunk), 0, chunk.length);
            offset += chunk.length;
            BlockRef stored = reader.store(chunk, true);
            RecordHeader2 header = new RecordHeader2(stored, com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(chunk).getLength(), 2);
            // Headers are collected instead of written one at a time, and the chain header is
            // added last, so writeHeaders receives every piece header before it.
            headers.addItem(header);
            chain.getBlocks().addItem(stored.toEntry());
        }

        chain.setCount(chain.getBlocks().size());
        chain.setLength(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data).getLength());
        BlockRef chainRef = reader.writeChain(chain);
        RecordHeader2 chainHeader = new RecordHeader2(chainRef, chain.getSize(), 2);
        headers.addItem(chainHeader);
        reader.writeHeaders(headers);
        return chainRef;
    }

    @Override
    int countBlocks(ValueReader reader) {
        // Returns the count field, not the size of the entry list.
        return this.getCount();
    }

    @Override
    public byte[] toBytes(ValueReader reader) {
        com.belvovio.comparison.internal.collections.dictionary.IItemCollection payloads = new com.belvovio.comparison.internal.collections.dictionary.EmptyList();
        Iterator iterator = this.getBlocks().iterator();

        while (iterator.hasNext()) {
            BlockEntry entry = (BlockEntry) iterator.next();
            // Each entry has to read back as a PayloadRecord; the cast fails for any other record
            // type.
            PayloadRecord record = (PayloadRecord) reader.readBlock(entry);
            payloads.addItem(record.getPayload());
        }

        // Payloads are joined in list order, so the bytes come back in the order in which they
        // were split or appended.
        return ByteJoiner.join(payloads);
    }

    @Override
    public void collectBlocks(CompactId target, ValueReader reader, com.belvovio.comparison.internal.collections.dictionary.IItemCollection<BlockEntry> entries) {
        // Adds this chain's entries to the caller's collection in order; target plays no part
        // here.
        Iterator iterator = this.getBlocks().iterator();

        while (iterator.hasNext()) {
            BlockEntry entry = (BlockEntry) iterator.next();
            entries.addItem(entry);
        }

    }

    @Override
    BlockEntry getBlock(int index, ValueReader reader) {
        // The index goes straight into the entry list, so it must lie between 0 and size - 1.
        return (BlockEntry) this.getBlocks().get_Item(index);
    }
}
