/*
 * Hands out byte ranges in an output file and reports how far they reach. Each reserved range is
 * kept as a Chunk with an inclusive end. allocate places a new range past the stored ones and
 * passes it to reserve, which rejects a range whose start or end lands inside a stored chunk.
 * createRange wraps an allocation in a Box, and getUsedSize gives the length the chunks span.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ByteRatio;
import com.belvovio.comparison.internal.c.a.n.b.model.CompactValue;
import com.belvovio.comparison.internal.core.format.document.base.runtime.CopyableBase;
import com.belvovio.comparison.internal.core.format.document.base.utils.Equality;
import com.belvovio.comparison.internal.core.format.document.base.utils.MathUtil;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.List;
import com.belvovio.comparison.internal.core.format.document.system.exceptions.InvalidOperationException;

public class ChunkAllocator {

    /**
     * Holds every reserved range in insertion order. allocate and getUsedSize scan it in full, and
     * nothing is ever removed.
     */
    private final List<ChunkAllocator.Chunk> chunkList = new List<ChunkAllocator.Chunk>();

    /**
     * With no chunks the first range starts at 0. After reserve(0, 0x400) the only chunk ends at
     * 1023, so allocate(200) returns 1024 and reserves 1024..1223.
     */
    public long allocate(long size) {
        long chunkStart = 0;
        for (ChunkAllocator.Chunk chunk : chunkList) {
            // The +1 is applied on every pass, so the result is one past the largest end when
            // chunks are visited in ascending order. That is the order they have when every range
            // after the first comes from allocate.
            chunkStart = MathUtil.max(chunkStart, chunk.getEnd()) + 1;
        }

        reserve(chunkStart, size);
        return chunkStart;
    }

    /**
     * The second parameter is a length, not an end; the chunk's inclusive end is start + length -
     * 1.
     */
    public void reserve(long start, long longest) {
        ChunkAllocator.Chunk chunk = new ChunkAllocator.Chunk(start, longest);

        for (ChunkAllocator.Chunk c : chunkList) {
            long end = chunk.getEnd();
            // Both bounds are compared inclusively, so a range that starts exactly on an existing
            // chunk's last byte counts as taken and throws.
            if (start >= c.getStart() && start <= c.getEnd() || end >= c.getStart() && end <= c.getEnd()) {
                throw new InvalidOperationException("The chunk is not free.");
            }
        }

        // copy rebuilds the chunk through the constructor, so the stored end is recomputed from
        // start and length.
        chunkList.addItem(chunk.copy());
    }

    public Box createRange(long size) {
        return new Box(CompactValue.Factory.fromOffset(allocate(size)), ByteRatio.Factory.fromSize(size));
    }

    /**
     * Returns one past the furthest byte of any chunk: chunks 0..1023 and 1024..1223 give 1224. An
     * empty allocator gives 0.
     */
    public long getUsedSize() {
        long longest = 0;
        for (ChunkAllocator.Chunk chunk : chunkList) {
            longest = MathUtil.max(longest, chunk.getStart() + chunk.getLength());
        }

        return longest;
    }

    private static class Chunk extends CopyableBase {
        private long length;
        private long end;
        private long start;

        public Chunk() {
        }

        public Chunk(long start, long length) {
            this();
            setStart(start);
            setLength(length);
            // The end is inclusive: a chunk at 10 with length 5 covers 10..14. A zero length gives
            // an end one below the start.
            setEnd(start + length - 1);
        }

        public long getLength() {
            return length;
        }

        private void setLength(long value) {
            length = value;
        }

        public long getEnd() {
            return end;
        }

        private void setEnd(long value) {
            end = value;
        }

        public long getStart() {
            return start;
        }

        private void setStart(long value) {
            start = value;
        }

        public void copyTo(ChunkAllocator.Chunk dest) {
            dest.setStart(getStart());
            dest.setLength(getLength());
            dest.setEnd(getEnd());
        }

        public ChunkAllocator.Chunk copy() {
            return new ChunkAllocator.Chunk(getStart(), getLength());
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean overlaps(ChunkAllocator.Chunk other) {
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            if (Equality.referenceEquals(null, obj)) {
                return false;
            } else if (Equality.referenceEquals(this, obj)) {
                return true;
            } else if (!(obj instanceof ChunkAllocator.Chunk)) {
                return false;
            } else {
                // overlaps returns true for any argument, so two distinct Chunk objects compare
                // equal here.
                return overlaps((ChunkAllocator.Chunk) obj);
            }
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object dest) {
            copyTo((ChunkAllocator.Chunk) dest);
        }
    }
}
