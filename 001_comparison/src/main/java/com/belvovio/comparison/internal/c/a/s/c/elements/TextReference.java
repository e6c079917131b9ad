/*
 * Reads a text reference element: its ref-name and reference-format attributes plus its character
 * content. Nested child elements are skipped, and only the text is kept. writeElement writes the
 * attributes, when set, and the collected text inside a single element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TextReference extends OdfElementBase {
    private String refName;
    private int referenceFormat;
    private String text;
    /**
     * Position 0 is ref-name and position 1 is reference-format, matching the attribute switch.
     */
    private static final NameIndex attributeIndex = new NameIndex("text:ref-name", "text:reference-format");

    public TextReference(XmlReader xmlReader) {
        initDefaults();
        parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TextReference.attributeIndex.indexOf(name)) {
                    case 0:
                        TextReference.this.refName = value;
                        return true;
                    case 1:
                        // Stored as a TextFieldNames index. Index 0 is the default and is not
                        // written back.
                        TextReference.this.referenceFormat = TextFieldNames.indexOfName(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content or end event to scan, so the constructor stops after the
        // attributes.
        if (xmlReader.isEmpty()) {
            return;
        }
        // The element's name is kept so the loop can recognise its own closing event, rather than
        // that of a nested element.
        String name = xmlReader.getName();
        // Gather the text content up to the matching end element, skipping child elements
        boolean skipped = false;
        // After skipElement the reader is already on the next node. In that case the loop checks
        // only isFinished and does not call hasNext, which would step past that node.
        while ((skipped && !xmlReader.isFinished()) || xmlReader.hasNext()) {
            // An event of type 15 carrying this element's name ends reading.
            if (xmlReader.getEventType() == 15 && StringUtil.equals(xmlReader.getName(), name)) {
                return;
            }
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // The switch has only a default branch, so every nested element is skipped whole.
                switch (attributeIndex.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skipElement();
                        skipped = true;
                        break;
                }
            } else if (xmlReader.getEventType() == 3 || xmlReader.getEventType() == 13 || xmlReader.getEventType() == 14) {
                // Text events of types 3, 13 and 14 are appended in order, so text split by
                // skipped children is joined into one string.
                this.text = StringUtil.concat(this.text, xmlReader.getText());
            }
        }
    }

    public TextReference() {
        initDefaults();
    }

    private void initDefaults() {
        this.referenceFormat = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.refName != null) {
            xmlWriter.writeAttributeString("text:ref-name", this.refName);
        }
        if (this.referenceFormat != 0) {
            xmlWriter.writeAttributeString("text:reference-format", TextFieldNames.nameOf(this.referenceFormat));
        }
        if (this.text != null) {
            // The collected text goes between the start tag and the end tag, after the attributes.
            xmlWriter.writeString(this.text);
        }
        xmlWriter.writeEndElement();
    }
}
