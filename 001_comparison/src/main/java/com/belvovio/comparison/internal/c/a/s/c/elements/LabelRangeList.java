/*
 * Collects label-range children into an ordered list of CellRangeSource objects and writes them
 * back as one container element. The container has no attributes. Only children whose local name
 * is label-range are parsed; others are reported as unhandled. writeTo emits each range under the
 * table prefix in the order it was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.base.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.base.core.system.array.io.XmlReader;

import java.util.Iterator;

public class LabelRangeList extends OdfElementBase {

    private ItemList<CellRangeSource> items;

    private static final NameIndex attributeNames = new NameIndex("label-range");

    public LabelRangeList() {
        resetFields();
    }

    public LabelRangeList(XmlReader r) {
        resetFields();
        parseChildren(r, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributeNames.indexOf(r.getLocalName())) {
                    case 0:
                        CellRangeSource cellRange = new CellRangeSource(r);
                        items.addItem(cellRange);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void resetFields() {
        // The list is never null, so an instance with no ranges writes an empty container element.
        items = new ItemList<CellRangeSource>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter w, String elementName) {
        w.writeStartElement(prefix, elementName, null);
        Iterator<CellRangeSource> entries = items.iterator();
        try {
            while (entries.hasNext()) {
                CellRangeSource cellRange = entries.next();
                cellRange.writeTo("table", w, "label-range");
            }
        } finally {
            // Disposal sits in finally so the iterator is released even if writing a range throws.
            if (TypeChecks.isInstanceOf(entries, Disposable.class)) {
                ((Disposable) entries).dispose();
            }
        }
        w.writeEndElement();
    }

}
