/*
 * Keeps an ordered list of tab-stop children. The reader constructor appends one LeaderLineStyle
 * per tab-stop element, and addTabStop appends more later. writeElement writes every item back in
 * list order under the style prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class TabStopList extends OdfElementBase {
    private ItemList<LeaderLineStyle> tabs;
    private static final NameIndex TAG_INDEX = new NameIndex("tab-stop");

    public TabStopList(XmlReader xmlReader) {
        this.initFields();
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                // Only "tab-stop" matches. Any other child returns false and is not added to the
                // list.
                switch (TabStopList.TAG_INDEX.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        LeaderLineStyle item = new LeaderLineStyle(xmlReader);
                        tabs.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TabStopList() {
        this.initFields();
    }

    /**
     * Both constructors share this, so tabs is never null and an empty list writes an empty
     * element.
     */
    private void initFields() {
        this.tabs = new ItemList<>();
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(xmlNamespace, name, null);
        Iterator<LeaderLineStyle> iterator = this.tabs.iterator();

        try {
            while(iterator.hasNext()) {
                LeaderLineStyle item = iterator.next();
                item.writeElement("style", xmlWriter, "tab-stop");
            }
        } finally {
            // The iterator is disposed here when it implements Disposable, even if writing an item
            // throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        xmlWriter.writeEndElement();
    }

    /**
     * There is no duplicate or null check; adding the same tab stop twice writes it twice.
     */
    public final void addTabStop(LeaderLineStyle tabstop) {
        this.tabs.addItem(tabstop);
    }
}
