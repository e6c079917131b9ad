package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.core.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.core.formats.runtime.system.xml.XmlReader;

import java.util.Iterator;

/**
 * Container of "track" child elements.
 */
public class TrackChangesElement extends OdfElementBase {

    private ItemList<OleObject> changes;

    /**
     * Loads instance from given reader.
     */
    public TrackChangesElement(final XmlReader reader) {
        /*	Default values	*/
        initDefaults();
        // Every "track" child becomes an OleObject, in input order; other children are reported as
        // not handled.
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (NAMES.indexOf(reader.getLocalName())) {

                    case 0:
                    	OleObject change = new OleObject(reader);

                        changes.addItem(change);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes new instance
     */
    public TrackChangesElement() {
        initDefaults();
    }

    /**
     * Initializes default values
     */
    private void initDefaults() {
        changes = new ItemList<OleObject>();
    }

    /**
     * Writes element to given writer.
     *
     * @param writer    Writer
     * @param namespace Namespace
     * @param leadTag   Tag to use
     */
    @Override
    public void writeTo(final String namespace, final XmlWriter writer,
                        final String leadTag) {
        writer.writeStartElement(namespace, leadTag, null);
        Iterator iterator = changes.getIterator();
        try {
            // Each change is written with prefix "p173" and tag "track", whatever it was read
            // from.
            while (iterator.hasNext()) {
                ((OleObject) iterator.next()).writeTo("p173", writer, "track");
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends change to list of changes elements
     */
    public final void addChange(OleObject change) {
        // Appended changes are written after those read from the input.
        changes.addItem(change);
    }

    /**
     * Gets copy array of changes elements
     */
    public final OleObject[] getChanges() {
        // The array lists the changes in list order.
        return changes.toArray(new OleObject[0]);
    }

    /**
     * Names of attributes and child elements
     */
    private static final NameIndex NAMES = new NameIndex("track");
}
