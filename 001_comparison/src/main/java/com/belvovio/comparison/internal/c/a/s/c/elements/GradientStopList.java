/*
 * Keeps an ordered list of gradient stops. The reading constructor collects every "gs" child,
 * addGradientStop appends new empty stops, and writeElement writes each stop back as an "a:gs"
 * element between the start and end tags it was asked to write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class GradientStopList extends OdfElementBase
{

    private ItemList<GradientStop2> gradientStops;

    public GradientStopList(final XmlReader reader)
    {
        initGradientStops();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader elementReader)
            {
                // The index holds a single name, so only "gs" gives case 0. Any other child
                // returns false and is not stored.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        GradientStop2 gradientStop = new GradientStop2(reader);
                        gradientStops.addItem(gradientStop);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public GradientStopList()
    {
        initGradientStops();
    }

    private void initGradientStops()
    {
        gradientStops = new ItemList<GradientStop2>();
    }

    /**
     * @param prefix
     *            Namespace prefix
     * @param writer
     *            Odf file writer
     * @param localName
     *            Local XML element name
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Stops are written in list order. In the finally block the iterator is disposed when it
        // supports Disposable, even if a stop fails to write.
        Iterator<GradientStop2> enumerator = gradientStops.getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                GradientStop2 gradientStop = enumerator.next();
                gradientStop.writeElement("a", writer, "gs");
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final GradientStop2 addGradientStop()
    {
        // There is no limit or duplicate check. Each call appends one more stop and returns it so
        // the caller can set its values.
        GradientStop2 gradientStop = new GradientStop2();
        gradientStops.addItem(gradientStop);
        return gradientStop;
    }

    public final GradientStop2[] getGradientStops()
    {
        // Stops are returned as an array in the order they were added or read.
        return gradientStops.toArray(new GradientStop2[0]);
    }

    private static final NameIndex attributeNames = new NameIndex("gs");
}
