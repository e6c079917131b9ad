/*
 * Builds one expanded group-shape record on first use and exposes three of its sub-records as
 * locks. apply() then drops any of those that hold nothing and appends the group, once, to the
 * placeholder container of the owning scope. The applied flag is what keeps a second apply() from
 * appending the same record again.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.RecordContainer;

class LockBinding {
    private final PlaceholderScope owner;
    private com.belvovio.comparison.internal.core.api.shapes.records.GroupShape lockItem;
    private boolean applied;

    public LockBinding(PlaceholderScope owner) {
        this.owner = owner;
    }

    final PlaceholderScope getOwner() {
        return owner;
    }

    final com.belvovio.comparison.internal.core.api.shapes.records.GroupShape getLockItem() {
        // The record is created lazily, so every getter below works on the same instance, and
        // calling any lock getter creates it.
        if (lockItem == null) {
            lockItem = new com.belvovio.comparison.internal.core.api.shapes.records.GroupShape();
            lockItem.setExpanded(true);
        }
        return lockItem;
    }

    final com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom getFirstLock() {
        return getLockItem().getColorScheme();
    }

    final com.belvovio.comparison.internal.ppt.records.EffectState getSecondLock() {
        return getLockItem().getEffectState();
    }

    final com.belvovio.comparison.internal.ppt.records.TextContext getThirdLock() {
        return getLockItem().getTextContext();
    }

    final RecordContainer getContainer() {
        return getOwner().getPlaceholder();
    }

    protected final boolean isApplied() {
        return applied;
    }

    /**
     * Resetting this to false lets the next apply() append the group a second time.
     */
    protected final void setApplied(boolean applied) {
        this.applied = applied;
    }

    void apply() {

        if (!isApplied()) {
            // Pruning runs before the add, so empty sub-records never reach the container.
            removeEmptyLocks();
            getContainer().getChildren().addItem(getLockItem());
            applied = true;
        }
    }

    private void removeEmptyLocks() {

        if (getFirstLock() != null && getFirstLock().getEntries().getCount() == 0)
            getLockItem().getChildren().removeItem(getFirstLock());

        if (getSecondLock() != null && getSecondLock().getEntries().getCount() == 0)
            getLockItem().getChildren().removeItem(getSecondLock());

        if (getThirdLock() != null && getThirdLock().getChildren().size() == 0)
            getLockItem().getChildren().removeItem(getThirdLock());
    }
}
