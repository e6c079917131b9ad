package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.a.B.GC;
import com.belvovio.comparison.internal.c.a.e.a.B.IntegerUtils;
import com.belvovio.comparison.internal.c.a.e.a.B.StringUtils;
import com.belvovio.comparison.internal.c.a.e.a.e.Encoding;

import java.io.Closeable;

/**
 Represents a writer for iCalendar files.
 */
public class CalendarWriter implements com.belvovio.comparison.internal.c.a.e.c.Disposable, Closeable {
    private static final String endMarker = Iu.a(new byte[]{});
    private final IcsSaveOptions saveOptions;
    private com.belvovio.comparison.internal.c.a.e.c.d.Stream _stream;

    /**
     Initializes a new instance of the CalendarWriter class creating a file at the specified path with the default save options.

     @param path The path of the file.
     */
    public CalendarWriter(String path) {
        this(path, IcsSaveOptions.getDefault());
    }

    /**
     Initializes a new instance of the CalendarWriter class for the specified stream with the default save options.

     @param stream The Stream object for writing binary data.
     */
    public CalendarWriter(com.belvovio.comparison.internal.c.a.e.c.d.Stream stream) {
        this(stream, IcsSaveOptions.getDefault());
    }

    /**
     Initializes a new instance of the CalendarWriter class creating a file at the specified path, assigns the save options.

     @param path The path of the file.
     @param icsSaveOptions The save options.
     */
    public CalendarWriter(String path, IcsSaveOptions icsSaveOptions) {
        this.saveOptions = icsSaveOptions == null ? IcsSaveOptions.getDefault() : icsSaveOptions;
        int createMode = this.saveOptions.isCreateNew() ? 2 : 3;
        this._stream = new com.belvovio.comparison.internal.c.a.e.c.d.FileStream(path, createMode, 3);
    }

    /**
     Initializes a new instance of the CalendarWriter class for the specified stream, assigns the save options.

     @param stream The Stream object for writing binary data.
     @param icsSaveOptions The save options.
     */
    public CalendarWriter(com.belvovio.comparison.internal.c.a.e.c.d.Stream stream, IcsSaveOptions icsSaveOptions) {
        this.saveOptions = icsSaveOptions == null ? IcsSaveOptions.getDefault() : icsSaveOptions;
        if (stream == null)
            throw new com.belvovio.comparison.internal.c.a.e.c.c.ArgumentNullException(Iu.a(new byte[]{}));

        if (this.saveOptions.isCreateNew() && stream.getLength() > 0)
            throw new com.belvovio.comparison.internal.c.a.e.c.c.InvalidOperationException(Iu.a(new byte[]{}));

        this._stream = stream;
    }

    /**
     Writes specified appointment into the stream.

     @param appointment The appointment to write.
     */
    public final void write(Appointment appointment) {
        Guard.notNull(appointment, Iu.a(new byte[]{}));

        int dtDiff = 0;
        if (this.saveOptions.getSequence() >= 0)
            dtDiff = this.saveOptions.getSequence();
        else if (!StringUtils.isNullOrEmpty(appointment.getSequence()))
            dtDiff = IntegerUtils.parse(appointment.getSequence());
        appointment.setAction(this.saveOptions.getAction());
        applySaveOptions(appointment, this.saveOptions);
        int method = this.saveOptions.getMethod() == 0 ? appointment.getMethod() : this.saveOptions.getMethod();
        if (saveOptions.getAction() == 2)
            method = 5;
        CellValue op = CellValue.fromValue(method);
        if (op == null)
            op = CellValue.DEFAULT;

        CalendarComponent calendar = new CalendarBuilder(appointment, CellValue.toValue(op), dtDiff, this.saveOptions.getFormatOptions()).build();
        EventComponent calendarEvent = (EventComponent) calendar.getComponent(ComponentKind.EVENT);
        if (saveOptions.getAction() == 2 ||
                Iu.a(new byte[]{}).equals(op.getName())) {
            populateProperties(calendarEvent, appointment);
        }
        if (this.saveOptions.isCreateNew()) {
            byte[] buf = Encoding.getUTF8().getBytes(calendar.toString());
            this._stream.write(buf, 0, buf.length);
            this._stream.flush();
            this.saveOptions.setCreateNew(false);
        } else {
            if (!checkEndMarker())
                throw new com.belvovio.comparison.internal.c.a.e.c.c.InvalidOperationException(Iu.a(new byte[]{}));
            Guard.notNull(calendarEvent, Iu.a(new byte[]{}));
            byte[] buf = Encoding.getUTF8().getBytes(calendarEvent.toString());
            this._stream.write(buf, 0, buf.length);
            byte[] buf2 = Encoding.getUTF8().getBytes(StringUtils.concat(new String[]{endMarker, Iu.a(new byte[]{})}));
            this._stream.write(buf2, 0, buf2.length);
            this._stream.flush();
        }
    }

