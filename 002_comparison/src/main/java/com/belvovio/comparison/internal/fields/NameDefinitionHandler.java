/*
 * Builds one NamedSchedule from an XML node and adds it to the parent calendar's periods. apply
 * saves the node and the original formulaPart[0], then fills the schedule's start and end, its
 * name and its days in that order, and adds it only after all three steps. Days are parsed by one
 * CalendarDayHandler reused for every child day node, with the schedule as parent.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.formats.project.fields.system.xml.dom.nodes.SourceDocument;
import com.belvovio.comparison.internal.formats.project.fields.system.xml.dom.nodes.DateTimeParser;
import com.belvovio.comparison.internal.formats.project.fields.system.core.StringUtils;

class NameDefinitionHandler extends FunctionBinding {
    /**
     * Represents a calendar holder that holds the name definition
     */
    private WorkCalendar holder;

    /**
     * Represents a XML node that is being parsed
     */
    private SourceDocument source;

    /**
     * Represents a name definition, that is being filled
     */
    private NamedSchedule nameRecord;

    /**
     * Represents a section of formula, that is being parsed
     */
    private String formulaName;

    public NameDefinitionHandler(ProjectModel context, ErrorHandler settings) {
        super(context, settings);
    }

    /**
     * @see FunctionBinding#apply(SourceDocument, Object, String[])
     */
    @Override
    public void apply(SourceDocument source, Object parent, String[] formulaPart) {
        // The parent must be a WorkCalendar; the plain cast throws ClassCastException for any
        // other type.
        this.holder = (WorkCalendar) parent;
        // Saved because the steps below overwrite formulaPart[0]; applyName needs this original
        // value.
        this.formulaName = formulaPart[0];
        this.source = source;

        nameRecord = new NamedSchedule(holder);
        applyAll(formulaPart);
        holder.getPeriods().add(nameRecord);
    }

    private void applyAll(String[] formulaPart) {
        applyBounds(formulaPart);
        applyName(formulaPart);
        applyChildren(formulaPart);
    }

    private void applyBounds(String[] formulaPart) {
        formulaPart[0] = StringUtils.join(new String[]{});
        SourceDocument timePhasedNode = CellValueHelper.getFirstChild(source, XorStringDecoder.decode(new byte[]{}));

        // Without the bounds node the schedule keeps its default start and end.
        if (timePhasedNode != null) {
            formulaPart[0] = StringUtils.join(new String[]{});
            nameRecord.copyStartTimeTo(DateTimeParser.parseTime(CellValueHelper.getChildValue(timePhasedNode, XorStringDecoder.decode(new byte[]{})), XorStringDecoder.decode(new byte[]{})).unwrap());
            formulaPart[0] = StringUtils.join(new String[]{});
            nameRecord.copyEndTimeTo(DateTimeParser.parseTime(CellValueHelper.getChildValue(timePhasedNode,
                    XorStringDecoder.decode(new byte[]{})),
                    XorStringDecoder.decode(new byte[]{})).unwrap());
        }
    }

    private void applyName(String[] formulaPart) {
        // Built from the saved name rather than formulaPart[0], which applyBounds has already
        // replaced.
        formulaPart[0] = StringUtils.join(new String[]{formulaName, XorStringDecoder.decode(new byte[]{})});
        nameRecord.setName(CellValueHelper.getChildValue(source, XorStringDecoder.decode(new byte[]{})));
    }

    private void applyChildren(String[] formulaPart) {
        SourceDocument wdayNode = CellValueHelper.getFirstChild(source, XorStringDecoder.decode(new byte[]{}));

        if (wdayNode != null) {
            formulaPart[0] = StringUtils.join(new String[]{});
            // One handler serves all child day nodes; this works because CalendarDayHandler resets
            // its fields on each apply.
            CalendarDayHandler handler = new CalendarDayHandler(context, settings);
            // nameRecord is passed as parent, so CalendarDayHandler attaches each day to it
            // through its NamedSchedule branch whenever it does not resolve the parent as a
            // WorkCalendar.
            CellValueHelper.applyToEach(wdayNode.getChildren(XorStringDecoder.decode(new byte[]{})), handler, nameRecord, formulaPart[0], XorStringDecoder.decode(new byte[]{}), formulaPart);
        }
    }
}
