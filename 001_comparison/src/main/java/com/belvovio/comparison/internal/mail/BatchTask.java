package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.mail.enumsupport.AsyncCallback;
import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.system.Support.StringUtils;
import com.belvovio.comparison.internal.mail.system.operators.BitMask;
import com.belvovio.comparison.internal.mail.system.threading.Action;
import com.belvovio.comparison.internal.mail.system.threading.Cleanup;
import com.belvovio.comparison.internal.mail.system.threading.ManualResetEvent;

// Uploads a batch of messages or named streams, optionally spread over several sessions.
class BatchTask extends BaseCopyTask {
	// Target name passed to every upload command.
	private String fileName;
	// Messages waiting to be uploaded.
	private final EmptyList<MessageItem> pendingItems = new EmptyList<MessageItem>();
	// Streams waiting to be uploaded, each with its name.
	private final EmptyList<PendingFile> pendingFiles = new EmptyList<PendingFile>();
	// Result collected for the whole batch.
	private ByteStringConverter outcome;
	// Settings passed to every upload command.
	private TagSet settings = TagSet.getFormatSet();

	public BatchTask(DatabaseConnection message_persistence, String path, Iterable<MessageItem> items, int parallelism) {
		this(message_persistence, path, TagSet.getFormatSet(), items, 1);
	}

	public BatchTask(PropertyKeys message_persistence, String path, TagSet dir_conversion_settings, Iterable<MessageItem> items, int parallelism) {
		super(StringDecoder.decode(new byte[]{}), message_persistence);

		for (MessageItem message : items) {
			this.pendingItems.addItem(message);
		}

		this.fileName = path;
		this.settings = dir_conversion_settings;
	}

	public BatchTask(DatabaseConnection message_persistence, String path, TagSet dir_conversion_settings, Iterable<MessageItem> items, int parallelism) {
		super(StringDecoder.decode(new byte[]{}), message_persistence);

		for (MessageItem message : items) {
			this.pendingItems.addItem(message);
		}

		this.fileName = path;
		this.settings = dir_conversion_settings;
	}

	// Creates a task for a single named stream.
	private BatchTask(PropertyKeys message_persistence, String path, TagSet dir_conversion_settings, RandomAccessSource file, String format) {
		super(StringDecoder.decode(new byte[]{}), message_persistence);

		this.fileName = path;
		this.settings = dir_conversion_settings;
		this.pendingFiles.addItem(new PendingFile(file, format));
	}

	// Processes the pending messages or streams, in parallel sessions where possible.
	@Override
	void execute() {
		if (!this.pendingItems.isEmpty()) {
			outcome = new DiagnosticResult();
			setResult(outcome);

			// Use parallel sessions for more than one message when getTimeoutMillis() is zero.
			if (this.pendingItems.size() > 1 && getTimeoutMillis() == 0) {
				this.processItemsParallel();
			} else {
				this.processItemsSequential();
			}
		} else if (!pendingFiles.isEmpty()) {
			outcome = new LayerSet();
			setResult(outcome);

			// Use parallel sessions for more than one stream when getTimeoutMillis() is zero.
			if (pendingFiles.size() > 1 && getTimeoutMillis() == 0) {
				this.processFilesParallel();
			} else {
				this.processFilesSequential();
			}
		}

		// Ensure there is always a result object.
		if (getResult() == null) {
			setResult(new DiagnosticResult());
		}
	}

