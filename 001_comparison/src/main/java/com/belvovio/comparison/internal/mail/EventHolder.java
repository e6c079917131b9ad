/*
 * Holds the listener list for the owning collection's inserted event; constructing it sets the
 * owner's onInserted handler to a ListenerDispatcher over this list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

class EventHolder extends DelegateList<ExecutableDelegate> {
    final ObservableFieldCollection owner;

    EventHolder(ObservableFieldCollection owner) {
        super();

        this.owner = owner;
        this.owner.onInserted = new ListenerDispatcher(this);
    }
}
