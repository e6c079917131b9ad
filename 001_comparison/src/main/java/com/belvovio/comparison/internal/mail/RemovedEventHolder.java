/*
 * Holds the listener list for the owning collection's removed event; constructing it sets the
 * owner's onRemoved handler to a NumericTypeFilter over this list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

class RemovedEventHolder extends DelegateList<ExecutableDelegate<FileHandleHolder>> {
    final ObservableFieldCollection owner;

    RemovedEventHolder(ObservableFieldCollection owner) {
        super();

        this.owner = owner;
        this.owner.onRemoved = new NumericTypeFilter(this);
    }
}
