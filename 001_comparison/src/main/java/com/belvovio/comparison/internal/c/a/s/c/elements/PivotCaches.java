/*
 * Holds the pivotCache children of a pivot caches element. Each one is read into a PivotCache in
 * document order and written back as ssml:pivotCache. The reading constructor handles children
 * only; the attributes of this element are not read. Child elements with any other name are
 * reported as unhandled.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class PivotCaches extends OdfElementBase {

    /**
     * Created by both constructors, so an instance without children writes an empty element.
     */
    private ItemList<PivotCache> pivotCaches;
    private final static NameIndex childTags = new NameIndex("pivotCache");

    public PivotCaches(XmlReader reader) {
        initPivotCaches();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                switch (childTags.indexOf(reader.getLocalName())) {
                    case 0: {
                        PivotCache pivotCache = new PivotCache(reader);
                        pivotCaches.addItem(pivotCache);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }

        });
    }

    public PivotCaches() {
        initPivotCaches();
    }

    private void initPivotCaches() {
        this.pivotCaches = new ItemList< PivotCache>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator<PivotCache> iterator = this.pivotCaches.getIterator();
        try {
            while (iterator.hasNext()) {
                PivotCache element = iterator.next();
                // The prefix and local name are fixed, so caches read under another prefix are
                // written as ssml:pivotCache.
                element.writeTo("ssml", writer, "pivotCache");
            }
        } finally {
            // Runs in finally, so dispose is still reached when a PivotCache write throws,
            // provided the iterator is Disposable.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();

    }
}
