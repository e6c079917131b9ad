package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.bundled.libs.mail.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.bundled.libs.mail.system.exceptions.FormatException;
import com.belvovio.comparison.internal.bundled.libs.mail.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.bundled.libs.mail.system.io.RandomAccessSource;
import com.belvovio.comparison.internal.bundled.libs.mail.system.io.RenderingSettings;

import java.io.InputStream;
import java.util.List;

/**
 * Reads calendar files in iCalendar (ICS) format.
 */
public class CalendarReader {
    private StateFlags options;
    private EventCollection recurrenceEvents;
    private EventCollection events;
    private int position;
    private CalendarEntry current;
    private String version;
    private int method;

    private CalendarReader() {
    }

    /**
     * Initializes a new instance of the <see cref="CalendarReader"/> class with a file path.
     *
     * @param path A file path
     */
    public CalendarReader(String path) {
        this(path, new StateFlags());
    }

    /**
     * Initializes a new instance of the <see cref="CalendarReader"/> class with a file path and format options.
     *
     * @param path    A file path
     * @param options Format option
     */
    public CalendarReader(String path, StateFlags options) {
        RenderingSettings fileStream = new RenderingSettings(path, 3, 1);
        try {
            readFrom(fileStream, options);

            if (Logger2.isEnabled()) {
                MemoryUsage.reportLength(fileStream);
            }
        } finally {
            if (fileStream != null) {
                fileStream.dispose();
            }
        }
    }

    /**
     * Initializes a new instance of the <see cref="CalendarReader"/> class with a stream.
     *
     * @param stream The stream to read
     */
    public CalendarReader(InputStream stream) {
        this(RandomAccessSource.wrap(stream));
    }

    CalendarReader(RandomAccessSource stream) {
        this(stream, new StateFlags());
    }

    /**
     * Initializes a new instance of the <see cref="CalendarReader"/> class with a stream and format options.
     *
     * @param stream  The stream to read
     * @param options The format option
     */
    public CalendarReader(InputStream stream, StateFlags options) {
        this(RandomAccessSource.wrap(stream), options);
    }

    CalendarReader(RandomAccessSource stream, StateFlags optionsHolder) {
        readFrom(stream, optionsHolder);
    }

    /**
     * Gets a calendar entry from a calendar file.
     *
     * @return A calendar entry
     */
    public final CalendarEntry getCurrent() {
        return current;
    }

    /**
     * Gets the version of a calendar file.
     *
     * @return The version of a calendar file
     */
    public final String getVersion() {
        return version;
    }

    /**
     * Gets the count of calendar entries in a calendar file.
     *
     * @return The number of calendar entries in a calendar file
     */
    public final int getCount() {
        return events.size();
    }

    /**
     * Indicates whether a calendar file has more than one calendar entries.
     *
     * @return <b>true</b> if the calendar file has more than one calendar entries; otherwise, <b>false</b>.
     */
    public final boolean isMultiEvents() {
        return events.size() > 1;
    }

    /**
     * Gets the method type of a calendar file.
     *
     * @return The method type of a calendar file
     */
    public final int getMethod() {
        return method;
    }

    /**
     * Loads a calendar file as a list containing multiple calendar entries.
     *
     * @return The list containing the calendar entries
     */
    public final List<CalendarEntry> loadAsMultiple() {
        return EmptyList.toList(collectEvents());
    }

    EmptyList<CalendarEntry> collectEvents() {
        EmptyList<CalendarEntry> entries = new EmptyList<CalendarEntry>();
        int oldPosition = position;
        position = 0;
        while (nextEvent()) {
            entries.addItem(getCurrent());
        }
        position = oldPosition;
        return entries;
    }

    /**
     * Moves to the next calendar entry in a calendar file.
     * The <see cref="getCurrent"/> property changes to the next calendar entry,
     * which you can access through the <see cref="getCurrent"/> property.
     *
     * @return <b>true</b> if the reader successfully advanced to the next calendar entry; <b>false</b> if the reader has reached the end of the calendar entry collection.
     */
    public final boolean nextEvent() {
        if (position < events.size()) {
            current = new CalendarEventConverter(
                    recurrenceEvents,
                    events,
                    method,
                    position,
                    version,
                    options)
                    .getComponent();
            position++;
            return true;
        }

        return false;
    }

    private void readFrom(RandomAccessSource stream, StateFlags optionsHolder) {
        if (stream == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (!stream.canRead()) {
            throw new FormatException(StringDecoder.decode(new byte[]{}));
        }

        options = optionsHolder != null ? optionsHolder : new StateFlags();
        position = options.getCount();

        CalendarComponent cal = CalendarComponent.read(stream, options.isClosed());
        version = cal.getTodos().getValue();

        EventCollection recurrence = cal.findGroup(StringDecoder.decode(new byte[]{}));
        recurrenceEvents = recurrence != null ? recurrence : new EventCollection();

        EventCollection eventsList = cal.findGroup(StringDecoder.decode(new byte[]{}));
        events = eventsList != null ? eventsList : new EventCollection();

        if (position > 0 && position >= events.size()) {
            throw new InvalidOperationException(StringUtils.format(
                    StringDecoder.decode(new byte[]{}),
                    new Object[]{Integer.valueOf(position)}));
        }

        method = EventType.resolve(cal.getTimeZones());
    }
}
