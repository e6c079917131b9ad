/*
 * Reads a text field element that has an optional text:display attribute and text content. The
 * attribute is kept as an integer code from ReferenceFieldKindValues, and the content as one
 * concatenated string. Child elements are skipped on read, so writeElement writes back only the
 * attribute and the text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.system.array.a.XmlReader;

public class TextFieldElement extends OdfElementBase {
    private int displayKind;
    private String text;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
            "text:display"
    });

    public TextFieldElement(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String key, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(key)) {
                    case 0:
                        TextFieldElement.this.displayKind = ReferenceFieldKindValues.parseFieldKind(value);
                        return true;
                }
                return false;
            }
        });

        // An empty element has no content or end tag to read, so text stays null and nothing more
        // is consumed.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean lastElementIsField = false;
        // The element's own local name is saved so the loop can stop at the node of type 15 that
        // carries this name.
        String elementName = reader.getLocalName();

        // After a skipped child the reader is already on the next node, so read() is not called again.
        while (((lastElementIsField && !(reader.isEof())) || (reader.read()))
                && (!(reader.getNodeType() == 15) || (!StringUtil.areEqual(reader.getLocalName(), elementName)))) {
            lastElementIsField = false;

            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                }
                // Each child element is skipped whole, and lastElementIsField marks that the
                // reader has already moved on.
                reader.skip();
                lastElementIsField = true;
            } else if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14)) {
                // Text from node types 3, 13 and 14 is appended in reading order, so content split
                // around skipped children joins into one string.
                this.text = StringUtil.append(this.text, reader.getValue());
            }
        }
    }

    public TextFieldElement() {
        initDefaults();
    }

    private void initDefaults() {
        this.displayKind = 0;
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String name) {
        writer.writeStartElement(namespace, name, null);

        // displayKind 0 is the default and is not written, so an attribute whose value parses to 0
        // is dropped on output.
        if (this.displayKind != 0) {
            writer.writeAttribute("text:display", ReferenceFieldKindValues.formatFieldKind(this.displayKind));
        }
        if (this.text != null) {
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }
}
