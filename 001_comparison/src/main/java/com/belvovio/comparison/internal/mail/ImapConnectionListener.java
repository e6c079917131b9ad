/*
 * A composite delegate that passes the same sender and argument to each delegate in
 * listenerHolder's items, in iteration order.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Iterator;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

class ImapConnectionListener extends ExecutableDelegate
{
    ConnectionListenerType listenerHolder;

    @Override
    public void execute(Object sender, EmptyToken arg)
    {
        for (Iterator iterator = this.listenerHolder.items.iterator(); iterator.hasNext();)
        {
            ExecutableDelegate listener = (ExecutableDelegate) iterator.next();
            // A listener that throws ends the loop, so later listeners are not called.
            listener.execute(sender, arg);
        }
    }
}
