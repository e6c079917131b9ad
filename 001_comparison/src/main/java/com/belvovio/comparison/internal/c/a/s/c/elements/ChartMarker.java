/*
 * Reads and writes a chart marker element with two optional attributes, a symbol code and a size,
 * and no children. Both default to 0, and writeElement leaves out each attribute while it still
 * holds 0, so a default marker writes as an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;

public class ChartMarker extends ElementBase {
    private int symbol;
    private int size;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("symbol", "size");

    public ChartMarker(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (ChartMarker.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        ChartMarker.this.symbol = MarkerSymbolTable.parse(value);
                        return true;
                    case 1:
                        // The size is read as an unsigned 16-bit value and held in an int.
                        ChartMarker.this.size = XmlConvert.parseUnsignedShort(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child elements are skipped, since the marker keeps only attributes.
        this.skipChildren(reader);
    }

    public ChartMarker() {
        super();
        this.initDefaults();
    }

    private void initDefaults() {
        this.symbol = 0;
        this.size = 0;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        // Symbol 0 counts as not set, so a parsed value that maps to 0 is also left out on
        // writing.
        if (this.symbol != 0) {
            writer.writeAttributeString("symbol", MarkerSymbolTable.format(this.symbol));
        }
        // only the low 16 bits carry the size
        if ((this.size & 0xFFFF) != 0x0) {
            writer.writeAttributeString("size", XmlConvert.formatUnsignedShort(this.size));
        }
        writer.writeEndElement();
    }
}
