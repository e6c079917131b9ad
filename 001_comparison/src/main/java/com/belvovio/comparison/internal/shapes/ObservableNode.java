/*
 * Base for nodes that expose first and last box offsets and carry a change notifier wired to a
 * holder of listeners.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.common.holder.Holder;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.ChangeListener;

abstract class ObservableNode {
    ChangeListener<ObservableNode> changeHandler;
    /**
     * The holder's initializer assigns changeHandler on the enclosing node while field
     * initializers run; invoke casts its argument, so anything but an ObservableNode throws
     * ClassCastException.
     */
    final Holder<ChangeListener<ObservableNode>> handlerHolder = new Holder<ChangeListener<ObservableNode>>() {
        {
            // changeHandler forwards each call to every handler registered in this holder
            changeHandler = new ChangeListener() {
                public void dispatch(ObservableNode sender) {
                    for (ChangeListener<ObservableNode> handler : handlers) {
                        if (handler != null) {
                            handler.invoke(sender);
                        }
                    }
                }

                @Override
                public void invoke(Object obj) {
                    dispatch((ObservableNode) obj);
                }
            };
        }
    };


    public abstract Offset getFirstBox();

    public abstract Offset getLastBox();
}
