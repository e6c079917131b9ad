/*
 * Models a cell borders element: two tri-state diagonal flags and an outline flag come from
 * attributes, and up to seven border sides come from child elements, each parsed into a
 * LineFormat2. The constructor sets defaults first, then reads attributes, then walks the
 * children, so anything absent keeps its default. writeElement emits the flags that are set and
 * then each present side in a fixed order: left, right, top, bottom, diagonal, vertical,
 * horizontal.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.Convert;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Cell borders: diagonal flags, outline and one child per border side.
 */
public class CellBordersElement extends OdfElementBase {
    /**
     * Tri-state: -1 when the attribute is absent, otherwise the byte from parseBoolean;
     * writeElement writes 1 as "1" and any other set value as "0".
     */
    private byte diagonalUp;
    private byte diagonalDown;
    /**
     * Defaults to true and is written only when false.
     */
    private boolean outline;
    private LineFormat2 leftBorder;
    private LineFormat2 rightBorder;
    private LineFormat2 topBorder;
    private LineFormat2 bottomBorder;
    private LineFormat2 diagonalBorder;
    private LineFormat2 verticalBorder;
    private LineFormat2 horizontalBorder;

    /**
     * One table serves both the attributes, at indexes 0 to 2, and the child element names, at
     * indexes 3 to 9; the two handlers use separate case ranges.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "diagonalUp", "diagonalDown", "outline", "left", "right", "top",
            "bottom", "diagonal", "vertical", "horizontal");

    public CellBordersElement(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Any name other than the three flags returns false, reporting that the attribute
                // was not consumed here.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        diagonalUp = OdfElementBase
                                .parseBoolean(value);
                        return true;
                    case 1:
                        diagonalDown = OdfElementBase
                                .parseBoolean(value);
                        return true;
                    case 2:
                        outline = Convert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Child names are matched against the same table; each recognised side replaces
                // any earlier child of that name, so a repeated left keeps only the last one.
                switch (ATTRIBUTE_NAMES.indexOf(reader
                                                        .getLocalName())) {
                    case 3:
                        leftBorder = new LineFormat2(
                                                     reader);
                        break;
                    case 4:
                        rightBorder = new LineFormat2(
                                                      reader);
                        break;
                    case 5:
                        topBorder = new LineFormat2(
                                                    reader);
                        break;
                    case 6:
                        bottomBorder = new LineFormat2(
                                                       reader);
                        break;
                    case 7:
                        diagonalBorder = new LineFormat2(
                                                         reader);
                        break;
                    case 8:
                        verticalBorder = new LineFormat2(
                                                         reader);
                        break;
                    case 9:
                        horizontalBorder = new LineFormat2(
                                                           reader);
                        break;
                    default:
                        // Unrecognised children return false, signalling that they were not
                        // consumed here.
                        return false;
                }
                return true;
            }
        });
    }

    public CellBordersElement() {
        initDefaults();
    }

    /**
     * Both constructors call this before any parsing, so an unset flag can be told apart from a
     * parsed one.
     */
    private void initDefaults() {
        // -1 means the attribute is not set
        diagonalUp = -1;
        diagonalDown = -1;
        outline = true;
    }

    @Override
    public void writeElement(String name, XmlWriter writer, String encoding) {
        writer.writeStartElement(name, encoding, null);
        // Each diagonal flag is emitted only when it is not -1, so an absent diagonalUp stays
        // absent on output.
        if (diagonalUp != -1) {
            writer
                    .writeAttribute("diagonalUp", diagonalUp == 1 ? "1" : "0");
        }
        if (diagonalDown != -1) {
            writer
                    .writeAttribute("diagonalDown",
                                    diagonalDown == 1 ? "1" : "0");
        }
        // Because outline is written only when false, this branch always writes "0"; the default
        // true is implied by leaving it out.
        if (!outline) {
            writer
                    .writeAttribute("outline", outline ? "1" : "0");
        }
        // Null sides were never parsed and are left out; the order of these blocks fixes the order
        // of the children in the output.
        if (leftBorder != null) {
            leftBorder.writeElement("ssml", writer, "left");
        }
        if (rightBorder != null) {
            rightBorder.writeElement("ssml", writer, "right");
        }
        if (topBorder != null) {
            topBorder.writeElement("ssml", writer, "top");
        }
        if (bottomBorder != null) {
            bottomBorder
                    .writeElement("ssml", writer, "bottom");
        }
        if (diagonalBorder != null) {
            diagonalBorder.writeElement("ssml", writer,
                                        "diagonal");
        }
        if (verticalBorder != null) {
            verticalBorder.writeElement("ssml", writer,
                                        "vertical");
        }
        if (horizontalBorder != null) {
            horizontalBorder.writeElement("ssml", writer,
                                          "horizontal");
        }
        writer.writeEndElement();
    }
}
