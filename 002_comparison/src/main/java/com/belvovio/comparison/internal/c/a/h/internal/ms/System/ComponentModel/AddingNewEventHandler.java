package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.MulticastDelegate;

/**
 * Represents the method that handles the AddingNew event of a
 * BindingList(T) .
 */
public abstract class AddingNewEventHandler extends MulticastDelegate {
    /**
     * Represents the method that handles the AddingNew event of a
     * BindingList(T) .
     * @param sender The source of the event.
     * @param e A AddingNewEventArgs that contains the event data.
     */
    public abstract void invoke(Object sender, AddingNewEventArgs e);
}
