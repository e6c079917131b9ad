package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.converters.messaging.email.system.collections.generic.KeyValuePair;

/**
 Class Reminders.
 
*/
public class Reminders {
    private boolean useDefault;
    private KeyValuePair<Integer, Integer>[] entries;

    /**
     Initializes a new instance of the Reminders class.
     
    */
    public Reminders() {
        entries = new KeyValuePair[0];
    }

    /**
     Sets a value indicating whether [use default].
     
    */
    public final void setUseDefault(boolean value) {
        useDefault = value;
    }
}
