/*
 * Models a bitmap fill element with optional dpi and rotWithShape attributes and up to three
 * children: a blip, a source rectangle and one fill mode, either tile or stretch. The reading
 * constructor fills these from an XmlReader, and the create methods build them for new content.
 * writeElement emits the attributes and then the children in blip, srcRect, fill mode order under
 * the "a" prefix. Unset numeric state is carried by marker values from initFields rather than by
 * nulls.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Describes bitmap image fills.
 */
public class BlipFillElement extends OdfElementBase {
    private long dpi;
    private byte rotWithShape;

    private Blip blip;
    private RectMarginsElement srcRect;
    /**
     * Holds either a TileFillMode under id "tile" or a FillRect under id "stretch"; writeElement
     * casts the value according to that id.
     */
    private NamedObject fillMode;

    private static final NameIndex attributeNames;

    static {
        // Mixes attribute names (positions 0 and 1) with child tag names (positions 2 to 5); the
        // switches here and the fill-mode id lookup in writeElement all rely on these positions.
        attributeNames = new NameIndex("dpi", "rotWithShape", "blip", "srcRect", "tile", "stretch");
    }

    public BlipFillElement(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        dpi = parseUnsignedLong(value);
                        return true;
                    case 1:
                        rotWithShape = parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader r) {
                // When a tag repeats while reading, the later child replaces the earlier one; a
                // tile after a stretch, for example, leaves only the tile.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2:
                        blip = new Blip(reader);
                        break;
                    case 3:
                        srcRect = new RectMarginsElement(reader);
                        break;
                    case 4:
                        fillMode = new NamedObject("tile", new TileFillMode(reader));
                        break;
                    case 5:
                        fillMode = new NamedObject("stretch", new FillRect(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public BlipFillElement() {
        initFields();
    }

    private void initFields() {
        // 0xFFFFFFFF marks dpi as unset and -1 marks rotWithShape as unset; writeElement omits an
        // attribute that holds its marker.
        dpi = 4294967295L;
        rotWithShape = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // When prefix "a" is already bound to the DrawingML namespace, the start tag is written
        // without a namespace so the existing binding is reused; otherwise the namespace is passed
        // explicitly.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeStartElement(prefix, localName, null);
        }
        // Only the low 32 bits are compared, so any value whose low 32 bits are all ones, such as
        // -1L, is treated as unset; a dpi of 96 is written as "96".
        if ((dpi & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("dpi", XmlConvert.toString(dpi));
        }
        if (rotWithShape != -1) {
            // Any set value other than 1 is written as "0".
            writer.writeAttributeString("rotWithShape", (rotWithShape == 1) ? "1" : "0");
        }
        if (blip != null) {
            blip.writeElement("a", writer, "blip");
        }
        if (srcRect != null) {
            srcRect.writeElement("a", writer, "srcRect");
        }
        if (fillMode != null) {
            switch (attributeNames.indexOf(fillMode.getId())) {
                case 4:
                    ((TileFillMode) fillMode.getValue()).writeElement("a", writer, fillMode.getId());
                    break;
                case 5:
                    ((FillRect) fillMode.getValue()).writeElement("a", writer, fillMode.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates an <blip> element.
     *
     */


    public final Blip createBlip() {
        // Unlike parsing, which overwrites, the create methods refuse to replace a child that
        // already exists.
        if (blip != null) {
            throw new DuplicateElementException("Only one <blip> element can be added.");
        }
        blip = new Blip();
        return blip;
    }

    /**
     * Creates an <srcRect> element.
     *
     */


    public final RectMarginsElement createSrcRect() {
        if (srcRect != null) {
            throw new DuplicateElementException("Only one <srcRect> element can be added.");
        }
        srcRect = new RectMarginsElement();
        return srcRect;
    }

    /**
     * Creates <stretch> or <tile> element by tag name.
     *
     * @param tagName An element tag name. Value: "stretch" or "tile".
     */


    public final NamedObject createFillMode(String tagName) {
        if (fillMode != null) {
            throw new DuplicateElementException("FillModeProperties already is initialized.");
        }
        // Only "tile" and "stretch" are accepted; the other names in attributeNames, such as
        // "blip", also land in the default branch and throw.
        switch (attributeNames.indexOf(tagName)) {
            case 4:
                fillMode = new NamedObject("tile", new TileFillMode());
                break;
            case 5:
                fillMode = new NamedObject("stretch", new FillRect());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concatenate("Wrong element: ", tagName));
        }
        return fillMode;
    }

    /**
     * Print resolution (dpi).
     */
    public final long getDpi() {
        return dpi;
    }


    public final void setDpi(long value) {
        dpi = value;
    }

    /**
     * Specifies that the fill should rotate with the shape.
     */
    public final byte getRotWithShape() {
        return rotWithShape;
    }


    public final void setRotWithShape(byte value) {
        rotWithShape = value;
    }

    public final Blip getBlip() {
        return blip;
    }

    public final RectMarginsElement getSrcRect() {
        return srcRect;
    }

    public final NamedObject getFillMode() {
        return fillMode;
    }
}
