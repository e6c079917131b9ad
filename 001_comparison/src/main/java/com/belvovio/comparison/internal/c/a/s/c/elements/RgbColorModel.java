/*
 * Models an RGB colour element as three float components plus an ordered list of colour
 * transformations, each held as a NamedObject pairing an element name with the element object that
 * carries its data. The parsing constructor reads the r, g and b attributes into the components
 * and turns each recognised child element into such a pair. createModifier builds the same pairs
 * for callers that assemble a colour for writing. writeElement emits the components as attributes
 * and then each transformation in list order. The single name table modifierNames drives all four
 * dispatches: its indices 0 to 2 are the component attributes and 3 to 30 the child elements.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.io.Convert;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.io.XmlReader;

import java.util.Iterator;

/**
 * Represents an RGB colour element together with its colour transformations.
 */
public class RgbColorModel extends OdfElementBase
{
    /**
     * Components are kept in the scale of the percentage form, so "50%" and "50000" both load as
     * 50.0; NaN means the attribute was never read or set.
     */
    private float red;
    private float green;
    private float blue;
    /**
     * Transformations stay in the order they were parsed or created, and writeElement writes them
     * back in that order; the value type of each entry is fixed by its name.
     */
    private ItemList<NamedObject> modifiers;
    
    /**
     * The position of each name is what every switch in this class branches on, so inserting or
     * reordering an entry shifts every case number that follows it in the parser, writer and
     * createModifier at once.
     */
    private static final NameIndex modifierNames = new NameIndex
    (
        "r",
        "g",
        "b",
        "tint",
        "shade",
        "comp",
        "inv",
        "gray",
        "alpha",
        "alphaOff",
        "alphaMod",
        "hue",
        "hueOff",
        "hueMod",
        "sat",
        "satOff",
        "satMod",
        "lum",
        "lumOff",
        "lumMod",
        "red",
        "redOff",
        "redMod",
        "green",
        "greenOff",
        "greenMod",
        "blue",
        "blueOff",
        "blueMod",
        "gamma",
        "invGamma"
    );
    
    /**
     * The constructor used to create an instance for writing.
     */
    public RgbColorModel()
    {
        // Sets the components to NaN and creates an empty transformation list, so a new instance
        // writes no children until createModifier is called.
        initFields();
    }
    
    /**
     * The constructor used to parse XML into a new instance.
     */
    public RgbColorModel(final XmlReader reader)
    {
        // Must run before parsing: the child handler adds to modifiers, which would still be null
        // otherwise, and running it afterwards would reset the parsed components back to NaN.
        initFields();
        
        parseAttributes
        (
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(final String name, final String value)
                {
                    // Values ending in '%' are percentages, others are given in thousandths.
                    switch (modifierNames.indexOf(name))
                    {
                        // A value ending in '%' loses its last character and is parsed as a
                        // double, so "50%" gives 50.0; any other value is parsed as an integer and
                        // divided by 1000 as a float, so "50000" gives 50.0 and "12345" gives
                        // 12.345.
                        case 0:
                            red = value.charAt(value.length() - 1) == '%' ?
                                (float)Convert.toDouble(StringUtil.substring(value, 0, value.length() - 1)) : (float)Convert.toInt32(value) / 1000;
                            return true;
                        case 1:
                            green = value.charAt(value.length() - 1) == '%' ?
                                (float)Convert.toDouble(StringUtil.substring(value, 0, value.length() - 1)) : (float)Convert.toInt32(value) / 1000;
                            return true;
                        case 2:
                            blue = value.charAt(value.length() - 1) == '%' ?
                                (float)Convert.toDouble(StringUtil.substring(value, 0, value.length() - 1)) : (float)Convert.toInt32(value) / 1000;
                            return true;
                        // Names from index 3 onward are child elements, not attributes, so here
                        // they are reported as unhandled just like unknown attributes.
                        default:
                            return false;
                    }
                }
            }
        );
        
