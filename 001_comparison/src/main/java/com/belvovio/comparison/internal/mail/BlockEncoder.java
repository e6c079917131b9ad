/*
 * Appends entries to the entries array of a shared BlockState and keeps in position the source
 * index where the last entry ended. Emit methods write at writeCursor.index without a size check,
 * so callers first reserve room with ensureEntries or reserveAt, whose growth stops at limit.
 * finish and the tag setters close a block; flush wipes it only once phase is nonzero.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.mail.runtime.lang.MathUtils;
import com.belvovio.comparison.internal.core.engine.mail.runtime.reflection.BitMask;

class BlockEncoder {
    protected BlockState blockState;
    protected int limit;
    protected int position;
    /**
     * Zero when idle; finish and the tag setters set it to 5, and reset sets it to 10.
     */
    protected byte phase;
    protected boolean finished;

    public BlockEncoder(BlockState blockState, char[] source, int limit) {
        this.limit = limit;
        this.blockState = blockState;
        this.blockState.text = source;
        int capacity = 64;
        this.blockState.entries = (BlockState.Entry[]) ArrayUtils.toJava(ArrayUtils.newArray(BitMask.typeOf(BlockState.Entry.class), capacity));
    }
    final void emitOffset(int newPosition) {
        // Records a skip only: position 10 and newPosition 25 store a span of 15.
        blockState.entries[blockState.writeCursor.index++].set(0, 0, 0, newPosition - position, 0);
        position = newPosition;
    }
    public final void emitCopy(long flags, int start, int length, int payload) {
        emitEntry(3221225472L, flags, 16777216L, start, length, payload);
    }

    final void emitEntry(long entryType, long flags, long length, int start, int end, int payload) {
        // The span is end minus start, and position moves to end whatever start was.
        blockState.entries[blockState.writeCursor.index++].set(entryType, flags, length, end - start, payload);
        position = end;
    }

    public void emitPair(long flags, int code, int length) {
        // The code argument serves as the end index, so the span runs from position to code, and
        // flags fills the length slot.
        emitEntry(
                1073741824L,
                0,
                flags,
                this.position,
                code,
                length);
    }

    public final void emitBlockEnd(long flags, int start, int length) {
        emitEntry(2147483648L, flags, 16777216L, start, length, 0);
    }

    public final void setInput(char[] source, int start) {
        if (source != blockState.text || start != blockState.writeCursor.offset) {
            blockState.text = source;
            if (start != blockState.writeCursor.offset) {
                // Moving all three counters by the difference keeps them in step; offset 10 and
                // start 14 shift each by 4.
                advanceBy(start - blockState.writeCursor.offset);
            }
        }
    }

    public final void finish() {
        phase = 5;
        finished = true;
        // The read cursor becomes a snapshot of the write cursor; setTag and setTagAndCount skip
        // this step.
        blockState.readCursor.copyFrom(blockState.writeCursor.snapshot());
    }

    private boolean growEntries(int count) {
        // Double the buffer while it is at most half the limit, otherwise grow straight to the limit.
        int maxCapacity;
        if (blockState.entries.length <= limit / 2) {
            // With 64 slots, limit 1000, index 64 and count 3 this picks 128; index plus count
            // wins when it is larger.
            maxCapacity = MathUtils.max(blockState.entries.length * 2, blockState.writeCursor.index + count);
        } else {
            maxCapacity = limit;
        }
        int remaining = maxCapacity - blockState.writeCursor.index;
        // Returns false, leaving the buffer untouched, when the new size still cannot hold count
        // more entries.
        if (remaining < count) {
            return false;
        }
        BlockState.Entry[] newBuffer = (BlockState.Entry[]) ArrayUtils.toJava(ArrayUtils.newArray(BitMask.typeOf(BlockState.Entry.class), maxCapacity));
        ArrayUtils.copy(ArrayUtils.fromJava(blockState.entries), 0, ArrayUtils.fromJava(newBuffer),
                0, blockState.writeCursor.index);

        blockState.entries = newBuffer;
        return true;
    }


    public byte setTag(byte tag) {
        blockState.tag = tag;
        phase = 5;
        finished = true;
        return tag;
    }

    public final byte setTagAndCount(byte tag, int count) {
        blockState.tag = tag;
        blockState.count = count;
        phase = 5;
        finished = true;
        return tag;
    }

    public final boolean ensureEntries(int needed) {
        if (blockState.writeCursor.index + needed > blockState.entries.length) {
            return growEntries(needed);
        }

        return true;
    }

    public final boolean reserveAt(int entriesNeeded, int position) {
        if (position != this.position) {
            // One slot is for the offset entry emitted below: reserving 2 at 30 with position 25
            // asks for 3, then stores a span of 5.
            entriesNeeded++;
        }

        if (blockState.writeCursor.index + entriesNeeded > blockState.entries.length) {
            if (!growEntries(entriesNeeded)) {
                return false;
            }
        }

        if (position != this.position) {
            emitOffset(position);
        }

        return true;
    }


    protected void advanceBy(int delta) {
        blockState.writeCursor.offset += delta;
        blockState.readCursor.index += delta;
        this.position += delta;
    }


    public void flush() {
        if ((phase & 0xff) > 0) {
            // Without an earlier finish, tag setter or reset, phase is 0 and nothing is cleared.
            blockState.clear();
            position = 0;
            finished = false;
            phase = 0;
        }

    }

    public final void reset(int isPreset) {
        blockState.tag = 2;
        phase = 10;
        // Position follows the offset, so the next span is measured from it.
        blockState.writeCursor.offset = isPreset;
        position = isPreset;
    }


    public final boolean hasPending() {
        return phase != 0 ? true : false;
    }

    public final BlockState getBlockState() {
        return blockState;
    }

    public final boolean isFinished() {
        return finished;
    }
}
