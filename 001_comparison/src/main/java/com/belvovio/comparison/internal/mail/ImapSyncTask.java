/*
 * Loops until stopped or canceled and wakes each time the connection's reader event is signalled.
 * Each pass parses headers for the connection tag, fetches the current folder list through
 * ResultFilter, and compares it by label with the list stored on the connection. Labels found only
 * in the stored list count as removed, and labels found only in the new list count as added. The
 * new list then replaces the stored one, and the listener is called only when something changed.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class ImapSyncTask extends BaseFetchTask
{
    private ImapConnection syncConnection;

    @Override
    public int getTimeoutMillis()
    {
        return 86400 * 1000;
    }

    @Override
    void execute()
    {
        while (!this.isStopped() && !this.isCanceled())
        {
            // Wait for the connection to signal, then re-arm the event
            syncConnection.getReader().waitOne();
            syncConnection.getReader().reset();

            new HeaderParser( this, syncConnection.getTag()).runTask();

            ResultFilter filter = new ResultFilter(
                    this, null, 0L, false, null, true
            );

            filter.runTask();
            ItemList2 latest = (ItemList2) filter.getResult();
            // The list stored by the previous pass, or by ImapConnectTask before the first signal.
            Iterable previous = syncConnection.getFolderInfo();
            String tag = syncConnection.getTag();
            // For example, stored labels {A, B} and latest {B, C} give removed [A] and added [C];
            // B is not reported, even if its other fields changed.
            Dictionary2 previousByName = new Dictionary2();
            Dictionary2 latestByName = new Dictionary2();
            EmptyList added = new EmptyList();
            EmptyList removed = new EmptyList();

            for (RevisionItem item : (Iterable<RevisionItem>) previous)
            {
                previousByName.addItem(item.getLabel(), item);
            }

            for (RevisionItem item : latest)
            {
                latestByName.addItem(item.getLabel(), item);
            }

            // Items that are no longer listed count as removed, new ones as added
            for (RevisionItem item : (Iterable<RevisionItem>)previous)
            {
                if (!latestByName.containsKey(item.getLabel()))
                {
                    removed.addItem(item);
                }
            }

            for (RevisionItem item : latest)
            {
                if (!previousByName.containsKey(item.getLabel()))
                {
                    added.addItem(item);
                }
            }

            final ChangeResult changes = new ChangeResult(
                    tag,
                    (RevisionItem[])added.toArray(new RevisionItem[0]),
                    (RevisionItem[])removed.toArray(new RevisionItem[0])
            );

            // The stored list is replaced before the listener is notified, so a listener that
            // reads getFolderInfo sees the new list.
            syncConnection.setFolderInfo(latest);
            try
            {
                // Exceptions from the listener are discarded, so a failing callback does not end
                // the monitoring loop.
                if (changes.getRemovedItems().length > 0 || changes.getAddedItems().length > 0)
                {
                    syncConnection.getListener().onResult(this, changes);
                }
            }
            catch (RuntimeException exception) {}
        }
    }
}
