/*
 * Models a drawing path with an optional edited flag, one start point and a list of lineTo points.
 * Parsing reads the edited attribute, then the start and lineTo children. writeElement writes
 * edited only when it is set, then start, then every lineTo in list order, all with the "wp"
 * prefix. The byte edited uses -1 for unset and 1 for true.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class PathData extends ElementBase {
    private byte edited;
    private Offset start;
    private ItemList<Offset> lineTo;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("edited", "start", "lineTo");
    
    public PathData(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (PathData.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        PathData.this.edited = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                switch (PathData.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        // A second start child replaces the first one, while each lineTo child is
                        // appended.
                        PathData.this.start = new Offset(reader);
                        break;
                    case 2:
                        final Offset lineTo = new Offset(reader);
                        PathData.this.lineTo.addItem(lineTo);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public PathData() {
        super();
        this.initDefaults();
        // Only this constructor creates a start point up front, because writeElement writes start
        // without checking it.
        this.start = new Offset();
    }

    private void initDefaults() {
        // -1 is the unset marker, so a new path writes no edited attribute.
        this.edited = -1;
        this.lineTo = new ItemList<Offset>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        if (this.edited != -1) {
            // Any set value other than 1 writes "0", so only 1 counts as true.
            writer.writeAttributeString("edited", (this.edited == 1) ? "1" : "0");
        }
        this.start.writeTo("wp", writer, "start");
        final Iterator iterator = this.lineTo.createIterator();
        try {
            while (iterator.hasNext()) {
                final Offset item = (Offset) iterator.next();
                item.writeTo("wp", writer, "lineTo");
            }
        } finally {
            // The iterator is released in finally when it is Disposable, even if writing a point
            // throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
