/*
 * Broadcasts one event to every ObjectListener in the owner's handlers collection, in its
 * iteration order. Each handler receives the same sender and arguments, and handlers are read from
 * the owner at call time rather than copied in.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.runtime.system.EventArgs;
import com.belvovio.comparison.internal.core.engine.imaging.runtime.system.ObjectListener;

class ObjectListenerForwarder extends ObjectListener {
    final ObjectListenerOwner owner;

    ObjectListenerForwarder(ObjectListenerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, EventArgs arg) {
        for (ObjectListener handler : owner.handlers) {
            handler.invoke(sender, arg);
        }
    }
}
