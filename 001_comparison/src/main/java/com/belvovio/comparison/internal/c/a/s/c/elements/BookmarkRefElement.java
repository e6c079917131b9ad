/*
 * Reads a bookmark reference element from an XmlReader into a target name, a numeric reference
 * format and any text content, and writes the same three pieces back out. The reading constructor
 * first takes the two attributes. Unless the element is empty, it then walks the element's content
 * until the matching end element, skipping nested elements and collecting text. writeElement emits
 * only the values that differ from their unset state.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class BookmarkRefElement extends OdfElementBase {
    private String refName;
    private int referenceFormat;
    private String text;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:ref-name", "text:reference-format");

    public BookmarkRefElement(final XmlReader reader) {
        this.initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (BookmarkRefElement.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        BookmarkRefElement.this.refName = value;
                        return true;
                    }
                    case 1: {
                        BookmarkRefElement.this.referenceFormat = TextFieldNames.indexOfName(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no end element of its own for the loop below to stop at, so the
        // constructor returns here with only the attributes set.
        if (reader.isEmptyElement()) {
            return;
        }
        final String startName = reader.getLocalName();
        // When true, the next pass examines the reader's current node instead of calling read()
        // first, unless the reader is at end of file; it is set only right after a child element
        // is skipped.
        boolean needNext = false;
        // node types: 15 end element, 1 element, 3 text, 13/14 whitespace
        while (((needNext && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            needNext = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped whatever
                // its name and none of it is kept.
                switch (BookmarkRefElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        needNext = true;
                        continue;
                    }
                }
            }
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            // Text and both whitespace kinds are appended in document order, so text split around
            // skipped child elements joins into one string with its spacing intact.
            this.text = StringUtil.concat(this.text, reader.getValue());
        }
    }

    public BookmarkRefElement() {
        this.initFields();
    }

    private void initFields() {
        this.referenceFormat = 0;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.refName != null) {
            writer.writeAttribute("text:ref-name", this.refName);
        }
        // 0 is the value initFields sets, so a format left unset, or one that parsed to 0, is not
        // written.
        if (this.referenceFormat != 0) {
            writer.writeAttribute("text:reference-format", TextFieldNames.nameOf(this.referenceFormat));
        }
        if (this.text != null) {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
}
