/*
 * Holds the list of pivot members for one element. It has no attributes of its own, and each
 * "data-pilot-member" child becomes a PivotMember appended in document order. write emits the
 * element and then every member under that same name, so the output reads back into the same list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.util.generic.ItemList;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class PivotMembers extends FormElementBase {
    private ItemList<PivotMember> members;
    private PivotMember.Factory factoryA;
    private PivotMember.Builder builderB;

    @Override
    protected void readContent(XmlReader reader) {
        String element = reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element.
        boolean skipped = false;
        // When the previous child was skipped, the reader already sits on the next node, so read()
        // is bypassed; the loop stops at the matching end element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), element))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (attrNames.indexOf(reader.getName())) {
                    case 0:
                        PivotMember child = new PivotMember(reader);
                        // Duplicates are kept. members must already exist here, and resetDefaults
                        // is the only place shown that creates it.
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
            "data-pilot-member");

    /**
     * Reads nothing and leaves the reader where it is, so readContent's isEmptyElement check still
     * looks at the element itself.
     */
    private void readAttributes(XmlReader reader) {
    }

    public PivotMembers(XmlReader reader) {
        readElement(reader);
    }

    public PivotMembers() {
        init();
    }

    @Override
    protected void resetDefaults() {
        members = new ItemList<PivotMember>();
    }

    @Override
    protected void initChildren() {
        factoryA = new PivotMember.Factory() {

        };

        builderB = new PivotMember.Builder() {

        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        for (PivotMember item : members) {
            item.write("table", writer, "data-pilot-member");
        }

        writer.writeEndElement();
    }

    public abstract static class Factory extends ElementBase {

    }

    public abstract static class Builder extends ElementBase {

    }
}
