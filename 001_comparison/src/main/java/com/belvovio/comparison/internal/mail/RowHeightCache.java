/*
 * Drives a tagged IMAP command pipeline over one connection with two loops that share a queue
 * guarded by queueLock. runLoop dequeues jobs, sends their request steps within each item's
 * remaining time, and re-enqueues them until they finish. drainLoop peeks the head job, reads one
 * response batch with readResponses, and routes it to a job found by tag, by queue order, or to
 * the head job for a continuation. Literal blocks announced on a line containing '{' are read as
 * raw bytes and substituted back into the response text. Most I/O, timeout and thread-abort
 * failures dispose the owner.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.lang.BitMask;
import com.belvovio.comparison.internal.mail.runtime.lang.EncodingSelector;
import com.belvovio.comparison.internal.mail.runtime.regex.RegexBuilder;
import com.belvovio.comparison.internal.mail.runtime.regex.RegexGroup;
import com.belvovio.comparison.internal.mail.runtime.regex.RegexMatch;
import com.belvovio.comparison.internal.mail.runtime.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.IOException2;
import com.belvovio.comparison.internal.exceptions.ThreadAbortedException;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

class RowHeightCache extends AsyncCommandProcessor
{
	/**
	 * Guards tagCounter so that concurrent nextTag calls never receive the same number.
	 */
	private final Object lock = new Object();
	/**
	 * Post-incremented in nextTag, so the first tag built uses 0.
	 */
	private volatile int tagCounter;
	/**
	 * Built once from the context instance id and the connection id; responsePattern embeds it, so
	 * only tagged lines carrying this prefix are recognised as completions.
	 */
	private final String tagPattern;
	/**
	 * Group 1 becomes the response key that removeItemByTag matches against job tags; group 2 is
	 * the status word passed to parseLiteralSize.
	 */
	private final RegexBuilder responsePattern;
	/**
	 * Applied only to lines that contain '{'; its group 1 must parse as the literal's byte count.
	 */
	private final RegexBuilder lineParser;

	private final ByteEncodings decoder = ByteEncodings.getDefault();
	// Status keywords; the index found selects the response code
	private static final EncodingSelector sizeTable = new EncodingSelector("",
		"", StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

	public RowHeightCache(ClientConnection owner)
	{
		super(owner);
		// tagPattern must be assigned before responsePattern is built, because the regex
		// concatenates it.
		this.tagPattern = StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { owner.getContext().getInstanceId(),
			owner.getConnectionId() });
		this.responsePattern = (RegexBuilder)new RegexBuilder(StringUtils.concat(new String[] { "^(",
			this.tagPattern, StringDecoder.decode(new byte[] {}) }), 0);

		this.lineParser = (RegexBuilder)new RegexBuilder(StringDecoder.decode(new byte[] {}), 0);
	}

	public final String getTagPattern()
	{
		return this.tagPattern;
	}

	/**
	 * The connection given to the constructor must also be a SourceNode; otherwise this cast, and
	 * every loop that uses getOwner, throws ClassCastException.
	 */
	public final SourceNode getOwner()
	{
		return (SourceNode)super.getConnection();
	}

	public final String nextTag()
	{
		synchronized (lock)
		{
			// Reading and incrementing inside the lock keeps the read-modify-write atomic, which
			// volatile alone would not.
			int tag = tagCounter++;
			return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { getTagPattern(),
				tag });
		}
	}

	/**
	 * Queue entries are unique by tag: runLoop re-enqueues an unfinished item after each send
	 * step, and this check keeps it from appearing twice. A null item is ignored, and signalItems
	 * runs even when the item was already queued.
	 */
	@Override
	protected void enqueue(NamedAsyncOperation item)
	{
		if (item == null)
			return;

		synchronized (queueLock)
		{
			boolean exists = false;
			Iterator iterator = queue.iterator();
			while (iterator.hasNext())
			{
				if (StringUtils.areEqual(((JobBase)iterator.next()).getTag(), ((JobBase)item).getTag()))
					exists = true;
			}
			if (!exists)
				queue.addItem(item);
		}

		signalItems();
	}

	/**
	 * Scans the queue under queueLock, then removes and returns the first job whose tag matches;
	 * returns null when the queue is empty or no tag matches.
	 */
	protected final JobBase removeItemByTag(String tag)
	{
		synchronized (queueLock)
		{
			if (queue.size() > 0)
			{
				for (int idx = 0; idx < queue.size(); idx++)
				{
					JobBase item = (JobBase)queue.get_Item(idx);
					if (StringUtils.equalsWithComparison(tag, item.getTag(), CodePageUtils.getMaxCharLength()))
					{
						queue.removeAt(idx);
						return (JobBase)item;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Send side; data must be a ParseOptions. Each outer pass waits for a job, then repeats
	 * prepare and send until the job reports finished.
	 */
	@Override
	protected void runLoop(Object data)
	{
		ParseOptions flag = (ParseOptions)data;
		NamedAsyncOperation item = null;

		try
		{
			while (!stopped)
			{
				try
				{
					do
					{
						// Cancellation and stopping are checked before every dequeue, so a stop
						// request is seen within one 500 ms wait.
						if (flag.canBeCanceled() && flag.isCancellationRequested() || isStopping())
							return;

						item = dequeueItem();
						if (item == null)
						{
							itemAvailable.reset();
							// The bounded wait lets the loop re-check cancellation even when no
							// signal arrives.
							itemAvailable.waitOne(500);
						}
					}
					while (item == null);

					do
					{
						if (flag.canBeCanceled() && flag.isCancellationRequested())
							return;

						// Each send step is limited to the item's remaining time, so the budget
						// shrinks across the steps of one command.
						getOwner().getTimeouts().setSendTimeout(item.getRemainingTime());
						item.prepare();
						item.throwIfCanceledOrTimedOut();

						if (!item.isFinished())
						{
							try
							{
								item.signalEvent();
								item.sendRequest();
							}
							finally
							{
								item.resetEvent();
							}

							item.throwIfCanceledOrTimedOut();
							// The item is re-queued so the receive side can route its responses;
							// enqueue's tag check prevents a duplicate entry.
							enqueue(item);
						}
					}
					while (!item.isFinished());

					// In synchronous mode the sender blocks until this job completes before it
					// takes the next one.
					if (!AsyncModes.isAsync(getOwner().getContext().getAsyncMode()))
						item.await();
					// Cleared so that a failure before the next dequeue is not reported against
					// the finished job.
					item = null;
				}
				catch (ThreadAbortedException ex)
				{
					getOwner().dispose();
					return;
				}
				catch (IOException2 ex)
				{
					failItem(item, ex);
					getOwner().dispose();
					return;
				}
				catch (TimeoutException2 ex)
				{
					failItem(item, ex);
					// A timeout on a FlagCommand job leaves the connection open, while any other
					// timeout disposes it; in both cases the exception is rethrown, which ends the
					// loop.
					if (!BitMask.isInstanceOf(item, FlagCommand.class))
						getOwner().dispose();
					throw ex;
				}
				catch (RuntimeException ex)
				{
					// Any other runtime error fails only the current job, and the loop keeps
					// going.
					failItem(item, ex);
				}
			}
		}
		finally
		{
			finishSending();
		}
	}

	/**
	 * Receive side: each pass peeks the head job, then reads and routes one response batch; the
	 * loop stops when waitForItem returns null.
	 */
	@Override
	protected void drainLoop(Object data)
	{
		ParseOptions flag = (ParseOptions)data;
		try
		{
			while (!isStopping())
			{
				JobBase item = waitForItem(flag);
				if (item == null)
					return;

				processItem(item);
			}
		}
		finally
		{
			finishReceiving();
		}
	}

	/**
	 * Reads CRLF-terminated lines until a batch ends. A batch ends on a continuation, on a tagged
	 * completion, or on an untagged line when not streaming and either the item is final or a code
	 * 16 reply has been seen. Responses are returned in arrival order, and the rented 32768-byte
	 * buffer is released on every exit path.
	 */
	private ServerResponse[] readResponses(boolean last, JobBase task) {
		byte[] buffer = getOwner().getContext().getBufferPool().rent(32768);
		try {
			EmptyList<ServerResponse> ret = new EmptyList<ServerResponse>();
			EmptyList<byte[]> chunks = new EmptyList<byte[]>();
			ByteArrayOutputStream builder = new ByteArrayOutputStream();

			boolean expectLF = false;
			boolean seenByeReply = false;

			while (true) {
				int readCount = getOwner().readAvailable(buffer);
				// A zero-byte read simply retries.
				if (readCount == 0)
					continue;

				boolean exit = false;
				int offset = 0;

				while (offset < readCount && !exit) {
					byte current = buffer[offset];
					builder.write(current);

					// A line ends only on LF directly after CR. For "OK\r\n", exit is set on the
					// fourth byte; a bare LF keeps accumulating.
					if (expectLF && current == 10)
						exit = true;

					expectLF = (current == 13);
					offset++;
				}

				if (!exit)
					continue;

				int remaining = readCount - offset;
				// Bytes after the CRLF belong to the next line or literal, so they are handed back
				// with unread rather than dropped.
				if (remaining > 0)
					getOwner().unread(buffer, offset, remaining);

				byte[] payload = builder.toByteArray();

				String line = decoder.getString(payload);
				if (StringUtils.indexOfChar(line, '{') > -1) {
					RegexMatch m = lineParser.match(line);
					if (m.isSuccess()) {
						RegexGroup group1 = m.getGroups().getItem(1);

						int[] result = new int[1];
						// cnt is 0 when the length parses and 1 when it does not.
						int cnt = IntFormatter.tryParse(group1.getValue(), result) ? 0 : 1;
						int size = result[0];

						if (cnt != 0)
							throw new MimeException("Literal length parsing error: '{0}'", line);

						// A literal follows the line; read it and keep collecting the response
						byte[] chunk = readBytes(size);
						chunks.addItem(chunk);
						// builder is not reset here, so the text that follows the literal is
						// appended to the same line, and the whole response is decoded together on
						// a later pass.
						continue;
					}
				}
				builder.reset();

				// Drop the trailing CRLF
				String tail = StringUtils.remove(line, line.length() - 2, 2);
				// tail keeps the raw text for classification, while message receives the literal
				// substitutions; for example, "A1 OK done\r\n" gives "A1 OK done".
				String message = tail;

				// A lone ")" line closes the previous untagged response: it is appended to that
				// response's message instead of becoming a new entry.
				if (")".equals(message) && ret.size() > 0) {
					ServerResponse lastItem = ret.get(ret.size() - 1);
					ServerResponse modified = new ServerResponse(lastItem.getKey(), lastItem.getStatus(), lastItem.getCode(),
						lastItem.getText(), lastItem.getMessage() + ")",
						new EmptyList<byte[]>(lastItem.getPayload()));

					ret.set_Item(ret.size() - 1, modified);
					continue;
				}

				// Literals are substituted in the order they were read; a lenient task skips any
				// literal that fails to substitute.
				for (byte[] chunk : chunks) {
					try {
						message = substituteLiteralWith(message, chunk);
					} catch (RuntimeException ex) {
						if (task != null && task.isLenient())
							continue;

						throw ex;
					}
				}

				try {
					if (StringUtils.startsWith(tail, "* ") || "*".equals(StringUtils.trim(tail))) {
						String[] split = StringUtils.split(tail, ' ');
						String statusString = null;
						// The status word is the second token only when the line has more than two
						// tokens; otherwise parseLiteralSize receives null.
						if (split.length > 2)
							statusString = split[1];

						int code = parseLiteralSize(statusString);
						ServerResponse resp = new ServerResponse("*", 1, code, tail, message, new EmptyList<byte[]>(chunks));
						ret.addItem(resp);

						// Code 16 sets the owner's state to 3 and records seenByeReply.
						if (resp.getCode() == 16) {
							getOwner().setState(3);
							seenByeReply = true;
						}

						// When streaming, an untagged line never ends the batch. Otherwise the
						// batch ends on the first untagged line for a final item, or once the code
						// 16 reply has been seen.
						if ((!getOwner().isStreaming() && seenByeReply) || (!getOwner().isStreaming() && last))
							break;
						continue;
					} else if (StringUtils.startsWith(tail, "+ ") || "+".equals(StringUtils.trim(tail))) {
						ServerResponse resp = new ServerResponse("+", 0, 65536, tail, message, new EmptyList<byte[]>(chunks));
						ret.addItem(resp);

						break;
					} else {
						// Any other line must be this connection's tagged completion (status 2); a
						// line that does not match throws MimeException.
						RegexMatch m = responsePattern.match(tail);
						if (m.isSuccess()) {
							String statusString = m.getGroups().getItem(1).getValue();

							int code = parseLiteralSize(m.getGroups().getItem(2).getValue());
							ServerResponse resp = new ServerResponse(statusString, 2, code, tail, message, new EmptyList<byte[]>(chunks));

							ret.addItem(resp);

							break;
						}
						throw new MimeException("Imap server returned an invalid response: '{0}'", tail);
					}
				} finally {
					// Cleared after every classified line, so literals read for one response are
					// not substituted into the next.
					chunks.clear();
				}
			}

			return (ServerResponse[])ret.toArray(new ServerResponse[0]);
		} finally {
			getOwner().getContext().getBufferPool().release(buffer);
		}
	}
	static String substituteLiteralWith(String attr, byte[] bytesQ) {
		return substituteLiteral(ByteEncodings.getDefault(), attr, bytesQ);
	}

	/**
	 * Replaces the first occurrence of the chunk's length marker in attr with the chunk's decoded
	 * text in double quotes; offset stays 0, so the search always starts at the beginning. For a
	 * marker at index 10 with length 4, the output is attr[0..10), then the quoted text, then attr
	 * from 14. A null or empty chunk returns attr unchanged, and a missing marker throws
	 * MimeException.
	 */
	static String substituteLiteral(ByteEncodings encoding, String attr, byte[] chunk) {
		ParamBuilder sb = new ParamBuilder();
		int offset = 0, pos = 0;
		if (chunk != null && chunk.length > 0) {
			String str = StringUtils.replace(encoding.getString(chunk), "\"", StringDecoder.decode(new byte[] {}));
			String pattern = StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { Integer.valueOf(chunk.length) });
			int index = StringUtils.indexOf(attr, pattern, offset);
			if (index == -1)
				throw new MimeException("Index out of range: {0}", StringUtils.concat(new String[] { pattern, StringDecoder.decode(new byte[] {}), attr }));

			int length = index - offset;
			if (length > 0)
				sb.append(StringUtils.substring(attr, offset, length));

			sb.append(StringUtils.concat(new String[] { "\"", str, "\"" }));

			pos = offset + length + pattern.length();
			length = attr.length() - pos;
			if (length > 0)
				sb.append(StringUtils.substring(attr, pos, length));
		} else {
			sb.append(attr);
		}

		return sb.toString();
	}

	/**
	 * Loops until length bytes have arrived; a length below 1 yields an empty array. For example,
	 * 40000 bytes are requested in reads of at most 32768, then 7232.
	 */
	private byte[] readBytes(int length) {
		if (length < 1)
			return new byte[0];

		// Grow the result as data arrives instead of allocating the announced size up front
		byte[] chunk = new byte[Math.min(length, 32768)];
		ByteArrayOutputStream result = new ByteArrayOutputStream(chunk.length);
		int offset = 0;
		do {
			int read = getOwner().readInto(chunk, 0, Math.min(chunk.length, length - offset));
			if (read > 0)
				result.write(chunk, 0, read);
			offset += read;
		} while (offset < length);

		return result.toByteArray();
	}
	/**
	 * Maps the index of the upper-cased word in sizeTable to a power of two, where index i gives 1
	 * << i (index 4 gives 16); a word not in the table gives 65536. Null is treated as an empty
	 * word.
	 */
	private int parseLiteralSize(String name) {
		String value = name;
		if (value == null)
			value = "";

		switch (sizeTable.find(StringUtils.toUpper(value))) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 4;
			case 3:
				return 8;
			case 4:
				return 16;
			case 5:
				return 32;
			case 6:
				return 64;
			case 7:
				return 128;
			case 8:
				return 256;
			case 9:
				return 512;
			case 10:
				return 1024;
			case 11:
				return 2048;
			case 12:
				return 4096;
			case 13:
				return 8192;
			case 14:
				return 16384;
			case 15:
				return 32768;
		}

		return 65536;
	}

	/**
	 * Returns the head job without removing it, since selectItem handles removal later; returns
	 * null once cancellation is requested or the processor is stopping.
	 */
	private JobBase waitForItem(ParseOptions flag) {
		while ((!flag.canBeCanceled() || !flag.isCancellationRequested()) && !isStopping()) {
			JobBase item = peekItem();
			if (item != null)
				return item;

			responseAvailable.reset();
			responseAvailable.waitOne(500);
		}

		return null;
	}

	private JobBase peekItem() {
		synchronized (queueLock) {
			if (queue.size() > 0)
				return (JobBase)queue.get_Item(0);
		}
		return null;
	}

	/**
	 * Routes one response batch, using only its last response to pick the job. Errors are reported
	 * against the selected job, or against the peeked job if no job was selected yet.
	 */
	private void processItem(JobBase item) {
		JobBase task = null;
		RuntimeException ex = null;
		try {
			getOwner().getTimeouts().setReceiveTimeout(item.getRemainingTime());

			// FlagCommand and StreamingCommand jobs count as final, which changes when
			// readResponses stops and makes shouldSkip return false.
			boolean last = isFinalItem(item);
			ServerResponse[] responses = readResponses(last, item);
			ServerResponse resp = (responses != null && responses.length != 0) ? responses[responses.length - 1] : null;

			if (resp == null || shouldSkip(last, resp))
				return;

			// Only tagged completions carry a key for lookup.
			String key = (resp.getStatus() == 2) ? resp.getKey() : null;
			task = selectItem(resp, item, key);
			if (task == null)
				return;

			task.setResponses(responses);
			task.processResponse();
			task.throwIfCanceledOrTimedOut();
			task.resetCompletion();
		} catch (RuntimeException e) {
			ex = e;
		} finally {
			if (ex != null) {
				if (task == null)
					task = item;
				handleError(task, ex);
			}
		}
	}

	private static boolean isFinalItem(JobBase item) {
		return (BitMask.isInstanceOf(item, FlagCommand.class) || BitMask.isInstanceOf(item, StreamingCommand.class));
	}
	/**
	 * A continuation belongs to the peeked head job, which stays queued. An untagged result takes
	 * the next job through pollItem. A tagged result removes the job with that tag, or yields null
	 * if no queued job has it.
	 */
	private JobBase selectItem(ServerResponse resp, JobBase item, String key) {
		if (resp.getStatus() == 0)
			return item;

		return (key == null) ? (JobBase)pollItem() : removeItemByTag(key);
	}

	/**
	 * For a non-final job while the owner's state is not 3, untagged responses and responses with
	 * an empty key are dropped without reaching any job.
	 */
	private boolean shouldSkip(boolean last, ServerResponse resp) {
		if (!last && getOwner().getState() != 3) {
			boolean flag1 = (resp.getStatus() == 1);
			boolean flag2 = StringUtils.isNullOrEmpty(resp.getKey());

			return (flag1 || flag2);
		}
		return false;
	}

	/**
	 * Thread aborts are not reported to the job. Thread aborts, IOException2 and TimeoutException2
	 * dispose the owner and are rethrown, which ends drainLoop. Any other error only fails the
	 * job.
	 */
	private void handleError(NamedAsyncOperation item, RuntimeException ex) {
		boolean isThreadAbort = BitMask.isInstanceOf(ex, ThreadAbortedException.class);
		boolean flag =
			(isThreadAbort || BitMask.isInstanceOf(ex, IOException2.class) || BitMask.isInstanceOf(ex, TimeoutException2.class));

		if (!isThreadAbort)
			failItem(item, ex);

		if (!flag)
			return;

		getOwner().dispose();
		throw ex;
	}

	@Override
	public ClientConnection getConnection() {
		return (ClientConnection)getOwner();
	}
}
