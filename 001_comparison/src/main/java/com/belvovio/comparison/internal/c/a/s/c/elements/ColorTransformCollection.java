/*
 * Reads, holds and writes an ordered run of color transforms, each stored as a NamedObject that
 * pairs the child element name with its parsed element, plus an optional val attribute held as an
 * index into TransformValueNames. The name table ties three switches together: the parsing
 * handler, writeElement and addTransform each map a name to the same index and use the same
 * element class for that index. Because of this, writing can cast each stored value back to the
 * type it was created with. Repeated children are all kept in input order, and addTransform
 * appends new entries at the end.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Keeps the color transformations in the order they were read.
 * <p>
 * It has the following child elements:
 * alpha, alphaMod, alphaOff, blue, blueMod, blueOff, comp, gamma, gray, green, greenMod,
 * greenOff, hue, hueMod, hueOff, inv, invGamma, lum, lumMod, lumOff, red, redMod, redOff, sat,
 * satMod, satOff, shade, tint
 * 
 */
public class ColorTransformCollection extends OdfElementBase
{

    /**
     * Index from TransformValueNames.indexOfName. 0 is the default and means no val attribute is
     * written.
     */
    private int val;
    /**
     * Holds transforms in insertion order. The list is created in resetDefaults and handed out as
     * the same reference by getTransforms, so entries added or removed there change what
     * writeElement emits.
     */
    private ItemList<NamedObject> transforms;
    /**
     * Index 0 is the only attribute name, and indices 1 to 28 are child element names. The case
     * numbers in all three switches rely on this exact order; for example "hueOff" is index 10 and
     * always pairs with MinuteValueElement. Inserting a name would shift every case after it.
     */
    private static final NameIndex transformNames = new NameIndex("val", "tint", "shade", "comp",
        "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff",
        "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff",
        "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");

