/*
 * Models a form control element with four optional attributes and two optional child elements,
 * properties and event-listeners. A single NameIndex serves both lookups: entries 0 to 3 are the
 * qualified attribute names, and entries 4 and 5 are the child local names. The reading
 * constructor fills the attributes first and then passes each child element to its handler.
 * writeTo emits the attributes and then the children, using fixed prefixes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FormControl2 extends OdfElementBase {

    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    /**
     * Stays null unless a properties child was read; writeTo then leaves it out.
     */
    private PropertyListElement formProperties;
    private EventListeners eventListeners;

    private final static NameIndex attributeNames = new NameIndex("form:name", "form:control-implementation",
            "form:id", "xforms:bind", "properties", "event-listeners");

    public FormControl2(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        name = attrValue;
                        return true;
                    }
                    case 1: {
                        controlImplementation = attrValue;
                        return true;
                    }
                    case 2: {
                        id = attrValue;
                        return true;
                    }
                    case 3: {
                        bind = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Children are matched by local name, which has no prefix, so only the unprefixed
                // entries 4 and 5 can match. Any other child returns false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 4: {
                        // If more than one properties child appears, the last one read replaces
                        // the earlier ones.
                        formProperties =
                                new PropertyListElement(reader);
                        break;
                    }
                    case 5: {
                        eventListeners = new EventListeners(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public FormControl2() {

    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.name != null) {
            writer.writeAttribute("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", this.controlImplementation);
        }
        // form:id is the only attribute written without a null check.
        writer.writeAttribute("form:id", this.id);
        if (this.bind != null) {
            writer.writeAttribute("xforms:bind", this.bind);
        }
        if (this.formProperties != null) {
            // The children are written inside this element before it is closed. They are always
            // written as form:properties and office:event-listeners, whatever prefix they were
            // read with.
            formProperties.writeTo("form", writer, "properties");
        }
        if (this.eventListeners != null) {
            eventListeners.writeTo("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }
}
