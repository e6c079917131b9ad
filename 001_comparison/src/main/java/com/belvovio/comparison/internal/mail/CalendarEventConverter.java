/*
 * Converts calendar events between several forms: a CalendarEntry, a calendar component tree of
 * VEvent and time-zone components, a CalendarDocument or MailItem property bag, and a
 * MarkupElement whose values are parsed from a byte buffer. Each constructor sets `mode`, and
 * getCalendar, getComponent, getSourceCalendar and getBuilder switch on it to choose a conversion
 * path; mode 1 and unlisted modes throw. toEvent reads one event out of a component tree into a
 * CalendarEntry, and componentToCalendar goes the other way, emitting event properties, time-zone
 * components and recurrence exceptions. toEvent writes `options` back, so an instance carries
 * state between calls.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.thirdparty.email.core.runtime.AddressList;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.enumsupport.Flag;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.thirdparty.email.core.runtime.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;
import com.belvovio.comparison.internal.thirdparty.email.core.system.diagnostics.ErrorLogger;
import com.belvovio.comparison.internal.thirdparty.email.core.system.io.StringSource;
import com.belvovio.comparison.internal.thirdparty.email.core.system.lang.BitMask;
import com.belvovio.comparison.internal.thirdparty.email.core.system.lang.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.thirdparty.email.core.system.text.StringUtils;
import com.belvovio.comparison.internal.thirdparty.email.core.system.xml.HtmlReader;

import java.util.Iterator;

class CalendarEventConverter {
    static final String sharedValue = StringDecoder.decode(new byte[]{});
    /**
     * Kept only when a constructor receives a non-empty value; componentToCalendar prefers it over
     * the entry's own calendar uid when it writes the calendar's UidProperty.
     */
    private String uid;
    /**
     * Written unchanged as the event's LongValue in componentToCalendar, whatever sequence the
     * source entry itself carries.
     */
    private int sequence;
    /**
     * When set, toEvent uses this list as the time-zone components instead of looking up a group
     * in the calendar; each item is cast to TimeZoneComponent.
     */
    private EventCollection startList;
    /**
     * When set, toEvent takes events from this list instead of the calendar; the event at
     * eventIndex becomes the result and the rest are scanned for recurrence exceptions.
     */
    private EventCollection endList;
    /**
     * Zero means "not given": toEvent then derives the method from the calendar, if there is one.
     * componentToCalendar maps it through EventType.fromCode.
     */
    private int status = 0;
    /**
     * Null means toEvent falls back to options.getCount() to choose which event to read.
     */
    private Integer eventIndex = null;
    /**
     * Used as the event's time-zone id only when no calendar is given or the calendar has no
     * time-zone property.
     */
    private String timeZoneId = StringDecoder.decode(new byte[]{});
    /**
     * Source for mode 2; getSourceCalendar returns it as is, and getComponent and getCalendar
     * convert it with the default GlobalRecord.
     */
    protected CalendarDocument remoteCalendar;
    /**
     * Chosen by the constructor and read by every public getter to pick a path: 0 starts from a
     * CalendarEntry, 2 from remoteCalendar, 3 from a component tree or explicit lists, 4 from a
     * markup element.
     */
    protected int mode;
    protected CalendarEntry component;
    protected CalendarComponent calendar;
    /**
     * May be replaced in toEvent: a null value is swapped for a fresh StateFlags and stored back
     * into this field.
     */
    protected StateFlags options = new StateFlags();
    protected MarkupElement entry = null;
    /**
     * Byte buffer from which the child elements of `entry` parse their dates, numbers, flags and
     * text in buildProperties.
     */
    protected byte[] data = null;
    private RecordContext context;
    /**
     * Keyword table shared by every switch in this class; select returns the int each switch
     * tests, so the case labels stay tied to the contents of this table.
     */
    private static final EncodingSelector keywordTable = new EncodingSelector(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            "0",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /**
     * Leaves mode at 0 with a null component, so the mode-0 paths need `component` to be assigned
     * before they are used.
     */
    public CalendarEventConverter() {
    }

    /**
     * Mode 4: only getSourceCalendar and getBuilder serve this mode; getCalendar and getComponent
     * throw for it.
     */
    public CalendarEventConverter(MarkupElement entry, byte[] data, RecordContext context) {
        this.mode = 4;
        this.entry = entry;
        this.data = data;
        this.context = context;
    }

    /**
     * Mode 0 with no uid, status 0 and sequence 0, so componentToCalendar takes the uid from the
     * entry and the default method.
     */
    public CalendarEventConverter(CalendarEntry component) {
        this.mode = 0;
        this.component = component;
    }

    /**
     * An empty or null uid leaves the field null, so componentToCalendar falls back to the entry's
     * calendar uid.
     */
    public CalendarEventConverter(CalendarEntry component, int status, int sequence, String uid) {
        this.mode = 0;
        if (!StringUtils.isNullOrEmpty(uid)) {
            this.uid = uid;
        }

        this.component = component;
        this.status = status;
        this.sequence = sequence;
    }

    /**
     * Mode 3 from an existing calendar: toEvent finds both the time-zone group and the event group
     * inside it.
     */
    public CalendarEventConverter(CalendarComponent calendar, StateFlags options) {
        this.mode = 3;
        this.calendar = calendar;
        this.options = options;
    }

    /**
     * Mode 3 without a calendar: toEvent runs with a null calendar, so the given status, index and
     * time-zone id are used as they are and the calendar name stays null.
     */
    public CalendarEventConverter(
            EventCollection startList,
            EventCollection endList,
            int status,
            int eventIndex,
            String timeZoneId,
            StateFlags options) {
        this.mode = 3;
        this.startList = startList;
        this.endList = endList;
        this.status = status;
        this.options = options;
        this.eventIndex = eventIndex;
        this.timeZoneId = timeZoneId;
    }

    /**
     * Tests the level against four definition types in a fixed order, ScaleFactor, ColumnLayout,
     * TransformSettings, then ParagraphFormat, and converts the first match; a level matching both
     * ScaleFactor and ColumnLayout yields a picture definition. A null level or one matching none
     * of them returns null, which componentToCalendar takes as "no rule to add".
     */
    static NumberingResult wrapComponent(NumberingLevel level) {
        if (level != null) {
            ScaleFactor sizeDefinition = BitMask.find(level, ScaleFactor.class);
            if (sizeDefinition != null) {
                return NumberingLevel.toPictureDefinition(sizeDefinition);
            } else {

                ColumnLayout columnDefinition = BitMask.find(level, ColumnLayout.class);
                if (columnDefinition != null) {
                    return NumberingLevel.toOutlineDefinition(columnDefinition);
                } else {

                    TransformSettings overrideDefinition = BitMask.find(level, TransformSettings.class);
                    if (overrideDefinition != null) {
                        return NumberingLevel.toNumberDefinition(overrideDefinition);
                    } else {

                        ParagraphFormat overrideDefinition2 = BitMask.find(level, ParagraphFormat.class);
                        if (overrideDefinition2 != null) {
                            return NumberingLevel.toBulletDefinition(overrideDefinition2);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mode 0 builds a fresh calendar from the entry on each call, mode 2 converts the remote
     * document, and mode 3 returns the stored calendar itself.
     */
    CalendarComponent getCalendar() {
        switch (this.mode) {
            case 0:
                return this.getCalendarFromComponent();
            case 1:
                throw new NotImplementedException2();
            case 2:
                return this.getRemoteCalendar();
            case 3:
                return this.calendar;
            default:
                throw new UnexpectedValueException("Unexpected value is discovered: {0}", this.mode);
        }
    }

    /**
     * Modes 2 and 3 run the full toEvent conversion on every call, so repeated calls build new
     * CalendarEntry objects rather than returning a cached one.
     */
    CalendarEntry getComponent() {
        switch (this.mode) {
            case 0:
                return this.component;
            case 1:
                throw new NotImplementedException2();
            case 2:
                return this.getEventFromSource();
            case 3:
                return this.getEventFromCalendar();
            default:
                throw new UnexpectedValueException("Unexpected value is discovered: {0}", this.mode);
        }
    }

    /**
     * Mode 0 goes entry to calendar to MailItem, mode 3 wraps the stored calendar, and mode 4
     * builds a MailItem from the markup and converts it to a document.
     */
    CalendarDocument getSourceCalendar() {
        switch (this.mode) {
            case 0:
                return this.buildTemplate();
            case 1:
                throw new NotImplementedException2();
            case 2:
                return this.remoteCalendar;
            case 3:
                return this.buildSourceCalendar();
            case 4:
                return (CalendarDocument) this.buildProperties().toDocument();
            default:
                throw new UnexpectedValueException("Unexpected value is discovered: {0}", this.mode);
        }
    }

    /**
     * Only mode 4 has a MailItem builder; every other mode throws.
     */
    MailItem getBuilder() {
        switch (this.mode) {
            case 4:
                return this.buildProperties();
            default:
                throw new NotImplementedException2();
        }
    }

    /**
     * Returns null when either input is missing or when the root tag differs from the expected
     * name. Otherwise it creates a MailItem, sets its message class, and maps each child whose tag
     * select recognises to one property, reading the value from `data`; tags with no matching case
     * are skipped.
     */
    private MailItem buildProperties() {
        if (this.entry != null && this.data != null) {
            if (!StringDecoder.decode(new byte[]{}).equals(this.entry.getTagName())) {
                return null;
            } else {
                MailItem properties = new MailItem(1);
                properties.setContext(this.context);
                properties.fromPackage(PropertyKeys.MESSAGE_CLASS, StringDecoder.decode(new byte[]{}));

                for (MarkupElement child : this.entry.getChildren()) {
                    switch (keywordTable.select(child.getTagName())) {
                        case 0:
                            String[] values = child.parseValues(this.data);
                            // A null or empty category array leaves the categories untouched
                            // instead of setting an empty list.
                            if (values != null && values.length > 0) {
                                properties.setCategories(values);
                            }
                            break;

                        case 5:
                            // One parsed date is stored under both START_TIME and
                            // COMMON_START_TIME so the two keys agree.
                            AddressList start = child.parseDate(this.data).copy();
                            properties.fromPackage(PropertyKeys.START_TIME, start.copy());
                            properties.fromPackage(PropertyKeys.COMMON_START_TIME, start.copy());
                            break;

                        case 7:
                            properties.fromPackage(PropertyKeys.SUBJECT, child.decodeText(this.data));
                            break;

                        case 9:
                            AddressList reminderTime = child.parseDate(this.data).copy();
                            // A date equal to AddressList.EMPTY is treated as absent, so no
                            // REMINDER_TIME is written for it.
                            if (AddressList.areNotEqual(reminderTime, AddressList.EMPTY)) {
                                properties.fromPackage(PropertyKeys.REMINDER_TIME, reminderTime.copy());
                            }
                            break;

                        case 10:
                            // Stored boxed, since the property bag takes objects.
                            properties.fromPackage(PropertyKeys.REMINDER_MINUTES, Integer.valueOf(child.parseIntOrZero(this.data)));
                            break;

                        case 11:
                            // As with the start, the same parsed date fills END_TIME and
                            // COMMON_END_TIME.
                            AddressList end = child.parseDate(this.data).copy();
                            properties.fromPackage(PropertyKeys.END_TIME, end.copy());
                            properties.fromPackage(PropertyKeys.COMMON_END_TIME, end.copy());
                            break;

                        case 13:
                            properties.fromPackage(PropertyKeys.LOCATION, child.decodeText(this.data));
                            break;

                        case 15:
                            properties.fromPackage(PropertyKeys.ORGANIZER_NAME, child.decodeText(this.data));
                            break;

                        case 18:
                            properties.fromPackage(PropertyKeys.REMINDER_SET, Boolean.valueOf(child.parseFlag(this.data)));
                            break;

                        case 23:
                            properties.fromPackage(PropertyKeys.ALL_DAY, Boolean.valueOf(child.parseFlag(this.data)));
                            break;

                        case 25:
                            properties.fromPackage(PropertyKeys.TIME_ZONE_DESCRIPTION, child.decodeText(this.data));
                            break;

                        case 29:
                            // The text is parsed as markup in parseAlarms, and each entry found is
                            // appended to the item's recipients.
                            this.parseAlarms(child.decodeText(this.data), properties);
                            break;

                        case 30:
                            // The decoded text is re-encoded with StringEncoder before it becomes
                            // the body.
                            properties.setBody(StringEncoder.encode(child.decodeText(this.data)), 1);
                            break;

                        default:
                            break;
                    }
                }

                return properties;
            }

        } else {
            return null;
        }
    }

    /**
     * Formats the text into a template, reads the result with HtmlReader, and for each element
     * that has attributes reads up to three named attributes into a RecipientEntry appended to the
     * item's recipients. The loop runs only while the reader reports more input and stays in state
     * 2.
     */
    private void parseAlarms(String text, MailItem properties) {
        String value = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{text});
        HtmlReader reader = HtmlReader.create(new StringSource(value));
        while (reader.hasNext() && reader.getState() == 2) {
            if (reader.getType() == 1 && reader.getLength() > 0) {
                // Default repeat value, replaced when the first attribute is present: keyword 31
                // selects one value and anything else gives an empty string.
                String repeat = StringDecoder.decode(new byte[]{});
                String value2 = null;
                String action = null;
                if (reader.accept(StringDecoder.decode(new byte[]{}))) {
                    switch (keywordTable.select(reader.getValue())) {
                        case 31:
                            repeat = StringDecoder.decode(new byte[]{});
                            break;
                        default:
                            repeat = "";
                    }
                }

                if (reader.accept(StringDecoder.decode(new byte[]{}))) {
                    value2 = reader.getValue();
                }

                if (reader.accept(StringDecoder.decode(new byte[]{}))) {
                    action = reader.getValue();
                }

                // When the second attribute is missing or empty but the action attribute is
                // present, the action also serves as the value.
                if (action != null && StringUtils.isNullOrEmpty(value2)) {
                    value2 = action;
                }

                // The index argument is the recipient count before this alarm is added, so alarms
                // are numbered in the order read, for example 0 for the first and 1 for the
                // second.
                RecipientEntry alarm = new RecipientEntry(action, repeat, value2, -1, properties.getRecipients().size(), 1, properties.getOwner());
                properties.getRecipients().add(alarm);
            }
        }

    }

    /**
     * Mode-3 event read; with the explicit-list constructor `calendar` is null and toEvent relies
     * on the stored lists.
     */
    protected final CalendarEntry getEventFromCalendar() {
        return this.toEvent(this.calendar);
    }

    /**
     * Builds the calendar from the entry, wraps it as a MailItem and sets UID, preferring the uid
     * in the entry's properties; if that is null or empty the entry's own getUid value is used.
     */
    private CalendarDocument buildTemplate() {
        MailItem properties = MailItem.fromCalendar(this.getCalendarFromComponent(), 1, StringUtils.EMPTY);
        String uid = !StringUtils.isNullOrEmpty(this.component.getProperties().getUid()) ? this.component.getProperties().getUid() : this.component.getUid();
        properties.fromPackage(PropertyKeys.UID, uid);
        return new CalendarDocument(properties);
    }

    private CalendarDocument buildSourceCalendar() {
        MailItem properties = MailItem.fromCalendar(this.calendar, 1, StringUtils.EMPTY);
        return new CalendarDocument(properties);
    }

    private CalendarEntry getEventFromSource() {
        // The default GlobalRecord is used for the conversion here, as in getRemoteCalendar.
        CalendarEntry returnValue = this.toEvent(this.remoteCalendar.toComponent(GlobalRecord.getDefault()));
        TextSettingWithValue svalue = this.remoteCalendar.getProperty(PropertyKeys.UID);
        // The UID property of the remote document, when present, overrides the uid that toEvent
        // stored in the event's properties.
        if (svalue != null) {
            returnValue.getProperties().setUid((String) svalue.getValue());
        }

        return returnValue;
    }

    /**
     * Returns an empty AddressList for a null property. A value marked UTC becomes kind 1; a value
     * with a TZID that is not kind 1 is marked kind 2 and converted to universal time with the
     * clock found by id, or else by name.
     */
    private AddressList toDateTime(DateProperty datetime) {
        AddressList returnValue = new AddressList();
        if (datetime != null) {
            datetime.getDateValue().getDate().copyTo(returnValue);
            if (datetime.isUtc()) {

                // Kind 1 is the kind the rest of this class treats as universal time; it also
                // keeps the TZID branch below from converting the value a second time.
                AddressList.specifyKind(returnValue.copy(), 1L).copyTo(returnValue);
            }

            if (datetime.getTzId() != null && returnValue.getKind() != 1L) {
                AddressList.specifyKind(returnValue.copy(), 2L).copyTo(returnValue);
                Clock tz = ClockFactory.findById(datetime.getTzId().getText());
                if (tz == null) {
                    tz = ClockFactory.findByName(datetime.getTzId().getText());
                }

                tz.toUniversalTime(returnValue.copy()).copyTo(returnValue);
            }
        } else {

            returnValue = new AddressList();
        }

        return returnValue;
    }

    /**
     * Kind 0 or no clock: the value is converted with toLocalTime. Kind 1: it is moved from
     * universal time into the clock. Any other kind: convertTime is called with the clock as the
     * target. toEvent uses this as a second form of the start date when checking a recurrence
     * rule.
     */
    private static AddressList adjustDateTime(AddressList dt, Clock tz) {
        return tz == null || dt.getKind() == 0L ?
                dt.toLocalTime() :
                dt.getKind() == 1L ? tz.fromUniversalTime(dt.copy()) : tz.convertTime(dt.copy(), tz);
    }

    /**
     * Reads the event at one index of the event list into a CalendarEntry. It resolves time zones,
     * normalises start and end, maps organizer and attendees, checks the recurrence rule, then
     * copies the status fields, raw properties, attachments and headers. Missing events or an
     * index out of range throw StreamReadException.
     */
    private CalendarEntry toEvent(CalendarComponent calendar) {
        // Tracked once so the group lookups below can skip the calendar when only explicit lists
        // were given.
        boolean hasNoCalendar = calendar == null;
        StateFlags options = this.options;
        if (options == null) {
            options = new StateFlags();
        }

        // Written back so later calls and the rest of this method see a non-null options value.
        this.options = options;
        Iterable startList2 = this.startList != null ?
                this.startList :
                (hasNoCalendar ? null : calendar.findGroup(StringDecoder.decode(new byte[]{})));

        // A missing time-zone group becomes an empty collection, so the loop below simply adds
        // nothing.
        Iterable startList = startList2 != null ? startList2 : new EventCollection();
        EventCollection endItems = this.endList != null ?
                this.endList :
                (hasNoCalendar ? null : calendar.findGroup(StringDecoder.decode(new byte[]{})));

        EventCollection endList = endItems != null ? endItems : new EventCollection();
        if (endList.size() == 0) {
            throw new StreamReadException("Source does not contain VEvent component.");
        }

        // With three events and no explicit index, options.getCount() must be 0, 1 or 2; a value
        // of 3 throws.
        int eventIndex = this.eventIndex != null ? this.eventIndex.intValue() : this.options.getCount();
        if (eventIndex >= endList.size()) {
            throw new StreamReadException("Source does not contain VEvent with index: {0}.", Integer.valueOf(eventIndex));
        }

        // Only a zero status is replaced by the calendar's method code; any non-zero status given
        // to the constructor is kept.
        int status = calendar != null && this.status == 0 ?
                EventType.toCode(calendar.getMethod()) :
                this.status;

        // Time zones keyed by clock id; when two components resolve to the same id the first one
        // is kept. Components that produce no clock are skipped.
        Dictionary2 timeZones = new Dictionary2<>();
        for (JsonElement startItem : (Iterable<JsonElement>) startList) {
            Clock tz = Clock.fromComponent((TimeZoneComponent) startItem);
            if (tz != null && !timeZones.containsKey(tz.getId())) {
                timeZones.addItem(tz.getId(), tz);
            }
        }

        MessageItem item = (MessageItem) endList.get_Item(eventIndex);
        // The identifier value, or an empty string, is later matched against other events to find
        // recurrence exceptions.
        String summary = item.getIdentifier() != null ? item.getIdentifier().getValue() : StringUtils.EMPTY;
        LocationProperty location = item.getLocationProperty();
        TextProperty2 summaryProperty = item.getSummaryProperty();
        ValueHolder2 statusProperty = null;
        if (item.getStatusProperty() != null) {
            // The status text is rewritten with replaceOrDefault before it is wrapped with the
            // original parameters.
            String eventStatus =
                    StringUtils
                            .replaceOrDefault(item.getStatusProperty().getValue(),
                                    StringDecoder.decode(new byte[]{}),
                                    StringDecoder.decode(new byte[]{}));
            statusProperty = new ValueHolder2(item.getStatusProperty().getParameters(), eventStatus);
        }

        StartProperty dtStart = item.getStart();
        EndProperty dtEnd = (EndProperty) item.findValue(StringDecoder.decode(new byte[]{}));
        AddressList startDateTime = this.toDateTime(dtStart).copy();
        AddressList endDateTime = this.toDateTime(dtEnd).copy();
        RecurrenceSpec vRule = item.getRecurrence();
        // When the end is missing but the start is present, a recurrence rule on the event
        // supplies the end computed from the start.
        if (AddressList.areEqual(endDateTime, AddressList.EMPTY) &&
                AddressList.areNotEqual(startDateTime, AddressList.EMPTY)) {
            if (vRule != null && vRule.getRule() != null) {
                vRule.getRule().computeEnd(startDateTime.copy()).copyTo(endDateTime);
            }
        }

        // With no time-zone components in the source, any start that is not kind 0 is forced to
        // kind 1, and the end is forced to kind 1 with it, whatever its own kind.
        if (timeZones.size() == 0 && startDateTime.getKind() != 0L) {
            AddressList.specifyKind(startDateTime.copy(), 1L).copyTo(startDateTime);
            AddressList.specifyKind(endDateTime.copy(), 1L).copyTo(endDateTime);
        }

        // All-day is set from an explicit property when it is present and non-empty, by comparing
        // its upper-cased value with a keyword. Otherwise it is set only when both start and end
        // carry a value-type parameter equal to the keyword under the code-page comparison.
        boolean allDayBool = false;
        BaseValue allDay = item.findValue(StringDecoder.decode(new byte[]{}));
        if (allDay != null && !StringUtils.isNullOrEmpty(allDay.getValue())) {
            if (StringDecoder.decode(new byte[]{}).equals(
                    StringUtils.toUpper(allDay.getValue()))) {
                allDayBool = true;
            }
        } else if (dtStart != null && dtEnd != null) {
            TextProperty3 dtStartValueType = dtStart.findParameter(StringDecoder.decode(new byte[]{}));
            TextProperty3 dtEndValueType = dtEnd.findParameter(StringDecoder.decode(new byte[]{}));
            if (dtStartValueType != null &&
                    StringUtils.equalsWith(dtStartValueType.getValue(),
                            StringDecoder.decode(new byte[]{}),
                            CodePageUtils.getComparison()) && dtEndValueType != null &&
                    StringUtils.equalsWith(dtEndValueType.getValue(),
                            StringDecoder.decode(new byte[]{}), CodePageUtils.getComparison())) {

                allDayBool = true;
            }
        }

        // Start zone lookup order: clock by id, clock by name, the source's own component with
        // that exact id, then the first source component as a last resort. With no TZID on the
        // start and a start that is not kind 1, the local clock is used.
        Clock startTimeZone = null;
        TextProperty3 dtStartValueTz =
                dtStart != null ?
                        dtStart.findParameter(StringDecoder.decode(new byte[]{})) :
                        null;
        if (dtStartValueTz != null && !StringUtils.isNullOrEmpty(dtStartValueTz.getValue())) {
            startTimeZone = ClockFactory.findById(dtStartValueTz.getValue());
            if (startTimeZone == null) {
                startTimeZone = ClockFactory.findByName(dtStartValueTz.getValue());
            }

            if (startTimeZone == null) {
                if (timeZones.containsKey(dtStartValueTz.getValue())) {

                    startTimeZone = (Clock) timeZones.get_Item(dtStartValueTz.getValue());
                } else if (timeZones.size() > 0) {

                    Iterator iterator = timeZones.getValues().iterator();
                    if (iterator.hasNext()) {
                        startTimeZone = (Clock) iterator.next();
                    }
                }
            }

            // A kind-0 start with a TZID is marked kind 2 so later steps treat it as zoned time.
            if (startDateTime.getKind() == 0L) {
                AddressList.specifyKind(startDateTime.copy(), 2L).copyTo(
                        startDateTime);
            }
        } else if (startDateTime.getKind() != 1L) {
            startTimeZone = ClockFactory.getLocal();
        }

        // End zone lookup follows the same order as the start, so start and end may end up in
        // different zones.
        Clock endTimeZone = null;
        TextProperty3 dtEndValueTz =
                dtEnd != null ?
                        dtEnd.findParameter(StringDecoder.decode(new byte[]{})) :
                        null;
        if (dtEndValueTz != null && !StringUtils.isNullOrEmpty(dtEndValueTz.getValue())) {
            endTimeZone = ClockFactory.findById(dtEndValueTz.getValue());
            if (endTimeZone == null) {
                endTimeZone = ClockFactory.findByName(dtEndValueTz.getValue());
            }

            if (endTimeZone == null) {
                if (timeZones.containsKey(dtEndValueTz.getValue())) {

                    endTimeZone = (Clock) timeZones.get_Item(dtEndValueTz.getValue());
                } else if (timeZones.size() > 0) {

                    Iterator iterator = timeZones.getValues().iterator();
                    if (iterator.hasNext()) {
                        endTimeZone = (Clock) iterator.next();
                    }
                }
            }

            if (endDateTime.getKind() == 0L) {
                AddressList.specifyKind(endDateTime.copy(), 2L).copyTo(
                        endDateTime);
            }
        } else if (endDateTime.getKind() != 1L) {
            endTimeZone = ClockFactory.getLocal();
        }

        // When enabled, both dates are first brought to universal time through their zone (local
        // when none was found) and then converted into the local clock. Both zone fields end up as
        // the local clock, so for example an end in a +02:00 zone is shown in local time.
        if (this.options.isEnabled()) {
            if (startDateTime.getKind() != 1L) {
                AddressList.specifyKind(startDateTime.copy(), 2L).copyTo(startDateTime);
                if (startTimeZone == null) {
                    startTimeZone = ClockFactory.getLocal();
                }

                startTimeZone.toUniversalTime(startDateTime.copy()).copyTo(startDateTime);
            }

            if (endDateTime.getKind() != 1L) {
                AddressList.specifyKind(endDateTime.copy(), 2L).copyTo(endDateTime);
                if (endTimeZone == null) {
                    endTimeZone = ClockFactory.getLocal();
                }

                endTimeZone.toUniversalTime(endDateTime.copy()).copyTo(endDateTime);
            }

            startTimeZone = endTimeZone = ClockFactory.getLocal();
            startTimeZone.fromUniversalTime(startDateTime.copy()).copyTo(startDateTime);
            endTimeZone.fromUniversalTime(endDateTime.copy()).copyTo(endDateTime);
        }

        // The organizer value is cleaned with replaceOrDefault and checked with isValidAddress.
        // With options inactive and a valid address, AddressEntry is built directly, adding the CN
        // only when it differs from the address; every other case, including an invalid address,
        // goes through the AddressEntry factory methods.
        AddressEntry organizer2 = null;
        if (item.getOrganizer() != null) {
            TextProperty3 organizerCn = item.getOrganizer().findParameter("");
            String organizerValue =
                    StringUtils.replaceOrDefault(item.getOrganizer().getValue(),
                            StringDecoder.decode(new byte[]{}), "");
            boolean organizerOk = PropertyType.isValidAddress(organizerValue);
            if (!this.options.isActive() && organizerOk) {
                if (organizerOk) {
                    organizer2 =
                            organizerCn != null &&
                                    !StringUtils
                                            .areEqual(organizerCn.getValue(), organizerValue) ?
                                    new AddressEntry(organizerValue,
                                            organizerCn.getValue()) :
                                    new AddressEntry(organizerValue);
                } else if (organizerCn != null) {

                    if (!StringUtils.isNullOrEmpty(organizerCn.getValue())) {
                        organizer2 =
                                new AddressEntry(StringUtils.EMPTY,
                                        organizerCn.getValue(), true);
                    }
                }
            } else {

                organizer2 =
                        organizerCn != null &&
                                !StringUtils.areEqual(organizerCn.getValue(),
                                        organizerValue) ?
                                AddressEntry.fromValues(organizerValue,
                                        organizerCn.getValue()) :
                                AddressEntry.fromValue(organizerValue);
            }
        }

        // Each attendee value has two text replacements applied. If the result is not a valid
        // address, a parameter value is used instead, provided it is itself a valid address.
        Iterable attendee =
                item.findSettings(StringDecoder.decode(new byte[]{}));
        AddressEntryList participant = new AddressEntryList();
        AddressEntryList optionalParticipant = new AddressEntryList();
        if (attendee != null) {
            for (BaseValue value : (Iterable<BaseValue>) attendee) {
                TextProperty3 cn =
                        value.findParameter("");
                String val = StringUtils.replaceOrDefault(StringUtils.replaceOrDefault(value.getValue(),
                        StringDecoder.decode(new byte[]{}), ""),
                        StringDecoder.decode(new byte[]{}), "");
                if (!PropertyType.isValidAddress(val)) {
                    TextProperty3 ai =
                            value.findParameter(StringDecoder.decode(new byte[]{}));
                    if (ai != null && PropertyType.isValidAddress(ai.getValue())) {
                        val = ai.getValue();
                    }
                }

                TextProperty3 role =
                        value.findParameter(StringDecoder.decode(new byte[]{}));
                AddressEntry rcpt;
                // Active options build entries through the factory methods, as for the organizer;
                // otherwise the constructors are used. Either way the CN is added only when it
                // differs from the address.
                if (this.options.isActive()) {
                    rcpt =
                            cn != null && !StringUtils.areEqual(cn.getValue(), val) ?
                                    AddressEntry.fromValues(val, cn.getValue()) :
                                    AddressEntry.fromValue(val);
                } else {

                    rcpt =
                            cn != null && !StringUtils.areEqual(cn.getValue(), val) ?
                                    new AddressEntry(val, cn.getValue()) :
                                    new AddressEntry(val);
                }

                // Every parameter of the source property is carried onto the entry, so
                // componentToCalendar can write them back out.
                for (TextProperty3 parameter : value.getParameters().getItems()) {
                    rcpt.getParameters().add(parameter);
                }

                (role != null &&
                        StringDecoder.decode(new byte[]{})
                                .equals(role.getValue()) ? optionalParticipant :
                        participant).add(rcpt);
            }
        }

        // A recurrence rule whose frequency matches either keyword is checked against the start.
        // The start is tested as is and, failing that, after adjustDateTime. An empty start or one
        // outside the rule produces a FormattedException, which is thrown unless isIgnored reports
        // it as ignored.
        NumberingResult rule = BitMask.find(item.findValue(StringDecoder.decode(new byte[]{})), NumberingResult.class);
        NumberingLevel numbering = null;
        if (rule != null) {
            RuleValue fringe = rule.getRule();
            if (StringDecoder.decode(new byte[]{})
                    .equals(fringe.getFrequency()) || StringDecoder.decode(new byte[]{})
                    .equals(fringe.getFrequency())) {
                DateRule sr =
                        DateRule.parse(StringUtils
                                .format(StringDecoder.decode(new byte[]{}), new Object[]{fringe}));
                if (AddressList.areEqual(startDateTime, AddressList.EMPTY) ||
                        !sr.includes(startDateTime.copy()) &&
                                !sr.includes(adjustDateTime(startDateTime.copy(), startTimeZone).copy())) {
                    FormattedException e =
                            new FormattedException(StringUtils
                                    .format(StringDecoder.decode(new byte[]{}),
                                            new Object[]{startDateTime.toString(),
                                                    sr.describe()}));
                    e.setArgument(StringDecoder.decode(new byte[]{}));
                    if (!e.isIgnored(StringDecoder.decode(new byte[]{}), StringUtils.EMPTY)) {
                        throw e;
                    }
                }
            }

            // A ParagraphFormat level with day 0 takes the start date's day, so the rule keeps a
            // concrete day.
            numbering = NumberingResult.toLevel(rule);
            if (BitMask.has(numbering, ParagraphFormat.class) &&
                    BitMask.find(numbering, ParagraphFormat.class).getDay() == 0) {
                BitMask.find(numbering, ParagraphFormat.class).setDay(
                        startDateTime.getDay());
            }
        }

        CalendarEntry evt =
                numbering == null ?
                        new CalendarEntry(location,
                                summaryProperty,
                                statusProperty,
                                startDateTime.copy(),
                                endDateTime.copy(),
                                organizer2,
                                participant,
                                summary) :
                        new CalendarEntry(location,
                                summaryProperty,
                                statusProperty,
                                startDateTime.copy(),
                                endDateTime.copy(),
                                organizer2,
                                participant,
                                summary,
                                numbering);
        // The calendar's name is stored only when a calendar is present and has a name property;
        // otherwise the name is null.
        evt.setCalendarName(calendar != null ?
                calendar.getNameProperty() != null ?
                        calendar.getNameProperty().getValue() :
                        null :
                null);
        // Marks the entry as read from a source; componentToCalendar then skips adding default
        // parameters to attendees that have none.
        evt.parsed = true;
        // The calendar's own time-zone property wins over the id given to the constructor.
        if (calendar != null && calendar.getTimeZoneProperty() != null) {
            evt.setTimeZoneId(calendar.getTimeZoneProperty().getValue());
        } else {
            evt.setTimeZoneId(this.timeZoneId);
        }

        // other events of the same series that carry a recurrence id
        EmptyList alarms =
                new EmptyList<>();
        // Every event in the list is scanned, the selected one included; an event qualifies when
        // its recurrence id is non-empty and its identifier equals the selected event's
        // identifier.
        Iterator var45 = endList.iterator();

        while (var45.hasNext()) {
            MessageItem alarm = (MessageItem) (JsonElement) var45.next();
            ItemRef organizer3 = alarm.getRecurrenceId();
            if (organizer3 != null &&
                    !StringUtils.isNullOrEmpty(organizer3.getValue()) && alarm.getIdentifier() != null &&
                    StringUtils.areEqual(alarm.getIdentifier().getValue(), summary)) {
                alarms.addItem(alarm);
            }
        }

        evt.recurrenceExceptions = alarms;
        // Each recurrence-date property may hold several dates, and each one is appended to
        // recurrenceDates.
        Iterable recurrenceDates = item.findSettings(BaseValue.RECURRENCE_DATES);
        if (recurrenceDates != null) {
            Iterator var49 = recurrenceDates.iterator();

            while (var49.hasNext()) {
                BaseValue value2 = (BaseValue) var49.next();
                Iterator var51 = ((TextProperty4) value2).getItems().iterator();

                while (var51.hasNext()) {
                    TimeValue dt = (TimeValue) var51.next();
                    evt.recurrenceDates.addItem(dt.getDate().copy());
                }
            }
        }

        CategoriesProperty categories =
                BitMask.find(item.findValue(BaseValue.CATEGORIES), CategoriesProperty.class);
        if (categories != null) {
            for (String category : categories.getCategories().getItems()) {
                evt.categories.addItem(category);
            }
        }

        // A missing timestamp is stored as AddressList.EMPTY, which componentToCalendar replaces
        // with the current universal time.
        TimeStampProperty dtStamp =
                (TimeStampProperty) item.findValue(BaseValue.TIMESTAMP);
        evt.setTimestamp(dtStamp != null ?
                dtStamp.getDateValue().getDate() :
                AddressList.EMPTY);
        BaseValue gr = item.findValue(BaseValue.SEQUENCE);
        if (gr != null) {
            // The one-element array acts as an out parameter, so the parsed long is copied into
            // sequenceNumber before the success flag is checked; for example "7" gives 7 and keeps
            // "7" as sequenceText.
            long[] val2 = new long[]{evt.sequenceNumber};
            boolean l = LongParser.tryParse(gr.getValue(), val2);
            evt.sequenceNumber = val2[0];
            if (!l) {
                throw new InvalidFormatException(StringDecoder
                        .decode(new byte[]{}));
            }

            evt.sequenceText = gr.getValue();
        }

        BaseValue an = item.findValue(BaseValue.DESCRIPTION_TEXT);
        if (an != null && !StringUtils.isNullOrEmpty(an.getValue())) {
            // Three text replacements run from the innermost outward, so each one sees the result
            // of the one before.
            String value3 = StringUtils
                    .replaceOrDefault(StringUtils
                                    .replaceOrDefault(StringUtils
                                                    .replaceOrDefault(an.getValue(),
                                                            StringDecoder.decode(new byte[]{}),
                                                            StringDecoder.decode(new byte[]{})),
                                            StringDecoder.decode(new byte[]{}),
                                            StringDecoder.decode(new byte[]{})),
                            StringDecoder.decode(new byte[]{}),
                            StringDecoder.decode(new byte[]{}));
            evt.setDescriptionText(value3);
        }

        // -1 means no busy status. Keywords 32 to 36 map to 0 through 4, the same codes
        // componentToCalendar turns back into SecondOffsetEnum values; any other non-empty value
        // throws.
        int sl = -1;
        BaseValue l = item.findValue(BaseValue.BUSY_STATUS);
        if (l != null && !StringUtils.isNullOrEmpty(l.getValue())) {
            switch (keywordTable.select(StringUtils.toUpperInvariant(l.getValue()))) {
                case 32:
                    sl = 0;
                    break;
                case 33:
                    sl = 1;
                    break;
                case 34:
                    sl = 2;
                    break;
                case 35:
                    sl = 3;
                    break;
                case 36:
                    sl = 4;
                    break;
                default:
                    throw new UnexpectedValueException("Unexpected value is discovered: {0}", l.getValue());
            }
        }

        evt.setBusyStatus(sl);
        // Same keywords and codes as the busy status, written back by componentToCalendar as
        // DayOffsetEnum values; an unknown value throws here too.
        int intendedStatus = -1;
        BaseValue sl1 = item.findValue(BaseValue.INTENDED_STATUS);
        if (sl1 != null && !StringUtils.isNullOrEmpty(sl1.getValue())) {
            switch (keywordTable.select(StringUtils.toUpperInvariant(sl1.getValue()))) {
                case 32:
                    intendedStatus = 0;
                    break;
                case 33:
                    intendedStatus = 1;
                    break;
                case 34:
                    intendedStatus = 2;
                    break;
                case 35:
                    intendedStatus = 3;
                    break;
                case 36:
                    intendedStatus = 4;
                    break;
                default:
                    throw new UnexpectedValueException("Unexpected value is discovered: {0}", sl1.getValue());
            }
        }

        evt.setIntendedStatus(intendedStatus);
        SequenceDiagramModel ironPercent =
                BitMask.find(item.findValue(BaseValue.PERCENT_COMPLETE), SequenceDiagramModel.class);
        // Percent complete is stored only for a non-empty value; otherwise the entry keeps its
        // default.
        if (ironPercent != null && !StringUtils.isNullOrEmpty(ironPercent.getValue())) {
            evt.setPercentComplete(ironPercent.getIntValue());
        }

        // Unlike busy status, a classification keyword that does not match is ignored and no
        // setter is called.
        BaseValue classification = item.findValue(BaseValue.CLASSIFICATION);
        if (classification != null && !StringUtils.isNullOrEmpty(classification.getValue())) {
            String a3 = StringUtils.toUpperInvariant(classification.getValue());
            switch (keywordTable.select(a3)) {
                case 37:
                    evt.setClassification(0);
                    break;
                case 38:
                    evt.setClassification(1);
                    break;
                case 39:
                    evt.setClassification(2);
                    break;
                default:
                    break;
            }
        }

        // Only the codes 2 and 0 are produced here, which are the two codes componentToCalendar
        // writes back.
        int transparency = -1;
        BaseValue transparencyValue = item.findValue(BaseValue.TRANSPARENCY);
        if (transparencyValue != null && !StringUtils.isNullOrEmpty(transparencyValue.getValue())) {
            String a4 = StringUtils.toUpperInvariant(transparencyValue.getValue());
            switch (keywordTable.select(a4)) {
                case 40:
                    transparency = 2;
                    break;
                case 41:
                    transparency = 0;
                    break;
                default:
                    break;
            }
        }

        evt.setTransparency(transparency);
        // An unmatched state leaves -1, and componentToCalendar then writes no state property.
        int state = -1;
        BaseValue stateValue = item.findValue(BaseValue.STATE);
        if (stateValue != null && !StringUtils.isNullOrEmpty(stateValue.getValue())) {
            String a5 = StringUtils.toUpperInvariant(stateValue.getValue());
            switch (keywordTable.select(a5)) {
                case 33:
                    state = 1;
                    break;
                case 42:
                    state = 0;
                    break;
                case 43:
                    state = 2;
                    break;
                default:
                    break;
            }
        }

        evt.setState(state);
        // Bit 1 of the flags is the all-day bit that componentToCalendar tests with getFlags() &
        // 1.
        if (allDayBool) {
            evt.setFlags(1);
        }

        // The optional-attendee list is replaced only when at least one attendee had the matching
        // role.
        if (optionalParticipant.size() != 0) {
            evt.optionalAttendees = optionalParticipant;
        }

        if (startTimeZone != null) {
            evt.setStartTimeZone(startTimeZone);
        }

        if (endTimeZone != null) {
            evt.setEndTimeZone(endTimeZone);
        }

        evt.setMethod(status);
        // Every property is kept as a PropertyContainerItem; componentToCalendar turns these back
        // into sub-components of the event.
        Iterator var77 = item.getProperties().iterator();

        while (var77.hasNext()) {
            PropertyContainer prop = (PropertyContainer) (JsonElement) var77.next();
            evt.getParameters().addItem(new PropertyContainerItem(prop));
        }

        // Attachment properties that have no attachment are skipped.
        var77 =
                item.findSettings(StringDecoder.decode(new byte[]{})).iterator();

        while (var77.hasNext()) {
            MimeAttachment attachment = ((AttachmentProperty) (BaseValue) var77.next()).getAttachment();
            if (attachment != null) {
                evt.getCustomProperties().addItem(attachment);
            }
        }

        // A missing created or last-modified property becomes an empty date through toDateTime,
        // which componentToCalendar skips when writing.
        evt.setCreated(this.toDateTime(item.getCreated()).copy());
        evt.setLastModified(this.toDateTime(item.getLastModified()).copy());
        for (BaseValue g3 : item.getSettings().findAll(StringDecoder.decode(new byte[]{}))) {
            evt.getHeaders().addItem(g3.getName(), g3.getValue());
        }

        // The recurrence id is set only when the entry has a content id and the source event has a
        // non-empty recurrence id.
        if (evt.getContentId() != null && item.getRecurrenceId() != null && !StringUtils.isNullOrEmpty(item.getRecurrenceId().getValue())) {
            evt.setRecurrenceId(StringDecoder.decode(new byte[]{}));
        }

        return evt;
    }

    private CalendarComponent getRemoteCalendar() {
        return this.remoteCalendar.toComponent(GlobalRecord.getDefault());
    }

    private CalendarComponent getCalendarFromComponent() {
        return this.componentToCalendar(this.component);
    }

    /**
     * Builds the event's property list from the entry, then the calendar-level properties, the
     * time-zone components for the start and end zones, the event itself and any recurrence
     * exceptions, and wraps them in a new CalendarComponent. Note that it can change the source: a
     * null uid is replaced with a generated one, and exception events are altered in place.
     */
    private CalendarComponent componentToCalendar(CalendarEntry source) {
        PropertyList props = new PropertyList();
        if (source.categories.size() > 0) {
            StringList categories = new StringList();
            Iterator var3 = source.categories.iterator();

            while (var3.hasNext()) {
                String category = (String) var3.next();
                categories.addValue(category);
            }

            props.add(new CategoriesProperty(categories));
        }

        // The name parameter is the display name when that is non-empty and the address otherwise;
        // the property value is the address run through a format template.
        if (source.getOrganizers() != null) {
            String orgName = source.getOrganizers().getAddress();
            if (!StringUtils.isNullOrEmpty(source.getOrganizers().getDisplayName())) {
                orgName = source.getOrganizers().getDisplayName();
            }

            ParameterList params = new ParameterList();
            params.add(new StringProperty(orgName));
            props.add(new TypeReference(params,
                    StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{source.getOrganizers().getAddress()})));
        }

        if (source.getAttendees() != null) {
            for (Iterator var10 = source.getAttendees().iterator(); var10.hasNext(); ) {
                AddressEntry addr = (AddressEntry) var10.next();
                ParameterList params = new ParameterList();
                // Entries not produced by toEvent and carrying no parameters get three default
                // parameters, so a freshly built attendee still has a role, status and flag.
                if (!source.parsed && addr.getParameters().count() == 0) {
                    params.add(ParameterName.REQUIRED);
                    params.add(ProtocolToken.NEEDS_ACTION);
                    params.add(ValueKind.ENABLED);
                }

                Iterator var7 = addr.getParameters().getItems().iterator();

                while (var7.hasNext()) {
                    TextProperty3 a0 = (TextProperty3) var7.next();
                    params.add(a0);
                }

                // put is used for the name parameter, while add is used for the other parameters
                // above.
                if (addr.getDisplayName().length() > 0) {
                    params.put(new StringProperty(addr.getDisplayName()));
                } else {
                    params.put(new StringProperty(addr.getAddress()));
                }

                props.add(new StringValue(params,
                        StringUtils.format(StringDecoder.decode(new byte[]{}),
                                new Object[]{addr.getAddress()})));
            }
        }

        // Every entry in this list is written with the OPTIONAL parameter, and with the address as
        // its name whenever the display name is empty.
        if (source.getOrganizerList() != null) {
            for (Iterator var11 = source.getOrganizerList().iterator(); var11.hasNext(); ) {
                AddressEntry addr2 = (AddressEntry) var11.next();
                ParameterList params = new ParameterList();
                params.add(ParameterName.OPTIONAL);
                params.add(ValueKind.ENABLED);
                if (StringUtils.isNullOrEmpty(addr2.getDisplayName())) {
                    params.add(new StringProperty(addr2.getAddress()));
                } else {
                    params.add(new StringProperty(addr2.getDisplayName()));
                }

                props.add(new StringValue(params,
                        StringUtils.format(StringDecoder.decode(new byte[]{}),
                                new Object[]{addr2.getAddress()})));
            }
        }

        props.add(new ValueHolder2(source.getStatus()));
        props.add(new TextProperty2(source.getSummary()));
        // For all-day entries a kind-1 date is first moved into its zone when one is set, and the
        // resulting value is written without a zone parameter. Other entries go through
        // applyTimeZoneFallback, which attaches the zone.
        if ((source.getFlags() & 1) == 1) {
            StartProperty a0 = new StartProperty();
            AddressList dt = source.getStartDate();
            if (dt.getKind() == 1L &&
                    source.getStartTimeZone() != null) {
                dt = source.getStartTimeZone().fromUniversalTime(source.getStartDate().copy());
            }

            dt = dt.copy();
            a0.setValue(new TimeValue(dt.copy()));
            props.add(a0);
            EndProperty a1 = new EndProperty();
            dt = source.getEndDate();
            if (dt.getKind() == 1L &&
                    source.getEndTimeZone() != null) {
                dt = source.getEndTimeZone().fromUniversalTime(source.getEndDate().copy());
            }

            dt = dt.copy();
            a1.setValue(new TimeValue(dt.copy()));
            props.add(a1);
        } else {

            props.add(applyTimeZoneFallback(
                    new StartProperty(source.getStartDate().copy()),
                    source.getStartTimeZone()));
            props.add(applyTimeZoneFallback(
                    new EndProperty(source.getEndDate().copy()),
                    source.getEndTimeZone()));
        }

        IsoDateTime vdt2;

        // Created and last-modified are written only when set, and the IsoDateTime flag is true
        // exactly when the date is kind 1.
        if (AddressList.areNotEqual(source.getCreated(), AddressList.EMPTY)) {
            vdt2 = source.getCreated().getKind() == 1L ?
                    new IsoDateTime(source.getCreated().copy(), true) :
                    new IsoDateTime(source.getCreated().copy(), false);

            props.add(new AttendeeProperty(vdt2));
        }

        if (AddressList.areNotEqual(source.getLastModified(), AddressList.EMPTY)) {
            vdt2 = source.getLastModified().getKind() == 1L ?
                    new IsoDateTime(source.getLastModified().copy(), true) :
                    new IsoDateTime(source.getLastModified().copy(), false);

            props.add(new ResourceCommand(vdt2));
        }

        // A missing uid is generated and stored back on the source entry, so later conversions of
        // the same entry reuse it.
        if (source.getUid() == null) {
            source.setUid(ByteKey.generate().toString());
        }

        props.add(new TextOption(source.getUid()));
        // -1 means unset and writes nothing; 0, 1 and 2 map to their enum values, and any other
        // code throws.
        if (source.getClassification() != -1) {
            switch (source.getClassification()) {
                case 0:
                    props.add(HourOffsetEnum.VALUE_0);
                    break;
                case 1:
                    props.add(HourOffsetEnum.VALUE_1);
                    break;
                case 2:
                    props.add(HourOffsetEnum.VALUE_2);
                    break;
                default:
                    throw new UnexpectedValueException("Unexpected value is discovered: {0}",
                            EnumUtils
                                    .toString(PropertyWriter.class, source.getClassification()));
            }
        }

        // Codes 0 to 4 mirror the busy-status keywords read in toEvent.
        if (source.getBusyStatus() != -1) {
            SecondOffsetEnum ird;
            switch (source.getBusyStatus()) {
                case 0:
                    ird = SecondOffsetEnum.VALUE_0;
                    break;
                case 1:
                    ird = SecondOffsetEnum.VALUE_1;
                    break;
                case 2:
                    ird = SecondOffsetEnum.VALUE_2;
                    break;
                case 3:
                    ird = SecondOffsetEnum.VALUE_3;
                    break;
                case 4:
                    ird = SecondOffsetEnum.VALUE_4;
                    break;
                default:
                    throw new UnexpectedValueException("Unexpected value is discovered: {0}",
                            source.getBusyStatus());
            }

            props.add(ird);
        }

        if (source.getIntendedStatus() != -1) {
            DayOffsetEnum mrc;
            switch (source.getIntendedStatus()) {
                case 0:
                    mrc = DayOffsetEnum.VALUE_0;
                    break;
                case 1:
                    mrc = DayOffsetEnum.VALUE_1;
                    break;
                case 2:
                    mrc = DayOffsetEnum.VALUE_2;
                    break;
                case 3:
                    mrc = DayOffsetEnum.VALUE_3;
                    break;
                case 4:
                    mrc = DayOffsetEnum.VALUE_4;
                    break;
                default:
                    throw new UnexpectedValueException("Unexpected value is discovered: {0}",
                            source.getIntendedStatus());
            }

            props.add(mrc);
        }

        // -1 means no percent complete was given, so no property is written.
        if (source.getPercentComplete() != -1) {
            props.add(new SequenceDiagramModel(source.getPercentComplete()));
        }

        if ((source.getFlags() & 1) == 1) {
            props.add(new CalendarFlagProperty(StringDecoder.decode(new byte[]{})));
        }

        // A header is written only when no property with the same key is already in the list, so
        // properties built above take precedence over headers.
        Iterator var18 = source.getHeaders().iterator();

        while (var18.hasNext()) {
            DictionaryEntry evt = (DictionaryEntry) var18.next();
            if (!props.contains((String) evt.getKey())) {
                props.add(
                        new ContactItem((String) evt.getKey(), (String) evt.getValue()));
            }
        }

        // A priority of 5 is written on every event, whatever the source holds.
        props.add(new PriorityProperty(5));
        AddressList vdt = source.getTimestamp();
        // An unset timestamp becomes the current time converted to universal time.
        if (AddressList.areEqual(vdt, AddressList.EMPTY)) {
            vdt = AddressList.now().toUniversalTime();
        }

        vdt = vdt.copy();
        props.add(new TimeStampProperty(vdt.copy()));
        // Only codes 0 and 2 produce a property; any other code except -1, 1 included, throws.
        if (source.getTransparency() != -1) {
            WeekStartEnum ird2;
            switch (source.getTransparency()) {
                case 0:
                    ird2 = WeekStartEnum.VALUE_0;
                    break;
                case 1:
                default:
                    throw new UnexpectedValueException("Unexpected value is discovered: {0}",
                            source.getTransparency());
                case 2:
                    ird2 = WeekStartEnum.VALUE_2;
            }

            props.add(ird2);
        }

        if (source.getState() != -1) {
            CommandType mrc2;
            switch (source.getState()) {
                case 0:
                    mrc2 = CommandType.NONE;
                    break;
                case 1:
                    mrc2 = CommandType.ALL;
                    break;
                case 2:
                    mrc2 = CommandType.LIMITED;
                    break;
                default:
                    throw new UnexpectedValueException("Unexpected value is discovered: {0}",
                            source.getState());
            }

            props.add(mrc2);
        }

        // The sequence comes from this converter's field rather than from the source entry.
        props.add(new LongValue(this.sequence));
        props.add(new LocationProperty(source.getLocation()));
        // wrapComponent returns null when the content id matches none of its four types, and
        // nothing is added then.
        NumberingResult brc = wrapComponent(source.getContentId());
        if (brc != null) {
            props.add(brc);
        }

        if (!StringUtils.isNullOrEmpty(source.getAlternateDescription())) {
            String value = StringDecoder.decode(new byte[]{});
            ParameterList method = new ParameterList();
            method.add(new ValueProperty(value));
            props.add(new TextValueNode(method, source.getAlternateDescription()));
        }

        Iterator var22 = source.getCustomProperties().iterator();
        while (var22.hasNext()) {
            AttachmentProperty attachmentProperty = ((MimeAttachment) var22.next()).toProperty();
            if (attachmentProperty != null) {
                props.add(attachmentProperty);
            }
        }

        for (AddressList recurrence : source.recurrenceDates) {
            RecurrenceDate rdate = new RecurrenceDate();
            rdate.addValue(new TimeValue(recurrence.copy()));
            props.add(new TextProperty4(rdate));
        }

        // The method comes from `status` through EventType.fromCode; a code with no EventType
        // falls back to EventType.DEFAULT.
        PropertyList calendarProps = new PropertyList();
        EventType methodType = EventType.fromCode(this.status);
        if (methodType == null) {
            methodType = EventType.DEFAULT;
        }

        calendarProps.add(methodType);
        // The uid order is the constructor's uid, then the entry's calendar uid, then a fixed
        // keyword value used when both are null.
        if (this.uid == null && source.getCalendarUid() == null) {
            calendarProps.add(new UidProperty(StringDecoder.decode(new byte[]{})));
        } else {
            String recurrence2 = this.uid;
            if (recurrence2 == null) {
                recurrence2 = source.getCalendarUid();
            }

            calendarProps.add(new UidProperty(recurrence2));
        }

        calendarProps.add(ProtocolVersion.VERSION_2);
        EventCollection items = new EventCollection();
        // A start-zone component is added only when the start date is set. An end-zone component
        // is added only when its id differs from the start zone's and the end date is set, so one
        // zone is never emitted twice.
        if (source.getStartTimeZone() != null &&
                AddressList.areNotEqual(source.getStartDate(), AddressList.EMPTY)) {
            items.addItem(buildTimeZone(source.getStartTimeZone(),
                    source.getStartDate().copy()));
        }

        if (source.getStartTimeZone() != null && source.getEndTimeZone() != null &&
                !StringUtils
                        .areEqual(source.getStartTimeZone().getId(),
                                source.getEndTimeZone().getId()) &&
                AddressList.areNotEqual(source.getEndDate(), AddressList.EMPTY)) {
            items.addItem(buildTimeZone(source.getEndTimeZone(),
                    source.getEndDate().copy()));
        }

        EventCollection evtProps = new EventCollection();
        // These are the PropertyContainerItem values that toEvent collected from the source
        // event's properties.
        Iterator var31 = source.getParameters().iterator();

        while (var31.hasNext()) {
            PropertyContainerItem prop = (PropertyContainerItem) var31.next();
            evtProps.addItem(prop.getComponent());
        }

        MessageItem e = new MessageItem(props, evtProps);
        // The extended value is stored as an extra named setting on the event only when it is
        // non-empty.
        if (!StringUtils.isNullOrEmpty(source.getExtendedValue())) {
            e.getSettings().add(new ContactItem(
                    StringDecoder.decode(new byte[]{}),
                    source.getExtendedValue()));
        }

        items.addItem(e);
        // The start and end of each exception are set to the entry's zones, and the recurrence id
        // is converted into the start zone. These calls change the exception items themselves,
        // which are the same objects toEvent collected from its source list.
        if (source.recurrenceExceptions != null) {
            for (MessageItem alarm : source.recurrenceExceptions) {
                this.applyTimeZoneFallback(alarm.getStart(), source.getStartTimeZone());
                this.convertTimeZone(alarm.getRecurrenceId(), source.getStartTimeZone());
                this.applyTimeZoneFallback(alarm.getEnd(), source.getEndTimeZone());
                items.addItem(alarm);
            }
        }

        CalendarComponent output = new CalendarComponent(calendarProps, items);
        // The full component text is passed to ErrorLogger on every conversion.
        ErrorLogger.log(output.toString());
        return output;
    }

    /**
     * If the property's own TZID resolves to a clock, by id or by lookup, the value is taken to
     * universal time through that clock unless it is already kind 1, then moved into tz1 and
     * tagged with tz1's id. An unresolved TZID falls back to applyTimeZoneFallback with tz1.
     */
    private void convertTimeZone(DateProperty dt, Clock tz1) {
        AddressList dtTz = dt.getDateValue().getDate().copy();
        Clock tz = null;
        TextProperty3 tprop = dt.findParameter(StringDecoder.decode(new byte[]{}));
        if (tprop != null && !StringUtils.isNullOrEmpty(tprop.getValue())) {
            tz = ClockFactory.findById(tprop.getValue());
            if (tz == null) {
                tz = ClockFactory.lookup(tprop.getValue(), false);
            }
        }

        if (tz == null) {
            this.applyTimeZoneFallback(dt, tz1);
        } else {
            if (dtTz.getKind() != 1L) {
                // Only non-universal values pass through here, and they are marked kind 2 so
                // toUniversalTime treats them as zoned time.
                AddressList.specifyKind(dtTz, 2L).copyTo(dtTz);
                tz.toUniversalTime(dtTz).copyTo(dtTz);
            }

            // With a null tz1 the date is left in universal time and no zone parameter is added.
            if (tz1 != null) {
                tz1.fromUniversalTime(dtTz).copyTo(dtTz);
                dt.getParameters().add(new TimeZoneNameParam(tz1.getId()));
                dt.setTimeZone(new ZoneInfo(tz1));
            }

            dt.setDate(dtTz);
        }
    }

    /**
     * Adds a TZID parameter and zone info for a non-null zone and moves a kind-1 date into it.
     * With no zone the date is written back unchanged. The same property object is returned so it
     * can be added to a list in one call.
     */
    private DateProperty applyTimeZoneFallback(DateProperty input, Clock timeZone) {
        AddressList dateTime = input.getDateValue().getDate().copy();
        if (timeZone != null) {
            input.getParameters().add(new TimeZoneNameParam(timeZone.getId()));
            input.setTimeZone(new ZoneInfo(timeZone));
            if (dateTime.getKind() == 1L) {
                timeZone.fromUniversalTime(dateTime.copy()).copyTo(dateTime);
            }
        }

        input.setDate(dateTime.copy());
        return input;
    }

    /**
     * Takes the clock's base offset at the given moment, formats its whole hours into a template
     * and parses candidate components from the result. It returns the first candidate whose TZID
     * equals the clock's id or resolves to the same clock, renaming the TZID to the clock's id
     * when needed. If none matches, it builds a standard and daylight pair from the clock's
     * transition rule.
     */
    static TimeZoneComponent buildTimeZone(Clock timeZone, AddressList dateTime) {
        // A kind-0 date is marked kind 2 first, so toUniversalTime converts it as a time in this
        // zone.
        if (dateTime.getKind() == 0L) {
            AddressList.specifyKind(dateTime.copy(), 2L).copyTo(dateTime);
        }

        AddressList normalizedTimeStr = timeZone.toUniversalTime(dateTime.copy()).copy();
        Clock.Rule transition = timeZone.findRule(normalizedTimeStr.copy()).copy();
        Flag currentTransition = transition.zone.getBaseOffset().copy();
        String tzFormat = StringDecoder
                .decode(new byte[]{});
        // Only whole hours of the base offset are used here, signed: -5 hours gives "-05" and +1
        // hour gives "+01", so a +05:30 zone is formatted as "+05".
        EventCollection zones = CalendarParser.parseComponents(Flag.lessThan(currentTransition, Flag.ZERO) ?
                StringUtils.format(tzFormat, new Object[]{StringUtils.join(new String[]{"-",
                        IntFormatter
                                .format(currentTransition.negate()
                                                .getHours(),
                                        "00")})}) :
                StringUtils.format(tzFormat, new Object[]{StringUtils.join(new String[]{"+",
                        IntFormatter.format(currentTransition.getHours(), "00")})}));

        for (int index = 0; index < zones.size(); index++) {
            TimeZoneComponent zone = (TimeZoneComponent) zones.get_Item(index);
            String id = zone.getTzIdProperty().getValue();
            if (StringUtils.areEqual(timeZone.getId(), id)) {
                return zone;
            }

            Clock tz = ClockFactory.findById(id);
            if (tz == null) {
                tz = ClockFactory.lookup(id, false);
            }

            if (tz != null &&
                    StringUtils.areEqual(tz.getId(), timeZone.getId())) {
                if (!StringUtils.areEqual(zone.getTzIdProperty().getValue(), timeZone.getId())) {
                    zone.getTzIdProperty().setValue(timeZone.getId());
                }

                return zone;
            }
        }

        // Both offsets start at the base offset. The daylight offset then adds the rule's daylight
        // delta when that is non-zero and the transition's delta otherwise; for example a base of
        // +01:00 with a one-hour delta gives +02:00.
        PropertyList standardProps = new PropertyList();
        PropertyList daylightProps = new PropertyList();
        Flag standardFlag = transition.zone.getBaseOffset()
                .copy();
        Flag daylightFlag = transition.zone.getBaseOffset()
                .copy();
        Clock.Transition ruleTransition = timeZone.getTransition(transition.copy(), normalizedTimeStr.copy())
                .copy();
        if (Flag.notEqual(transition.daylightDelta, Flag.ZERO)) {
            Flag.add(transition.zone.getBaseOffset(),
                    transition.daylightDelta).copyTo(daylightFlag);
        } else {

            Flag.add(transition.zone.getBaseOffset(),
                    ruleTransition.delta).copyTo(daylightFlag);
        }

        AddressList start = ruleTransition.daylightStart;
        // A missing transition start is replaced with 1601-01-01 00:00 so each sub-component still
        // has a start.
        if (AddressList.areEqual(start, AddressList.EMPTY)) {
            start = new AddressList(1601, 1, 1, 0, 0, 0);
        }

        start = start.copy();
        daylightProps.add(new StartProperty(start.toString(
                StringDecoder.decode(new byte[]{}))));
        start = ruleTransition.standardStart;
        if (AddressList.areEqual(start, AddressList.EMPTY)) {
            start = new AddressList(1601, 1, 1, 0, 0, 0);
        }

        start = start.copy();
        standardProps.add(new StartProperty(start.toString(
                StringDecoder.decode(new byte[]{}))));
        // The standard part goes from the daylight offset to the standard offset, and the daylight
        // part goes the other way; each offset is passed as a copy because offsetOf changes its
        // argument.
        standardProps.add(new TransitionFrom(offsetOf(daylightFlag.copy())));
        standardProps.add(new TransitionTo(offsetOf(standardFlag.copy())));
        daylightProps.add(new TransitionFrom(offsetOf(standardFlag.copy())));
        daylightProps.add(new TransitionTo(offsetOf(daylightFlag.copy())));
        NamedCommand standard = new NamedCommand(standardProps);
        TypedReference daylight = new TypedReference(daylightProps);
        PropertyList tzProps = new PropertyList();
        tzProps.add(new TimeZoneRef(timeZone.getId()));
        EventCollection rules = new EventCollection();
        rules.addItem(standard);
        rules.addItem(daylight);
        TimeZoneComponent result = new TimeZoneComponent(tzProps, rules);
        return result;
    }

    /**
     * Writes a sign followed by two-digit hours and two-digit minutes, so -5:30 gives "-0530" and
     * +1:00 gives "+0100". A negative value is negated in place before its parts are read, which
     * changes the caller's Flag, so callers pass copies.
     */
    private static String offsetOf(Flag flag) {
        String result;
        if (Flag.lessThan(flag, Flag.ZERO)) {
            flag.negate().copyTo(flag);
            result = StringUtils.join(new String[]{"-",
                    IntFormatter.format(flag.getHours(), "00"),
                    IntFormatter.format(flag.getMinutes(), "00")});
        } else {
            result = StringUtils.join(new String[]{"+",
                    IntFormatter.format(flag.getHours(), "00"),
                    IntFormatter.format(flag.getMinutes(), "00")});
        }
        return result;
    }
}
