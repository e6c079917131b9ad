/*
 * Holds one color element: a name index in val, an optional last-color number, and an ordered list
 * of named transform children, and reads or writes that shape as XML. The reading constructor
 * first resets the defaults. It then maps the val and lastClr attributes into fields and turns
 * each recognized child element into a NamedObject that pairs the element name with a parsed value
 * object. addTransform builds the same pairs from code, and writeElement walks the list and writes
 * each entry back under the "a" namespace with its stored name. The position of a name in
 * transformNames decides which value class is used for it in all three switches.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.format.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.office.format.system.lang.NumberFormatter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.office.format.system.lang.xml.XmlReader;

import java.util.Iterator;

public class ColorValue2 extends OdfElementBase {
    /**
     * Index of the color name, as SystemColorNames.indexOf gives it on read;
     * SystemColorNames.nameOf turns it back into text on write. It is 0 after resetDefaults.
     */
    private int val;
    /**
     * Kept in a long so the sentinel 4294967295 (all 32 low bits set) can mark the attribute as
     * absent. writeElement compares only the low 32 bits against it and writes only the low 24.
     */
    private long lastColor;
    /**
     * Ordered transform entries. Each is a NamedObject whose id is a transformNames entry at index
     * 2 or above and whose value type depends on that index. The reader, addTransform,
     * writeElement and getTransforms all share this list.
     */
    private ItemList<NamedObject> transforms;
    /**
     * Positions matter here: indices 0 and 1 are the attribute names and 2 through 29 are
     * transform element names. Every switch in this class keys on these positions, so inserting or
     * reordering a name shifts every case after it.
     */
    private static final NameIndex transformNames = new NameIndex("val", "lastClr", "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat",
            "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");

    /**
     * Parses one color element from reader. resetDefaults runs first so that transforms exists
     * before the child handler appends to it, and so that parsed attributes are not later
     * overwritten by defaults.
     */
    public ColorValue2(XmlReader reader) {
        this.resetDefaults();
        // The anonymous handler stores attributes through the setters; its return value reports
        // whether this class handled the name.
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only val and lastClr are taken as attributes. Returning false for any other
                // name, tint included, leaves that attribute unhandled by this class.
                switch (transformNames.indexOf(name)) {
                    case 0:
                        // Stores the index that SystemColorNames gives for the attribute text;
                        // writeElement turns it back into text with nameOf.
                        setVal(SystemColorNames.indexOf(value));
                        return true;
                    case 1:
                        // encodeShortName turns the attribute text into the long kept in
                        // lastColor. With no lastClr attribute, the sentinel from resetDefaults
                        // stays.
                        setLastColor(encodeShortName(value));
                        return true;
                    case 2:
                        return false;
                }
                return false;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader rdr) {
                // One local per value class; each case assigns only the one it needs, so the
                // others stay null.
                MathValue3 p = null;
                PlainElement8 p42 = null;
                PlainElement4 p69 = null;
                PlainElement p95 = null;
                MinuteValueElement p113 = null;
                PlaceholderElement3 p204 = null;
                EmptyElement10 p225 = null;

                // The child's local name picks the value class. For example, a child named lumMod
                // has index 18, is parsed as MathValue3 and is appended as NamedObject("lumMod",
                // ...). Entries are appended in the order children are handled, and a repeated
                // child adds a second entry.
                switch (transformNames.indexOf(reader.getLocalName())) {
                    case 2:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("tint", p));
                        break;
                    case 3:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("shade", p));
                        break;
                    case 4:
                        p42 = new PlainElement8(reader);
                        transforms.addItem(new NamedObject("comp", p42));
                        break;
                    case 5:
                        p69 = new PlainElement4(reader);
                        transforms.addItem(new NamedObject("inv", p69));
                        break;
                    case 6:
                        p95 = new PlainElement(reader);
                        transforms.addItem(new NamedObject("gray", p95));
                        break;
                    case 7:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("alpha", p));
                        break;
                    case 8:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("alphaOff", p));
                        break;
                    case 9:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("alphaMod", p));
                        break;
                    case 10:
                        p113 = new MinuteValueElement(reader);
                        transforms.addItem(new NamedObject("hue", p113));
                        break;
                    case 11:
                        p113 = new MinuteValueElement(reader);
                        transforms.addItem(new NamedObject("hueOff", p113));
                        break;
                    case 12:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("hueMod", p));
                        break;
                    case 13:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("sat", p));
                        break;
                    case 14:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("satOff", p));
                        break;
                    case 15:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("satMod", p));
                        break;
                    case 16:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("lum", p));
                        break;
                    case 17:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("lumOff", p));
                        break;
                    case 18:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("lumMod", p));
                        break;
                    case 19:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("red", p));
                        break;
                    case 20:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("redOff", p));
                        break;
                    case 21:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("redMod", p));
                        break;
                    case 22:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("green", p));
                        break;
                    case 23:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("greenOff", p));
                        break;
                    case 24:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("greenMod", p));
                        break;
                    case 25:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("blue", p));
                        break;
                    case 26:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("blueOff", p));
                        break;
                    case 27:
                        p = new MathValue3(reader);
                        transforms.addItem(new NamedObject("blueMod", p));
                        break;
                    case 28:
                        p204 = new PlaceholderElement3(reader);
                        transforms.addItem(new NamedObject("gamma", p204));
                        break;
                    case 29:
                        p225 = new EmptyElement10(reader);
                        transforms.addItem(new NamedObject("invGamma", p225));
                        break;
                    // Names at index 0 or 1, and any index with no case, return false, so the
                    // element is reported as not handled here.
                    default:
                        return false;
                }
                // true reports that this child was consumed and stored in transforms.
                return true;
            }
        });
    }

    /**
     * Builds an empty color for code to fill in: val 0, no last color and no transforms.
     */
    public ColorValue2() {
        this.resetDefaults();
    }

    /**
     * The only place the defaults are set. Both constructors depend on it to create the transforms
     * list.
     */
    private void resetDefaults() {
        this.val = 0;
        // 0xFFFFFFFF means no last color is set
        this.lastColor = 4294967295L;
        this.transforms = new ItemList<>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // val is always written, even at its default of 0, as whatever nameOf returns for that
        // index.
        writer.writeAttributeString("val", SystemColorNames.nameOf(this.val));
        // Masking with 0xffffffffL compares only the low 32 bits. For example, 4294967295 and
        // 8589934591 both count as unset and skip lastClr, while 16744512 (0xFF8040) is written.
        if ((this.lastColor & 0xffffffffL) != 4294967295L) {
            // Only the low 24 bits are formatted with the "X6" pattern, so 0x12FF8040 gives the
            // same text as 0xFF8040.
            writer.writeAttributeString("lastClr", NumberFormatter.format(this.lastColor & 0xffffffL, "X6"));
        }
        // The finally block below disposes this iterator if it is Disposable, including when a
        // child write throws.
        Iterator iterator = transforms.getItemsIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject namedObject = (NamedObject) iterator.next();
                // The cases are in no particular order, but each index casts to the same value
                // class that the reader and addTransform create for that name; for example, index
                // 28 (gamma) casts to PlaceholderElement3. A value of another class would throw
                // ClassCastException. Indexes with no case, such as 0 and 1, are skipped without
                // output.
                switch (transformNames.indexOf(namedObject.getId())) {
                    // Every child is written to the "a" namespace, named by the entry's stored id.
                    case 20:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 8:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 24:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 28:
                        ((PlaceholderElement3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 26:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 16:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 7:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 11:
                        ((MinuteValueElement) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 5:
                        ((PlainElement4) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 13:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 21:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 19:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 9:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 22:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 2:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 14:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 17:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 25:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 27:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 18:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 3:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 4:
                        ((PlainElement8) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 6:
                        ((PlainElement) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 23:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 29:
                        ((EmptyElement10) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 10:
                        ((MinuteValueElement) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 12:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                    case 15:
                        ((MathValue3) namedObject.getValue()).writeElement("a", writer, namedObject.getId());
                        break;
                }
            }
        } finally {
            // TypeChecks decides whether the iterator supports dispose; iterators that do not are
            // left as they are.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Closes the element after all children, so the start tag opened above is matched whenever
        // no write throws.
        writer.writeEndElement();
    }

    /**
     * Appends a new transform holding an empty value object of the class the reader would use for
     * that name, and returns the entry so the caller can fill in its value. Each call adds a new
     * entry, and no existing entry with the same name is looked up.
     */
    public final NamedObject addTransform(String transformName) {
        Object transform = null;
        switch (transformNames.indexOf(transformName)) {
            // val and lastClr are attributes, not transforms, so they are rejected with the same
            // message as unknown names.
            case 0:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", transformName));
            case 1:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", transformName));
            case 2:
                transform = new NamedObject("tint", new MathValue3());
                break;
            case 3:
                transform = new NamedObject("shade", new MathValue3());
                break;
            case 4:
                transform = new NamedObject("comp", new PlainElement8());
                break;
            case 5:
                transform = new NamedObject("inv", new PlainElement4());
                break;
            case 6:
                transform = new NamedObject("gray", new PlainElement());
                break;
            case 7:
                transform = new NamedObject("alpha", new MathValue3());
                break;
            case 8:
                transform = new NamedObject("alphaOff", new MathValue3());
                break;
            case 9:
                transform = new NamedObject("alphaMod", new MathValue3());
                break;
            case 10:
                transform = new NamedObject("hue", new MinuteValueElement());
                break;
            case 11:
                transform = new NamedObject("hueOff", new MinuteValueElement());
                break;
            case 12:
                transform = new NamedObject("hueMod", new MathValue3());
                break;
            case 13:
                transform = new NamedObject("sat", new MathValue3());
                break;
            case 14:
                transform = new NamedObject("satOff", new MathValue3());
                break;
            case 15:
                transform = new NamedObject("satMod", new MathValue3());
                break;
            case 16:
                transform = new NamedObject("lum", new MathValue3());
                break;
            case 17:
                transform = new NamedObject("lumOff", new MathValue3());
                break;
            case 18:
                transform = new NamedObject("lumMod", new MathValue3());
                break;
            case 19:
                transform = new NamedObject("red", new MathValue3());
                break;
            case 20:
                transform = new NamedObject("redOff", new MathValue3());
                break;
            case 21:
                transform = new NamedObject("redMod", new MathValue3());
                break;
            case 22:
                transform = new NamedObject("green", new MathValue3());
                break;
            case 23:
                transform = new NamedObject("greenOff", new MathValue3());
                break;
            case 24:
                transform = new NamedObject("greenMod", new MathValue3());
                break;
            case 25:
                transform = new NamedObject("blue", new MathValue3());
                break;
            case 26:
                transform = new NamedObject("blueOff", new MathValue3());
                break;
            case 27:
                transform = new NamedObject("blueMod", new MathValue3());
                break;
            case 28:
                transform = new NamedObject("gamma", new PlaceholderElement3());
                break;
            case 29:
                transform = new NamedObject("invGamma", new EmptyElement10());
                break;
            // Names outside the list also throw DuplicateElementException, with "Wrong element: "
            // followed by the name as the message.
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", transformName));
        }

        // Appended at the end, so writeElement writes it after all earlier transforms.
        this.transforms.addItem((NamedObject) transform);
        return (NamedObject) transform;
    }

    /**
     * Returns the raw index, not the color name; SystemColorNames.nameOf turns it into text, as
     * writeElement does.
     */
    public final int getVal() {
        return this.val;
    }

    public final void setVal(int value) {
        this.val = value;
    }

    /**
     * 4294967295 here means no last color; otherwise only the low 24 bits reach the output.
     */
    public final long getLastColor() {
        return this.lastColor;
    }

    /**
     * There is no range check: any long is kept, and a value whose low 32 bits are all set is
     * treated as unset on write.
     */
    public final void setLastColor(long value) {
        this.lastColor = value;
    }

    /**
     * Returns the list held in the field, so entries added through it are written by writeElement
     * just like those from addTransform.
     */
    public final ItemList<NamedObject> getTransforms() {
        return this.transforms;
    }


}
