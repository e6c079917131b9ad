package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.bundled.libs.mail.support.encoding.ByteEncodings;
import com.belvovio.comparison.internal.bundled.libs.mail.support.helpers.Finalization;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.bundled.libs.mail.support.streams.ContentSource;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.bundled.libs.mail.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.bundled.libs.mail.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.bundled.libs.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.bundled.libs.mail.system.io.RandomAccessSource;
import com.belvovio.comparison.internal.bundled.libs.mail.system.io.RenderingSettings;

import java.io.Closeable;
import java.io.OutputStream;

/**
 * Creates calendar files.
 */
public class CalendarWriter implements Disposable, Closeable {
    private static final String marker = StringDecoder.decode(new byte[]{});
    private final ExportOptions options;

    private RandomAccessSource stream;
    private OutputStream outputStream;

    /**
     * Initializes a new instance of the <see cref="CalendarWriter"/> class with a file name.
     *
     * @param path File name with its full path
     */
    public CalendarWriter(String path) {
        this(path, ExportOptions.defaults());
    }

    /**
     * Initializes a new instance of the <see cref="CalendarWriter"/> class with a stream to create a calendar file.
     *
     * @param stream A generic stream
     */
    public CalendarWriter(RandomAccessSource stream) {
        this(stream, ExportOptions.defaults());
    }

    /**
     * Initializes a new instance of the <see cref="CalendarWriter"/> class with a stream to create a calendar file.
     *
     * @param stream A generic stream
     */
    public CalendarWriter(OutputStream stream) {
        this(new ByteStream());
        outputStream = stream;
    }

    /**
     * Initializes a new instance of the <see cref="CalendarWriter"/> class with a file name and options.
     *
     * @param path           File name with its full path
     * @param icsSaveOptions Calendar object options
     */
    public CalendarWriter(String path, ExportOptions icsSaveOptions) {
        options = icsSaveOptions != null ? icsSaveOptions : ExportOptions.defaults();
        int mode = options.isAppend() ? 2 : 3;
        stream = new RenderingSettings(path, mode, 3);
    }

