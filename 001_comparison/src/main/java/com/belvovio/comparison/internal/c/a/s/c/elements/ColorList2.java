/*
 * Reads a sequence of child color elements into one list, choosing a parser class from each
 * child's local name, and writes them back inside a single element. Each stored NamedObject
 * carries the element name as its id. writeElement uses that id both to pick the cast and as the
 * local name to write under, so the read switch and the write switch must map the same names to
 * the same classes. Children with other names are not stored.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/*
List of color elements, each kept together with its element name.
*/
public class ColorList2 extends OdfElementBase
{
    public ColorList2(XmlReader reader)
    {
        // The list is created before parsing so that the handler can add to it; the other
        // constructor creates it too, so colors is never null.
        initColors();
        parseChildren(reader, new ChildHandler()
        {
            @Override
            public boolean handleChild(XmlReader elementReader)
            {
                // The case number is the local name's position in COLOR_NAMES; for example,
                // "hslClr" gives 2 and is built as a ColorTransforms3.
                switch (COLOR_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        RgbColorModel color = new RgbColorModel(reader);
                        // The id stored here is the same string as COLOR_NAMES entry 0, which
                        // writeElement looks up later to recover the concrete type.
                        colors.addItem(new NamedObject("scrgbClr", color));
                        break;
                    }
                    case 1:
                    {
                        ColorTransforms4 color = new ColorTransforms4(reader);
                        colors.addItem(new NamedObject("srgbClr", color));
                        break;
                    }
                    case 2:
                    {
                        ColorTransforms3 color = new ColorTransforms3(reader);
                        colors.addItem(new NamedObject("hslClr", color));
                        break;
                    }
                    case 3:
                    {
                        ColorValue2 color = new ColorValue2(reader);
                        colors.addItem(new NamedObject("sysClr", color));
                        break;
                    }
                    case 4:
                    {
                        ColorElement color = new ColorElement(reader);
                        colors.addItem(new NamedObject("schemeClr", color));
                        break;
                    }
                    case 5:
                    {
                        ColorTransformCollection color = new ColorTransformCollection(reader);
                        colors.addItem(new NamedObject("prstClr", color));
                        break;
                    }
                    default:
                        // An unrecognised child name returns false and adds nothing to the list.
                        return false;
                }
                return true;
            }
        });
    }

    public ColorList2()
    {
        initColors();
    }

    private void initColors()
    {
        colors = new ItemList<>();
    }

    private ItemList<NamedObject> colors;

    /**
     * Shared by reading and writing: the position of each name here is the case number in both
     * switches, so reordering the entries changes both mappings at once.
     */
    private static final NameIndex COLOR_NAMES = new NameIndex("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        Iterator iterator = colors.itemIterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject color = (NamedObject) iterator.next();
                // Dispatching on the stored id restores the concrete type for the cast; an id that
                // matches no entry reaches no case, and that item is not written.
                switch (COLOR_NAMES.indexOf(color.getId()))
                {
                    // Every case writes with the fixed prefix "a" and the stored id as the local
                    // name, so a scrgbClr item is written as an a-prefixed scrgbClr element.
                    case 0:
                        ((RgbColorModel)color.getValue()).writeElement("a", writer, color.getId());
                        break;
                    case 1:
                        ((ColorTransforms4)color.getValue()).writeElement("a", writer, color.getId());
                        break;
                    case 2:
                        ((ColorTransforms3)color.getValue()).writeElement("a", writer, color.getId());
                        break;
                    case 3:
                        ((ColorValue2)color.getValue()).writeElement("a", writer, color.getId());
                        break;
                    case 4:
                        ((ColorElement)color.getValue()).writeElement("a", writer, color.getId());
                        break;
                    case 5:
                        ((ColorTransformCollection)color.getValue()).writeElement("a", writer, color.getId());
                        break;
                }
            }
        }
        finally
        {
            // release the iterator when it holds resources
            if (TypeChecks.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // This runs after the finally block, so the end element follows all written items even
        // though the iterator has already been released.
        writer.writeEndElement();
    }
}
