/*
 * Keeps an ordered list of category entries read from cat child elements and writes them back. The
 * reader constructor parses each cat child into a TypePriority in document order, while the empty
 * constructor starts with no entries. writeTo emits the container element, then each entry as
 * dgm:cat in the order stored.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.lib.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

public class CategoryList extends OdfElementBase {
    private ItemList<TypePriority> categories;

    public CategoryList(XmlReader reader) {
        // The list must exist before parseChildren runs, because the handler appends to it.
        initCategories();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (CATEGORY_NAME.indexOf(reader.getLocalName())) {
                    case 0: {
                        TypePriority priority = new TypePriority(reader);
                        categories.addItem(priority);
                        break;
                    }
                    default:
                        // Children other than cat return false so that parseChildren can deal with
                        // them.
                        return false;
                }
                return true;
            }
        });
    }

    public CategoryList() {
        initCategories();
    }

    private void initCategories() {
        this.categories = new ItemList<TypePriority>();
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementPrefix, elementName, (String) null);
        Iterator<TypePriority> localIter = categories.getIterator();
        try {
            while (localIter.hasNext()) {
                TypePriority item = localIter.next();
                // Every entry is written as cat under the dgm prefix, whatever prefix the
                // container itself was given.
                item.writeTo("dgm", writer, "cat");
            }
        } finally {
            // The iterator is disposed in finally, so it is released even when writing an entry
            // throws.
            if (TypeChecks.isInstanceOf(localIter, Disposable.class)) {
                ((Disposable) localIter).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex CATEGORY_NAME = new NameIndex("cat");
}
