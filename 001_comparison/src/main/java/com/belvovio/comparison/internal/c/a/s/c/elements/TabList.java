/*
 * Keeps an ordered list of tab stop elements, appending one for each tab child read from XML or
 * each addTab call, and writes them back in that order under the "a" prefix. Both constructors
 * create the list before anything can add to it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.formats.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class TabList extends OdfElementBase {

    private ItemList<TabStopElement> tabs;

    private static final NameIndex attributeNames = new NameIndex("tab");

    public TabList(XmlReader reader) {
        initLists();
        readChildElements(reader, new OdfElementBase.ElementHandler() {

            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // Only children named tab are taken, and others return false; a tab entry never
                // replaces an earlier one.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        TabStopElement tab = new TabStopElement(reader);
                        tabs.addItem(tab);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public TabList() {
        initLists();
    }

    private void initLists() {
        tabs = new ItemList<TabStopElement>();
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter writer, String xmlNodeName) {
        writer.writeStartElement(xmlNamespace, xmlNodeName, null);
        Iterator<TabStopElement> iterator = tabs.createIterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("a", writer, "tab");
            }
        } finally {
            // The iterator is disposed in finally, so cleanup runs even if writing a tab throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) (iterator)).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * There is no limit on the count: each call adds another tab that is written after the
     * existing ones.
     */
    public final TabStopElement addTab() {
        TabStopElement tab = new TabStopElement();
        tabs.addItem(tab);
        return tab;
    }

    /**
     * Returns the tabs as an array in insertion order; use addTab to append one.
     */
    public final TabStopElement[] getTabs() {
        return tabs.toArray(new TabStopElement[0]);
    }
}
