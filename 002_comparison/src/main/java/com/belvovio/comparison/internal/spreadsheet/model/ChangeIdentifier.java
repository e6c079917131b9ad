/*
 * Carries one identifier taken from the table:id attribute and written back under the same name.
 * Child elements are skipped while reading and are never written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.system.collections.StringSwitchMap;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Strings;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlWriter;

public class ChangeIdentifier extends FormElementBase {
    /**
     * Stays null when the attribute is missing, and write then omits table:id, so an element read
     * without it is written back without it.
     */
    private String tableId;

    @Override
    protected void readXml(XmlReader reader) {
        String currentTagName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // after an unknown element is skipped the reader has already advanced
        boolean wasRead = false;
        while ((wasRead && !reader.isEndReached() || reader.next())
                && (reader.getEventType() != 15 || !Strings.nameMatches(reader.getName(), currentTagName))) {
            wasRead = false;
            if (reader.getEventType() == 1) {
                // The map lists only table:id, so every child goes to readUnknown; the flag lets
                // the loop carry on from where that skip left the reader.
                switch (CHANGE_ID_ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.readUnknown();
                        wasRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                String name = getAttributeName(reader);
                switch (CHANGE_ID_ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        // The raw attribute text is kept without conversion or normalisation.
                        tableId = reader.getAttributeValue();
                        break;
                    }
                }
            }
        }
        reader.moveToContent();
    }

    public ChangeIdentifier(XmlReader reader) {
        readElement(reader);
    }

    public ChangeIdentifier() {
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
    public void write(String namespace, XmlWriter writer, String elementName) {
        // The caller supplies the element's namespace and name; this class only decides the
        // attribute.
        writer.writeStartElement(namespace, elementName, null);
        if (tableId != null) {
            writer.writeAttribute("table:id", tableId);
        }
        writer.writeEndElement();
    }

    private static final StringSwitchMap CHANGE_ID_ATTRIBUTES = new StringSwitchMap("table:id");
}
