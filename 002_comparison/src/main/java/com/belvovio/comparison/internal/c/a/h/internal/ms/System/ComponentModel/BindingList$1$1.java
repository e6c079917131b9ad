/*
 * Dispatcher for the AddingNew event that calls each handler in the owning event's invocation
 * list, in list order, with the same sender and arguments.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import java.util.Iterator;

/**
 * Invokes every handler registered with the AddingNew event.
 */
class BindingList$1$1 extends AddingNewEventHandler {
    BindingList$1 event;

    @Override
    public void invoke(Object arg1, AddingNewEventArgs arg2) {
        Iterator iterator = this.event.invocationList.iterator();
        while (iterator.hasNext()) {
            ((AddingNewEventHandler) iterator.next()).invoke(arg1, arg2);
        }
    }
}
