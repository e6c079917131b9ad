/*
 * Holds three tri-state flags read from attributes, with -1 meaning not given; child content is
 * skipped. On write each given flag becomes "1" when its byte is 1 and "0" otherwise, and -1 flags
 * are left out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DataLabelFlags extends ElementBase {

    /**
     * Bytes store -1 for absent or the base class parseBoolean result when read; setters accept
     * any byte.
     */
    private byte seriesName;
    private byte categoryName;
    private byte value;

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
            "seriesName",
            "categoryName",
            "value"
    );

    public DataLabelFlags(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_KEYS.indexOf(name)) {
                    case 0:
                        seriesName = parseBoolean(value);
                        return true;
                    case 1:
                        categoryName = parseBoolean(value);
                        return true;
                    case 2:
                        // The handler's value parameter shadows the field, so the field must be
                        // named through DataLabelFlags.this.
                        DataLabelFlags.this.value = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child content, if any, is read past and discarded.
        skipChildren(reader);
    }

    public DataLabelFlags() {
        initDefaults();
    }

    private void initDefaults() {
        seriesName = -1;
        categoryName = -1;
        value = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // For example, seriesName 1 writes seriesName="1", 0 writes "0", and -1 writes nothing;
        // any other value set through a setter also writes "0".
        if (seriesName != -1) {
            xmlWriter.writeAttribute("seriesName", seriesName == 1 ? "1" : "0");
        }
        if (categoryName != -1) {
            xmlWriter.writeAttribute("categoryName", categoryName == 1 ? "1" : "0");
        }
        if (this.value != -1) {
            xmlWriter.writeAttribute("value", this.value == 1 ? "1" : "0");
        }
        xmlWriter.writeEndElement();
    }

    public final byte getSeriesName() {
        return this.seriesName;
    }

    public final void setSeriesName(byte value) {
        this.seriesName = value;
    }

    public final byte getCategoryName() {
        return this.categoryName;
    }

    public final void setCategoryName(byte value) {
        this.categoryName = value;
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }
}
