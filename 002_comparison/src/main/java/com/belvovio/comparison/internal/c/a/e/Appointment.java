package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.EncodingProvider;
import com.belvovio.comparison.internal.c.a.e.internal.b.HashHelper;
import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.hu.CastHelper;
import com.belvovio.comparison.internal.c.a.e.system.DateTime;
import com.belvovio.comparison.internal.c.a.e.system.EnumExtensions;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.List;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.e.system.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

/**
 * Represents a calendar appointment. An appointment can either be saved or can be embedded in a {@link AlternateView} object.
 */
public class Appointment {

    private DateTime createdTime = new DateTime();
    private DateTime modifiedTime = new DateTime();
    private LocationValue location = new LocationValue();
    private SummaryValue summary = new SummaryValue();
    private DescriptionValue description = new DescriptionValue();
    private boolean descriptionHtml;
    final List<String> categories = new List<String>();
    final List<DateTime> exceptionDates = new List<DateTime>();
    private DateTime startDate = new DateTime();
    private DateTime endDate = new DateTime();
    DateTime lastUpdate = new DateTime();
    private MailAddressCollection attendees;
    MailAddressCollection optionalAttendees = new MailAddressCollection();
    private MailAddress organizer;
    String sequenceId;
    private RecurrencePattern recurrence;
    private int revision;
    int methodType;
    private final AppointmentReminderCollection reminders = new AppointmentReminderCollection();
    private final AttachmentCollection attachments = new AttachmentCollection();
    private int flags;
    private final Dictionary<String, TimeZoneInfo> timeZones = new Dictionary<String, TimeZoneInfo>();
    private String startTimeZone;
    private String endTimeZone;
    private int microsoftBusyStatus = -1;
    private int microsoftIntendedStatus = -1;
    private int transparency = 2;
    private int status = 1;
    String htmlDescription;
    int sequenceIdHash;
    boolean modified = false;
    Dictionary<PropertyDescriptor, Object> properties = new Dictionary<PropertyDescriptor, Object>();
    IGenericList<PropertyEntry> extendedProperties;
    private final ObjectIdentifier uniqueIdentifier = new ObjectIdentifier();

    /**
     * Creates a new appointment.
     *
     * @param location     The location of the meeting.
     * @param summary      The subject of the meeting.
     * @param description  The description of the meeting.
     * @param startDate    The starting date/time of the meeting.
     * @param endDate      The ending date/time of the meeting.
     * @param organizer    The meeting organizer.
     * @param attendees    The meeting attendees.
     * @param uid A unique identifier for the appointment.
     */
    Appointment(
            LocationValue location,
            SummaryValue summary,
            DescriptionValue description,
            DateTime startDate,
            DateTime endDate,
            MailAddress organizer,
            MailAddressCollection attendees,
            String uid) {
        // initialize
        this();

        this.location = location != null ? location : new LocationValue();
        this.summary = summary != null ? summary : new SummaryValue();
        this.description = description != null ? description : new DescriptionValue();
        startDate.CloneTo(this.startDate);
        endDate.CloneTo(this.endDate);
        this.organizer = organizer;
        this.attendees = attendees;
        this.recurrence = null;
        setUniqueId(uid);

        if (Licensing.isMetered()) {
            Metered.recordCall();
        }
    }

    /**
     * Creates a new appointment.
     *
     * @param location          The location of the meeting.
     * @param summary           The subject of the meeting.
     * @param description       The description of the meeting.
     * @param startDate         The starting date/time of the meeting.
     * @param endDate           The ending date/time of the meeting.
     * @param organizer         The meeting organizer.
     * @param attendees         The meeting attendees.
     * @param uid - A unique identifier for the appointment.
     * @param recurrencePattern The appointment's occurrence pattern.
     */
    Appointment(
            LocationValue location,
            SummaryValue summary,
            DescriptionValue description,
            DateTime startDate,
            DateTime endDate,
            MailAddress organizer,
            MailAddressCollection attendees,
            String uid,
            RecurrencePattern recurrencePattern) {
        // initialize
        this();

        this.location = location != null ? location : new LocationValue();
        this.summary = summary != null ? summary : new SummaryValue();
        this.description = description != null ? description : new DescriptionValue();
        startDate.CloneTo(this.startDate);
        endDate.CloneTo(this.endDate);
        this.organizer = organizer;
        this.attendees = attendees;
        this.recurrence = recurrencePattern;
        setUniqueId(uid);

        if (Licensing.isMetered()) {
            Metered.recordCall();
        }
    }

