/*
 * Reads a delimited text project export from a byte source into a ProjectModel, filling its
 * calendars, resources, tasks, assignments and dependency links. visit stores the model and
 * source, then setUp takes the field separator from the fourth character, decodes the whole source
 * to text and feeds every line after the first to dispatchRecord, which picks a handler by numeric
 * record type. The fields currentCalendar, currentSubCalendar, currentResource, currentTask and
 * currentAssignment hold the most recent parent record, so follow-up records such as notes,
 * overrides, recurrence and assignments attach to it. Column-layout records (types 40/41 and
 * 60/61) must come before resource and task rows, because those rows are mapped to fields through
 * the layout. Once all lines are read, calendars and resources go to the model, the task outline
 * is built, and links are resolved from the predecessor and successor numbers collected while
 * reading.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.convert.AttributeIndex;
import com.belvovio.comparison.internal.fields.runtime.convert.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.io.ByteSource;
import com.belvovio.comparison.internal.fields.runtime.io.TextTokenizer;
import com.belvovio.comparison.internal.fields.runtime.lang.CharClassifier;
import com.belvovio.comparison.internal.fields.runtime.lang.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.lang.IntParser;
import com.belvovio.comparison.internal.fields.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.fields.runtime.text.TextCodec;

import java.util.Iterator;

/**
 * One instance holds the state of a single parse: the list fields and cursor fields are reset in
 * setUp and shared by all the private readers, so the methods only work when called through visit
 * and in the order setUp fixes.
 */
class CalendarRecordLoader extends OutlineBuilder implements Visitor {
    private ObjectList<WorkCalendar> calendars;
    private ObjectList<RevisionNode> tasks;
    /**
     * Field delimiter taken from the fourth character of the data; it is used both to split each
     * record line and to split quoted predecessor or successor lists.
     */
    private char separator;
    /**
     * Last task made by a type 70 record; type 71, 72 and 75 records attach to it and are dropped
     * while it is null.
     */
    private RevisionNode currentTask;
    /**
     * Last calendar made by a type 20 record; only type 25 day overrides use it.
     */
    private WorkCalendar currentCalendar;
    /**
     * Assignment made by the latest type 75 record, filled right after it is created.
     */
    private ResourceAssignment currentAssignment;
    private ProjectModel properties;
    private ByteSource source;
    private String text;
    private TextTokenizer tokenizer;
    /**
     * Last resource made by a type 50 record; type 51 notes and type 55 sub-calendars attach to
     * it.
     */
    private Calculation currentResource;
    /**
     * Formatting settings built up from type 10 and 12 records and passed to the date, time, rate
     * and amount parsers, so values are read with whatever settings had arrived by then.
     */
    private TextFormat formatState;
    private ObjectList<Calculation> resources;
    /**
     * Column layout for resource rows; only the first type 40 or 41 record builds it.
     */
    private IndexTableBuilder resourceColumns;
    /**
     * Column layout for task rows; only the first type 60 or 61 record loads it.
     */
    private IdListBuilder taskColumns;
    /**
     * Set once a resource layout has been built, so a second type 40 or 41 record is ignored.
     */
    private boolean resourceDefaultSeen;
    /**
     * Set once a task layout has been loaded, so a second type 60 or 61 record is ignored.
     */
    private boolean taskDefaultSeen;
    /**
     * Counter for calendar unique ids shared by type 20 calendars, type 55 sub-calendars and base
     * calendars made on demand; it starts at 1 in setUp.
     */
    private int nextCalendarUid;
    /**
     * Maps a task name to the task numbers read from its predecessor column; the first list stored
     * for a name wins.
     */
    private HashLookupTable<String, ObjectList<Integer>> predecessorsByName;
    /**
     * Maps a task name to the task numbers read from its successor column; the first list stored
     * for a name wins.
     */
    private HashLookupTable<String, ObjectList<Integer>> successorsByName;
    /**
     * Last sub-calendar made by a type 55 record; type 26, 56 and 57 records write into it.
     */
    private WorkCalendar currentSubCalendar;
    /**
     * Index of three text codes used by applyExceptionDay, where the position found decides the
     * flag: 0 non-working, 1 working, 2 copy from the base calendar.
     */
    private static final AttributeIndex workingFlagCodes;

