/*
 * Maps a colour element and its ordered list of transform children between XML and memory. The
 * reading constructor pulls the "val" attribute into a string, then turns each recognised child
 * element into a typed value object paired with its name. writeElement replays the stored value
 * and the transforms, in the list's iteration order, back out through an XmlWriter. A single
 * static name table ties reading and writing together: both look up a position in it and branch on
 * that number, so the two switches must agree on which type belongs to each position.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.core.format.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.format.util.collections.ItemList;

import java.util.Iterator;

/**
 * A value created by the no-argument constructor holds no transforms and a null value, so it
 * writes as an empty element with no attribute.
 */
public class ColorTransforms2 extends ElementBase
{
    /**
     * Raw text of the "val" attribute, kept unparsed; null when the attribute was absent or the
     * no-argument constructor was used.
     */
    private String value;
    /**
     * Holds only pairs built by the reading constructor, each named with one of the strings at
     * positions 1 to 28 of transformNames, so writeElement can recover the concrete type from the
     * name.
     */
    private ItemList<NamedObject> transforms;
    /**
     * Position in this table is the switch key in both the reader and the writer, so inserting or
     * reordering entries shifts every case number; for example "lumMod" sits at 17 and both
     * switches expect a MathValue3 there.
     */
    private static final NameIndex transformNames = new NameIndex("val", "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");
    
