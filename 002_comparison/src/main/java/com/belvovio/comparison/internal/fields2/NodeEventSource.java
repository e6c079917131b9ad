package com.belvovio.comparison.internal.fields2;

/**
 * Base class which is capable of generating custom events via the document's render listener.
 
 */
abstract class NodeEventSource
{
    private Document2 owner;

    /**
     * Creates a new instance with the specified owner.
     
     * @param owner The document whose render listener receives the events.
     */
    protected NodeEventSource(Document2 owner)
    {
        this.owner = owner;
    }

    /**
     * Generates an event via the document's render listener if one was set.
     
     * @param category The event category.
     * @param eventMessage A text specifying the event message.
     */
    final void notify(int category, String eventMessage)
    {
        // Events are dropped when the owner has no render listener; the owner itself must not be
        // null.
        if (owner.getRenderListener() != null)
        {
            owner.getRenderListener().log(new ReportEvent(category, getKind(), eventMessage));
        }
    }

    /**
     * Kind code attached to every event this source reports.
     */
    protected abstract int getKind();
}
