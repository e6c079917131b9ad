/*
 * Holds the author, date and id attributes of a w:-prefixed element, read from an XmlReader or
 * left empty, and writes them back. Both constructors give the instance its own DateFormats and
 * fill it from DEFAULT_DATE. A parsed date is copied into that object rather than replacing it.
 * Any child content of the element is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.format.culture.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;

public class CommentAuthorship extends OdfElementBase {
    private String author;
    private DateFormats date;
    private int id;
    public static final DateFormats DEFAULT_DATE;
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public CommentAuthorship(final XmlReader xmlReader) {
        this.date = new DateFormats();
        this.init();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (CommentAuthorship.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        CommentAuthorship.this.author = value;
                        return true;
                    }
                    case 1: {
                        DateFormats.parse(value, FontStyleFlags.getDefault(), 16).copyTo(CommentAuthorship.this.date);
                        return true;
                    }
                    case 2: {
                        // A missing w:id leaves id at 0, which is still written, since
                        // writeElement has no default check for it.
                        CommentAuthorship.this.id = ValueConverter.parseInt(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(xmlReader);
    }
    
    public CommentAuthorship() {
        this.date = new DateFormats();
        this.init();
    }
    
    /**
     * Starts every instance at DEFAULT_DATE, which lets writeElement omit the date when none was
     * read or set.
     */
    private void init() {
        CommentAuthorship.DEFAULT_DATE.copyTo(this.date);
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // author is written unconditionally; the field stays null when the attribute was absent.
        xmlWriter.writeAttribute("w:author", this.author);
        // The date is only written when it differs from the default value.
        if (DateFormats.notEquals(this.date, CommentAuthorship.DEFAULT_DATE)) {
            xmlWriter.writeAttribute("w:date", ValueConverter.formatDate(this.date.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        xmlWriter.writeAttribute("w:id", ValueConverter.formatInt(this.id));
        xmlWriter.writeEndElement();
    }
    
    static {
        DEFAULT_DATE = DateFormats.EMPTY.copy();
        ATTRIBUTE_NAMES = new NameIndex(new String[] { "w:author", "w:date", "w:id" });
    }
}
