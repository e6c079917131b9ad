/*
 * Holds shared lookup tables and a project reference for assignment readers, and turns an
 * assignment's raw bytes and cached values into timephased data. parseAssignment decodes up to
 * three byte blobs into PathNode trees. For each event it steps a cursor through the assignment's
 * calendar, then stores the trees as work, remaining and overtime data. computeDerived fills
 * several cached values from others and has to run after those source values are set.
 * fillCachedSlices pairs entries of the assignment's first and second caches with its baselines by
 * index. The static tables are built once when the class loads and are read through the protected
 * getters.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.common.SpatialTypes.CellAnchor;
import com.belvovio.comparison.internal.fields.common.SpatialTypes.Coordinate;
import com.belvovio.comparison.internal.fields.common.SpatialTypes.Geometry;
import com.belvovio.comparison.internal.fields.common.LookupStructures.HashLookupTable;
import com.belvovio.comparison.internal.fields.common.LookupStructures.IndexTable;

abstract class AssignmentParserBase {

    /**
     * Built once during class initialisation; the builders run in field order, so none of them may
     * rely on a field declared below it.
     */
    private static IndexTable<Integer, Integer> valueMap1 = TableFactory.buildFirstTable();
    private static IndexTable<Integer, Integer> indexSet2 = buildTable2();
    private static IndexTable<Integer, Integer> valueMap2 = buildTable9();
    private static IndexTable<Integer, Integer> indexSet3 = RuleRegistry.buildRules();

    private ProjectModel project;

    protected AssignmentParserBase(ProjectModel project) {
        this.project = project;
    }

    protected static IndexTable<Integer, Integer> getPrimaryTable() {
        return valueMap1;
    }

    protected static IndexTable<Integer, Integer> getTaskTable() {
        return valueMap2;
    }

    protected static IndexTable<Integer, Integer> getRuleTable() {
        return indexSet3;
    }

    protected ProjectModel getProject() {
        return project;
    }

    // Derive computed fields from primary assignment properties.
    static void computeDerived(ResourceAssignment assignment) {
        // Order matters: objectCode33 is written before it is read back to compute objectCode35,
        // and integerCode4 is set before the branch that reads it. nodeKindCode32 takes the value
        // of Geometry.combine applied to nodeKindCode7 and nodeKindCode37.
        assignment.setCachedValue(
                TypeCodeTable.nodeKindCode32,
                Geometry.combine(
                        assignment.getCachedValue(TypeCodeTable.nodeKindCode7).getValue(),
                        assignment.getCachedValue(TypeCodeTable.nodeKindCode37).getValue())
                        .getValue());

        // objectCode33 becomes objectCode10 plus objectCode38, each read through copy().
        assignment.setCachedValue(
                TypeCodeTable.objectCode33,
                assignment.getCachedValue(TypeCodeTable.objectCode10).copy()
                        .add(assignment.getCachedValue(TypeCodeTable.objectCode38).copy())
                        .copy());

        // objectCode35 is objectCode50 minus the objectCode33 just stored; for example 80 and 30
        // give 50.
        assignment.setCachedValue(
                TypeCodeTable.objectCode35,
                assignment.getCachedValue(TypeCodeTable.objectCode50).copy()
                        .subtract(assignment.getCachedValue(TypeCodeTable.objectCode33).copy())
                        .copy());

        // The percentage is computed only when objectCode50 is positive, which keeps a zero or
        // negative divisor out of percentageBetween; otherwise integerCode4 keeps whatever it
        // already held.
        if (assignment.getCachedValue(TypeCodeTable.objectCode50).copy().getAmount().toDouble() > 0.0) {
            assignment.setCachedValue(
                    TypeCodeTable.integerCode4,
                    Integer.valueOf(ValueFormatter.percentageBetween(
                            assignment.getCachedValue(TypeCodeTable.objectCode9).copy(),
                            assignment.getCachedValue(TypeCodeTable.objectCode50).copy())));
        }

        // A positive percentage copies leafKindCode41 into leafKindCode8, and exactly 100 also
        // copies leafKindCode18 into leafKindCode6; zero or below clears both to EMPTY. For
        // example 40 sets only leafKindCode8 and leaves leafKindCode6 as it was.
        if (assignment.getCachedValue(TypeCodeTable.integerCode4).intValue() > 0) {
            assignment.setCachedValue(
                    TypeCodeTable.leafKindCode8,
                    assignment.getCachedValue(TypeCodeTable.leafKindCode41).copy());
            if (assignment.getCachedValue(TypeCodeTable.integerCode4).intValue() == 100) {
                assignment.setCachedValue(
                        TypeCodeTable.leafKindCode6,
                        assignment.getCachedValue(TypeCodeTable.leafKindCode18).copy());
            }
        } else {
            assignment.setCachedValue(
                    TypeCodeTable.leafKindCode8,
                    Coordinate.EMPTY.copy());
            assignment.setCachedValue(
                    TypeCodeTable.leafKindCode6,
                    Coordinate.EMPTY.copy());
        }
    }

    /**
     * Attaches parsed series to at most 11 baselines. Loop index i picks baseline i, since the
     * count minus the falling baselineCount equals i. Key i of the second cache becomes that
     * baseline's path and key i of the first cache its line; either may be absent. With no
     * baselines nothing happens.
     */
    protected void fillCachedSlices(ResourceAssignment assignment) {
        EmptyRecord baselines = assignment.getBaselines();
        int baselineCount = assignment.getBaselines().getCount();
        if (baselines.getCount() > 0) {
            int i = 0;
            while (i < 11 && baselineCount != 0 && assignment.getBaselines().getCount() > i) {
                int fieldNum = i;
                TimephasedBaseline b = assignment.getBaselines().getBaselineAt(baselines.getCount() - baselineCount);
                if (assignment.getSecondCache().containsKey(fieldNum)) {
                    PathNode items = BinaryRecordParser.parseSeriesData(assignment.getSecondCache().get(fieldNum));
                    // The calendar is set from the assignment before the series is stored, in both
                    // branches.
                    b.setCalendar(assignment);
                    b.setPath(items);
                }
                if (assignment.getFirstCache().containsKey(fieldNum)) {
                    LineNode series = BinaryRecordParser.parseValueSeriesData(assignment.getFirstCache().get(fieldNum));
                    b.setCalendar(assignment);
                    b.setLine(series);
                }
                baselineCount--;
                i++;
            }
        }
    }

    // Parses the three encoded timephased blobs into PathNode structures.
    protected void parseAssignment(ResourceAssignment assignment, byte[] input, byte[] input2, byte[] input3) {
        // Clears the assignment's timephased data before anything is parsed, including when the
        // method returns early for lack of a calendar.
        assignment.setTimephasedData((SeriesCollection) null);
        // The calendar is resolved against this project so getCalendarOrDefault can return it; if
        // that still yields null, the method returns before storing any blob or setting the three
        // trees.
        assignment.resolveCalendar(this.project);
        WorkCalendar cal1 = assignment.getCalendarOrDefault();
        // s1 is the start that every tree and cursor begins from; it is always taken through
        // copy() so each cursor advances on its own.
        Coordinate s1 = assignment.getCachedValue(TypeCodeTable.leafKindCode41).copy();
        PathNode par1 = null;
        PathNode par2 = null;
        PathNode par3 = null;
        if (cal1 == null) {
            return;
        }
        // The first blob needs more than its 36-byte header; a shorter or null blob leaves par1
        // null.
        if (input != null && input.length > 36) {
            PathNode path = new PathNode();
            assignment.setRawData(input);
            path.setStart(s1.copy());
            // The event count is the header value capped by how many 20-byte records fit after the
            // header. A 100-byte blob holds (100 - 36) / 20 = 3 records, so a header count of 5
            // reads only 3.
            int eventCount = Math.min(BitUtils.extractValue(ByteReader.readInt16(input, 0), 8),
                    (input.length - 36) / 20);
            CellAnchor duration = new CellAnchor();
            CellAnchor work = new CellAnchor();
            int offset = 36;
            Coordinate cnt = s1.copy();
            for (int loop = 0; loop < eventCount; loop++) {
                // Each record holds a work span at its start, a percentage double at +8 and a
                // cumulative finish at +16, whose raw int is divided by 8 before conversion.
                CellAnchor finish = ByteReader.toSpan(ByteReader.readInt32(input, offset + 16) / 8, 7).copy();
                CellAnchor effort = ByteReader.readDurationSpan(input, offset).copy();
                double rawPercent = ByteReader.readDouble(input, offset + 8);
                double perc = rawPercent / 100.0;
                PathNode node = new PathNode(finish.copy(), cnt.copy(), effort.copy(), perc / 100.0);
                path.getChildren().add(node);
                // Finish and work are cumulative, so the span added to the calendar is this finish
                // minus the previous one held in duration. The flags mark the last event, and
                // whether work did not grow while the percentage is near zero. The returned
                // position is copied into cnt, which moves the cursor to this event's end.
                cal1.addDurationWithFlags(cnt.copy(), CellAnchor.difference(finish, duration).copy(), loop == eventCount - 1, CellAnchor.isAtLeast(CellAnchor.difference(work, effort), new CellAnchor()) && ValueFormatter.nearlyEqual(perc, 0.0)).copyFrom(cnt);
                // Carry this record's totals forward as the base for the next difference; after
                // the loop they hold the final totals stored on the tree.
                finish.copyInto(duration);
                effort.copyInto(work);
                offset += 20;
            }
            path.copyCostInto(duration.copy());
            path.copyLocalCostInto(work.copy());
            par1 = path;
        }
        assignment.getCachedValue(TypeCodeTable.objectCode43).copyFrom(s1);
        if (Coordinate.isSameAs(s1, Coordinate.EMPTY)) {
            assignment.getCachedValue(TypeCodeTable.leafKindCode41).copyFrom(s1);
        }
        // The second blob needs at least 28 bytes; its records are 28 bytes long and start at 44.
        if (input2 != null && input2.length >= 28) {
            PathNode overtime = new PathNode();
            assignment.setBuffer(input2);
            CellAnchor overtimeDuration = new CellAnchor();
            CellAnchor overtimeWork = new CellAnchor();
            overtime.setStart(s1.copy());
            int length = BitUtils.extractValue(ByteReader.readInt16(input2, 0), 8);
            // A zero count reads the totals at 16 and 24 and sets the tree's amount to work over
            // duration, or to numberCode47 when duration is not positive. Those totals then end up
            // on the tree, since the record loop does not run in that case.
            if (length == 0) {
                ByteReader.toSpan(ByteReader.readInt32(input2, 24) / 8, 7).copyInto(overtimeDuration);
                ByteReader.readDurationSpan(input2, 16).copyInto(overtimeWork);
                double amount = assignment.getCachedValue(TypeCodeTable.numberCode47).doubleValue();
                if (overtimeDuration.longValue() > 0L) {
                    amount = BitUtils.toDouble(overtimeWork.longValue(), 11) / overtimeDuration.longValue();
                }
                overtime.setAmount(amount);
            }
            int offset2 = 44;
            int loop2 = 0;
            Coordinate cnt3 = s1.copy();
            // The bound keeps the finish int at offset2 + 24 inside the array. With 100 bytes, the
            // records at 44 and 72 are read (96 <= 96), and offset 100 stops the loop.
            while (loop2 < length && offset2 + 24 <= input2.length - 4) {
                CellAnchor finish3 = ByteReader.toSpan(ByteReader.readInt32(input2, offset2 + 24) / 8, 7).copy();
                CellAnchor effort3 = ByteReader.readDurationSpan(input2, offset2).copy();
                // Each record's rate is the work added since the previous record divided by the
                // time added; with no time added it falls back to numberCode47.
                double rate = assignment.getCachedValue(TypeCodeTable.numberCode47).doubleValue();
                CellAnchor finishDelta = CellAnchor.difference(finish3, overtimeDuration).copy();
                CellAnchor effortDelta = CellAnchor.difference(effort3, overtimeWork).copy();
                if (finishDelta.longValue() > 0L) {
                    rate = BitUtils.toDouble(effortDelta.longValue(), 11) / finishDelta.longValue();
                }
                PathNode item = new PathNode(finish3.copy(), cnt3.copy(), effort3.copy(), rate);
                overtime.getChildren().add(item);
                cal1.addDurationWithFlags(cnt3.copy(), CellAnchor.difference(finish3, overtimeDuration).copy(), loop2 == length - 1, CellAnchor.isAtLeast(CellAnchor.difference(overtimeWork, effort3), new CellAnchor()) && ValueFormatter.nearlyEqual(rate, 0.0)).copyFrom(cnt3);
                finish3.copyInto(overtimeDuration);
                effort3.copyInto(overtimeWork);
                offset2 += 28;
                loop2++;
            }
            overtime.copyCostInto(overtimeDuration.copy());
            overtime.copyLocalCostInto(overtimeWork.copy());
            par3 = overtime;
        }
        assignment.getCachedValue(TypeCodeTable.leafKindCode41).copy().copyFrom(s1);
        // The third blob has no minimum length. A count is read only when it has at least two
        // bytes, and max(0, ...) keeps a blob shorter than 17 bytes from giving a negative count.
        // Even an empty blob still yields an empty, non-null tree.
        if (input3 != null) {
            PathNode overtime2 = new PathNode();
            assignment.setEncodedData(input3);
            CellAnchor overtimeDuration2 = new CellAnchor();
            CellAnchor overtimeWork2 = new CellAnchor();
            overtime2.setStart(s1.copy());
            int eventCount2 = input3.length >= 2
                    ? Math.min(BitUtils.extractValue(ByteReader.readInt16(input3, 0), 8),
                            Math.max(0, (input3.length - 36) / 20))
                    : 0;
            int offset3 = 36;
            Coordinate cnt5 = s1.copy();
            for (int loop3 = 0; loop3 < eventCount2; loop3++) {
                CellAnchor finish2 = ByteReader.toSpan(ByteReader.readInt32(input3, offset3 + 16) / 8, 7).copy();
                CellAnchor effort2 = ByteReader.readDurationSpan(input3, offset3).copy();
                double rawPercent2 = ByteReader.readDouble(input3, offset3 + 8);
                double perc2 = rawPercent2 / 100.0;
                PathNode node2 = new PathNode(finish2.copy(), cnt5.copy(), effort2.copy(), perc2 / 100.0);
                overtime2.getChildren().add(node2);
                cal1.addDurationWithFlags(cnt5.copy(), CellAnchor.difference(finish2, overtimeDuration2).copy(), loop3 == eventCount2 - 1, CellAnchor.isAtLeast(CellAnchor.difference(overtimeWork2, effort2), new CellAnchor()) && ValueFormatter.nearlyEqual(perc2, 0.0)).copyFrom(cnt5);
                finish2.copyInto(overtimeDuration2);
                effort2.copyInto(overtimeWork2);
                offset3 += 20;
            }
            overtime2.copyCostInto(overtimeDuration2.copy());
            overtime2.copyLocalCostInto(overtimeWork2.copy());
            par2 = overtime2;
        }
        // The tree from the first blob is stored as work, the one from the second as remaining and
        // the one from the third as overtime; a tree whose blob was null or too short is stored as
        // null.
        assignment.setWorkTimephased(par1);
        assignment.setRemainingTimephased(par3);
        assignment.setOvertimeTimephased(par2);
    }

    /**
     * Maps keys 0 through 8 to themselves; returned by getTaskTable.
     */
    private static IndexTable<Integer, Integer> buildTable9() {
        IndexTable<Integer, Integer> tbl = new HashLookupTable<>();
        tbl.put(0, 0);
        tbl.put(1, 1);
        tbl.put(2, 2);
        tbl.put(3, 3);
        tbl.put(4, 4);
        tbl.put(5, 5);
        tbl.put(6, 6);
        tbl.put(7, 7);
        tbl.put(8, 8);
        return tbl;
    }

    /**
     * Maps 0 and 1 to themselves.
     */
    private static IndexTable<Integer, Integer> buildTable2() {
        IndexTable<Integer, Integer> t = new HashLookupTable<>();
        t.put(0, 0);
        t.put(1, 1);
        return t;
    }
}
