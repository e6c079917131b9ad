/*
 * Holds the AddingNew event for a BindingList. When adding or removing a handler changes the
 * list's getAllowNew result, it raises a ListChanged reset through fireListChanged(0, -1).
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event;

/**
 * Occurs before an item is added to the list.
 */
class BindingList$1 extends Event {
    BindingList list;
    
    public void addHandler(AddingNewEventHandler value) {
        // getAllowNew can depend on AddingNew listeners, so it is read before and after the
        // change. The reset fires only when the value flips.
        boolean oldAllowNew = this.list.getAllowNew();
        this.invocationList.add(value);
        if (oldAllowNew != this.list.getAllowNew()) {
            this.list.fireListChanged(0, -1);
        }
    }
    
    public void removeHandler(AddingNewEventHandler value) {
        boolean oldAllowNew = this.list.getAllowNew();
        this.invocationList.remove(value);
        if (oldAllowNew != this.list.getAllowNew()) {
            this.list.fireListChanged(0, -1);
        }
    }
    
    @Override
    public boolean isEmpty() {
        return this.invocationList.isEmpty();
    }
    
    @Override
    public void remove(MulticastDelegate value) {
        // The generic add and remove paths cast to AddingNewEventHandler, so any other delegate
        // type throws ClassCastException.
        removeHandler((AddingNewEventHandler) value);
    }
    
    @Override
    public void add(MulticastDelegate value) {
        addHandler((AddingNewEventHandler) value);
    }
}
