/*
 * Step in a handler chain: its filters decide whether MessageHandlerCollection runs it, and next
 * hands the context on to the later handlers of the collection that owns it. The owning collection
 * is attached through set when the handler is placed in it.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ObjectModel.Collection;

public abstract class MessageHandler {

    private MessageHandlerCollection messageHandlers;

    private Collection<MessageFilter> filters;

    //-----------------------------------------------------------------------------------------------------------------
    protected MessageHandler() {
        this.setFilters(new Collection<MessageFilter>());
    }

    //-----------------------------------------------------------------------------------------------------------------
    public Collection<MessageFilter> getFilters() {
        return filters;
    }

    private void setFilters(Collection<MessageFilter> value) {
        this.filters = value;
    }

    //-----------------------------------------------------------------------------------------------------------------
    protected void next(INetworkOperationContext context) {
        // Requires set to have been called first; a handler never placed in a collection has no
        // chain to continue.
        this.messageHandlers.next(context, this);
    }

    public abstract void invoke(INetworkOperationContext context);

    public void set(MessageHandlerCollection messageHandlers) {
        this.messageHandlers = messageHandlers;
    }
}
