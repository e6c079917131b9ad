package com.belvovio.comparison.internal.html.ported.runtime.system.drawing.printing;

/**
 * Forwards an event to every handler of the owning list.
 */
class BroadcastHandler extends EventHandler {
    final HandlerList handlerList;

    BroadcastHandler(HandlerList handlerList) {
        this.handlerList = handlerList;
    }

    @Override
    public void invoke(Object sender, EventArgs args) {
        // Handlers run in list order on the calling thread, so an exception from one handler stops
        // the ones after it.
        for (EventHandler handler : handlerList.handlers) {
            handler.invoke(sender, args);
        }
    }
}
