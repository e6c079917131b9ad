/*
 * Holds a count attribute and a list of webPublishObject children, parsed from XML and written
 * back with count omitted when it equals its default. The reading constructor sets defaults, reads
 * attributes, then appends each matching child to the list in document order. write emits count
 * when needed, then every stored item under the ssml prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class WebPublishItems extends OdfElementBase {
    /**
     * count is stored as read and is not derived from the size of the list.
     */
    private long count;
    private ItemList<WebPublishItem> webPublishObjects;
    /**
     * Index 0 is the count attribute and index 1 the webPublishObject child; each handler accepts
     * only its own index.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("count", "webPublishObject");

    public WebPublishItems(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String text) {
                switch (WebPublishItems.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        WebPublishItems.this.count = OdfElementBase.parseUnsignedLong(text);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // child elements are read from the enclosing reader
                switch (WebPublishItems.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1: {
                        final WebPublishItem y = new WebPublishItem(reader);
                        WebPublishItems.this.webPublishObjects.addItem(y);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public WebPublishItems() {
        this.initDefaults();
    }

    private void initDefaults() {
        // 4294967295 is the largest unsigned 32-bit value and is the default that write compares
        // against.
        this.count = 4294967295L;
        this.webPublishObjects = new ItemList<WebPublishItem>();
    }

    @Override
    public void write(final String defaultNamespace, final XmlWriter xmlWriter, final String tagName) {
        xmlWriter.writeStartElement(defaultNamespace, tagName, null);
        // Only the low 32 bits are compared with the default, so a count of 4294967295 is omitted,
        // while count="3" is written as 3.
        if ((this.count & 0xFFFFFFFFL) != 4294967295L) {
            xmlWriter.writeAttribute("count", XmlConvert.toUnsignedString(this.count));
        }
        // Items are written in list order, and the iterator is disposed in finally only if it
        // implements Disposable.
        final Iterator<?> iterator = this.webPublishObjects.createIterator();
        try {
            while (iterator.hasNext()) {
                final WebPublishItem x = (WebPublishItem) iterator.next();
                x.write("ssml", xmlWriter, "webPublishObject");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
}
