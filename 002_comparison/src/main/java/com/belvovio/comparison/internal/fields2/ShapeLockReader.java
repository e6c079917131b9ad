/*
 * Reads the attributes of a shape's transform and lock elements and turns them into packed values
 * or graphic properties. readOffset packs x and y into one long, and readExtent packs cx and cy
 * the same way. readLocks copies lock flags into GraphicProperties, then walks the element's
 * children. Each method works on the reader's current element and loops over its attributes with
 * moveToNextAttribute, matching names by their position in one shared name table.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.SizePacker;

final class ShapeLockReader {

    /**
     * The case numbers in all three readers are positions in this list, so inserting or reordering
     * a name shifts every case after it. readLocks also matches child element names against it,
     * which is how extLst resolves to 21.
     */
    private static final AttributeIndex ATTRIBUTE_NAMES = new AttributeIndex(
            "x", "y",
            "cx", "cy",
            "l", "t", "r", "b",
            "noAdjustHandles",
            "noChangeArrowheads",
            "noChangeAspect",
            "noDrilldown",
            "noChangeShapeType",
            "noCrop",
            "noEditPoints",
            "noGrp",
            "noMove",
            "noResize",
            "noRot",
            "noSelect",
            "a",
            "extLst");

    /**
     * Unlike readExtent, this parses the raw value text through IntParser with the document
     * settings. A missing x or y stays 0, so an element with neither attribute packs (0, 0).
     */
    static long readOffset(XmlReader2 reader, DocumentSettings settings) {
        int left = 0;
        int top = 0;

        while (reader.moveToNextAttribute()) {
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    left = IntParser.parse(reader.readValue(settings));
                    break;
                case 1:
                    top = IntParser.parse(reader.readValue(settings));
                    break;
                default:
                    reader.getLocalName();
                    break;
            }
        }

        return CharUtil.pack(left, top);
    }

    /**
     * Width and height come from readIntValue rather than IntParser, and each defaults to 0 when
     * its attribute is absent.
     */
    static long readExtent(XmlReader2 reader) {
        int width = 0;
        int height = 0;

        while (reader.moveToNextAttribute()) {
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 2:
                    width = reader.readIntValue();
                    break;
                case 3:
                    height = reader.readIntValue();
                    break;
                default:
                    reader.getLocalName();
                    break;
            }
        }

        return SizePacker.pack(width, height);
    }

    static void readLocks(XmlReader2 reader, GraphicProperties props) {
        // Lock attributes are stored as boolean properties under their numeric property ids
        while (reader.moveToNextAttribute()) {
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                // Only the cases that call props.set change props. The empty cases
                // (noChangeArrowheads, noDrilldown, noResize, a) and unknown names leave it as it
                // was, so earlier values for those ids are kept.
                case 8:
                    props.set(126, reader.readBooleanValue());
                    break;
                case 9:
                    break;
                case 10:
                    props.set(120, reader.readBooleanValue());
                    break;
                case 11:
                    break;
                case 12:
                    props.set(828, reader.readBooleanValue());
                    break;
                case 13:
                    props.set(123, reader.readBooleanValue());
                    break;
                case 14:
                    props.set(124, reader.readBooleanValue());
                    break;
                case 15:
                    props.set(127, reader.readBooleanValue());
                    break;
                case 16:
                    props.set(121, reader.readBooleanValue());
                    break;
                case 17:
                    break;
                case 18:
                    props.set(119, reader.readBooleanValue());
                    break;
                case 19:
                    props.set(122, reader.readBooleanValue());
                    break;
                case 20:
                    break;
                default:
                    reader.getLocalName();
                    break;
            }
        }

        // This returns the reader from the attribute list to the element itself, so the name
        // captured next is the element's own, which bounds the child loop.
        reader.moveToElement();
        String name = reader.getLocalName();

        // Child elements are ignored; anything other than extLst is skipped
        while (reader.moveToNextChild(name)) {
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 21:
                    break;
                default:
                    reader.getLocalName();
                    reader.skip();
                    break;
            }
        }
    }
}
