/*
 * Base class for event sources. The constructor builds handlerChain, an event list whose
 * initializer installs a TaskCompletionHandler. That handler relays each onCompleted call, with
 * the same sender and arguments, to every listener the list holds, in iteration order.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.ported.net.system.delegates.EventList;

public abstract class Dispatcher {

    protected TaskCompletionHandler handler;
    public final EventList<TaskCompletionHandler> handlerChain;

    public Dispatcher(){
        handlerChain = new EventList<TaskCompletionHandler>() {
            {
                // Forwards each call to every registered handler.
                handler = new TaskCompletionHandler() {
                    @Override
                    public void onCompleted(Object sender, TaskEventArgs e) {
                        for (TaskCompletionHandler item : listeners) {
                            item.onCompleted(sender, e);
                        }
                    }
                };
            }
        };
    }
}
