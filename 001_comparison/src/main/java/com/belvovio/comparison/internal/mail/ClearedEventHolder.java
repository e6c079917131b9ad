/*
 * Holds the listener list for the owning collection's cleared event; constructing it sets the
 * owner's onCleared handler to a ClearedDispatcher over this list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

class ClearedEventHolder extends DelegateList<ExecutableDelegate> {
    final ObservableFieldCollection owner;

    ClearedEventHolder(ObservableFieldCollection owner) {
        super();

        this.owner = owner;
        this.owner.onCleared = new ClearedDispatcher(this);
    }
}
