/*
 * Holds a text field with an optional text:fixed flag and the plain text that sits directly inside
 * the element. The XmlReader constructor reads the flag, then collects text nodes while skipping
 * every nested element along with its content. serialize writes the flag and the collected text
 * back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class FixedValueField extends OdfElementBase {
    /**
     * Tri-state: -1 means absent, 1 writes "true", and any other value writes "false".
     */
    private byte fixed;
    private String text;

    private static final NameIndex NAMES = new NameIndex(
            "text:fixed"
    );

    public FixedValueField(XmlReader xmlReader) {
        this.setDefaults();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String text, String value) {
                switch (NAMES.indexOf(text)) {
                    case 0:
                        fixed = OdfElementBase.parseBoolean(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        if (xmlReader.isEmptyElement()) {
            return;
        }
        String tmpName = xmlReader.getName();
        boolean skipRead = false;
        // node type 15 is an end element, 1 a start element; 3, 13 and 14 carry text
        while ((skipRead && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), tmpName))) {
            skipRead = false;
            if (xmlReader.getNodeType() == 1) {
                switch (NAMES.indexOf(xmlReader.getName())) {
                    default:
                        // skip moves the reader past the nested element and leaves it already on
                        // the next node, so skipRead makes the loop test that node without calling
                        // read again.
                        xmlReader.skip();
                        skipRead = true;
                        continue;
                }
            }
            if (xmlReader.getNodeType() != 3 && xmlReader.getNodeType() != 13 && xmlReader.getNodeType() != 14) {
                continue;
            }
            // For a body such as a<span>b</span>c, only "a" and "c" are appended, in order,
            // because the nested text was skipped.
            this.text = StringUtil.append(this.text, xmlReader.getValue());
        }
    }

    public FixedValueField() {
        this.setDefaults();
    }

    private void setDefaults() {
        this.fixed = -1;
    }

    @Override
    public void serialize(String str, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(str, name, null);
        if (fixed != -1) {
            xmlWriter.writeAttributeString("text:fixed", fixed == 1 ? "true" : "false");
        }
        // text stays null when the body had no text nodes, and then nothing is written between the
        // tags.
        if (text != null) {
            xmlWriter.writeString(text);
        }
        xmlWriter.writeEndElement();
    }
}