    /**
     * Initializes a new instance of the <see cref="CalendarWriter"/> class with a stream to create a calendar file and options.
     *
     * @param stream         A generic stream
     * @param icsSaveOptions Calendar object options
     */
    public CalendarWriter(RandomAccessSource stream, ExportOptions icsSaveOptions) {
        options = icsSaveOptions != null ? icsSaveOptions : ExportOptions.defaults();
        if (stream == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (options.isAppend() && stream.getLength() > 0L) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        this.stream = stream;
    }

    /**
     * Initializes a new instance of the <see cref="CalendarWriter"/> class with a stream to create a calendar file and options.
     *
     * @param stream         A generic stream
     * @param icsSaveOptions Calendar object options
     */
    public CalendarWriter(OutputStream stream, ExportOptions icsSaveOptions) {
        this(new ByteStream(), icsSaveOptions);
        outputStream = stream;
    }

    /**
     * Writes a calendar entry to a ICS file
     *
     * @param appointment Calendar entry to write
     */
    public final void write(CalendarEntry appointment) {
        Preconditions.checkNotNull(appointment, StringDecoder.decode(new byte[]{}));

        int offset = 0;
        if (options.getTimeOffset() >= 0) {
            offset = options.getTimeOffset();
        } else if (!StringUtils.isNullOrEmpty(appointment.getUid())) {
            offset = IntFormatter.parse(appointment.getUid());
        }

        appointment.setRevision(options.getRevision());
        applyDefaults(appointment, options);

        int version = options.getProtocolOverride() == 0
                ? appointment.getProtocolVersion()
                : options.getProtocolOverride();

        // revision 2 always uses method type 5
        if (options.getRevision() == 2) {
            version = 5;
        }

        EventType eventType = EventType.fromValue(version);
        if (eventType == null) {
            eventType = EventType.DEFAULT;
        }

        CalendarComponent cal = new CalendarEventConverter(appointment, EventType.resolve(eventType), offset, options.getMode())
                .getCalendar();

        MessageItem tmpItem = (MessageItem) cal.findGroupItem(CalendarChildComponent.COMPONENT_NAME);
        if (options.getRevision() == 2 || StringDecoder.decode(new byte[]{}).equals(eventType.getValue())) {
            applyMetadata(tmpItem, appointment);
        }

        if (options.isAppend()) {
            byte[] buffer = ByteEncodings.getDefault().getBytes(cal.toString());

            stream.write(buffer, 0, buffer.length);
            stream.flush();
            options.setHeaderWritten(false);
        } else {
            if (!hasTrailer()) {
                throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
            }

            Preconditions.checkNotNull(tmpItem, StringDecoder.decode(new byte[]{}));

            byte[] buffer = ByteEncodings.getDefault().getBytes(tmpItem.toString());
            stream.write(buffer, 0, buffer.length);

            buffer = ByteEncodings.getDefault().getBytes(StringUtils.concat(new String[]{marker, StringDecoder.decode(new byte[]{})}));
            stream.write(buffer, 0, buffer.length);
            stream.flush();
        }

        if (outputStream != null) {
            ContentSource.copyTo(stream, outputStream);
        }
    }

    /**
     * Releases all resources used by this object.
     */
    @Override
    public final void dispose() {
        dispose(true);
        Finalization.suppressFinalize(this);
    }

    /**
     * Releases all resources used by this object.
     *
     * @param disposing Indicates if all resources must be disposed
     */
    protected void dispose(boolean disposing) {
        if (disposing && stream != null) {
            stream.close();
            stream = null;
        }
    }

    /**
     * Closes the stream.
     */
    @Override
    public void close() {
        dispose();
    }

    private boolean hasTrailer() {
        try {
            int size = marker.length() + StringDecoder.decode(new byte[]{}).length();
            stream.setPosition(stream.seek(-size, 2));

            byte[] buf = new byte[marker.length()];
            stream.read(buf, 0, buf.length);

            String str = ByteEncodings.getDefault().getString(buf);
            if (!StringUtils.isNullOrEmpty(str) && StringUtils.startsWith(str, marker, (short) 5)) {
                stream.setPosition(stream.seek(-size, 2));
                return true;
            }
        } catch (RuntimeException e) {
            // a stream that cannot be read back has no trailer
        }

        return false;
    }

    private static void applyMetadata(MessageItem tmpItem, CalendarEntry appointment) {
        if (tmpItem != null) {
            PropertyMap props = tmpItem.getSettings();
            props.getProperty(ValueBase.CONTENT_TYPE);
            props.setProperty(DatePropertyValue.DEFAULT);

            TextProperty2 desc = (TextProperty2) props.findProperty(ValueBase.DESCRIPTION);
            String newValue = desc.getValue();
            if (newValue == null) {
                newValue = StringDecoder.decode(new byte[]{});
            } else if (!StringUtils.equals(StringUtils.trim(newValue), StringDecoder.decode(new byte[]{}))) {
                newValue = StringUtils.concat(new String[]{});
            }

            appointment.setSummary(newValue);
            desc.setValue(newValue);

            LongValue seq = (LongValue) props.getProperty(ValueBase.SEQUENCE);
            if (appointment.getUid() != null) {
                int seqInt = IntFormatter.parse(seq.format());
                seq = new LongValue(++seqInt);
                props.setProperty(seq);
            } else {
                props.setProperty(new LongValue(1));
            }

            if (appointment.getName() != null) {
                props.getProperty(ValueBase.LOCATION);
                props.setProperty(new TextOption(appointment.getName()));
            }

            for (ValueBase attach : tmpItem.findSettings(ValueBase.ATTACHMENT)) {
                attach.getParameters().removeParameter(TextProperty3.ATTACHMENT_PARAMETER);
                attach.getParameters().addParameter(ParameterValue.DEFAULT);
            }

            tmpItem.getProperties().clear();
        }
    }

    private static void applyDefaults(CalendarEntry appointment, ExportOptions options) {
        if (!StringUtils.isNullOrEmpty(options.getStartTimeZoneId())) {
            appointment.setStartTimeZoneId(options.getStartTimeZoneId());
        }

        if (!StringUtils.isNullOrEmpty(options.getEndTimeZoneId())) {
            appointment.setEndTimeZoneId(options.getEndTimeZoneId());
        }
    }
}
