/*
 * Reads the children of a table-cell properties element and stores each recognized value in a
 * CellProperties bag under a fixed numeric key. One StringSwitchMap maps child names to the case
 * numbers used in read. The same map is reused for the side names inside tcBorders and tcMar,
 * which is why those nested switches test positions 18 to 27. In merge-only mode just the
 * horizontal merge is read and every other child is skipped. Both merge readers default a missing
 * val attribute to "continue" before CellValueConverter turns it into a code.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringSwitchMap;

/**
 * The w:tcPr reader.
 */
final class CellPropertiesParser {
    /**
     * Case numbers in the switches are positions in this list: 0 is cnfStyle, 7 tcBorders, 11
     * tcMar, and 18 top through 27 end. Reordering or inserting names shifts every case.
     */
    private static final StringSwitchMap PROPERTY_NAMES =
            new StringSwitchMap("cnfStyle", "tcW", "gridSpan", "hmerge", "hMerge",
                    "vmerge", "vMerge", "tcBorders", "shd", "noWrap", "hideMark", "tcMar", "textFlow",
                    "textDirection", "tcFitText", "vAlign", "tcPrChange", "annotation", "top", "bottom",
                    "left", "right", "tl2br", "tr2bl", "insideH", "insideV", "start", "end");

    static void read(ElementReader reader, CellProperties props) throws Exception {
        XmlReader2 xml;
        (xml = reader.getXmlReader()).moveToElement();
        if (reader.getOptions().isMergeOnly()) {
            // Only the horizontal merge is read in this mode.
            String localName = xml.getLocalName();
            // Loops over the children of the element named at entry; the early return keeps the
            // full switch below from running.
            while (xml.readChildOf(localName)) {
                if (!"hmerge".equals(xml.getLocalName()) && !"hMerge".equals(xml.getLocalName())) {
                    xml.skipIgnored();
                } else {
                    readHorizontalMerge(xml, props);
                }
            }
            return;
        }
        String localName = xml.getLocalName();
        while (xml.readChildOf(localName)) {
            switch (PROPERTY_NAMES.getIndex(xml.getLocalName())) {
                // cnfStyle is consumed without storing anything.
                case 0:
                    xml.skipIgnored();
                    break;
                case 1:
                    props.applyCellDef(xml.readWidth(reader.getSettings()));
                    break;
                case 2: {
                    Integer integer = xml.readIntValue();
                    props.set(3900, integer);
                    break;
                }
                case 3:
                case 4:
                    readHorizontalMerge(xml, props);
                    break;
                case 5:
                case 6: {
                    String s;
                    if ((s = xml.getAttribute("val", null)) == null) {
                        s = "continue";
                    }
                    Integer integer = CellValueConverter.parseMerge(s);
                    props.set(3030, integer);
                    break;
                }
                case 7: {
                    DocumentSettings settings = reader.getSettings();
                    PropertyBag bag = props;
                    XmlReader2 borderReader = reader.getXmlReader();
                    while (borderReader.readChildOf("tcBorders")) {
                        switch (PROPERTY_NAMES.getIndex(borderReader.getLocalName())) {
                            // The eight physical sides and diagonals are each mapped by
                            // ValueParser.getBorderKey to a key, and the parsed Border3 is stored
                            // there.
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25: {
                                int key = ValueParser.getBorderKey(borderReader.getLocalName());
                                Border3 border = borderReader.readBorder();
                                bag.set(key, border);
                                break;
                            }
                            // start and end are stored like the other sides but also call
                            // markLogicalSidesUsed on the settings.
                            case 26:
                            case 27: {
                                settings.markLogicalSidesUsed();
                                int key = ValueParser.getBorderKey(borderReader.getLocalName());
                                Border3 border = borderReader.readBorder();
                                bag.set(key, border);
                                break;
                            }
                            // Names outside the side set, including top-level names such as shd,
                            // are skipped here.
                            default:
                                borderReader.skipUnknown();
                                break;
                        }
                    }
                    break;
                }
                case 8: {
                    HtmlPart shading = xml.readShading();
                    props.set(3170, shading);
                    break;
                }
                case 9: {
                    // The stored value is the negation of noWrap, so noWrap on stores false under
                    // key 3180.
                    Boolean flag = !xml.readBoolValue();
                    props.set(3180, flag);
                    break;
                }
                case 10: {
                    Boolean flag = xml.readBoolValue();
                    props.set(3220, flag);
                    break;
                }
                case 11: {
                    DocumentSettings settings = reader.getSettings();
                    // Only top, bottom, left, right, start and end are read; insideH, insideV and
                    // the diagonals are in the map but fall to the default skip here.
                    while (xml.readChildOf("tcMar")) {
                        switch (PROPERTY_NAMES.getIndex(xml.getLocalName())) {
                            case 18:
                                readMargin(xml, props, 3070, settings);
                                break;
                            case 19:
                                readMargin(xml, props, 3080, settings);
                                break;
                            case 20:
                                readMargin(xml, props, 3090, settings);
                                break;
                            case 21:
                                readMargin(xml, props, 3100, settings);
                                break;
                            case 26:
                                // Start and end are stored as left and right.
                                settings.markLogicalSidesUsed();
                                readMargin(xml, props, 3090, settings);
                                break;
                            case 27:
                                settings.markLogicalSidesUsed();
                                readMargin(xml, props, 3100, settings);
                                break;
                            default:
                                xml.skipUnknown();
                                break;
                        }
                    }
                    break;
                }
                case 12:
                case 13: {
                    // textFlow and textDirection share one parser, which also receives the
                    // settings.
                    Integer integer = PitchParser.parseTextDirection(xml.getAttribute("val", null), reader.getSettings());
                    props.set(3050, integer);
                    break;
                }
                case 14: {
                    Boolean fitText = xml.readBoolValue();
                    props.set(3190, fitText);
                    break;
                }
                case 15: {
                    Integer integer = CellValueConverter.parseVerticalAlignment(xml.getAttribute("val", null));
                    props.set(3060, integer);
                    break;
                }
                case 16:
                    TextStyleReader.readChange(reader, props);
                    break;
                case 17:
                    ObjectReader.readAnnotation(props, reader);
                    break;
                // Unlisted child names are passed to skipUnknown.
                default:
                    xml.skipUnknown();
                    break;
            }
        }
    }

    /**
     * Shared by the merge-only path and the full path, so both store the same code under key 3040
     * for hmerge and hMerge.
     */
    private static void readHorizontalMerge(XmlReader2 xml, CellProperties props) {
        String s;
        if ((s = xml.getAttribute("val", null)) == null) {
            s = "continue";
        }
        Integer integer = CellValueConverter.parseMerge(s);
        props.set(3040, integer);
    }

    /**
     * Reads the width through the settings and stores its size only when the raw value is
     * non-zero, so a zero margin leaves any earlier value for that key in place.
     */
    private static void readMargin(XmlReader2 xml, CellProperties props, int key, DocumentSettings settings) {
        RtfSizePair size;
        if ((size = xml.readWidth(settings)).getValue() != 0) {
            Integer integer = size.getSize();
            props.set(key, integer);
        }
    }

}
