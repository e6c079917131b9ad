/*
 * Represents one pivot member element with a name and two optional flags, display and
 * show-details, all taken from attributes; child elements are skipped. Each flag is kept as a byte
 * where -1 means "not given". write emits a flag only when it is not -1, turning 1 into "true" and
 * any other value into "false".
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class PivotMember extends FormElementBase {
    private String name;
    /**
     * A tri-state flag: -1 when absent, otherwise the byte returned by parseBoolean.
     */
    private byte display;
    private byte showDetails;

    @Override
    protected void readContent(XmlReader reader) {
        String element = reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element.
        boolean skipped = false;
        // After skip() the reader is already on the next node, so read() is skipped; the loop
        // stops at the matching end element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), element))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (attrNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private static final NameIndex attrNames = new NameIndex(
            "table:name",
            "table:display",
            "table:show-details");

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Slots 0 to 2 map to name, display and show-details; other attributes are dropped.
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 0:
                    name = reader.getValue();
                    break;
                case 1:
                    display = parseBoolean(reader.getValue());
                    break;
                case 2:
                    showDetails = parseBoolean(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public PivotMember(XmlReader reader) {
        readElement(reader);
    }

    public PivotMember() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // -1 marks both flags as absent, so write leaves them out.
        display = -1;
        showDetails = -1;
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

        writer.writeAttributeString("table:name", this.name);

        if (display != -1) {
            // Only the value 1 writes "true"; every other value except -1 writes "false".
            writer.writeAttributeString("table:display", display == 1 ? "true" : "false");
        }

        if (showDetails != -1) {
            writer.writeAttributeString("table:show-details", showDetails == 1 ? "true" : "false");
        }

        writer.writeEndElement();
    }

    public abstract static class Factory extends ElementBase {

    }

    public abstract static class Builder extends ElementBase {

    }
}
