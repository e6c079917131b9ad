package com.belvovio.comparison.internal.c.a.pd;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Abstract class with a list of delegates registered as event handlers.
 */
public abstract class PdfEvent<T extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Delegate> {
    /**
     * Handlers are kept in the order added. The same handler added twice is stored twice.
     */
    protected final List<T> delegates = new ArrayList<T>();
    final public void add(T handler) {
        delegates.add(handler);
    }

    /**
     * Gets a value indicating whether list of event handlers is empty. In this case, an
     * event handler for the event will never be called.
     *
     * @return <b>true</b> if list of event handlers is empty; otherwise, <b>false</b>.
     */
    public boolean isEmpty() {
        return delegates.isEmpty();
    }
}
