/*
 * Builds one WorkingDay from an XML day node and attaches it to the calendar or named schedule
 * passed as parent. apply stores the node and parent in fields, then applyAll fills the day in a
 * fixed order: day type, working flag, overall start and end, and then one TimeRange per child
 * time-phase node. Each step overwrites formulaPart[0] before it reads, so the caller's array
 * shows the step that was running if a read throws. The fields are reset on each apply, so one
 * instance can be reused across a series of day nodes.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.formats.project.fields.system.xml.dom.nodes.SourceDocument;
import com.belvovio.comparison.internal.formats.project.fields.system.xml.dom.nodes.DateTimeParser;
import com.belvovio.comparison.internal.formats.project.fields.system.core.StringUtils;
import com.belvovio.comparison.internal.formats.project.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.formats.project.fields.system.collections.IndexTable;

class CalendarDayHandler extends FunctionBinding {
    /**
     * Shared by all instances; maps the text of the day-type child element to the integer code
     * stored on the WorkingDay.
     */
    private static IndexTable<String, Integer> dayTypes;

    static {
        // Filled once at class load by eight put calls whose keys are decoded names and whose
        // values run 0 through 7.
        dayTypes = new HashLookupTable<String, Integer>();
        dayTypes.put(XorStringDecoder.decode(new byte[]{}), 0);
        dayTypes.put(XorStringDecoder.decode(new byte[]{}), 1);
        dayTypes.put(XorStringDecoder.decode(new byte[]{}), 2);
        dayTypes.put(XorStringDecoder.decode(new byte[]{}), 3);
        dayTypes.put(XorStringDecoder.decode(new byte[]{}), 4);
        dayTypes.put(XorStringDecoder.decode(new byte[]{}), 5);
        dayTypes.put(XorStringDecoder.decode(new byte[]{}), 6);
        dayTypes.put(XorStringDecoder.decode(new byte[]{}), 7);
    }

    /**
     * Represents a XML node that is being parsed
     */
    private SourceDocument source;
    /**
     * Represents a working day that is being filled
     */
    private WorkingDay dayRecord;
    /**
     * Represents a formula part that is being parsed
     */
    private String formulaName;
    /**
     * Represents a calendar that holds the day
     */
    private WorkCalendar parentHolder;
    /**
     * Represents a name definition that holds the day
     */
    private NamedSchedule fallbackHolder;

    public CalendarDayHandler(ProjectModel context, ErrorHandler settings) {
        super(context, settings);
    }

    /**
     * Applies the formula part to the specified object
     *
     * @param source      Node that represents the formula part
     * @param parent      Object that holds the value specified by the formula part
     * @param formulaPart Holds the formula part that results from current parsing operation
     */
    @Override
    public void apply(SourceDocument source, Object parent, String[] formulaPart) {
        // The castTo result is null-checked below, so a parent that does not resolve to a
        // WorkCalendar falls through to the NamedSchedule branch.
        this.parentHolder = com.belvovio.comparison.internal.formats.project.fields.system.lang.BitUtils.castTo(parent, WorkCalendar.class);
        this.source = source;
        this.formulaName = formulaPart[0];
        // A fresh day per call; it is filled completely before being added to a holder.
        this.dayRecord = new WorkingDay();
        applyAll(formulaPart);
        // If the parent resolves to neither a WorkCalendar nor a NamedSchedule, the filled day is
        // not attached anywhere.
        if (parentHolder != null) {
            parentHolder.getWorkingDays().addDay(dayRecord);
        } else {
            // fallbackHolder is assigned only on this branch, so after a WorkCalendar call it
            // keeps whatever an earlier call left in it.
            fallbackHolder = com.belvovio.comparison.internal.formats.project.fields.system.lang.BitUtils.castTo(parent, NamedSchedule.class);
            if (fallbackHolder != null) {
                fallbackHolder.getDays().addDay(dayRecord);
            }
        }
    }

    private void applyAll(String[] formulaPart) {
        // The order of these calls decides which marker formulaPart[0] holds when the method
        // returns.
        applyDayType(formulaPart);
        applyWorking(formulaPart);
        applyBounds(formulaPart);
        applyChildren(formulaPart);
    }

    private void applyDayType(String[] formulaPart) {
        formulaPart[0] = StringUtils.join(new String[]{});
        String value = CellValueHelper.getChildValue(source, XorStringDecoder.decode(new byte[]{}));
        // The child text is used as the key into dayTypes, and whatever the table returns for that
        // text becomes the day type.
        dayRecord.setDayType(dayTypes.get(value));
    }

    private void applyWorking(String[] formulaPart) {
        formulaPart[0] = StringUtils.join(new String[]{});
        // The working flag comes from DateTimeParser.toBool applied to the child's text.
        dayRecord.setDayWorking(DateTimeParser.toBool(CellValueHelper.getChildValue(source, XorStringDecoder.decode(new byte[]{}))));
    }

    private void applyBounds(String[] formulaPart) {
        // Without this child node the day keeps its default start and end times.
        SourceDocument timePhasedNode = CellValueHelper.getFirstChild(source, XorStringDecoder.decode(new byte[]{}));
        if (timePhasedNode != null) {
            formulaPart[0] = StringUtils.join(new String[]{});
            // Start and end are read from two children of the same node, each parsed with a
            // decoded pattern and unwrapped before being copied into the day.
            dayRecord.copyStartTimeTo(DateTimeParser.parseTime(CellValueHelper.getChildValue(timePhasedNode, XorStringDecoder.decode(new byte[]{})), XorStringDecoder.decode(new byte[]{})).unwrap());
            formulaPart[0] = StringUtils.join(new String[]{});
            dayRecord.copyEndTimeTo(DateTimeParser.parseTime(CellValueHelper.getChildValue(timePhasedNode,
                    XorStringDecoder.decode(new byte[]{})),
                    XorStringDecoder.decode(new byte[]{})).unwrap());
        }
    }

    private void applyChildren(String[] formulaPart) {
        // Each child of this node with the decoded child name becomes one TimeRange; if the node
        // is absent no ranges are added.
        SourceDocument timePhasedNode = CellValueHelper.getFirstChild(source, XorStringDecoder.decode(new byte[]{}));
        if (timePhasedNode != null) {
            int m = 0;
            for (SourceDocument timePhasedDataNode : (Iterable<SourceDocument>) timePhasedNode.getChildren(XorStringDecoder.decode(new byte[]{}))) {
                String typePart = StringUtils.join(new String[]{});
                TimeRange range = new TimeRange();
                formulaPart[0] = StringUtils.join(new String[]{});
                // Range times go through ValueReader.readArray with the handler's settings, unlike
                // the day bounds, which use DateTimeParser.parseTime.
                range.copyStartTimeTo(ValueReader.readArray(range, XorStringDecoder.decode(new byte[]{}), CellValueHelper.getChildValue(timePhasedDataNode, XorStringDecoder.decode(new byte[]{})), settings).unwrap());
                formulaPart[0] = StringUtils.join(new String[]{});
                range.copyEndTimeTo(ValueReader.readArray(range, XorStringDecoder.decode(new byte[]{}), CellValueHelper.getChildValue(timePhasedDataNode, XorStringDecoder.decode(new byte[]{})), settings).unwrap());
                // Ranges are appended in document order; no sorting happens here, while
                // DateEntryComparator orders TimeRange values by start time.
                dayRecord.getRanges().add(range);
                m++;
            }
        }
    }
}
