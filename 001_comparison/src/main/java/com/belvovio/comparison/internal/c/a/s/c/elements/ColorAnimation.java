/*
 * Holds a color animation element: two enumerated attributes, clrSpc and dir, and up to four child
 * elements, cBhvr, by, from and to. The XmlReader constructor fills them through parseAttributes
 * and parseChildren callbacks keyed by positions in NAMES. serialize writes them back, always
 * putting the children under prefix "p". Code that builds one by hand starts from the no-arg
 * constructor, then calls createBy, createFrom or createTo at most once each before serializing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.InvalidOperationException;

public class ColorAnimation extends OdfElementBase {
    /**
     * -1 means the attribute was absent or never set, and serialize then leaves clrSpc out;
     * direction follows the same rule.
     */
    private byte colorSpace;
    private byte direction;
    private AnimationBehavior2 behavior;
    private DrawingColorTransform by;
    private ColorChoice2 from;
    private ColorChoice2 to;

    /**
     * The switch cases use positions in this list: 0 and 1 are attribute names and 2 to 5 are
     * child element names, so reordering it breaks both parsing callbacks and their case numbers.
     */
    private static final NameIndex NAMES = new NameIndex(
            "clrSpc",
            "dir",
            "cBhvr",
            "by",
            "from",
            "to"
    );

    public ColorAnimation(XmlReader xmlReader) {
        this.setDefaults();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String text, String value) {
                // Returns true only for names it stores; any other attribute name returns false to
                // parseAttributes.
                switch (NAMES.indexOf(text)) {
                    case 0:
                        colorSpace = ColorModel2.parseColorModel(value);
                        break;
                    case 1:
                        direction = RotationValues.parseRotation(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        this.parseChildren(xmlReader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // A repeated child, such as a second <from> element, replaces the earlier one
                // here, whereas createFrom throws if one already exists.
                switch (NAMES.indexOf(xmlReader.getLocalName())) {
                    case 2:
                        behavior = new AnimationBehavior2(xmlReader);
                        break;
                    case 3:
                        by = new DrawingColorTransform(xmlReader);
                        break;
                    case 4:
                        from = new ColorChoice2(xmlReader);
                        break;
                    case 5:
                        to = new ColorChoice2(xmlReader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorAnimation() {
        this.setDefaults();
        // Created here because serialize writes behavior with no null check; the reader
        // constructor sets it only when a cBhvr child is present.
        this.behavior = new AnimationBehavior2();
    }

    private void setDefaults() {
        this.colorSpace = -1;
        this.direction = -1;
    }

    @Override
    public void serialize(String str, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(str, name, null);
        if (colorSpace != -1) {
            xmlWriter.writeAttributeString("clrSpc", ColorModel2.formatColorModel(colorSpace));
        }
        if (direction != -1) {
            xmlWriter.writeAttributeString("dir", RotationValues.formatRotation(direction));
        }
        // Children are written in the fixed order cBhvr, by, from, to, whatever order they were
        // read in.
        behavior.serialize("p", xmlWriter, "cBhvr");
        if (by != null) {
            by.serialize("p", xmlWriter, "by");
        }
        if (from != null) {
            from.serialize("p", xmlWriter, "from");
        }
        if (to != null) {
            to.serialize("p", xmlWriter, "to");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Each create method allows one child of its kind: a second call throws
     * InvalidOperationException instead of replacing the existing object.
     */
    public final DrawingColorTransform createBy() {
        if (by != null) {
            throw new InvalidOperationException("Only one <by> element can be added.");
        }
        by = new DrawingColorTransform();
        return by;
    }

    public final ColorChoice2 createFrom() {
        if (from != null) {
            throw new InvalidOperationException("Only one <from> element can be added.");
        }
        from = new ColorChoice2();
        return from;
    }

    public final ColorChoice2 createTo() {
        if (to != null) {
            throw new InvalidOperationException("Only one <to> element can be added.");
        }
        to = new ColorChoice2();
        return to;
    }

    public final byte getColorSpace() {
        return colorSpace;
    }

    public final void setColorSpace(byte value) {
        colorSpace = value;
    }

    public final byte getDirection() {
        return direction;
    }

    public final void setDirection(byte value) {
        direction = value;
    }

    public final AnimationBehavior2 getBehavior() {
        return behavior;
    }

    public final DrawingColorTransform getBy() {
        return by;
    }

    public final ColorChoice2 getFrom() {
        return from;
    }

    public final ColorChoice2 getTo() {
        return to;
    }
}
