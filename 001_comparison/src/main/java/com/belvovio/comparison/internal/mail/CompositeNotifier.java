/*
 * Forwards each invoke call to every handler in the owning group's items, in that list's order,
 * with the same sender and arguments.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Combines multiple handlers to dispatch events.
 */
class CompositeNotifier extends ValueHandler
{
    /**
     * Read on each call, so the handlers that run are whatever the group holds at that moment.
     */
    final NotifierGroup owner;

    CompositeNotifier(NotifierGroup owner)
    {
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, ValueArgs e)
    {
        for (ValueHandler n : this.owner.items)
        {
            n.invoke(sender, e);
        }
    }
}
