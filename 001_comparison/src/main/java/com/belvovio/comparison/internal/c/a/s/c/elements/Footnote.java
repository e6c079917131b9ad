/*
 * Holds a note element made of note-class and id attributes plus a citation label and a body. The
 * reading constructor fills the attributes, then builds a TextLabel and a TextBodyElement from the
 * note-citation and note-body children. writeElement writes the class, the optional id, then
 * citation and body in that order under the "text" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class Footnote extends OdfElementBase {
    private int noteClass;
    private String id;
    private TextLabel citation;
    private TextBodyElement body;

    /**
     * One index serves attribute names at 0 and 1 and child names at 2 and 3; each handler acts
     * only on its own cases, so an attribute called note-body falls to default.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "text:note-class",
        "text:id",
        "note-citation",
        "note-body");

    public Footnote(final XmlReader reader) {
        resetNoteClass();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                case 0:
                    noteClass = NoteClassEnum.parseNoteClass(attrValue);
                    return true;
                case 1:
                    id = attrValue;
                    return true;
                default:
                    return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override public boolean handleElement(XmlReader elementReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 2:
                    citation = new TextLabel(reader);
                    break;
                case 3:
                    body = new TextBodyElement(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates an empty citation and body because writeElement calls both without null checks.
     */
    public Footnote() {
        resetNoteClass();
        citation = new TextLabel();
        body = new TextBodyElement();
    }

    private void resetNoteClass() {
        noteClass = 0;
    }

    @Override
    public void writeElement(final String namespace, final XmlWriter writer, final String localName) {
        writer.writeStartElement(namespace, localName, null);
        // The note class is always written; left at the default code 0 it becomes whatever
        // formatNoteClass returns for 0.
        writer.writeAttribute("text:note-class", NoteClassEnum.formatNoteClass(noteClass));
        if (id != null) {
            writer.writeAttribute("text:id", id);
        }

        citation.writeElement("text", writer, "note-citation");
        body.writeElement("text", writer, "note-body");
        writer.writeEndElement();
    }
}
