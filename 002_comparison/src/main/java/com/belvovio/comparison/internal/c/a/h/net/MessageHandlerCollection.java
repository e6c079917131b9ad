/*
 * Ordered chain of message handlers: invoke runs the first handler whose filters accept the
 * context, and a handler continues the chain by calling next with itself. One handler runs per
 * call; later ones run only if the running handler calls next.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ObjectModel.Collection;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.Iterator;

public class MessageHandlerCollection extends Collection<MessageHandler> {

    //-----------------------------------------------------------------------------------------------------------------
    protected void setItem(int index, MessageHandler item) {
        // The handler records this collection so its next calls resolve here.
        item.set(this);

        super.setItem(index, item);
    }

    public void insertItem(int index, MessageHandler item) {
        item.set(this);

        super.insertItem(index, item);
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void invoke(INetworkOperationContext context) {
        this.next(context, null);
    }

    public void next(INetworkOperationContext context, MessageHandler previous) {
        // The search starts after the previous handler; a previous handler no longer in the list
        // ends the chain without running anything.
        int start = 0;
        if (previous != null) {
            start = this.indexOfItem(previous);
            if (start == -1) {
                return;
            }
            ++start;
        }
        for (int i = start; i < this.size(); ++i) {
            MessageHandler current = this.get_Item(i);
            // A handler with no filters always matches; otherwise any single matching filter is
            // enough.
            boolean ok = current.getFilters().size() == 0;
            if (!ok) {
                Iterator iterator = current.getFilters().iterator();

                try {
                    while (iterator.hasNext()) {
                        MessageFilter filter = (MessageFilter) iterator.next();
                        if (filter.match(context)) {
                            ok = true;
                            break;
                        }
                    }
                } finally {
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

            // Example: handlers A (no filters), B (filter false), C (filter true): invoke runs A;
            // if A calls next, B is skipped and C runs, then the loop stops.
            if (ok) {
                current.invoke(context);
                break;
            }
        }
    }
}
