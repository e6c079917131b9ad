/*
 * Holds a list of bookmark entries read from XML and writes them back out. The reading constructor
 * fills the list from child elements named bmk, and each one is parsed into a NameTimeInfo.
 * writeXml opens the element, writes every entry in list order as p14:bmk, then closes it. The
 * no-argument constructor gives an empty list, which writes an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.common.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class Bookmarks extends OdfElementBase
{
    /**
     * Created by initDefaults in both constructors, so it is never null after construction.
     */
    private ItemList<NameTimeInfo> bookmarkList;
    private static final NameIndex ATTRIBUTE_NAMES;

    public Bookmarks(final XmlReader reader) {
        this.initDefaults();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Index 0 is bmk, the only known name; any other child returns false to report it
                // as not handled.
                switch (Bookmarks.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        final NameTimeInfo nameTimeInfo = new NameTimeInfo(reader);
                        bookmarkList.addItem(nameTimeInfo);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public Bookmarks() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.bookmarkList = new ItemList<NameTimeInfo>();
    }

    @Override
    public void writeXml(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        xmlWriter.startElement(prefix, elementName, null);
        final Iterator iterator = this.bookmarkList.iterator();
        try {
            while (iterator.hasNext()) {
                final NameTimeInfo nameTimeInfo = (NameTimeInfo) iterator.next();
                nameTimeInfo.writeXml("p14", xmlWriter, "bmk");
            }
        }
        finally {
            // Runs even if a write throws, so a Disposable iterator is released in every case.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xmlWriter.endElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("bmk");
    }
}
