/*
 * Async action that, when executed, calls the stored handler with the stored sender and event
 * data.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ex.AsyncAction;

class SyntaxValidatingEventHandler$1 extends AsyncAction
{
    Object sender;
    SyntaxValidatingEventArgs args;

    SyntaxValidatingEventHandler handler;

    @Override
    public void execute()
    {
        handler.invoke(sender, args);
    }
}
