/*
 * Fetches message items for a list of ids, either with one header request on the current
 * connection or by splitting the ids across extra sessions and merging their results. sendRequest
 * picks the parallel path only for more than one id and a getTimeoutMillis of zero. The parallel
 * path acquires sessions and hands each a round-robin share as a nested ParallelFetchTask started
 * asynchronously. It then waits on a reset event until every session key has returned to
 * completedKeys. Results go into the list registered with setResult before work starts.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.common.lib.mail.enumsupport.AsyncCallback;
import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.common.lib.mail.enumsupport.collections.dictionary.DictionaryEntry;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.common.lib.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.common.lib.mail.system.lang.BitMask;
import com.belvovio.comparison.internal.common.lib.mail.system.threading.ResetEvent;
import com.belvovio.comparison.internal.common.lib.mail.system.threading.ResourceAction;
import com.belvovio.comparison.internal.common.lib.mail.system.threading.ResourceScope;

import java.util.Iterator;

class ParallelFetchTask extends BaseCopyTask {
    /**
     * Holds a private copy of the caller's ids, as Integers or Strings depending on the
     * constructor.
     */
    private final EmptyList messageIds;
    /**
     * True for the Integer-id constructors and false for the String one. It selects the overloads
     * used for nested tasks and for HeaderList.
     */
    private final boolean uidMode;

    private EmptyList<Integer> copyIntegers(Iterable<Integer> values) {
        EmptyList<Integer> result = new EmptyList<Integer>();
        for (Integer value : values) {
            result.add(value);
        }
        return result;
    }

    private EmptyList<String> copyStrings(Iterable<String> values) {
        EmptyList<String> result = new EmptyList<String>();
        for (String value : values) {
            result.add(value);
        }
        return result;
    }

    /**
     * The int uid argument is not read; the Integer element type alone selects uid mode.
     */
    public ParallelFetchTask(PropertyKeys options, Iterable<Integer> messageIds, int uid) {
        super(StringDecoder.decode(new byte[]{}), options);
        if (messageIds == null) {
            throw new FormattedException("Parameter '{0}' can not be null",
                    StringDecoder.decode(new byte[]{}));
        }
        this.messageIds = copyIntegers(messageIds);
        this.uidMode = true;
    }

    public ParallelFetchTask(Connection2 source, Iterable<Integer> messageIds, int uid) {
        super(StringDecoder.decode(new byte[]{}), source);
        if (messageIds == null) {
            throw new FormattedException("Parameter '{0}' can not be null",
                    StringDecoder.decode(new byte[]{}));
        }
        this.messageIds = copyIntegers(messageIds);
        this.uidMode = true;
    }

    /**
     * The boolean uid argument is not read.
     */
    public ParallelFetchTask(PropertyKeys options, Iterable<String> messageIds, boolean uid) {
        super(StringDecoder.decode(new byte[]{}), options);
        if (messageIds == null) {
            throw new FormattedException("Parameter '{0}' can not be null",
                    StringDecoder.decode(new byte[]{}));
        }
        this.messageIds = copyStrings(messageIds);
        this.uidMode = false;
    }

    @Override
    void sendRequest() {
        // With no ids, returns without setting any result.
        if (this.messageIds == null || this.messageIds.size() == 0) {
            return;
        }
        if (this.messageIds.size() > 1 && this.getTimeoutMillis() == 0) {
            if (this.uidMode) {
                this.fetchInParallel(this.messageIds);
            } else {
                this.fetchInParallel(this.messageIds);
            }
        } else {
            this.fetchSequential();
        }
    }

    // Distributes the items round-robin over the given keys.
    private <T> Dictionary2<Integer, EmptyList<T>> groupByIndex(
            EmptyList<T> items,
            EmptyList<Integer> indices) {
        Dictionary2<Integer, EmptyList<T>> grouped = new Dictionary2<Integer, EmptyList<T>>();
        // For example, five items over keys [7, 9] give 7 -> items 1, 3 and 5, and 9 -> items 2
        // and 4. indices must be non-empty when items is not, since index 0 is read.
        int j = -1;
        for (T item : items) {
            j++;
            if (j >= indices.size()) {
                j = 0;
            }
            int key = indices.get_Item(j);
            EmptyList<T> bucket = grouped.containsKey(key) ?
                    grouped.get_Item(key) : new EmptyList<T>();
            if (!grouped.containsKey(key)) {
                grouped.addItem(key, bucket);
            }
            bucket.addItem(item);
        }
        return grouped;
    }

    private <T> void fetchInParallel(EmptyList<T> items) {
        // Capped at the item count so every acquired session receives at least one item, which the
        // completion count below relies on.
        int taskCount = items.size() < this.getConnection().getMaxParallel() ?
                items.size() : this.getConnection().getMaxParallel();
        final Dictionary2<Integer, SourceNode> sessions = new Dictionary2<Integer, SourceNode>();
        // Holds the keys of sessions with no part running. It starts with all of them; each key is
        // removed while its part runs and added back in the callback.
        final EmptyList<Integer> completedKeys = new EmptyList<Integer>();
        final ResetEvent done = new ResetEvent(false);
        new Dictionary2<Integer, EmptyList<T>>();
        final EmptyList<T> combined = new EmptyList<T>();
        // Registered before any part starts, so parts append into the object callers see.
        setResult(combined);

        try {
            for (int i = 0; i < taskCount; i++) {
                SourceNode newSession = BitMask.cast(this.getConnection().acquireSession(false, null), SourceNode.class);
                sessions.addItem(newSession.getId(), newSession);
                completedKeys.addItem(newSession.getId());
            }

            Dictionary2<Integer, EmptyList<T>> buckets =
                    groupByIndex(items, completedKeys);
            for (Iterator iterator = buckets.iterator(); iterator.hasNext(); ) {
                DictionaryEntry<Integer, EmptyList<T>> bucket = (DictionaryEntry<Integer, EmptyList<T>>)iterator.next();
                final int key = bucket.getKey();
                final SourceNode session = sessions.get_Item(key);
                synchronized (completedKeys) {
                    // Removed before the part starts, so the callback that adds it back always
                    // comes after the removal.
                    completedKeys.removeItem((int)key);
                }

                final EmptyList part = bucket.getValue();
                final ParallelFetchTask operation = this.uidMode ?
                        new ParallelFetchTask(session.getConnection(), part, 1) :
                        new ParallelFetchTask(session.getConnection(), part, true);
                operation.setCachedTimeout(1);
                // The session key travels as async state and is read back in the callback.
                operation.beginWithState(new AsyncCallback() {
                    @Override
                    public void onComplete(AsyncResult ar) {
                        ParallelFetchTask task = (ParallelFetchTask)ar;
                        // combined is locked because callbacks from different parts may run at the
                        // same time.
                        synchronized (combined) {
                            combined.addRange((EmptyList) task.getResult());
                        }

                        int key1 = BitMask.unbox(ar.getAsyncState(), int.class).intValue();
                        synchronized (completedKeys) {
                            // done is set inside the same lock the waiting loop holds while
                            // resetting it. A completion between the check and the wait therefore
                            // still wakes the waiter.
                            completedKeys.addItem(key1);
                            done.set();
                        }
                    }
                }, key);
            }

            // Loops until all keys are back. When waitOne returns false because time ran out,
            // control falls through to the TimeoutException2.
            do {
                synchronized (completedKeys) {
                    done.reset();
                    if (completedKeys.size() == sessions.size()) {
                        return;
                    }
                }
            } while (done.waitOne(this.getRemainingTime()));

            throw new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.",
                    this.getName(), this.getEffectiveTimeout());
        } catch (RuntimeException e) {
            // FormattedException and its subclasses pass through unchanged; anything else is
            // wrapped in MimeException.
            if (BitMask.isInstance(e, FormattedException.class)) {
                throw e;
            } else {
                throw new MimeException("Operation failed.", e);
            }
        } finally {
            // Runs on success, timeout or error alike: closes the event and releases every
            // acquired session.
            ResourceScope.run(new ResourceAction() {
                @Override
                public void execute(Object res) {
                    done.close();
                    for (Iterator iterator = sessions.values().iterator(); iterator.hasNext(); ) {
                        SourceNode session = (SourceNode)iterator.next();

                        try {
                            getConnection().release(new int[]{session.getId()});
                        } catch (RuntimeException ignored) {
                            // release failures are ignored during cleanup
                        }
                    }

                }
            });
        }
    }

    private void fetchSequential() {
        EmptyList<MessageItem> result = new EmptyList<MessageItem>();
        setResult(result);
        // Issues a single HeaderList over all ids on this task; runAndWait blocks until its items
        // are ready.
        HeaderList headersTask = this.uidMode ?
                new HeaderList(this, this.messageIds, true) :
                new HeaderList(this, this.messageIds, 1);
        headersTask.runAndWait();
        for (RandomAccessSource source : headersTask.getItems()) {
            MessageItem item = MessageItem.fromSource(source);
            // Header order and label are attached only when the cast yields a MailHeaderSource.
            MailHeaderSource headerSource = BitMask.cast(source, MailHeaderSource.class);
            if (headerSource != null) {
                item.addHeader(new MailHeader(headerSource.getOrder(), headerSource.getLabel()));
            }

            result.addItem(item);
        }

    }
}