        parseChildren
        (
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(final XmlReader child)
                {
                    // Only indices 3 to 30 are accepted as children; a child named r, g or b falls
                    // to the default branch and is reported as unhandled, because those names are
                    // attributes.
                    switch (modifierNames.indexOf(reader.getLocalName()))
                    {
                        // Each branch parses the child into the element type tied to its name and
                        // stores it under that same name, which is the pairing writeElement later
                        // relies on when it casts the value back.
                        case 3:
                            MathValue3 tint = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("tint", tint));
                            break;
                        case 4:
                            MathValue3 shade = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("shade", shade));
                            break;
                        case 5:
                            PlainElement8 comp = new PlainElement8(reader);
                            modifiers.addItem(new NamedObject("comp", comp));
                            break;
                        case 6:
                            PlainElement4 inv = new PlainElement4(reader);
                            modifiers.addItem(new NamedObject("inv", inv));
                            break;
                        case 7:
                            PlainElement gray = new PlainElement(reader);
                            modifiers.addItem(new NamedObject("gray", gray));
                            break;
                        case 8:
                            MathValue3 alpha = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("alpha", alpha));
                            break;
                        case 9:
                            MathValue3 alphaOff = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("alphaOff", alphaOff));
                            break;
                        case 10:
                            MathValue3 alphaMod = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("alphaMod", alphaMod));
                            break;
                        case 11:
                            MinuteValueElement hue = new MinuteValueElement(reader);
                            modifiers.addItem(new NamedObject("hue", hue));
                            break;
                        case 12:
                            MinuteValueElement hueOff = new MinuteValueElement(reader);
                            modifiers.addItem(new NamedObject("hueOff", hueOff));
                            break;
                        case 13:
                            MathValue3 hueMod = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("hueMod", hueMod));
                            break;
                        case 14:
                            MathValue3 sat = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("sat", sat));
                            break;
                        case 15:
                            MathValue3 satOff = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("satOff", satOff));
                            break;
                        case 16:
                            MathValue3 satMod = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("satMod", satMod));
                            break;
                        case 17:
                            MathValue3 lum = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("lum", lum));
                            break;
                        case 18:
                            MathValue3 lumOff = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("lumOff", lumOff));
                            break;
                        case 19:
                            MathValue3 lumMod = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("lumMod", lumMod));
                            break;
                        case 20:
                            // This local red, like green and blue further down, shadows the
                            // component field of the same name, so the red transformation is
                            // stored in the list and the red attribute value is left untouched.
                            MathValue3 red = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("red", red));
                            break;
                        case 21:
                            MathValue3 redOff = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("redOff", redOff));
                            break;
                        case 22:
                            MathValue3 redMod = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("redMod", redMod));
                            break;
                        case 23:
                            MathValue3 green = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("green", green));
                            break;
                        case 24:
                            MathValue3 greenOff = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("greenOff", greenOff));
                            break;
                        case 25:
                            MathValue3 greenMod = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("greenMod", greenMod));
                            break;
                        case 26:
                            MathValue3 blue = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("blue", blue));
                            break;
                        case 27:
                            MathValue3 blueOff = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("blueOff", blueOff));
                            break;
                        case 28:
                            MathValue3 blueMod = new MathValue3(reader);
                            modifiers.addItem(new NamedObject("blueMod", blueMod));
                            break;
                        case 29:
                            // gamma and invGamma are the only transformations that use their own
                            // placeholder element types rather than a value-carrying element.
                            PlaceholderElement3 gamma = new PlaceholderElement3(reader);
                            modifiers.addItem(new NamedObject("gamma", gamma));
                            break;
                        case 30:
                            EmptyElement10 invGamma = new EmptyElement10(reader);
                            modifiers.addItem(new NamedObject("invGamma", invGamma));
                            break;
                        default:
                            // Returning false hands unknown children back to parseChildren, which
                            // decides what to do with them.
                            return false;
                    }
                    return true;
                }
            }
        );
    }
    
    /**
     * Shared by both constructors so the parse path and the write path start from the same NaN
     * components and empty list.
     */
    private void initFields()
    {
        red = Float.NaN;
        green = Float.NaN;
        blue = Float.NaN;
        modifiers = new ItemList<NamedObject>();
    }
    
    /**
     * Saves this instance into the writer stream, taking the current settings into account.
     * @param writer The writer stream to use.
     * @param tagName A tag name.
     * @param prefix A prefix to use.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String tagName)
    {
        // Passing null as the namespace leaves the prefix to be resolved from declarations already
        // made by an enclosing element.
        writer.writeStartElement(prefix, tagName, null);
        
        // The writer setting picks the form: with usePercentages a red of 50.0 is written as
        // "50%", otherwise it is multiplied by 1000 and rounded, giving 50000. All three
        // components are always written, even when one was never set and is still NaN.
        if (writer.usePercentages)
            writer.writeAttribute("r", StringUtil.concat(Convert.formatSingle(red), "%"));
        else
            writer.writeAttribute("r", Convert.formatValue(TypeChecks.convertTo(MathUtil.round(red * 1000),14)));
        
        if (writer.usePercentages)
            writer.writeAttribute("g", StringUtil.concat(Convert.formatSingle(green), "%"));
        else
            writer.writeAttribute("g", Convert.formatValue(TypeChecks.convertTo(MathUtil.round(green * 1000),14)));
        
        if (writer.usePercentages)
            writer.writeAttribute("b", StringUtil.concat(Convert.formatSingle(blue), "%"));
        else
            writer.writeAttribute("b", Convert.formatValue(TypeChecks.convertTo(MathUtil.round(blue * 1000),14)));
        
        // Iteration goes through the list's own iterator, which may need explicit disposal, hence
        // the try block around the loop.
        Iterator<NamedObject> iterator = modifiers.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject modifier = iterator.next();
                
                // Each id is looked up again in modifierNames to choose the cast; an entry whose
                // id is not one of the names at indices 3 to 30 matches no case and is skipped
                // without being written.
                switch (modifierNames.indexOf(modifier.getId()))
                {
                    case 3:
                        // The cast must match the type stored for this name by the parser or
                        // createModifier; an entry added to getModifiers() under this name with
                        // another value type fails here with a ClassCastException.
                        MathValue3 tint = (MathValue3)modifier.getValue();
                        tint.writeElement("a", writer, modifier.getId());
                        break;
                    case 4:
                        MathValue3 shade = (MathValue3)modifier.getValue();
                        shade.writeElement("a", writer, modifier.getId());
                        break;
                    case 5:
                        PlainElement8 comp = (PlainElement8)modifier.getValue();
                        comp.writeElement("a", writer, modifier.getId());
                        break;
                    case 6:
                        PlainElement4 inv = (PlainElement4)modifier.getValue();
                        inv.writeElement("a", writer, modifier.getId());
                        break;
                    case 7:
                        PlainElement gray = (PlainElement)modifier.getValue();
                        // gray is written through writeContent rather than writeElement, the call
                        // its element type offers, with the same prefix and tag name as the
                        // others.
                        gray.writeContent("a", writer, modifier.getId());
                        break;
                    case 8:
                        MathValue3 alpha = (MathValue3)modifier.getValue();
                        alpha.writeElement("a", writer, modifier.getId());
                        break;
                    case 9:
                        MathValue3 alphaOff = (MathValue3)modifier.getValue();
                        alphaOff.writeElement("a", writer, modifier.getId());
                        break;
                    case 10:
                        MathValue3 alphaMod = (MathValue3)modifier.getValue();
                        alphaMod.writeElement("a", writer, modifier.getId());
                        break;
                    case 11:
                        MinuteValueElement hue = (MinuteValueElement)modifier.getValue();
                        hue.writeElement("a", writer, modifier.getId());
                        break;
                    case 12:
                        MinuteValueElement hueOff = (MinuteValueElement)modifier.getValue();
                        hueOff.writeElement("a", writer, modifier.getId());
                        break;
                    case 13:
                        MathValue3 hueMod = (MathValue3)modifier.getValue();
                        hueMod.writeElement("a", writer, modifier.getId());
                        break;
                    case 14:
                        MathValue3 sat = (MathValue3)modifier.getValue();
                        sat.writeElement("a", writer, modifier.getId());
                        break;
                    case 15:
                        MathValue3 satOff = (MathValue3)modifier.getValue();
                        satOff.writeElement("a", writer, modifier.getId());
                        break;
                    case 16:
                        MathValue3 satMod = (MathValue3)modifier.getValue();
                        satMod.writeElement("a", writer, modifier.getId());
                        break;
                    case 17:
                        MathValue3 lum = (MathValue3)modifier.getValue();
                        lum.writeElement("a", writer, modifier.getId());
                        break;
                    case 18:
                        MathValue3 lumOff = (MathValue3)modifier.getValue();
                        lumOff.writeElement("a", writer, modifier.getId());
                        break;
                    case 19:
                        MathValue3 lumMod = (MathValue3)modifier.getValue();
                        lumMod.writeElement("a", writer, modifier.getId());
                        break;
                    case 20:
                        // Here too red names the transformation element, not the component field,
                        // which was already written as an attribute above.
                        MathValue3 red = (MathValue3)modifier.getValue();
                        red.writeElement("a", writer, modifier.getId());
                        break;
                    case 21:
                        MathValue3 redOff = (MathValue3)modifier.getValue();
                        redOff.writeElement("a", writer, modifier.getId());
                        break;
                    case 22:
                        MathValue3 redMod = (MathValue3)modifier.getValue();
                        redMod.writeElement("a", writer, modifier.getId());
                        break;
                    case 23:
                        MathValue3 green = (MathValue3)modifier.getValue();
                        green.writeElement("a", writer, modifier.getId());
                        break;
                    case 24:
                        MathValue3 greenOff = (MathValue3)modifier.getValue();
                        greenOff.writeElement("a", writer, modifier.getId());
                        break;
                    case 25:
                        MathValue3 greenMod = (MathValue3)modifier.getValue();
                        greenMod.writeElement("a", writer, modifier.getId());
                        break;
                    case 26:
                        MathValue3 blue = (MathValue3)modifier.getValue();
                        blue.writeElement("a", writer, modifier.getId());
                        break;
                    case 27:
                        MathValue3 blueOff = (MathValue3)modifier.getValue();
                        blueOff.writeElement("a", writer, modifier.getId());
                        break;
                    case 28:
                        MathValue3 blueMod = (MathValue3)modifier.getValue();
                        blueMod.writeElement("a", writer, modifier.getId());
                        break;
                    case 29:
                        PlaceholderElement3 gamma = (PlaceholderElement3)modifier.getValue();
                        gamma.writeElement("a", writer, modifier.getId());
                        break;
                    case 30:
                        EmptyElement10 invGamma = (EmptyElement10)modifier.getValue();
                        // invGamma is written through writeTo, the call offered by its element
                        // type, again with the "a" prefix and the entry's id as tag name.
                        invGamma.writeTo("a", writer, modifier.getId());
                        break;
                }
            }
        }
        finally
        {
            // Runs even when a child write throws, so a disposable iterator is always released;
            // iterators that are not Disposable need no cleanup.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        
        // Closes the element opened above, after the attributes and all transformation children.
        writer.writeEndElement();
    }
    
    /**
     * Creates a new colour transformation with the given element name and adds it to this instance.
     */
    public final NamedObject createModifier(String name)
    {
        // Each branch assigns the pair before the add below; the default branch throws instead, so
        // no partly built entry is ever added.
        NamedObject modifier;
        
        // Uses the same table and case numbers as the parser, so each name gets the same element
        // type here as it would when read from XML.
        switch (modifierNames.indexOf(name))
        {
            case 3:
                modifier = new NamedObject("tint", new MathValue3());
                break;
            case 4:
                modifier = new NamedObject("shade", new MathValue3());
                break;
            case 5:
                modifier = new NamedObject("comp", new PlainElement8());
                break;
            case 6:
                modifier = new NamedObject("inv", new PlainElement4());
                break;
            case 7:
                modifier = new NamedObject("gray", new PlainElement());
                break;
            case 8:
                modifier = new NamedObject("alpha", new MathValue3());
                break;
            case 9:
                modifier = new NamedObject("alphaOff", new MathValue3());
                break;
            case 10:
                modifier = new NamedObject("alphaMod", new MathValue3());
                break;
            case 11:
                modifier = new NamedObject("hue", new MinuteValueElement());
                break;
            case 12:
                modifier = new NamedObject("hueOff", new MinuteValueElement());
                break;
            case 13:
                modifier = new NamedObject("hueMod", new MathValue3());
                break;
            case 14:
                modifier = new NamedObject("sat", new MathValue3());
                break;
            case 15:
                modifier = new NamedObject("satOff", new MathValue3());
                break;
            case 16:
                modifier = new NamedObject("satMod", new MathValue3());
                break;
            case 17:
                modifier = new NamedObject("lum", new MathValue3());
                break;
            case 18:
                modifier = new NamedObject("lumOff", new MathValue3());
                break;
            case 19:
                modifier = new NamedObject("lumMod", new MathValue3());
                break;
            case 20:
                modifier = new NamedObject("red", new MathValue3());
                break;
            case 21:
                modifier = new NamedObject("redOff", new MathValue3());
                break;
            case 22:
                modifier = new NamedObject("redMod", new MathValue3());
                break;
            case 23:
                modifier = new NamedObject("green", new MathValue3());
                break;
            case 24:
                modifier = new NamedObject("greenOff", new MathValue3());
                break;
            case 25:
                modifier = new NamedObject("greenMod", new MathValue3());
                break;
            case 26:
                modifier = new NamedObject("blue", new MathValue3());
                break;
            case 27:
                modifier = new NamedObject("blueOff", new MathValue3());
                break;
            case 28:
                modifier = new NamedObject("blueMod", new MathValue3());
                break;
            case 29:
                modifier = new NamedObject("gamma", new PlaceholderElement3());
                break;
            case 30:
                modifier = new NamedObject("invGamma", new EmptyElement10());
                break;
            default:
                // Any name outside indices 3 to 30 is rejected, including r, g and b, which are
                // attributes rather than transformations; the message carries the rejected name.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        
        // The new entry goes at the end of the list, so transformations are written in the order
        // they were created.
        modifiers.addItem(modifier);
        return modifier;
    }

    /**
     * Represents the red component.
     */
    public final float getRed()
    {
        return red;
    }

    /**
     * No range check is made; the value is written back exactly as stored, scaled by 1000 when
     * percentages are off.
     */
    public final void setRed(float value)
    {
        red = value;
    }

    /**
     * Represents the green component.
     */
    public final float getGreen()
    {
        return green;
    }

    public final void setGreen(float value)
    {
        green = value;
    }

    /**
     * Represents the blue component.
     */
    public final float getBlue()
    {
        return blue;
    }

    public final void setBlue(float value)
    {
        blue = value;
    }
    
    /**
     * Returns the live list rather than a copy, so entries added or removed through it change what
     * writeElement emits.
     */
    public final ItemList<NamedObject> getModifiers()
    {
        return modifiers;
    }
}
