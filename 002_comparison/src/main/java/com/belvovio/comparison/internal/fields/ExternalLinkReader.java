/*
 * Reads code settings from a table of rows into the project context. Each non-empty row group
 * replaces the context's settings object. Each column header is then matched against a fixed
 * six-name index to decide which setting the cell in that column fills. Three of those columns go
 * through a shared sequence parser, and each result is appended as a segment in header order.
 */
package com.belvovio.comparison.internal.fields;

import java.util.Iterator;

class ExternalLinkReader extends ReaderBase {

    /**
     * Holds the last parsed sequence; parseSequence writes it as well as returning it.
     */
    private NumberFormat2 sequenceFormat;

    ExternalLinkReader(ProjectModel context, RowTable table) {
        super(context, table);
    }

    /**
     * Positions 0 to 5 in this index select the switch cases in read(); a header whose index falls
     * outside that range matches no case, and its cell is ignored.
     */
    private static final com.belvovio.comparison.internal.core.project.schedule.common.lang.AttributeIndex OPTION_INDEX =
            new com.belvovio.comparison.internal.core.project.schedule.common.lang.AttributeIndex(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));

    @Override
    void read() {
        for (Iterator iterator = getTable().getGroups().iterator(); iterator.hasNext();) {
            com.belvovio.comparison.internal.core.project.schedule.common.collections.ObjectList group =
                    (com.belvovio.comparison.internal.core.project.schedule.common.collections.ObjectList) iterator.next();
            // Empty groups are skipped, so they leave the settings unchanged. Each non-empty group
            // installs a fresh settings object, so only the last such group's values stay on the
            // context.
            if (group.size() > 0) {
                getContext().setBaselineSet(new WbsCodeSettings());
                for (int i = 0; i < getTable().getHeaders().size(); i++) {
                    switch (OPTION_INDEX.indexOf(
                            (String) getTable().getHeaders().getItem(i))) {
                        case 0:
                            getContext().getBaselineSet().setVerifyUniqueness(ValueParser.isEmptyValue((String) group.getItem(i)));
                            break;
                        case 1:
                            getContext().getBaselineSet().setGenerateWBSCode(ValueParser.isEmptyValue((String) group.getItem(i)));
                            break;
                        case 2:
                            getContext().getBaselineSet().setCodePrefix((String) group.getItem(i));
                            break;
                        // Cases 3, 4 and 5 are handled the same way; segments are added in the
                        // order their headers appear, so column order decides segment order.
                        case 3:
                            sequenceFormat = parseSequence((String) group.getItem(i));
                            if (sequenceFormat != null) {
                                getContext().getBaselineSet().getSegments().addSegment(sequenceFormat);
                            }
                            break;
                        case 4:
                            sequenceFormat = parseSequence((String) group.getItem(i));
                            if (sequenceFormat != null) {
                                getContext().getBaselineSet().getSegments().addSegment(sequenceFormat);
                            }
                            break;
                        case 5:
                            sequenceFormat = parseSequence((String) group.getItem(i));
                            if (sequenceFormat != null) {
                                getContext().getBaselineSet().getSegments().addSegment(sequenceFormat);
                            }
                            break;
                    }
                }
            }
        }
    }

    private NumberFormat2 parseSequence(String s) {
        // Returns null for the marker string or an empty value, and the caller then adds no
        // segment for that cell.
        if (StringDecoder.decode(new byte[]{}).equals(s)
                || com.belvovio.comparison.internal.core.project.schedule.common.util.StringUtils.isEmpty(s)) {
            return null;
        }
        sequenceFormat = new NumberFormat2();
        ValueParser.applySequenceSettings(s, sequenceFormat);
        return sequenceFormat;
    }


}
