/*
 * Action that passes a stored sender and event arguments to a stored handler when run; the
 * package-visible fields have to be assigned before run is called, or the handler call fails.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.threading.Action;

class EventHandlerBase$1 extends Action
{
    Object sender;
    EventArgs args;
    EventHandlerBase handler;
    
    @Override
    public void run() 
    {
        handler.invoke(sender, args);
    }
}
