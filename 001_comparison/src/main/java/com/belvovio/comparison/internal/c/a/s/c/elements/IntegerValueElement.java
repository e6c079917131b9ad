package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.XmlReader;

/**
 * Element with a single value attribute, mapped by name through TextAlignType on both read and
 * write.
 */
public class IntegerValueElement extends OdfElementBase {
    private int value;

    /// <summary>
    /// Stores the names of the attributes.
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex("w:val");

    /// <summary>
    /// Initializes a new instance of the <see cref="IntegerValueElement"/> class by reading the attributes.
    /// </summary>
    /// <param name="reader">The attribute reader for the node.</param>
    public IntegerValueElement(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // Only one name is registered, so position 0 is the only attribute handled.
                switch (IntegerValueElement.attributeNames.indexOf(localName)) {
                    case 0:
                        IntegerValueElement.this.value = TextAlignType.fromName(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child content is skipped, so the reader ends up past this element.
        skipChildren(reader);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="IntegerValueElement"/> class with default values.
    /// </summary>
    public IntegerValueElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.value = 0;
    }

    /// <summary>
    /// Writes the node and its content to the XML writer.
    /// </summary>
    /// <param name="prefix">The namespace prefix of the node.</param>
    /// <param name="writer">The XmlWriter.</param>
    /// <param name="localName">The local name of the node.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // w:val is always written, including when it holds the default 0.
        writer.writeAttribute("w:val", TextAlignType.toName(value));
        writer.writeEndElement();
    }
}
