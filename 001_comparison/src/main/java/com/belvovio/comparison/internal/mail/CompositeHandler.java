/*
 * Forwards each invoke call to every handler in the owning group's items, in that list's order,
 * with the same sender and arguments.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Combines multiple handlers to dispatch events.
 */
class CompositeHandler extends ItemHandler
{
    /**
     * Read on each call, so the handlers that run are whatever the group holds at that moment.
     */
    final HandlerGroup owner;

    CompositeHandler(HandlerGroup owner)
    {
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, ItemArgs e)
    {
        for (ItemHandler handler : this.owner.items)
        {
            handler.invoke(sender, e);
        }
    }
}
