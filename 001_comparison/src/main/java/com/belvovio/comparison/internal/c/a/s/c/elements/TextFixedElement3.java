/*
 * Reads an element with an optional text:fixed flag and text content, and writes both back. The
 * text is gathered node by node from the reader up to the element's matching end, and any nested
 * elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TextFixedElement3 extends OdfElementBase {
    /**
     * textFixed is -1 when the attribute is absent. writeElement writes "true" only for 1, and
     * "false" for any other value except -1.
     */
    private byte textFixed;
    private String text;
    private static final NameIndex TAG_INDEX = new NameIndex("text:fixed");

    public TextFixedElement3(XmlReader xmlReader) {
        this.initFields();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String xmlNamespace, String localName) {
                switch(TAG_INDEX.indexOf(xmlNamespace)) {
                    case 0:
                        textFixed = parseBoolean(localName);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content or end tag to read, so the loop is skipped and text
        // stays null.
        if (!xmlReader.isEmptyElement()) {
            String elementName = xmlReader.getName();

            // Collect text content up to the matching end element, skipping child elements.
            boolean skip = false;
            // After a skip the reader already sits on the next node, so the condition checks atEnd
            // instead of reading again; otherwise it reads one node. The loop stops at end of
            // input or at an end node whose name equals this element's name.
            while ((skip && !xmlReader.atEnd() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtil.equals(xmlReader.getName(), elementName))) {
                skip = false;
                if (xmlReader.getNodeType() == 1) {
                    // The switch has only a default branch, so every nested element is skipped
                    // whole, including any text inside it.
                    switch(TAG_INDEX.indexOf(xmlReader.getName())) {
                        default:
                            xmlReader.skipElement();
                            skip = true;
                            continue;
                    }
                }

                if (xmlReader.getNodeType() != 3 && xmlReader.getNodeType() != 13 && xmlReader.getNodeType() != 14) {
                    continue;
                }

                // Accepted pieces are appended in document order. If none arrive, text stays null
                // and writeElement writes no content.
                this.text = StringUtil.append(this.text, xmlReader.getValue());
            }

        }
    }

    private void initFields() {
        this.textFixed = -1;
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(xmlNamespace, name, null);

        if (textFixed != -1){
            xmlWriter.writeAttribute("text:fixed", this.textFixed == 1 ? "true" : "false");
        }

        if (this.text != null) {
            xmlWriter.writeString(this.text);
        }

        xmlWriter.writeEndElement();
    }
    public TextFixedElement3() {
        this.initFields();
    }
}
