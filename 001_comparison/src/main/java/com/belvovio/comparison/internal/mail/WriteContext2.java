/*
 * Holds the editable state of one item and serializes it: location, summary and description text
 * holders, the from, reply-to, bcc, attendee and organizer address lists, start and end time
 * zones, numeric offsets, headers and settings. Callers fill it through setters and constructors.
 * createPart renders everything through CalendarWriter into an in-memory stream wrapped as an
 * AttachmentFactory. writeTo sends it to a caller's stream, choosing CalendarWriter or
 * CalendarEventConverter by mode. Time zone ids are resolved through a cache that registerTimeZone
 * trims to the zones named by startTimeZoneId or endTimeZoneId.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ext.lib.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.ext.lib.mail.runtime.helpers.LineSeparators;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ext.lib.mail.system.AddressList;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.ext.lib.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.ext.lib.mail.system.io.RandomAccessSource;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;

public class WriteContext2 {
    private AddressList attendeeList;
    private AddressList organizerList;
    private TextSettingWithValue locationHolder;
    private TextProperty2 summaryHolder;
    private ValueHolder2 descriptionHolder;
    final EmptyList<String> pendingKeys;
    final EmptyList<AddressList> pendingLists;
    private AddressList fromList;
    private AddressList replyToList;
    private AddressList bccList;
    private MimePartList mimePart;
    MimePartList defaultMimePart;
    private AddressEntry headerSet;
    String uid;
    private NumberingLevel calendarExtension;
    private int revision;
    int protocolVersion;
    private final EntryList parameters;
    private final ItemCollection customProperties;
    private int sortOrder;
    /**
     * Cache of resolved zones keyed by zone id; after every registration it holds only the zones
     * whose ids equal startTimeZoneId or endTimeZoneId.
     */
    private final Dictionary2<String, Clock> timeZoneMap;
    private String startTimeZoneId;
    private String endTimeZoneId;
    private int hourOffset;
    private int minuteOffset;
    private int secondOffset;
    private int dayOffset;
    private int weekStart;
    private int repeatInterval;
    private String calendarMethod;
    /**
     * Numeric value that setUid parses from the uid string.
     */
    long uidChecksum;
    boolean modified;
    Dictionary2<ValueType, Object> propertyMap;
    IItemCollection<MessageItem> renderer;
    private final SettingsStore properties;
    private String prodId;
    private String log;
    /**
     * Returned live by getHeaders, so callers change the entries directly.
     */
    private final Dictionary2<String, String> headers;
    private String contentId;

    /**
     * Null text holders are replaced with new empty ones. from and replyTo must be non-null
     * because their copyTo is called, and the name goes into the settings store rather than a
     * field.
     */
    WriteContext2(TextSettingWithValue location, TextProperty2 summary, ValueHolder2 description, AddressList from, AddressList replyTo, AddressEntry headerSet, MimePartList mimePart, String name) {
        this();
        TextSettingWithValue locationValue = location;
        if (locationValue == null) {
            locationValue = new TextSettingWithValue();
        }
        this.locationHolder = locationValue;
        TextProperty2 summaryValue = summary;
        if (summaryValue == null) {
            summaryValue = new TextProperty2();
        }
        this.summaryHolder = summaryValue;
        ValueHolder2 descriptionValue = description;
        if (descriptionValue == null) {
            descriptionValue = new ValueHolder2();
        }
        this.descriptionHolder = descriptionValue;
        // Copies into the fromList and replyToList created by this(), which must run before these
        // lines.
        from.copyTo(this.fromList);
        replyTo.copyTo(this.replyToList);
        this.headerSet = headerSet;
        this.mimePart = mimePart;
        this.calendarExtension = null;
        setName(name);
        if (Logger2.isEnabled()) {
            MemoryUsage.reportOnce();
        }
    }

    /**
     * Same steps as the other constructor, but also stores calendarExtension, which the other
     * constructor sets to null.
     */
    WriteContext2(TextSettingWithValue location, TextProperty2 summary, ValueHolder2 description, AddressList from, AddressList replyTo, AddressEntry headerSet, MimePartList mimePart, String name, NumberingLevel calendarExtension) {
        this();
        TextSettingWithValue locationValue = location;
        if (locationValue == null) {
            locationValue = new TextSettingWithValue();
        }
        this.locationHolder = locationValue;
        TextProperty2 summaryValue = summary;
        if (summaryValue == null) {
            summaryValue = new TextProperty2();
        }
        this.summaryHolder = summaryValue;
        ValueHolder2 descriptionValue = description;
        if (descriptionValue == null) {
            descriptionValue = new ValueHolder2();
        }
        this.descriptionHolder = descriptionValue;
        from.copyTo(this.fromList);
        replyTo.copyTo(this.replyToList);
        this.headerSet = headerSet;
        this.mimePart = mimePart;
        this.calendarExtension = calendarExtension;
        setName(name);
        if (Logger2.isEnabled()) {
            MemoryUsage.reportOnce();
        }
    }

    /**
     * Creates every list, holder and map up front, so the other constructors can copy into them;
     * numeric defaults are weekStart 2, repeatInterval 1, protocolVersion 2 and -1 for the four
     * offsets.
     */
    WriteContext2() {
        this.attendeeList = new AddressList();
        this.organizerList = new AddressList();
        this.locationHolder = new TextSettingWithValue();
        this.summaryHolder = new TextProperty2();
        this.descriptionHolder = new ValueHolder2();
        this.pendingKeys = new EmptyList<>();
        this.pendingLists = new EmptyList<>();
        this.fromList = new AddressList();
        this.replyToList = new AddressList();
        this.bccList = new AddressList();
        this.defaultMimePart = new MimePartList();
        this.hourOffset = -1;
        this.minuteOffset = -1;
        this.secondOffset = -1;
        this.dayOffset = -1;
        this.weekStart = 2;
        this.repeatInterval = 1;
        this.modified = false;
        this.propertyMap = new Dictionary2<>();
        this.properties = new SettingsStore();
        this.log = "";
        this.headers = new Dictionary2<>();
        this.parameters = new EntryList();
        this.customProperties = new ItemCollection();
        this.timeZoneMap = new Dictionary2<>();
        this.protocolVersion = 2;
    }

    final Dictionary2<ValueType, Object> getPropertyMap() {
        return this.propertyMap;
    }

    public final Dictionary2<String, String> getHeaders() {
        return this.headers;
    }

    public final String getLocation() {
        return this.locationHolder.getValue();
    }

    public final void setLocation(String value) {
        this.locationHolder.setValue(value);
    }

    public final int getHourOffset() {
        return this.hourOffset;
    }

    public final void setHourOffset(int value) {
        this.hourOffset = value;
    }

    public final int getMinuteOffset() {
        return this.minuteOffset;
    }

    public final void setMinuteOffset(int value) {
        this.minuteOffset = value;
    }

    public final int getSecondOffset() {
        return this.secondOffset;
    }

    public final void setSecondOffset(int value) {
        this.secondOffset = value;
    }

    public final int getDayOffset() {
        return this.dayOffset;
    }

    public final void setDayOffset(int value) {
        this.dayOffset = value;
    }

    public final int getWeekStart() {
        return this.weekStart;
    }

    public final void setWeekStart(int value) {
        this.weekStart = value;
    }

    public final int getRepeatInterval() {
        return this.repeatInterval;
    }

    public final void setRepeatInterval(int value) {
        this.repeatInterval = value;
    }

    public final String getSummary() {
        return this.summaryHolder.getValue();
    }

    public final void setSummary(String value) {
        this.summaryHolder.setValue(value);
    }

    public final String getDescription() {
        // On read, the stored separator string is replaced with the default line separator; a null
        // description stays null.
        String s = this.descriptionHolder.getValue();
        if (s != null) {
            return StringUtils.replace(s, StringDecoder.decode(new byte[]{}), LineSeparators.getDefault());
        }
        return null;
    }

    public final void setDescription(String value) {
        // Reverse of getDescription: the default line separator is swapped for the stored
        // separator before saving, so the text is held in one form on every platform.
        this.descriptionHolder.setValue((value != null) ? StringUtils.replace(value, LineSeparators.getDefault(), StringDecoder.decode(new byte[]{})) : null);
    }

    public final String getCalendarMethod() {
        return this.calendarMethod;
    }

    public final void setCalendarMethod(String value) {
        this.calendarMethod = value;
    }

    AddressList getFromList() {
        return this.fromList;
    }

    void addFrom(AddressList fromList) {
        fromList.copyTo(this.fromList);
    }

    AddressList getReplyToList() {
        return this.replyToList;
    }

    void addReplyTo(AddressList list) {
        list.copyTo(this.replyToList);
    }

    AddressList getBccList() {
        // Returns bccList.copy() rather than the field, unlike the other address list getters,
        // which return the live list.
        return this.bccList.copy();
    }

    void setBccList(AddressList value) {
        // null replaces the field itself; any other value is copied into the existing list.
        if (value == null) {
            this.bccList = null;
        } else {
            value.copyTo(this.bccList);
        }
    }

    AddressList getAttendeeList() {
        return this.attendeeList;
    }

    void addAttendee(AddressList list) {
        list.copyTo(this.attendeeList);
    }

    AddressList getOrganizerList() {
        return this.organizerList;
    }

    void addOrganizer(AddressList list) {
        list.copyTo(this.organizerList);
    }

    public final MimePartList getMimePart() {
        return this.mimePart;
    }

    public final void setMimePart(MimePartList mimePart) {
        this.mimePart = mimePart;
    }

    public final MimePartList getDefaultMimePart() {
        return this.defaultMimePart;
    }

    public final AddressEntry getHeaderSet() {
        return this.headerSet;
    }

    public final void setHeaderSet(AddressEntry headerSet) {
        this.headerSet = headerSet;
    }

    public final NumberingLevel getCalendarExtension() {
        return this.calendarExtension;
    }

    public final String getUid() {
        return this.uid;
    }

    final void setUid(String value) {
        // The value must be accepted by LongParser.tryParse. uidChecksum is written back before
        // the check, so on failure it keeps what tryParse left in the array and uid stays
        // unchanged.
        long[] checksum = {this.uidChecksum};
        boolean failed = !LongParser.tryParse(value, checksum);
        this.uidChecksum = checksum[0];
        if (failed) {
            throw new InvalidFormatException(StringDecoder.decode(new byte[]{}));
        }
        this.uid = value;
    }

    final void setProdId(String value) {
        this.prodId = value;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final void setSortOrder(int value) {
        this.sortOrder = value;
    }

    public final int getProtocolVersion() {
        return this.protocolVersion;
    }

    public final void setProtocolVersion(int value) {
        this.protocolVersion = value;
    }

    public final String getContentId() {
        return this.contentId;
    }

    public final void setContentId(String value) {
        this.contentId = value;
    }

    public final EntryList getParameters() {
        return this.parameters;
    }

    public final ItemCollection getCustomProperties() {
        return this.customProperties;
    }

    public final String getStartTimeZoneId() {
        return this.startTimeZoneId;
    }

    public final void setStartTimeZoneId(String value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}));
        // Compares against the requested id, not the resolved one, so an alternate id for the
        // current zone still goes through lookup.
        if (StringUtils.isEqual(this.startTimeZoneId, value)) {
            return;
        }
        Clock timezone = findTimeZone(value);
        if (timezone == null) {
            throw new FormattedException(StringDecoder.decode(new byte[]{}));
        }
        // Stores the resolved zone's id, which can differ from value when the zone was found
        // through fromAlternateId.
        this.startTimeZoneId = timezone.getId();
        // Must follow the id update, because registerTimeZone drops every cached zone whose id
        // matches neither start nor end.
        registerTimeZone(timezone);
    }

    public final String getEndTimeZoneId() {
        return this.endTimeZoneId;
    }

    public final void setEndTimeZoneId(String value) {
        // Mirrors setStartTimeZoneId for the end zone, with the same null check, no-op on an equal
        // id and lookup failure.
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}));
        if (StringUtils.isEqual(this.endTimeZoneId, value)) {
            return;
        }
        Clock timezone = findTimeZone(value);
        if (timezone == null) {
            throw new FormattedException(StringDecoder.decode(new byte[]{}));
        }
        this.endTimeZoneId = timezone.getId();
        registerTimeZone(timezone);
    }

    final Clock getStartTimeZone() {
        // Null when no start zone is set or its id is absent from the cache.
        return (this.startTimeZoneId != null && this.timeZoneMap.containsKey(this.startTimeZoneId)) ? this.timeZoneMap.get_Item(this.startTimeZoneId) : null;
    }

    final void setStartTimeZone(Clock value) {
        // Takes a ready zone and skips lookup; the zone is cached under its own id.
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}));
        if (StringUtils.isEqual(this.startTimeZoneId, value.getId())) {
            return;
        }
        this.startTimeZoneId = value.getId();
        registerTimeZone(value);
    }

    final Clock getEndTimeZone() {
        return (this.endTimeZoneId != null && this.timeZoneMap.containsKey(this.endTimeZoneId)) ? this.timeZoneMap.get_Item(this.endTimeZoneId) : null;
    }

    final void setEndTimeZone(Clock value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}));
        if (StringUtils.isEqual(this.endTimeZoneId, value.getId())) {
            return;
        }
        this.endTimeZoneId = value.getId();
        registerTimeZone(value);
    }

    final void setRevision(int value) {
        this.revision = value;
    }

    public final AttachmentFactory createPart(int itemCount) {
        // Builds export options with save and encoding mode 0 and itemCount as action type, then
        // renders through buildPart.
        ExportOptions options = new ExportOptions();
        options.setSaveMode(0);
        options.setEncodingMode(0);
        options.setActionType(itemCount);
        return buildPart(options);
    }

    private AttachmentFactory buildPart(ExportOptions options) {
        ByteStream stream = new ByteStream();
        // Renders the whole context into a new in-memory stream before the content type is chosen.
        new CalendarWriter(stream, options).write(this);
        EventType eventType = EventType.fromValue(options.getActionType());
        // An action type with no matching EventType falls back to EventType.DEFAULT_TYPE, so the
        // content type always has a name.
        if (eventType == null) {
            eventType = EventType.DEFAULT_TYPE;
        }
        String value = format(eventType.getName(), StringDecoder.decode(new byte[]{}));
        AttachmentFactory attachment = new AttachmentFactory(stream, new ContentType(value));
        // Sets transfer encoding 1 and resets the disposition; source links the attachment back to
        // this context.
        attachment.setTransferEncoding(1);
        attachment.getDisposition().reset();
        attachment.source = this;
        return attachment;
    }

    void writeTo(RandomAccessSource stream) {
        writeTo(stream, 0);
    }

    void writeTo(RandomAccessSource stream, int mode) {
        IndexedValue opt;
        // Mode 0 uses ExportOptions.getDefault() and mode 1 a new LineReader; any other mode
        // throws FormatException2 naming it through ItemKind.
        switch (mode) {
            case 0:
                opt = ExportOptions.getDefault();
                break;
            case 1:
                opt = new LineReader();
                break;
            default:
                throw new FormatException2(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{EnumUtils.toString(ItemKind.class, mode)}));
        }
        writeTo(stream, opt);
    }

    void writeTo(RandomAccessSource stream, IndexedValue options) {
        // The stream and options must be non-null and the stream writable, or an exception is
        // thrown before anything is written.
        if (stream == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        if (options == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        if (!stream.canWrite()) {
            throw new FormatException2(StringDecoder.decode(new byte[]{}));
        }
        switch (options.getOffset()) {
            case 0:
                // Offset 0 requires an ExportOptions instance; safeCast gives null for any other
                // IndexedValue, and that is rejected.
                ExportOptions opt = BitMask.safeCast(options, ExportOptions.class);
                if (opt == null) {
                    throw new FormatException2(StringDecoder.decode(new byte[]{}));
                }
                new CalendarWriter(stream, opt).write(this);
                return;
            case 1:
                // Offset 1 converts this context with CalendarEventConverter and saves the
                // resulting source calendar with the argument 1.
                new CalendarEventConverter(this).getSourceCalendar().save(stream, 1);
                return;
            default:
                throw new FormatException2(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{EnumUtils.toString(ItemKind.class, options.getOffset())}));
        }
    }

    static String format(String type, String baseName) {
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{});
    }

    private Clock findTimeZone(String id) {
        // Checks the cache first, then ClockFactory.fromId, then fromAlternateId; returns null
        // when none finds the id.
        if (this.timeZoneMap.containsKey(id)) {
            return this.timeZoneMap.get_Item(id);
        }
        Clock tz = ClockFactory.fromId(id);
        if (tz == null) {
            tz = ClockFactory.fromAlternateId(id);
        }
        return tz;
    }

    // Caches the zone, then drops cached zones used as neither start nor end zone.
    private void registerTimeZone(Clock timezone) {
        if (!this.timeZoneMap.containsKey(timezone.getId())) {
            this.timeZoneMap.addItem(timezone.getId(), timezone);
        }
        // Stale keys are gathered first and removed after the loop, so the map is not changed
        // while its keys are iterated. E.g. start A and end B cached, then setEndTimeZoneId("C"):
        // C is added, A is kept and B removed.
        EmptyList<String> stale = new EmptyList<>();
        for (String key : this.timeZoneMap.getKeys()) {
            if (!StringUtils.isEqual(this.startTimeZoneId, key) && !StringUtils.isEqual(this.endTimeZoneId, key)) {
                stale.addItem(key);
            }
        }
        for (String id : stale) {
            this.timeZoneMap.removeItemByKey(id);
        }
    }

    public final String getName() {
        // The name lives in the settings store under ChainedIterator.NAME_KEY, which the
        // constructors fill through setName.
        return getProperties().lookupValue(ChainedIterator.NAME_KEY);
    }

    public final void setName(String value) {
        getProperties().storeValue(ChainedIterator.NAME_KEY, value);
    }

    final SettingsStore getProperties() {
        return this.properties;
    }

    final void appendLog(String value) {
        // Wraps each value in pipes, e.g. an empty log after appending a and then b reads |a||b|.
        this.log = this.log + "|" + value + '|';
    }
    
    final String getLog() {
        return this.log;
    }
}
