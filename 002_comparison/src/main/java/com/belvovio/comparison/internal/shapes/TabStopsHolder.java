/*
 * Holds a text frame's tab-stop array and tab-stop indexes. After either setter it tells its owner
 * that the format changed, but only when the owner is a ChangeNotifier.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ItemPart;
import com.belvovio.comparison.internal.engine.office.shapes.system.lang.Optional;
import com.belvovio.comparison.internal.engine.office.shapes.system.runtime.BitOps;

class TabStopsHolder extends AbstractLockHolder
{
    private ItemPart[] tabStopArray;
    private Optional<Integer> tabStopIndexes;
    private FormatOwner owner;

    TabStopsHolder(final FormatOwner owner) {
        this.tabStopIndexes = new Optional<Integer>();
        this.owner = owner;
    }

    public final void setTabStopArray(final ItemPart[] value) {
        this.tabStopArray = value;
        this.notifyOwner();
    }

    public final Optional<Integer> getTabStopIndexes() {
        return this.tabStopIndexes;
    }

    public final void setTabStopIndexes(final Optional<Integer> value) {
        // Copies into the existing Optional instead of replacing it, so a reference obtained
        // earlier from getTabStopIndexes sees the new value.
        this.tabStopIndexes.copyFrom(value);
        this.notifyOwner();
    }

    private void notifyOwner() {
        if (BitOps.isInstance(this.owner, ChangeNotifier.class)) {
            ((ChangeNotifier)this.owner).getNotifier().notifyChanged();
        }
    }
}
