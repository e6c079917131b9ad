/*
 * Holds a count attribute and an ordered list of CellXf children, and writes them back as one
 * element. The list is filled either from an XmlReader or through addCellFormat. The reading
 * constructor calls initFields before it reads attributes and then children, because initFields
 * creates the list that the child handler appends to. On write, count is emitted only when it
 * differs from the unset marker, and each format follows as an ssml:xf element in the order it was
 * added.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class CellFormatList extends OdfElementBase {
    /**
     * The declared count is stored as given and is never checked against how many formats the list
     * actually holds.
     */
    private long count;
    private ItemList<CellXf> cellFormats;

    private static final NameIndex keys = new NameIndex(new String[]{"count", "xf"});

    public CellFormatList(XmlReader reader) {
        initFields();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (keys.indexOf(name)) {
                    case 0:
                        count = parseUnsignedLong(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only xf children become CellXf entries; any other name returns false and is not
                // stored here.
                switch (keys.indexOf(reader.getLocalName())) {
                    case 1: {
                        CellXf cellFormat = new CellXf(reader);
                        cellFormats.addItem(cellFormat);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    public CellFormatList() {
        initFields();
    }

    private void initFields() {
        // 0xFFFFFFFF marks an attribute that is not set
        count = 0xFFFFFFFFL;
        cellFormats = new ItemList<CellXf>();
    }


    /**
     * Appends an empty CellXf and returns it so the caller can fill it in; it is written after all
     * existing entries.
     */
    public final CellXf addCellFormat() {
        CellXf cellFormat = new CellXf();
        cellFormats.addItem(cellFormat);
        return cellFormat;
    }

    public final void setCount(long value) {
        count = value;
    }

    /**
     * Returns the formats as an array in the order they were added.
     */
    public final CellXf[] getCellFormats() {
        return cellFormats.toArray(new CellXf[0]);
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elemName) {
        writer.startElement(prefix, elemName, null);
        // Only the low 32 bits are compared with the marker, so the default 0xFFFFFFFF writes
        // nothing, while setCount(5) writes count="5".
        if ((count & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("count", EncodingHelper.formatUnsigned(count));

        Iterator iterator = cellFormats.createIterator();
        try {
            while (iterator.hasNext())
                ((CellXf) iterator.next()).writeTo("ssml", writer, "xf");
        } finally {
            // The finally block releases the iterator only when it implements Disposable, and it
            // does so even if writing a CellXf throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.endElement();
    }
}
