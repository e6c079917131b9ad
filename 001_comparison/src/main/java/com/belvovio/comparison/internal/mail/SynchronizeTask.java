/*
 * Pushes a local tree of nodes from the session's page cache to the connection, and every remote
 * operation goes through executeWithRetry. execute picks the starting nodes, either the ones named
 * in the options' listener list or the top-level children, and processItem handles one node. For
 * that node it resolves or creates the remote entry, may delete remote children with no local
 * match, may recurse into local children, uploads missing items in batches, may delete remote
 * items missing locally, and fetches when the session handle requires it. At the end, execute runs
 * DocumentConversion again for the state that was selected at the start and may dispose the
 * session.
 */
package com.belvovio.comparison.internal.mail;

class SynchronizeTask extends com.belvovio.comparison.internal.mail.BaseFetchTask {
	/**
	 * Supplies the listener list, the three flags, the retry count, the wait time and the dispatch
	 * hooks that steer each pass.
	 */
	private com.belvovio.comparison.internal.mail.ProcessingOptions options;
	private com.belvovio.comparison.internal.mail.DocumentSession session;
	/**
	 * When true, execute disposes the session at the end and clears the field.
	 */
	private boolean disposeSession;
	/**
	 * Set at the start of execute from the connection; it is used to split listener names and to
	 * join parent and child names.
	 */
	private String delimiter;
	
