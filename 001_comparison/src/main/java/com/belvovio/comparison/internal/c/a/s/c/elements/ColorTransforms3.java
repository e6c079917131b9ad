/*
 * Reads an element's hue, sat and lum attributes into three floats and its colour-transform child
 * elements into an ordered list, then writes both back out. One 28-name table drives three
 * switches: the constructor's child parser, write and createTransform. Each switch maps a name
 * index to one element class. Each list entry is a NamedObject that pairs a name with its element,
 * and write recovers the class from that name, so the three switches must agree on which class
 * goes with which name. Attribute values are scaled on read and scaled back on write, or kept as
 * percentages when the writer is in percent mode.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.ByteStreamWrapper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ConvertUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

import java.util.Iterator;

/**
 * Both constructors call init first, so the NaN defaults and the empty list exist before any
 * parsing callback or setter touches them.
 */
public class ColorTransforms3 extends OdfElementBase
{
    /**
     * Hue is held as the attribute value divided by 60000, and stays NaN until a hue attribute is
     * read or setHue is called.
     */
    private float hue;
    /**
     * Saturation is held as a plain number: a "50%" attribute and a "50000" attribute both give
     * 50.0. It stays NaN until set.
     */
    private float saturation;
    /**
     * Luminance is parsed, stored and written exactly like saturation.
     */
    private float luminance;
    /**
     * Child transforms are kept in the order they were read or created, and write emits them in
     * that order.
     */
    private ItemList<NamedObject> transforms;
    /**
     * The index of a name in this table is the case number used by every switch in the class: hue
     * is 0, sat 1, lum 2, and so on up to invGamma at 27. The same table serves attribute names
     * and child element names, but the attribute switch only acts on cases 0 to 2.
     */
    private static final NameIndex transformNames = new NameIndex("hue", "sat", "lum", "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hueOff", "hueMod", "satOff", "satMod", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");

    public ColorTransforms3(XmlReader reader) {
        this.init();
        // Attributes are handled before children; any attribute name other than hue, sat or lum is
        // reported as not handled.
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                boolean handled = true;
                switch(ColorTransforms3.transformNames.indexOf(name)) {
                    // Example: hue="5400000" gives 5400000 / 60000.0 = 90.0.
                    case 0:
                        // the attribute value is scaled by 60000
                        ColorTransforms3.this.hue = ConvertUtil.parseInteger(value) / 60000.0F;
                        break;
                    case 1:
                        // a trailing '%' marks a percentage, otherwise the value is scaled by 1000
                        if(value.charAt(value.length() - 1) == '%') {
                            // For "25.5%", the last character is dropped and "25.5" is parsed,
                            // giving 25.5. An empty value makes charAt(-1) throw
                            // StringIndexOutOfBoundsException before any parsing happens.
                            ColorTransforms3.this.saturation = (float)ConvertUtil.toDouble(StringUtil.substring(value, 0, value.length() - 1));
                        } else {
                            // "25000" gives 25000 / 1000.0 = 25.0, the same number that "25%"
                            // produces.
                            ColorTransforms3.this.saturation = ConvertUtil.toInteger(value) / 1000.0F;
                        }
                        break;
                    case 2:
                        // Takes the same two forms as sat: "40%" and "40000" both give a luminance
                        // of 40.0.
                        if(value.charAt(value.length() - 1) == '%') {
                            ColorTransforms3.this.luminance = (float)ConvertUtil.toDouble(StringUtil.substring(value, 0, value.length() - 1));
                        } else {
                            ColorTransforms3.this.luminance = ConvertUtil.toInteger(value) / 1000.0F;
                        }
                        break;
                    default:
                        handled = false;
                }

                return handled;
            }
        });
        // Each recognised child becomes one list entry tagged with its table name. Repeated names
        // are kept as separate entries in document order.
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                boolean handled = true;
                // The case index picks the element class. hue and hueOff use MinuteValueElement;
                // comp, inv, gray, gamma and invGamma each have their own class; every other name
                // uses MathValue3.
                switch(ColorTransforms3.transformNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // For example, a "hue" child is parsed into a MinuteValueElement and
                        // stored under the id "hue".
                        MinuteValueElement hueTransform = new MinuteValueElement(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("hue", hueTransform));
                        break;
                    case 1:
                        MathValue3 satTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("sat", satTransform));
                        break;
                    case 2:
                        MathValue3 lumTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("lum", lumTransform));
                        break;
                    case 3:
                        MathValue3 tintTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("tint", tintTransform));
                        break;
                    case 4:
                        MathValue3 shadeTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("shade", shadeTransform));
                        break;
                    case 5:
                        PlainElement8 compTransform = new PlainElement8(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("comp", compTransform));
                        break;
                    case 6:
                        PlainElement4 invTransform = new PlainElement4(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("inv", invTransform));
                        break;
                    case 7:
                        PlainElement grayTransform = new PlainElement(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("gray", grayTransform));
                        break;
                    case 8:
                        MathValue3 alphaTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("alpha", alphaTransform));
                        break;
                    case 9:
                        MathValue3 alphaOffTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("alphaOff", alphaOffTransform));
                        break;
                    case 10:
                        MathValue3 alphaModTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("alphaMod", alphaModTransform));
                        break;
                    case 11:
                        MinuteValueElement hueOffTransform = new MinuteValueElement(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("hueOff", hueOffTransform));
                        break;
                    case 12:
                        MathValue3 hueModTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("hueMod", hueModTransform));
                        break;
                    case 13:
                        MathValue3 satOffTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("satOff", satOffTransform));
                        break;
                    case 14:
                        MathValue3 satModTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("satMod", satModTransform));
                        break;
                    case 15:
                        MathValue3 lumOffTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("lumOff", lumOffTransform));
                        break;
                    case 16:
                        MathValue3 lumModTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("lumMod", lumModTransform));
                        break;
                    case 17:
                        MathValue3 redTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("red", redTransform));
                        break;
                    case 18:
                        MathValue3 redOffTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("redOff", redOffTransform));
                        break;
                    case 19:
                        MathValue3 redModTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("redMod", redModTransform));
                        break;
                    case 20:
                        MathValue3 greenTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("green", greenTransform));
                        break;
                    case 21:
                        MathValue3 greenOffTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("greenOff", greenOffTransform));
                        break;
                    case 22:
                        MathValue3 greenModTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("greenMod", greenModTransform));
                        break;
                    case 23:
                        MathValue3 blueTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("blue", blueTransform));
                        break;
                    case 24:
                        MathValue3 blueOffTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("blueOff", blueOffTransform));
                        break;
                    case 25:
                        MathValue3 blueModTransform = new MathValue3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("blueMod", blueModTransform));
                        break;
                    case 26:
                        PlaceholderElement3 gammaTransform = new PlaceholderElement3(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("gamma", gammaTransform));
                        break;
                    case 27:
                        EmptyElement10 invGammaTransform = new EmptyElement10(reader);
                        ColorTransforms3.this.transforms.addItem(new NamedObject("invGamma", invGammaTransform));
                        break;
                    // An unknown child name adds nothing to the list and is reported as not
                    // handled.
                    default:
                        handled = false;
                }

                return handled;
            }
        });
    }

    /**
     * Leaves hue, saturation and luminance as NaN and the list empty; the setters and
     * createTransform fill them in.
     */
    public ColorTransforms3() {
        this.init();
    }

    private void init() {
        // NaN marks a value that has not been set yet.
        this.hue = Float.NaN;
        this.saturation = Float.NaN;
        this.luminance = Float.NaN;
        this.transforms = new ItemList<>();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        // The three attributes are written first, then every child transform in list order.
        writer.writeStartElement(prefix, elementName, (String)null);
        // Hue is written on every call: 90.0 becomes round(90.0 * 60000) = 5400000 before it is
        // turned into text.
        writer.writeAttribute("hue", ConvertUtil.toStringValue(TypeChecks.convert(MathUtil.round(this.hue * 60000.0F), 14)));
        // percentMode picks the form. When true, the float's text is written followed by "%"; when
        // false, round(value * 1000) is written, so 25.0 becomes 25000.
        if(writer.percentMode) {
            writer.writeAttribute("sat", StringUtil.concat(ConvertUtil.floatToString(this.saturation), "%"));
        } else {
            writer.writeAttribute("sat", ConvertUtil.toStringValue(TypeChecks.convert(MathUtil.round(this.saturation * 1000.0F), 14)));
        }

        // Luminance uses the same two forms as saturation.
        if(writer.percentMode) {
            writer.writeAttribute("lum", StringUtil.concat(ConvertUtil.floatToString(this.luminance), "%"));
        } else {
            writer.writeAttribute("lum", ConvertUtil.toStringValue(TypeChecks.convert(MathUtil.round(this.luminance * 1000.0F), 14)));
        }

        Iterator iterator = this.transforms.getIterator();

        // The finally block disposes the iterator when it is a ByteStreamWrapper, whether the loop
        // completes or a child write throws.
        try {
            while(iterator.hasNext()) {
                NamedObject transform = (NamedObject)iterator.next();
                // The id is the fixed name stored when the entry was parsed or created, so this
                // index picks the class that built the entry. If an entry holds a different class
                // than its name implies, the cast throws ClassCastException.
                switch(transformNames.indexOf(transform.getId())) {
                    // Every child is written with prefix "a" and with its own id as the element
                    // name, whatever prefix the parent was given.
                    case 0:
                        ((MinuteValueElement)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 1:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 2:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 3:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 4:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    // comp, gray, gamma and invGamma are written through differently named methods
                    // (writeElement, writeContent, writeTo), so changing the class for one of
                    // these names also means changing the call here.
                    case 5:
                        ((PlainElement8)transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    case 6:
                        ((PlainElement4)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 7:
                        ((PlainElement)transform.getValue()).writeContent("a", writer, transform.getId());
                        break;
                    case 8:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 9:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 10:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 11:
                        ((MinuteValueElement)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 12:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 13:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 14:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 15:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 16:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 17:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 18:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 19:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 20:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 21:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 22:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 23:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 24:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 25:
                        ((MathValue3)transform.getValue()).write("a", writer, transform.getId());
                        break;
                    case 26:
                        ((PlaceholderElement3)transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    // invGamma is the last case, so no break is needed before the switch ends.
                    case 27:
                        ((EmptyElement10)transform.getValue()).writeTo("a", writer, transform.getId());
                }
            }
        } finally {
            if(TypeChecks.isInstance(iterator, ByteStreamWrapper.class)) {
                ((ByteStreamWrapper)iterator).dispose();
            }

        }

        // Closes the element opened at the top of write; this line is not reached if a child write
        // throws.
        writer.writeEndElement();
    }

    /**
     * Appends a new, empty element of the class that matches the name and returns its NamedObject
     * so the caller can fill it in. The stored id is the fixed spelling from this switch, not the
     * argument string.
     */
    public final NamedObject createTransform(String name) {
        NamedObject transform;
        // Uses the same mapping as the constructor's child switch; for example,
        // createTransform("lumMod") adds a MathValue3 under the id "lumMod".
        switch(transformNames.indexOf(name)) {
            case 0:
                transform = new NamedObject("hue", new MinuteValueElement());
                break;
            case 1:
                transform = new NamedObject("sat", new MathValue3());
                break;
            case 2:
                transform = new NamedObject("lum", new MathValue3());
                break;
            case 3:
                transform = new NamedObject("tint", new MathValue3());
                break;
            case 4:
                transform = new NamedObject("shade", new MathValue3());
                break;
            case 5:
                transform = new NamedObject("comp", new PlainElement8());
                break;
            case 6:
                transform = new NamedObject("inv", new PlainElement4());
                break;
            case 7:
                transform = new NamedObject("gray", new PlainElement());
                break;
            case 8:
                transform = new NamedObject("alpha", new MathValue3());
                break;
            case 9:
                transform = new NamedObject("alphaOff", new MathValue3());
                break;
            case 10:
                transform = new NamedObject("alphaMod", new MathValue3());
                break;
            case 11:
                transform = new NamedObject("hueOff", new MinuteValueElement());
                break;
            case 12:
                transform = new NamedObject("hueMod", new MathValue3());
                break;
            case 13:
                transform = new NamedObject("satOff", new MathValue3());
                break;
            case 14:
                transform = new NamedObject("satMod", new MathValue3());
                break;
            case 15:
                transform = new NamedObject("lumOff", new MathValue3());
                break;
            case 16:
                transform = new NamedObject("lumMod", new MathValue3());
                break;
            case 17:
                transform = new NamedObject("red", new MathValue3());
                break;
            case 18:
                transform = new NamedObject("redOff", new MathValue3());
                break;
            case 19:
                transform = new NamedObject("redMod", new MathValue3());
                break;
            case 20:
                transform = new NamedObject("green", new MathValue3());
                break;
            case 21:
                transform = new NamedObject("greenOff", new MathValue3());
                break;
            case 22:
                transform = new NamedObject("greenMod", new MathValue3());
                break;
            case 23:
                transform = new NamedObject("blue", new MathValue3());
                break;
            case 24:
                transform = new NamedObject("blueOff", new MathValue3());
                break;
            case 25:
                transform = new NamedObject("blueMod", new MathValue3());
                break;
            case 26:
                transform = new NamedObject("gamma", new PlaceholderElement3());
                break;
            case 27:
                transform = new NamedObject("invGamma", new EmptyElement10());
                break;
            default:
                // A name outside the 28 entries throws before anything is added, so the list stays
                // unchanged.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // Because the new entry goes at the end of the list, the next write call emits it after
        // all existing transforms.
        this.transforms.addItem(transform);
        return transform;
    }

    /**
     * Returns NaN if hue was neither parsed nor set.
     */
    public final float getHue() {
        return this.hue;
    }

    /**
     * The value is stored with no range check; write multiplies whatever is stored by 60000 and
     * rounds it.
     */
    public final void setHue(float value) {
        this.hue = value;
    }

    public final float getSaturation() {
        return this.saturation;
    }

    /**
     * The value is stored as given; with percentMode off, 12.5 is written as 12500.
     */
    public final void setSaturation(float value) {
        this.saturation = value;
    }

    public final float getLuminance() {
        return this.luminance;
    }

    /**
     * Stored and written by the same rules as setSaturation.
     */
    public final void setLuminance(float value) {
        this.luminance = value;
    }

    /**
     * Returns the same list object that write iterates, so entries added through it are written
     * too, as long as each name and class pair matches the write switch.
     */
    public final ItemList<NamedObject> getTransforms() {
        return this.transforms;
    }
}
