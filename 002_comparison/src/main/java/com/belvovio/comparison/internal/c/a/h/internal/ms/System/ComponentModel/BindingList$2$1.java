package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import java.util.Iterator;

/**
 * Occurs when the list or an item in the list changes.
 */
class BindingList$2$1 extends ListChangedEventHandler {
    BindingList$2 event;
    
    @Override
    public void invoke(Object arg1, ListChangedEventArgs arg2) {
        // Calls every ListChanged handler in invocation-list order; an exception stops the rest.
        Iterator iterator = this.event.invocationList.iterator();
        while (iterator.hasNext()) {
            ((ListChangedEventHandler) iterator.next()).invoke(arg1, arg2);
        }
    }
}
