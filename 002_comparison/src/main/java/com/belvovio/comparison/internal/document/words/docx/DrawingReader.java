/*
 * Turns one drawing element of a Word part (an inline or anchored picture) into a ShapeNode plus a
 * set of numbered graphic properties. read walks the drawing's children and hands each anchor or
 * inline element to readDrawing. readDrawing reads that element's attributes, then dispatches its
 * children to the helpers for distances, positions, wrapping and relative sizes. All of these
 * write into one GraphicProperties object held in a field. After parsing, read copies those
 * properties onto the shape created from the graphic child. Every name is resolved through the
 * single ATTRIBUTE_INDEX table, so each case number in every switch is a position in that table.
 */
package com.belvovio.comparison.internal.document.words.docx;

import com.belvovio.comparison.internal.util.LongList;
import com.belvovio.comparison.internal.util.LongParser;
import com.belvovio.comparison.internal.util.LongUtil;
import com.belvovio.comparison.internal.util.StringIndexMap;
import com.belvovio.comparison.internal.util.StringUtil;

/**
 * Reads an inline or anchored drawing element together with its shape.
 */
final class DrawingReader {
    /**
     * Part reader for the current call; it supplies the XML reader, the measure context,
     * relationship target resolution and shape registration.
     */
    private DocumentPartReaderBase ctx;
    /**
     * Cursor shared by every helper; each helper expects it on the element it handles and leaves
     * it past that element.
     */
    private XmlReader2 xml;
    /**
     * Recreated on every read call, so properties from an earlier drawing never leak into the next
     * one.
     */
    private GraphicProperties props;
    /**
     * Stays null unless a graphic child is met, which makes null the result for a drawing without
     * one.
     */
    private ShapeNode shape;

    /**
     * Entry point and the only method that sets the fields, so the private helpers are valid only
     * while a read call is running. If the drawing holds several anchor or inline children, all of
     * them write into the same props, and a later value for the same key replaces an earlier one.
     */
    final ShapeNode read(DocumentPartReaderBase ctx) throws Exception {
        this.ctx = ctx;
        this.xml = ctx.getXmlReader();
        this.props = new GraphicProperties();
        this.shape = null;

        while (this.xml.isElement("drawing")) {
            // Index 0 is "anchor" and gets drawing type 3. Index 1 is "inline" and gets type 0.
            // Any other child is skipped whole.
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                case 0:
                    this.readDrawing(3);
                    break;

                case 1:
                    this.readDrawing(0);
                    break;

                default:
                    this.xml.skip();
                    break;
            }
        }

        if (this.shape != null) {
            // Properties are applied only after the whole drawing has been read, so values from
            // children that follow the graphic element still reach the shape.
            this.props.applyAttrs(this.shape.getAttrs(), false);
            // shapes that carry a relative height are handed back to the part reader
            if (this.props.contains(4154)) {
                this.ctx.registerShape(this.shape);
            }
        }

