/*
 * Points at one entry of an ItemStore by index and reads that entry's refs array, resolving a
 * ref's id to its ItemData through the store. acquire and release maintain the entry's refCount.
 * release hands the entry back to the store once the count reaches zero. A refCount of
 * Integer.MAX_VALUE is never changed by either method.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ext.lib.mail.runtime.helpers.ObjectComparer;
import com.belvovio.comparison.internal.enumsupport.GenericDelegate;

class ItemCursor extends GenericDelegate {
    ItemStore owner;
    /**
     * Position in owner.entries; release sets it to -1, after which the entry accessors would
     * index out of range.
     */
    int index;

    public ItemCursor() {
    }

    ItemCursor(ItemStore owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    final ItemRef createElement() {
        // Builds an ItemRef from the byte 4 and this cursor's index.
        ItemRef at = new ItemRef((byte) 4, this.index);
        return at;
    }

    final int getIndex() {
        return this.index;
    }

    final int getElementCount() {
        return this.owner.entries[this.index].refs.length;
    }

    final ItemRef getElement(int index) {
        return this.owner.entries[this.index].refs[index];
    }

    final ItemData getFile(int index) {
        // Takes the ref at the given position in this entry and asks the store for the data held
        // under that ref's id.
        return this.owner.getData(this.owner.entries[this.index].refs[index].getId());
    }

    final void acquire() {
        // An entry whose refCount is Integer.MAX_VALUE is left uncounted, so the increment never
        // passes the int maximum.
        if (this.owner.entries[this.index].refCount != Integer.MAX_VALUE) {
            this.owner.entries[this.index].refCount++;
        }
    }

    final void release() {
        if (this.owner.entries[this.index].refCount != Integer.MAX_VALUE) {
            this.owner.entries[this.index].refCount--;
            if (this.owner.entries[this.index].refCount == 0) {
                // copy() is taken before index is cleared below, so free receives a cursor still
                // pointing at the entry, e.g. index 3 with refCount 1 drops to 0 and free gets a
                // cursor at 3.
                this.owner.free(copy());
            }
        }
        // The cursor is cleared even when refCount was left alone, so release must be called at
        // most once per cursor.
        this.index = -1;
    }

    public void copyTo(ItemCursor dst) {
        dst.owner = this.owner;
        dst.index = this.index;
    }

    public ItemCursor copy() {
        ItemCursor tmp = new ItemCursor();
        copyTo(tmp);
        return tmp;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isSameAs(ItemCursor other) {
        return ObjectComparer.areEqual(other.owner, this.owner) && other.index == this.index;
    }

    public int hashCode() {
        int result = 1;
        int i = 31;
        // Combines index and owner's hash, so cursors that isSameAs finds equal also hash alike.
        return (31 * ((31 * result) + this.index)) + (this.owner == null ? 0 : this.owner.hashCode());
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (ObjectComparer.referenceEquals(this, other)) {
            return true;
        }
        if (other instanceof ItemCursor) {
            return isSameAs((ItemCursor) other);
        }
        return false;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((ItemCursor) dst);
    }
}
