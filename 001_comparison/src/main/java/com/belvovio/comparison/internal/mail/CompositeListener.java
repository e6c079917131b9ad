/*
 * Forwards each dispatch call to every listener in the owning group's items, in that list's order,
 * with the same sender and text run.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Combines multiple listeners to dispatch events.
 */
class CompositeListener extends ListenerBase
{
    /**
     * Read on each call, so the listeners that run are whatever the group holds at that moment.
     */
    final ListenerGroup owner;

    CompositeListener(ListenerGroup owner)
    {
        this.owner = owner;
    }

    @Override
    public void dispatch(Object sender, TextRun2 e)
    {
        for (ListenerBase listener : this.owner.items)
        {
            listener.dispatch(sender, e);
        }
    }
}
