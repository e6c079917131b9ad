/*
 * Holds a list of cell style entries plus an optional count attribute for a spreadsheet cellStyles
 * element. Parsing reads the count attribute, then appends one CellStyleEntry for each cellStyle
 * child in the order met. writeElement writes count only when it was set, then each entry with the
 * "ssml" prefix. initDefaults must run before parsing so that the list exists for addItem.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class CellStyles extends ElementBase {
    private long count;
    private ItemList<CellStyleEntry> cellStyles;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("count", "cellStyle");

    public CellStyles(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (CellStyles.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        CellStyles.this.count = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Only "cellStyle" (index 1) is accepted as a child; "count" has index 0 but is an
                // attribute name, so a child with that name is refused too.
                switch (CellStyles.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        final CellStyleEntry cellStyle = new CellStyleEntry(reader);
                        CellStyles.this.cellStyles.addItem(cellStyle);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CellStyles() {
        super();
        this.initDefaults();
    }

    private void initDefaults() {
        // 0xFFFFFFFF marks the count as unset
        this.count = 4294967295L;
        this.cellStyles = new ItemList<CellStyleEntry>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        // Only the low 32 bits are compared with the unset marker: a count of 12 writes
        // count="12", while the default 4294967295 writes nothing.
        if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("count", XmlConvert.formatUnsignedInt(this.count));
        }
        // The iterator is disposed in finally when it implements Disposable, so it is released
        // even if writing an entry throws.
        final Iterator iterator = this.cellStyles.createIterator();
        try {
            while (iterator.hasNext()) {
                final CellStyleEntry item = (CellStyleEntry) iterator.next();
                item.writeElement("ssml", writer, "cellStyle");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
