/*
 * Synchronizes a list of parse states into the source session's page cache tree. execute collects
 * states by normalized name and, when the retry options are enabled, adds search results for each
 * one. For each collected state it then walks or builds a node path from the state's name. When
 * the state is enabled, it converts the state, lists its revisions and fetches their messages in
 * batches into that node. Every remote step goes through runWithRetry, which can reconnect and
 * retries on RuntimeException. The finally block converts the session's root state again and
 * disposes the source only when the task owns it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.regex.RegexBuilder;
import com.belvovio.comparison.internal.mail.system.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.mail.system.collections.generic.EmptyDictionary;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * Task for synchronizing remote parse state structure with local document session.
 */
class ItemSyncTask extends BaseFetchTask
{
	/**
	Current parse state items.
	*/
	private SynchronizedList items;
	
	/**
	Current session.
	*/
	private DocumentSession source;
	
	/**
	Allows the task to dispose the source session.
	*/
	private final boolean ownsSource;
	
	/**
	Retry options.
	*/
	private final RetryPolicy options;
	
	/**
	Initializes state synchronization task.
	 * @param host Host connection.
	 * @param items Parse state items.
	 * @param source Source session.
	 * @param ownsSession Whether the task disposes the source session.
	 * @param options Retry options.
	*/
	public ItemSyncTask(HostConnection host, SynchronizedList items, DocumentSession source, boolean ownsSession, RetryPolicy options)
	{
	    // Both constructors store the same fields and differ only in the connection type passed to
	    // BaseFetchTask.
	    super(StringDecoder.decode(new byte[] {}), host);
	
	    this.items = items;
	    this.source = source;
	    this.ownsSource = ownsSession;    
	    this.options = options;
	}
	
	/**
	Initializes state synchronization task.
	 * @param host Socket connection.
	 * @param items Parse state items.
	 * @param source Source session.
	 * @param ownsSession Whether the task disposes the source session.
	 * @param options Retry options.
	*/
	public ItemSyncTask(SocketConnection host, SynchronizedList items, DocumentSession source, boolean ownsSession, RetryPolicy options)
	{
		super(StringDecoder.decode(new byte[] {}), host);
		
		this.items = items;
		this.source = source;
		this.ownsSource = ownsSession;    
		this.options = options;
	}

