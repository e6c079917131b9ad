/*
 * Collects the "geoHierarchyEntity" children of an element as EntityRefWriter objects and writes
 * them back, under the "cx" prefix, inside one enclosing element. The reading constructor sets up
 * the list in initFields before parseChildren runs, so the handler can append each match. Any
 * other child name is declined. writeElement writes the entries in the order they were read and
 * disposes the iterator in a finally block when it is Disposable.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.vendor.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

public class GeoHierarchyEntities extends OdfElementBase
{
    private ItemList<EntityRefWriter> entities;
    private static final NameIndex childNames = new NameIndex("geoHierarchyEntity");

    public GeoHierarchyEntities(XmlReader reader)
    {
        initFields();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Only index 0, "geoHierarchyEntity", is accepted. Returning false leaves the
                // child unhandled by this class.
                switch (childNames.parseSimple(reader.getLocalName()))
                {
                    case 0:
                        EntityRefWriter entityRefWriter = new EntityRefWriter(reader);
                        entities.addItem(entityRefWriter);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public GeoHierarchyEntities()
    {
        initFields();
    }

    private void initFields()
    {
        entities = new ItemList<EntityRefWriter>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // An empty list still yields a start tag and an end tag with nothing between them.
        Iterator<EntityRefWriter> iterator = entities.createIterator();
        try
        {
            while (iterator.hasNext())
                iterator.next().writeElement("cx", writer, "geoHierarchyEntity");
        }
        finally
        {
            // Runs even when a child write throws, so a Disposable iterator is always released.
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.writeEndElement();
    }
}
