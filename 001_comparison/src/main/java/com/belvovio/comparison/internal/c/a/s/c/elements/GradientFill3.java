/*
 * Represents a gradient fill with two optional attributes, flip and rotWithShape. It also holds at
 * most one each of a gradient stop list, a shade that is either linear ("lin") or path ("path"),
 * and a tile rectangle. A value of -1 in either attribute field marks it absent, and null marks an
 * absent child. writeElement emits only what is present, in the fixed order gsLst, shade,
 * tileRect. The add and create methods refuse a second instance of a child, while reading simply
 * keeps the last one seen.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class GradientFill3 extends OdfElementBase {
    public GradientFill3(final XmlReader reader) {
        initialize();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attributes and children share childTags: indices 0 and 1 are attributes, 2 to 5
                // are child elements.
                switch (childTags.indexOf(name)) {
                    case 0: { // flip
                        flip = AxisNames.parseAxis(value);
                        return true;
                    }
                    case 1: { // rotWithShape
                        // The result is kept in a byte so -1 can still mean unset. On output, 1 is
                        // written as "1" and any other set value as "0".
                        rotWithShape = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                switch (childTags.indexOf(reader.getLocalName())) {
                    case 2: {                 // "gsLst"
                        gradientStops = new GradientStopList(reader);
                        return true;
                    }
                    case 3: {                 // "lin"
                        // lin and path both go into the single shade slot, so if both appear, the
                        // later one replaces the earlier.
                        shade = new NamedObject("lin", new RotationEffect(reader));
                        return true;
                    }
                    case 4: {                 // "path"
                        shade = new NamedObject("path", new PathShade(reader));
                        return true;
                    }
                    case 5: {                 // "tileRect"
                        tileRect = new RectMarginsElement(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public GradientFill3() {
        initialize();
    }

    private void initialize() {
        // -1 is the unset marker that writeElement checks. Any other value, including one stored
        // by the setters, is written.
        flip = -1;
        rotWithShape = -1;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String id) {
        // When "a" is not already the prefix bound to the DrawingML namespace, the start element
        // declares that namespace itself; otherwise the existing binding is reused. Children below
        // are always written with the "a" prefix.
        if (!"a".equals(writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeStartElement(prefix, id, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeStartElement(prefix, id, null);
        if (flip != -1)
            writer.writeAttribute("flip", AxisNames.formatAxis(flip));
        if (rotWithShape != -1)
            writer.writeAttribute("rotWithShape", rotWithShape == 1 ? "1" : "0");
        if (gradientStops != null)
            gradientStops.writeElement("a", writer, "gsLst");
        if (shade != null) {
        // The shade's stored id picks its concrete type. "lin" is index 3 and goes to
        // RotationEffect.write; "path" is index 4 and goes to PathShade.writeElement.
        switch (childTags.indexOf(shade.getId())) {
        case 3: ((RotationEffect)shade.getValue()).write("a", writer, shade.getId());
        break;
        case 4: ((PathShade)shade.getValue()).writeElement("a", writer, shade.getId());
        break;
        default:
        break;}
        }
        if (tileRect != null)
            tileRect.writeElement("a", writer, "tileRect");
        writer.writeEndElement();
    }

    /**
     * Throws if a stop list already exists, whether it came from reading or from an earlier call.
     * Otherwise it creates, stores and returns an empty one for the caller to fill.
     */
    public final GradientStopList addGradientStops() {
        if (gradientStops != null)
            throw new DuplicateElementException("Only one <gsLst> element can be added.");
        gradientStops = new GradientStopList();
        return gradientStops;
    }

    public final RectMarginsElement addTileRect() {
        if (tileRect != null)
            throw new DuplicateElementException("Only one <tileRect> element can be added.");
        tileRect = new RectMarginsElement();
        return tileRect;
    }

    /**
     * Example: createShade("path") finds index 4, stores a new PathShade under "path" and returns
     * that NamedObject. Any other name, including "flip" or "gsLst" from the same table, throws. A
     * second call once a shade exists also throws.
     */
    public final NamedObject createShade(final String id) {
        if (shade != null)
            throw new DuplicateElementException("ShadeProperties already is initialized.");
        switch (childTags.indexOf(id)) {
            case 3: shade = new NamedObject("lin", new RotationEffect());
            break;
            case 4: shade = new NamedObject("path", new PathShade());
            break;
            default: throw new DuplicateElementException(StringUtil.concatValues("Wrong element: ", id));
        }
        return shade;
    }

    public final int getFlip() {
        return flip;
    }

    public final void setFlip(int value) {
        flip = value;
    }

    public final byte getRotWithShape() {
        return rotWithShape;
    }

    public final void setRotWithShape(byte value) {
        rotWithShape = value;
    }

    public final GradientStopList getGradientStops() {
        return gradientStops;
    }

    public final NamedObject getShade() {
        return shade;
    }

    public final RectMarginsElement getTileRect() {
        return tileRect;
    }

    private int flip;
    private byte rotWithShape;
    private GradientStopList gradientStops;
    private NamedObject shade;
    private RectMarginsElement tileRect;
    private static final NameIndex childTags = new NameIndex(
        "flip",
        "rotWithShape",
        "gsLst",
        "lin",
        "path",
        "tileRect"
    );
}