	/**
	 * Executes the task.
	 */
	@Override
	void execute()
	{
	    // Captured before the try so the finally block can run a conversion on the root state even
	    // after an early return or an exception; the one-element array lets the anonymous TaskBase
	    // read it.
	    final ParseState[] conversionState = new ParseState[]{this.getSessionHandle().getRootState()};
	    try
	    {
	        // Thrown inside the try, so the finally block still runs; with a null source the
	        // dispose step is skipped.
	        if (this.source == null)
	        {
	            throw new ConfigurationException(StringDecoder.decode(new byte[] {}));
	        }
	        // A null or empty list ends the work here, but the finally block still converts the
	        // root state.
	        if (this.items == null || this.items.size() == 0)
	        {
	            return;
	        }
	        // Keys are normalized names and the first state stored under a key wins. Because each
	        // item is added before its own search results, a search result from an earlier item
	        // can occupy the key of a later item.
	        EmptyDictionary<String, ParseState> states = new EmptyDictionary<String, ParseState>();
	        for (ParseState state : this.items)
	        {
	            if (!states.containsKey(StringUtils.normalize(state.getName())))
	            {
	                states.addItem(StringUtils.normalize(state.getName()), state);
	            }
	            if (this.options.isEnabled())
	            {
	                final SearchOperation[] task = new SearchOperation[] { null };
	                runWithRetry(new TaskBase() {
	                    @Override
	                    public void execute()
	                    {
	                        // The loop variable is effectively final, so the anonymous task can
	                        // use the current state's name.
	                        task[0] = new SearchOperation(ItemSyncTask.this, null, state.getName(), false, 0, 0);
	                        // Receives the same isEnabled value that was true when this branch was
	                        // entered.
	                        task[0].setDescending(ItemSyncTask.this.options.isEnabled());
	                        task[0].runAndWait();
	                    }
	                });
	                // If every attempt fails, runWithRetry throws, so task[0] is set whenever this
	                // loop is reached.
	                for (ParseState result : (SynchronizedList) task[0].getResult())
	                {
	                    if (!states.containsKey(StringUtils.normalize(result.getName())))
	                    {
	                        states.addItem(StringUtils.normalize(result.getName()), result);
	                    }
	                 }
	            }
	        }
	        for (DictionaryEntry<String, ParseState> item : states)
	        {
	            final ParseState[] finalState = new ParseState[]{ item.getValue() };
	            // An empty charset falls back to "/". For example, a name "a/b/c" gives segments
	            // a, b and c.
	            String splitter = StringUtils.isEmpty(finalState[0].getCharset()) ? "/" : finalState[0].getCharset();
	            String[] segments = RegexBuilder.split(finalState[0].getName(), splitter);
	            // Walks down from the page cache, creating each missing child, so node ends at the
	            // deepest segment, for example the c under a/b.
	            ComparisonHost node = this.source.getPageCache();
	            for (String segment : segments)
	            {
	                ComparisonHost child = node.findChild(segment);
	                if (child == null)
	                {
	                    child = node.addChild(segment);
	                }
	                node = child;
	            }
	            // Only enabled states are converted and get messages. Disabled states still get
	            // their node path created above.
	            if (finalState[0].isEnabled())
	            {
	                runWithRetry(new TaskBase() { 
	                    @Override
	                    public void execute()
	                    {
	                        new DocumentConversion(ItemSyncTask.this, finalState[0].getName()).runAndWait();
	                    }
	                });
	                final ResultFilter[] filterTask = new ResultFilter[]{ null };
	                runWithRetry(new TaskBase() {
	                    @Override
	                    public void execute()
	                    {
	                        filterTask[0] = new ResultFilter(ItemSyncTask.this, null, 0L, false, null, true);
	                        filterTask[0].runAndWait();
	                    }
	                });
	                ItemList revisions = (ItemList) filterTask[0].getResult();
	                final EmptyDictionary<Integer, RevisionItem> map = new EmptyDictionary<Integer, RevisionItem>();
	                for (RevisionItem revision : revisions)
	                {
	                    map.addItem(Integer.valueOf(revision.getIndex()), revision);
	                }
	                // A working copy of the revisions that is consumed from the front, one batch
	                // at a time.
	                final EmptyList<RevisionItem> blocks = new EmptyList<RevisionItem>(revisions);
	                // fetch the items in batches of at most 100
	                while (blocks.size() > 0)
	                {
	                    final EmptyList<Integer> batch = new EmptyList<Integer>();
	                    // Takes up to 100 indexes per pass, so 250 revisions are fetched as
	                    // batches of 100, 100 and 50.
	                    for (int i = 0; i < 100 && blocks.size() > 0; i++)
	                    {
	                        batch.addItem(blocks.get_Item(0).getIndex());
	                        blocks.removeAt(0);
	                    }
	                    final ParallelFetchTask[] task = new ParallelFetchTask[]{ null };
	                    runWithRetry(new TaskBase() {
	                        @Override
	                        public void execute()
	                        {
	                            task[0] = new ParallelFetchTask(ItemSyncTask.this, batch, 1);
	                            task[0].runAndWait();
	                        }
	                    });
	                    for (MessageItem msg : (EmptyList<MessageItem>) task[0].getResult())
	                    {
	                        // Each fetched message is wrapped with a fresh alternate
	                        // ConversionState and added to the node found for this state.
	                        node.add(MailItem.fromMessage(msg, ConversionState.createAlternate()));
	                    }
	                }
	            }
	        }
	    }
	    finally
	    {
	        // Runs on every exit from the try. The conversion of the root state happens before the
	        // source is disposed.
	        if (conversionState[0] != null)
	        {
	            runWithRetry(new TaskBase() {
	                @Override
	                public void execute()
	                {
	                    new DocumentConversion(ItemSyncTask.this, conversionState[0].getName()).runAndWait();
	                }
	            });
	        }
	        // A RuntimeException from dispose is ignored, and source is cleared only when dispose
	        // returns normally.
	        if (this.source != null && this.ownsSource)
	        {
	            try
	            {
	                this.source.dispose();
	                this.source = null;
	            }
	            catch (RuntimeException e) { }
	        }
	    }
	}
	
	/**
	 * Runs the task, reconnecting when the connection is lost and retrying on failure.
	 * 
	 * @param task Target task.
	 */
	private void runWithRetry(TaskBase task)
	{
		// A ReconnectTask runs first whenever the session handle reports state 3.
		if(getSessionHandle().getState() == 3)
		{
			new ReconnectTask(this).runAndWait();
		}
	    // Thrown only if the loop never runs, that is when 1 + getMaxAttempts() is zero or less,
	    // for example a max of -1.
	    RuntimeException exception = new FormattedException("Operation failed.");
	    // With a max of 2 the task runs up to three times.
	    for (int i = 0; i < 1 + this.options.getMaxAttempts(); i++)
	    {
	        try
	        {
	            task.execute();
	            return;
	        }
	        catch (RuntimeException e)
	        {
	            // Keeps the latest failure, reconnects when the state is 3, and then waits
	            // getDelayMs(), which also happens after the final failed attempt.
	            exception = e;
	            if(getSessionHandle().getState() == 3)
	            {
	            	new ReconnectTask(this).runAndWait();
	            }
	            ThreadSlot.await(this.options.getDelayMs());
	        }
	    }
	    throw exception;    
	}
}