    /**
     * Initializes this instance.
     */
    Appointment() {
        methodType = 2;
    }

    /**
     * Gets the properties of this instance.
     */
    final Dictionary<PropertyDescriptor, Object> getProperties() {
        return properties;
    }

    /**
     * Gets the location of the meeting.
     */
    public final String getLocation() {
        return location.getValue();
    }

    /**
     * Sets the location of the meeting.
     */
    public final void setLocation(String value) {
        location.setValue(value);
    }

    /**
     * Gets the Microsoft busy status of this appointment.
     */
    public final int getMicrosoftBusyStatus() {
        return microsoftBusyStatus;
    }

    /**
     * Sets the Microsoft busy status of this appointment.
     */
    public final void setMicrosoftBusyStatus(int value) {
        microsoftBusyStatus = value;
    }

    /**
     * Gets the Microsoft intended status of this appointment.
     */
    public final int getMicrosoftIntendedStatus() {
        return microsoftIntendedStatus;
    }

    /**
     * Sets the Microsoft intended status of this appointment.
     */
    public final void setMicrosoftIntendedStatus(int value) {
        microsoftIntendedStatus = value;
    }

    /**
     * Gets a value indicating whether the event is opaque or transparent.
     */
    public final int getTransparency() {
        return transparency;
    }

    /**
     * Sets a value indicating whether the event is opaque or transparent.
     */
    public final void setTransparency(int value) {
        transparency = value;
    }

    /**
     * Gets the status of the event.
     */
    public final int getStatus() {
        return status;
    }

    /**
     * Sets the status of the event.
     */
    public final void setStatus(int value) {
        status = value;
    }

    /**
     * Gets the subject of the meeting.
     */
    public final String getSummary() {
        return summary.getValue();
    }

    /**
     * Sets the subject of the meeting.
     */
    public final void setSummary(String value) {
        summary.setValue(value);
    }

    /**
     * Gets the description of the meeting.
     */
    public final String getDescription() {
        String stored = description.getValue();
        return stored != null
                ? StringHelper.replace(stored, StringDecoder.decode(new byte[]{}), EncodingProvider.getDefault())
                : null;
    }

    /**
     * Sets the description of the meeting.
     * When the description is marked as HTML-based (see {@link #setDescriptionHtml(boolean)}),
     * the value is kept as HTML and a plain text version is stored as the description.
     */
    public final void setDescription(String value) {
        // Check the HTML description option
        if (isDescriptionHtml()) {
            // We need to set a fallback text description
            if (value != null) {
                // Set the HTML description to the value
                htmlDescription = StringHelper.replace(value, EncodingProvider.getDefault(),
                        StringDecoder.decode(new byte[]{}));

                // Convert HTML to plain text for fallback
                HtmlConverter converter = new HtmlConverter();
                String plainText = converter.convert(value, true);
                description.setValue(plainText != null
                        ? StringHelper.replace(plainText, EncodingProvider.getDefault(),
                        StringDecoder.decode(new byte[]{})) : null);
            } else {
                // If value is null, clear the description
                description.setValue((String) null);
            }
        } else {
            // Plain text description
            description.setValue(value != null
                    ? StringHelper.replace(value, EncodingProvider.getDefault(),
                    StringDecoder.decode(new byte[]{})) : null);
        }
    }

