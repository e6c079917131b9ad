/*
 * Holds an ordered list of point elements and writes exactly two of them. The reading constructor
 * adds one PointElement per pt child in document order, while the default constructor seeds two
 * empty points. writeElement and both getters index positions 0 and 1, so the list must hold at
 * least two entries.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.lib.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlReader;

public class DataPointList extends OdfElementBase
{
    // Fields
    private ItemList<PointElement> points;

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("pt");

    // Constructors
    public DataPointList(final XmlReader reader)
    {
        initDefaults();
        parseChildren(
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(XmlReader current)
                {
                    // Only pt children are kept, each becoming a new PointElement appended in
                    // document order; any other child makes the handler return false.
                    switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            PointElement point =
                                new PointElement(reader);
                            points.addItem(point);
                            return true;
                        default:
                            return false;
                    }
                }
            });
    }

    public DataPointList()
    {
        initDefaults();
        // Two points are added because writeElement and the getters read positions 0 and 1
        // directly.
        points.addItem(new PointElement());
        points.addItem(new PointElement());
    }

    private void initDefaults()
    {
        this.points = new ItemList<PointElement>();
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        // Points beyond the second stay in the list but are never written.
        getFirstPoint().writeElement("a", writer, "pt");
        getSecondPoint().writeElement("a", writer, "pt");
        writer.endElement();
    }

    // Properties
    public final PointElement getFirstPoint()
    {
        return this.points.get_Item(0);
    }

    public final PointElement getSecondPoint()
    {
        return this.points.get_Item(1);
    }
}
