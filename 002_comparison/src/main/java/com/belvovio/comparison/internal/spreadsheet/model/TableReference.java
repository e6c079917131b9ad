/*
 * Holds a table id and a table position, parsed from the element's attributes and written back to
 * them. readContent reads the attributes and then skips every child element, because the name
 * switch has only a default branch. resetDefaults sets nothing, so an unread id stays null and an
 * unread position stays 0. write emits both attributes every time.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;

public class TableReference extends FormElementBase {
    private String tableId;
    /**
     * Parsed with ValueConverter.parseInt, and 0 when table:position is absent.
     */
    private int tablePosition;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:id",
            "table:position"
    );

    @Override
    protected void readContent(XmlReader r) {
        String name = r.getLocalName();
        readAttributes(r);
        if (r.isEmptyElement())
            return;
        boolean more = false;
        // after a skip the reader already stands on the next node, so no read is needed then;
        // node type 15 is an end element
        while (((more && !r.isEof()) || r.read())
                && !(r.getNodeType() == 15 && StringUtil.areEqual(r.getLocalName(), name))) {
            more = false;
            int state = r.getNodeType();
            switch(state) {
                case 1: // element node
                    switch(ATTRIBUTE_NAMES.indexOf(r.getLocalName())) {
                        default:
                            r.skip();
                            more = true;
                    }
            }
        }
    }

    private void readAttributes(XmlReader r) {
        String name;
        while (r.moveToNextAttribute()) {
            name = r.getPrefix();
            // Namespace declarations are skipped so that they are not matched as table attributes.
            if ("xmlns".equals(name)) {
                continue;
            }
            switch(ATTRIBUTE_NAMES.indexOf(getAttributeName(r))) {
                case 0:
                    this.tableId = r.getValue();
                    continue;
                case 1:
                    this.tablePosition = ValueConverter.parseInt(r.getValue());
                    continue;
            }
        }
        // Returns the reader to the element node so that readContent tests the element and not an
        // attribute.
        r.moveToElement();
    }

    public TableReference(XmlReader r) {
        readElement(r);
    }

    public TableReference() {
        init();
    }

    /**
     * Neither field gets a default here. Both keep the values the fields start with.
     */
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
    public void write(String namespacePrefix, XmlWriter w, String localName) {
        w.writeStartElement(namespacePrefix, localName, null);
        // Written as stored, with no check for a missing id.
        w.writeAttribute("table:id", this.tableId);
        w.writeAttribute("table:position", ValueConverter.formatInt(this.tablePosition));
        w.writeEndElement();
    }
}
