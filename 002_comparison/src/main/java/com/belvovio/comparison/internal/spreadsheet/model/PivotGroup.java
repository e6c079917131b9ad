/*
 * Reads and writes one pivot grouping element. Its attributes give the source field, start and end
 * bounds as plain or date strings, a step and a grouping mode, and each "data-pilot-group" child
 * becomes a PivotGroupMember appended to members. Parsing handles attributes first, then child
 * elements up to the matching end tag. write reverses this: it emits source field, step and
 * grouped-by every time and the four bounds only when set. The members list is created in
 * resetDefaults and must exist before children are added.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.util.generic.ItemList;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class PivotGroup extends FormElementBase {
    private String sourceField;
    private String dateStart;
    private String start;
    private String dateEnd;
    private String end;
    private double step;
    private int groupedBy;
    /**
     * Keeps children in reading order; duplicates stay as separate entries.
     */
    private ItemList<PivotGroupMember> members;
    private PivotGroupMember.Factory factoryA;
    private PivotGroupMember.Builder builderB;

    @Override
    protected void readContent(XmlReader reader) {
        String element = reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element.
        boolean skipped = false;
        // When the previous pass skipped an unknown child, the reader already points at the next
        // node, so read() is bypassed and only end of input is checked.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), element))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // Slot 0 of attrNames is the only child name; unknown elements are skipped
                // together with their content.
                switch (attrNames.indexOf(reader.getName())) {
                    case 0:
                        PivotGroupMember child = new PivotGroupMember(reader);
                        members.addItem(child);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private static final NameIndex attrNames = new NameIndex(
            "data-pilot-group",
            "table:source-field-name",
            "table:date-start",
            "table:start",
            "table:date-end",
            "table:end",
            "table:step",
            "table:grouped-by");

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Slots 1 to 7 are attributes; slot 0 is a child name and is ignored here.
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 1:
                    sourceField = reader.getValue();
                    break;
                case 2:
                    dateStart = reader.getValue();
                    break;
                case 3:
                    start = reader.getValue();
                    break;
                case 4:
                    dateEnd = reader.getValue();
                    break;
                case 5:
                    end = reader.getValue();
                    break;
                case 6:
                    // Parsed with the base class's parseDouble; step stays NaN when the attribute
                    // is absent.
                    step = parseDouble(reader.getValue());
                    break;
                case 7:
                    groupedBy = GroupByConverter.parse(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public PivotGroup(XmlReader reader) {
        readElement(reader);
    }

    public PivotGroup() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN marks that no step was given, yet write still emits it through formatDouble.
        step = Double.NaN;
        groupedBy = 0;
        members = new ItemList<PivotGroupMember>();
    }

    @Override
    protected void initChildren() {
        factoryA = new PivotGroupMember.Factory() {

        };

        builderB = new PivotGroupMember.Builder() {

        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        writer.writeAttributeString("table:source-field-name", sourceField);
        if (dateStart != null) {
            writer.writeAttributeString("table:date-start", dateStart);
        }
        if (start != null) {
            writer.writeAttributeString("table:start", start);
        }
        if (dateEnd != null) {
            writer.writeAttributeString("table:date-end", dateEnd);
        }
        if (end != null) {
            writer.writeAttributeString("table:end", end);
        }
        // Step and grouped-by are written even at their defaults, so a group read without them is
        // written back with both attributes.
        writer.writeAttributeString("table:step", ValueConverter.formatDouble(step));
        writer.writeAttributeString("table:grouped-by", GroupByConverter.format(groupedBy));

        for (PivotGroupMember item : members) {
            // Each member is written under the same element name this class reads as a child, so a
            // written group reads back with the same members.
            item.write("table", writer, "data-pilot-group");
        }

        writer.writeEndElement();
    }

    public abstract static class Factory extends ElementBase {

    }

    public abstract static class Builder extends ElementBase {

    }
}
