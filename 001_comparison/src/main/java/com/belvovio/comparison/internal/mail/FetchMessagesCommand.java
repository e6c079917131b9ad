/*
 * Fetches a set of messages named either by index or by unique id. sendRequest first maps each key
 * to an index and id pair, using the session's cached id listing or, when none is cached, a
 * freshly run UidlCommand. It then fetches either one by one on the current session or in parallel
 * over extra connections borrowed from the session's context. In the parallel path a list of free
 * connection sequence numbers, locked on itself, and a reset event that each completion sets keep
 * the dispatcher and the callbacks in step. Fetched messages go into lists registered through
 * prepareResults.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.compat.AsyncCallback;
import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.core.api.mail.compat.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.core.api.mail.compat.io.ByteStream;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.core.api.mail.system.threading.Callback;
import com.belvovio.comparison.internal.core.api.mail.system.threading.ResetEvent;
import com.belvovio.comparison.internal.core.api.mail.system.threading.ResourceScope;

/**
 * Fetches multiple messages.
 */
class FetchMessagesCommand extends ImapCommandBase {
    private  ContextInfo session; // Re-used for each command in the parallel fetching.
    /**
     * Only one key list is used, and numeric keys win when both are set.
     */
    private  EmptyList<Integer> numericKeys;
    private  EmptyList<String> stringKeys;
    /**
     * Maps each resolved message index to its id; keys missing from the listing are simply left
     * out, with no error.
     */
    private  Dictionary2<Integer, String> resolved = new Dictionary2<Integer,String>();

    @Override
    void sendRequest()
    {
        final EmptyList keys = numericKeys != null ? numericKeys : stringKeys;
        // A missing or empty key list returns before the session is touched.
        if (keys == null || keys.size() == 0)
        {
            // Nothing to fetch.
            return;
        }

        // Kept in the field because fetchInParallel reads it.
        session = getSession();

        MailConnection connection = (MailConnection) session.getContext();
        // Id support must be reported as true; null counts as off and throws.
        if (connection.isUidlEnabled() == null || !connection.isUidlEnabled())
        {
            throw new ErrorCodeException("Operation failed.");
        }

        // A null listing means none is cached, so UidlCommand is run and waited on to get one.
        Iterable<NamedEntry> entries = UidlMap.toKeyValueList(session.getUidlSource());
        if (entries == null)
        {
            UidlCommand command = new UidlCommand(this);
            command.runAndWait();
            entries = UidlMap.toKeyValueList(command.getUidlMap());
        }

        for(Object id :keys)
        {
            // Integer keys match by index; the first matching entry wins.
            if (BitMask.isInstance(id, Integer.class))
            {
                int index = BitMask.castTo(id, int.class);
                for (NamedEntry pair : entries)
                {
                    if (pair.getIndex() == index)
                    {
                        resolved.addItem(pair.getIndex(), pair.getName());
                        break;
                    }
                }
                continue;
            }

            // Any other key must be a String id, compared ignoring case; a key of another type
            // throws ClassCastException.
            String uidl = (String)id;
            for (NamedEntry pair : entries)
            {
                if (StringUtils.equalsIgnoreCase(pair.getName(), uidl))
                {
                    // Key is index, item is uidl for entities.
                    resolved.addItem(pair.getIndex(), pair.getName());
                    break;
                }
            }
        }

        // Use parallel fetching when more than one message has to be fetched and no time limit is set.
        if (keys.size() > 1 && getTimeoutMillis() == 0)
        {
            // The choice counts requested keys, not resolved ones: two keys of which only one was
            // found still take the parallel path.
            fetchInParallel();
        }
        else
        {
            fetchSequential();
        }
    }