    /**
     * Gets a value indicating whether the description of the meeting is HTML formatted.
     */
    public final boolean isDescriptionHtml() {
        return descriptionHtml;
    }

    /**
     * Sets a value indicating whether the description of the meeting is HTML formatted.
     */
    public final void setDescriptionHtml(boolean value) {
        descriptionHtml = value;
    }

    /**
     * Gets the starting date of the meeting.
     */
    DateTime getStartDate() {
        return startDate;
    }

    /**
     * Sets the starting date of the meeting.
     */
    void setStartDate(DateTime value) {
        value.CloneTo(startDate);
    }

    /**
     * Gets the ending date of the meeting.
     */
    DateTime getEndDate() {
        return endDate;
    }

    /**
     * Sets the ending date of the meeting.
     */
    void setEndDate(DateTime value) {
        value.CloneTo(endDate);
    }

    /**
     * Gets the date/time at which the appointment was created.
     */
    DateTime getCreatedTime() {
        return createdTime;
    }

    /**
     * Sets the date/time at which the appointment was created.
     */
    void setCreatedTime(DateTime value) {
        value.CloneTo(createdTime);
    }

    /**
     * Gets the date and time that the appointment was last modified.
     */
    DateTime getModifiedTime() {
        return modifiedTime;
    }

    /**
     * Sets the date and time that the appointment was last modified.
     */
    void setModifiedTime(DateTime value) {
        value.CloneTo(modifiedTime);
    }

    /**
     * Gets the list of attendees of the meeting.
     */
    public final MailAddressCollection getAttendees() {
        return attendees;
    }

    /**
     * Sets the list of attendees of the meeting.
     */
    public final void setAttendees(MailAddressCollection value) {
        attendees = value;
    }

    /**
     * Gets the optional attendees of this appointment.
     */
    public final MailAddressCollection getOptionalAttendees() {
        return optionalAttendees;
    }

    /**
     * Gets the organizer of the meeting.
     */
    public final MailAddress getOrganizer() {
        return organizer;
    }

    /**
     * Sets the organizer of the meeting.
     */
    public final void setOrganizer(MailAddress value) {
        organizer = value;
    }

    /**
     * Gets the information about the recurrence pattern of the appointment.
     */
    public final RecurrencePattern getRecurrence() {
        return recurrence;
    }

    /**
     * Gets the sequence id for this appointment.
     */
    public final String getSequenceId() {
        return sequenceId;
    }

    /**
     * Sets the sequence id for this appointment and stores its hash.
     */
    final void setSequenceId(String value) {
        sequenceIdHash = HashHelper.hash(value);
        sequenceId = value;
    }

    /**
     * Gets the flags of this appointment.
     */
    public final int getFlags() {
        return flags;
    }

    /**
     * Sets the flags of this appointment.
     */
    public final void setFlags(int value) {
        flags = value;
    }

    /**
     * Gets the method associated with the calendar object.
     */
    public final int getMethodType() {
        return methodType;
    }

    /**
     * Gets the collection of reminders for this appointment.
     */
    public final AppointmentReminderCollection getReminders() {
        return reminders;
    }

    /**
     * Gets the collection of attachments of this appointment.
     */
    public final AttachmentCollection getAttachments() {
        return attachments;
    }

    /**
     * Gets the time zone ID of the {@link #getStartDate()}.
     */
    public final String getStartTimeZone() {
        return startTimeZone;
    }

    /**
     * Sets the time zone ID of the {@link #getStartDate()}. Throws if the time zone can't be found.
     */
    public final void setStartTimeZone(String value) {
        Arguments.checkNotNull(value, StringDecoder.decode(new byte[]{}));

        if (StringHelper.equals(startTimeZone, value)) {
            return;
        }

        TimeZoneInfo timeZone = findTimeZone(value);
        if (timeZone == null) {
            throw new AsposeException(StringDecoder.decode(new byte[]{}));
        }

        startTimeZone = timeZone.getId();
        updateTimeZones(timeZone);
    }