        return this.shape;
    }

    /**
     * Reads one anchor or inline element in two passes: attributes first, then child elements.
     * simplePos depends on this order, because its attribute flag must be known before its child
     * element is handled.
     */
    private void readDrawing(int dt) throws Exception {
        // Sets key 4097 to the drawing type (3 for anchor, 0 for inline). A wrap child handled
        // later by readShape replaces it with the wrap code.
        this.props.set(4097, dt);
        boolean useSimplePosition = false;
        while (this.xml.nextChild()) {
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                case 2:
                    this.props.set(950, this.xml.readBool());
                    break;

                case 3:
                    this.props.set(954, this.xml.readBool());
                    break;

                case 4:
                    // Distances are stored as raw EMUs checked by parseMeasure, not as points. For
                    // example, distB="114300" stores 114300 under key 903.
                    this.props.set(903, this.parseMeasure(this.xml.getValue()));
                    break;

                case 5:
                    this.props.set(900, this.parseMeasure(this.xml.getValue()));
                    break;

                case 6:
                    this.props.set(902, this.parseMeasure(this.xml.getValue()));
                    break;

                case 7:
                    this.props.set(901, this.parseMeasure(this.xml.getValue()));
                    break;

                case 8:
                    this.props.set(958, this.xml.readBool());
                    break;

                case 9:
                    this.props.set(944, this.xml.readBool());
                    break;

                case 10:
                    this.props.set(4099, this.xml.readBool());
                    break;

                case 11:
                    // Key 4154 is the property that read checks to decide whether to register the
                    // shape with the part reader.
                    this.props.set(4154, EmuConverter.toInteger(this.xml.readInt(), false));
                    break;

                case 12:
                    // Only records the flag here. The matching simplePos child element is acted on
                    // in the second pass.
                    useSimplePosition = this.xml.readBool();
                    break;

                case 13:
                case 14:
                    break;

                default:
                    // Attributes have no content to consume, so an unknown attribute is simply
                    // passed over, with no skip call.
                    this.xml.getLocalName();
                    break;
            }

        }

        this.xml.enterChildren();
        // The name captured here bounds the loop, so the loop stops once the reader moves past the
        // element's children.
        String parent = this.xml.getLocalName();
        while (this.xml.isElement(parent)) {
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                case 12:
                    // Sets keys 912 and 914 to 1 and keys 911 and 913 to 0, then stores the offset
                    // in points under 4129 and 4130. These are the same keys that positionH and
                    // positionV write, so whichever element comes later in document order wins.
                    if (useSimplePosition) {
                        this.props.set(912, 1);
                        this.props.set(911, 0);
                        this.props.set(914, 1);
                        this.props.set(913, 0);
                        // x is in the low 32 bits, y in the high 32 bits, both in EMUs (12700 per point)
                        long off = ShapeLockReader.readOffset(this.xml, this.ctx.getMeasure());
                        // For example, a low half of 127000 EMUs gives 127000 / 12700 = 10.0 under
                        // key 4129.
                        this.props.set(4129, (double) ((int) off) / 12700.0D);
                        this.props.set(4130, (double) ((int) (off >> 32)) / 12700.0D);
                    } else {
                        this.xml.skipValue();
                    }
                    break;

                case 13:
                case 14:
                default:
                    this.xml.getLocalName();
                    this.xml.skip();
                    break;

                case 15:
                    // Only graphicFrameLocks is read, and ShapeLockReader writes its values
                    // straight into props.
                    while (this.xml.isElement("cNvGraphicFramePr")) {
                        switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                            case 38:
                                ShapeLockReader.readLocks(this.xml, this.props);
                                break;

                            default:
                                this.xml.getLocalName();
                                this.xml.skip();
                        }

                    }
                    break;

                case 16:
                    // docPr attributes: "hidden" writes key 958, the same key as the drawing's own
                    // hidden attribute, so the docPr value, read later, overrides it.
                    while (this.xml.nextChild()) {
                        switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                            case 8:
                                this.props.set(958, this.xml.readBool());
                                break;

                            case 40:
                                this.props.set(897, this.xml.getValue());
                                break;

                            case 41:
                                this.props.set(4124, this.xml.readInt());
                                break;

                            case 42:
                                this.props.set(896, this.xml.getValue());
                                break;

                            case 43:
                                this.props.set(4157, this.xml.getValue());
                                break;

                            default:
                                this.xml.getLocalName();
                        }

                    }

                    // Children of docPr: an extension list goes to key 4162, and hlinkClick
                    // supplies the link data. Anything else, including hlinkHover, is skipped.
                    while (this.xml.isElement("docPr")) {
                        switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                            case 39:
                                this.props.set(4162, AxisElementBase.readList(this.xml));
                                break;

                            case 44:
                                // On hlinkClick, "id" is resolved through the part reader's
                                // resolveTarget before being stored under 898, so the stored value
                                // is the result of that call rather than the raw id. tgtFrame and
                                // tooltip are stored as read.
                                while (this.xml.nextChild()) {
                                    switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                                        case 41:
                                            this.props.set(898, this.ctx.resolveTarget(this.xml.getValue()));
                                            break;

                                        case 42:
                                        case 43:
                                        case 45:
                                        default:
                                            this.xml.getLocalName();
                                            break;

                                        case 46:
                                            this.props.set(4120, this.xml.getValue());
                                            break;

                                        case 47:
                                            this.props.set(909, this.xml.getValue());
                                    }

                                }

                                // The children of hlinkClick carry nothing that is kept, so each
                                // one is skipped.
                                while (this.xml.isElement("hlinkClick")) {
                                    DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName());
                                    this.xml.getLocalName();
                                    this.xml.skip();
                                }
                                break;

                            default:
                                this.xml.getLocalName();
                                this.xml.skip();
                        }

                    }
                    break;

                case 17:
                    // effectExtent fills keys 4143 to 4146. A wrap element's effectExtent, handled
                    // in readShape, writes the same keys.
                    this.readDistances();
                    break;

                case 18:
                    long extent = ShapeLockReader.readExtent(this.xml);
                    // The width comes from the low 32 bits and the height from the high 32 bits,
                    // both converted from EMUs to points. For example, a low half of 914400 gives
                    // 914400 / 12700 = 72.0 under key 4131. Casting to int makes >>> and >> give
                    // the same result here.
                    this.props.set(4131, (double) ((int) extent) / 12700.0D);
                    this.props.set(4132, (double) ((int) (extent >>> 32)) / 12700.0D);
                    break;

                case 19:
                    // If several graphic elements appear, only the last created shape is kept and
                    // returned.
                    this.shape = ShapeFactory.create(this.ctx);
                    break;

                case 20:
                    this.readPositionH();
                    break;

                case 21:
                    this.readPositionV();
                    break;

                case 22:
                    // Wrap codes: wrapNone gives 3, wrapSquare 2, wrapThrough 5, wrapTight 4 and
                    // wrapTopAndBottom 1.
                    this.readShape(3);
                    break;

                case 23:
                    this.readShape(2);
                    break;

                case 24:
                    this.readShape(5);
                    break;

                case 25:
                    this.readShape(4);
                    break;

                case 26:
                    this.readShape(1);
                    break;

                case 27:
                    // sizeRelH: relativeFrom goes to 1988 and pctWidth to 1984. sizeRelV below
                    // does the same with 1989 and 1985.
                    while (this.xml.nextChild()) {
                        switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                            case 54:
                                this.props.set(1988, AlignmentParser.parseHorizontalRelativeFrom(this.xml.getValue()));
                                break;

                            default:
                                this.xml.getLocalName();
                        }

                    }

                    while (this.xml.isElement("sizeRelH")) {
                        switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                            case 61:
                                this.props.set(1984, this.readRelativeSize());
                                break;

                            default:
                                this.xml.getLocalName();
                                this.xml.skip();
                        }

                    }
                    break;

                case 28:
                    while (this.xml.nextChild()) {
                        switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                            case 54:
                                this.props.set(1989, AlignmentParser.parseVerticalSizeRelativeFrom(this.xml.getValue()));
                                break;

                            default:
                                this.xml.getLocalName();
                        }

                    }

                    while (this.xml.isElement("sizeRelV")) {
                        switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                            case 62:
                                this.props.set(1985, this.readRelativeSize());
                                break;

                            default:
                                this.xml.getLocalName();
                                this.xml.skip();
                        }

                    }
                    break;

                case 29:
                    // Only the Choice branch is read, and only the positionH and positionV inside
                    // it are used. Fallback is skipped, so when both branches are present,
                    // position values come from Choice alone.
                    while (this.xml.isElement("AlternateContent")) {
                        switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                            case 30:
                                String choiceName = this.xml.getLocalName();
                                while (this.xml.isElement(choiceName)) {
                                    switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                                        case 20:
                                            this.readPositionH();
                                            break;

                                        case 21:
                                            this.readPositionV();
                                            break;

                                        default:
                                            this.xml.getLocalName();
                                            this.xml.skip();
                                    }

                                }
                                break;

                            case 31:
                                this.xml.skip();
                                break;

                            default:
                                this.xml.getLocalName();
                                this.xml.skip();
                        }

                    }
            }

        }

    }

    /**
     * Reads the b, l, r and t attributes through the measure context's readValue and stores them
     * as ints under 4146, 4143, 4145 and 4144.
     */
    private void readDistances() {
        MeasureContext ctx = this.ctx.getMeasure();

        while (this.xml.nextChild()) {
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                case 32:
                    this.props.set(4146, com.belvovio.comparison.internal.util.MathUtil.toInt(this.xml.readValue(ctx)));
                    break;

                case 33:
                    this.props.set(4143, com.belvovio.comparison.internal.util.MathUtil.toInt(this.xml.readValue(ctx)));
                    break;

                case 34:
                    this.props.set(4145, com.belvovio.comparison.internal.util.MathUtil.toInt(this.xml.readValue(ctx)));
                    break;

                case 35:
                    this.props.set(4144, com.belvovio.comparison.internal.util.MathUtil.toInt(this.xml.readValue(ctx)));
                    break;

                default:
                    this.xml.getLocalName();
            }
        }

    }

    /**
     * relativeFrom goes to 912, align to 911, posOffset to 4129 in points, and pctPosHOffset to
     * 1986.
     */
    private void readPositionH() {
        while (this.xml.nextChild()) {
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                case 54:
                    this.props.set(912, AlignmentParser.parseRelativeFrom(this.xml.getValue()));
                    break;

                default:
                    this.xml.getLocalName();
            }
        }

        while (this.xml.isElement("positionH")) {
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                case 55:
                    this.props.set(911, AlignmentParser.parseAlignment(this.xml.readString()));
                    break;

                case 56:
                    // For example, a posOffset of 25400 EMUs gives 25400 / 12700 = 2.0 under key
                    // 4129.
                    this.props.set(4129, (double) this.xml.readEmu() / 12700.0D);
                    break;

                case 57:
                    this.props.set(1986, this.readRelativeSize());
                    break;

                default:
                    this.xml.getLocalName();
                    this.xml.skip();
            }
        }

    }

    /**
     * Parses the text with the measure context's scaling, rounds the result, then converts it to
     * int. Both the pct size and pct offset elements use it.
     */
    private int readRelativeSize() {
        double sz = DistanceConverter.parseScaled(this.xml.readString(), this.ctx.getMeasure());
        sz = DistanceConverter.round(sz);
        return DistanceConverter.toInt(sz);
    }

    /**
     * The vertical counterpart of readPositionH, writing 914, 913, 4130 and 1987. Its align value
     * goes through the vertical alignment parser.
     */
    private void readPositionV() {
        while (this.xml.nextChild()) {
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                case 54:
                    this.props.set(914, AlignmentParser.parseVerticalRelativeFrom(this.xml.getValue()));
                    break;

                default:
                    this.xml.getLocalName();
            }
        }

        while (this.xml.isElement("positionV")) {
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                case 55:
                    this.props.set(913, AlignmentParser.parseVerticalAlignment(this.xml.readString()));
                    break;

                case 56:
                    this.props.set(4130, (double) this.xml.readEmu() / 12700.0D);
                    break;

                case 57:
                // pctPosHOffset is a horizontal value, so it is skipped when it appears under
                // positionV.
                default:
                    this.xml.getLocalName();
                    this.xml.skip();
                    break;

                case 58:
                    this.props.set(1987, this.readRelativeSize());
            }
        }

    }

    /**
     * Handles one wrap element. Its code replaces the drawing type under 4097, and its attributes
     * and children share keys with the anchor element.
     */
    private void readShape(int drawingWrapType) {
        this.props.set(4097, drawingWrapType);

        while (this.xml.nextChild()) {
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                // Here the dist attributes go through readInt as read, without the 0 to 20116800
                // bounds that parseMeasure applies on the anchor element.
                case 4:
                    this.props.set(903, this.xml.readInt());
                    break;

                case 5:
                    this.props.set(900, this.xml.readInt());
                    break;

                case 6:
                    this.props.set(902, this.xml.readInt());
                    break;

                case 7:
                    this.props.set(901, this.xml.readInt());
                    break;

                case 59:
                    this.props.set(4098, AlignmentParser.parseWrapType(this.xml.getValue()));
                    break;

                default:
                    this.xml.getLocalName();
            }
        }

        this.xml.enterChildren();
        String parent = this.xml.getLocalName();
        while (this.xml.isElement(parent)) {
            switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                case 17:
                    this.readDistances();
                    break;

                case 60:
                    // Collects start and lineTo points as packed offset values in document order,
                    // then stores them under 899 as an array of PointD.
                    LongList points = new LongList();
                    while (this.xml.isElement("wrapPolygon")) {
                        switch (DrawingReader.ATTRIBUTE_INDEX.indexOf(this.xml.getLocalName())) {
                            case 36:
                            case 37:
                                points.addItem(ShapeLockReader.readOffset(this.xml, this.ctx.getMeasure()));
                                break;

                            default:
                                this.xml.getLocalName();
                                this.xml.skip();
                        }
                    }

                    // a closed polygon repeats its first point at the end; drop the duplicate
                    if (LongUtil.areEqual(points.get(0), points.get(points.getCount() - 1))) {
                        points.removeAt(points.getCount() - 1);
                    }

                    // For example, the points start(0,0), (100,0), (100,100), (0,0) become three
                    // PointD entries after the closing duplicate is removed.
                    PointD[] pts = new PointD[points.getCount()];

                    for (int i = 0; i < points.getCount(); ++i) {
                        pts[i] = new PointD(points.get(i));
                    }

                    this.props.set(899, pts);
                    break;

                default:
                    this.xml.getLocalName();
                    this.xml.skip();
            }

        }

    }

    /**
     * Accepts only values from 0 to 20116800 inclusive and returns them unchanged as EMUs. For
     * example, "914400" gives 914400, while "-1" or "20116801" logs a warning and gives 0.
     */
    private int parseMeasure(String value) {
        long emu = LongParser.parse(value);
        // 20116800 EMUs equal 1584pt
        if (emu <= 20116800L && emu >= 0L) {
            return (int) emu;
        } else {
            this.xml.warn(16711680, 2, StringUtil.format("The distance value \'{0}\' is outside of the range and will be interpreted as zero. \r\n                The measurement must be between 0 and 1584pt", emu));
            return 0;
        }
    }

    static {
        // One table serves both attribute and element names, and lookups return positions in it.
        // For example, "anchor" is 0, "relativeHeight" 11, "docPr" 16, "id" 41, "relativeFrom" 54
        // and "pctHeight" 62. Inserting or reordering a name shifts every later position and would
        // break all the case labels.
        ATTRIBUTE_INDEX = new StringIndexMap(
                "anchor", "inline",
                "allowOverlap", "behindDoc", "distB", "distL", "distR", "distT", "hidden", "layoutInCell", "locked", "relativeHeight", "simplePos",
                "editId", "anchorId",
                "cNvGraphicFramePr", "docPr", "effectExtent", "extent", "graphic", "positionH", "positionV",
                "wrapNone", "wrapSquare", "wrapThrough", "wrapTight", "wrapTopAndBottom",
                "sizeRelH", "sizeRelV",

                "AlternateContent", "Choice", "Fallback",
                "b", "l", "r", "t",
                "start", "lineTo",
                "graphicFrameLocks", "extLst",
                "descr", "id", "name", "title",
                "hlinkClick", "hlinkHover", "tgtFrame", "tooltip",
                "action", "endSnd", "highlightClick", "history", "invalidUrl", "snd",
                "relativeFrom", "align", "posOffset", "pctPosHOffset", "pctPosVOffset", "wrapText", "wrapPolygon",
                "pctWidth", "pctHeight"
        );
    }

    /**
     * Assigned once in the static initializer above and shared by every DrawingReader instance.
     */
    private static final StringIndexMap ATTRIBUTE_INDEX;
}
