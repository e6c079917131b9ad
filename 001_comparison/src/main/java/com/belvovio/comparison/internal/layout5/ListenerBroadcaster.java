/*
 * Forwards each change event, with its sender and ChangeArgs, to every listener in host.listeners
 * in list order; host must be assigned before the first event.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.ChangeListener;

class ListenerBroadcaster extends ChangeListener<ChangeArgs> {

    ListenerHost host;

    @Override
    public void onChange(Object sender, ChangeArgs arg) {
        for (ChangeListener<ChangeArgs> listener : host.listeners) {
            listener.onChange(sender, arg);
        }
    }
}
