package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * An element with an optional text:fixed flag and text content. Child elements inside it are
 * skipped and not kept.
 */
public  class TextFixedElement2 extends ElementBase {
    /// <summary>
    /// Value of the attribute text:fixed: -1 when absent, 1 for true.
    /// </summary>
    private byte fixed;

    private String text;

    /// <summary>
    /// Initializes a new instance with default values of the attributes and children.
    /// </summary>
    public TextFixedElement2() {
        resetDefaults();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="TextFixedElement2"/> class using data read from an XML element.
    /// </summary>
    /// <param name="reader">A reader to read XML from.</param>
    public TextFixedElement2(XmlReader reader) {
        resetDefaults();

        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (fixedAttributeNames.indexOf(name)) {
                    case 0 /*"text:fixed"*/:
                        // parseBoolean yields a byte, which keeps the absent state (-1) separate
                        // from true and false.
                        fixed = parseBoolean(value);

                        return true;

                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no content, so text stays null.
        if (reader.isEmpty()) {
            return;
        }

        // The start name is kept so the loop stops at this element's own end tag.
        String startName = reader.getName();

        boolean readReader = false;

        do {
            // After skip() the reader already sits on the next node. It is advanced only when
            // nothing was skipped.
            if (!readReader) {
                if (!reader.hasNext()) {
                    break;
                }
            }

            // node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
            if ((reader.getNodeType() == 15) && StringUtil.equals(reader.getName(), startName)) {
                break;
            }

            readReader = false;

            switch (reader.getNodeType()) {
                case 1:
                    // No names are matched here, so every child element is skipped whole and its
                    // text is not collected.
                    switch (fixedAttributeNames.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            readReader = true;
                            break;
                    }

                    break;

                case 14:
                case 3:
                case 13:
                    // All text and whitespace nodes are appended in document order, so whitespace
                    // is preserved.
                    text = StringUtil.append(text, reader.getValue());
                    break;

                default:
                    break;
            }
        } while (true);
    }

    private static final NameIndex fixedAttributeNames = new NameIndex(
            "text:fixed");

    private void resetDefaults() {
        fixed = -1;
    }

    /// <summary>
    /// Writes the element to an XML writer.
    /// </summary>
    /// <param name="prefix">The prefix for the namespace of the elements.</param>
    /// <param name="writer">A writer to write XML to.</param>
    /// <param name="localName">The local name of the element.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The attribute is omitted when absent. Any stored value other than 1 is written as
        // "false".
        if (fixed != -1) {

            writer.writeAttribute("text:fixed", (fixed == 1) ? "true" : "false");
        }

        if (text != null) {
            writer.writeText(text);
        }

        writer.writeEndElement();
    }
}
