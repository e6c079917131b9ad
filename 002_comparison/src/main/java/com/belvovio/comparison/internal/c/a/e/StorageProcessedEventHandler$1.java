/*
 * Async action that, when executed, calls the stored handler with the stored sender and event
 * data.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ex.AsyncAction;

class StorageProcessedEventHandler$1 extends AsyncAction
{
    Object sender;
    StorageProcessedEventArgs args;

    StorageProcessedEventHandler handler;

    @Override
    public void execute()
    {
        handler.invoke(this.sender, this.args);
    }
}
