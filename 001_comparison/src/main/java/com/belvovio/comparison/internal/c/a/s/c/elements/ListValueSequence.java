/*
 * Reads and writes a sequence of list items, each a ContentControlValue, plus an optional
 * w:lastValue attribute. Construction from a reader starts with an empty ItemList; parseAttributes
 * then keeps w:lastValue, and parseChildren appends one item per listItem child in the order met.
 * Serialization emits the attribute only when it is set, then writes each item under w:listItem.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ListValueSequence extends OdfElementBase {

    private String lastValue;
    /**
     * Created by both constructors through initListItems, so it is empty rather than null when
     * there are no listItem children. In that case writeTo emits just the start and end tags.
     */
    private ItemList<ContentControlValue> listItems;

    /**
     * One table serves both attributes and children: entry 0 matches only as an attribute name,
     * and entry 1 only as a child local name.
     */
    private final static NameIndex tagNames = new NameIndex("w:lastValue", "listItem");

    public ListValueSequence(XmlReader reader) {
        initListItems();
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (tagNames.indexOf(attrName)) {
                    case 0: {
                        lastValue = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                switch (tagNames.indexOf(reader.getLocalName())) {
                    case 1: {
                        ContentControlValue item = new ContentControlValue(reader);
                        listItems.addItem(item);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public ListValueSequence() {
        initListItems();
    }

    private void initListItems() {

        this.listItems = new ItemList<ContentControlValue>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (lastValue != null) {
            writer.writeAttribute("w:lastValue", this.lastValue);
        }
        Iterator<ContentControlValue> iterator = listItems.getIterator();
        // Whether the loop ends normally or through an exception, the iterator is disposed if it
        // implements Disposable.
        try {
            while (iterator.hasNext()) {
                ContentControlValue item = iterator.next();
                item.writeTo("w", writer, "listItem");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();

    }

}
