/*
 * Builds content in an ItemStore through a stack of slots, one per open element, where each slot
 * whose kind is not a root kind owns a chunk linked after the last chunk opened. Operations gather
 * in the shared ops buffer, and syncSlot moves them into the top slot and its chunk before the
 * stack changes; upToDate records whether that move has happened. A slot pushed as contiguous sits
 * above the stack at index slotCount with pending set, so the current top is slotCount when
 * pending and slotCount - 1 otherwise. Primitive writes go through a pending end-marker slot,
 * releasing a slot closes its chunk, and beginDocument resets the stack to a root slot holding the
 * root chunk.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.core.formats.mail.system.lang.ObjectHelper;
import com.belvovio.comparison.internal.core.formats.mail.system.lang.StringComparers;
import com.belvovio.comparison.internal.core.formats.mail.system.lang.StringHelper;
import com.belvovio.comparison.internal.core.formats.mail.system.types.BitMask;
import com.belvovio.comparison.internal.core.formats.mail.system.types.TypeFactory;

import java.util.Arrays;

abstract class ChunkWriter extends Pausable {
    /**
     * Holds the operations gathered for the current top slot until syncSlot hands them over and
     * clears it; the constructor replaces this initializer with a buffer bound to builder.
     */
    OperationBuffer ops = new OperationBuffer();
    OperationBuffer auxOps = new OperationBuffer();
    ItemStore builder;
    /**
     * Slot stack. Index 0 is the root slot set by reset, and pushSlot reuses entries at or above
     * slotCount after resetting their fields.
     */
    Slot[] slots;
    /**
     * Number of committed slots; a pending slot, when present, sits at this index rather than
     * below it.
     */
    int slotCount;
    boolean closed;
    /**
     * Maps strings to refs for internString, holds at most 100 entries and is emptied by reset.
     */
    private final Dictionary2<String, ItemRef> cache;
    /**
     * Index of the most recently opened chunk still in use; pushSlot links each new chunk after
     * it, and releaseSlot moves it back when that chunk closes.
     */
    int lastChunk;
    ItemBuffer lookup = new ItemBuffer();
    boolean dirty;
    private boolean marked;
    /**
     * Set to false by pushSlot and back to true by syncSlot once ops has been moved into the top
     * slot.
     */
    boolean upToDate;
    /**
     * True while a contiguous slot sits at index slotCount above the committed stack.
     */
    boolean pending;

    protected ChunkWriter() {
        this.builder = new ItemStore();
        // Initial capacity of 16 slots; pushSlot grows the array when it fills.
        this.slots = (Slot[]) ArrayUtils.unwrap(ArrayUtils.createInstance(BitMask.typeOf(Slot.class), 16));
        this.ops = new OperationBuffer(this.builder);
        this.auxOps = new OperationBuffer(this.builder);
        this.lookup = new ItemBuffer(this.builder);
        this.cache = new Dictionary2<>(StringComparers.getDefault());
    }

    final void writeInt(int i) {
        // ensureTop first makes sure a pending end-marker slot (kind 30) is on top. The sync then
        // stores the ops gathered for that slot, which happens once per marker because upToDate
        // stays true for later writes into it.
        ensureTop();
        if (!this.upToDate) {
            syncSlot(this.slotCount);
        }
        this.builder.putInt(i);
    }

    final void writeLong(int i) {
        ensureTop();
        if (!this.upToDate) {
            syncSlot(this.slotCount);
        }
        this.builder.putLong(i);
    }

    /**
     * count chars starting at offset are handed to putChars as given.
     */
    final void writeChars(char[] v, int offset, int count) {
        ensureTop();
        if (!this.upToDate) {
            syncSlot(this.slotCount);
        }
        this.builder.putChars(v, offset, count);
    }

    final void writeShort(int s) {
        ensureTop();
        if (!this.upToDate) {
            syncSlot(this.slotCount);
        }
        this.builder.putShort(s);
    }

    final void writeByte(int b) {
        ensureTop();
        if (!this.upToDate) {
            syncSlot(this.slotCount);
        }
        this.builder.putByte(b);
    }

    /**
     * Closes every slot above the root through flushTop, which also releases any pending slot,
     * then closes the root chunk with the same flag change that releaseSlot applies.
     */
    final void finish() {
        while (this.slotCount > 1) {
            flushTop();
        }
        // The root chunk ends at the current write position.
        this.builder.chunks[this.slots[0].chunk].end = this.builder.getPosition();
        // clear bit 0 and set bit 2 of the root chunk's flags
        ItemStore.ChunkInfo[] chunkInfos = this.builder.chunks;
        int i = this.slots[0].chunk;
        chunkInfos[i].flags = (byte) (chunkInfos[i].flags & 254);
        ItemStore.ChunkInfo[] chunkInfos2 = this.builder.chunks;
        int i2 = this.slots[0].chunk;
        chunkInfos2[i2].flags = (byte) (chunkInfos2[i2].flags | 4);
        setMarked(true);
    }

    /**
     * Syncs the top (the pending slot if there is one), releases a pending slot, then pops the top
     * committed slot, so one call can close two slots.
     */
    final void flushTop() {
        if (!this.upToDate) {
            syncSlot(this.pending ? this.slotCount : this.slotCount - 1);
        }
        if (this.pending) {
            releaseSlot(this.slotCount);
        }
        popSlot();
    }

    /**
     * i counts down from the top committed slot: with slotCount 5, i = 0 removes index 4, and i =
     * 1 removes index 3 and moves the old index 4 down.
     */
    final void dropFrom(int i) {
        if (!this.upToDate) {
            syncSlot(this.pending ? this.slotCount : this.slotCount - 1);
        }
        if (this.pending) {
            releaseSlot(this.slotCount);
        }
        removeSlot((this.slotCount - 1) - i);
    }

    /**
     * Allocates and opens a chunk outside the slot stack; it is neither linked after lastChunk nor
     * pushed as a slot.
     */
    protected final Chunk beginBlock(byte type) {
        Chunk chunk = this.builder.allocate(type).toChunk();
        chunk.setStart(chunk.computeStart());
        chunk.open();
        return chunk;
    }

    /**
     * Moves the operations, keys and values gathered in ops into slot i, then, when that slot owns
     * a chunk, into the chunk as well.
     */
    private void syncSlot(int i) {
        Operation[][] holder = {this.slots[i].slotOps};
        TwoBitSet[] keysHolder = {this.slots[i].keys};
        ValueList[] valuesHolder = {this.slots[i].values};
        this.ops.takeState(holder, keysHolder, valuesHolder);
        this.slots[i].slotOps = holder[0];
        keysHolder[0].copyTo(this.slots[i].keys);
        valuesHolder[0].copyTo(this.slots[i].values);
        if (this.slots[i].chunk != 0) {
            ItemStore.ChunkInfo[] chunks = this.builder.chunks;
            int x = this.slots[i].chunk;
            int j = i - 1;
            // j ends at the nearest slot below i that owns a chunk, or at -1 if none does.
            while (j >= 0 && this.slots[j].chunk == 0) {
                j--;
            }
            // slots without their own chunk are merged into the chunk of this slot
            if (j + 1 < i) {
                // Example: with i = 3, slots[2].chunk = 0 and slots[1].chunk = 5, j becomes 1, so
                // slots 2 and 3 are appended with code -2 and the combined buffer becomes chunk
                // x's state.
                int k = j + 1;
                while (k <= i) {
                    this.ops.append(-2, this.slots[k].keys.copy(), this.slots[k].slotOps);
                    k++;
                }
                Operation[][] holder2 = {chunks[x].ops};
                TwoBitSet[] keysHolder2 = {chunks[x].keys};
                ValueList[] valuesHolder2 = {chunks[x].values};
                this.ops.takeState(holder2, keysHolder2, valuesHolder2);
                chunks[x].ops = holder2[0];
                keysHolder2[0].copyTo(chunks[x].keys);
                valuesHolder2[0].copyTo(chunks[x].values);
            } else {
                // Without merging, the chunk shares the slot's operation array, so each tracked
                // ref in it gets an extra reference, matching the release that releaseSlot
                // performs for the same refs.
                if (this.slots[i].slotOps != null) {
                    for (int j2 = 0; j2 < this.slots[i].slotOps.length; j2++) {
                        if (this.slots[i].slotOps[j2].getRef().isTracked()) {
                            this.builder.addRef(this.slots[i].slotOps[j2].getRef().copy());
                        }
                    }
                }
                this.slots[i].keys.copyTo(chunks[x].keys);
                this.slots[i].values.copyTo(chunks[x].values);
                chunks[x].ops = this.slots[i].slotOps;
            }
        }
        // ops is cleared so the next slot starts with an empty buffer.
        this.ops.clear();
        this.upToDate = true;
    }

    final ItemCursor resolveAttr(ItemRef ref) {
        return this.builder.getCursor(ref.copy());
    }

    final ItemData resolveRef(ItemRef ref) {
        return this.builder.getData(ref.copy());
    }

    final PartHandle getPart(int x) {
        return this.builder.getPart(x);
    }

    /**
     * Returns the writer to a single root slot: slot 0 gets kind 1 and the root chunk, which also
     * becomes lastChunk. The string cache is dropped so refs from an earlier run are not handed
     * out again.
     */
    private void reset() {
        this.slotCount = 0;
        this.ops.clear();
        this.auxOps.clear();
        this.closed = false;
        this.lookup.clear();
        this.dirty = false;
        this.cache.clear();
        this.lastChunk = this.builder.getRootChunk().getIndex();
        Slot[] current = this.slots;
        int i = this.slotCount;
        current[i].kind = 1;
        this.slots[i].chunk = this.builder.getRootChunk().getIndex();
        this.slotCount++;
        this.pending = false;
        this.upToDate = true;
        setMarked(false);
    }

    /**
     * Opens the document element (kind 3) as a committed slot above the root and returns the chunk
     * allocated for it.
     */
    final Chunk beginDocument() {
        reset();
        return openElement((byte) 3, false).getChunk();
    }

    /**
     * leaf is passed to pushSlot as contiguous. A leaf stays pending at index slotCount and is
     * released by the next structural call; any other element stays committed until flushTop or
     * dropFrom removes it.
     */
    final ColumnWidthCache openElement(byte type, boolean leaf) {
        if (!this.upToDate) {
            syncSlot(this.pending ? this.slotCount : this.slotCount - 1);
        }
        if (this.pending) {
            releaseSlot(this.slotCount);
        }
        return new ColumnWidthCache(this, pushSlot(type, leaf));
    }

    final ColumnWidthCache openElementWith(byte type, boolean leaf, PartHandle name, byte align) {
        if (!this.upToDate) {
            syncSlot(this.pending ? this.slotCount : this.slotCount - 1);
        }
        if (this.pending) {
            releaseSlot(this.slotCount);
        }
        int index = pushSlot(type, leaf);
        // Only the first use of a name registers it and queues op 10 with its id, which the next
        // sync stores in the new slot.
        if (!name.isRegistered()) {
            name.register();
            this.ops.add(10, name.getId());
        }
        this.slots[index].align = align;
        return new ColumnWidthCache(this, index);
    }

    /**
     * After syncing and releasing the pending slot, pending is false, so ensureTop always pushes a
     * fresh pending end marker.
     */
    final void endElement() {
        if (!this.upToDate) {
            syncSlot(this.pending ? this.slotCount : this.slotCount - 1);
        }
        if (this.pending) {
            releaseSlot(this.slotCount);
        }
        ensureTop();
    }

    /**
     * The old top index, now equal to slotCount, is the slot that gets released.
     */
    private void popSlot() {
        int i = this.slotCount;
        this.slotCount = i - 1;
        releaseSlot(i - 1);
    }

    /**
     * Shifts the slots above i down by one. With slotCount 5 and i = 3, one entry (index 4) is
     * copied to index 3.
     */
    private void removeSlot(int i) {
        releaseSlot(i);
        ArrayUtils.copy(ArrayUtils.wrap(this.slots), i + 1, ArrayUtils.wrap(this.slots), i, (this.slotCount - i) - 1);
        this.slotCount--;
    }

    /**
     * Reuses the pending slot when it already is an end marker, so consecutive writes share one
     * marker. Otherwise the top is synced, any pending slot is released and a new kind-30 slot is
     * pushed as pending.
     */
    private void ensureTop() {
        boolean isPending = this.pending;
        if (!isPending || !this.slots[this.slotCount].isEndMarker()) {
            if (!this.upToDate) {
                syncSlot(isPending ? this.slotCount : this.slotCount - 1);
            }
            if (this.pending) {
                releaseSlot(this.slotCount);
            }
            pushSlot((byte) 30, true);
        }
    }

    /**
     * Releases the tracked refs held by the slot's operations, then closes its chunk: the end is
     * set to the current position, flag bit 0 is cleared and bit 2 is set.
     */
    private void releaseSlot(int i) {
        if (this.slots[i].slotOps != null) {
            for (int j = 0; j < this.slots[i].slotOps.length; j++) {
                if (this.slots[i].slotOps[j].getRef().isTracked()) {
                    this.builder.release(this.slots[i].slotOps[j].getRef().copy());
                }
            }
            this.slots[i].slotOps = null;
        }
        if (this.slots[i].chunk != 0) {
            this.builder.chunks[this.slots[i].chunk].end = this.builder.getPosition();
            ItemStore.ChunkInfo[] chunkInfos = this.builder.chunks;
            int i2 = this.slots[i].chunk;
            chunkInfos[i2].flags = (byte) (chunkInfos[i2].flags & 254);
            ItemStore.ChunkInfo[] chunkInfos2 = this.builder.chunks;
            int i3 = this.slots[i].chunk;
            chunkInfos2[i3].flags = (byte) (chunkInfos2[i3].flags | 4);
            int i4 = this.slots[i].chunk;
            int i5 = this.lastChunk;
            // the last chunk falls back to the nearest earlier slot that owns a chunk
            if (i4 == i5) {
                // If no earlier slot owns a chunk, lastChunk keeps the released chunk's index.
                int j2 = i - 1;
                while (true) {
                    if (j2 >= 0) {
                        int i6 = this.slots[j2].chunk;
                        if (i6 != 0) {
                            this.lastChunk = i6;
                            break;
                        }
                        j2--;
                    } else {
                        break;
                    }
                }
            }
        }
        // pending is cleared whichever slot index was released.
        this.builder.flush();
        this.pending = false;
    }

    /**
     * Prepares the slot at index slotCount. A non-contiguous slot is committed by raising
     * slotCount, while a contiguous one stays above the stack as the pending slot; either way
     * upToDate becomes false, so the next call syncs ops into it.
     */
    private int pushSlot(byte type, boolean contiguous) {
        int i = this.slotCount;
        Slot[] current = this.slots;
        if (i == current.length) {
            // grow the slot stack
            int newLength = (2048 > current.length ? current.length * 2 : 4096);
            Slot[] newSlots = (Slot[]) ArrayUtils.unwrap(ArrayUtils.createInstance(BitMask.typeOf(Slot.class), newLength));
            ArrayUtils.copy(ArrayUtils.wrap(this.slots), 0, ArrayUtils.wrap(newSlots), 0, this.slotCount);
            this.slots = newSlots;
        }
        this.builder.flush();
        this.slots[i].kind = type;
        this.slots[i].flags = 0;
        this.slots[i].align = 0;
        this.slots[i].keys.clearAll();
        this.slots[i].values.clear();
        this.slots[i].slotOps = null;
        // Root kinds (0 and 31) get no chunk. Every other kind gets a new chunk flagged open with
        // bit 0, linked after lastChunk and made the new lastChunk.
        if (!this.slots[i].isRoot()) {
            Chunk chunk = this.builder.allocate(type).toChunk();
            ItemStore.ChunkInfo[] chunkInfos = this.builder.chunks;
            int d = chunk.getIndex();
            ItemStore.ChunkInfo info = chunkInfos[d];
            info.flags = (byte) (info.flags | 1);
            this.slots[i].chunk = chunk.getIndex();
            Chunk.link(this.builder, this.lastChunk, chunk.getIndex());
            this.lastChunk = chunk.getIndex();
        } else {
            this.slots[i].chunk = 0;
        }
        if (!contiguous) {
            this.slotCount++;
        }
        this.pending = contiguous;
        this.upToDate = false;
        return i;
    }

    /**
     * Empty text returns ItemRef.EMPTY without building a String.
     */
    final ItemRef internText(boolean isSimple, TextBuffer text) {
        if (text.length() == 0) {
            return ItemRef.EMPTY;
        }
        return internString(isSimple, text.toString());
    }

    /**
     * A null or empty string returns ItemRef.EMPTY. On a cache hit, a counted ref gets one more
     * reference before it is returned, so each caller holds its own count.
     */
    final ItemRef internString(boolean isSimple, String s) {
        ItemRef entry2 = new ItemRef();
        if (StringHelper.isNullOrEmpty(s)) {
            return ItemRef.EMPTY;
        }
        ItemRef[] holder = {entry2};
        boolean exists = this.cache.tryGetValue(s, holder);
        holder[0].copyTo(entry2);
        if (exists) {
            if (entry2.isCounted()) {
                this.builder.addRef(entry2.copy());
            }
            return entry2;
        }
        ItemData entry = findString(isSimple, s).acquire();
        entry.getRef().copyTo(entry2);
        // only the first 100 strings are cached
        if (this.cache.size() < 100) {
            // retain keeps the store entry alive for the cached copy. Once 100 entries are cached,
            // a 101st distinct string is still looked up and returned but is not cached.
            entry.retain();
            this.cache.addItem(s, entry2.copy());
        }
        return entry2;
    }

    /**
     * The reader for the new cursor comes back through reader[0], so the caller passes a
     * one-element array.
     */
    final ItemCursor openPart(boolean required, PositionCursor[] reader) {
        ItemCursor c = this.builder.createCursor(required).getCursor();
        reader[0] = new PositionCursor(this, c.getId());
        return c;
    }

    final ItemData findItem(boolean nullable, TextBuffer text) {
        return this.builder.findString(nullable, text.toString());
    }

    final ItemData findString(boolean required, String s) {
        return this.builder.findString(required, s);
    }

    /**
     * A substring is made only when the range is not the whole string: offset 0 with length
     * s.length() passes s itself.
     */
    final ItemData findSubstring(boolean required, String s, int offset, int length) {
        String value = s;
        if (offset != 0 || length != s.length()) {
            value = StringHelper.substring(s, offset, length);
        }
        return this.builder.findString(required, value);
    }

    final PartHandle openSection(boolean required, PartReader[] reader) {
        PartHandle s = this.builder.createPart(required).getHandle();
        reader[0] = new PartReader(this, s.getId());
        return s;
    }

    final void releaseStr(ItemRef entry) {
        this.builder.release(entry.copy());
    }

    /**
     * Points at the pending slot when there is one, otherwise at the top committed slot; lastRef
     * always uses the top committed slot.
     */
    final ColumnWidthCache currentRef() {
        return new ColumnWidthCache(this, this.pending ? this.slotCount : this.slotCount - 1);
    }

    final ColumnWidthCache lastRef() {
        return new ColumnWidthCache(this, this.slotCount - 1);
    }

    protected final boolean isMarked() {
        return this.marked;
    }

    protected final void setMarked(boolean value) {
        this.marked = value;
    }

    final ItemStore getBuilder() {
        return this.builder;
    }

    /**
     * One stack entry: the element kind, flags, align, the owned chunk index (0 when there is
     * none), and the keys, values and operations that syncSlot moves in from ops.
     */
    static class Slot extends GenericDelegate {
        byte kind;
        short flags;
        byte align;
        int chunk;
        TwoBitSet keys = new TwoBitSet();
        ValueList values = new ValueList();
        Operation[] slotOps;

        static {
            // Registers with BitMask a factory that creates a new Slot for each request.
            BitMask.register(Slot.class, new TypeFactory() {
                public Slot createSlot() {
                    Slot s = new Slot();
                    return s;
                }

                @Override
                public Object create() {
                    return createSlot();
                }
            });
        }

        public Slot() {
        }

        final boolean isEndMarker() {
            return this.kind == 30;
        }

        final boolean isRoot() {
            // Kinds 31 and 0 count as root, and pushSlot gives such slots no chunk.
            if (this.kind == 31) {
                return true;
            }
            return this.kind == 0;
        }

        /**
         * keys and values are copied into the target's own instances, but slotOps is shared by
         * reference.
         */
        public void copyTo(Slot other) {
            other.kind = this.kind;
            other.flags = this.flags;
            other.align = this.align;
            other.chunk = this.chunk;
            this.keys.copyTo(other.keys);
            this.values.copyTo(other.values);
            other.slotOps = this.slotOps;
        }

        public Slot copy() {
            Slot result = new Slot();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameAs(Slot other) {
            return other.kind == this.kind && other.flags == this.flags && other.align == this.align && other.chunk == this.chunk && ObjectHelper.areEqual(other.keys, this.keys) && ObjectHelper.areEqual(other.values, this.values) && ObjectHelper.areEqual(other.slotOps, this.slotOps);
        }

        @Override
        public int hashCode() {
            TwoBitSet twoBitSet = this.keys;
            // Combines the same fields that sameAs compares, using factor 31.
            int hashCode = 31 * (31 * (31 * (31 * (31 * (31 * 1 + (twoBitSet == null ? 0 : twoBitSet.hashCode())) + this.chunk) + Arrays.hashCode(this.slotOps)) + (this.values == null ? 0 : this.values.hashCode())) + this.align) + this.flags;
            return (31 * hashCode) + this.kind;
        }

        @Override
        public boolean equals(Object obj) {
            // With assertions enabled a null argument fails here; without them, the next check
            // returns false.
            assert obj != null;
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof Slot)) {
                return false;
            }
            return sameAs((Slot) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object r1) {
            copyTo((Slot) r1);
        }
    }
}
