/*
 * Holds the listener list for the owning collection's changed event; constructing it stores the
 * owner and sets the owner's onChanged handler to a FanOutListener over this list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

class ChangedEventHolder extends DelegateList<ExecutableDelegate<PartChangeArgs>> {
    final ObservableFieldCollection owner;

    ChangedEventHolder(ObservableFieldCollection owner) {
        super();

        this.owner = owner;
        this.owner.onChanged = new FanOutListener(this);
    }
}
