/*
 * Models an element that has no attributes and keeps no child content. Reading consumes the
 * element and discards everything inside it. Writing emits only a start tag and an end tag, using
 * the caller's namespace id and name. readContent records the element's name and returns at once
 * for a self-closing tag; otherwise it walks nodes up to the matching end node, skipping every
 * child. The class declares no fields of its own, and its lifecycle overrides are empty.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.xml.XmlWriter;

public class EmptyElement3 extends FormElementBase {
    private static final NameIndex attributeNames = new NameIndex(
            ""
    );

    @Override
    protected void readContent(XmlReader reader) {
        // Captured up front so the loop below can recognise the closing node that carries this
        // same name.
        String elementName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipping an unknown child, since skipping already moved the reader on
        int skipUnknownElement = 0;

        // When the flag is set and input remains, read() is not called, so the node the skip
        // landed on is examined next. Otherwise read() advances, and a false result ends the loop.
        while ((skipUnknownElement != 0 && !reader.isEof())
                || reader.read()) {

            if (reader.getNodeType() == 15
                    && StringUtil.areEqual(reader.getLocalName(), elementName)) {
                break;
            }

            skipUnknownElement = 0;

            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    // Only a default branch exists, so every child element is skipped whatever its
                    // name.
                    default:
                        reader.skip();
                        skipUnknownElement = 1;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    /**
     * Initialize
     */
    public EmptyElement3(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Initialize
     */
    public EmptyElement3() {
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

    /**
     * The nsId and name come from the caller, so the same instance can be written under any tag.
     */
    @Override
    public void write(String nsId, XmlWriter writer, String name) {
        // Write start of the name tag
        writer.writeStartElement(nsId, name, null);

        // Write end of the name tag
        writer.writeEndElement();
    }

}