    /**
     * Gets the time zone ID of the {@link #getEndDate()}.
     */
    public final String getEndTimeZone() {
        return endTimeZone;
    }

    /**
     * Sets the time zone ID of the {@link #getEndDate()}. Throws if the time zone can't be found.
     */
    public final void setEndTimeZone(String value) {
        Arguments.checkNotNull(value, StringDecoder.decode(new byte[]{}));

        if (StringHelper.equals(endTimeZone, value)) {
            return;
        }

        TimeZoneInfo timeZone = findTimeZone(value);
        if (timeZone == null) {
            throw new AsposeException(StringDecoder.decode(new byte[]{}));
        }

        endTimeZone = timeZone.getId();
        updateTimeZones(timeZone);
    }

    /**
     * Attempts to get the {@link TimeZoneInfo} for the {@link #getStartTimeZone()}. Returns
     * {@code null} if the time zone ID can't be found in the internal dictionary storing the
     * {@link TimeZoneInfo} for this appointment.
     */
    final TimeZoneInfo getStartTimeZoneInfo() {
        return startTimeZone != null && timeZones.containsKey(startTimeZone) ?
                timeZones.get_Item(startTimeZone) : null;
    }

    /**
     * Sets the {@link TimeZoneInfo} for the {@link #getStartTimeZone()}. This method will add
     * the time zone info to the internal dictionary storing the {@link TimeZoneInfo} for
     * this appointment.
     */
    final void setStartTimeZoneInfo(TimeZoneInfo value) {
        Arguments.checkNotNull(value, StringDecoder.decode(new byte[]{}));

        if (StringHelper.equals(startTimeZone, value.getId())) {
            return;
        }

        startTimeZone = value.getId();
        updateTimeZones(value);
    }

    /**
     * Attempts to get the {@link TimeZoneInfo} for the {@link #getEndTimeZone()}. Returns
     * {@code null} if the time zone ID can't be found in the internal dictionary storing the
     * {@link TimeZoneInfo} for this appointment.
     */
    final TimeZoneInfo getEndTimeZoneInfo() {
        return endTimeZone != null && timeZones.containsKey(endTimeZone) ?
                timeZones.get_Item(endTimeZone) : null;
    }

    /**
     * Sets the {@link TimeZoneInfo} for the {@link #getEndTimeZone()}. This method will add
     * the time zone info to the internal dictionary storing the {@link TimeZoneInfo} for
     * this appointment.
     */
    final void setEndTimeZoneInfo(TimeZoneInfo value) {
        Arguments.checkNotNull(value, StringDecoder.decode(new byte[]{}));

        if (StringHelper.equals(endTimeZone, value.getId())) {
            return;
        }

        endTimeZone = value.getId();
        updateTimeZones(value);
    }

    /**
     * Sets the revision number of this appointment.
     */
    final void setRevision(int value) {
        revision = value;
    }

    /**
     * Exports the appointment as an {@link AlternateView} that can be used
     * by the {@link MailMessage} object.
     */
    public final AlternateView requestApointment() {
        return requestApointment(0);
    }

    /**
     * Exports the appointment as an {@link AlternateView} that can be used by the {@link MailMessage} object.
     *
     * @param sequenceId Specifies the sequence number to set for this appointment.
     */
    public final AlternateView requestApointment(int sequenceId) {
        IcsSaveOptions options = new IcsSaveOptions();
        options.setAction(0);
        options.setSequenceId(sequenceId);

        return createIcsView(options);
    }

