/*
 * Represents an element that carries no data at all. Attributes are not read, every child element
 * is skipped, and write emits only an empty start and end tag under the prefix and name given by
 * the caller. It is built either from a reader through the inherited readElement or empty through
 * init.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;

public class EmptyEffectElement extends FormElementBase {
    @Override
    protected void parseElement(XmlReader xmlReader) {
        String elementName = xmlReader.getLocalName();
        parseAttributes(xmlReader);
        // Returning here matters: an empty element has no closing node, so the loop would
        // otherwise keep reading into the siblings that follow.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while (skipped && !xmlReader.isEof() || xmlReader.read()) {
            skipped = false;
            // The loop stops only on a type-15 node carrying the same local name as the element
            // being parsed; nested nodes of that type with other names are ignored.
            if (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), elementName)) {
                if (xmlReader.getNodeType() != 1) {
                } else {
                    // With only a default branch, any child element is skipped along with its
                    // subtree; skipped then tells the loop condition not to read again.
                    switch (EMPTY_NAMES.indexOf(xmlReader.getLocalName())) {
                        default:
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void parseAttributes(XmlReader xmlReader) {
    }

    public EmptyEffectElement(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public EmptyEffectElement() {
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
    public void write(String prefix, XmlWriter writer, String elementName) {
        // The output is always empty, since no parsed content is kept to write back.
        writer.writeStartElement(prefix, elementName, null);
        writer.writeEndElement();
    }

    private static final NameIndex EMPTY_NAMES = new NameIndex(
            ""
    );
}
