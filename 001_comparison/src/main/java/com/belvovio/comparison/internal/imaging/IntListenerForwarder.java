/*
 * Relays one invoke call to every IntAction in the owner's handlers collection, in its iteration
 * order, passing each the same index.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.runtime.imaging3.IntAction;

class IntListenerForwarder extends IntAction {
    final IntListenerOwner owner;

    IntListenerForwarder(IntListenerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(int index) {
        for (IntAction handler : owner.handlers) {
            handler.invoke(index);
        }
    }
}
