/*
 * Writes spreadsheet drawing parts through the owning sheet writer's XML writer. writeDrawingPart
 * creates a numbered drawing part and emits one one-cell anchor per ShapeContext, either a
 * text-box shape or a picture rendered to image bytes. writeVmlPart does the same for a VML part,
 * writing each entry under a temporary name. Each entry point ends the document and closes the
 * part before returning the string from createPart. The counters and the ancestors/skipFirstLevel
 * pair are instance state shared by every part this writer produces.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.core.api.document.internal.ImageSizeInfo;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Writes the {@code .xlsx} drawing part (text boxes + pictures anchored on
 * cells), the matching {@code vmlDrawing} part, and per-shape image /
 * text-box XML fragments.
 *
 * <p>Output is written directly through the owning {@link XlsxSheetWriter}'s
 * XML writer.
 */
final class DrawingWriter {
    // ──────────────────────────────────────────────────────────────────────
    // State
    // ──────────────────────────────────────────────────────────────────────

    private XlsxSheetWriter context;
    /**
     * Incremented before use, so the first drawing part is drawing1.xml, the second drawing2.xml.
     */
    private int drawingCount;
    /**
     * Same numbering as drawingCount but kept separately, so the first VML part is vmlDrawing1.vml
     * whatever the number of drawing parts.
     */
    private int vmlCount;
    /**
     * Incremented once per cNvPr element and never reset, so ids keep rising across all parts this
     * instance writes; the first shape gets id 1.
     */
    private int shapeId;
    /**
     * Open node-type-22 nodes met while walking paragraph children; a non-empty stack means runs
     * are inside a range and are not written.
     */
    private WriterStack<RangeStartNode> ancestors = new WriterStack<>();
    /**
     * Set by node type 23 and cleared by 22 or 24; while set, one entry on the stack is not
     * treated as being inside a range.
     */
    private boolean skipFirstLevel;

    DrawingWriter(XlsxSheetWriter context) {
        this.context = context;
    }

    // ──────────────────────────────────────────────────────────────────────
    // Part-level entry points
    // ──────────────────────────────────────────────────────────────────────

    final String writeDrawingPart(Iterable<ShapeContext> drawings) throws Exception {
        // The part is created before any XML is written, and its return value is what this method
        // returns.
        String drawingRel = createDrawingPart();

        StylesXmlWriter dw;
        (dw = this.context.getXmlWriter()).startRootElement("xdr:wsDr");
        dw.writeAttributeString("xmlns:xdr", OoxmlNamespaces.getSpreadsheetDrawing());
        dw.writeAttributeString("xmlns:a", OoxmlNamespaces.getDrawingMain());

        // Text boxes are sized from the shape itself; every other shape is rendered to bytes
        // first, and those bytes are both embedded and used for sizing when a fallback size is
        // needed.
        for (ShapeContext d : drawings) {
            if (d.isTextBox()) {
                writeShapeAnchor(d);
            } else {
                writePictureAnchor(d, serializeImage(d.getShape()));
            }
        }

        // The document is ended before the part is closed, so the root element is complete when
        // the part is finished.
        dw.endDocument();
        this.context.closePart();
        return drawingRel;
    }

    final String writeVmlPart(ArrayList<VmlShapeEntry> entries) throws Exception {
        String drawingRel = createVmlPart();

        StylesXmlWriter dw;
        (dw = this.context.getXmlWriter()).startDocument(false);
        dw.writeStartElement("xml");
        dw.writeAttributeString("xmlns:v", "urn:schemas-microsoft-com:vml");
        dw.writeAttributeString("xmlns:o", "urn:schemas-microsoft-com:office:office");
        dw.writeAttributeString("xmlns:x", "urn:schemas-microsoft-com:office:excel");
        writeShapeLayout();

        for (VmlShapeEntry entry : entries) {
            BookmarkNode source = entry.getShape();
            BookmarkNode shape = source;
            // A shape is used as it is only when its type is 75 and attribute 4102 is set;
            // otherwise it is rendered into a new type-75 picture by copyAsPicture.
            if (shape.getShapeType() != 75 || shape.getAttributes().get(4102) == null) {
                shape = copyAsPicture(source);
            }
            // The name is read from the source and restored in finally, so the entry's shape name
            // only applies while writeVmlShape runs, even if it throws; when a copy is written the
            // source descriptor is not touched.
            String originalName = source.getDescriptor().getName();
            try {
                shape.getDescriptor().setName(entry.getShapeName());
                NodeComparerHelper.writeVmlShape(shape, dw, this.context);
                dw.flush();
            } finally {
                shape.getDescriptor().setName(originalName);
            }
        }

        dw.endDocument();
        this.context.closePart();
        return drawingRel;
    }

