/*
 * Reads and writes a container of differential cell formats: an optional "count" attribute plus
 * any number of "dxf" children, each held as a CellXf2. One NameIndex serves both passes, with
 * index 0 used for the attribute and index 1 for child elements. writeTo emits the count only when
 * it was set, then every stored format in read order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.shapes.lists.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

import java.util.Iterator;

public class DxfStyles extends OdfElementBase {
    private long count;
    private ItemList<CellXf2> dxfs;

    private void initFields() {
        // 4294967295 is all 32 bits set and marks the count as unset, so writeTo can tell an
        // absent attribute from a real value.
        this.count = 4294967295L;
        this.dxfs = new ItemList<CellXf2>();
    }

    public DxfStyles(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String key, final String value) {
                switch (DxfStyles.dxfKeys.indexOf(key)) {
                    case 0:
                        // The attribute text is kept as an unsigned value in a long, so counts
                        // above Integer.MAX_VALUE survive.
                        DxfStyles.this.count = OdfElementBase.parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                int handled = 0;
                // Only index 1 is handled here, so a child element named "count" is not treated as
                // a format and falls through as unhandled.
                switch (DxfStyles.dxfKeys.indexOf(reader.getLocalName())) {
                    case 1:
                        final CellXf2 dxf = new CellXf2(reader);
                        DxfStyles.this.dxfs.addItem(dxf);
                        handled = 1;
                        break;
                }
                return handled != 0;
            }
        });
    }

    public DxfStyles() {
        this.initFields();
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Only the low 32 bits are compared: after parsing "3" the count attribute is written as
        // "3", while the default leaves it out entirely.
        if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("count", ValueConverter.fromUnsignedInt(this.count));
        }
        Iterator iterator = this.dxfs.createIterator();
        try {
            while (iterator.hasNext()) {
                ((CellXf2) iterator.next()).writeTo("ssml", writer, "dxf");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex dxfKeys = new NameIndex("count", "dxf");
}
