/*
 * Represents a numbered data point: an idx attribute plus a v child holding the text value. The
 * reading constructor takes idx from the attribute list and gathers the text of v. writeElement
 * always emits idx and passes value to writeText for the v child under the "c" prefix. The getters
 * and setters give direct access to both fields.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DataPoint2 extends OdfElementBase {

    /**
     * Stays 0 when the attribute is missing, and is still written out.
     */
    private long idx;
    private String value;
    /**
     * One list serves both attributes (position 0, idx) and children (position 1, v), so each
     * switch checks only its own position.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("idx", "v");

    public DataPoint2(final XmlReader reader) {
        super();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (DataPoint2.ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0: {
                        idx = OdfElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (DataPoint2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1: {
                        // concatenate the text content of the element
                        value = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                value = StringUtil.concat(value, reader.readString());
                            }
                        }
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    /**
     * Leaves idx at 0 and value null; setIdx and setValue fill them before writing.
     */
    public DataPoint2() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        writer.writeAttributeString("idx", XmlConvert.toString(idx));
        this.writeText("c", writer, "v", value, false);
        writer.writeEndElement();
    }

    public final long getIdx() {
        return idx;
    }

    public final void setIdx(final long value) {
        this.idx = value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(final String value) {
        this.value = value;
    }
}
