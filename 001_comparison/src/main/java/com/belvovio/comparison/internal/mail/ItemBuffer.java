/*
 * Keeps a growable, count-tracked array of ItemRef values tied to one ItemStore. add grows the
 * backing array on demand. toArray hands out an array trimmed to the live entries and empties the
 * buffer. releaseAll gives each owned entry's id back to the store before emptying. copyTo and
 * copy are shallow, so a copy shares the owner and the backing array with its source.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ext.lib.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.ext.lib.mail.runtime.helpers.ObjectComparer;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.GenericDelegate;

import java.util.Arrays;

class ItemBuffer extends GenericDelegate {
    ItemStore owner;
    /**
     * Backing array; stays null until the first add, and only indices below count hold live
     * entries.
     */
    ItemRef[] elements;
    /**
     * Number of live entries; toArray and releaseAll reset it to zero but leave the backing array
     * in place, so later adds reuse its slots.
     */
    int count;

    public ItemBuffer() {
    }

    ItemBuffer(ItemStore owner) {
        this.owner = owner;
        this.elements = null;
        this.count = 0;
    }

    final int getCount() {
        return this.count;
    }

    final ItemRef getElement(int index) {
        return this.elements[index];
    }

    final void add(ItemRef item) {
        // The first add allocates four slots; when full, capacity doubles, e.g. the fifth add
        // finds count 4 equal to length 4, allocates 8 slots and copies the 4 existing entries
        // over.
        if (this.elements == null) {
            this.elements = (ItemRef[]) ArrayUtils.unwrap(ArrayUtils.createInstance(BitMask.typeOf(ItemRef.class), 4));
        } else if (this.count == this.elements.length) {
            ItemRef[] tmp = (ItemRef[]) ArrayUtils.unwrap(ArrayUtils.createInstance(BitMask.typeOf(ItemRef.class), this.count * 2));
            ArrayUtils.copy(ArrayUtils.wrap(this.elements), 0, ArrayUtils.wrap(tmp), 0, this.count);
            this.elements = tmp;
        }
        // Passes the slot at the current count to item.copyTo and then advances count, so entries
        // fill in insertion order.
        item.copyTo(this.elements[this.count++]);
    }

    final ItemRef[] toArray() {
        // An empty buffer yields null rather than a zero-length array, so callers must check for
        // null.
        if (this.count == 0) {
            return null;
        }
        ItemRef[] result = (ItemRef[]) ArrayUtils.unwrap(ArrayUtils.createInstance(BitMask.typeOf(ItemRef.class), this.count));
        ArrayUtils.copy(ArrayUtils.wrap(this.elements), 0, ArrayUtils.wrap(result), 0, this.count);
        // Resetting count empties the buffer for reuse; the result is a distinct array of exactly
        // count entries.
        this.count = 0;
        return result;
    }

    final void releaseAll() {
        for (int i = 0; i < this.count; i++) {
            // Only entries that report isOwned are given back to the store by id; the rest are
            // dropped when count is reset.
            if (this.elements[i].isOwned()) {
                this.owner.releaseItem(this.elements[i].getId());
            }
        }
        this.count = 0;
    }

    /**
     * Shallow: dst ends up with this buffer's owner and backing array, so writes into shared slots
     * are seen through both.
     */
    public void copyTo(ItemBuffer dst) {
        dst.owner = this.owner;
        dst.elements = this.elements;
        dst.count = this.count;
    }

    public ItemBuffer copy() {
        ItemBuffer tmp = new ItemBuffer();
        copyTo(tmp);
        return tmp;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isSameAs(ItemBuffer other) {
        return ObjectComparer.areEqual(other.owner, this.owner) && ObjectComparer.areEqual(other.elements, this.elements) && other.count == this.count;
    }

    public int hashCode() {
        int result = 1;
        int i = 31;
        // Chains owner's hash, Arrays.hashCode over the whole backing array (including slots past
        // count) and count with the multiplier 31.
        return (31 * ((31 * ((31 * result) + (this.owner == null ? 0 : this.owner.hashCode()))) + Arrays.hashCode(this.elements))) + this.count;
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        // Identity gives true at once; any object that is not an ItemBuffer gives false; otherwise
        // owner, backing array and count must all match.
        if (ObjectComparer.referenceEquals(this, other)) {
            return true;
        }
        if (other instanceof ItemBuffer) {
            return isSameAs((ItemBuffer) other);
        }
        return false;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        // Throws ClassCastException when dst is not an ItemBuffer.
        copyTo((ItemBuffer) dst);
    }
}
