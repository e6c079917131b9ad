/*
 * Passes each execute call on to every operation in the owner's items, in iteration order, with
 * the same sender and result.
 */
package com.belvovio.comparison.internal.mail;

class ForwardingHandler extends ContactOperation {
    final NodeTreeHandlers owner;

    ForwardingHandler(NodeTreeHandlers owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void execute(Object sender, ContactResult e) {
        for (ContactOperation item : owner.items)
            item.execute(sender, e);
    }
}
