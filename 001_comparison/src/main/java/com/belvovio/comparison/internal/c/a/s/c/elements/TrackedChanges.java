/*
 * Reads and writes a container of tracked table changes: one boolean attribute and an ordered list
 * of four kinds of change elements. Both constructors run initDefaults so the list exists before
 * parsing adds to it. ELEMENT_NAMES mixes two kinds of name. Index 0 is the attribute name matched
 * in parseAttributes, and indices 1 to 4 are child local names matched in parseChildren and again
 * when writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

import java.util.Iterator;

public class TrackedChanges extends OdfElementBase {
    /**
     * Defaults to false, and only a true value reaches the output.
     */
    private boolean trackChanges;
    private ItemList<NamedObject> changes;
    private static final NameIndex ELEMENT_NAMES = new NameIndex("table:track-changes", "cell-content-change", "insertion", "deletion", "movement");

    public TrackedChanges(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String text) {
                // Only index 0 has a case here, so a child name given as an attribute name falls
                // to default and returns false.
                switch (TrackedChanges.ELEMENT_NAMES.indexOf(name)) {
                    case 0:
                        TrackedChanges.this.trackChanges = ValueConverter.parseBoolean(text);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader source) {
                // Index 0 has no case, so only the four change kinds are accepted and each is
                // appended in document order. Any other child returns false to parseChildren.
                switch (TrackedChanges.ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        TableRevision tableRevision = new TableRevision(reader);
                        TrackedChanges.this.changes.addItem(new NamedObject("cell-content-change", tableRevision));
                        return true;
                    case 2:
                        TrackedTableChange trackedTableChange = new TrackedTableChange(reader);
                        TrackedChanges.this.changes.addItem(new NamedObject("insertion", trackedTableChange));
                        return true;
                    case 3:
                        TrackedTableChangeElement trackedTableChangeElement = new TrackedTableChangeElement(reader);
                        TrackedChanges.this.changes.addItem(new NamedObject("deletion", trackedTableChangeElement));
                        return true;
                    case 4:
                        TableChangeElement tableChangeElement = new TableChangeElement(reader);
                        TrackedChanges.this.changes.addItem(new NamedObject("movement", tableChangeElement));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TrackedChanges() {
        initDefaults();
    }

    private void initDefaults() {
        trackChanges = false;
        changes = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // When the flag is false the attribute is left out, so a parsed false and a missing
        // attribute produce the same output.
        if (trackChanges) {
            writer.writeAttributeString("table:track-changes", trackChanges ? "true" : "false");
        }

        // Changes are written in list order with the "table" prefix under their stored id. The
        // iterator is disposed in the finally block when it is Disposable.
        Iterator iterator = changes.createIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // Id index 0, or an id not in the table, matches no case and is not written.
                switch (ELEMENT_NAMES.indexOf(item.getId())) {
                    case 1:
                        ((TableRevision) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    case 2:
                        ((TrackedTableChange) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    case 3:
                        ((TrackedTableChangeElement) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    case 4:
                        ((TableChangeElement) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

}
