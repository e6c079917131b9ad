/*
 * Holds a list of name/value tag entries. The reader constructor appends each "tag" child in
 * document order, and addTag appends an empty one for the caller to fill. writeElement opens the
 * element with the presentationml namespace URI, writes every entry and closes it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shared.components.documents.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.XmlReader;

import java.util.Iterator;

public class Tags extends OdfElementBase {

    /**
     * Each entry is a NameValueProperty, read from or written as a "tag" child.
     */
    private ItemList<NameValueProperty> paragraphs;

    public Tags(final XmlReader reader) {
        initParagraphs();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only "tag", at index 0, is accepted. Other children return false and are left to
                // parseChildren.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        NameValueProperty tag = new NameValueProperty(reader);
                        paragraphs.addItem(tag);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public Tags() {
        initParagraphs();
    }

    private void initParagraphs() {
        paragraphs = new ItemList<NameValueProperty>();
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String prefix) {
        // The localName argument is not used: the element is always opened with "p" and the
        // presentationml namespace URI.
        writer.writeStartElement("p", prefix, "http://schemas.openxmlformats.org/presentationml/2006/main");




        Iterator iterator = paragraphs.getIterator();
        try {
            while(iterator.hasNext()) {
                NameValueProperty nameValueProperty = (NameValueProperty) iterator.next();
                // Each entry is written with "p" and "tag" as its name arguments, in insertion
                // order.
                nameValueProperty.writeElement("p", writer, "tag");
            }

        } finally {
            // Disposes the iterator when it implements Disposable, including when a write throws.
            if(TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final NameValueProperty[] getTags() {
        return paragraphs.toArray(new NameValueProperty[0]);
    }

    /**
     * The new entry is added before it is returned, so fields set on it afterwards are written
     * along with the list.
     */
    public final NameValueProperty addTag() {
        NameValueProperty tag = new NameValueProperty();
        paragraphs.addItem(tag);
        return tag;
    }

    private static final NameIndex elementNames = new NameIndex("tag");
}
