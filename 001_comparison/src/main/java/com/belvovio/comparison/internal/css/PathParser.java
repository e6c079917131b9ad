/*
 * Turns a "path" XML element into a PathShape. parse checks the element name. readPath then reads
 * the fill attribute, walks the remaining attributes for size and flags, and turns each recognised
 * child element into one segment in document order. Point coordinates and arc radii pass through
 * checkGuideReference, which notifies the optional PathListener when a value is a guide reference.
 * All name dispatch goes through one KeywordTable, and the switch case numbers follow its entry
 * positions.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class PathParser extends AbstractPathParser {
    /**
     * Case numbers in every switch below follow positions in this array: 0 to 3 are path
     * attributes, 4 to 9 are segment elements and 10 is the point element. Inserting or reordering
     * names changes which branch runs.
     */
    private static final KeywordTable KEYWORDS;
    private XmlReader reader;
    private PathListener listener;
    private PathShape shape;
    
    private PathParser(final XmlReader reader, final PathListener listener) {
        this.reader = reader;
        this.listener = listener;
        this.shape = new PathShape();
    }
    
    static PathShape parse(final XmlReader xmlReader, final PathListener pathListener) {
        // Any other element name gives null without reading anything, so callers must check the
        // result.
        if (!"path".equals(xmlReader.getLocalName())) {
            return null;
        }
        final PathParser parser;
        (parser = new PathParser(xmlReader, pathListener)).readPath();
        return parser.shape;
    }
    
    private void readPath() {
        // The fill attribute is read by name before the attribute walk. When it is absent, an
        // empty string goes to FillModes.parse.
        this.shape.setFillMode(this.readFillMode());
        while (this.reader.moveToNextAttribute()) {
            switch (PathParser.KEYWORDS.lookup(this.reader.getLocalName())) {
                case 0: {
                    this.shape.setHeight(this.reader.readLong());
                    continue;
                }
                case 1: {
                    this.shape.setWidth(this.reader.readLong());
                    continue;
                }
                case 2: {
                    this.shape.setStroke(this.reader.readBoolean());
                    continue;
                }
                case 3: {
                    this.shape.setExtrusionOk(this.reader.readBoolean());
                    continue;
                }
                // Unrecognised attributes, including fill, which has no table entry, are skipped
                // rather than rejected.
                default: {
                    this.skipAttribute(this.reader);
                    continue;
                }
            }
        }
        // Children are read until the "path" element ends. Each recognised child adds exactly one
        // segment, so segment order follows the document.
        while (this.reader.readNextChild("path")) {
            switch (PathParser.KEYWORDS.lookup(this.reader.getLocalName())) {
                case 4: {
                    this.shape.addSegment(new ClosePath());
                    continue;
                }
                case 5: {
                    this.shape.addSegment(this.readLineTo());
                    continue;
                }
                case 6: {
                    this.shape.addSegment(this.readMoveTo());
                    continue;
                }
                case 7: {
                    this.shape.addSegment(this.readArcTo());
                    continue;
                }
                case 8: {
                    this.shape.addSegment(this.readCubicBezier());
                    continue;
                }
                case 9: {
                    this.shape.addSegment(this.readQuadBezier());
                    continue;
                }
                // Unknown child elements are skipped and add no segment.
                default: {
                    this.skipElement(this.reader);
                    continue;
                }
            }
        }
    }
    
    private int readFillMode() {
        return FillModes.parse(this.reader.getAttribute("fill", ""));
    }
    
    private PathSegment readQuadBezier() {
        // Holds at most two control points. A third pt is skipped, and with fewer than two pt
        // children the empty slots stay null when passed to QuadBezier.
        final LayoutInfo[] array = new LayoutInfo[2];
        int n = 0;
        while (this.reader.readNextChild("quadBezTo")) {
            switch (PathParser.KEYWORDS.lookup(this.reader.getLocalName())) {
                case 10: {
                    if (n < 2) {
                        array[n++] = this.readPoint();
                        continue;
                    }
                    this.skipElement(this.reader);
                    continue;
                }
                default: {
                    this.skipElement(this.reader);
                    continue;
                }
            }
        }
        return new QuadBezier(array);
    }
    
    private PathSegment readCubicBezier() {
        // Same as the quadratic case but with three slots. For example, four pt children fill
        // slots 0 to 2 and the fourth is skipped.
        final LayoutInfo[] array = new LayoutInfo[3];
        int n = 0;
        while (this.reader.readNextChild("cubicBezTo")) {
            switch (PathParser.KEYWORDS.lookup(this.reader.getLocalName())) {
                case 10: {
                    if (n < 3) {
                        array[n++] = this.readPoint();
                        continue;
                    }
                    this.skipElement(this.reader);
                    continue;
                }
                default: {
                    this.skipElement(this.reader);
                    continue;
                }
            }
        }
        return new CubicBezier(array);
    }
    
    private PathSegment readArcTo() {
        final ArcSegment arcSegment = new ArcSegment();
        final String heightRadius;
        // Only the two radii are checked for guide references. The start and swing angles are
        // stored as text and never notify the listener.
        this.checkGuideReference(heightRadius = this.reader.getAttribute("hR", ""));
        arcSegment.setHeightRadius(new RadiusValue(heightRadius));
        final String widthRadius;
        this.checkGuideReference(widthRadius = this.reader.getAttribute("wR", ""));
        arcSegment.setWidthRadius(new RadiusValue(widthRadius));
        arcSegment.setStartAngle(new TextContent(this.reader.getAttribute("stAng", "")));
        arcSegment.setSwingAngle(new TextContent(this.reader.getAttribute("swAng", "")));
        return arcSegment;
    }
    
    private void checkGuideReference(final String s) {
        // The listener may be null. An absent attribute arrives here as an empty string and goes
        // to isGuideReference like any other value.
        if (this.listener != null && XmlReader.isGuideReference(s)) {
            this.listener.onGuideReferenced();
        }
    }
    
    private PathSegment readLineTo() {
        final LineTo lineTo = new LineTo();
        while (this.reader.readNextChild("lnTo")) {
            switch (PathParser.KEYWORDS.lookup(this.reader.getLocalName())) {
                case 10: {
                    // Unlike moveTo, a line collects every pt child, so one lnTo can hold several
                    // points.
                    lineTo.addPoint(this.readPoint());
                    continue;
                }
                default: {
                    this.skipElement(this.reader);
                    continue;
                }
            }
        }
        return lineTo;
    }
    
    private LayoutInfo readPoint() {
        // Callers reach this only through case 10, the pt entry. Any other element name throws.
        if (!"pt".equals(this.reader.getLocalName())) {
            throw new IllegalStateException("Cannot read a point from the '{0}' tag. The 'pt' tag is required.");
        }
        final String x;
        this.checkGuideReference(x = this.reader.getAttribute("x", ""));
        final String y;
        this.checkGuideReference(y = this.reader.getAttribute("y", ""));
        return new LayoutInfo(x, y);
    }
    
    private PathSegment readMoveTo() {
        final MoveTo moveTo = new MoveTo();
        while (this.reader.readNextChild("moveTo")) {
            switch (PathParser.KEYWORDS.lookup(this.reader.getLocalName())) {
                case 10: {
                    // Returns at the first pt, so a moveTo holds one point. Without any pt child
                    // the point is never set.
                    moveTo.setPoint(this.readPoint());
                    return moveTo;
                }
                default: {
                    this.skipElement(this.reader);
                    continue;
                }
            }
        }
        return moveTo;
    }
    
    static {
        KEYWORDS = new KeywordTable(new String[] { "h", "w", "stroke", "extrusionOk", "close", "lnTo", "moveTo", "arcTo", "cubicBezTo", "quadBezTo", "pt" });
    }
}
