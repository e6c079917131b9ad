/*
 * Wraps an element whose only content is a shape id held in the "spid" attribute. Reading stores
 * that attribute and discards any child content, and writing emits the element with the id and
 * nothing else.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.core.system.runtime.text.XmlInput;
import com.belvovio.comparison.internal.lib.office.core.document.media.XmlOutput;
import com.belvovio.comparison.internal.lib.office.core.document.holder.StringSwitchMap;

public class ShapeIdReferenceElement extends ElementBase {
    private String shapeId;

    private static final StringSwitchMap ATTRIBUTE_NAMES =
            new StringSwitchMap("spid");

    public ShapeIdReferenceElement(XmlInput reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // Any other attribute name returns false, marking it as not handled here.
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        shapeId = value;
                        return true;
                }

                return false;
            }
        });

        skipChildren(reader);
    }

    public ShapeIdReferenceElement() {
    }

    @Override
    public void writeElement(String prefix, XmlOutput writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // spid is written on every call, whatever shapeId holds.
        writer.writeAttribute("spid", shapeId);

        writer.writeEndElement();
    }
}
