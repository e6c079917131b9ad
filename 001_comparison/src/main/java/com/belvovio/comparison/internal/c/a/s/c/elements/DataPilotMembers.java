/*
 * Holds the list of pilot members read from data-pilot-member children and writes them back. The
 * reader constructor appends one TableDisplayInfo per matching child and returns false for any
 * other; the default constructor leaves the list empty. writeElement writes the wrapper with the
 * caller's prefix and name, then each member under the table prefix in the list's iteration order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.office.system.array.xml.XmlReader;

import java.util.Iterator;

public class DataPilotMembers extends OdfElementBase {
    /**
     * Never null once constructed. Reading appends items in the order the data-pilot-member
     * children appear.
     */
    private ItemList<TableDisplayInfo> items;

    public DataPilotMembers(XmlReader reader) {
        initItems();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        TableDisplayInfo tableDisplayInfo = new TableDisplayInfo(reader);
                        items.addItem(tableDisplayInfo);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    @SuppressWarnings("UnusedDeclaration")
    public DataPilotMembers() {
        initItems();
    }

    private void initItems() {
        items = new ItemList<TableDisplayInfo>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        Iterator iterator = items.itemIterator();
        try {
            while (iterator.hasNext())
                ((TableDisplayInfo) iterator.next()).writeElement("table", writer, "data-pilot-member");
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex childNames = new NameIndex("data-pilot-member");
}
