/*
 * Reads and writes an element that carries a presentation:name attribute plus any character
 * content, which is kept as one concatenated string. Child elements are skipped on reading, so
 * they are never written back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.system.runtime.xml.XmlReader;

/*
 * Represents a presentation name element. The representation may not be complete.
 */
public class PresentationNameElement2 extends OdfElementBase {
    private String presentationName;
    private String text;

    private static final NameIndex nameAttributes = new NameIndex(
            // Attribute names for primitive properties.
            "presentation:name");

    public PresentationNameElement2(XmlReader parser) {
        /*
         * Parse the attribute(s) using a common routine.
         * The routine distributes attributes to fields using a switch.
         */
        parseAttributes(parser, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (nameAttributes.indexOf(name)) {
                case 0:
                    presentationName = value;
                    return true;
                default:
                    return false;
                }
            }
        });

        // An empty element has no content to read, which leaves text null, so writeElement writes
        // none.
        if (parser.isEmptyElement()) {
            return;
        }

        final String elementName = parser.getLocalName();
        boolean elementDone = false;
        // elementDone skips the next read once skip() has moved the reader, so the node it lands
        // on is examined rather than read past.
        while ((elementDone && !parser.isEof()) || parser.read()) {
            if (parser.getNodeType() == 15 && StringUtil.areEqual(parser.getLocalName(), elementName)) {
                break;
            }

            elementDone = false;
            if (parser.getNodeType() == 1) {
                // The switch has only a default, so every child element is skipped, whatever its
                // name.
                switch (nameAttributes.indexOf(parser.getLocalName())) {
                default:
                    parser.skip();
                    elementDone = true;
                    break;

                }
            } else if (parser.getNodeType() == 3 || parser.getNodeType() == 13 || parser.getNodeType() == 14) {
                // Nodes of types 3, 13 and 14 all add their value to text, in order.
                text = StringUtil.append(text, parser.getValue());
            }
        }
    }

    public PresentationNameElement2() {
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementPrefix, elementName, null);

        writer.writeAttribute("presentation:name", presentationName);

        // Null text means nothing was collected, so no content is written.
        if (text != null) {
            writer.writeString(text);
        }

        writer.writeEndElement();
    }
}
