/*
 * Holds an unsigned idx attribute and a text value. The reading constructor takes idx from the
 * attributes and then reads the element's text content as the name. writeTo writes both back,
 * always including idx.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Converter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SeriesRef extends OdfElementBase {

    private long index;
    private String name;

    public SeriesRef(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (indexNames.indexOf(name)) {
                    case 0:
                        index = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no text node, so reading stops here and name stays null; otherwise
        // read() moves onto the content for readString.
        if (reader.isEmptyElement())
            return;
        reader.read();
        this.name = reader.readString();
    }

    public SeriesRef() {

    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        writer.writeAttributeString("idx", Converter.longToString(index));
        writer.writeString(name);
        writer.writeEndElement();
    }


    public final long getIndex()

    {
        return index;
    }


    public final void setIndex(long index) {
        this.index = index;
    }


    public final String getName()

    {
        return name;
    }


    public final void setName(String name) {
        this.name = name;
    }

    private static final NameIndex indexNames =
            new NameIndex("idx");


}
