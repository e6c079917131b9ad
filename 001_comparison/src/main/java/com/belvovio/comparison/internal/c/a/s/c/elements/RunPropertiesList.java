/*
 * Reads and writes an ordered list of rPr children, each parsed as RunProperties3 and wrapped in a
 * NamedObject with id "rPr". The list is created by either constructor, filled while reading, and
 * walked in order by writeElement, which writes every item under the "w" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Run Properties List
 * This element holds a list of <w:rPr> elements.
 */
public class RunPropertiesList extends OdfElementBase {
    /**
     * Never null after construction, since both constructors call initItems.
     */
    private ItemList< NamedObject > items;
    private static final NameIndex RPR_NAMES;

    static {
        RPR_NAMES = new NameIndex("rPr");
    }

    public RunPropertiesList(XmlReader reader) {
        initItems();

        readChildElements(reader, new ElementHandler() {
            @Override
            public boolean readElement(XmlReader tReader) {
                // Each rPr child adds a new item, so repeated children are all kept in input
                // order. Other children return false.
                switch (RPR_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        RunProperties3 runProperties = new RunProperties3(reader);
                        items.addItem(new NamedObject("rPr", runProperties));
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public RunPropertiesList() {
        initItems();
    }

    private void initItems() {
        items = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        Iterator< NamedObject > iterator = items.getIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject namedObj = iterator.next();
                // Items with an id other than "rPr" match no case and are left out of the output.
                switch (RPR_NAMES.indexOf(namedObj.getId())) {
                    case 0:
                        ((RunProperties3) namedObj.getValue()).writeElement("w", writer, namedObj.getId());
                        break;
                }
            }
        } finally {
            // Runs even if writing an item throws, and disposes the iterator only when it
            // implements Disposable.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }
}
