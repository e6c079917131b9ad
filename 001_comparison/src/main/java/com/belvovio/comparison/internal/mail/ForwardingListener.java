/*
 * Passes each invoke call on to every listener in the owner's items, in iteration order, with the
 * same sender and event.
 */
package com.belvovio.comparison.internal.mail;

class ForwardingListener extends ChangeListener {
    final NodeTreeListeners owner;

    ForwardingListener(NodeTreeListeners owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, ChangeEvent e) {
        for (ChangeListener item : owner.items)
            item.invoke(sender, e);
    }
}
