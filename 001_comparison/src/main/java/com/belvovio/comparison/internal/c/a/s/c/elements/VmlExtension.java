/*
 * Represents an element with an optional v:ext attribute, stored as an integer index from
 * ViewModeMapping, and a list of ShapeConnection children read from "rel" elements. Attributes and
 * children are looked up in one attrTags table, with 0 for the attribute and 1 for the child.
 * writeElement writes v:ext only when the index is non-zero, then every relation with the "o"
 * prefix in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class VmlExtension extends OdfElementBase {
    public VmlExtension(final XmlReader reader) {
        initialize();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attrTags.indexOf(name)) {
                    case 0: {                 // "v:ext"
                        // The name is turned into its ViewModeMapping index at read time.
                        // writeElement turns it back into a name with nameOf.
                        extValue = ViewModeMapping.indexOfName(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Only index 1 counts as a child here. A child named "v:ext" would not match and
                // is left unhandled.
                switch (VmlExtension.attrTags.indexOf(reader.getLocalName())) {
                    case 1: {                 // "rel"
                        ShapeConnection item = new ShapeConnection(reader);
                        relations.addItem(item);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public VmlExtension() {
        initialize();
    }

    private void initialize() {
        // 0 means no v:ext attribute, and writeElement leaves it out. setExtValue(0) therefore
        // also drops it on output.
        extValue = 0;
        relations = new ItemList<ShapeConnection>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String id) {
        writer.writeStartElement(prefix, id, null);
        if (extValue != 0)
            writer.writeAttribute("v:ext", ViewModeMapping.nameOf(extValue));
        Iterator iterator = relations.getIterator();
        try {
            while (iterator.hasNext()) {
                ((ShapeConnection) iterator.next()).writeElement("o", writer, "rel");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends a new empty relation to the end of the list, which is also its write position.
     */
    public final ShapeConnection addRelation() {
        ShapeConnection item = new ShapeConnection();
        relations.addItem(item);
        return item;
    }

    public final void setExtValue(final int value) {
        extValue = value;
    }

    public final ShapeConnection[] getRelations() {
        return relations.toArray(new ShapeConnection[0]);
    }

    private int extValue;
    private ItemList<ShapeConnection> relations;
    private static final NameIndex attrTags = new NameIndex(
        "v:ext",
        "rel"
    );
}
