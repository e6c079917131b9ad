/*
 * Reads and writes a change mark. The text:id attribute goes into changeId. One recognised child
 * (insertion, deletion or format-change) is parsed into its element class and stored in change
 * together with its tag name. writeTo emits the start tag and the id, then writes the stored child
 * by casting its value back to the class that matches its tag name, so the name and value kept in
 * change must stay paired.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.core.formats.runtime.system.xml.XmlReader;

/**
 * Change element with a text:id attribute and one insertion, deletion or format-change child.
 */
public class ChangeMarkElement extends OdfElementBase {

    private String changeId;
    /**
     * Pairs the child's tag name with its parsed element. Only the last recognised child is kept,
     * because each match overwrites this field.
     */
    private NamedObject change;

    /**
     * Loads instance from given reader.
     */
    public ChangeMarkElement(final XmlReader reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NAMES.indexOf(name)) {
                    case 0:
                        changeId = value;
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Cases 1 to 3 are the child tag names that follow text:id in NAMES. Any other
                // child name returns false and is not stored.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        change = new NamedObject("insertion", new ChangeInfoElement(reader));
                        break;
                    case 2:
                    	change = new NamedObject("deletion", new DrawingElements(reader));
                        break;
                    case 3:
                    	change = new NamedObject("format-change", new ChangeInfoElement2(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChangeMarkElement() {
    }

    @Override
    public void writeTo(final String namespace, final XmlWriter writer,
                        final String leadTag) {
        writer.writeStartElement(namespace, leadTag, null);
        writer.writeAttribute("text:id", changeId);
        if (change != null) {
            // The stored tag name picks the cast. For example, "deletion" gives index 2, and the
            // value is written as a DrawingElements. A name outside cases 1 to 3 writes nothing
            // for the child.
            switch (NAMES.indexOf(change.getId())) {
                case 1:
                    ((ChangeInfoElement) change.getValue()).writeTo("text", writer, change.getId());
                    break;
                case 2:
                    ((DrawingElements) change.getValue()).writeTo("text", writer, change.getId());
                    break;
                case 3:
                    ((ChangeInfoElement2) change.getValue()).writeTo("text", writer, change.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Names of attributes and child elements
     */
    private static final NameIndex NAMES = new NameIndex("text:id", "insertion", "deletion", "format-change");
}
