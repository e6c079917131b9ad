/*
 * Models one named member of a pivot group, which owns an ordered list of PivotGroupItem children.
 * The name comes from an attribute, and each "data-pilot-group-member" child element becomes a
 * PivotGroupItem. Reading handles attributes first, then children until the matching end tag.
 * write emits the name and then each item under that same child name, so written output reads back
 * into the same structure. members is created in resetDefaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.util.generic.ItemList;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class PivotGroupMember extends FormElementBase {
    private String name;
    private ItemList<PivotGroupItem> members;
    private PivotGroupItem.Factory factoryA;
    private PivotGroupItem.Builder builderB;

    @Override
    protected void readContent(XmlReader reader) {
        String element = reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element.
        boolean skipped = false;
        // If the last child was skipped, the reader already sits on the next node, so read() is
        // bypassed and only end of input is checked.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), element))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // Slot 0 is the child name; each match appends, so repeated children all stay, in
                // document order.
                switch (attrNames.indexOf(reader.getName())) {
                    case 0:
                        PivotGroupItem child = new PivotGroupItem(reader);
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
            "data-pilot-group-member",
            "table:name");

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Only slot 1 is an attribute here; slot 0 is the child name.
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 1:
                    name = reader.getValue();
                    break;
            }
        }

        reader.moveToElement();
    }

    public PivotGroupMember(XmlReader reader) {
        readElement(reader);
    }

    public PivotGroupMember() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Replaces the list, dropping any items held before.
        members = new ItemList<PivotGroupItem>();
    }

    @Override
    protected void initChildren() {
        factoryA = new PivotGroupItem.Factory() {

        };

        builderB = new PivotGroupItem.Builder() {

        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        writer.writeAttributeString("table:name", this.name);

        for (PivotGroupItem item : members) {
            item.write("table", writer, "data-pilot-group-member");
        }

        writer.writeEndElement();
    }

    public abstract static class Factory extends ElementBase {

    }

    public abstract static class Builder extends ElementBase {

    }
}
