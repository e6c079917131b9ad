/*
 * Holds a single pivot group item that carries only a table:name attribute. readContent stores
 * that name and skips any child elements, and write emits an element with just the name.
 * PivotGroupMember builds its list from these.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class PivotGroupItem extends FormElementBase {
    private String name;

    @Override
    protected void readContent(XmlReader reader) {
        String element = reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element.
        boolean skipped = false;
        // After skip() the reader already stands on the next node, so read() is not called again;
        // the loop ends at the end element matching the opening name.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), element))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // No child names are known, so every child element is skipped whole.
                switch (attrNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private static final NameIndex attrNames = new NameIndex("table:name");

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Slot 0 is the only entry; other attributes are ignored and are not written back.
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 0:
                    name = reader.getValue();
                    break;
            }
        }

        reader.moveToElement();
    }

    public PivotGroupItem(XmlReader reader) {
        readElement(reader);
    }

    public PivotGroupItem() {
        init();
    }

    @Override
    protected void resetDefaults() {

    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Written even if no name was read; the output never includes child content.
        writer.writeAttributeString("table:name", this.name);

        writer.writeEndElement();
    }

    public abstract static class Factory extends ElementBase {

    }

    public abstract static class Builder extends ElementBase {

    }
}
