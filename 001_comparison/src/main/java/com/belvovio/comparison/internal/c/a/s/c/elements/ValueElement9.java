package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Value Element
 * <p/>
 * This element holds a "val" attribute that is stored as an enumeration index.
 */
public class ValueElement9 extends OdfElementBase {
    /**
     * Stays 0 when no val attribute is read or the no-argument constructor is used, and is then
     * written as BorderSide2.format(0).
     */
    private int value;
    private static final NameIndex NAME_TABLE;

    static {
        NAME_TABLE = new NameIndex("val");
    }

    public ValueElement9(XmlReader reader) {
        readAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String val) {
                switch (NAME_TABLE.indexOf(name)) {
                    case 0:
                        // The text is stored as the index given by BorderSide2.parse and turned
                        // back into text by BorderSide2.format on write.
                        value = BorderSide2.parse(val);
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Child content is skipped; only the attribute is kept.
        skipContent(reader);
    }

    public ValueElement9() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("val", BorderSide2.format(value));
        writer.writeEndElement();
    }

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param newValue The new value.
     */
    public final void setValue(int newValue) {
        value = newValue;
    }
}
