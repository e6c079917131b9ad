/*
 * Stores one long value for a TextFormat owner and, on a real change, tells the owner's notifier.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class ObservableLongValue extends AbstractMarker {
    private long spacingValue = 4294967295L;
    private TextFormat owner;

    public ObservableLongValue(TextFormat owner) {
        this.owner = owner;
    }

    public final long getSpacingValue() {
        return this.spacingValue;
    }

    public final void setSpacingValue(long value) {
        // Values are compared by their base-10 text, so setting the same value again changes
        // nothing and sends no notice.
        if (!ChecksumFormat.areEqual(BitOps.formatInRadix(this.spacingValue, 10), BitOps.formatInRadix(value, 10))) {
            this.spacingValue = value;
            this.notifyOwner();
        }

    }

    private void notifyOwner() {
        // Owners that are not ChangeNotifier are not notified.
        if (BitOps.isInstanceOf(this.owner, ChangeNotifier.class)) {
            ((ChangeNotifier) this.owner).getNotifier().notifyChanged();
        }

    }
}