    /**
     * This constructor will parsed internal part of element
     * 
     */
    public ColorTransformCollection(XmlReader reader)
    {
        // Must run before parseChildren, because it creates the transforms list that every child
        // case appends to. Without it, addItem would be called on a null list.
        resetDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue)
            {
                switch (transformNames.indexOf(attributeName))
                {
                    case 0:
                        // The attribute text is kept as its index in TransformValueNames and is
                        // turned back into text through nameOf when written.
                        val = TransformValueNames.indexOfName(attributeValue);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Each recognised child becomes a new entry appended to the list, so a name that
                // occurs twice, such as two lumMod children, yields two entries in document order.
                // An unrecognised name, or "val" at index 0, returns false and adds nothing.
                switch (transformNames.indexOf(reader.getLocalName()))
                {
                    // Most channel and alpha transforms use MathValue3. The exceptions are comp,
                    // inv and gray, which each use their own plain element class; hue and hueOff,
                    // which use MinuteValueElement; and gamma and invGamma, which use their own
                    // classes. The id string stored with each entry must equal the table entry,
                    // since writeElement looks the id up again to choose the cast.
                    case 1:
                        MathValue3 tint = new MathValue3(reader);
                        transforms.addItem(new NamedObject("tint", tint));
                        break;
                    case 2:
                        MathValue3 shade = new MathValue3(reader);
                        transforms.addItem(new NamedObject("shade", shade));
                        break;
                    case 3:
                        PlainElement8 complementary = new PlainElement8(reader);
                        transforms.addItem(new NamedObject("comp", complementary));
                        break;
                    case 4:
                        PlainElement4 inverse = new PlainElement4(reader);
                        transforms.addItem(new NamedObject("inv", inverse));
                        break;
                    case 5:
                        PlainElement gray = new PlainElement(reader);
                        transforms.addItem(new NamedObject("gray", gray));
                        break;
                    case 6:
                        MathValue3 alpha = new MathValue3(reader);
                        transforms.addItem(new NamedObject("alpha", alpha));
                        break;
                    case 7:
                        MathValue3 alphaOffset = new MathValue3(reader);
                        transforms.addItem(new NamedObject("alphaOff", alphaOffset));
                        break;
                    case 8:
                        MathValue3 alphaMod = new MathValue3(reader);
                        transforms.addItem(new NamedObject("alphaMod", alphaMod));
                        break;
                    case 9:
                        // hue and hueOff use MinuteValueElement, while hueMod at index 11 uses
                        // MathValue3, so the three hue entries are not interchangeable.
                        MinuteValueElement hue = new MinuteValueElement(reader);
                        transforms.addItem(new NamedObject("hue", hue));
                        break;
                    case 10:
                        MinuteValueElement hueOffset = new MinuteValueElement(reader);
                        transforms.addItem(new NamedObject("hueOff", hueOffset));
                        break;
                    case 11:
                        MathValue3 hueMod = new MathValue3(reader);
                        transforms.addItem(new NamedObject("hueMod", hueMod));
                        break;
                    case 12:
                        MathValue3 sat = new MathValue3(reader);
                        transforms.addItem(new NamedObject("sat", sat));
                        break;
                    case 13:
                        MathValue3 satOffset = new MathValue3(reader);
                        transforms.addItem(new NamedObject("satOff", satOffset));
                        break;
                    case 14:
                        MathValue3 satMod = new MathValue3(reader);
                        transforms.addItem(new NamedObject("satMod", satMod));
                        break;
                    case 15:
                        MathValue3 lum = new MathValue3(reader);
                        transforms.addItem(new NamedObject("lum", lum));
                        break;
                    case 16:
                        MathValue3 lumOffset = new MathValue3(reader);
                        transforms.addItem(new NamedObject("lumOff", lumOffset));
                        break;
                    case 17:
                        MathValue3 lumMod = new MathValue3(reader);
                        transforms.addItem(new NamedObject("lumMod", lumMod));
                        break;
                    case 18:
                        MathValue3 red = new MathValue3(reader);
                        transforms.addItem(new NamedObject("red", red));
                        break;
                    case 19:
                        MathValue3 redOffset = new MathValue3(reader);
                        transforms.addItem(new NamedObject("redOff", redOffset));
                        break;
                    case 20:
                        MathValue3 redMod = new MathValue3(reader);
                        transforms.addItem(new NamedObject("redMod", redMod));
                        break;
                    case 21:
                        MathValue3 green = new MathValue3(reader);
                        transforms.addItem(new NamedObject("green", green));
                        break;
                    case 22:
                        MathValue3 greenOffset = new MathValue3(reader);
                        transforms.addItem(new NamedObject("greenOff", greenOffset));
                        break;
                    case 23:
                        MathValue3 greenMod = new MathValue3(reader);
                        transforms.addItem(new NamedObject("greenMod", greenMod));
                        break;
                    case 24:
                        MathValue3 blue = new MathValue3(reader);
                        transforms.addItem(new NamedObject("blue", blue));
                        break;
                    case 25:
                        MathValue3 blueOffset = new MathValue3(reader);
                        transforms.addItem(new NamedObject("blueOff", blueOffset));
                        break;
                    case 26:
                        MathValue3 blueMod = new MathValue3(reader);
                        transforms.addItem(new NamedObject("blueMod", blueMod));
                        break;
                    case 27:
                        PlaceholderElement3 gamma = new PlaceholderElement3(reader);
                        transforms.addItem(new NamedObject("gamma", gamma));
                        break;
                    case 28:
                        EmptyElement10 invGamma = new EmptyElement10(reader);
                        transforms.addItem(new NamedObject("invGamma", invGamma));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorTransformCollection()
    {
        // Leaves val at 0 and the list empty; transforms are then added with addTransform.
        resetDefaults();
    }

    private void resetDefaults()
    {
        // Zero is the value writeElement treats as absent.
        this.val = 0;
        // Each instance gets its own empty list.
        this.transforms = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String outerPrefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(outerPrefix, localName, null);
        // Only a nonzero index is written, so setting val back to 0 removes the attribute from the
        // output.
        if (this.val != 0)
            writer.writeAttributeString("val", TransformValueNames.nameOf(this.val));
        // Entries are written in list order. For parsed input this is the order in which the
        // children were read, so the output keeps the source sequence of transforms.
        Iterator<NamedObject> trIter = this.transforms.getIterator();
        try
        {
            while (trIter.hasNext())
            {
                NamedObject tr = (NamedObject) trIter.next();
                // The id is looked up in the same table used when the entry was created, and the
                // cast in each case matches the class built for that index. An id outside 1 to 28,
                // for example one added through getTransforms with an unlisted name, matches no
                // case and is left out without an error.
                switch (transformNames.indexOf(tr.getId()))
                {
                    // Every case writes with the "a" prefix and uses the stored id as the local
                    // name, so the element name written equals the one that was read or passed to
                    // addTransform.
                    case 1:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 2:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 3:
                        ((PlainElement8) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 4:
                        ((PlainElement4) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 5:
                        ((PlainElement) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 6:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 7:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 8:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 9:
                        ((MinuteValueElement) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 10:
                        ((MinuteValueElement) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 11:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 12:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 13:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 14:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 15:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 16:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 17:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 18:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 19:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 20:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 21:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 22:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 23:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 24:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 25:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 26:
                        ((MathValue3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 27:
                        ((PlaceholderElement3) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                    case 28:
                        ((EmptyElement10) tr.getValue()).writeElement("a", writer, tr.getId());
                        break;
                }
            }
        }
        finally
        {
            // Runs even when a write throws, and releases the iterator if its type implements
            // Disposable. The end tag after this block is written only when the loop completes.
            if (TypeChecks.isInstance(trIter, Disposable.class))
                ((Disposable) trIter).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty element of the class tied to the given name, appends it at the end of the
     * list, and returns the entry so the caller can fill in its value. There is no duplicate
     * check: calling addTransform("tint") twice adds two tint entries. A name outside indices 1 to
     * 28, including "val", reaches the default branch and throws DuplicateElementException with
     * "Wrong element: " followed by the name.
     */
    public final NamedObject addTransform(String name)
    {
        NamedObject tr = null;
        switch (transformNames.indexOf(name))
        {
            case 1:
                tr = new NamedObject("tint", new MathValue3());
                break;
            case 2:
                tr = new NamedObject("shade", new MathValue3());
                break;
            case 3:
                tr = new NamedObject("comp", new PlainElement8());
                break;
            case 4:
                tr = new NamedObject("inv", new PlainElement4());
                break;
            case 5:
                tr = new NamedObject("gray", new PlainElement());
                break;
            case 6:
                tr = new NamedObject("alpha", new MathValue3());
                break;
            case 7:
                tr = new NamedObject("alphaOff", new MathValue3());
                break;
            case 8:
                tr = new NamedObject("alphaMod", new MathValue3());
                break;
            case 9:
                tr = new NamedObject("hue", new MinuteValueElement());
                break;
            case 10:
                tr = new NamedObject("hueOff", new MinuteValueElement());
                break;
            case 11:
                tr = new NamedObject("hueMod", new MathValue3());
                break;
            case 12:
                tr = new NamedObject("sat", new MathValue3());
                break;
            case 13:
                tr = new NamedObject("satOff", new MathValue3());
                break;
            case 14:
                tr = new NamedObject("satMod", new MathValue3());
                break;
            case 15:
                tr = new NamedObject("lum", new MathValue3());
                break;
            case 16:
                tr = new NamedObject("lumOff", new MathValue3());
                break;
            case 17:
                tr = new NamedObject("lumMod", new MathValue3());
                break;
            case 18:
                tr = new NamedObject("red", new MathValue3());
                break;
            case 19:
                tr = new NamedObject("redOff", new MathValue3());
                break;
            case 20:
                tr = new NamedObject("redMod", new MathValue3());
                break;
            case 21:
                tr = new NamedObject("green", new MathValue3());
                break;
            case 22:
                tr = new NamedObject("greenOff", new MathValue3());
                break;
            case 23:
                tr = new NamedObject("greenMod", new MathValue3());
                break;
            case 24:
                tr = new NamedObject("blue", new MathValue3());
                break;
            case 25:
                tr = new NamedObject("blueOff", new MathValue3());
                break;
            case 26:
                tr = new NamedObject("blueMod", new MathValue3());
                break;
            case 27:
                tr = new NamedObject("gamma", new PlaceholderElement3());
                break;
            case 28:
                tr = new NamedObject("invGamma", new EmptyElement10());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // Appending happens only after the switch succeeds, so a rejected name leaves the list
        // unchanged.
        transforms.addItem(tr);
        return tr;
    }

    public final int getVal()
    {
        return val;
    }

    /**
     * No range check is made. A nonzero value is passed to TransformValueNames.nameOf when the
     * element is written.
     */
    public final void setVal(int value)
    {
        val = value;
    }

    /**
     * Returns the field itself, so callers can reorder or remove transforms before writing.
     */
    public final ItemList<NamedObject> getTransforms()
    {
        return transforms;
    }
}
