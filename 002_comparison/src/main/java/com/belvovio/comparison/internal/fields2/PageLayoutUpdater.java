/*
 * A one-shot action that rebuilds a document's page layout. By default the rebuild is forced;
 * otherwise it runs only when the document has no layout yet. Later perform calls do nothing.
 */
package com.belvovio.comparison.internal.fields2;

final class PageLayoutUpdater implements Action
{
    private Document2 document;
    private boolean done;
    private boolean forceUpdate;

    /**
     * Defaults to a forced update, so the layout is rebuilt even when one exists.
     */
    PageLayoutUpdater(Document2 startDocument)
    {
        this(startDocument, true);
    }

    PageLayoutUpdater(Document2 startDocument, boolean forceUpdate)
    {
        document = startDocument;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void perform() throws Exception
    {
        if (done)
            return;

        if (!document.hasPageLayout() || forceUpdate)
        {
            document.updatePageLayout();
        }

        // Reached only if the update did not throw, so a failure leaves the action able to run
        // again.
        done = true;
    }

    @Override
    public final Object getTypeKey()
    {
        return getClass();
    }
}
