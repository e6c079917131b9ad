/*
 * Reads an element while discarding everything in it: no attributes are parsed and every child
 * element is skipped. write then emits just an empty element with the given prefix and name, so a
 * round trip keeps nothing else.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;

/// <summary>
/// Element whose attributes and children are ignored.
/// </summary>
public class PlainElement extends FormElementBase {

    @Override
    protected void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        {
            // set after a skip, when the reader already stands on the next node
            boolean b = false;
            // The loop stops at a node of type 15 named like this element, or when read() fails;
            // other nodes are passed over untouched.
            while ((b && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName))) {
                b = false;
                if (reader.getNodeType() == 1) {
                    // Only the default branch exists, so every child element is skipped whatever
                    // index attributeNames returns.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            b = true;
                            continue;
                    }
                }
            }
        }
    }


    /**
     * Empty, so the reader never leaves the element node, and readContent can check isEmptyElement
     * without calling moveToElement.
     */
    private void parseAttributes(XmlReader reader) {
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

    public PlainElement(XmlReader reader) {
        readElement(reader);
    }

    public PlainElement() {
        init();
    }

    @Override
    public void write(String defaultNsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(defaultNsPrefix, elementName, null);
        writer.writeEndElement();
    }

    /**
     * Holds only an empty name; the switch above has no case that depends on the index it returns.
     */
    private static final NameIndex attributeNames = new NameIndex( //
            "");
}
