/*
 * Reads an element's SourceId attribute and its text content, and writes both back under the mdssi
 * prefix in the package digital-signature namespace.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.XmlReader;

public class DigitalSignatureIdElement extends OdfElementBase {
    private String sourceId;
    private String signatureContent;

    private static final NameIndex sourceIdKey = new NameIndex("SourceId");

    public DigitalSignatureIdElement(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (sourceIdKey.indexOf(name)) {
                    case 0:
                        sourceId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no text node, so reading stops here and the content stays null.
        if (reader.isEmptyElement())
            return;

        // Steps from the start tag onto the content before reading it as the signature text.
        reader.moveNext();
        signatureContent = reader.readValue();
    }

    public DigitalSignatureIdElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The prefix argument is ignored: the prefix and namespace are fixed, and only the element
        // name comes from the caller.
        writer.startElement("mdssi", name, "http://schemas.openxmlformats.org/package/2006/digital-signature");

        // Both SourceId and the text are written unconditionally, whether or not they were ever
        // set.
        writer.writeAttribute("SourceId", sourceId);
        writer.writeText(signatureContent);

        writer.endElement();
    }

    /**
     * Gets the SourceId attribute.
     */
    public final String getSourceId() {
        return sourceId;
    }

    /**
     * Sets the SourceId attribute.
     */
    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

}
