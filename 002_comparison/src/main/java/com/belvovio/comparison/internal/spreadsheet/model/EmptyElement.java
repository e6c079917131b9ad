/*
 * Models an element with no attributes and no kept content. Reading consumes the element and
 * discards any children. Writing emits a start tag followed at once by its end tag. resetDefaults,
 * initChildren and initLinks are all empty, so neither constructor leaves any state behind.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.XmlWriter;

public class EmptyElement extends FormElementBase {
    private final static NameIndex tagNames = new NameIndex(
            ""
    );


    @Override
    protected void readContent(XmlReader xmlReader) {

        // The loop below needs this name to stop at this element's own end tag.
        String tagName = xmlReader.getName();
        readAttributes(xmlReader);


        if (xmlReader.isEmptyElement()) {
            return;
        }

        boolean skipContent = false;

        // node type 15 closes an element, node type 1 opens one
        while ((skipContent && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15
                || !StringUtil.isSameName(xmlReader.getName(), tagName))) {

            skipContent = false;

            if (xmlReader.getEventType() != 1) {
                continue;
            }

            switch (tagNames.indexOf(xmlReader.getName())) {


                // This is the only branch, so every child element is skipped whole. skipContent
                // lets the next pass go on from the reader's new position even when that is not a
                // start tag.
                default:
                    xmlReader.skipElement();
                    skipContent = true;
            }
        }
    }

    /**
     * Reads no attributes, so the reader has not moved when isEmptyElement is checked.
     */
    private void readAttributes(XmlReader xmlReader) {
    }

    public EmptyElement(XmlReader xmlReader) {
        readElement(xmlReader);
    }


    public EmptyElement() {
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
    public void write(String namespace, XmlWriter xmlWriter, String elementName) {

        // start element
        xmlWriter.writeStartElement(namespace, elementName, null);

        // end element
        xmlWriter.writeEndElement();
    }


}
