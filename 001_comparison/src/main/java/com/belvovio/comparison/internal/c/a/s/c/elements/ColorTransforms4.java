/*
 * Reads a color element that carries one val attribute and an ordered list of modifier children,
 * keeps them in memory, and writes them back out. Parsing, writing and creation all turn a name
 * into a position in the single TRANSFORM_NAMES index. Position 0 is the val attribute, and
 * positions 1 to 28 are the child elements, each tied to a fixed element class. Each child is
 * stored as a NamedObject that pairs its local name with the parsed object, so the list keeps
 * document order and writeElement replays it in that order. createTransform and addTransform
 * append to the same list when the element is built without a reader.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.core.runtime.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.shared.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class ColorTransforms4 extends OdfElementBase {
    /**
     * Holds the val attribute as produced by encodeShortName. Only its low 24 bits reach the
     * output in writeElement, so any bits stored above them are lost on a write.
     */
    private long value;
    /**
     * Ordered list of the modifier children. Each NamedObject id is the element's local name, and
     * through TRANSFORM_NAMES it decides which class the value is cast to when written.
     */
    private ItemList<NamedObject> transforms;
    /**
     * Shared by the attribute handler, the child handler, writeElement and createTransform.
     * Positions are hard-coded in every switch, so inserting or reordering a name here shifts the
     * case numbers in all four places, and they must be changed together.
     */
    private static final NameIndex TRANSFORM_NAMES =
            new NameIndex("val", "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");

    /**
     * Fills the fields from the reader in two passes, attributes first and then child elements.
     * Both passes use callbacks that return false for names they do not recognise.
     */
    public ColorTransforms4(final XmlReader reader) {
        // Must run before parsing, because the child callback appends to transforms, which would
        // otherwise still be null.
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only position 0 is accepted as an attribute. A child name such as tint that
                // appears as an attribute falls to default and is reported as unhandled.
                switch (ColorTransforms4.TRANSFORM_NAMES.indexOf(name)) {
                    case 0: {
                        ColorTransforms4.this.value = OdfElementBase.encodeShortName(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Dispatch uses the local name of the reader's current node. Each case builds its
                // child class from the reader and appends it under a literal name, so a tint
                // element becomes a NamedObject with id tint.
                switch (ColorTransforms4.TRANSFORM_NAMES.indexOf(reader.getLocalName())) {
                    // Cases 1 to 28 follow the index order. Most positions build a MathValue3,
                    // while comp, inv, gray, hue, hueOff, gamma and invGamma use their own
                    // classes. The same pairing must hold in writeElement and createTransform, or
                    // the casts in writeElement throw ClassCastException.
                    case 1: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("tint", child));
                        break;
                    }
                    case 2: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("shade", child));
                        break;
                    }
                    case 3: {
                        PlainElement8 child = new PlainElement8(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("comp", child));
                        break;
                    }
                    case 4: {
                        PlainElement4 child = new PlainElement4(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("inv", child));
                        break;
                    }
                    case 5: {
                        PlainElement child = new PlainElement(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("gray", child));
                        break;
                    }
                    case 6: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("alpha", child));
                        break;
                    }
                    case 7: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("alphaOff", child));
                        break;
                    }
                    case 8: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("alphaMod", child));
                        break;
                    }
                    case 9: {
                        MinuteValueElement child = new MinuteValueElement(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("hue", child));
                        break;
                    }
                    case 10: {
                        MinuteValueElement child = new MinuteValueElement(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("hueOff", child));
                        break;
                    }
                    case 11: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("hueMod", child));
                        break;
                    }
                    case 12: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("sat", child));
                        break;
                    }
                    case 13: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("satOff", child));
                        break;
                    }
                    case 14: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("satMod", child));
                        break;
                    }
                    case 15: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("lum", child));
                        break;
                    }
                    case 16: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("lumOff", child));
                        break;
                    }
                    case 17: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("lumMod", child));
                        break;
                    }
                    case 18: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("red", child));
                        break;
                    }
                    case 19: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("redOff", child));
                        break;
                    }
                    case 20: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("redMod", child));
                        break;
                    }
                    case 21: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("green", child));
                        break;
                    }
                    case 22: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("greenOff", child));
                        break;
                    }
                    case 23: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("greenMod", child));
                        break;
                    }
                    case 24: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("blue", child));
                        break;
                    }
                    case 25: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("blueOff", child));
                        break;
                    }
                    case 26: {
                        MathValue3 child = new MathValue3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("blueMod", child));
                        break;
                    }
                    case 27: {
                        PlaceholderElement3 child = new PlaceholderElement3(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("gamma", child));
                        break;
                    }
                    case 28: {
                        EmptyElement10 child = new EmptyElement10(reader);
                        ColorTransforms4.this.transforms.addItem(new NamedObject("invGamma", child));
                        break;
                    }
                    // Names outside 1 to 28 are not stored and are reported as unhandled by
                    // returning false; this includes val at position 0 when it appears as a child.
                    default: {
                        return false;
                    }
                }
                // Reached only after a case has appended its child, and it signals that the
                // element was consumed.
                return true;
            }
        });
    }

    /**
     * Builds an empty element with no transforms and val left at the Java default of zero. Callers
     * then fill it through setValue, createTransform or addTransform.
     */
    public ColorTransforms4() {
        this.initFields();
    }

    /**
     * Shared by both constructors so the transforms list is never null. It does not touch value.
     */
    private void initFields() {
        this.transforms = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String tagName, XmlWriter writer, String name) {
        // Opens the element with the caller's tag and name; the attribute and children go inside
        // it. On the next line val is masked to its low 24 bits before formatting, so a stored
        // value of 0x1A2B3C4D is written from 0x2B3C4D.
        writer.writeStartElement(tagName, name, null);
        // the value is always written as six hex digits
        writer.writeAttribute("val", ShapeIdUtils.formatId((long)(this.value & 0xFFFFFFFFL) & 0xFFFFFFL & 0xFFFFFFFFL, "X6"));
        // Children are written in list order. That is document order for parsed elements and call
        // order for entries added through createTransform or addTransform.
        Iterator<NamedObject> iterator = this.transforms.iterator();
        try {
            NamedObject item;
            // The labelled loop lets every case jump straight to the next item; nothing follows
            // the switch inside the loop.
            items: while (iterator.hasNext()) {
                item = iterator.next();
                // The stored id is looked up again to choose the cast. Each child is written with
                // "a" as its tag argument and its own id as the name, so the output element name
                // comes from the stored id.
                switch (TRANSFORM_NAMES.indexOf(item.getId())) {
                    case 1: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 2: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 3: {
                        ((PlainElement8)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 4: {
                        ((PlainElement4)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 5: {
                        ((PlainElement)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 6: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 7: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 8: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 9: {
                        ((MinuteValueElement)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 10: {
                        ((MinuteValueElement)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 11: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 12: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 13: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 14: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 15: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 16: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 17: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 18: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 19: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 20: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 21: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 22: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 23: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 24: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 25: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 26: {
                        ((MathValue3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 27: {
                        ((PlaceholderElement3)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    case 28: {
                        ((EmptyElement10)item.getValue()).writeElement("a", writer, item.getId());
                        continue items;
                    }
                    // An item whose id is not one of positions 1 to 28 is left out of the output
                    // without an error, for example one added through addTransform with an unknown
                    // name.
                    default: {
                        continue items;
                    }
                }
            }
        }
        finally {
            // Runs even when a child write throws, so an iterator that implements Disposable is
            // always disposed.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Closes the element opened at the start, after the attribute and all children have been
        // written.
        writer.endElement();
    }

    /**
     * Creates an empty child of the class that matches localName, appends it to transforms and
     * returns it so the caller can fill it in. Calling it twice with the same name adds two
     * entries.
     */
    public final NamedObject createTransform(String localName) {
        NamedObject transform;
        // Uses the same position table as the reader, so createTransform("hue") yields a
        // MinuteValueElement, just as parsing a hue element does.
        switch (TRANSFORM_NAMES.indexOf(localName)) {
            case 1: {
                transform = new NamedObject("tint", new MathValue3());
                break;
            }
            case 2: {
                transform = new NamedObject("shade", new MathValue3());
                break;
            }
            case 3: {
                transform = new NamedObject("comp", new PlainElement8());
                break;
            }
            case 4: {
                transform = new NamedObject("inv", new PlainElement4());
                break;
            }
            case 5: {
                transform = new NamedObject("gray", new PlainElement());
                break;
            }
            case 6: {
                transform = new NamedObject("alpha", new MathValue3());
                break;
            }
            case 7: {
                transform = new NamedObject("alphaOff", new MathValue3());
                break;
            }
            case 8: {
                transform = new NamedObject("alphaMod", new MathValue3());
                break;
            }
            case 9: {
                transform = new NamedObject("hue", new MinuteValueElement());
                break;
            }
            case 10: {
                transform = new NamedObject("hueOff", new MinuteValueElement());
                break;
            }
            case 11: {
                transform = new NamedObject("hueMod", new MathValue3());
                break;
            }
            case 12: {
                transform = new NamedObject("sat", new MathValue3());
                break;
            }
            case 13: {
                transform = new NamedObject("satOff", new MathValue3());
                break;
            }
            case 14: {
                transform = new NamedObject("satMod", new MathValue3());
                break;
            }
            case 15: {
                transform = new NamedObject("lum", new MathValue3());
                break;
            }
            case 16: {
                transform = new NamedObject("lumOff", new MathValue3());
                break;
            }
            case 17: {
                transform = new NamedObject("lumMod", new MathValue3());
                break;
            }
            case 18: {
                transform = new NamedObject("red", new MathValue3());
                break;
            }
            case 19: {
                transform = new NamedObject("redOff", new MathValue3());
                break;
            }
            case 20: {
                transform = new NamedObject("redMod", new MathValue3());
                break;
            }
            case 21: {
                transform = new NamedObject("green", new MathValue3());
                break;
            }
            case 22: {
                transform = new NamedObject("greenOff", new MathValue3());
                break;
            }
            case 23: {
                transform = new NamedObject("greenMod", new MathValue3());
                break;
            }
            case 24: {
                transform = new NamedObject("blue", new MathValue3());
                break;
            }
            case 25: {
                transform = new NamedObject("blueOff", new MathValue3());
                break;
            }
            case 26: {
                transform = new NamedObject("blueMod", new MathValue3());
                break;
            }
            case 27: {
                transform = new NamedObject("gamma", new PlaceholderElement3());
                break;
            }
            case 28: {
                transform = new NamedObject("invGamma", new EmptyElement10());
                break;
            }
            // Any name outside positions 1 to 28, including val and unknown names, raises
            // DuplicateElementException with the message "Wrong element: " followed by the name,
            // and nothing is added.
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", localName));
            }
        }
        // Reached only after a case has built the child, so a rejected name never leaves an entry
        // behind.
        this.transforms.addItem(transform);
        return transform;
    }

    /**
     * Appends the pair as given, with no check of its id or value type. writeElement later casts
     * the value by id, so a mismatched pair fails there, and an unknown id is skipped.
     */
    public final void addTransform(NamedObject transform) {
        this.transforms.addItem(transform);
    }

    /**
     * Returns the raw stored value, including any bits above the low 24 that writeElement drops.
     */
    public final long getValue() {
        return this.value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * Returns the list field itself, so items added or removed through it change what writeElement
     * writes.
     */
    public final ItemList<NamedObject> getTransforms() {
        return this.transforms;
    }
}