    /**
     * Creates an {@link AlternateView} that holds this appointment as a calendar entity.
     */
    private AlternateView createIcsView(IcsSaveOptions options) {
        // Export the appt
        MemoryStream stream = new MemoryStream();

        CalendarWriter writer = new CalendarWriter(stream, options);
        writer.write(this);

        CalendarMethod method = CalendarMethod.fromValue(options.getMethodType());

        if (method == null) {
            method = CalendarMethod.DEFAULT;
        }

        // Set the mime type
        String mimeType = Appointment.formatText(method.getName(),
                StringDecoder.decode(new byte[]{}));
        ContentType contentType = new ContentType(mimeType);

        // Now we can create an alternate view from the stream
        AlternateView av = new AlternateView(stream, contentType);

        av.setTransferEncoding(1);

        av.getMimePart().update();
        av.extra = this;

        // Return the view
        return av;
    }

    /**
     * Saves the appointment in the default format.
     */
    void writeTo( Stream stream) {
        writeFormat(stream, 0);
    }

    /**
     * Saves the appointment to the specified format using the default settings.
     *
     * @param format The format of the export.
     */
    void writeFormat( Stream stream,  int format) {
        switch (format) {
            case 0:
                writeWith(stream, IcsSaveOptions.getDefault());
                break;
            default:
                throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}),
                        new Object[]{EnumExtensions.toString(AppointmentSaveFormat.class, format)}));
        }
    }

    /**
     * Saves the appointment to the specified format and with the specified settings.
     * For more info, see {@link AppointmentSaveOptions} and {@link AppointmentSaveFormat}
     * classes.
     *
     * @param options Export options, that include export format as well.
     */
    void writeWith( Stream stream,  AppointmentSaveOptions options) {
        // Verify args
        if (stream == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (options == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (!stream.canWrite()) {
            throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        }

        switch (options.getSaveFormat()) {
            case 0:
                // Check if it's an IcsSaveOptions
                IcsSaveOptions ics = CastHelper.cast(options, IcsSaveOptions.class);
                if (ics == null) {
                    throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
                }

                // Save it
                CalendarWriter writer = new CalendarWriter(stream, ics);
                writer.write(this);
                break;
            default:
                throw new NotSupportedException(StringHelper.format(StringDecoder.decode(new byte[]{}),
                        new Object[]{EnumExtensions.toString(AppointmentSaveFormat.class, options.getSaveFormat())}));
        }
    }

    /**
     * Builds the content type string.
     */
    static String formatText(String contentType, String charset) {
        // Return the string
        return StringHelper.format(StringDecoder.decode(new byte[]{}),
                new Object[]{});
    }

    /**
     * Attempts to find a {@link TimeZoneInfo} by the based-in ID.
     */
    private TimeZoneInfo findTimeZone(String timeZoneId) {
        if (timeZones.containsKey(timeZoneId)) {
            return timeZones.get_Item(timeZoneId);
        }

        // Find the timezone id by ID, if null, then by name
        TimeZoneInfo timeZone;
        if ((timeZone = TimeZoneLookup.findById(timeZoneId)) == null)
            timeZone = TimeZoneLookup.findByName(timeZoneId);

        return timeZone;
    }

    /**
     * Stores the {@link TimeZoneInfo} in an internal dictionary and removes unused items.
     */
    private void updateTimeZones(TimeZoneInfo value) {
        if (!timeZones.containsKey(value.getId())) {
            timeZones.addItem(value.getId(), value);
        }

        // Remove any unused ids from the table
        List<String> unused = new List<String>();
        for (String id : timeZones.getKeys()) {
            if (!(StringHelper.equals(startTimeZone, id) ||
                    StringHelper.equals(endTimeZone, id))) {
                unused.addItem(id);
            }
        }

        for (String key : unused) {
            timeZones.removeItemByKey(key);
        }
    }

    /**
     * Gets the unique identifier for this component.
     */
    public final String getUniqueId() {
        return getIdentifier().get(PropertyKeys.UID);
    }

    /**
     * Sets the unique identifier for this component.
     */
    public final void setUniqueId(String value) {
        getIdentifier().set(PropertyKeys.UID, value);
    }

    /**
     * Gets the {@link ObjectIdentifier} associated with this appointment.
     */
    final ObjectIdentifier getIdentifier() {
        return uniqueIdentifier;
    }
}
