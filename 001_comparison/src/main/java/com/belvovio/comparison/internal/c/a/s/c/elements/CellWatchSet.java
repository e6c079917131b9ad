/*
 * Reads and writes an element whose only recognized children are repeated "cellWatch" entries.
 * Each entry is parsed as a TextRunElement and kept in order in an ItemList. The reading
 * constructor fills the list through parseChildren. writeElement opens the element under the
 * caller's namespace and name, writes each entry back as ssml:cellWatch, then closes it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.util.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class CellWatchSet extends OdfElementBase {
    /**
     * Both constructors create this list through initFields, so it is never null. It keeps entries
     * in document order and keeps duplicates.
     */
    private ItemList<TextRunElement> cellWatches;
    private final static NameIndex sectionName;

    static {
        // Index 0 of this table selects the cellWatch branch in the child handler.
        sectionName = new NameIndex("cellWatch");
    }

    public CellWatchSet(final XmlReader reader) {
        this.initFields();
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // A child with any other name reaches the default branch, which returns false to
                // report it as not handled here.
                switch (CellWatchSet.sectionName.indexOf(reader.getLocalName())) {
                    case 0: {
                        final TextRunElement run = new TextRunElement(reader);
                        CellWatchSet.this.cellWatches.addItem(run);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public CellWatchSet() {
        this.initFields();
    }

    private void initFields() {
        this.cellWatches = new ItemList<TextRunElement>();
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String localName) {
        writer.writeStartElement(ns, localName, null);
        // The iterator is disposed in the finally block when it implements Disposable, even if
        // writing a child throws.
        final Iterator<TextRunElement> iterator = this.cellWatches.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final TextRunElement element = iterator.next();
                element.writeElement("ssml", writer, "cellWatch");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
