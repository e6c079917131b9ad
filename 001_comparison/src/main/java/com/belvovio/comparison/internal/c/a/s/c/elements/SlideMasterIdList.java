/*
 * Keeps an ordered list of slide master id entries, each read from or written as a sldMasterId
 * child under the p prefix. Both constructors create the list through resetSlideMasterIds, so it
 * is never null. Entries come from parsing or from addSlideMasterId. writeElement emits them in
 * that order inside one wrapper element, which is written even when the list is empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class SlideMasterIdList extends OdfElementBase {
    private ItemList<RelationIdElement> slideMasterIds;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("sldMasterId");

    public SlideMasterIdList(final XmlReader reader) {
        resetSlideMasterIds();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Every sldMasterId child appends a new entry, so duplicates in the input are all
                // kept; any other child is reported as unhandled by returning false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    RelationIdElement slideMasterId = new RelationIdElement(reader);
                    slideMasterIds.addItem(slideMasterId);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public SlideMasterIdList() {
        resetSlideMasterIds();
    }

    private void resetSlideMasterIds() {
        slideMasterIds = new ItemList<RelationIdElement>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Disposal in the finally block runs whether or not writing an entry throws, and only for
        // iterators that implement Disposable.
        Iterator<RelationIdElement> iterator = slideMasterIds.createIterator();
        try {
            while (iterator.hasNext()) {
                RelationIdElement slideMasterId = iterator.next();
                slideMasterId.writeElement("p", writer, "sldMasterId");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * The new empty entry goes to the end of the list and is returned for the caller to fill in.
     */
    public final RelationIdElement addSlideMasterId() {
        RelationIdElement slideMasterId = new RelationIdElement();
        slideMasterIds.addItem(slideMasterId);
        return slideMasterId;
    }

    public final RelationIdElement[] getSlideMasterIds() {
        return slideMasterIds.toArray(new RelationIdElement[0]);
    }
}