    // ──────────────────────────────────────────────────────────────────────
    // VML related
    // ──────────────────────────────────────────────────────────────────────

    private static BookmarkNode copyAsPicture(BookmarkNode shape) throws Exception {
        // Rendered once; the same bytes become the picture's image data and, when needed, supply
        // its size.
        byte[] imageBytes = serializeImage(shape);

        BookmarkNode picture = new Shape2(shape.getDocument(), 75);
        // The image's pixel size converted to points replaces the shape size when
        // requiresFallbackSize holds or either width or height is zero.
        if (requiresFallbackSize(shape) || DoubleUtils.isZero(shape.getWidth()) || DoubleUtils.isZero(shape.getHeight())) {
            ImageSizeInfo si = new ImageSizeInfo(imageBytes);
            double fallbackWidth = TypeCast.pixelToPoint(si.getPixelWidth());
            double fallbackHeight = TypeCast.pixelToPoint(si.getPixelHeight());
            picture.setSize(fallbackWidth, fallbackHeight);
        } else {
            picture.setSize(shape.getWidth(), shape.getHeight());
        }
        ((Shape2) picture).getImageData().setImageBytes(imageBytes);
        return picture;
    }

    private void writeShapeLayout() {
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("o:shapelayout");
        w.writeAttributeString("v:ext", "edit");
        // The idmap data value is always written as "1", whatever the number of VML parts.
        w.writeElement("o:idmap", "v:ext", "edit", "data", "1");
        w.writeEndElement("o:shapelayout");
    }

    // ──────────────────────────────────────────────────────────────────────
    // Per-shape serialization
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Renders the shape to an image byte array.
     */
    private static byte[] serializeImage(BookmarkNode shape) throws Exception {
        // The shape's renderer writes into an in-memory stream using save options of kind 101.
        ShapeLayoutBuilder renderer = shape.getRenderer();
        ImageSaveOptions savePng = new ImageSaveOptions(101);

        try (ByteStream ms = new ByteStream()) {
            renderer.render(ms, savePng);
            // The stream is rewound to the start before its content is copied out;
            // try-with-resources closes it after the copy.
            ms.setPosition(0);
            return TypeCast.toByteArray(ms);
        }
    }

    private void writePictureAnchor(ShapeContext drawing, byte[] imageBytes) throws Exception {
        // The extent is computed before any element is opened, so the anchor extent and the
        // picture geometry get the same size.
        Extent extent = computeExtent(drawing, imageBytes);

        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("xdr:oneCellAnchor");
        writeFromMarker(drawing.getRow(), drawing.getColumn(), drawing.getRowOffset(), drawing.getColumnOffset());
        writeExtent(extent);
        writePicture(drawing.getShape(), imageBytes, extent);
        w.writeEmptyElement("xdr:clientData");
        w.writeEndElement("xdr:oneCellAnchor");
    }

    private void writeShapeAnchor(ShapeContext drawing) throws Exception {
        BookmarkNode shape = drawing.getShape();
        // Text boxes never use the image fallback: shape width and height times the scale, e.g.
        // 100 x 50 points at scale 0.5 gives 50 x 25 points.
        Extent extent = new Extent(shape.getWidth() * drawing.getScale(), shape.getHeight() * drawing.getScale());

        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("xdr:oneCellAnchor");
        writeFromMarker(drawing.getRow(), drawing.getColumn(), drawing.getRowOffset(), drawing.getColumnOffset());
        writeExtent(extent);
        writeTextBoxShape(drawing, extent);
        w.writeEmptyElement("xdr:clientData");
        w.writeEndElement("xdr:oneCellAnchor");
    }