    static {
        workingFlagCodes = new AttributeIndex(XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}));
    }

    /**
     * Entry point: the whole parse runs inside this call and its results are written into
     * fileData.
     */
    @Override
    public void visit(ProjectModel fileData, ByteSource recordSource) {
        this.source = recordSource;
        this.properties = fileData;
        setUp();
    }

    /**
     * Builds fresh state and runs the parse. formatState must exist before readRecords because
     * header records update it, and the calendar and resource lists are handed to the model only
     * after every line has been read. Both readSeparator and readAllText seek back to offset 0, so
     * the separator read does not shift the text read. Calling visit again resets all lists and
     * sets the calendar counter back to 1.
     */
    private void setUp() {
        this.formatState = new TextFormat();
        this.separator = readSeparator(this.source);
        this.text = readAllText(this.source);
        this.tokenizer = new TextTokenizer(this.text);
        this.calendars = new ObjectList<>();
        this.resources = new ObjectList<>();
        this.tasks = new ObjectList<>();
        this.resourceColumns = new IndexTableBuilder(this.properties);
        this.taskColumns = new IdListBuilder(this.properties);
        this.predecessorsByName = new HashLookupTable<>();
        this.successorsByName = new HashLookupTable<>();
        this.nextCalendarUid = 1;
        this.resourceDefaultSeen = false;
        this.taskDefaultSeen = false;
        // Reads every record; the steps below depend on the lists it fills.
        readRecords();
        // The collected calendars are wrapped and set on the model as its text formatter.
        this.properties.setTextFormatter(new Tasks(this.calendars, this.properties));
        this.properties.setActivityList(new ActivityList(this.resources, this.properties));
        // The outline is built from the tasks in file order after all task rows are known.
        buildOutline(this.properties, this.tasks);
        // Links come last because they resolve unique ids across the full task list.
        linkTaskDependencies();
    }

    /**
     * The first line is read and dropped, then each following line becomes a record until the
     * tokenizer returns a null or empty line. A blank line in the middle of the data therefore
     * ends reading, and any lines after it are ignored.
     */
    private void readRecords() {
        // the first line is skipped
        this.tokenizer.readLine();
        for (String line = this.tokenizer.readLine(); !StringUtils.isNullOrEmpty(line); line = this.tokenizer.readLine()) {
            // The record splits the line on the detected separator; its record type selects the
            // handler in dispatchRecord.
            RecordReader3 record = new RecordReader3(line, this.separator);
            dispatchRecord(record);
        }
    }

    /**
     * Routes one record by type; types with no case are ignored. Child records need their parent
     * cursor to be set, else they are dropped without error. Type 26 writes into the current
     * sub-calendar, not the current calendar. For example, a type 25 line before any type 20 line
     * has no calendar to attach to and is skipped.
     */
    private void dispatchRecord(RecordReader3 record) {
        switch (record.getRecordType()) {
            case 10:
                readProjectHeader(record);
                break;
            case 11:
                readTimeSettings(record);
                break;
            case 12:
                readDefaultFormats(record);
                break;
            case 20:
                // The calendar takes the current counter value and the counter is raised after it
                // is stored, so the first calendar gets uid 1 and the next gets 2.
                this.currentCalendar = new WorkCalendar(this.nextCalendarUid);
                readCalendar(this.currentCalendar, record);
                this.calendars.add(this.currentCalendar);
                this.nextCalendarUid++;
                break;
            case 25:
                // Day-of-week time overrides for the calendar from the latest type 20 record.
                if (this.currentCalendar != null) {
                    readDayOverrides(this.currentCalendar, record);
                    break;
                }
                break;
            case 26:
                // Work-week ranges go to the latest resource sub-calendar, set by type 55.
                if (this.currentSubCalendar != null) {
                    readWorkWeek(this.currentSubCalendar, record);
                    break;
                }
                break;
            case 30:
                readResource(record);
                break;
            case 40:
                // The true flag here and the false flag for type 41 are the only difference
                // between the two layout records; once either has run, both types are skipped.
                if (!this.resourceDefaultSeen) {
                    this.resourceColumns.build(record, true);
                    this.resourceDefaultSeen = true;
                    break;
                }
                break;
            case 41:
                if (!this.resourceDefaultSeen) {
                    this.resourceColumns.build(record, false);
                    this.resourceDefaultSeen = true;
                    break;
                }
                break;
            case 50:
                // A new resource becomes the current one even when its fields fail to map, so
                // later notes and sub-calendars still attach to it.
                this.currentResource = new Calculation();
                readResourceFields(this.currentResource, record);
                this.resources.add(this.currentResource);
                break;
            case 51:
                if (this.currentResource != null) {
                    readResourceNotes(this.currentResource, record);
                    break;
                }
                break;
            case 55:
                // A sub-calendar belongs to the current resource and takes its uid from the same
                // counter as plain calendars.
                if (this.currentResource != null) {
                    this.currentSubCalendar = new WorkCalendar(this.nextCalendarUid);
                    readSubCalendar(this.currentSubCalendar, this.currentResource, record);
                    this.calendars.add(this.currentSubCalendar);
                    this.nextCalendarUid++;
                    break;
                }
                break;
            case 56:
                // Like type 25, but only applied when the record carries more than two fields.
                if (this.currentSubCalendar != null) {
                    readDayOverridesIfPresent(this.currentSubCalendar, record);
                    break;
                }
                break;
            case 57:
                // Like type 26, but only applied when the record carries more than two fields.
                if (this.currentSubCalendar != null) {
                    readWorkWeekIfPresent(this.currentSubCalendar, record);
                    break;
                }
                break;
            case 60:
                if (!this.taskDefaultSeen) {
                    this.taskColumns.load(record, true);
                    this.taskDefaultSeen = true;
                    break;
                }
                break;
            case 61:
                if (!this.taskDefaultSeen) {
                    this.taskColumns.load(record, false);
                    this.taskDefaultSeen = true;
                    break;
                }
                break;
            case 70:
                // A task is created against the model and listed in file order; that order later
                // drives the outline build.
                this.currentTask = new RevisionNode(this.properties);
                readTaskFields(this.currentTask, record);
                this.tasks.add(this.currentTask);
                break;
            case 71:
                if (this.currentTask != null) {
                    readTaskNotes(this.currentTask, record);
                    break;
                }
                break;
            case 72:
                if (this.currentTask != null) {
                    readRecurrence(this.currentTask, record);
                    break;
                }
                break;
            case 75:
                // A new assignment is added to the model's link list for the current task with no
                // resource yet; readAssignmentFields then fills in the resource and the values.
                if (this.currentTask != null) {
                    this.currentAssignment = this.properties.getLinkList().add(this.currentTask, null);
                    readAssignmentFields(this.currentAssignment, record);
                    break;
                }
                break;
        }
    }

    /**
     * Fields 1 to 5 set currency symbol, symbol position and digit count on the model, and copy
     * the symbol, position and two optional characters into formatState. Field 2 is read twice, as
     * text through swapIndex for the model and as an int for formatState. The characters at fields
     * 4 and 5 are applied only when present, so a missing value leaves the earlier setting.
     */
    private void readProjectHeader(RecordReader3 record) {
        this.properties.setValue(PropertyKeys.CURRENCY_SYMBOL, record.getString(1));
        this.formatState.setLabel(record.getString(1));
        this.properties.setValue(PropertyKeys.SYMBOL_POSITION, Integer.valueOf(ValueParser2.swapIndex(record.getString(2))));
        this.formatState.setOrder(record.getInt(2));
        this.properties.setValue(PropertyKeys.CURRENCY_DIGITS, Integer.valueOf(record.getInt(3)));
        Object closeObj = record.getObject(4);
        if (closeObj != null) {
            this.formatState.setCloseChar(BitUtils.castTo(closeObj, Character.TYPE).charValue());
        }
        Object openObj = record.getObject(5);
        if (openObj != null) {
            this.formatState.setOpenChar(BitUtils.castTo(openObj, Character.TYPE).charValue());
        }
    }

    /**
     * Field 2 is not read. Hours are turned into minutes, so 8 in field 4 gives 480 minutes per
     * day and 40 in field 5 gives 2400 minutes per week. Rates use formatState as filled so far,
     * so format records placed after this line do not change them.
     */
    private void readTimeSettings(RecordReader3 record) {
        this.properties.setValue(PropertyKeys.DEFAULT_DURATION_UNITS, Integer.valueOf(ValueParser2.indexToOffset(record.getString(1))));
        this.properties.setValue(PropertyKeys.DEFAULT_WORK_UNITS, Integer.valueOf(ValueParser2.indexToOffset(record.getString(3))));
        this.properties.setValue(PropertyKeys.MINUTES_PER_DAY, Integer.valueOf(record.getHours(4) * 60));
        this.properties.setValue(PropertyKeys.MINUTES_PER_WEEK, Integer.valueOf(record.getHours(5) * 60));
        this.properties.setValue(PropertyKeys.DEFAULT_STANDARD_RATE, Double.valueOf(record.getRateValue(this.formatState, 6)));
        this.properties.setValue(PropertyKeys.DEFAULT_OVERTIME_RATE, Double.valueOf(record.getRateValue(this.formatState, 7)));
        this.properties.setValue(PropertyKeys.UPDATE_TASK_STATUS, record.getFlag(8));
        this.properties.setValue(PropertyKeys.SPLIT_IN_PROGRESS_TASKS, record.getFlag(9));
    }

    /**
     * Fields 1 and 2 set height and width; field 3 is not read. The characters in fields 4 and 5
     * are applied only when present, and fields 6 and 7 set the prefix and suffix.
     */
    private void readDefaultFormats(RecordReader3 record) {
        this.formatState.setHeight(record.getInt(1));
        this.formatState.setWidth(record.getInt(2));
        Object quoteObj = record.getObject(4);
        if (quoteObj != null) {
            this.formatState.setQuoteChar(BitUtils.castTo(quoteObj, Character.TYPE).charValue());
        }
        Object sepObj = record.getObject(5);
        if (sepObj != null) {
            this.formatState.setSeparator(BitUtils.castTo(sepObj, Character.TYPE).charValue());
        }
        this.formatState.setPrefix(record.getString(6));
        this.formatState.setSuffix(record.getString(7));
    }

    /**
     * Despite the type 30 handler's name, this fills project-level fields: title, company,
     * manager, dates, comments and document details; fields 10 to 26 are not read. The calendar
     * named in field 4 is looked up by exact name among the calendars read so far; when none
     * matches, a new initialized calendar is made and set on the model only. That calendar is not
     * added to the calendars list.
     */
    private void readResource(RecordReader3 record) {
        this.properties.setValue(PropertyKeys.PROJECT_TITLE, record.getString(1));
        this.properties.setValue(PropertyKeys.COMPANY, record.getString(2));
        this.properties.setValue(PropertyKeys.MANAGER, record.getString(3));
        if (findCalendarByName(this.calendars, record.getString(4)) != null) {
            this.properties.setValue(PropertyKeys.CALENDAR, findCalendarByName(this.calendars, record.getString(4)));
        } else {
            // The counter is raised before use here, unlike the type 20 path, which uses the value
            // first and raises it afterwards.
            WorkCalendar c = new WorkCalendar(++this.nextCalendarUid);
            this.properties.setValue(PropertyKeys.CALENDAR, WorkCalendar.initialize(c));
        }
        this.properties.setValue(PropertyKeys.START_DATE, record.getDate(this.formatState, 5));
        this.properties.setValue(PropertyKeys.FINISH_DATE, record.getDate(this.formatState, 6));
        this.properties.setValue(PropertyKeys.SCHEDULE_FROM, ValueParser2.wrapFlag(record.getInt(7)));
        this.properties.setValue(PropertyKeys.CURRENT_DATE, record.getDate(this.formatState, 8));
        this.properties.setValue(PropertyKeys.COMMENTS, record.getString(9));
        this.properties.setValue(PropertyKeys.SUBJECT, record.getString(27));
        this.properties.setValue(PropertyKeys.AUTHOR, record.getString(28));
        this.properties.setValue(PropertyKeys.KEYWORDS, record.getString(29));
    }

    /**
     * Sets the calendar name, using a decoded default when field 1 is empty. Day types 1 to 7 then
     * take working flags from fields 2 to 8 in order, with the local names reading them as Sunday
     * to Saturday. Each day is added to the calendar's working-day collection.
     */
    private void readCalendar(WorkCalendar c, RecordReader3 record) {
        String calName = record.getString(1);
        if (!StringUtils.isNullOrEmpty(calName)) {
            c.setName(calName);
        } else {
            c.setName(XorStringDecoder.decode(new byte[]{}));
        }
        WorkingDayCollection weekDays = c.getWorkingDays();
        WorkingDay sun = new WorkingDay(1);
        addWorkingDay(weekDays, sun, record.getBoolean(2));
        WorkingDay mon = new WorkingDay(2);
        addWorkingDay(weekDays, mon, record.getBoolean(3));
        WorkingDay tue = new WorkingDay(3);
        addWorkingDay(weekDays, tue, record.getBoolean(4));
        WorkingDay wed = new WorkingDay(4);
        addWorkingDay(weekDays, wed, record.getBoolean(5));
        WorkingDay thu = new WorkingDay(5);
        addWorkingDay(weekDays, thu, record.getBoolean(6));
        WorkingDay fri = new WorkingDay(6);
        addWorkingDay(weekDays, fri, record.getBoolean(7));
        WorkingDay sat = new WorkingDay(7);
        addWorkingDay(weekDays, sat, record.getBoolean(8));
    }

    /**
     * Sets the flag before adding, so the collection never holds a day whose flag is unset.
     */
    private void addWorkingDay(WorkingDayCollection weekDays, WorkingDay day, boolean isWorking) {
        day.setDayWorking(isWorking);
        weekDays.addDay(day);
    }

    /**
     * Field 1 names the day type and fields 2 to 7 hold times. The ranges go to the first day in
     * the calendar with that type, then the method returns. When no times are parsed or no day
     * matches, the calendar is left unchanged. Ranges are appended to the day's existing ones, so
     * a repeated override adds to earlier ranges and does not replace them.
     */
    private void readDayOverrides(WorkCalendar c, RecordReader3 record) {
        ObjectList<Coordinate> timesData = record.getTimes(this.formatState, 2, 7);
        WorkingDayCollection weekDays = c.getWorkingDays();
        int dayIdx = record.getInt(1);
        if (timesData != null) {
            Iterator<WorkingDay> it = weekDays.iterator();
            while (it.hasNext()) {
                WorkingDay day = it.next();
                if (day.getDayType() == dayIdx) {
                    addWorkingTimes(timesData, day);
                    return;
                }
            }
        }
    }

    // the times come as start/end pairs; an odd count is ignored
    private void addWorkingTimes(ObjectList<Coordinate> timesData, WorkingDay day) {
        // Despite its name this holds the parity of the list size. Four times give two ranges,
        // built from entries 0 and 1, then 2 and 3. Three times give none, and an empty list also
        // adds nothing. Each coordinate is copied, so the ranges do not share objects with the
        // parsed list.
        int count = timesData.size() % 2;
        if (count == 0) {
            int pairCount = timesData.size() / 2;
            int startIdx = 0;
            int endIdx = 1;
            for (int i = 0; i < pairCount; i++) {
                TimeRange r = new TimeRange();
                r.copyStartTimeTo(timesData.get(startIdx).copy());
                r.copyEndTimeTo(timesData.get(endIdx).copy());
                day.getRanges().add(r);
                startIdx += 2;
                endIdx += 2;
            }
        }
    }

    /**
     * Fields 1 and 2 hold the start and end dates and field 3 the working flag; times come from
     * fields 4 to 9. Time pairs are read only for a working week with parsed times. An even
     * non-zero count walks the pairs, for example six times give three ranges; any other count,
     * such as zero or five, builds the two fixed ranges below from constant coordinates. A
     * non-working week uses no times at all.
     */
    private void readWorkWeek(WorkCalendar c, RecordReader3 record) {
        Recurrence2 ww = new Recurrence2();
        ObjectList<Coordinate> timesData = record.getTimes(this.formatState, 4, 9);
        int timesCount = 0;
        int startIdx = 0;
        int endIdx = 1;
        if (timesData != null) {
            timesCount = timesData.size();
        }
        ww.setStartDate(record.getDate(this.formatState, 1).copy());
        ww.setEndDate(record.getDate(this.formatState, 2).copy());
        ww.setDayWorking(record.getBoolean(3));
        if (ww.getDayWorking() && timesData != null) {
            if (timesCount > 0 && timesCount % 2 == 0) {
                int pairCount = timesCount / 2;
                for (int i = 0; i < pairCount; i++) {
                    TimeRange r = new TimeRange();
                    r.copyStartTimeTo(timesData.get(startIdx).copy());
                    r.copyEndTimeTo(timesData.get(endIdx).copy());
                    startIdx += 2;
                    endIdx += 2;
                }
                return;
            }
            TimeRange first = new TimeRange();
            first.copyStartTimeTo(new Coordinate(1, 1, 1, 8, 0, 0));
            first.copyEndTimeTo(new Coordinate(1, 1, 1, 12, 0, 0));
            TimeRange second = new TimeRange();
            second.copyStartTimeTo(new Coordinate(1, 1, 1, 13, 0, 0));
            second.copyEndTimeTo(new Coordinate(1, 1, 1, 17, 0, 0));
        }
    }

    /**
     * Records with no more than the type and one field are skipped, so a short override line does
     * not reach the time parser.
     */
    private void readDayOverridesIfPresent(WorkCalendar c, RecordReader3 record) {
        if (record.getFieldCount() > 2) {
            readDayOverrides(c, record);
        }
    }

    /**
     * Same guard as readDayOverridesIfPresent, applied to work-week records.
     */
    private void readWorkWeekIfPresent(WorkCalendar c, RecordReader3 record) {
        if (record.getFieldCount() > 2) {
            readWorkWeek(c, record);
        }
    }

    /**
     * Returns at once when no resource layout exists yet. Column i, counting from 1 after the type
     * field, maps to layout entry i - 1. The loop runs up to the smaller of the field count and
     * the layout length plus one: for example, 5 fields and a 10-entry layout visit columns 1 to
     * 4. A layout entry of -1 ends the row, and codes without a case are ignored.
     */
    private void readResourceFields(Calculation r, RecordReader3 record) {
        int[] resourceFieldsLayout = this.resourceColumns.getResult();
        if (resourceFieldsLayout == null) {
            return;
        }
        int count = Math.min(record.getFieldCount(), resourceFieldsLayout.length + 1);
        for (int i = 1; i < count; i++) {
            int fieldCode = resourceFieldsLayout[i - 1];
            if (fieldCode == -1) {
                return;
            }
            String rawData = record.getString(i);
            // Empty cells and cells equal to a decoded constant are skipped, so they never
            // overwrite a value.
            if (!StringUtils.isNullOrEmpty(rawData) && !XorStringDecoder.decode(new byte[]{}).equals(rawData)) {
                switch (fieldCode) {
                    case 1:
                        r.setValue(FieldKey.NAME, rawData);
                        break;
                    case 2:
                        r.setValue(FieldKey.INITIALS, rawData);
                        break;
                    case 3:
                        r.setValue(FieldKey.GROUP, rawData);
                        break;
                    case 4:
                        r.setValue(FieldKey.CODE, rawData);
                        break;
                    case 5:
                        // Codes 5 to 9 each store the raw text under a decoded field name through
                        // ValueParser2.setField, after passing it through keepAsIs3 with the
                        // format settings.
                        ValueParser2.setField(r, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 6:
                        ValueParser2.setField(r, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 7:
                        ValueParser2.setField(r, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 8:
                        ValueParser2.setField(r, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 9:
                        ValueParser2.setField(r, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 11:
                        r.setValue(FieldKey.EMAIL_ADDRESS, rawData);
                        break;
                    case 20:
                        // Cost codes go through record.getValue with the model, which is how
                        // project-level settings take part in parsing them.
                        r.setValue(FieldKey.COST, record.getValue(this.properties, i));
                        break;
                    case 22:
                        r.setValue(FieldKey.ACTUAL_COST, record.getValue(this.properties, i));
                        break;
                    case 23:
                        r.setValue(FieldKey.REMAINING_COST, record.getValue(this.properties, i));
                        break;
                    case 24:
                        r.setValue(FieldKey.COST_VARIANCE, record.getValue(this.properties, i));
                        break;
                    case 25:
                        r.setValue(FieldKey.COST_PER_USE, Double.valueOf(record.getDouble(i)));
                        break;
                    case 26:
                        // The percentage is parsed from the cell text and not from getInt, so the
                        // cell text goes through ValueParser2.parsePercent.
                        r.setValue(FieldKey.PERCENT_WORK_COMPLETE, Integer.valueOf(ValueParser2.parsePercent(record.getString(i))));
                        break;
                    case 30:
                        // Work amounts use formatState; code 34 stores only the numeric part
                        // through getAmountValue as a Double.
                        r.setValue(FieldKey.WORK, record.getAmount(this.formatState, i));
                        break;
                    case 32:
                        r.setValue(FieldKey.ACTUAL_WORK, record.getAmount(this.formatState, i));
                        break;
                    case 33:
                        r.setValue(FieldKey.REMAINING_WORK, record.getAmount(this.formatState, i));
                        break;
                    case 34:
                        r.setValue(FieldKey.WORK_VARIANCE, Double.valueOf(record.getAmountValue(this.formatState, i)));
                        break;
                    case 40:
                        r.setValue(FieldKey.ID, Integer.valueOf(record.getInt(i)));
                        break;
                    case 41:
                        r.setValue(FieldKey.MAX_UNITS, Double.valueOf(record.getDouble(i)));
                        break;
                    case 42:
                        r.setValue(FieldKey.STANDARD_RATE, record.getRate(this.formatState, i));
                        break;
                    case 43:
                        r.setValue(FieldKey.OVERTIME_RATE, record.getRate(this.formatState, i));
                        break;
                    case 44:
                        r.setValue(FieldKey.OVERTIME_WORK, record.getAmount(this.formatState, i));
                        break;
                    case 45:
                        r.setValue(FieldKey.ACCRUE_AT, Integer.valueOf(ValueParser2.unitGroupCode(record.getString(i))));
                        break;
                    case 46:
                        r.setValue(FieldKey.OVERALLOCATED, record.getFlag(i));
                        break;
                    case 47:
                        r.setValue(FieldKey.PEAK_UNITS, Double.valueOf(record.getDouble(i)));
                        break;
                    case 49:
                        r.setValue(FieldKey.UNIQUE_ID, Integer.valueOf(record.getInt(i)));
                        break;
                }
            }
        }
    }

    /**
     * Field 1 replaces any earlier notes, so with several type 51 records for one resource the
     * last one wins.
     */
    private void readResourceNotes(Calculation r, RecordReader3 record) {
        r.setValue(FieldKey.NOTES, record.getString(1));
    }

    /**
     * The base calendar is the one named in field 1. Failing that, it is the calendar with a
     * decoded default name; failing both, a new initialized calendar is made, added to the list
     * and given the next uid. Day flags are set from fields 2 to 8 only when the record has more
     * than two fields. In both paths the sub-calendar records the resource as owner and becomes
     * that resource's calendar.
     */
    private void readSubCalendar(WorkCalendar subCal, Calculation owner, RecordReader3 record) {
        String calName = record.getString(1);
        WorkCalendar baseCalendar = findCalendarByName(this.calendars, calName);
        if (baseCalendar != null) {
            subCal.setBaseCalendar(baseCalendar);
        } else {
            subCal.setBaseCalendar(findCalendarByName(this.calendars, XorStringDecoder.decode(new byte[]{})));
        }
        if (subCal.getBaseCalendar() == null) {
            WorkCalendar baseCal = new WorkCalendar(this.nextCalendarUid);
            subCal.setBaseCalendar(WorkCalendar.initialize(baseCal));
            this.calendars.add(subCal.getBaseCalendar());
            this.nextCalendarUid++;
        }
        if (record.getFieldCount() > 2) {
            WorkingDayCollection weekDays = subCal.getWorkingDays();
            WorkingDay sun = new WorkingDay(1);
            // Each day type 1 to 7 takes its code from fields 2 to 8 in order, and a code can
            // defer to the base calendar set just above.
            applyExceptionDay(subCal.getBaseCalendar(), weekDays, sun, record.getString(2));
            WorkingDay mon = new WorkingDay(2);
            applyExceptionDay(subCal.getBaseCalendar(), weekDays, mon, record.getString(3));
            WorkingDay tue = new WorkingDay(3);
            applyExceptionDay(subCal.getBaseCalendar(), weekDays, tue, record.getString(4));
            WorkingDay wed = new WorkingDay(4);
            applyExceptionDay(subCal.getBaseCalendar(), weekDays, wed, record.getString(5));
            WorkingDay thu = new WorkingDay(5);
            applyExceptionDay(subCal.getBaseCalendar(), weekDays, thu, record.getString(6));
            WorkingDay fri = new WorkingDay(6);
            applyExceptionDay(subCal.getBaseCalendar(), weekDays, fri, record.getString(7));
            WorkingDay sat = new WorkingDay(7);
            applyExceptionDay(subCal.getBaseCalendar(), weekDays, sat, record.getString(8));
            subCal.setOwner(owner);
            owner.setValue(FieldKey.CALENDAR, subCal);
            return;
        }
        subCal.setOwner(owner);
        owner.setValue(FieldKey.CALENDAR, subCal);
    }

    // an empty value or code 2 takes the working flag from the base calendar
    private void applyExceptionDay(WorkCalendar baseCal, WorkingDayCollection weekDays, WorkingDay day, String data) {
        if (!StringUtils.isNullOrEmpty(data)) {
            int val = workingFlagCodes.indexOf(data);
            switch (val) {
                case 0:
                    day.setDayWorking(false);
                    weekDays.addDay(day);
                    return;
                case 1:
                    day.setDayWorking(true);
                    weekDays.addDay(day);
                    return;
                case 2:
                    day.setDayWorking(isDayWorking(baseCal.getWorkingDays(), day.getDayType()));
                    weekDays.addDay(day);
                    return;
                default:
                    day.setDayWorking(true);
                    weekDays.addDay(day);
                    return;
            }
        }
        day.setDayWorking(isDayWorking(baseCal.getWorkingDays(), day.getDayType()));
        weekDays.addDay(day);
    }

    /**
     * Returns the flag of the first day with a matching type. When the base calendar has no day of
     * that type, the result is false, so the inheriting day becomes non-working.
     */
    private boolean isDayWorking(WorkingDayCollection weekDays, int dayType) {
        Iterator<WorkingDay> it = weekDays.iterator();
        while (true) {
            if (it.hasNext()) {
                WorkingDay day = it.next();
                if (day.getDayType() == dayType) {
                    return day.getDayWorking();
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Linear scan in list order that returns the first calendar whose name matches through
     * StringUtils.areEqual, or null. With duplicate names the earliest calendar wins.
     */
    private WorkCalendar findCalendarByName(ObjectList<WorkCalendar> existingCalendars, String name) {
        WorkCalendar result = null;
        Iterator<WorkCalendar> it = existingCalendars.iterator();
        while (true) {
            if (it.hasNext()) {
                WorkCalendar existingCal = it.next();
                if (StringUtils.areEqual(existingCal.getName(), name)) {
                    result = existingCal;
                    break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Maps task columns like readResourceFields does: nothing happens without a loaded layout, the
     * number of columns read is capped by the layout, and a -1 entry ends the row. Code 97 writes
     * the project name to the model, not to the task. Codes 70 and 71 store predecessor and
     * successor lists under the task's name, so the name column has to be read earlier in the same
     * row, or the list is not kept.
     */
    private void readTaskFields(RevisionNode t, RecordReader3 record) {
        int[] taskFieldsLayout = this.taskColumns.getIds();
        if (taskFieldsLayout == null) {
            return;
        }
        int count = Math.min(record.getFieldCount(), taskFieldsLayout.length + 1);
        for (int i = 1; i < count; i++) {
            int fieldCode = taskFieldsLayout[i - 1];
            if (fieldCode == -1) {
                return;
            }
            String rawData = record.getString(i);
            // Empty cells and cells equal to a decoded constant are skipped and leave the field
            // unset.
            if (!StringUtils.isNullOrEmpty(rawData) && !XorStringDecoder.decode(new byte[]{}).equals(rawData)) {
                switch (fieldCode) {
                    case 1:
                        t.setValue(PropertyKeys2.NAME, rawData);
                        break;
                    case 2:
                        t.setValue(PropertyKeys2.WBS, rawData);
                        break;
                    case 3:
                        // Outline level comes from getInt; the outline is built only after all
                        // rows are read, so levels can arrive in any column order.
                        t.setValue(PropertyKeys2.OUTLINE_LEVEL, Integer.valueOf(record.getInt(i)));
                        break;
                    case 4:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 5:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 6:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 7:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 8:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 9:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 10:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 11:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 12:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 13:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs3(rawData, this.formatState));
                        break;
                    case 15:
                        t.setValue(PropertyKeys2.CONTACT, rawData);
                        break;
                    case 20:
                        t.setValue(PropertyKeys2.COST, record.getValue(this.properties, i));
                        break;
                    case 22:
                        t.setValue(PropertyKeys2.ACTUAL_COST, record.getValue(this.properties, i));
                        break;
                    case 23:
                        t.setValue(PropertyKeys2.REMAINING_COST, record.getValue(this.properties, i));
                        break;
                    case 24:
                        t.setValue(PropertyKeys2.COST_VARIANCE, record.getValue(this.properties, i));
                        break;
                    case 25:
                        t.setValue(PropertyKeys2.PERCENT_WORK_COMPLETE, Integer.valueOf(ValueParser2.parsePercent(record.getString(i))));
                        break;
                    case 30:
                        t.setValue(PropertyKeys2.WORK, record.getAmount(this.formatState, i));
                        break;
                    case 32:
                        t.setValue(PropertyKeys2.ACTUAL_WORK, record.getAmount(this.formatState, i));
                        break;
                    case 33:
                        t.setValue(PropertyKeys2.REMAINING_WORK, record.getAmount(this.formatState, i));
                        break;
                    case 34:
                        t.setValue(PropertyKeys2.WORK_VARIANCE, Double.valueOf(record.getAmountValue(this.formatState, i)));
                        break;
                    case 35:
                        t.setValue(PropertyKeys2.REGULAR_WORK, Double.valueOf(record.getAmountValue(this.formatState, i)));
                        break;
                    case 36:
                        // Codes 36 to 38 store values under decoded field names after formatting
                        // through formatWith; codes 46 to 48 below do the same through
                        // formatValue.
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.formatWith(rawData, this.formatState));
                        break;
                    case 37:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.formatWith(rawData, this.formatState));
                        break;
                    case 38:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.formatWith(rawData, this.formatState));
                        break;
                    case 40:
                        t.setValue(PropertyKeys2.DURATION, record.getValue(this.properties, i));
                        break;
                    case 42:
                        t.setValue(PropertyKeys2.ACTUAL_DURATION, record.getValue(this.properties, i));
                        break;
                    case 43:
                        t.setValue(PropertyKeys2.REMAINING_DURATION, record.getValue(this.properties, i));
                        break;
                    case 44:
                        t.setValue(PropertyKeys2.PERCENT_COMPLETE, Integer.valueOf(ValueParser2.parsePercent(record.getString(i))));
                        break;
                    case 45:
                        t.setValue(PropertyKeys2.DURATION_VARIANCE, record.getValue(this.properties, i));
                        break;
                    case 46:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.formatValue(rawData, this.formatState));
                        break;
                    case 47:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.formatValue(rawData, this.formatState));
                        break;
                    case 48:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.formatValue(rawData, this.formatState));
                        break;
                    case 50:
                        t.setValue(PropertyKeys2.START, record.getDate(this.formatState, i));
                        break;
                    case 51:
                        t.setValue(PropertyKeys2.FINISH, record.getDate(this.formatState, i));
                        break;
                    case 52:
                        t.setValue(PropertyKeys2.EARLY_START, record.getDate(this.formatState, i));
                        break;
                    case 53:
                        t.setValue(PropertyKeys2.EARLY_START, record.getDate(this.formatState, i));
                        break;
                    case 54:
                        t.setValue(PropertyKeys2.LATE_START, record.getDate(this.formatState, i));
                        break;
                    case 55:
                        t.setValue(PropertyKeys2.LATE_FINISH, record.getDate(this.formatState, i));
                        break;
                    case 58:
                        // Baseline dates use getOptionalDate, while the other date codes use
                        // getDate.
                        t.setValue(PropertyKeys2.BASELINE_START, record.getOptionalDate(this.formatState, i));
                        break;
                    case 59:
                        t.setValue(PropertyKeys2.BASELINE_FINISH, record.getOptionalDate(this.formatState, i));
                        break;
                    case 60:
                        // Codes 60 to 65 and 126 to 129 store values under decoded field names
                        // after reordering their parts through reorderParts with the format
                        // settings.
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 61:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 62:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 63:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 64:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 65:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 66:
                        t.setValue(PropertyKeys2.START_VARIANCE, record.getValue(this.properties, i));
                        break;
                    case 67:
                        t.setValue(PropertyKeys2.FINISH_VARIANCE, record.getValue(this.properties, i));
                        break;
                    case 68:
                        t.setValue(PropertyKeys2.CONSTRAINT_DATE, record.getDate(this.formatState, i));
                        break;
                    case 70:
                        // The cell is kept as text here; task numbers are resolved to tasks only
                        // in linkTaskDependencies, once every task is known.
                        addPredecessors(t, rawData);
                        break;
                    case 71:
                        addSuccessors(t, rawData);
                        break;
                    case 81:
                        t.setValue(PropertyKeys2.MILESTONE, record.getFlag(i));
                        break;
                    case 82:
                        t.setValue(PropertyKeys2.CRITICAL, record.getFlag(i));
                        break;
                    case 83:
                        // The flag is unwrapped to a plain Boolean for this field, unlike the
                        // other flag codes, which store the flag object.
                        t.setValue(PropertyKeys2.MARKED, Boolean.valueOf(record.getFlag(i).getValue()));
                        break;
                    case 84:
                        t.setValue(PropertyKeys2.ROLLUP, record.getFlag(i));
                        break;
                    case 85:
                        t.setValue(PropertyKeys2.BCWS, Double.valueOf(record.getDouble(i)));
                        break;
                    case 86:
                        t.setValue(PropertyKeys2.BCWP, Double.valueOf(record.getDouble(i)));
                        break;
                    case 88:
                        t.setValue(PropertyKeys2.EARNED_COST_VARIANCE, Double.valueOf(record.getDouble(i)));
                        break;
                    case 90:
                        t.setValue(PropertyKeys2.UNIQUE_ID, Integer.valueOf(record.getInt(i)));
                        break;
                    case 91:
                        t.setValue(PropertyKeys2.CONSTRAINT_TYPE, Integer.valueOf(ValueParser2.unitCode(record.getString(i))));
                        break;
                    case 93:
                        // Slack codes 93 and 94 store an int duration value through
                        // getDurationValue.
                        t.setValue(PropertyKeys2.FREE_SLACK, Integer.valueOf(record.getDurationValue(i)));
                        break;
                    case 94:
                        t.setValue(PropertyKeys2.TOTAL_SLACK, Integer.valueOf(record.getDurationValue(i)));
                        break;
                    case 95:
                        t.setValue(PropertyKeys2.PRIORITY, Integer.valueOf(record.getInt(i)));
                        break;
                    case 96:
                        t.setValue(PropertyKeys2.SUBPROJECT_FILE, rawData);
                        break;
                    case 97:
                        this.properties.setValue(PropertyKeys.PROJECT_NAME, rawData);
                        break;
                    case 98:
                        t.setValue(PropertyKeys2.ID, Integer.valueOf(record.getInt(i)));
                        break;
                    case 99:
                        t.setValue(PropertyKeys2.OUTLINE_NUMBER, rawData);
                        break;
                    case 110:
                        // Codes 110 to 119 store values under decoded field names after keepAsIs;
                        // codes 140 to 144 below use keepAsIs2.
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 111:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 112:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 113:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 114:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 115:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 116:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 117:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 118:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 119:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs(rawData, this.formatState));
                        break;
                    case 120:
                        t.setValue(PropertyKeys2.SUMMARY, Boolean.valueOf(record.getBoolean(i)));
                        break;
                    case 123:
                        t.setValue(PropertyKeys2.UPDATE_NEEDED, record.getFlag(i));
                        break;
                    case 125:
                        t.setValue(PropertyKeys2.DEADLINE, record.getDate(this.formatState, i));
                        break;
                    case 126:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 127:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 128:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 129:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.reorderParts(rawData, this.formatState));
                        break;
                    case 140:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs2(rawData, this.formatState));
                        break;
                    case 141:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs2(rawData, this.formatState));
                        break;
                    case 142:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs2(rawData, this.formatState));
                        break;
                    case 143:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs2(rawData, this.formatState));
                        break;
                    case 144:
                        ValueParser2.setField(t, XorStringDecoder.decode(new byte[]{}), ValueParser2.keepAsIs2(rawData, this.formatState));
                        break;
                    case 150:
                        t.setValue(PropertyKeys2.STOP, record.getDate(this.formatState, i));
                        break;
                    case 151:
                        t.setValue(PropertyKeys2.RESUME, record.getDate(this.formatState, i));
                        break;
                }
            }
        }
    }

    /**
     * Field 1 replaces earlier notes, so the last type 71 record for a task wins.
     */
    private void readTaskNotes(RevisionNode t, RecordReader3 record) {
        t.setValue(PropertyKeys2.NOTES, record.getString(1));
    }

    /**
     * Marks the task as recurring even for short records; the details are read only when the
     * record has more than two fields. The child-node cursor is saved first and put back at the
     * end, so the record leaves it where it was. Field 1 is matched against task ids, not unique
     * ids. The duration is read from field 4 in the units given by field 5. Field 8 is not read,
     * and field 13 is stored inverted.
     */
    private void readRecurrence(RevisionNode t, RecordReader3 record) {
        t.setValue(PropertyKeys2.RECURRING, new FlagValue(true));
        RevisionNode subList = t.getChildNodes().getCurrent();
        if (record.getFieldCount() > 2) {
            t.setStatusInfo(new TaskStatusInfo());
            t.getStatusInfo().setTask(findTaskById(record.getInt(1)));
            t.getStatusInfo().setStartDate(record.getDate(this.formatState, 2).copy());
            t.getStatusInfo().setFinishDate(record.getDate(this.formatState, 3).copy());
            t.getStatusInfo().setDuration(record.getValueInUnits(this.properties, record.getInt(5), 4).getDuration());
            t.getStatusInfo().setOccurrences(record.getInt(6));
            t.getStatusInfo().setRecurrencePattern(record.getInt(7));
            t.getStatusInfo().setUseEndDate(record.getBoolean(9));
            t.getStatusInfo().setDailyUseWorkdays(record.getBoolean(10));
            t.getStatusInfo().setWeeklyDays(ValueParser2.roundToTwo(record.getString(11)));
            t.getStatusInfo().setMonthlyUseOrdinalDay(record.getBoolean(12));
            t.getStatusInfo().setYearlyUseOrdinalDay(!record.getBoolean(13));
            t.getStatusInfo().setDailyRepetitions(record.getInt(14));
            t.getStatusInfo().setWeeklyRepetitions(record.getInt(15));
            t.getStatusInfo().setMonthlyOrdinalNumber(record.getInt(16));
            t.getStatusInfo().setMonthlyOrdinalDay(record.getInt(17));
            t.getStatusInfo().setMonthlyOrdinalRepetitions(record.getInt(18));
            t.getStatusInfo().setMonthlyDay(record.getInt(19));
            t.getStatusInfo().setMonthlyRepetitions(record.getInt(20));
            t.getStatusInfo().setYearlyOrdinalNumber(record.getInt(21));
            t.getStatusInfo().setYearlyOrdinalDay(record.getInt(22));
            // The month field is lowered by one, so 3 in field 23 is stored as 2.
            t.getStatusInfo().setYearlyOrdinalMonth(record.getInt(23) - 1);
            t.getStatusInfo().setEndDate(record.getDate(this.formatState, 24).copy());
        }
        t.getChildNodes().setCurrent(subList);
    }

    /**
     * The resource is found by unique id from field 13 first and by id from field 1 only when that
     * fails; when neither matches, the assignment keeps no resource. Fields 5 and 9 are not read.
     * Work values use the model and cost values use formatState.
     */
    private void readAssignmentFields(ResourceAssignment ra, RecordReader3 record) {
        Calculation r = findResourceByUniqueId(record.getInt(13));
        if (r != null) {
            ra.setCachedValue(TypeCodeTable.RESOURCE, r);
        } else {
            Calculation r2 = findResourceById(record.getInt(1));
            if (r2 != null) {
                ra.setCachedValue(TypeCodeTable.RESOURCE, r2);
            }
        }
        ra.setCachedValue(TypeCodeTable.UNITS, Double.valueOf(record.getDouble(2)));
        ra.setCachedValue(TypeCodeTable.WORK, record.getValue(this.properties, 3));
        ra.setCachedValue(TypeCodeTable.BASELINE_WORK, record.getValue(this.properties, 4));
        ra.setCachedValue(TypeCodeTable.OVERTIME_WORK, record.getValue(this.properties, 6));
        ra.setCachedValue(TypeCodeTable.COST, record.getAmount(this.formatState, 7));
        ra.setCachedValue(TypeCodeTable.BASELINE_COST, record.getAmount(this.formatState, 8));
        ra.setCachedValue(TypeCodeTable.START, record.getDate(this.formatState, 10));
        ra.setCachedValue(TypeCodeTable.FINISH, record.getDate(this.formatState, 11));
        ra.setCachedValue(TypeCodeTable.DELAY, record.getValue(this.properties, 12));
    }

    /**
     * Linear scan of the resources read so far that returns the first one whose unique id matches,
     * or null.
     */
    private Calculation findResourceByUniqueId(int uid) {
        Calculation result = null;
        Iterator<Calculation> it = this.resources.iterator();
        while (true) {
            if (it.hasNext()) {
                Calculation res = it.next();
                if (res.getValue5(FieldKey.UNIQUE_ID).intValue() == uid) {
                    result = res;
                    break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Same scan as findResourceByUniqueId but on the resource ID field; the assignment reader uses
     * it only as a fallback.
     */
    private Calculation findResourceById(int id) {
        Calculation result = null;
        Iterator<Calculation> it = this.resources.iterator();
        while (true) {
            if (it.hasNext()) {
                Calculation res = it.next();
                if (res.getValue5(FieldKey.ID).intValue() == id) {
                    result = res;
                    break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Used when building links: the numbers in predecessor and successor lists are resolved
     * against task unique ids. Returns the first match in file order, or null.
     */
    private RevisionNode findTaskByUniqueId(int uid) {
        RevisionNode result = null;
        Iterator<RevisionNode> it = this.tasks.iterator();
        while (true) {
            if (it.hasNext()) {
                RevisionNode t = it.next();
                if (t.getValue(PropertyKeys2.UNIQUE_ID).intValue() == uid) {
                    result = t;
                    break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Matches on the task ID field; the recurrence reader uses it to find the task named in field
     * 1.
     */
    private RevisionNode findTaskById(int id) {
        RevisionNode result = null;
        Iterator<RevisionNode> it = this.tasks.iterator();
        while (true) {
            if (it.hasNext()) {
                RevisionNode t = it.next();
                if (t.getValue(PropertyKeys2.ID).intValue() == id) {
                    result = t;
                    break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    // a quoted value holds several entries split by the field separator
    private void addPredecessors(RevisionNode t, String predecessorList) {
        // Each entry keeps only its leading digits. The list is stored only under a non-empty task
        // name not already present, so a second task with the same name keeps the first task's
        // list. An empty cell stores nothing.
        ObjectList<Integer> predecessors = new ObjectList<>();
        if (!StringUtils.isNullOrEmpty(predecessorList)) {
            boolean quoted = predecessorList.charAt(0) == '\"' && predecessorList.charAt(predecessorList.length() - 1) == '\"';
            if (quoted) {
                String[] parts = StringUtils.split(StringUtils.substring(predecessorList, 1, predecessorList.length() - 2), this.separator);
                for (String part : parts) {
                    predecessors.add(Integer.valueOf(parseLeadingToken(part)));
                }
            } else {
                predecessors.add(Integer.valueOf(parseLeadingToken(predecessorList)));
            }
            if (!this.predecessorsByName.containsKey(t.getValue(PropertyKeys2.NAME)) && !StringUtils.isNullOrEmpty(t.getValue(PropertyKeys2.NAME))) {
                this.predecessorsByName.put(t.getValue(PropertyKeys2.NAME), predecessors);
            }
        }
    }

    /**
     * Mirror of addPredecessors for the successor column: same quoting, splitting and
     * first-name-wins rule, with results going to successorsByName.
     */
    private void addSuccessors(RevisionNode t, String successorList) {
        ObjectList<Integer> successors = new ObjectList<>();
        if (!StringUtils.isNullOrEmpty(successorList)) {
            boolean quoted = successorList.charAt(0) == '\"' && successorList.charAt(successorList.length() - 1) == '\"';
            if (quoted) {
                String[] parts = StringUtils.split(StringUtils.substring(successorList, 1, successorList.length() - 2), this.separator);
                for (String part : parts) {
                    successors.add(Integer.valueOf(parseLeadingToken(part)));
                }
            } else {
                successors.add(Integer.valueOf(parseLeadingToken(successorList)));
            }
            if (!this.successorsByName.containsKey(t.getValue(PropertyKeys2.NAME)) && !StringUtils.isNullOrEmpty(t.getValue(PropertyKeys2.NAME))) {
                this.successorsByName.put(t.getValue(PropertyKeys2.NAME), successors);
            }
        }
    }

    // parses the leading run of digits, e.g. the task number before a link type
    private int parseLeadingToken(String s) {
        // Surrounding spaces are trimmed first, so " 12SS" parses as 12. The digit run stops at
        // the first non-digit, so "7FS+2d" gives 7.
        String trimmed = StringUtils.trim(s);
        TextBuilder result = new TextBuilder();
        int p = 0;
        while (p < trimmed.length() && CharClassifier.isDigit(trimmed.charAt(p))) {
            result.append(trimmed.charAt(p));
            p++;
        }
        return IntParser.parse(result.toString());
    }

    // links are built from whichever list, successors or predecessors, has more entries
    private void linkTaskDependencies() {
        // Only a strictly larger successor map picks the successor path, so with three names in
        // each map the predecessor path runs. Both maps are keyed by task name, and each number is
        // resolved as a task unique id. A number with no matching task is skipped. When both maps
        // are empty, no links are added.
        if (this.successorsByName.size() > this.predecessorsByName.size()) {
            Iterator<RevisionNode> it = this.tasks.iterator();
            while (it.hasNext()) {
                RevisionNode myTask = it.next();
                if (this.successorsByName.containsKey(myTask.getValue(PropertyKeys2.NAME))) {
                    ObjectList<Integer> taskSuccessors = this.successorsByName.get(myTask.getValue(PropertyKeys2.NAME));
                    // In this branch the named task is the predecessor end of each link it lists.
                    RevisionNode pre = myTask;
                    for (int i = 0; i < taskSuccessors.size(); i++) {
                        RevisionNode succ = findTaskByUniqueId(taskSuccessors.get(i).intValue());
                        if (succ != null && succ.getValue(PropertyKeys2.UNIQUE_ID) != myTask.getValue(PropertyKeys2.UNIQUE_ID)) {
                            this.properties.getTaskOperations().add(new Link(pre, succ));
                        }
                    }
                }
            }
            // Returns here so the predecessor lists are never read as well, which keeps a link
            // from being added from both sides.
            return;
        }
        if (this.predecessorsByName.size() > 0) {
            Iterator<RevisionNode> it2 = this.tasks.iterator();
            while (it2.hasNext()) {
                RevisionNode myTask2 = it2.next();
                if (this.predecessorsByName.containsKey(myTask2.getValue(PropertyKeys2.NAME))) {
                    ObjectList<Integer> taskPredecessors = this.predecessorsByName.get(myTask2.getValue(PropertyKeys2.NAME));
                    // In this branch the named task is the successor end of each link it lists.
                    RevisionNode succ2 = myTask2;
                    for (int i2 = 0; i2 < taskPredecessors.size(); i2++) {
                        RevisionNode pre2 = findTaskByUniqueId(taskPredecessors.get(i2).intValue());
                        if (pre2 != null && pre2.getValue(PropertyKeys2.UNIQUE_ID) != myTask2.getValue(PropertyKeys2.UNIQUE_ID)) {
                            this.properties.getTaskOperations().add(new Link(pre2, succ2));
                        }
                    }
                }
            }
        }
    }

    // the fourth character of the file is the field separator
    private char readSeparator(ByteSource source) {
        byte[] buffer = new byte[4];
        source.seek(0L, 0);
        int total = 0;
        while (total < 4) {
            int read = source.read(buffer, total, 4 - total);
            if (read <= 0) {
                break;
            }
            total += read;
        }
        if (total < 4) {
            throw new IllegalArgumentException("Unexpected end of data while reading the field separator.");
        }
        char[] chars = TextCodec.getDefault().getChars(buffer);
        if (chars.length < 4) {
            throw new IllegalArgumentException("Unexpected end of data while reading the field separator.");
        }
        return chars[3];
    }

    /**
     * The buffer is sized to the full source length and filled in a loop until nothing remains or
     * a read returns zero or less. An early stop leaves the rest of the buffer as zero bytes, and
     * those are decoded along with the data.
     */
    private String readAllText(ByteSource source) {
        byte[] buffer = new byte[(int) source.getLength()];
        int remaining = BitUtils.convertToInt(Long.valueOf(source.getLength()), 11);
        int offset = 0;
        source.seek(0L, 0);
        while (remaining > 0) {
            int read = source.read(buffer, offset, remaining);
            if (read <= 0) {
                break;
            }
            remaining -= read;
            offset += read;
        }
        return decodeText(buffer);
    }

    /**
     * Decodes with the same default codec as readSeparator, so the separator and the text are read
     * with one encoding.
     */
    private String decodeText(byte[] buffer) {
        return TextCodec.getDefault().getString(buffer);
    }
}
