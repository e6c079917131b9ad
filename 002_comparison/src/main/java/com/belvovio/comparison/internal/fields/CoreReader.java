/*
 * Builds artifacts from the rows of one RowTable, each with a name, a uid and up to seven working
 * days, then links child artifacts to their base calendars. read() starts fresh collections.
 * readArtifacts() fills the artifact list and a map from each base index to the uids that name it.
 * attachTasks() resolves that map and then wraps the list in a Tasks object that becomes the
 * context's text formatter. The current artifact and working day are fields that each row
 * overwrites, so rows are handled strictly one at a time.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.MapEntry;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.primitives.NumberRounder;
import com.belvovio.comparison.internal.fields.runtime.primitives.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.support.AttributeIndex;

/**
 * Reads the artifacts with their working days.
 */
class CoreReader extends ReaderBase {
    /**
     * The field index to support free column order.
     */
    private static final AttributeIndex fieldIndex = new AttributeIndex(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}));

    /**
     * All artifacts.
     */
    private ObjectList<Artifact> artifacts;

    /**
     * Current artifact.
     */
    private Artifact artifact;

    /**
     * Artifacts grouped by base indices.
     */
    private HashLookupTable<Integer, ObjectList<Integer>> groupsByIndex;

    /**
     * The working days list.
     */
    private ObjectList<WorkingDay> workingDayList;

    /**
     * The day values for the current row.
     */
    private ObjectList<String> dayValues;

    /**
     * Current working day.
     */
    private WorkingDay workingDay;

    /**
     * Initializes a new instance of the {@code CoreReader} class.
     *
     * @param context The context data.
     * @param table   The table.
     */
    CoreReader(Context context, RowTable table) {
        super(context, table);
    }

    /**
     * Reads data.
     */
    @Override
    void read() {
        // Collections are replaced on every call, so calling read() again rebuilds the artifacts
        // from scratch rather than appending to earlier results.
        this.artifacts = new ObjectList<Artifact>();
        this.groupsByIndex = new HashLookupTable<Integer, ObjectList<Integer>>();
        this.workingDayList = new ObjectList<WorkingDay>();
        // Reading must finish before attachTasks, because base-calendar links are resolved only
        // after every row is in the list, including base rows that appear after their children.
        readArtifacts();
        attachTasks();
    }

    /**
     * Reads the artifacts.
     */
    private void readArtifacts() {
        // Each group is the cell list of one row, and empty groups are skipped without creating an
        // artifact.
        for (ObjectList<String> cells : this.getTable().getGroups()) {
            if (cells.size() > 0) {
                this.artifact = new Artifact();
                // Stays empty when the row has no base index column or its cell equals the marker
                // value, which leaves the artifact out of every group and without a base calendar.
                String baseIndex = StringUtils.EMPTY;
                // The days column is located by header name for each row, and its cell is split
                // into per-weekday values that the weekday cases below read by position.
                String days = cells.get(this.getTable().indexOfHeader(EncodedStrings.decode(new byte[]{})));
                dayValues = ValueParser.splitValues(days);
                // Headers are matched through fieldIndex rather than by position, so columns may
                // come in any order, and headers that fieldIndex does not map fall to default and
                // are ignored.
                for (int i = 0; i < this.getTable().getHeaders().size(); i++) {
                    switch (fieldIndex.indexOf(this.getTable().getHeaders().get(i))) {
                        case 0:
                            this.artifact.setName(cells.get(i));
                            break;
                        case 1:
                            this.artifact.setUid(ValueParser.parseInt(cells.get(i)));
                            break;
                        case 2:
                            baseIndex = EncodedStrings.decode(new byte[]{}).equals(cells.get(i)) ? StringUtils.EMPTY : cells.get(i);
                            break;
                        case 3:
                            // Weekday cases 3 to 9 map to WorkingDay numbers 1 to 7 and to
                            // dayValues positions 0 to 6. For example, the header at fieldIndex
                            // position 5 yields WorkingDay(3), whose working flag comes from
                            // dayValues.get(2). A cell equal to the marker adds no working day, so
                            // an artifact may hold fewer than seven. dayValues must have an entry
                            // for each weekday column that is present.
                            if (!EncodedStrings.decode(new byte[]{}).equals(cells.get(i))) {
                                workingDay = new WorkingDay(1);
                                workingDay.setDayWorking(ValueParser.isEmptyText(dayValues.get(0)));
                                // The ranges parsed from the cell are wrapped in a fresh
                                // TimeRangeCollection, while the working flag comes from the days
                                // column and not from these ranges.
                                workingDay.setRanges(new TimeRangeCollection(ValueParser.parseRanges(cells.get(i))));
                                this.artifact.getWorkingDays().add(workingDay);
                            }
                            break;
                        case 4:
                            if (!EncodedStrings.decode(new byte[]{}).equals(cells.get(i))) {
                                workingDay = new WorkingDay(2);
                                workingDay.setDayWorking(ValueParser.isEmptyText(dayValues.get(1)));
                                workingDay.setRanges(new TimeRangeCollection(ValueParser.parseRanges(cells.get(i))));
                                this.artifact.getWorkingDays().add(workingDay);
                            }
                            break;
                        case 5:
                            if (!EncodedStrings.decode(new byte[]{}).equals(cells.get(i))) {
                                workingDay = new WorkingDay(3);
                                workingDay.setRanges(new TimeRangeCollection(ValueParser.parseRanges(cells.get(i))));
                                workingDay.setDayWorking(ValueParser.isEmptyText(dayValues.get(2)));
                                this.artifact.getWorkingDays().add(workingDay);
                            }
                            break;
                        case 6:
                            if (!EncodedStrings.decode(new byte[]{}).equals(cells.get(i))) {
                                workingDay = new WorkingDay(4);
                                workingDay.setRanges(new TimeRangeCollection(ValueParser.parseRanges(cells.get(i))));
                                workingDay.setDayWorking(ValueParser.isEmptyText(dayValues.get(3)));
                                this.artifact.getWorkingDays().add(workingDay);
                            }
                            break;
                        case 7:
                            if (!EncodedStrings.decode(new byte[]{}).equals(cells.get(i))) {
                                workingDay = new WorkingDay(5);
                                workingDay.setRanges(new TimeRangeCollection(ValueParser.parseRanges(cells.get(i))));
                                workingDay.setDayWorking(ValueParser.isEmptyText(dayValues.get(4)));
                                this.artifact.getWorkingDays().add(workingDay);
                            }
                            break;
                        case 8:
                            if (!EncodedStrings.decode(new byte[]{}).equals(cells.get(i))) {
                                workingDay = new WorkingDay(6);
                                workingDay.setRanges(new TimeRangeCollection(ValueParser.parseRanges(cells.get(i))));
                                workingDay.setDayWorking(ValueParser.isEmptyText(dayValues.get(5)));
                                this.artifact.getWorkingDays().add(workingDay);
                            }
                            break;
                        case 9:
                            if (!EncodedStrings.decode(new byte[]{}).equals(cells.get(i))) {
                                workingDay = new WorkingDay(7);
                                workingDay.setRanges(new TimeRangeCollection(ValueParser.parseRanges(cells.get(i))));
                                workingDay.setDayWorking(ValueParser.isEmptyText(dayValues.get(6)));
                                this.artifact.getWorkingDays().add(workingDay);
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Only rows with a base index join a group, and only the uid is recorded here;
                // linkChildren turns it into an artifact later. For example, rows with uids 5 and
                // 6 that both name base index 1 produce one entry mapping 1 to [5, 6].
                if (!StringUtils.isEmpty(baseIndex)) {
                    int index = NumberRounder.toInt(baseIndex);
                    if (this.groupsByIndex.containsKey(index)) {
                        this.groupsByIndex.get(index).add(this.artifact.getUid());
                    } else {
                        ObjectList<Integer> uidList = new ObjectList<Integer>();
                        uidList.add(this.artifact.getUid());
                        this.groupsByIndex.put(Integer.valueOf(index), uidList);
                    }
                }

                // Every non-empty row adds an artifact, whether or not it has working days or a
                // base index.
                this.artifacts.add(this.artifact);
            }
        }
    }

    /**
     * Attaches the tasks to the text formatter.
     */
    private void attachTasks() {
        linkChildren();
        // Tasks receives the same artifact list, already linked, and becomes the context's text
        // formatter; DocPropsReader finds artifacts by uid through the context's text formatter.
        this.getContext().setTextFormatter(new Tasks(this.artifacts, this.getContext()));
    }

    /**
     * Links the children to base calendar.
     */
    private void linkChildren() {
        // For each base index, the base artifact and every child uid are resolved through
        // ValueParser.pickHandler against the full list. A key or uid that resolves to null, or a
        // null uid list, is skipped, and those artifacts keep no base calendar.
        for (MapEntry<Integer, ObjectList<Integer>> entry : this.groupsByIndex) {
            Artifact baseCalendar = ValueParser.pickHandler(entry.getKey().intValue(), this.artifacts);
            if (baseCalendar != null && entry.getValue() != null) {
                for (int index : entry.getValue()) {
                    Artifact artifact = ValueParser.pickHandler(index, this.artifacts);
                    if (artifact != null) {
                        artifact.setBaseCalendar(baseCalendar);
                    }
                }
            }
        }
    }
}