	/**
	 * Action body.
	 */
	@Override
	void execute() {
		// A session is required, because without one there is no page cache to read, so execute
		// fails before it touches the connection.
		if (this.session == null) {
			throw new InvalidOperationException(Jf.a(new byte[]{}));
		}
		
		this.delimiter = this.getConnection().getDelimiter();
		// Captured before any work, so the finally block can act on the state that was selected at
		// the start, even after processItem has run DocumentConversion on other names.
		com.belvovio.comparison.internal.mail.ParseState[] selectionParent = new com.belvovio.comparison.internal.mail.ParseState[]{this.getSessionHandle().getSelectedFolder()};
		try {
			if (this.options.getListener() != null) {
				for (com.belvovio.comparison.internal.mail.ParseState item : this.options.getListener()) {
					// Each listener name is split by the delimiter and walked down from the page
					// cache root one segment at a time. For example, a name with segments A, B and
					// C is processed only if the root has child A, A has child B and B has child
					// C; otherwise it is skipped silently.
					String[] names = com.belvovio.comparison.internal.mail.engine.core.util.regex.RegexBuilder.split(item.getName(), this.delimiter);
					com.belvovio.comparison.internal.mail.NodeTree parent = this.session.getPageCache();
					for (int i = 0; i < names.length; i++) {
						parent = parent.findChild(names[i]);
						if (parent == null) {
							break;
						}
					}
					
					if (parent != null) {
						// Passes the full listener name, so processItem uses it as the remote name
						// instead of the node's own name.
						this.processItem(parent, item.getName());
					}
				}
			}
			
			else {
				for (com.belvovio.comparison.internal.mail.NodeTree item : this.session.getPageCache().getChildren()) {
					// One top-level child whose name matches a fixed string under comparison mode
					// 3 is skipped. All others are processed with a null name, so their own node
					// names are used.
					if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.equalsWithMode(item.getName(), Jf.a(new byte[]{}), (short) (3))) {
						continue;
					}
					this.processItem(item, null);
				}
			}
		}
		finally {
			// Runs even when processing throws, so the starting state still gets its
			// DocumentConversion.
			if (selectionParent[0] != null) {
				this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
					@Override
					public void execute(){
					new com.belvovio.comparison.internal.mail.DocumentConversion(SynchronizeTask.this, selectionParent[0].getName()).runAndWait();
					}
				});
			}
			
			if (this.session != null) {
				if (this.disposeSession) {
					// Any RuntimeException from dispose is swallowed, so it cannot replace an
					// exception already leaving the try block. The field is cleared only if
					// dispose returns normally.
					try {
						this.session.dispose();
						this.session = null;
					}
					catch (RuntimeException e) {
					}
				}
			}
		}
	}
	
	private void processItem(com.belvovio.comparison.internal.mail.NodeTree path, String folderName) {
		String auth_value = folderName;
		if (auth_value == null) {
			// A null or whitespace-only name falls back to the node's own name. For example, null
			// becomes empty, trims to empty and is then replaced by path.getName().
			auth_value = "";
		}
		
		if ("".equals(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.trim(auth_value))) {
			folderName = path.getName();
		}
		
		String currentName = folderName;
		
		// The builder is kept in a one-slot array so the anonymous tasks can run it. Its result is
		// the remote ParseState for folderName, or null when there is none.
		com.belvovio.comparison.internal.mail.NamedStreamBuilder[] begin_creation = new com.belvovio.comparison.internal.mail.NamedStreamBuilder[]{new com.belvovio.comparison.internal.mail.NamedStreamBuilder(this, folderName)};
		this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
			@Override
			public void execute(){
			begin_creation[0].runAndWait();
			}
		});
		final com.belvovio.comparison.internal.mail.ParseState[] lastStateParent = new com.belvovio.comparison.internal.mail.ParseState[]{(com.belvovio.comparison.internal.mail.ParseState) begin_creation[0].getResult()};
		
		final String resultFinal = currentName;
		// With no remote entry, ResourceTask is run for the name and then the builder is run
		// again, so lastStateParent holds the builder's second result.
		if (lastStateParent[0] == null) {
			this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
				@Override
				public void execute(){
				new com.belvovio.comparison.internal.mail.ResourceTask((com.belvovio.comparison.internal.mail.engine.core.TaskContext) SynchronizeTask.this, resultFinal).runAndWait();
				}
			});
			
			this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
				@Override
				public void execute(){
				begin_creation[0].runAndWait();
				}
			});
			lastStateParent[0] = (com.belvovio.comparison.internal.mail.ParseState) begin_creation[0].getResult();
		}
		
		this.options.dispatch(path);
		final Iterable<com.belvovio.comparison.internal.mail.NodeTree> subordinates = path.getChildren();
		if (this.options.isFlagTwoSet()) {
			// Lists the remote entries under folderName. Each one whose name matches no local
			// child is deleted with DeleteFolderTask; the local name is formatted from the parent
			// state, the delimiter and the child's name and compared under mode 3.
			final com.belvovio.comparison.internal.mail.SearchOperation[] syncOp = new com.belvovio.comparison.internal.mail.SearchOperation[]{new com.belvovio.comparison.internal.mail.SearchOperation(this, null, folderName, false, 0, 0)};
			this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
				@Override
				public void execute(){
				syncOp[0].runAndWait();
				}
			});
			for (com.belvovio.comparison.internal.mail.ParseState item : (com.belvovio.comparison.internal.mail.engine.core.ParseStateList) syncOp[0].getResult()) {
				// Try to find it in the set
				boolean found = false;
				for (com.belvovio.comparison.internal.mail.NodeTree node : subordinates) {
					String packageName = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(Jf.a(new byte[]{}), new Object[]{lastStateParent[0], this.delimiter, node.getName()});
					if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.equalsWithMode(item.getName(), packageName, (short) (3))) {
						found = true;
						break;
					}
				}
				
				if (!found) {
					// The item should be removed
					this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
						@Override
						public void execute(){
						new com.belvovio.comparison.internal.mail.engine.core.DeleteFolderTask((com.belvovio.comparison.internal.mail.engine.core.TaskContext) SynchronizeTask.this, item.getName()).runAndWait();
						}
					});
				}
			}
		}
		
		if (this.options.isFlagOneSet()) {
			// Call recursively for child elements
			for (com.belvovio.comparison.internal.mail.NodeTree node : subordinates) {
				String processChildFileName = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(Jf.a(new byte[]{}), new Object[]{lastStateParent[0], this.delimiter, node.getName()});
				// The child's remote name is built with the same pattern as the deletion check, so
				// the recursion and that check agree on names.
				this.processItem(node, processChildFileName);
			}
		}
		
		// The local items are read first, then DocumentConversion runs on this node's name, and
		// ResultFilter then lists the remote items that are compared against them.
		final Iterable senderColl = path.getItems();
		this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
			@Override
			public void execute(){
			new com.belvovio.comparison.internal.mail.DocumentConversion((com.belvovio.comparison.internal.mail.engine.core.TaskContext) SynchronizeTask.this, resultFinal).runAndWait();
			}
		});
		
		final com.belvovio.comparison.internal.mail.ResultFilter[] startOp = new com.belvovio.comparison.internal.mail.ResultFilter[]{new com.belvovio.comparison.internal.mail.ResultFilter(this, null, 0L, false, null, true)};
		this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
			@Override
			public void execute(){
			startOp[0].runAndWait();
			}
		});
		
		final com.belvovio.comparison.internal.mail.ItemList2 finishOp = (com.belvovio.comparison.internal.mail.ItemList2) startOp[0].getResult();
		final com.belvovio.comparison.internal.mail.engine.core.enumsupport.collections.dictionary.GenericList<com.belvovio.comparison.internal.mail.MailMessage2> batch = new com.belvovio.comparison.internal.mail.engine.core.enumsupport.collections.dictionary.GenericList<com.belvovio.comparison.internal.mail.MailMessage2>();
		// First look at all items which should be in the collection
		for (com.belvovio.comparison.internal.mail.PropertyFilter requestIdentifier : (Iterable<com.belvovio.comparison.internal.mail.PropertyFilter>) senderColl) {
			boolean apparent = false;
			
			com.belvovio.comparison.internal.mail.MailItem property = this.session.getItem(requestIdentifier);
			
			// Try to find it in the set
			for (com.belvovio.comparison.internal.mail.RevisionItem result : (Iterable<com.belvovio.comparison.internal.mail.RevisionItem>) finishOp) {
				if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.equals(result.getMessageId(), property.getItemId())) {
					// A remote item matches when its id equals the local one and either the
					// normalized timestamps are equal or the remote timestamp is
					// AddressList.MIN_VALUE, so an item with that timestamp is never re-sent once
					// its id is present.
					if (com.belvovio.comparison.internal.enumsupport.AddressList.areEqual(result.getTimestamp().normalized(), property.getDate().normalized()) || com.belvovio.comparison.internal.enumsupport.AddressList.areEqual(result.getTimestamp(), com.belvovio.comparison.internal.enumsupport.AddressList.MIN_VALUE)) {
						apparent = true;
						break;
					}
				}
			}
			
			if (!apparent) {
				// An unmatched local item is converted through the ZoneRegistry entry for its
				// kind, passed to options.dispatch and queued for upload.
				com.belvovio.comparison.internal.mail.MailMessage2 message = com.belvovio.comparison.internal.mail.ZoneRegistry.getInstance().resolveZone(property.getKind()).convert(property);
				options.dispatch(message);
				
				batch.addItem(message);
			}
			
			// Uploads are sent in chunks of 100. For example, 250 missing items go out as 100,
			// then 100, and the last 50 are sent by the flush after the loop.
			if (batch.size() >= 100 && batch.size() > 0) {
				this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
					@Override
					public void execute(){
						try {
							new com.belvovio.comparison.internal.mail.BatchTask((com.belvovio.comparison.internal.mail.engine.core.TaskContext) SynchronizeTask.this, lastStateParent[0].getName(), batch, 1).runAndWait();
						}
						catch (com.belvovio.comparison.internal.mail.MimeException e) {
							// Messages named in a DiagnosticResult payload are removed from the
							// batch before rethrowing, so any further attempt by executeWithRetry
							// sends only the remaining messages.
							com.belvovio.comparison.internal.mail.DiagnosticResult diag = com.belvovio.comparison.internal.mail.engine.core.util.lang.BitMask.safeCast(e.getPayload(), com.belvovio.comparison.internal.mail.DiagnosticResult.class);
							if (diag != null) {
								for (com.belvovio.comparison.internal.mail.MailMessage2 failedMessage : diag.getMessages().keySet()) {
									batch.removeItem(failedMessage);
								}
							}
							
							throw e;
						}
					}
				});
				
				// Reached only after an upload succeeds; if every attempt fails, the exception
				// skips this line.
				batch.clear();
			}
		}
		
		// The batch should be executed
		if (batch.size() > 0) {
			this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
				@Override
				public void execute(){
				try {
					new com.belvovio.comparison.internal.mail.BatchTask((com.belvovio.comparison.internal.mail.engine.core.TaskContext) SynchronizeTask.this, lastStateParent[0].getName(), batch, 1).runAndWait();
				}
				catch(com.belvovio.comparison.internal.mail.MimeException e) {
					com.belvovio.comparison.internal.mail.DiagnosticResult diag = com.belvovio.comparison.internal.mail.engine.core.util.lang.BitMask.safeCast(e.getPayload(), com.belvovio.comparison.internal.mail.DiagnosticResult.class);
					if (diag != null) {
					for (com.belvovio.comparison.internal.mail.MailMessage2 failedMessage : diag.getMessages().keySet()) {
					batch.removeItem(failedMessage);
					}
					}
					
					throw e;
				}
				}
			});
			
			batch.clear();
		}
		
		if (this.options.isFlagFourSet()) {
			// Now check items to remove
			for (com.belvovio.comparison.internal.mail.RevisionItem item : (Iterable<com.belvovio.comparison.internal.mail.RevisionItem>) finishOp) {
				// A remote item is deleted by its label when no local item matches its id and
				// timestamp by the same rule as the upload check. Each remote item rescans all
				// local items and calls session.getItem again.
				boolean found = false;
				for (com.belvovio.comparison.internal.mail.PropertyFilter requestIdentifier : (Iterable<com.belvovio.comparison.internal.mail.PropertyFilter>) senderColl) {
					// Try to find it in collection
					com.belvovio.comparison.internal.mail.MailItem property = this.session.getItem(requestIdentifier);
					if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.equals(item.getMessageId(), property.getItemId())) {
						if (com.belvovio.comparison.internal.enumsupport.AddressList.areEqual(item.getTimestamp().normalized(), property.getDate().normalized()) || com.belvovio.comparison.internal.enumsupport.AddressList.areEqual(item.getTimestamp(), com.belvovio.comparison.internal.enumsupport.AddressList.MIN_VALUE)) {
							found = true;
							break;
						}
					}
				}

				if (!found) {
					// The item should be removed
					final com.belvovio.comparison.internal.mail.RevisionItem resultFinal1 = item;
					this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
						@Override
						public void execute(){
						new com.belvovio.comparison.internal.mail.engine.core.DeleteItemTask((com.belvovio.comparison.internal.mail.engine.core.TaskContext) SynchronizeTask.this, resultFinal1.getLabel(), 0L, false).runAndWait();
						}
					});
				}
			}
		}
		
		// Runs FetchTask after all of this node's changes, but only when the session handle
		// reports that a fetch is needed.
		if (this.getSessionHandle().isFetchRequired()) {
			this.executeWithRetry(new com.belvovio.comparison.internal.mail.TaskBase(){
				@Override
				public void execute(){
				new com.belvovio.comparison.internal.mail.FetchTask((com.belvovio.comparison.internal.mail.engine.core.TaskContext) SynchronizeTask.this).runAndWait();
				}
			});
		}
	}
	
	private void executeWithRetry(com.belvovio.comparison.internal.mail.TaskBase workItem) {
		// When the session handle is in state 3, a SelectTask runs before the first attempt and
		// again after each failure.
		if (this.getSessionHandle().getState() == 3) {
			new SelectTask(this).runAndWait();
		}
		
		// Repeat if failed
		RuntimeException exception = new com.belvovio.comparison.internal.mail.FormattedException("Operation failed.");
		// Makes up to retryCount + 1 attempts and returns on the first success. For example, a
		// retry count of 2 gives three attempts, with a wait of getTimeoutMillis after each
		// failure, including the last one.
		for (int i = 0; i < this.options.getRetryCount() + 1; i++) {
			try {
				workItem.execute();
				return;
			}
			catch (RuntimeException e) {
				exception = e;
				
				if (this.getSessionHandle().getState() == 3) {
					new SelectTask(this).runAndWait();
				}
				
				com.belvovio.comparison.internal.mail.ThreadSlot.await(this.options.getTimeoutMillis());
			}
		}
		
		throw exception;
	}
}
