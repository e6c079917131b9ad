/*
 * Holds an optional byte for an owner and refreshes the owner's change tracker when the value
 * actually changes, but only if the owner is a TrackedPropertyOwner.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.Optional;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class NullableByteProperty extends AbstractLockHolder {
    private Optional<Byte> optionalValue;
    private PropertyOwner owner;

    public NullableByteProperty(PropertyOwner owner) {
        this.optionalValue = new Optional<Byte>();
        this.owner = owner;
    }

    public final Optional<Byte> getOptionalValue() {
        // Returns the held Optional itself, which setOptionalValue updates in place.
        return this.optionalValue;
    }

    public final void setOptionalValue(Optional<Byte> value) {
        // Values are compared through their array forms, so setting an equal value neither copies
        // nor refreshes.
        if (!ChecksumFormat.sameArrays(this.optionalValue.toArray(), value.toArray())) {
            this.optionalValue.copyFrom(value);
            this.notifyOwner();
        }
    }

    private void notifyOwner() {
        if (BitOps.isInstance(this.owner, TrackedPropertyOwner.class)) {
            ((TrackedPropertyOwner)this.owner).getChangeTracker().refresh();
        }
    }
}
