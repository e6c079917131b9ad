/*
 * Carries a number-format record made of a numeric id and a format code. The values are read from
 * the attributes of an XmlReader element or set directly, and written back as an element carrying
 * exactly those two attributes. Parsing reads the attributes first, then skips any child content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.core.format.shared.system.lang.xml.XmlReader;

public class NumberFormat2 extends OdfElementBase {

    private long numFmtId;
    private String formatCode;
    /**
     * Position 0 maps to numFmtId and position 1 to formatCode in the attribute switch.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("numFmtId", "formatCode");

    public NumberFormat2(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch (NumberFormat2.ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        // The id text goes through OdfElementBase.parseUnsignedLong and is stored
                        // in a long field.
                        NumberFormat2.this.numFmtId = OdfElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    case 1:
                        NumberFormat2.this.formatCode = attributeValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Moves the reader past any content inside the element; that content is neither stored nor
        // written back.
        this.skipChildren(reader);
    }

    public NumberFormat2() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Both attributes are written on every call. If numFmtId was never read or set it goes out
        // as 0, and formatCode is passed as it is, even when null.
        writer.writeAttribute("numFmtId", XmlConvert.longToString(this.numFmtId));
        writer.writeAttribute("formatCode", this.formatCode);
        writer.writeEndElement();
    }

    public final long getNumFmtId() {
        return this.numFmtId;
    }

    public final void setNumFmtId(long numFmtId) {
        this.numFmtId = numFmtId;
    }

    public final String getFormatCode() {
        return this.formatCode;
    }

    public final void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }
}
