/*
 * Holds an ordered list of ColorElement4 entries read from "custClr" children and writes them
 * back, under the "a" prefix, inside one enclosing element. The reading constructor creates the
 * list through initFields, then lets parseChildren pass each child to the handler, which appends
 * matches and declines anything else. writeElement opens the element with the caller's prefix and
 * name, writes each entry in insertion order and closes the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.vendor.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

public class CustomColors extends OdfElementBase
{
    private ItemList<ColorElement4> colors;
    private static final NameIndex childNames = new NameIndex("custClr");

    public CustomColors(XmlReader reader)
    {
        initFields();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Only "custClr" (index 0) is taken. Any other name returns false, so it counts as
                // unhandled.
                switch (childNames.parseSimple(reader.getLocalName()))
                {
                    case 0:
                        ColorElement4 color = new ColorElement4(reader);
                        colors.addItem(color);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CustomColors()
    {
        initFields();
    }

    private void initFields()
    {
        colors = new ItemList<ColorElement4>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // An empty list still produces the enclosing start and end tags.
        Iterator<ColorElement4> iterator = colors.createIterator();
        try
        {
            while (iterator.hasNext())
                iterator.next().writeElement("a", writer, "custClr");
        }
        finally
        {
            // Disposal runs in finally, so it happens even if writing an entry throws.
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.writeEndElement();
    }
}
