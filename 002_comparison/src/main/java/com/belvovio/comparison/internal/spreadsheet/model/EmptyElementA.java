/*
 * Models an element with no attributes and no content: reading consumes the element and skips
 * every child, and writing emits an empty element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.XmlWriter;

public class EmptyElementA extends FormElementBase {
    /**
     * The lookup result never matters, because readContent's switch has only a default branch.
     */
    private static final NameIndex attributeNames =  new NameIndex("");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String superOut = xmlReader.getLocalName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Reads up to the end tag matching this element's name; unknown children are skipped.
        boolean sink = false;
        // After a skip(), sink lets the condition test the current node instead of calling read(),
        // so the node after a skipped child is not passed over.
        while ((sink && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), superOut))) {
            sink = false;
            if (xmlReader.getNodeType() == 1) {
                int index = attributeNames.indexOf(xmlReader.getLocalName());
                switch (index) {
                    default:
                        xmlReader.skip();
                        sink = true;
                        continue;
                }
            }
        }
    }

    /**
     * Attributes are ignored, and the reader is never moved off the element.
     */
    private void readAttributes(XmlReader xmlReader) {
    }

    public EmptyElementA(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public EmptyElementA() {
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
    public void write(String prefix, XmlWriter xmlWriter, String elementNs) {
        // The third parameter is used as writeStartElement's second argument; Transform2D passes
        // names such as "off" in this position.
        xmlWriter.writeStartElement(prefix, elementNs, null);
        xmlWriter.writeEndElement();
    }
}
