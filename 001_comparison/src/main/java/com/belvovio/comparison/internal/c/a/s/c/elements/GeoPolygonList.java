/*
 * Collects geoPolygon child elements into an ordered list and writes them back inside the
 * requested element. The reader constructor appends one PcaPolygon per geoPolygon child in
 * document order. writeTo emits the entries in the same order with the "cx" prefix, and an empty
 * list produces an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.document.util.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Container for cx:geoPolygon elements.
 */
public class GeoPolygonList extends OdfElementBase
{

    /**
     * Created by both constructors, so it is never null when writeTo iterates it.
     */
    private ItemList<PcaPolygon> geoPolygons;

    private static final NameIndex ELEMENT_NAME = new NameIndex(
            "geoPolygon");

    private void initLists()
    {
        this.geoPolygons = new ItemList<PcaPolygon>();
    }

    public GeoPolygonList(final XmlReader reader)
    {
        initLists();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Only "geoPolygon" matches index 0; any other child returns false and is not
                // stored.
                switch (ELEMENT_NAME.indexOf(reader.getLocalName()))
                {
                    case 0:
                        PcaPolygon polygon;
                        polygon = new PcaPolygon(reader);
                        // Appends rather than replaces, so repeated polygons are all kept in
                        // order.
                        geoPolygons.addItem(polygon);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public GeoPolygonList()
    {
        initLists();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name)
    {
        // Passing null as the namespace writes the start tag without declaring one, so the prefix
        // must already be bound by an enclosing element.
        writer.writeStartElement(prefix, name, null);
        Iterator<PcaPolygon> enumerator__1 = this.geoPolygons.getEnumerator();
        try
        {
            while (enumerator__1.hasNext())
            {
                PcaPolygon next = enumerator__1.next();
                // Each polygon's element name and prefix are fixed here, independent of this
                // element's own name.
                next.writeTo("cx", writer, "geoPolygon");
            }
        }
        finally
        {
            // Disposal runs in finally so it also happens when a polygon write throws; iterators
            // that are not Disposable are left alone.
            if (TypeChecks.isInstance(enumerator__1, Disposable.class))
            {
                ((Disposable) enumerator__1).dispose();
            }
        }
        writer.writeEndElement();
    }

}
