/*
 * Keeps an ordered list of slide layout id entries, each a RelationshipRef read from a sldLayoutId
 * child. writeElement writes them back as p-prefixed sldLayoutId children in list order. Entries
 * can also be appended with addLayoutId and fetched with getLayoutIds.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class SlideLayoutIdList extends OdfElementBase {
    private ItemList<RelationshipRef> layoutIds;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("sldLayoutId");

    public SlideLayoutIdList(XmlReader xmlReader){
        this.initDefaults();
        // There are no attributes to read. Only sldLayoutId children (position 0) are taken, and
        // any other child returns false.
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        RelationshipRef layId = new RelationshipRef(xmlReader);
                        SlideLayoutIdList.this.layoutIds.addItem(layId);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SlideLayoutIdList() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.layoutIds = new ItemList();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        Iterator iterator = this.layoutIds.iterator();

        try {
            while (iterator.hasNext()) {
                RelationshipRef layId = (RelationshipRef)iterator.next();
                layId.writeElement("p", xmlWriter, "sldLayoutId");
            }
        } finally {
            // The iterator is disposed in the finally block when it implements Disposable, even if
            // writing an entry throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Appends an empty entry at the end of the list and returns it for the caller to fill in.
     */
    public final RelationshipRef addLayoutId() {
        RelationshipRef layId = new RelationshipRef();
        this.layoutIds.addItem(layId);
        return layId;
    }

    /**
     * Returns the entries as a RelationshipRef array built by the list's toArray.
     */
    public final RelationshipRef[] getLayoutIds() {
        return this.layoutIds.toArray(new RelationshipRef[0]);
    }
}
