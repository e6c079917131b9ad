/*
 * Reads and writes one XML element made of a field index, a count, a selected flag and fifteen
 * other boolean flags, plus a list of "x" children and an optional "extLst" child. Both
 * constructors first run initDefaults, which sets the defaults and creates the items list that the
 * child handler appends to. Parsing goes through attributes first, then children, and both passes
 * use one shared name table. writeElement skips any attribute still at its default value, then
 * writes the items in list order, then extLst.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class PivotFieldElement extends OdfElementBase
{
    /**
     * Stored as an unsigned 32-bit value in a long; 4294967295 means not set.
     */
    private long field;

    private long count;

    /**
     * Defaults to true, unlike the other flags, so it is the only one written when false.
     */
    private boolean selected;

    private boolean byPosition;

    private boolean relative;

    private boolean defaultSubtotal;

    private boolean sumSubtotal;

    private boolean countASubtotal;

    private boolean avgSubtotal;

    private boolean maxSubtotal;

    private boolean minSubtotal;

    private boolean productSubtotal;

    private boolean countSubtotal;

    private boolean stdDevSubtotal;

    private boolean stdDevPSubtotal;

    private boolean varSubtotal;

    private boolean varPSubtotal;

    /**
     * Created in initDefaults and filled in document order by the "x" child handler.
     */
    private ItemList<SingleValue> items;

    /**
     * Stays null unless an "extLst" child appears; if several appear, the last one is kept.
     */
    private ExtensionList3 extLst;

    /**
     * One table serves both passes: indexes 0–16 are attribute names and 17–18 are child element
     * names. An attribute named "x" or "extLst" therefore falls to the default case of the
     * attribute switch and is not handled.
     */
    private static final NameIndex NAMES = new NameIndex(new String[] { "field", "count", "selected", "byPosition",
            "relative", "defaultSubtotal", "sumSubtotal", "countASubtotal", "avgSubtotal", "maxSubtotal",
            "minSubtotal", "productSubtotal", "countSubtotal", "stdDevSubtotal", "stdDevPSubtotal", "varSubtotal",
            "varPSubtotal", "x", "extLst" });

    public PivotFieldElement()
    {
        initDefaults();
    }

    public PivotFieldElement(final XmlReader reader)
    {
        // Must run before parseChildren, because case 17 adds to items and items is created here.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (NAMES.indexOf(name))
                {
                    case 0:
                        field = parseUnsignedLong(value);
                        return true;

                    case 1:
                        count = parseUnsignedLong(value);
                        return true;

                    case 2:
                        selected = NumberConverter.parseBoolean(value);
                        return true;

                    case 3:
                        byPosition = NumberConverter.parseBoolean(value);
                        return true;

                    case 4:
                        relative = NumberConverter.parseBoolean(value);
                        return true;

                    case 5:
                        defaultSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 6:
                        sumSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 7:
                        countASubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 8:
                        avgSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 9:
                        maxSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 10:
                        minSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 11:
                        productSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 12:
                        countSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 13:
                        stdDevSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 14:
                        stdDevPSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 15:
                        varSubtotal = NumberConverter.parseBoolean(value);
                        return true;

                    case 16:
                        varPSubtotal = NumberConverter.parseBoolean(value);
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
                // The name is read from the outer reader, and the SingleValue and ExtensionList3
                // constructors are given that same reader.
                String name = reader.getLocalName();
                switch (NAMES.indexOf(name))
                {
                    case 17:
                        SingleValue item = new SingleValue(reader);
                        // Each "x" child adds one entry, so three "x" elements give three items in
                        // the order they were read.
                        items.addItem(item);
                        break;
                    case 18:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        // Unknown child names are reported as not handled.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Defaults are chosen so that a fresh instance writes no attributes: field and count hold the
     * sentinel, selected is true and every other flag is false.
     */
    private void initDefaults()
    {
        // 4294967295L marks an unset field or count.
        field = 4294967295L;
        count = 4294967295L;
        selected = true;
        byPosition = false;
        relative = false;
        defaultSubtotal = false;
        sumSubtotal = false;
        countASubtotal = false;
        avgSubtotal = false;
        maxSubtotal = false;
        minSubtotal = false;
        productSubtotal = false;
        countSubtotal = false;
        stdDevSubtotal = false;
        stdDevPSubtotal = false;
        varSubtotal = false;
        varPSubtotal = false;
        items = new ItemList<SingleValue>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elName)
    {
        xmlWriter.writeStartElement( prefix, elName, null);
        // Only the low 32 bits are compared with the sentinel. field = 3 writes "3"; field =
        // 4294967295 is omitted, and so is any value whose low 32 bits are all ones.
        if ((field & 4294967295L) != 4294967295L)
            xmlWriter.writeAttribute("field", NumberConverter.formatUInt(field));
        if ((count & 4294967295L) != 4294967295L)
            xmlWriter.writeAttribute("count", NumberConverter.formatUInt(count));
        // This branch runs only when selected is false, so it always writes "0".
        if (!selected)
            xmlWriter.writeAttribute("selected", selected ? "1" : "0");
        // Each flag below is written only when true, so its ternary always yields "1".
        if (byPosition)
            xmlWriter.writeAttribute("byPosition", byPosition ? "1" : "0");
        if (relative)
            xmlWriter.writeAttribute("relative", relative ? "1" : "0");
        if (defaultSubtotal)
            xmlWriter.writeAttribute("defaultSubtotal", defaultSubtotal ? "1" : "0");
        if (sumSubtotal)
            xmlWriter.writeAttribute("sumSubtotal", sumSubtotal ? "1" : "0");
        if (countASubtotal)
            xmlWriter.writeAttribute("countASubtotal", countASubtotal ? "1" : "0");
        if (avgSubtotal)
            xmlWriter.writeAttribute("avgSubtotal", avgSubtotal ? "1" : "0");
        if (maxSubtotal)
            xmlWriter.writeAttribute("maxSubtotal", maxSubtotal ? "1" : "0");
        if (minSubtotal)
            xmlWriter.writeAttribute("minSubtotal", minSubtotal ? "1" : "0");
        if (productSubtotal)
            xmlWriter.writeAttribute("productSubtotal", productSubtotal ? "1" : "0");
        if (countSubtotal)
            xmlWriter.writeAttribute("countSubtotal", countSubtotal ? "1" : "0");
        if (stdDevSubtotal)
            xmlWriter.writeAttribute("stdDevSubtotal", stdDevSubtotal ? "1" : "0");
        if (stdDevPSubtotal)
            xmlWriter.writeAttribute("stdDevPSubtotal", stdDevPSubtotal ? "1" : "0");
        if (varSubtotal)
            xmlWriter.writeAttribute("varSubtotal", varSubtotal ? "1" : "0");
        if (varPSubtotal)
            xmlWriter.writeAttribute("varPSubtotal", varPSubtotal ? "1" : "0");
        // The items are written in list order, each as an "x" element with the fixed "ssml"
        // prefix, whatever prefix this element itself was given.
        Iterator iterator = items.createIterator();
        try
        {
            while (iterator.hasNext())
            {
                ((SingleValue) iterator.next()).writeElement("ssml", xmlWriter, "x");
            }
        }
        finally
        {
            // The finally block disposes the iterator when it supports Disposable, even if writing
            // an item throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // extLst is written last and only when it was parsed or set, also with the "ssml" prefix.
        if (extLst != null)
            extLst.writeElement("ssml", xmlWriter, "extLst");
        xmlWriter.writeEndElement();
    }
}
