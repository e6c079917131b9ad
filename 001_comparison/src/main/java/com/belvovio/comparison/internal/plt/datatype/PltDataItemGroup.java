/*
 * Gives each subclass an ItemList of PltDataItemBase entries, which starts empty, and a boolean
 * flag that starts false.
 */
package com.belvovio.comparison.internal.plt.datatype;

import com.belvovio.comparison.internal.collections3.ItemList;

public abstract class PltDataItemGroup extends PltDataRoot {

    private final ItemList<PltDataItemBase> entries;
    private boolean flag;

    protected PltDataItemGroup() {
        entries = new ItemList<>();
        setFlag(false);
    }

    /**
     * Final, so the constructor's call always runs this body and never a subclass override.
     */
    protected final void setFlag(boolean value) {
        flag = value;
    }
}
