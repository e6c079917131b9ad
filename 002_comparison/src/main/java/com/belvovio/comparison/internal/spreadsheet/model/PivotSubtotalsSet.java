/*
 * Groups the subtotal settings of one pivot field element: a tri-state show-empty attribute plus
 * up to five optional children. These are subtotals, member list, display info, sort info and
 * layout info, each parsed by its own class from the shared reader. readContent reads the
 * attributes, then hands each recognised child element to that child's reader constructor until
 * the matching end tag. write emits show-empty only when set, then each present child in a fixed
 * order, under the same names the reader accepts.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class PivotSubtotalsSet extends FormElementBase {
    /**
     * -1 means absent; otherwise it holds the byte from parseBoolean, and only 1 writes "true".
     */
    private byte showEmpty;
    private DataPilotSubtotals subtotals;
    private PivotMembers members;
    private TableDataPilot displayInfo;
    private TableSort sortInfo;
    private PivotLayoutInfo layoutInfo;

    private DataPilotSubtotals.Factory subtotalsFactory;
    private DataPilotSubtotals.Builder subtotalsBuilder;
    private PivotMembers.Factory membersFactory;
    private PivotMembers.Builder membersBuilder;
    private TableDataPilot.Factory displayInfoFactory;
    private TableDataPilot.Builder displayInfoBuilder;
    private TableSort.Factory sortInfoFactory;
    private TableSort.Builder sortInfoBuilder;
    private PivotLayoutInfo.Factory layoutInfoFactory;
    private PivotLayoutInfo.Builder layoutInfoBuilder;

    @Override
    protected void readContent(XmlReader reader) {
        String element = reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element.
        boolean skipped = false;
        // After skip() the reader already points at the next node, so read() is not called again;
        // only end of input is checked before the end-tag test.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), element))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // Slots 0 to 4 are child names. Each case assigns a single field, so a repeated
                // child replaces the earlier one.
                switch (attrNames.indexOf(reader.getName())) {
                    case 0:
                        subtotals = new DataPilotSubtotals(reader);
                        break;
                    case 1:
                        members = new PivotMembers(reader);
                        break;
                    case 2:
                        displayInfo = new TableDataPilot(reader);
                        break;
                    case 3:
                        sortInfo = new TableSort(reader);
                        break;
                    case 4:
                        layoutInfo = new PivotLayoutInfo(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * Child names come first and the one attribute last; the case numbers in readContent and
     * readAttributes depend on this order.
     */
    private static final NameIndex attrNames = new NameIndex(
            "data-pilot-subtotals",
            "data-pilot-members",
            "data-pilot-display-info",
            "data-pilot-sort-info",
            "data-pilot-layout-info",
            "table:show-empty");

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Only slot 5 is an attribute; names matching the child slots are ignored here.
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 5:
                    showEmpty = parseBoolean(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public PivotSubtotalsSet(XmlReader reader) {
        readElement(reader);
    }

    public PivotSubtotalsSet() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Only showEmpty needs a default. The children stay null until read, and null children are
        // left out on write.
        showEmpty = -1;
    }

    @Override
    protected void initChildren() {
        subtotalsFactory = new DataPilotSubtotals.Factory() {

        };

        subtotalsBuilder = new DataPilotSubtotals.Builder() {

        };

        membersFactory = new PivotMembers.Factory() {

        };

        membersBuilder = new PivotMembers.Builder() {

        };

        displayInfoFactory = new TableDataPilot.Factory() {

        };

        displayInfoBuilder = new TableDataPilot.Builder() {

        };

        sortInfoFactory = new TableSort.Factory() {

        };

        sortInfoBuilder = new TableSort.Builder() {

        };

        layoutInfoFactory = new PivotLayoutInfo.Factory() {

        };

        layoutInfoBuilder = new PivotLayoutInfo.Builder() {

        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (showEmpty != -1) {
            writer.writeAttributeString("table:show-empty", showEmpty == 1 ? "true" : "false");
        }

        // Written in this fixed order whatever order they were read in; for example, a sort-info
        // element read before subtotals is written after it.
        if (subtotals != null) {
            subtotals.write("table", writer, "data-pilot-subtotals");
        }
        if (members != null) {
            members.write("table", writer, "data-pilot-members");
        }
        if (displayInfo != null) {
            displayInfo.write("table", writer, "data-pilot-display-info");
        }
        if (sortInfo != null) {
            sortInfo.write("table", writer, "data-pilot-sort-info");
        }
        if (layoutInfo != null) {
            layoutInfo.write("table", writer, "data-pilot-layout-info");
        }

        writer.writeEndElement();
    }

    public abstract static class Factory extends ElementBase {

    }

    public abstract static class Builder extends ElementBase {

    }
}
