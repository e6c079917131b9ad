/*
 * Stores a bit sequence in a list of fixed 128-byte chunks and addresses it by a bit offset plus a
 * bit length, so a view can start in the middle of a byte. Constructors either copy bytes into
 * fresh zero-padded chunks or, for the slice constructor, share the source's chunk list, while
 * slice() copies the covering chunks into a new list. Each bit access goes through checkIndex,
 * then locateChunk and bitIndex, which turn offset plus index into a chunk number, a byte within
 * that chunk and a bit position that honours msbFirst. When compressed is set, getBit asks the
 * predicate instead, and setBit, slice and expand throw.
 */
package com.belvovio.comparison.internal.cad.dwg.reader;

import com.belvovio.comparison.internal.codec.errors.resource.ImageException;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.thirdparty.engine.cad.lang.generic.collections.CadIterator;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.Pair;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.exceptions.OverflowException;
import com.belvovio.comparison.internal.external.drawing.cad.core.predicates.HandlePredicate;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class LongBitArray implements CadCollection<Boolean> {
    /**
     * When true, getBit reads through compressedSource and setBit, slice and expand throw; only
     * the slice constructor assigns it, copying it from its source.
     */
    private boolean compressed;
    /**
     * Queried with the absolute bit position (offset plus index), not the index within this view.
     */
    private HandlePredicate compressedSource;
    // bit offset of first bit
    private long offset;
    // bit length of the bit array
    private long length;
    // array of 128-byte chunks
    private ItemList<byte[]> chunks;
    // bit order within a byte:
    // if false, bit i of a byte is read with (1 << i)
    // if true, bit i of a byte is read with (128 >> i)
    private boolean msbFirst;

    /**
     * Constructor for slice
     */
    public LongBitArray(LongBitArray source, long bitOffset, long bitLength) {
        if (source == null)
            throw new ArgumentNullException("longBitArray");
        if (bitLength < 0)
            throw new ArgumentOutOfRangeException("length", "Length cannot be less than zero");
        if (bitOffset < 0)
            throw new ArgumentOutOfRangeException("offset", "Offset cannot be less than zero");
        // The range must fit in the source's visible length, not just its stored chunks; bitOffset
        // plus bitLength equal to source.length is accepted.
        if (source.length < bitOffset + bitLength)
            throw new ArgumentOutOfRangeException("length", "There are not enough values in bits array");
        // Offsets add up, so a view of a view still points into the same storage: source offset 5
        // and bitOffset 10 give offset 15.
        offset = source.offset + bitOffset;
        length = bitLength;
        // The chunk list is shared, not copied, so setBit or expand on either object is seen by
        // the other.
        chunks = source.chunks;
        msbFirst = source.msbFirst;
        compressedSource = source.compressedSource;
        compressed = source.compressed;
    }

    /**
     * Constructor for byte array
     */
    public LongBitArray(byte[] bytes) {
        this(bytes, false);
    }

    /**
     * Constructor for byte array with bit shift order
     */
    public LongBitArray(byte[] bytes, boolean msbFirst) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        // initialize position's compartment
        int count = bytes.length / 128;

        // Round up to whole chunks: 300 bytes give 2 full chunks plus one for the remaining 44
        // bytes.
        if (bytes.length % 128 > 0)
            count++;

        chunks = new ItemList<byte[]>();

        //copy each chunk
        int remained = bytes.length;
        // Every chunk is a fresh 128-byte array, so the last one is zero-padded; with 300 input
        // bytes the third chunk holds 44 copied bytes and 84 zeros.
        for (int i = 0; i < count; i++) {
            int chunkLen = MathUtils.min(remained, 128);
            remained -= chunkLen;
            byte[] chunk = new byte[128];
            ArrayUtils.copy(bytes, i * 128, chunk, 0, chunkLen);
            chunks.addItem(chunk);
        }

        offset = 0L;
        // Every input byte counts as 8 bits, and the widening to long keeps large arrays from
        // overflowing int.
        length = (long) bytes.length * 8L;
        this.msbFirst = msbFirst;
    }

    /**
     * Constructor for byte array with bit shift order and start position
     */
    public LongBitArray(byte[] bytes, long bitOffset, long bitLength, boolean msbFirst) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (bitLength < 0)
            throw new ArgumentOutOfRangeException("length", "Length cannot be less than zero");
        if (bitOffset < 0)
            throw new ArgumentOutOfRangeException("offset", "Offset cannot be less than zero");

        // Only the bytes holding bits up to bitOffset plus bitLength are needed: offset 3 and
        // length 10 span 13 bits, which round up to 2 bytes.
        long count = (bitLength + bitOffset) / 8L;

        if ((bitLength + bitOffset) % 8L > 0)
            count += 1L;
        // Too few bytes throw; any bytes beyond the needed count are neither checked nor copied.
        if (count > bytes.length)
            throw new ArgumentOutOfRangeException("length", "There are not enough values in bytes");

        // number of chunks
        int chunksCount = (int) (count / 128);
        if (count % 128 > 0)
            chunksCount++;

        chunks = new ItemList<byte[]>();

        //copy each chunk
        int remained = (int) count;

        // Same chunking as the byte-array constructor, limited to the count bytes computed above.
        for (int i = 0; i < chunksCount; i++) {
            int chunkLen = MathUtils.min(remained, 128);
            remained -= chunkLen;
            byte[] chunk = new byte[128];
            ArrayUtils.copy(bytes, i * 128, chunk, 0, chunkLen);
            chunks.addItem(chunk);
        }

        // The offset is kept as given, so bit 0 of this array is bit bitOffset counted from the
        // start of bytes.
        this.offset = bitOffset;
        this.length = bitLength;
        this.msbFirst = msbFirst;
    }

    /**
     * Constructor for bit length
     */
    public LongBitArray(long length) {
        this(length, false);
    }

    /**
     * Constructor for bit length with bit shift order
     */
    public LongBitArray(long length, boolean msbFirst) {
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Length cannot be less than zero");

        // Bytes needed is length divided by 8, rounded up; above Integer.MAX_VALUE bytes the count
        // no longer fits an int, so it throws.
        long count = length / 8L;
        if (length % 8L > 0)
            count = count + 1L;
        if (count > 2147483647L)
            throw new OverflowException("you exceeded the limit (int.MaxValue * 8)");
        // number of chunks
        int chunksCount = (int) (count / 128);
        if (count % 128 > 0)
            chunksCount++;

        chunks = new ItemList<byte[]>();
        // All chunks start zeroed, so every bit reads false until set; offset keeps its default of
        // 0.
        for (int i = 0; i < chunksCount; i++) {
            byte[] chunk = new byte[128];
            chunks.addItem(chunk);
        }

        this.length = length;
        this.msbFirst = msbFirst;
    }

    /**
     * Wraps a chunk list without copying it; slice() passes a freshly copied list and an offset
     * within its first chunk.
     */
    private LongBitArray(ItemList<byte[]> chunks, int offset, long length, boolean msbFirst) {
        this.chunks = chunks;
        this.offset = offset;
        this.length = length;
        this.msbFirst = msbFirst;
    }

    public final long getLength() {
        return length;
    }

    /**
     * Example: offset 5 and index 1030 give absolute bit 1035, which is byte 129, that is chunk 1,
     * byte 1, at bit 3, or bit 4 when msbFirst.
     */
    public final boolean getBit(long index) {
        checkIndex(index);
        Pair<Integer, Integer> position = locateChunk(index);

        return compressed
                ? compressedSource.test(offset + index)
                : isBitSet(chunks.get(position.getFirst())[position.getSecond()], bitIndex(index));
    }

    /**
     * Rebuilds the one byte holding the bit with that bit forced on or off and stores it back, so
     * the byte's other seven bits are kept.
     */
    public final void setBit(long index, boolean value) {
        checkIndex(index);

        if (compressed)
            throw new ImageException("Can't set long bit array value to compressed source");

        Pair<Integer, Integer> position = locateChunk(index);

        int bitIdx = bitIndex(index);

        chunks.get(position.getFirst())[position.getSecond()] = value
                ? withBitSet(chunks.get(position.getFirst())[position.getSecond()], bitIdx)
                : withBitCleared(chunks.get(position.getFirst())[position.getSecond()], bitIdx);
    }

    /**
     * Copies the whole chunks that cover the requested range into a new, independent list and
     * rebases the offset onto the first copied chunk; with offset 0 and startIndex 1030, byte 128
     * gives correctionalPosition 1 and a new offset of 6.
     */
    public final LongBitArray slice(long startIndex, long length) {
        if (compressed) {
            throw new ImageException("Can't copy from the compressed source");
        }

        // Here bitOffset first holds the absolute byte index and prescript the bit within that
        // byte.
        int bitOffset = (int) ((offset + startIndex) / 8L);
        int prescript = (int) ((offset + startIndex) % 8L);

        int correctionalPosition = bitOffset / 128;
        // After this line bitOffset is a bit offset inside the first copied chunk: the byte within
        // the chunk times 8, plus prescript.
        bitOffset = (bitOffset % 128) * 8 + prescript;

        // Bytes needed from the start of that chunk, rounded up, then turned into whole chunks
        // below.
        long count = (bitOffset + length) / 8L;

        if ((bitOffset + length) % 8L > 0)
            count += 1L;
        if (count > 2147483647L)
            throw new OverflowException("you exceeded the limit (int.MaxValue * 8)");
        // number of chunks
        int chunksCount = (int) (count / 128);
        if (count % 128 > 0)
            chunksCount++;

        // The range is checked against the stored chunks, not against this array's length.
        if (chunks.size() < correctionalPosition + chunksCount)
            throw new RuntimeException("It is not enough data create copy.");

        ItemList<byte[]> chunks = new ItemList<byte[]>();

        for (int i = 0; i < chunksCount; i++) {
            byte[] chunk = this.chunks.get_Item((i + correctionalPosition));

            byte[] newChunk = new byte[128];
            // Whole chunks are copied, so bits outside the slice range that share those chunks
            // come along too.
            ArrayUtils.copy(chunk, 0, newChunk, 0, 128);

            chunks.addItem(newChunk);
        }

        return new LongBitArray(chunks, bitOffset, length, msbFirst);
    }

    /**
     * Grows the length by expandLength bits, first using allocated space past offset plus length
     * and only then appending zeroed chunks; bits gained from existing space keep whatever the
     * chunks already held.
     */
    public final void expand(long expandLength) {
        if (compressed) {
            throw new ImageException("Can't increase size of the compressed source");
        }

        // Example: one chunk (1024 bits) with offset 0 and length 1000 leaves 24 free bits;
        // expanding by 100 needs 76 more bits, that is 10 bytes, which rounds up to one new chunk.
        long freeSpace = chunks.size() * 128 * 8 - offset - length;

        if (freeSpace >= expandLength) {
            length += expandLength;
            return;
        }

        int count = (int) ((expandLength - freeSpace) / 8L);

        if ((expandLength - freeSpace) % 8L > 0)
            count += 1;

        // extend chunks
        int chunksCount = count / 128;

        if (count % 128 > 0)
            chunksCount++;

        for (int i = 0; i < chunksCount; i++) {
            byte[] chunk = new byte[128];
            chunks.addItem(chunk);
        }

        length += expandLength;
    }

    /**
     * The bit helpers mask the byte to 0..255 before working on it, so sign extension can't set
     * extra bits; nPos is the physical bit 0..7 that bitIndex has already adjusted.
     */
    private static byte withBitSet(byte nByte, int nPos) {
        return (byte) (((int) nByte & 0xFF) | (1 << nPos));
    }

    private static byte withBitCleared(byte nByte, int nPos) {
        return (byte) (((int) nByte & 0xFF) & ~(1 << nPos));
    }

    private static boolean isBitSet(byte nByte, int nPos) {
        return (((int) nByte & 0xFF) & (1 << nPos)) != 0;
    }

    /**
     * Returns the chunk number and the byte within that chunk for absolute bit offset plus index;
     * the bit inside the byte comes from bitIndex.
     */
    private Pair<Integer, Integer> locateChunk(long index) {
        int bitOffset = (int) ((offset + index) / 8L);
        int chunkIndex = bitOffset / 128;
        bitOffset = bitOffset % 128;
        return new Pair<Integer, Integer>(
                chunkIndex,
                bitOffset
        );
    }

    /**
     * The absolute bit mod 8 is mirrored to 7 minus that value when msbFirst, so index 0 then
     * reads the byte's highest bit.
     */
    private int bitIndex(long index) {
        // get bit index for current byte
        int bitIdx = (int) ((offset + index) % 8L);
        // set correct bit index
        return msbFirst ? 7 - bitIdx : bitIdx;
    }

    // Check index for getting position
    private void checkIndex(long index) {
        // Valid indices are 0 to length minus 1, so every index is rejected when the length is 0.
        if (index < 0 || index > length - 1)
            throw new ArgumentOutOfRangeException(StringUtils.format("{0} index is less than zero. -or- index is equal to or greater than Length = {1}", index, length));
    }

    @Override
    public final CadIterator<Boolean> iterator() {
        // Every bit is read into a Boolean list before iterating, so later changes are not
        // reflected and memory grows with length.
        ItemList<Boolean> list = new ItemList<Boolean>();
        for (long i = 0; i < length; i++) {
            list.addItem(getBit(i));
        }
        return list.iterator();
    }

    public final byte[] toByteArray() {
        return toByteArrayFrom(0);
    }

    /**
     * When the starting bit is not on a byte boundary, the bits are copied one by one into a new
     * zero-offset array with the same bit order, and that array's aligned conversion is returned.
     */
    public final byte[] toByteArrayFrom(long startIndex) {
        if ((int) ((offset + startIndex) % 8L) > 0) {
            LongBitArray bArray = new LongBitArray(length - startIndex, msbFirst);

            for (long i = 0; i < bArray.getLength(); i++) {
                bArray.setBit(i, getBit(startIndex + i));
            }
            return bArray.toByteArray();
        }

        // In this aligned path bitOffset holds a byte index: chunkOffset picks its chunk and
        // bitOffset becomes the byte within that chunk.
        int bitOffset = (int) ((offset + startIndex) / 8L);
        int chunkOffset = bitOffset / 128;

        long count = (length - startIndex) / 8L;
        bitOffset = bitOffset % 128;

        // Remaining bits round up to a whole byte; 20 bits give 3 bytes, whose last byte also
        // carries 4 stored bits past the end.
        if ((length - startIndex) % 8L > 0)
            count += 1L;

        if (count > 2147483647L)
            throw new OverflowException("you exceeded the limit (int.MaxValue * 8)");

        // The chunks read must cover the starting byte plus count bytes, so a start in the middle
        // of a chunk can need one more chunk.
        int chunksCount = (int) ((count + bitOffset) / 128);
        if ((count + bitOffset) % 128 > 0)
            chunksCount++;

        if (chunks.size() < chunkOffset + chunksCount)
            throw new RuntimeException("It is not enough data create byte array.");

        byte[] byteArray = new byte[(int) count];

        int pos = 0;
        // copy chunks
        for (int i = 0; i < chunksCount; i++) {
            byte[] chunk = chunks.get_Item((i + chunkOffset));

            // The first chunk is read from bitOffset onward; resetting bitOffset to 0 makes later
            // chunks read from their start, and the shrinking count limits the last copy to the
            // bytes still needed.
            int chunkLen = (int) (MathUtils.min(count, 128 - bitOffset));

            //copy
            ArrayUtils.copy(chunk, bitOffset, byteArray, pos, chunkLen);
            pos = pos + chunkLen;
            bitOffset = 0;
            count = count - chunkLen;
        }
        return byteArray;
    }
}
