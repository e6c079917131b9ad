/*
 * Reads a note reference: "text:ref-name" as a string, "text:note-class" through NoteClassEnum and
 * "text:reference-format" through TextFieldNames into int codes, plus the element's text content.
 * Child elements are skipped, and node types 3, 13 and 14 are concatenated into the text until the
 * end node with the start element's name. writeTo always writes the note class, writes the
 * reference format only when its code is nonzero, and writes ref-name and text only when they are
 * non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Declares a footnote or endnote reference.
 *
 */
public class NoteReference extends OdfElementBase {
    private String refName;
    /**
     * Starts at 0 from initDefaults and is formatted by NoteClassEnum on every write.
     */
    private int noteClass;
    /**
     * Set from TextFieldNames.indexOfName. writeTo treats 0 as unset and leaves the attribute out.
     */
    private int referenceFormat;
    private String text;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "text:ref-name", "text:note-class", "text:reference-format");

    public NoteReference(XmlReader reader) {
        initDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0:
                        refName = attrValue;
                        return true;
                    case 1:
                        noteClass = NoteClassEnum.parseNoteClass(attrValue);
                        return true;
                    case 2:
                        referenceFormat = TextFieldNames.indexOfName(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        if (reader.isEmptyElement()) {
            return;
        }
        // Collect the text content up to the element's end tag; child elements are skipped
        String name = reader.getName();
        boolean continueLoop = false;
        // continueLoop lets the loop examine the node where skip left the reader, without calling
        // read again.
        while ((continueLoop != false && !reader.isEof())
            || reader.read()) {
            continueLoop = false;
            if (reader.getNodeType() == 1) {
                // No child names are listed, so every child element falls to default and is
                // skipped.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        continueLoop = true;
                        continue;
                }
            }
            if ((reader.getNodeType() == 3
                || reader.getNodeType() == 13) || reader.getNodeType() == 14) {
                text = StringUtil.concat(text,
                    reader.getValue());
            }
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), name)) break;
        }
    }

    public NoteReference() {
        initDefaults();
    }

    private void initDefaults() {
        noteClass = 0;
        referenceFormat = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (refName != null) {
            writer.writeAttributeString("text:ref-name", refName);
        }
        // Written even when no text:note-class attribute was read, using the default code 0.
        writer.writeAttributeString("text:note-class", NoteClassEnum.formatNoteClass(noteClass));
        if (referenceFormat != 0) {
            writer.writeAttributeString("text:reference-format",
                (TextFieldNames.nameOf(referenceFormat)));
        }
        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }
}