    private static Extent computeExtent(ShapeContext drawing, byte[] imageBytes) throws Exception {
        BookmarkNode shape = drawing.getShape();
        Extent extent;
        // Without a fallback the extent is the shape size times the scale; otherwise it is the
        // rendered image's pixel size in points times the scale, e.g. a 200 x 100 pixel image
        // converted to points and then halved at scale 0.5.
        if (!requiresFallbackSize(shape)) {
            extent = new Extent(shape.getWidth() * drawing.getScale(), shape.getHeight() * drawing.getScale());
        } else {
            ImageSizeInfo si = new ImageSizeInfo(imageBytes);
            double fallbackWidth = TypeCast.pixelToPoint(si.getPixelWidth()) * drawing.getScale();
            double fallbackHeight = TypeCast.pixelToPoint(si.getPixelHeight()) * drawing.getScale();
            extent = new Extent(fallbackWidth, fallbackHeight);
        }
        return extent;
    }

    /**
     * False when the shape has no markup; markup kind 0 needs group data whose graphic content is
     * a GraphicContent; kind 1 needs a Shape2 that is auto-sized; any other kind throws
     * IllegalStateException.
     */
    private static boolean requiresFallbackSize(BookmarkNode shape) {
        if (!shape.hasMarkup()) {
            return false;
        }
        switch (shape.getMarkupKind()) {
            case 0:
                return shape.getGroupData() != null && shape.getGroupData().getGraphic().getContent() instanceof GraphicContent;
            case 1:
                Shape2 feedbackShape = TypeCast.asType(shape, Shape2.class);
                return feedbackShape != null && feedbackShape.isAutoSized();
            default:
                throw new IllegalStateException();
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // xdr:from marker & extent
    // ──────────────────────────────────────────────────────────────────────

    private void writeFromMarker(int rowIndex, int columnIndex, double rowOffset, double columnOffset) {
        // Column and row indexes are written as given, while both offsets are converted from
        // points to EMUs; each index is written before its offset.
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("xdr:from");
        w.writeElementValue("xdr:col", columnIndex);
        w.writeElementValue("xdr:colOff", TypeCast.pointToEmu(columnOffset));
        w.writeElementValue("xdr:row", rowIndex);
        w.writeElementValue("xdr:rowOff", TypeCast.pointToEmu(rowOffset));
        w.writeEndElement("xdr:from");
    }

    private void writeExtent(Extent extent) {
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeElement("xdr:ext", "cx", Integer.valueOf(TypeCast.pointToEmu(extent.getWidth())), "cy", Integer.valueOf(TypeCast.pointToEmu(extent.getHeight())));
    }

    // ──────────────────────────────────────────────────────────────────────
    // Picture element writer
    // ──────────────────────────────────────────────────────────────────────

    private void writePicture(BookmarkNode shape, byte[] imageBytes, Extent extent) throws Exception {
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("xdr:pic");
        writePictureProperties(shape);
        writeBlipFill(imageBytes);
        writeShapeGeometry(extent);
        w.writeEndElement("xdr:pic");
    }

    private void writePictureProperties(BookmarkNode shape) {
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("xdr:nvPicPr");
        writeNonVisualProperties(shape, "Picture");
        w.writeStartElement("xdr:cNvPicPr");
        w.writeElement("a:picLocks", "noChangeAspect", "1");
        w.writeEndElement("xdr:cNvPicPr");
        w.writeEndElement("xdr:nvPicPr");
    }

    /**
     * Mirrors the {@code cNvPr} pattern; falls back to {@code <kind> <next-id>}
     * when the source shape has no name.
     */
    private void writeNonVisualProperties(BookmarkNode shape, String fallbackKindName) {
        // The counter moves even when the shape has a name, so ids stay unique; an unnamed picture
        // met when the counter reaches 3 is written as "Picture 3".
        this.shapeId++;
        String name = shape.getName();
        if (!StringChecks.isNotEmpty(name))
            name = fallbackKindName + " " + this.shapeId;

        this.context.getXmlWriter().writeElement("xdr:cNvPr", "id", Integer.toString(this.shapeId), "name", name);
    }

    private void writeBlipFill(byte[] imageBytes) throws Exception {
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("xdr:blipFill");
        w.writeStartElement("a:blip");
        w.writeAttribute("xmlns:r", OoxmlNamespaces.getRelationships());
        // The embed value is whatever the context returns when it stores the image bytes under
        // kind 6.
        w.writeAttribute("r:embed", this.context.addImage(imageBytes, 6));
        writeBlipExtensions();
        w.writeEndElement("a:blip");
        w.writeStartElement("a:stretch");
        w.writeEmptyElement("a:fillRect");
        w.writeEndElement("a:stretch");
        w.writeEndElement("xdr:blipFill");
    }

    private void writeBlipExtensions() {
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("a:extLst");
        w.writeStartElement("a:ext");
        // Fixed extension entry written for every picture, with useLocalDpi set to 0.
        w.writeAttribute("uri", "{28A0092B-C50C-407E-A947-70E740481C1C}");
        w.writeElement("a14:useLocalDpi", "xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main", "val", "0");
        w.writeEndElement("a:ext");
        w.writeEndElement("a:extLst");
    }

    private void writeShapeGeometry(Extent extent) {
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("xdr:spPr");
        w.writeStartElement("a:xfrm");
        // Offset is always 0,0 and the size repeats the anchor extent, on a rectangle preset with
        // an empty adjust list.
        w.writeElement("a:off", "x", "0", "y", "0");
        w.writeElement("a:ext", "cx", Integer.valueOf(TypeCast.pointToEmu(extent.getWidth())), "cy", Integer.valueOf(TypeCast.pointToEmu(extent.getHeight())));
        w.writeEndElement("a:xfrm");
        w.writeStartElement("a:prstGeom");
        w.writeAttribute("prst", "rect");
        w.writeEmptyElement("a:avLst");
        w.writeEndElement("a:prstGeom");
        w.writeEndElement("xdr:spPr");
    }

    // ──────────────────────────────────────────────────────────────────────
    // Text-box writer
    // ──────────────────────────────────────────────────────────────────────

    private void writeTextBoxShape(ShapeContext drawing, Extent extent) throws Exception {
        BookmarkNode shape = drawing.getShape();
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("xdr:sp");
        // Empty macro and textLink attributes are written on every text-box shape.
        w.writeAttribute("macro", "");
        w.writeAttribute("textLink", "");
        w.writeStartElement("xdr:nvSpPr");
        writeNonVisualProperties(shape, "TextBox");
        w.writeElement("xdr:cNvSpPr", "txBox", "1");
        w.writeEndElement("xdr:nvSpPr");
        writeShapeGeometry(extent);
        writeTextBody(drawing);
        w.writeEndElement("xdr:sp");
    }

    private void writeTextBody(ShapeContext drawing) throws Exception {
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement("xdr:txBody");
        // All four insets are zero and text is anchored at the top.
        w.writeElement("a:bodyPr", "lIns", "0", "tIns", "0", "rIns", "0", "bIns", "0", "rtlCol", "0", "anchor", "t");

        CompositeNode child;
        // A text node of type 7 has each of its type-8 descendants written as its own a:p; any
        // other text node is itself cast to BlockNode2 and written as one paragraph.
        if ((child = drawing.getTextNode()).getNodeType() == 7) {
            Iterator paraEnum2 = child.getChildNodes(8, true).iterator();

            while (paraEnum2.hasNext()) {
                writeParagraph(w, (BlockNode2) paraEnum2.next());
            }
        } else {
            child.getNodeType();
            writeParagraph(w, (BlockNode2) child);
        }

        w.writeEndElement("xdr:txBody");
    }

    private void writeParagraph(StylesXmlWriter w, BlockNode2 paragraph) throws Exception {
        w.writeStartElement("a:p");

        // The paragraph properties are written unless the parent is a LayoutProperties with
        // display type 1.
        LayoutProperties maybeField = TypeCast.asType(paragraph.getParentNode(), LayoutProperties.class);
        if (maybeField == null || maybeField.getDisplayType() != 1) {
            w.writeStartElement("a:pPr");
            w.writeElement("a:buSzPct", "val", "25000");
            w.writeElement("a:buChar", "char", " ");
            w.writeEndElement("a:pPr");
        }

        // Numbering runs go before the content, so the list label and bullet open the paragraph.
        writeParagraphNumbering(paragraph);

        // Consecutive type-35 children share one a14:m element: children run, math, math, run are
        // written as r, a14:m holding both math nodes, then r.
        boolean inMath = false;
        for (DocNode node = paragraph.getFirstChild(); node != null; node = node.getNextSibling()) {
            boolean isMath = (node.getNodeType() == 35);
            if (isMath != inMath) {
                if (inMath) {
                    w.writeEndElement("a14:m");
                } else {
                    w.writeStartElement("a14:m");
                    w.writeAttribute("xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");
                    w.writeAttribute("xmlns:m", new MathNamespaces(false).getNamespaceUri());
                }
                inMath = !inMath;
            }
            writeNode(node);
        }
        // Closes the math wrapper when the paragraph ends on a type-35 child.
        if (inMath)
            w.writeEndElement("a14:m");

        w.writeEndElement("a:p");
    }

    /**
     * Nothing is written for non-list paragraphs, suppressed labels or lists without a label;
     * otherwise the label text goes out as a run with the label attributes.
     */
    private void writeParagraphNumbering(BlockNode2 paragraph) throws Exception {
        ListHolder ls = paragraph.getListFormat();
        if (!paragraph.isListItem() || paragraph.getListLabelInfo(false).isSuppressed())
            return;
        if (!ls.hasLabel())
            return;

        // List bullet
        writeRun("a", ShapeFormatterBase.createRunProperties(ls.getLabelAttributes(true, 0), this.getTextMetrics()), ls.getLabelText());

        String bullet;
        // A bullet run is added only when the bullet text is non-empty; it takes the attributes of
        // the first ParagraphBase found, or the paragraph mark attributes when none is found.
        if (StringChecks.isNotEmpty(bullet = NodeComparerHelper.getBulletText(ls))) {
            // The bullet character takes the attributes of the first run
            DocNode run = paragraph.getFirstDescendant();

            while (run != null && !(run instanceof ParagraphBase))
                run = run.getNextNode();

            Fill2 bulletStyle = (run != null) ? NodeComparerHelper.getRunAttributes((ParagraphBase) run, 0) : paragraph.getParagraphMarkAttributes(0);
            TextStyle bulletCharProperties = ShapeFormatterBase.createRunProperties(bulletStyle, this.getTextMetrics());
            writeRun("a", bulletCharProperties, bullet);
        }
    }

    /**
     * The math start uses the run style of the node itself, and its children are written between
     * the start and end calls.
     */
    private void writeFieldParagraph(LayoutProperties field) throws Exception {
        TextStyle runStyle = createRunStyle(field);
        NodeComparerHelper.writeMathStart(field.getMathInfo(), runStyle, this.context);
        this.writeChildren(field);
        NodeComparerHelper.writeMathEnd(this.context.getXmlWriter());
    }

    private TextStyle createRunStyle(StyleSource shapeProperties) {
        Fill2 runStyleSet = shapeProperties.getRunAttributes(0);
        TextStyle runProperties = ShapeFormatterBase.createRunProperties(runStyleSet, this.getTextMetrics());
        return runProperties;
    }

    private void writeChildren(CompositeNode node) throws Exception {
        for (DocNode child = node.getFirstChild(); child != null; child = child.getNextSibling())
            writeNode(child);
    }

    private void writeNode(DocNode node) throws Exception {
        // Computed before the switch, so a node that pushes or pops the stack is judged by the
        // state before it; a stack of size 1 counts as inside only when skipFirstLevel is false.
        boolean inSubtree = this.ancestors.size() > (this.skipFirstLevel ? 1 : 0);

        switch (node.getNodeType()) {
            case 22:
                // Node type 22 opens a range and ends any pending skip.
                this.ancestors.push((RangeStartNode) node);
                this.skipFirstLevel = false;
                break;

            case 24:
                // Node type 24 closes the most recent range and ends any pending skip.
                this.ancestors.pop();
                this.skipFirstLevel = false;
                break;

            case 26:
            // Node types 26 and 21 are written as runs only outside a range.
            case 21:
                if (!inSubtree)
                    writeTextRun((ParagraphBase) node);
                break;

            case 23:
                // Node type 23 lets the next check ignore one level of the stack.
                this.skipFirstLevel = true;
                break;

            case 35:
                // Outside a range a type-35 node is written with its math wrapper; inside one only
                // its children are walked, so nested range markers still update the state.
                if (!inSubtree)
                    writeFieldParagraph((LayoutProperties) node);
                else
                    this.writeChildren((CompositeNode) node);

                break;

            default:
                // Other composite nodes are walked recursively, and leaf nodes of other types
                // produce no output.
                if (node.isComposite())
                    this.writeChildren((CompositeNode) node);

                break;
        }
    }

    private void writeTextRun(ParagraphBase run) throws Exception {
        // The run prefix is "a" when the parent block is type 8 and "m" otherwise, while the
        // properties element is always a:rPr.
        writeRun((run.getParentBlock().getNodeType() == 8) ? "a" : "m", createRunStyle(run), run.getText());
    }

    private void writeRun(String prefix, TextStyle runProperties, String text) throws Exception {
        StylesXmlWriter w;
        (w = this.context.getXmlWriter()).writeStartElement(prefix + ":r");
        NodeComparerHelper.writeRunProperties("a:rPr", runProperties, this.context);
        w.writeStartElement(prefix + ":t");

        // Leading or trailing characters at or below a space keep their whitespace via xml:space,
        // e.g. " x" gets the attribute and "x" does not; empty text gets none.
        if (StringChecks.isNotEmpty(text) && (text.charAt(0) <= ' ' || text.charAt(text.length() - 1) <= ' '))
            w.writeAttribute("xml:space", "preserve");

        w.writeText(text);
        w.writeEndElement(prefix + ":t");
        w.writeEndElement(prefix + ":r");
    }

    // ──────────────────────────────────────────────────────────────────────
    // Parts / relationships
    // ──────────────────────────────────────────────────────────────────────

    private String createDrawingPart() throws Exception {
        this.drawingCount++;
        // The counter is incremented first, so the first call gives "../drawings/drawing1.xml";
        // the content type and relationship type go to createPart, whose result is returned.
        String partName = StringFormatter.format("../drawings/drawing{0}.xml", Integer.valueOf(this.drawingCount));
        return this.context.createPart(partName, "application/vnd.openxmlformats-officedocument.drawing+xml", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
    }

    private String createVmlPart() throws Exception {
        this.vmlCount++;
        String partName = StringFormatter.format("../drawings/vmlDrawing{0}.vml", Integer.valueOf(this.vmlCount));
        return this.context.createPart(partName, "application/vnd.openxmlformats-officedocument.vmlDrawing", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
    }

    /**
     * Metrics from the save info feed every run-properties conversion in this writer.
     */
    private ChartNode getTextMetrics() {
        return this.context.getSaveInfo().getMetrics();
    }

    // ══════════════════════════════════════════════════════════════════════
    // Helper types
    // ══════════════════════════════════════════════════════════════════════

    static final class Extent {
        private double width;
        private double height;

        Extent(double width, double height) {
            this.width = width;
            this.height = height;
        }

        final double getWidth() {
            return width;
        }

        final double getHeight() {
            return height;
        }
    }
}
