/*
 * Collects the schemaRef children of an element into an ordered list of DataStoreItem2 objects and
 * writes them back in that order under the "ds" prefix. Items come either from the reading
 * constructor or from addNewItem, which appends an empty item for the caller to fill. Both
 * constructors create the list first, so parsing and writing never see it null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class SchemaRefsElement extends OdfElementBase {
    private ItemList<DataStoreItem2> items;

    private static final NameIndex KEYS = new NameIndex("schemaRef");

    public SchemaRefsElement(final XmlReader reader) {
        this.initItems();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Only the local name is compared, so a schemaRef child is accepted with any
                // prefix; other children return false.
                switch (KEYS.indexOf(reader.getLocalName())) {
                    case 0: {/*schemaRef*/
                        DataStoreItem2 item = new DataStoreItem2(reader);
                        items.addItem(item);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public SchemaRefsElement() {
        this.initItems();
    }

    private void initItems() {
        this.items = new ItemList<DataStoreItem2>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator<DataStoreItem2> iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeTo("ds", writer, "schemaRef");
            }
        } finally {
            // The cleanup runs in finally, and only for an iterator that implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final DataStoreItem2 addNewItem() {
        DataStoreItem2 item = new DataStoreItem2();
        this.items.addItem(item);
        return item;
    }

    /**
     * Returns the items as an array in the list's order.
     */
    public final DataStoreItem2[] getItems() {
        return this.items.toArray(new DataStoreItem2[0]);
    }
}
