/*
 * Collects sldId entries as DrawingRef objects, parsed from child elements or appended through
 * addSlideId, and writes them back in the same order as p:sldId children. No attributes are read
 * or written; the list is the only state.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class SlideIdList extends OdfElementBase {
    private ItemList<DrawingRef> slideIds;

    private static final NameIndex sldIdKey = new NameIndex(new String[]{"sldId"});

    public SlideIdList(XmlReader reader) {
        initFields();

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only sldId children are stored; any other name returns false.
                switch (sldIdKey.indexOf(reader.getLocalName())) {
                    case 0: {
                        DrawingRef sldId = new DrawingRef(reader);
                        slideIds.addItem(sldId);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    public SlideIdList() {
        initFields();
    }

    private void initFields() {
        slideIds = new ItemList<DrawingRef>();
    }


    /**
     * Appends an empty DrawingRef and returns it for the caller to fill in; it is written after
     * the existing entries.
     */
    public final DrawingRef addSlideId() {
        DrawingRef sldId = new DrawingRef();
        slideIds.addItem(sldId);
        return sldId;
    }

    /**
     * Returns the entries as an array in list order.
     */
    public final DrawingRef[] getSlideIds() {
        return slideIds.toArray(new DrawingRef[0]);
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elemName) {
        writer.startElement(prefix, elemName, null);
        // The finally block disposes the iterator when it is Disposable, even if writing an entry
        // fails.
        Iterator iterator = slideIds.createIterator();
        try {
            while (iterator.hasNext())
                ((DrawingRef) iterator.next()).writeTo("p", writer, "sldId");
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.endElement();
    }
}
