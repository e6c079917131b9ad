/*
 * Collects the "attr" child elements of an element into an ordered list of NameValueElement2
 * items, and writes them back as a wrapper element with one "attr" child per item, in list order.
 * Child elements with any other name are reported as not handled.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;

import java.util.Iterator;

public class AttributeList extends OdfElementBase
{
    private ItemList<NameValueElement2> attributes;
    /**
     * A one-name table, so index 0 always means a child named "attr".
     */
    private static final NameIndex attributeNames = new NameIndex("attr");

    public AttributeList(XmlReader reader) {
        this.init();
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                boolean handled = true;
                // Any other local name falls to the default case and returns false, so that child
                // is reported as not handled.
                switch(AttributeList.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        NameValueElement2 attribute = new NameValueElement2(reader);
                        // Repeated "attr" children are all kept, one item each, in the order they
                        // are read.
                        AttributeList.this.attributes.addItem(attribute);
                        break;
                    default:
                        handled = false;
                }

                return handled;
            }
        });
    }

    /**
     * Starts with an empty list; in this class only the reading constructor adds items to it.
     */
    public AttributeList() {
        this.init();
    }

    private void init() {
        this.attributes = new ItemList<>();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        Iterator iterator = this.attributes.getIterator();

        try {
            while(iterator.hasNext()) {
                NameValueElement2 attribute = (NameValueElement2)iterator.next();
                // Each item is written with prefix "w" and element name "attr", whatever prefix
                // was passed for the wrapper.
                attribute.write("w", writer, "attr");
            }
        } finally {
            // The iterator is disposed when it is a ByteStreamWrapper, whether the loop finishes
            // or an item's write throws.
            if(TypeChecks.isInstance(iterator, ByteStreamWrapper.class)) {
                ((ByteStreamWrapper)iterator).dispose();
            }

        }

        writer.writeEndElement();
    }
}
