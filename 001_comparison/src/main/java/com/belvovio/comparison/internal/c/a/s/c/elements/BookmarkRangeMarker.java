/*
 * Represents a bookmark range boundary that carries a numeric id and an optional
 * displacedByCustomXml value. These are read from the attributes of an XmlReader element, or the
 * object starts empty, and it is always written back as an empty element. Child content of the
 * element being read is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class BookmarkRangeMarker extends OdfElementBase
{
    /**
     * A code from NavDirection; 0 means not set, and in that case the attribute is left out when
     * writing.
     */
    private int displacedByCustomXml;
    /**
     * Parsed with ValueConverter.parseInt and written on every call. An instance that was never
     * parsed keeps the int default of 0.
     */
    private int id;
    
    private static final NameIndex bookmarkKeys;
    
    public BookmarkRangeMarker(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (BookmarkRangeMarker.bookmarkKeys.indexOf(name)) {
                    case 0: {
                        BookmarkRangeMarker.this.displacedByCustomXml = NavDirection.parseNavDirection(value);
                        return true;
                    }
                    case 1: {
                        BookmarkRangeMarker.this.id = ValueConverter.parseInt(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Any child nodes are consumed and discarded, so the reader moves past this element.
        this.skipChildren(reader);
    }
    
    public BookmarkRangeMarker() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.displacedByCustomXml = 0;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.displacedByCustomXml != 0) {
            writer.writeAttribute("w:displacedByCustomXml", NavDirection.formatNavDirection(this.displacedByCustomXml));
        }
        writer.writeAttribute("w:id", ValueConverter.formatInt(this.id));
        writer.writeEndElement();
    }
    
    static {
        bookmarkKeys = new NameIndex("w:displacedByCustomXml", "w:id");
    }
}