	private void processItemsParallel() {
		DiagnosticResult result = (DiagnosticResult) this.outcome;

		// Prepare to work with several sessions.
		int maxSessionCount = this.pendingItems.size() < this.getConnection().getMaxParallel() ? this.pendingItems.size() : this.getConnection().getMaxParallel();
		Dictionary2<Integer, SourceNode> deferredSessionKeys = new Dictionary2<Integer, SourceNode>();
		EmptyList<Integer> activeSessionKeys = new EmptyList<Integer>();

		final EmptyList<RuntimeException> taskExceptions = new EmptyList<RuntimeException>();

		final ManualResetEvent done = new ManualResetEvent(false);

		try {
			// Use as many sessions as needed.
			final int sessionCount = maxSessionCount;
			for (int i = 0; i < sessionCount; i++) {
				SourceNode session = BitMask.cast(getConnection().createHandle(false, null), SourceNode.class);
				deferredSessionKeys.addItem(session.getHandle(), session);
				activeSessionKeys.addItem(session.getHandle());
			}

			int id;

			// Upload messages using multiple sessions.
			for (; ; ) {
				MessageItem item = null;
				id = 0;

				// Get the next item.
				// Acquire lock on the queue and try to get the next item; stop when it is empty.
				synchronized (this.pendingItems) {
					if (this.pendingItems.size() <= 0) {
						break;
					}

					item = this.pendingItems.get_Item(0);
					this.pendingItems.removeAt(0);
				}

				while (id == 0) {
					synchronized (activeSessionKeys) {
						if (activeSessionKeys.size() > 0) {
							id = activeSessionKeys.get_Item(0);
							activeSessionKeys.removeAt(0);
						}
					}

					// simply retry if sessions not available
					if (id == 0) {
						done.reset();

						// One of the tasks must finish
						if (!done.waitOne(getRemainingTime())) {
							throw new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", getName(),
									getEffectiveTimeout());
						}
					}
				}

				SourceNode sessionToUse = deferredSessionKeys.get_Item(id);

				// Wrap the item in a collection of its own.
				EmptyList<MessageItem> smallCollection = new EmptyList<MessageItem>();
				smallCollection.add(item);

				BatchTask task = new BatchTask(sessionToUse.getTargetConnection(), this.fileName, this.settings, smallCollection, 1);
				task.setCachedTimeout(1);
				// Give the sub-task the time left to this task.
				task.setTimeoutOverride(this.getRemainingTime());

				task.beginWithState(new AsyncCallback() {
					@Override
					public void onComplete(AsyncResult ar) {
						// Get the task and add the successful payload to the global result
						BatchTask task = (BatchTask) ar;
						ByteStringConverter result_1 = (ByteStringConverter) task.getResult();
						synchronized (BatchTask.this.outcome) {
							BatchTask.this.outcome.mergeFrom(result_1);
						}

						// Record a failed sub-task.
						if (task.getException() != null) {
							synchronized (taskExceptions) {
								taskExceptions.addItem(task.getException());
							}

							// if continue on error is off then we have to stop all waiting task
							// and clear everything
							if (!BatchTask.this.continueOnError()) {
								// drop the pending messages
								synchronized (BatchTask.this.pendingItems) {
									synchronized (BatchTask.this.outcome) {
										// simply move all pending messages to the unprocessed list
										result.getKeys().addAll(BatchTask.this.pendingItems);
									}

									BatchTask.this.pendingItems.clear();
								}
							}
						}

						int sessionKey = BitMask.convert(ar.getAsyncState(), int.class).intValue();
						// give back the session and release the lock once done
						synchronized (activeSessionKeys) {
							activeSessionKeys.addItem(sessionKey);
							done.set();
						}
					}
				}, id);
			}

			// wait for all tasks to finish but use timeout to break in order to catch this problem
			do {
				// Prevent other threads from working with the session collection.
				synchronized (activeSessionKeys) {
					// Prepare the blocking point.
					done.reset();

					// Check if all sessions have been given back.
					if (activeSessionKeys.size() == deferredSessionKeys.size()) {
						// report failure if any sub-task failed
						synchronized (taskExceptions) {
							if (taskExceptions.size() > 0) {
								if (!continueOnError()) {
									MimeException exception = new MimeException("Operation failed.");
									exception.setPayload(this.outcome);
									throw exception;
								} else {
									return;
								}
							}
						}

						// Simply return; success!
						return;
					}
				}

				// Wait for the event, unless the timeout is reached.
			} while (done.waitOne(getRemainingTime()));

			// Timed out.
			if (!continueOnError()) {
				TimeoutException2 exception = new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", this.getName(), this.getEffectiveTimeout());
				exception.setPayload(this.outcome);
				throw exception;
			}
		} finally {
			// Record the items that have not been processed at all.
			synchronized (this.pendingItems) {
				// safely persist the messages in the result log
				synchronized (this.outcome) {
					result.getKeys().addAll(this.pendingItems);
				}
				// clear all messages in the pending queue
				this.pendingItems.clear();
			}

			// Close the event and release the sessions.
			Cleanup.execute(new Action() {
				@Override
				public void run(Object context) {
					done.close();

					// Release sessions.
					for (SourceNode session : deferredSessionKeys.getValues()) {
						try {
							BatchTask.this.getConnection().releaseHandles(new int[]
									{session.getHandle()});
						} catch (RuntimeException e) /* ignore errors while releasing */ {
						}
					}
				}
			});
		}
	}

	private void processItemsSequential() {
		DiagnosticResult result = (DiagnosticResult) this.outcome;

		// Without a usable name, fall back to the session's name or the default one.
		String fileName = this.fileName;
		if (fileName == null) {
			fileName = "";
		}
		if (StringUtils.isNullOrEmpty(StringUtils.trim(fileName))) {
			this.fileName = this.getSessionHandle().getParseState() == null ? ParseState.DEFAULT_TOKEN : this.getSessionHandle().getParseState().getName();
		}

		try {
			while (this.pendingItems.size() > 0) {
				// Get the current message.
				MessageItem item = this.pendingItems.get_Item(0);
				// Remove the message from the pending entries.
				this.pendingItems.removeAt(0);

				// memory stream that receives the serialized message
				ByteStream outcome = new ByteStream();

				try {
					LoadOptions2 options = new LoadOptions2(StateSet.getEmpty());
					options.setEnabled(true);
					// Serialize the message.
					item.writeTo(outcome, options);

					// Reset stream position.
					outcome.seek(0L, 0);

					FileUploadCommand command = new FileUploadCommand(this, this.fileName, this.settings,
							item.getRecord().toList(), outcome);

					// Execute the command synchronously.
					command.runAndWait();

					UploadResponse response = command.getResponse();

					// Evaluate the response.
					if (response.getStatus() != 1) {
						MimeException exception = new MimeException(response.getStatus(), response.getReason());
						exception.setPayload(this.outcome);

						result.getExceptions().put(item, exception);

						// Abort if needed.
						if (!continueOnError()) {
							throw exception;
						}
					} else {
						result.getMessages().put(item, response.getValue());
					}
				} catch (RuntimeException ex) {
					// Remove stale entry and register the latest exception so far for this task.
					result.getExceptions().remove(item);
					result.getExceptions().put(item, ex);

					// Abort if needed.
					if (!continueOnError()) {
						MimeException exception = new MimeException("Operation failed.", ex);
						exception.setPayload(this.outcome);
						throw exception;
					}
				}
			}
		} finally {
			// Record the items that have not been processed at all.
			result.getKeys().addAll(this.pendingItems);
		}
	}

	// processes the pending streams in parallel sessions
	private void processFilesParallel() {
		final LayerSet outcome = (LayerSet) this.outcome;

		// Prepare to work with several sessions.
		int maxSessionCount = (this.pendingFiles.size() < this.getConnection().getMaxParallel() ? this.pendingFiles.size() : this.getConnection().getMaxParallel());
		Dictionary2<Integer, SourceNode> deferredSessionKeys = new Dictionary2<Integer, SourceNode>();
		EmptyList<Integer> activeSessionKeys = new EmptyList<Integer>();

		final EmptyList<RuntimeException> taskExceptions = new EmptyList<RuntimeException>();

		final ManualResetEvent done = new ManualResetEvent(false);

		try {
			// Use as many sessions as needed.
			final int sessionCount = maxSessionCount;
			for (int i = 0; i < sessionCount; i++) {
				SourceNode session = BitMask.cast(getConnection().createHandle(false, null), SourceNode.class);
				deferredSessionKeys.addItem(session.getHandle(), session);
				activeSessionKeys.addItem(session.getHandle());
			}

			int id;

			// Upload streams using multiple sessions.
			for (; ; ) {
				PendingFile file = null;
				id = 0;

				// Get the next item.
				// Acquire lock on the queue and try to get the next item.
				synchronized (this.pendingFiles) {
					if (this.pendingFiles.isEmpty()) {
						break;
					}

					file = this.pendingFiles.get_Item(0);
					this.pendingFiles.removeAt(0);
				}

				while (id == 0) {
					synchronized (activeSessionKeys) {
						if (activeSessionKeys.size() > 0) {
							id = activeSessionKeys.get_Item(0);
							activeSessionKeys.removeAt(0);
						}
					}

					// simply retry if sessions not available
					if (id == 0) {
						done.reset();

						// One of the tasks must finish
						if (!done.waitOne(getRemainingTime())) {
							throw new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", getName(),
									getEffectiveTimeout());
						}
					}
				}

				SourceNode sessionToUse = deferredSessionKeys.get_Item(id);

				// A single-item collection; it is not used further.
				EmptyList<PendingFile> smallCollection = new EmptyList<PendingFile>();
				smallCollection.add(file);

				BatchTask task = new BatchTask(sessionToUse.getTargetConnection(), this.fileName, this.settings, file.getFile(), file.getName());
				task.setCachedTimeout(1);
				// Give the sub-task the time left to this task.
				task.setTimeoutOverride(this.getRemainingTime());

				task.beginWithState(new AsyncCallback() {
					@Override
					public void onComplete(AsyncResult ar) {
						// Get the task and add the successful payload to the global result
						BatchTask task = (BatchTask) ar;
						ByteStringConverter result_1 = (ByteStringConverter) task.getResult();
						synchronized (outcome) {
							BatchTask.this.outcome.mergeFrom(result_1);
						}

						// Record a failed sub-task.
						if (task.getException() != null) {
							synchronized (taskExceptions) {
								taskExceptions.addItem(task.getException());
							}

							// if continue on error is off then we have to stop all waiting task
							// and clear everything
							if (!BatchTask.this.continueOnError()) {
								// drop the pending streams
								synchronized (BatchTask.this.pendingFiles) {
									synchronized (outcome) {
										// simply move all pending streams to the unprocessed list
										for (PendingFile p : BatchTask.this.pendingFiles) {
											// add the file to the list of unprocessed files
											outcome.getMessages().add(p.getName());
											// Cleanup
											p.getFile().close();
										}

										BatchTask.this.pendingFiles.clear();
									}
								}
							}
						}

						int sessionKey = BitMask.convert(ar.getAsyncState(), int.class).intValue();

						// give back the session and release the lock once done
						synchronized (activeSessionKeys) {
							activeSessionKeys.addItem(sessionKey);
							done.set();
						}
					}
				}, id);
			}

			// wait for all tasks to finish but use timeout to break in order to catch this problem
			do {
				// Prevent other threads from working with the session collection.
				synchronized (activeSessionKeys) {
					// Prepare the blocking point.
					done.reset();

					// Check if all sessions have been given back.
					if (activeSessionKeys.size() == deferredSessionKeys.size()) {
						// report failure if any sub-task failed
						synchronized (taskExceptions) {
							if (taskExceptions.size() > 0) {
								if (!continueOnError()) {
									MimeException exception = new MimeException("Operation failed.");
									exception.setPayload(this.outcome);
									throw exception;
								} else {
									return;
								}
							}
						}

						// Simply return; success!
						return;
					}
				}

				// Wait for the event, unless the timeout is reached.
			} while (done.waitOne(getRemainingTime()));

			// Timed out.
			if (!continueOnError()) {
				TimeoutException2 exception = new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", this.getName(), this.getEffectiveTimeout());
				exception.setPayload(this.outcome);
				throw exception;
			}
		} finally {
			// Record the items that have not been processed at all.
			synchronized (this.pendingFiles) {
				// safely persist the messages in the result log
				synchronized (outcome) {
					// simply move all pending streams to the unprocessed list
					for (PendingFile p : this.pendingFiles) {
						// add the file to the list of unprocessed files
						outcome.getMessages().add(p.getName());
						// Cleanup
						p.getFile().close();
					}
					// clear all messages in the pending queue
					this.pendingFiles.clear();
				}
			}

			// Close the event and release the sessions.
			Cleanup.execute(new Action() {
				@Override
				public void run(Object context) {
					done.close();

					// Release sessions.
					for (SourceNode session : deferredSessionKeys.getValues()) {
						try {
							BatchTask.this.getConnection().releaseHandles(new int[]
									{session.getHandle()});
						} catch (RuntimeException e) /* ignore errors while releasing */ {
						}
					}
				}
			});
		}
	}

	// processes a list of files one by one
	private void processFilesSequential() {
		LayerSet outcome = (LayerSet) this.outcome;

		// Without a usable name, fall back to the session's name or the default one.
		String fileName = this.fileName;
		if (fileName == null) {
			fileName = "";
		}
		if (StringUtils.isNullOrEmpty(StringUtils.trim(fileName))) {
			this.fileName = this.getSessionHandle().getParseState() == null ? ParseState.DEFAULT_TOKEN : this.getSessionHandle().getParseState().getName();
		}

		try {
			while (this.pendingFiles.size() > 0) {
				// Get the current message.
				PendingFile current = this.pendingFiles.get_Item(0);
				// Remove the message from the pending entries.
				this.pendingFiles.removeAt(0);

				try {
					FileUploadCommand command = new FileUploadCommand(this, this.fileName, this.settings,
					       AddressList.EMPTY.toList(), current.getFile());

					// Execute the command synchronously.
					command.runAndWait();

					UploadResponse response = command.getResponse();

					// Evaluate the response.
					if (response.getStatus() != 1) {
						MimeException exception = new MimeException(response.getStatus(), response.getReason());
						exception.setPayload(this.outcome);

						outcome.getErrors().put(current.getName(), exception);

						// Abort if needed.
						if (!continueOnError()) {
							throw exception;
						}
					} else {
						outcome.getResolved().put(current.getName(), response.getValue());
					}
				} catch (RuntimeException ex) {
					// Remove stale entry and register the latest exception so far for this task.
					outcome.getErrors().remove(current.getName());
					outcome.getErrors().put(current.getName(), ex);

					// Abort if needed.
					if (!continueOnError()) {
						MimeException exception = new MimeException("Operation failed.", ex);
						exception.setPayload(this.outcome);
						throw exception;
					}
				} finally {
					current.getFile().close();
				}
			}
		} finally {
			// Record the items that have not been processed at all.
			for (PendingFile p : this.pendingFiles) {
				// add the file to the list of unprocessed files
				outcome.getMessages().add(p.getName());
				// Cleanup
				p.getFile().close();
			}

			this.pendingFiles.clear();
		}
	}

	// A stream and the name it is uploaded under.
	private static class PendingFile {
		private RandomAccessSource file;

		public final RandomAccessSource getFile() {
			return file;
		}

		public final void setFile(RandomAccessSource value) {
			file = value;
		}

		private String name;

		public final String getName() {
			return name;
		}

		public final void setName(String value) {
			name = value;
		}

		public PendingFile(RandomAccessSource file, String name) {
			setFile(file);
			setName(name);
		}
	}
}