    private void fetchInParallel()
    {
        // The number of connections is the smaller of the resolved count and the context's limit;
        // for example 10 messages with a limit of 4 borrow 4 connections.
        final int limit = resolved.size() < session.getContext().getLimit() ? resolved.size() : session.getContext().getLimit();
        final Dictionary2<Integer,ContextInfo> sessions = new Dictionary2<Integer,ContextInfo>();
        final EmptyList freeSlots = new EmptyList();
        final ResetEvent ready = new ResetEvent(false);
        final EmptyList results = new EmptyList();

        // The list is registered before any work starts, and callbacks append in completion order,
        // not in key order.
        prepareResults(results);

        try
        {
            // Acquire the connections up front.
            for (int i = 0 ; i < limit ; i++)
            {
                // Each borrowed connection is stored under its sequence number, and that number is
                // queued as a free slot.
                ContextInfo item = BitMask.asType(session.getContext().acquire(false, null), ContextInfo.class);
                sessions.addItem(item.getSequence(), item);
                freeSlots.addItem(item.getSequence());
            }

            // Execute commands in parallel.
            for (DictionaryEntry<Integer,String> pair : resolved)
            {
                // A slot of 0 stands for none taken yet; the loop runs until a free sequence
                // number is taken from the list.
                int slot = 0;
                while (slot == 0)
                {
                    synchronized (freeSlots)
                    {
                        if (freeSlots.size() > 0)
                        {
                            slot = (Integer) freeSlots.get_Item(0);
                            freeSlots.removeAt(0);
                        }
                    }
                    // Wait until another command frees a connection.
                    if (slot == 0)
                    {
                        // Waits for a completion to set the event, bounded by the remaining time
                        // of the whole command.
                        ready.reset();
                        if (!ready.waitOne(getRemainingTime()))
                        {
                            throw new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", getName(), getEffectiveTimeout());
                        }
                    }
                }

                ContextInfo item = (ContextInfo)sessions.get_Item(slot);
                AsyncCommand command = new AsyncCommand(item.getHandle(), pair.getValue());
                command.setCachedTimeout(1);
                // The slot travels as the async state and comes back in the callback, which
                // returns it to the free list and sets the event to wake the dispatcher.
                command.beginWithState(new AsyncCallback()
                {
                    @Override
                    public void onComplete(AsyncResult ar)
                    {
                        MailMessage2 m = (MailMessage2)((AsyncCommand)ar).getResult();
                        // Callbacks run concurrently, so appends to the result list are locked on
                        // it.
                        synchronized (results)
                        {
                            results.addItem(m);
                        }

                        int state = BitMask.castTo(ar.getAsyncState(), int.class);
                        synchronized (freeSlots)
                        {
                            freeSlots.addItem(state);
                            ready.set();
                        }
                    }
                }, slot);
            }

            // Wait for all commands.
            do
            {
                // Finished once every borrowed connection is back in the free list; with 4
                // connections, the loop ends when four slots are free.
                synchronized (freeSlots)
                {
                    ready.reset();
                    if (freeSlots.size() == sessions.size())
                    {
                        return;
                    }
                }
            } while (ready.waitOne(getRemainingTime()));

            // Reached only when a wait ran out of time before all slots came back.
            throw new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", getName(), getEffectiveTimeout());
        }
        catch (RuntimeException e)
        {
            // FormattedException instances pass through unchanged; any other runtime error is
            // wrapped in ErrorCodeException.
            if (BitMask.isInstance(e, FormattedException.class))
            {
                throw e;
            }

            throw new ErrorCodeException("Operation failed.", e);
        }
        finally
        {
            // Runs on every exit: closes the event, then releases each borrowed connection one at
            // a time so that one failure does not stop the rest.
            ResourceScope.run(new Callback(){
                @Override
                public void invoke(Object state)
                {
                    ready.close();
                    for (ContextInfo info : sessions.values())
                    {
                        try
                        {
                            session.getContext().release(new int[]{info.getSequence()});
                        }
                        catch (RuntimeException ex)
                        {
                            // Failures while releasing a connection are ignored.
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs one retrieve command per resolved message on this command's connection, waits for it,
     * and parses the buffered bytes into a message.
     */
    private void fetchSequential()
    {
        final EmptyList contents = new EmptyList();

        prepareResults(contents);
        // Fetch the messages one by one.
        for (DictionaryEntry<Integer,String> pair : resolved)
        {
            ByteStream m = new ByteStream();
            // The key is the message index; the id is not used on this path.
            new FtpRetrCommand(this, (int)pair.getKey(), m).runAndWait();
            m.seek(0, 0);    // 0:= SeekOrigin.Begin
            // Parsing starts from the beginning because the stream was rewound first.
            contents.addItem(MailMessage2.readFrom((ByteStream)m));
        }
    }
}
