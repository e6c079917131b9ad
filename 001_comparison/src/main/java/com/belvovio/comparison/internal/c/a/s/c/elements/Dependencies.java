/*
 * Reads and writes an element whose only kept children are "dependency" entries, each parsed into
 * a TableId and stored in document order. The reader constructor builds the list from the
 * children, and writeElement emits the start tag, every stored entry and then the end tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.formats.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.formats.common.system.array.io.XmlReader;

import java.util.Iterator;

public class Dependencies extends OdfElementBase {
    private ItemList<TableId> dependencies;
    private static final NameIndex childNames = new NameIndex("dependency");

    public Dependencies(XmlReader reader) {
        // The list must exist before parseChildren runs, because the handler adds to it for each
        // matching child.
        this.resetDefaults();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader2) {
                // Only the local name "dependency" (index 0) is taken; any other child returns
                // false and is not stored.
                switch (Dependencies.childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        Dependencies.this.dependencies.addItem(new TableId(reader));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public Dependencies() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.dependencies = new ItemList<>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        Iterator iterator = this.dependencies.iterator();
        try {
            while (iterator.hasNext()) {
                TableId item = (TableId) iterator.next();
                item.writeElement("table", writer, "dependency");
            }
        } finally {
            // Runs even if writing an entry throws, so an iterator that is Disposable is released
            // either way.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
