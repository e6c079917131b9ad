/*
 * Holds the change id of a reference to a tracked change. The XML constructor takes text:change-id
 * from the attributes and skips any children, and writeTo writes an element with that single
 * attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.XmlReader;

/**
 * An element that refers to a tracked change by its text:change-id.
 */
public class TrackedChange extends OdfElementBase {
    /**
     * Stays null with the no-argument constructor or when the attribute is absent. Nothing in this
     * class sets it afterwards.
     */
    private String changeId;

    private static final NameIndex CHANGE_ID_NAME = new NameIndex("text:change-id");

    /**
     * Creates a new instance from an XML stream.
     *
     * @param reader the current XML reader.
     */
    public TrackedChange(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (CHANGE_ID_NAME.indexOf(attrName)) {
                    case 0:
                        changeId = attrValue;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // Any nested content is consumed and dropped, so only the id survives a read followed by a
        // write.
        skipChildren(reader);
    }

    public TrackedChange() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        // Apart from its tags, the id is the element's only output.
        writer.writeAttribute("text:change-id", changeId);
        writer.writeEndElement();
    }
}
