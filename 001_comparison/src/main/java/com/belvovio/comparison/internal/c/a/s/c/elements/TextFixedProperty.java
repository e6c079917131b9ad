/*
 * Reads an element's text:fixed attribute into a three-state byte and gathers its text nodes into
 * one string, passing over every child element; writeTo emits the flag if it was set and then the
 * text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.format.model.system.array.xml.XmlReader;

// Element with an optional text:fixed flag (-1 when absent) and collected text content.
public class TextFixedProperty extends OdfElementBase {
    /**
     * -1 means absent; writeTo writes "true" only for 1 and "false" for any other value.
     */
    private byte fixedFlag;
    private String textValue;
    private static final NameIndex attributeNames = new NameIndex("text:fixed");

    public TextFixedProperty(XmlReader reader) {
        initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attributeValue) {
                switch (TextFixedProperty.attributeNames.indexOf(name)) {
                    case 0:
                        fixedFlag = OdfElementBase.parseBoolean(attributeValue);
                        return true;
                }
                return false;
            }
        });
        if (!reader.isEmptyElement()) {
            String elementName = reader.getLocalName();
            // Set after reader.skip(), so the next pass examines the node the reader now stands on
            // instead of calling read() again, unless the reader is at end of input.
            boolean skipped = false;
            // Read up to the matching end element, skipping child elements and gathering text nodes.
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtil.isEqual(reader.getLocalName(), elementName))) {
                skipped = false;
                if (reader.getNodeType() == 1) {
                    // The switch has only a default, so every child element is skipped and none is
                    // stored.
                    switch (TextFixedProperty.attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            skipped = true;
                            break;
                    }
                } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    // textValue starts as null and stays null if no text node is met, in which
                    // case writeTo writes no text.
                    textValue = StringUtil.append(textValue, reader.getValue());
                }
            }
        }
    }

    public TextFixedProperty() {
        initDefaults();
    }

    private void initDefaults() {
        fixedFlag = -1;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (fixedFlag != -1) {
            writer.writeAttribute("text:fixed", fixedFlag == 1 ? "true" : "false");
        }
        if (textValue != null) {
            writer.writeString(textValue);
        }
        writer.writeEndElement();
    }
}
