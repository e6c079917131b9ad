/*
 * Models a list element with an optional count attribute and any number of fill children, each
 * parsed into a ShapeFill and written back as ssml:fill. count stays at the unsigned 32-bit
 * maximum unless the attribute is read, and writeTo leaves count out while it holds that value.
 * Attribute and child names share one table, with count at index 0 and fill at index 1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.Convert;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.XmlReader;

import java.util.Iterator;

public class FillList extends OdfElementBase {
    private long count;
    private ItemList<ShapeFill> fills;
    private static final NameIndex attrNames;

    public FillList(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(FillList.attrNames.indexOf(name)) {
                    case 0:
                        // Parsed as unsigned, so values above the int range still fit in the long.
                        count = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Each fill child is appended, so fills keep document order.
                switch(FillList.attrNames.indexOf(reader.getLocalName())) {
                    case 1:
                        ShapeFill shapeFill = new ShapeFill(reader);
                        fills.addItem(shapeFill);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public FillList() {
        initDefaults();
    }

    private void initDefaults() {
        // 4294967295 (the unsigned 32-bit maximum) marks an unset count
        this.count = 4294967295L;
        this.fills = new ItemList<>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, (String)null);
        // Only the low 32 bits are compared; for example, a count of 3 differs from the marker, so
        // count="3" is written.
        if ((this.count & 4294967295L) != 4294967295L) {
            xmlWriter.writeAttribute("count", Convert.formatLong(this.count));
        }

        Iterator iterator = this.fills.iterator();

        try {
            while(iterator.hasNext()) {
                ShapeFill fill = (ShapeFill)iterator.next();
                fill.writeTo("ssml", xmlWriter, "fill");
            }
        } finally {
            // Dispose runs in finally, so the iterator is released even when writing a fill
            // throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        xmlWriter.writeEndElement();
    }

    static {
        attrNames = new NameIndex(new String[]{"count", "fill"});
    }
}
