/*
 * Reads and writes an element carrying two unsigned numeric attributes, id and idx, and drops any
 * child content. Parsed values are held in long fields and formatted back with UnsignedFormat.
 * Both attributes are always written, as 0 when they were missing from the input or never set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.UnsignedFormat;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class IdIdxElement extends OdfElementBase {
    private long id;
    private long idx;
    private static final NameIndex TAG_INDEX = new NameIndex("id", "idx");

    public IdIdxElement(XmlReader xmlReader) {
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String xmlNamespace, String localName) {
                // The first handler argument is the attribute name matched against TAG_INDEX, and
                // the second is the raw value passed to parseUnsignedLong. Any other name returns
                // false.
                switch(IdIdxElement.TAG_INDEX.indexOf(xmlNamespace)) {
                    case 0:
                        id = parseUnsignedLong(localName);
                        return true;
                    case 1:
                        idx = parseUnsignedLong(localName);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child content is not kept, so writeElement emits an element holding only the two
        // attributes.
        this.skipChildren(xmlReader);
    }

    public IdIdxElement() {
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(xmlNamespace, name, null);
        xmlWriter.writeAttribute("id", UnsignedFormat.format(this.id));
        xmlWriter.writeAttribute("idx", UnsignedFormat.format(this.idx));
        xmlWriter.writeEndElement();
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long value) {
        this.id = value;
    }

    public final long getIdx() {
        return this.idx;
    }

    public final void setIdx(long value) {
        this.idx = value;
    }
}
