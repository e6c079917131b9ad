package com.belvovio.comparison.internal.c.a.e;

import java.io.InputStream;
import java.util.List;

// Represents a calendar reader
public class CalendarReader {
	// Version of the calendar
	private String version;
	// A list of primary properties
	private NodeList primaryProperties;
	// A list of events
	private NodeList events;
	// An object of the options
	private ReaderOptions options;
	// Method of the calendar
	private int method;
	// Property for returning current event
	private CalendarEvent current;
	// Current position in events collection
	private int position;

	private CalendarReader() {
	}

	// Initializes a new instance of the CalendarReader class
	public CalendarReader(String path) {
		this(path, new ReaderOptions());
	}

	// Initializes a new instance of the CalendarReader class
	public CalendarReader(String path, ReaderOptions options) {
		com.belvovio.comparison.internal.c.a.e.platform.io.FileStream fileStream = new com.belvovio.comparison.internal.c.a.e.platform.io.FileStream(path, 3, 1);
		try {
			initialize(fileStream, options);
			if (ReaderSettings.isStreamCheckEnabled()) {
				StreamChecker.check(fileStream);
			}
		} finally {
			if (fileStream != null) {
				fileStream.dispose();
			}
		}
	}

	// Initializes a new instance of the CalendarReader class
	public CalendarReader(InputStream stream) {
		this(com.belvovio.comparison.internal.c.a.e.platform.io.Stream.fromInputStream(stream));
	}

	// Initializes a new instance of the CalendarReader class
	CalendarReader(com.belvovio.comparison.internal.c.a.e.platform.io.Stream stream) {
		this(stream, new ReaderOptions());
	}

	// Initializes a new instance of the CalendarReader class
	public CalendarReader(InputStream stream, ReaderOptions options) {
		this(com.belvovio.comparison.internal.c.a.e.platform.io.Stream.fromInputStream(stream), options);
	}

	// Initializes a new instance of the CalendarReader class
	CalendarReader(com.belvovio.comparison.internal.c.a.e.platform.io.Stream stream, ReaderOptions options) {
		initialize(stream, options);
	}

	// Returns current event
	public final CalendarEvent getCurrent() {
		return current;
	}

	// Returns version of the calendar.
	public final String getVersion() {
		return version;
	}

	// Returns number of the available events in collection.
	public final int getCount() {
		return events.size();
	}

	/**
	 * Returns true, if there are more than one event in the collection.
	 */
	public final boolean isMultiEvents() {
		return events.size() > 1;
	}

	// Gets method of the calendar.
	public final int getMethod() {
		return this.method;
	}

	// Returns all events as list.
	public final List<CalendarEvent> loadAsMultiple() {
		return com.belvovio.comparison.internal.c.a.e.platform.collections.generic.GenericList.toList(this.collectAllEvents());
	}

	/**
	 * Loads all events from the start of the collection.
	 */
	com.belvovio.comparison.internal.c.a.e.platform.collections.generic.GenericList<CalendarEvent> collectAllEvents() {
		com.belvovio.comparison.internal.c.a.e.platform.collections.generic.GenericList<CalendarEvent> result = new com.belvovio.comparison.internal.c.a.e.platform.collections.generic.GenericList<CalendarEvent>();
		// keep position
		int counter = this.position;
		// load events from the start until end of the collection
		this.position = 0;
		while (nextEvent()) {
			result.addItem(this.getCurrent());
		}
		// restore position
		this.position = counter;
		return result;
	}

	// Makes next event from the collection current and returns true in case of availability.
	// @return <code>true</code> if there are more events in the collection.
	public final boolean nextEvent() {
		if (this.position < events.size()) {
			current = new EventBuilder(this.primaryProperties, this.events, this.method, this.position, this.version,
					this.options).build();
			this.position++;
			return true;
		}
		return false;
	}

	/**
	 * Initializes the reader.
	 */
	private void initialize(com.belvovio.comparison.internal.c.a.e.platform.io.Stream stream, ReaderOptions options) {
		if (stream == null)
			throw new com.belvovio.comparison.internal.c.a.e.platform.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
		if (!stream.canRead())
			throw new com.belvovio.comparison.internal.c.a.e.platform.exceptions.NotSupportedException(StringDecoder.decode(new byte[]{}));
		ReaderOptions opts = options;
		if (opts == null) {
			opts = new ReaderOptions();
		}
		this.options = opts;
		this.position = this.options.getStartIndex();
		// parse the calendar from the stream
		CalendarParser parser = CalendarParser.parse(stream, this.options.getParseMode());
		// calendar version
		this.version = parser.getVersion().getText();
		// get primary properties
		NodeList primaryProps = parser.findNodes(StringDecoder.decode(new byte[]{}));
		primaryProps = (primaryProps == null) ? new NodeList() : primaryProps;
		this.primaryProperties = primaryProps;
		// get collection of events
		NodeList eventsColl = parser.findNodes(StringDecoder.decode(new byte[]{}));
		this.events = (eventsColl == null) ? new NodeList() : eventsColl;
		// check index
		if (this.position > 0 && this.position >= this.events.size()) {
			throw new com.belvovio.comparison.internal.c.a.e.platform.exceptions.ArgumentOutOfRangeException(com.belvovio.comparison.internal.c.a.e.support.lang.StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(this.position)}));
		}
		this.method = CellValue.toMethod(parser.getMethodValue());
	}
}