    @Override
    public final void dispose() {
        dispose(true);
        GC.suppressFinalize(this);
    }

    protected void dispose(boolean disposing) {
        if (disposing) {
            if (this._stream != null) {
                this._stream.close();
                this._stream = null;
            }
        }
    }

    public void close() {
        dispose();
    }

    // Checks that the stream ends with the end marker and positions the stream before it.
    private boolean checkEndMarker() {
        try {
            int size = endMarker.length() + Iu.a(new byte[]{}).length();
            this._stream.setPosition(this._stream.seek(-size, 2));
            byte[] buf = new byte[endMarker.length()];
            this._stream.read(buf, 0, buf.length);
            String em = Encoding.getUTF8().getString(buf);
            if (!StringUtils.isNullOrEmpty(em) && StringUtils.endsWith(em, endMarker, (short) 5)) {
                this._stream.setPosition(this._stream.seek(-size, 2));
                return true;
            }
        } catch (RuntimeException ignored) {
        }

        return false;
    }

    private static void populateProperties(EventComponent calendar, Appointment appointment) {
        if (calendar == null)
            return;
        final PropertyList props = calendar.getProperties();
        props.remove(CalendarProperty.PRODUCT_ID);
        props.add(CalendarDefaults.PRODUCT_ID);
        // Check and set summary.
        final TextProperty newSummary = (TextProperty) props.get(CalendarProperty.SUMMARY);
        String sumText = newSummary.getValue();
        if (sumText == null)
            sumText = Iu.a(new byte[]{});
        else if (!StringUtils.matches(StringUtils.trim(sumText), Iu.a(new byte[]{})))
            sumText = StringUtils.concat(new String[]{});
        appointment.setSummary(sumText);
        newSummary.setValue(sumText);
        // Check and set sequence.
        final SequenceProperty pSequence = (SequenceProperty) props.remove(CalendarProperty.SEQUENCE);

        if (appointment.getSequence() != null) {
            int sq = IntegerUtils.parse(pSequence.getValue());
            props.add(new SequenceProperty(++sq));
        } else
            props.add(new SequenceProperty(1));

        if (appointment.getUrl() != null) {
            props.remove(CalendarProperty.URL);
            props.add(new UrlProperty(appointment.getUrl()));
        }

        for (CalendarProperty p : calendar.findProperties(CalendarProperty.ANY)) {
            p.getParameters().remove(OptionBase.ESCAPED);
            p.getParameters().add(BooleanOption.FALSE);
        }
        calendar.getWarnings().clear(); // Also clear warnings.
    }

    private static void applySaveOptions(Appointment appoinmnet, IcsSaveOptions options) {
        if (!StringUtils.isNullOrEmpty(options.getStartTimeZone()))
            appoinmnet.setStartTimeZone(options.getStartTimeZone());
        if (!StringUtils.isNullOrEmpty(options.getEndTimeZone()))
            appoinmnet.setEndTimeZone(options.getEndTimeZone());
    }

}
