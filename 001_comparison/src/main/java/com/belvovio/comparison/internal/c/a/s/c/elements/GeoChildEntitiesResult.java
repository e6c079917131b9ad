/*
 * Reads and writes an element whose only recognised children are geoChildEntitiesQueryResult
 * elements, each parsed into a GeoChildEntities and kept in list order. The reading constructor
 * creates the list and then appends one entry per matching child. writeElement writes every entry
 * back under the "cx" prefix with the fixed child name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/// <summary>
/// Holds a list of &lt;geoChildEntitiesQueryResult&gt; child elements.
/// </summary>
public class GeoChildEntitiesResult extends OdfElementBase {
    // members 
    private static final NameIndex childNames;
    /**
     * One entry per matching child, in the order read; starts empty and is never null after
     * construction.
     */
    private ItemList<GeoChildEntities> children;

    // constructors 
    /**
     * Creates object from XML node.
     * @param reader XML reader.
     */
    public GeoChildEntitiesResult(XmlReader reader) {
        // Must run before parseChildren, because the handler appends to this list.
        initChildren();
        parseChildren(reader,
                new ElementHandler() {
                    @Override
                    public boolean handleElement(XmlReader current) {
                        // Only index 0 is handled, so any other local name returns false and is
                        // not stored.
                        switch (GeoChildEntitiesResult.childNames.indexOf(reader.getLocalName())) {
                            case 0:
                            {
                                GeoChildEntities rp = new GeoChildEntities(reader);
                                children.addItem(rp);
                                return true;
                            }

                            default:
                                return false;
                        }
                    }
                });
    }

    /**
     * Creates an empty object.
     */
    public GeoChildEntitiesResult() {
        initChildren();
    }

    // private initialization 
    private void initChildren() {
        children = new ItemList<GeoChildEntities>();
    }

    /**
     * Writes object into XML stream.
     * @param ns0 The namespace prefix.
     * @param writer XML writer.
     * @param root The root element name.
     */
    @Override
    public void writeElement(String ns0, XmlWriter writer, String root) {
        writer.writeStartElement(ns0, root, null);
        Iterator iterator = children.iterator();
        try {
            // Each entry is written with the "cx" prefix and the name
            // "geoChildEntitiesQueryResult", not with ns0.
            while (iterator.hasNext()) {
                ((GeoChildEntities) iterator.next()).writeElement("cx", writer, "geoChildEntitiesQueryResult");
            }
        } finally {
            // Runs even if a child's writeElement throws, disposing the iterator when it
            // implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Closes this element after all entries, so an empty list gives a start and end tag with
        // no children.
        writer.writeEndElement();
    }

    static {
        childNames = new NameIndex("geoChildEntitiesQueryResult");
    }
}