    /**
     * Builds the list before any child is parsed, so the child handler can append to it straight
     * away.
     */
    public ColorTransforms2(final XmlReader reader) {
        this.initTransforms();
        // Only "val" (position 0) is taken; every other attribute name returns false and leaves
        // this object's state unchanged.
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String attributeValue) {
                switch (ColorTransforms2.transformNames.indexOf(name)) {
                    case 0: {
                        ColorTransforms2.this.value = attributeValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are appended in the order the parser hands them over, and a name may repeat;
        // two "alpha" children give two separate entries.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // The name is read from the outer reader, not from childReader, and is then mapped
                // to its table position; "val" as an element name gives 0, which has no case here
                // and falls to default.
                switch (ColorTransforms2.transformNames.indexOf(reader.getLocalName())) {
                    // Every handled case follows the same pattern: construct the value type tied
                    // to that position from the reader, then store it under the literal name that
                    // matches the table entry.
                    case 1: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("tint", mathValue));
                        break;
                    }
                    case 2: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("shade", mathValue));
                        break;
                    }
                    // "comp", "inv" and "gray" use three different element types, so the writer's
                    // casts at positions 3, 4 and 5 must name exactly these classes.
                    case 3: {
                        final PlainElement8 plainElement8 = new PlainElement8(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("comp", plainElement8));
                        break;
                    }
                    case 4: {
                        final PlainElement4 plainElement9 = new PlainElement4(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("inv", plainElement9));
                        break;
                    }
                    case 5: {
                        final PlainElement plainElement10 = new PlainElement(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("gray", plainElement10));
                        break;
                    }
                    case 6: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("alpha", mathValue));
                        break;
                    }
                    case 7: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("alphaOff", mathValue));
                        break;
                    }
                    case 8: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("alphaMod", mathValue));
                        break;
                    }
                    // "hue" and "hueOff" are the only transforms stored as MinuteValueElement;
                    // "hueMod" at position 11 goes back to MathValue3.
                    case 9: {
                        final MinuteValueElement minuteValue = new MinuteValueElement(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("hue", minuteValue));
                        break;
                    }
                    case 10: {
                        final MinuteValueElement minuteValue = new MinuteValueElement(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("hueOff", minuteValue));
                        break;
                    }
                    case 11: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("hueMod", mathValue));
                        break;
                    }
                    case 12: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("sat", mathValue));
                        break;
                    }
                    case 13: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("satOff", mathValue));
                        break;
                    }
                    case 14: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("satMod", mathValue));
                        break;
                    }
                    case 15: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("lum", mathValue));
                        break;
                    }
                    case 16: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("lumOff", mathValue));
                        break;
                    }

                    case 17: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("lumMod", mathValue));
                        break;
                    }

                    case 18: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("red", mathValue));
                        break;
                    }

                    case 19: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("redOff", mathValue));
                        break;
                    }

                    case 20: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("redMod", mathValue));
                        break;
                    }

                    case 21: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("green", mathValue));
                        break;
                    }
                    case 22: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("greenOff", mathValue));
                        break;
                    }
                    case 23: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("greenMod", mathValue));
                        break;
                    }
                    case 24: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("blue", mathValue));
                        break;
                    }
                    case 25: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("blueOff", mathValue));
                        break;
                    }
                    case 26: {
                        final MathValue3 mathValue = new MathValue3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("blueMod", mathValue));
                        break;
                    }
                    // The last two positions use their own types, PlaceholderElement3 and
                    // EmptyElement10, which the writer casts back at cases 27 and 28.
                    case 27: {
                        final PlaceholderElement3 placeholder = new PlaceholderElement3(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("gamma", placeholder));
                        break;
                    }
                    case 28: {
                        final EmptyElement10 emptyElement = new EmptyElement10(reader);
                        ColorTransforms2.this.transforms.addItem(new NamedObject("invGamma", emptyElement));
                        break;
                    }
                    // Unrecognised names, and "val" used as an element name, are reported as
                    // unhandled and add nothing to the list.
                    default:
                        return false;
                }
                // Reached only after a case has stored a transform, marking the child as consumed.
                return true;
            }
        });
    }
    
    /**
     * Gives a value with no attribute and an empty transform list, ready for writeElement.
     */
    public ColorTransforms2() {
        this.initTransforms();
    }
    
    /**
     * Shared by both constructors so the list is never null when writeElement iterates it.
     */
    private void initTransforms() {
        this.transforms = new ItemList<NamedObject>();
    }
    
    /**
     * Writes a start tag, an optional "val" attribute, one child per stored transform and then the
     * end tag, in that order.
     */
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String namespace) {
        // The third argument is passed as null.
        writer.writeStartElement(name, namespace, null);
        // A null value omits the attribute rather than writing an empty one.
        if (this.value != null) {
            writer.writeAttributeString("val", this.value);
        }
        // The iterator is taken before the try so the finally block can always reach it for
        // disposal.
        final Iterator<NamedObject> transformIterator = this.transforms.getIterator();
        try {
            while (transformIterator.hasNext()) {
                final NamedObject transform = transformIterator.next();
                // The stored name is mapped back to its table position to pick the cast; since
                // only the constructor fills the list, each id lands on one of cases 1 to 28, and
                // any other id would be skipped silently because there is no default.
                switch (ColorTransforms2.transformNames.indexOf(transform.getId())) {
                    // Each case passes "a" as the element-name argument and the transform's own
                    // name as the third argument to the child's writeElement.
                    case 1: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 2: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 3: {
                        ((PlainElement8) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 4: {
                        ((PlainElement4) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 5: {
                        ((PlainElement) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 6: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 7: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 8: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 9: {
                        ((MinuteValueElement) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 10: {
                        ((MinuteValueElement) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 11: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 12: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 13: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 14: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 15: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 16: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 17: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 18: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 19: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 20: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 21: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 22: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 23: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 24: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 25: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 26: {
                        ((MathValue3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    case 27: {
                        ((PlaceholderElement3) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                    // The cast types here mirror the reading switch position by position; a
                    // mismatch would throw ClassCastException while writing.
                    case 28: {
                        ((EmptyElement10) transform.getValue()).writeElement("a", writer, transform.getId());
                        break;
                    }
                }
            }
        }
        finally {
            // Runs whether or not a child write throws, so a disposable iterator is released even
            // on failure.
            if (TypeChecks.isInstanceOf(transformIterator, Disposable.class)) {
                ((Disposable)transformIterator).dispose();
            }
        }
        // Placed after the try/finally, so when a child write throws the exception propagates and
        // no end tag is written.
        writer.writeEndElement();
    }
    
    /**
     * Returns the stored "val" text as read, or null when it was absent.
     */
    public final String getValue() {
        return this.value;
    }
}
