/*
 * Event handler that passes each item-moved event to its storage, which raises it again with
 * itself as sender.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * The storage field must be set before invoke is called, because invoke calls storage without a
 * null check.
 */
class ItemMovedRelay extends ItemMovedEventHandler {
    PersonalStorage storage;

    @Override
    public void invoke(Object sender, ItemMovedEventArgs e) {
        storage.forwardItemMoved(sender, e);
    }
}
