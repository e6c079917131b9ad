/*
 * Holds an ordered list of CustomSheetView children read from XML and writes them back inside one
 * wrapper element. Parsing builds a CustomSheetView for each customWorkbookView child in document
 * order, and writeTo writes the list out in that same order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.doc.core.model.media.XmlOutputWriter;
import com.belvovio.comparison.internal.vendor.doc.core.model.util.TypeCheck;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.XmlInput;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.doc.core.collections.generic.ItemList;

import java.util.Iterator;

public class CustomWorkbookViewList extends OdfElementBase {
    /**
     * Both constructors create this list through initItems, so it is never null, and an element
     * with no children writes an empty wrapper.
     */
    private ItemList<CustomSheetView> items;
    private static final NameIndex viewNames = new NameIndex("customWorkbookView");

    public CustomWorkbookViewList(final XmlInput r) {
        initItems();
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlInput reader) {
                // The name table has a single entry, so index 0 is the only match; any other child
                // name returns false, reporting it as not handled.
                switch (CustomWorkbookViewList.viewNames.indexOf(r.getLocalName())) {
                    case 0:
                        CustomSheetView sheet = new CustomSheetView(r);
                        CustomWorkbookViewList.this.items.addItem(sheet);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CustomWorkbookViewList() {
        initItems();
    }

    private void initItems() {
        items = new ItemList<CustomSheetView>();
    }

    @Override
    public void writeTo(String prefix, XmlOutputWriter writer, String childElementName) {
        writer.writeStartElement(prefix, childElementName, null);
        Iterator iterator = items.getIterator();

        try {
            while(iterator.hasNext()) {
                CustomSheetView sheet = (CustomSheetView) iterator.next();
                // Each child is written with the fixed prefix ssml and the name
                // customWorkbookView, whatever prefix the wrapper itself was given.
                sheet.writeTo("ssml", writer, "customWorkbookView");
            }
        } finally {
            // The iterator may hold resources that have to be released.
            if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
