/*
 * Holds a short index starting at -1 for an owner and, when the stored value changes, refreshes
 * the owner's change tracker if the owner is a TrackedPropertyOwner.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class ShortProperty extends AbstractMarker {
    private short index;
    private PropertyOwner owner;

    public ShortProperty(PropertyOwner owner) {
        this.index = -1;
        this.owner = owner;
    }

    public final short getIndex() {
        return this.index;
    }

    public final void setIndex(short value) {
        // Only a value that ChecksumFormat.sameShort reports as different is stored and triggers a
        // refresh.
        if (!ChecksumFormat.sameShort(this.index, value)) {
            this.index = value;
            this.notifyOwner();
        }
    }

    private void notifyOwner() {
        if (BitOps.isInstance(this.owner, TrackedPropertyOwner.class)) {
            ((TrackedPropertyOwner)this.owner).getChangeTracker().refresh();
        }
    }
}
