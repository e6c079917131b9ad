package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 * Provides data for the AddingNew event.
 */
public class AddingNewEventArgs extends EventArgs {
    /**
     * Defaults to null; the class declares no other state and no accessor for it.
     */
    private Object value = null;
}
