/*
 * Holds an ordered list of page children read from the reader and writes each one back as its own
 * element. The element adds no attributes of its own.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.core.runtime.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.shared.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class TextPageList extends OdfElementBase {
    /**
     * Pages in document order. The list is never null, because both constructors call initFields.
     */
    private ItemList<MasterPageReference> pages;
    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("page");

    public TextPageList(final XmlReader reader) {
        this.initFields();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Only children whose local name is page are kept, each parsed by
                // MasterPageReference. Any other child is reported as unhandled by returning
                // false.
                switch (TextPageList.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        MasterPageReference page = new MasterPageReference(reader);
                        TextPageList.this.pages.addItem(page);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public TextPageList() {
        this.initFields();
    }

    private void initFields() {
        this.pages = new ItemList<MasterPageReference>();
    }

    @Override
    public void writeElement(String tagName, XmlWriter writer, String name) {
        writer.writeStartElement(tagName, name, null);
        Iterator<MasterPageReference> iterator = this.pages.iterator();
        try {
            while (iterator.hasNext()) {
                MasterPageReference item = iterator.next();
                // Each page is written with "text" as its tag argument and "page" as its name, so
                // the element name matches what was read.
                item.writeElement("text", writer, "page");
            }
        }
        finally {
            // Disposes a Disposable iterator even when a page write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.endElement();
    }
}
