package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event;

/**
 * Occurs when the list or an item in the list changes.
 */
class BindingList$2 extends Event<ListChangedEventHandler> {
    
}
