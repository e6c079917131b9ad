/*
 * Reads items from a random-access byte source in which each item begins at a line starting with
 * separatorMarker. A read collects the lines after the next marker up to the following one,
 * rewinds to the start of that marker line, increments index and passes the collected byte count
 * to setPosition3. readPartInternal loads these bytes as a MessageItem, while readSegment keeps
 * the lines before the first blank one and returns a SearchQuery.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.streams.ByteStream;
import com.belvovio.comparison.internal.mail.core.streams.RandomAccessSource;
import com.belvovio.comparison.internal.mail.runtime.diagnostics.ErrorLogger;
import com.belvovio.comparison.internal.mail.runtime.encoding.ByteEncodings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import java.io.InputStream;

public final class MessageFileReader extends MessageReaderBase {
	public MessageFileReader(InputStream source, MessageLoadOptions options) {
		this(RandomAccessSource.fromStream(source), options);

	}

	public MessageFileReader(RandomAccessSource source, MessageLoadOptions options) {
		super(source, options);
	}

	@Override
	MessageItem readMessage(ManagedOptions options, int itemIndex) {
		// The one-slot array lets readPartInternal return the opening marker text beside the item.
		String[] msg = new String[] { StringUtils.EMPTY };
		MessageItem retUtil = readPartInternal(msg, options, itemIndex);
		String oMessage = msg[0];

		return retUtil;
	}

	@Override
	SearchQuery readRecord(int index) {
		return readSegment(index);
	}

	@Override
	void skipItems(int itemsCount) {
		byte[] buffer;
		int itemNo = 0;
		// Counts marker lines until itemsCount have been seen. The line read once the count is
		// already reached is stepped back over by its length, so the source is left just after the
		// itemsCount-th marker. With itemsCount 0 the first line is read and undone, and the
		// position does not change.
		for (; (buffer = readLine(getSource())) != null && itemNo < itemsCount;) {
			if (startsWithIgnoringCr(buffer, separatorMarker)) {
				itemNo++;
			}
		}

		if (buffer != null) {
			getSource().setPosition(getSource().getPosition() - buffer.length);
		} else {
			// Running out of lines, even before the count is reached, rewinds the source to the
			// start.
			getSource().setPosition(0L);
		}
	}

	public MessageItem readNextPart() {
		String[] msg = new String[] { StringUtils.EMPTY };
		MessageItem retUtil = readPartInternal(msg, null, -1);
		String oMessage = msg[0];
		return retUtil;
	}

	private MessageItem readPartInternal(String[] oMessage, ManagedOptions options, int itemIndex) {
		oMessage[0] = StringUtils.EMPTY;
		ByteStream stream = null;
		boolean weDidReadSomething = false;

		int recordSize = readChunk();
		// Once index reaches 50, a readChunk result of 1, or of 0 while UsageMode reports 0, ends
		// the read with null before the source is touched.
		if (index >= 50) {
			if (recordSize == 1 || recordSize == 0 && UsageMode.getValue() == 0) {
				return null;
			}
		}
		// A requested itemIndex equal to the running index gives null; -1 turns this check off.
		if ((itemIndex != -1) && (index == itemIndex)) {
			return null;
		}
		// Position after the previous line, used to rewind so the next call reads the closing
		// marker again as its opening one.
		long previousPosition = 0;

		setPosition3(0);
		stream = new ByteStream();
		try {
			byte[] buffer;
			for (; (buffer = readLine(getSource())) != null;) {
				// A marker with nothing collected yet opens the item and its text goes to
				// oMessage[0], so with consecutive markers only the last one is kept. A marker
				// after content closes the item.
				if (startsWithIgnoringCr(buffer, separatorMarker)) {
					ErrorLogger.debug(StringUtils.concat(new String[] { StringDecoder.decode(new byte[] {}),
							LongParser.toString(getSource().getPosition()) }));
					weDidReadSomething = true;
					if (stream.getLength() > 0) {
						getSource().setPosition(previousPosition);
						break;
					} else {
						oMessage[0] = ByteEncodings.getDefault().getString(buffer);
					}
				}
				if (weDidReadSomething) {
					if (!startsWithIgnoringCr(buffer, separatorMarker)) {
						stream.write(buffer, 0, buffer.length);
					}
				}
				previousPosition = getSource().getPosition();
			}

			// No marker, or markers with no lines between them up to the end, gives null and
			// leaves index unchanged.
			if (stream.getLength() <= 0) {
				return null;
			}
			index++;
			setPosition3(stream.getLength());
			if (options == null) {
				options = new ManagedOptions();
				options.setSettings((LoadSettings) loadOptions);
			}
			MessageItem item = MessageItem.load(stream, options);
			item.setSourceOptions(loadOptions);
			if (Logger2.isEnabled()) {
				Message2.report(getPosition2());
			}
			return item;
		} finally {
			// The stream is disposed on every exit, including the null returns and any exception
			// from loading.
			if (stream != null) {
				stream.dispose();
			}
		}

	}

	private SearchQuery readSegment(int itemIndex) {
		String header = StringUtils.EMPTY;
		long startPosition = 0;
		int recordSize = readChunk();
		if (index >= 50) {
			if (recordSize == 1 || recordSize == 0 && UsageMode.getValue() == 0) {
				return null;
			}
		}
		if ((itemIndex != -1) && (index == itemIndex)) {
			return null;
		}
		long previousPosition = 0;
		boolean weDidReadSomething = false;

		setPosition3(0);
		boolean isComment = false;
		ByteStream stream = new ByteStream();
		try {
			byte[] buffer;
			for (; (buffer = readLine(getSource())) != null;) {
				if (startsWithIgnoringCr(buffer, separatorMarker)) {
					ErrorLogger.debug(StringUtils.concat(new String[] { StringDecoder.decode(new byte[] {}),
							LongParser.toString(getSource().getPosition()) }));
					weDidReadSomething = true;
					// header is overwritten at every marker, so after a break it holds the closing
					// marker, which opens the next segment. Only at the end of the source does it
					// keep this segment's own marker.
					header = ByteEncodings.getDefault().getString(buffer);
					// startPosition is taken after the last marker seen before any content was
					// kept.
					if (stream.getLength() == 0) {
						startPosition = getSource().getPosition();
					}
					if (stream.getLength() > 0) {
						getSource().setPosition(previousPosition);
						break;
					}
				}
				if (weDidReadSomething) {
					if (!startsWithIgnoringCr(buffer, separatorMarker)) {
						// from the first blank line on, no further lines are kept
						if (StringUtils.equals(
								StringUtils.trim(ByteEncodings.getDefault().getString(buffer)),
								StringUtils.EMPTY)) {
							// isComment is never reset in this call. If a blank line comes first,
							// the stream stays empty, later markers do not close the segment, and
							// the call reads to the end and returns null.
							isComment = true;
						}
						if (!isComment) {
							stream.write(buffer, 0, buffer.length);
						}
					}
				}
				previousPosition = getSource().getPosition();
			}

			if (stream.getLength() <= 0) {
				return null;
			}
			index++;
			setPosition3(stream.getLength());
			ValueSource source = new Encodings2(stream).load();

			RenderPaint results = new RenderPaint(source);
			ByteSequence p = new ByteSequence((short) 1, startPosition);

			SearchQuery item = new SearchQuery(results, p.toString(), header);
			if (Logger2.isEnabled()) {
				Message2.report(getPosition2());
			}
			return item;
		} finally {
			if (stream != null) {
				stream.dispose();
			}
		}
	}
}
