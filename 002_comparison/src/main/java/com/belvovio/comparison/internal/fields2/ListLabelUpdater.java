/*
 * A one-shot action that asks a document to refresh its list labels. Later perform calls do
 * nothing.
 */
package com.belvovio.comparison.internal.fields2;

final class ListLabelUpdater implements Action
{
    private Document2 document;
    private boolean done;

    ListLabelUpdater(Document2 start)
    {
        document = start;
    }

    @Override
    public final void perform() throws Exception
    {
        if (done)
            return;
        document.updateListLabels();
        // Set after the update returns, so an exception leaves the action able to run again.
        done = true;
    }

    @Override
    public final Object getTypeKey()
    {
        return getClass();
    }
}
