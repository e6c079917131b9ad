/*
 * Starts folder monitoring. It loads the folder list into the connection, or reuses the cached
 * list and wakes the connection's reader event. It then parses headers for the connection tag and
 * runs the connection. A RuntimeException from the connection fails this task and goes to the
 * error handler, wrapped with the tag and the current folder info.
 */
package com.belvovio.comparison.internal.mail;

class ImapConnectTask extends BaseFetchTask
{
    private ImapConnection connection;
    private ErrorCallback errorHandler;
    private ItemList2 cachedFolder;

    @Override
    public int getTimeoutMillis()
    {
        return 86400 * 1000;
    }

    @Override
    void execute()
    {
        connection.setFolderInfo(loadFolder());
        if (cachedFolder != null)
        {
            connection.getReader().signal();
        }

        new HeaderParser(this, connection.getTag()).runTask();
        try
        {
            connection.runTask();
        }
        catch (RuntimeException exception)
        {
            fail(exception);

            ComparisonException2 error = new ComparisonException2(connection.getTag(), exception, connection.getFolderInfo());
            errorHandler.onError(this, error);
        }
    }

    private ItemList2 loadFolder()
    {
        if (cachedFolder != null)
        {
            return cachedFolder;
        }

        new HeaderParser( this, connection.getTag()).runTask();

        ResultFilter filter = new ResultFilter(this, null, 0L, false, null, true);
        filter.runTask();

        return (ItemList2) filter.getResult();
    }

}
