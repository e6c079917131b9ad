/*
 * Reads and writes a chart-style colour element: the method and id attributes, an ordered mix of
 * colour children, variation children and an optional extension list. The reader constructor fills
 * fields through two anonymous handlers, and writeTo walks the same fields back out. Both
 * directions use one NameIndex, so its entry order fixes the case numbers in both places. Colours
 * are kept with their tag name, which lets writeTo pick the right cast and writer for each one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ColorStyle extends OdfElementBase
{
    /**
     * Integer code produced by FlowDirection.parseFlowDirection; it is always written back as the
     * meth attribute.
     */
    private int method;
    /**
     * 4294967295 marks an id that was never set; writeTo skips the attribute in that case.
     */
    private long id;
    /**
     * Each entry pairs a colour tag name with its parsed object, so different colour kinds keep
     * their relative order in one list.
     */
    private ItemList<NamedObject> colors;
    private ItemList<ColorTransforms> variations;
    private ExtensionList4 extList;

    /**
     * Indices 0–1 are attributes, 2–7 are colour child tags, 8 is variation and 9 is extLst; every
     * switch below relies on this order.
     */
    private static final NameIndex colorAttributes = new NameIndex("meth", "id", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "variation", "extLst");

    public ColorStyle(XmlReader reader)
    {
        // Runs first because the child handler adds to the lists that initDefaults creates.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (colorAttributes.indexOf(name))
                {
                    case 0:
                        method = FlowDirection.parseFlowDirection(value);
                        return true;
                    case 1:
                        id = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Dispatches on the current element's local name. Tags the index does not know
                // fall to default and are reported back as unhandled.
                switch (colorAttributes.indexOf(reader.getLocalName()))
                {
                    case 2:
                    {
                        RgbColorModel value = new RgbColorModel(reader);
                        colors.addItem(new NamedObject("scrgbClr", value));
                        break;
                    }
                    case 3:
                    {
                        ColorTransforms4 value = new ColorTransforms4(reader);
                        colors.addItem(new NamedObject("srgbClr", value));
                        break;
                    }
                    case 4:
                    {
                        ColorTransforms3 value = new ColorTransforms3(reader);
                        colors.addItem(new NamedObject("hslClr", value));
                        break;
                    }
                    case 5:
                    {
                        ColorValue2 value = new ColorValue2(reader);
                        colors.addItem(new NamedObject("sysClr", value));
                        break;
                    }
                    case 6:
                    {
                        ColorElement value = new ColorElement(reader);
                        colors.addItem(new NamedObject("schemeClr", value));
                        break;
                    }
                    case 7:
                    {
                        ColorTransformCollection value = new ColorTransformCollection(reader);
                        colors.addItem(new NamedObject("prstClr", value));
                        break;
                    }
                    case 8:
                    {
                        ColorTransforms value = new ColorTransforms(reader);
                        variations.addItem(value);
                        break;
                    }
                    case 9:
                    {
                        // A second extLst replaces the first, so only the last one is kept.
                        extList = new ExtensionList4(reader);
                        break;
                    }
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Builds an empty style with the defaults, ready to be filled through its getters and lists.
     */
    public ColorStyle()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        method = 0;
        id = 4294967295L;
        colors = new ItemList<NamedObject>();
        variations = new ItemList<ColorTransforms>();
    }

    @Override
    public void writeTo(String tagPrefix, XmlWriter writer, String tagName)
    {
        // The tagPrefix argument is not used; the element is always written with the cs prefix in
        // the chart-style namespace.
        writer.writeStartElement("cs", tagName, "http://schemas.microsoft.com/office/drawing/2012/chartStyle");

        // Declares the a prefix only when the writer has no binding for it yet, so the a-prefixed
        // colour children resolve without a duplicate declaration.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
        {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        writer.writeAttribute("meth", FlowDirection.formatFlowDirection(method));
        // The mask keeps the test to 32 bits. With the default 4294967295 the id is omitted; with
        // id 7 it is written as "7".
        if ((id & 0xFFFFFFFFL) != 4294967295L) writer.writeAttribute("id", ValueConverter.formatLong(id));

        Iterator iterator = colors.getItemIterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject color = (NamedObject) iterator.next();
                // The stored tag name selects the cast, which must match the type the constructor
                // stored for that name. A name outside indices 2–7 falls through and writes
                // nothing.
                switch (colorAttributes.indexOf(color.getId()))
                {
                    case 2:
                        ((RgbColorModel) color.getValue()).writeTo("a", writer, color.getId());
                        break;
                    case 3:
                        ((ColorTransforms4) color.getValue()).writeTo("a", writer, color.getId());
                        break;
                    case 4:
                        ((ColorTransforms3) color.getValue()).writeTo("a", writer, color.getId());
                        break;
                    case 5:
                        ((ColorValue2) color.getValue()).writeTo("a", writer, color.getId());
                        break;
                    // ColorElement writes itself through writeXml rather than writeTo.
                    case 6:
                        ((ColorElement) color.getValue()).writeXml("a", writer, color.getId());
                        break;
                    case 7:
                        ((ColorTransformCollection) color.getValue()).writeTo("a", writer, color.getId());
                        break;
                }
            }
        }
        finally
        {
            // The finally block disposes a Disposable iterator even when writing a colour throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Variations are written after all colours, under the cs prefix.
        Iterator variationIterator = variations.getItemIterator();
        try
        {
            while (variationIterator.hasNext()) ((ColorTransforms) variationIterator.next()).writeXml("cs", writer, "variation");
        }
        finally
        {
            if (TypeChecks.isInstanceOf(variationIterator, Disposable.class))
            {
                ((Disposable) variationIterator).dispose();
            }
        }

        // The extension list is written last and only when one was read or set.
        if (extList != null) extList.writeElement("cs", writer, "extLst");

        writer.writeEndElement();
    }

    public final int getMethod()
    {
        return method;
    }

    public final ItemList<NamedObject> getColors()
    {
        return colors;
    }

    /**
     * Returns the variations as an array, in the order the list's toArray gives them.
     */
    public final ColorTransforms[] getVariations()
    {
        return variations.toArray(new ColorTransforms[0]);
    }
}
