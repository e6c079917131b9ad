/*
 * Places a drawing area on a page and turns it, with its child shapes, into content-stream
 * operators. Callers set position, size, an optional border and title, and a graphics state.
 * render then appends a save-state, a placement matrix and optional transform matrices. It wraps
 * each child in its own save/restore pair, draws the border and closes with a restore. The indents
 * and offsets arrays are one-element cursors shared with the caller: render may overwrite them for
 * absolute placement and reads them to place everything. writeAttributes and readAttribute map the
 * same fields to and from a Graph element with Left, Top, Width and Height attributes and nested
 * Border, GraphInfo, Title and child-shape elements.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.BorderSides;
import com.belvovio.comparison.internal.pdf.CornerStyle;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.GraphicsState;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.c.a.pd.layout2.BoundedList;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;

import java.util.Iterator;

public final class Graph extends com.belvovio.comparison.internal.pdf.BaseElement {
    private double height;
    /**
     * Child shapes, drawn in list order by render and written as nested elements; readAttribute
     * appends parsed children here.
     */
    private BoundedList<GraphElement> children = new BoundedList<GraphElement>();
    private Paragraph title;
    private com.belvovio.comparison.internal.pdf.BorderSides border;
    private double left;
    /**
     * When true, render finishes by passing the graph's extent to PdfBridge.applyTransform along
     * with the caller's cursors.
     */
    private boolean hasFrame = true;
    private double top;
    private double width;
    /**
     * Rotation, skew and scaling settings used by render, which reads them without a null check,
     * so a graph info object must be present before rendering.
     */
    private com.belvovio.comparison.internal.pdf.GraphicsState graphInfo = new com.belvovio.comparison.internal.pdf.GraphicsState();
    /**
     * Set by setLeft and setTop, and copied by deepClone; when true, render places the graph at
     * absolute page coordinates instead of at the caller's cursor.
     */
    private boolean leftAdjusted;
    private boolean topAdjusted;
    /**
     * Position in this list is the switch case in readAttribute: 0 to 3 for the position and size
     * attributes, 4 to 6 for the Title, Border and GraphInfo child elements.
     */
    private static final NameIndex GRAPH_KEYS = new NameIndex("Left", "Top", "Width",
            "Height", "Title", "Border", "GraphInfo");

    public Graph() {
    }

    /**
     * Also hands the size to the children list's setBounds.
     */
    @Deprecated
    public Graph(float width, float height) {
        this.width = width;
        this.height = height;
        children.setBounds(0, width, height);
    }

    public com.belvovio.comparison.internal.pdf.GraphicsState getGraphInfo() {
        return graphInfo;
    }

    public void setGraphInfo(com.belvovio.comparison.internal.pdf.GraphicsState value) {
        graphInfo = value;
    }

    public com.belvovio.comparison.internal.pdf.BorderSides getBorder() {
        return border;
    }

    public void setBorder(com.belvovio.comparison.internal.pdf.BorderSides value) {
        border = value;
    }

    public double getLeft() {
        return left;
    }

    /**
     * Setting Left makes horizontal placement absolute; only setLeftAdjusted(false) turns it back.
     */
    public void setLeft(double value) {
        left = value;
        setLeftAdjusted(true);
    }

    public double getTop() {
        return top;
    }

    /**
     * Setting Top switches render to absolute vertical placement, measured down from the page's
     * top margin.
     */
    public void setTop(double value) {
        top = value;
        setTopAdjusted(true);
    }

    public final BoundedList<GraphElement> getChildren() {
        return children;
    }

    public final void setChildren(BoundedList<GraphElement> value) {
        children = value;
    }

    public Paragraph getTitle() {
        return title;
    }

    public void setTitle(Paragraph value) {
        title = value;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double value) {
        height = value;
    }

    final boolean isLeftAdjusted() {
        return leftAdjusted;
    }

    final void setLeftAdjusted(boolean value) {
        leftAdjusted = value;
    }

    final boolean isTopAdjusted() {
        return topAdjusted;
    }

    final void setTopAdjusted(boolean value) {
        topAdjusted = value;
    }

    @Override
    public Object deepClone() {
        Graph res = new Graph();
        // Title, border and graph info are cloned only when present, so a null field stays null in
        // the copy.
        if (getTitle() != null) {
            res.setTitle(TypeHelper
                    .<Paragraph> cast(getTitle().deepClone(), Paragraph.class));
        }
        if (getBorder() != null) {
            res.setBorder(TypeHelper
                    .<com.belvovio.comparison.internal.pdf.BorderSides> cast(getBorder().deepClone(), BorderSides.class));
        }
        if (getGraphInfo() != null) {
            res.setGraphInfo(TypeHelper.cast(getGraphInfo().deepClone(), GraphicsState.class));
        }
        res.setWidth(getWidth());
        res.setLeft(getLeft());
        res.setTop(getTop());
        // setLeft and setTop above force both flags to true, so the original flags must be copied
        // after them; in the other order every clone would be absolutely positioned.
        res.setLeftAdjusted(isLeftAdjusted());
        res.setTopAdjusted(isTopAdjusted());
        res.setInLineParagraph(isInLineParagraph());
        res.setHeight(getHeight());
        res.setChildren(getChildren());
        return res;
    }

    /**
     * Appends this graph's operators and returns true, or returns false without emitting anything
     * when the graph should go to the next page. indents[0] is the current x cursor and offsets[0]
     * the current y cursor, which counts downward.
     */
    boolean render(double[] indents, double[] offsets, boolean leftAligned, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject> operators, Page2 page) {
        // Defers only when the bottom edge would cross the bottom margin and the graph is shorter
        // than the page's usable height. With page height 842, both margins 72, offset 200 and
        // height 150, the bottom edge at 50 is below 72 and 150 fits in 698, so it returns false.
        // A graph taller than the usable height is drawn anyway.
        if (offsets[0] - getHeight() < page.getPageSize().getMargin().getBottom()
                && getHeight() < page.getRect().getHeight() - page.getPageSize().getMargin().getBottom() - page.getPageSize().getMargin().getTop()) {
            return false;
        }

        // Opened before any matrix, so the closing RestoreState discards every transform added
        // here.
        operators.addItem(new SaveState());
        if (isLeftAdjusted()) {
            // Absolute x is measured from the left margin; Left 20 with a margin of 36 gives 56.
            indents[0] = getLeft() + page.getPageSize().getMargin().getLeft();
        }

        if (isTopAdjusted()) {
            // Page height 842, Top 100 and a top margin of 72 give a cursor of 670.
            offsets[0] = page.getRect().getHeight() - getTop() - page.getPageSize().getMargin().getTop();
        }
        // initial coordinated transform
        operators.addItem(new Matrix2(new com.belvovio.comparison.internal.pdf.CellsFileInfo(1, 0, 0, 1, indents[0], offsets[0] - getHeight())));
        // Angles are stored in degrees and converted to radians, so 90 becomes π/2. The raw-bits
        // test skips only +0.0, so -0.0 still emits a matrix.
        if (Double.doubleToRawLongBits(getGraphInfo().getRotationAngle()) != 0) {
            operators.addItem(new Matrix2(com.belvovio.comparison.internal.pdf.CellsFileInfo.rotation(getGraphInfo().getRotationAngle() * Math.PI / 180)));
        }

        // A skew matrix is added when either axis angle is nonzero, with both angles converted
        // from degrees.
        if (Double.doubleToRawLongBits(getGraphInfo().getSkewAngleX()) != 0 || Double.doubleToRawLongBits(getGraphInfo().getSkewAngleY()) != 0) {
            operators.addItem(new Matrix2(
                    com.belvovio.comparison.internal.pdf.CellsFileInfo.skew(getGraphInfo().getSkewAngleX() * Math.PI / 180, getGraphInfo().getSkewAngleY() * Math.PI / 180)));
        }

        // Scaling is skipped only when both rates are exactly 1.
        if (Double.compare(getGraphInfo().getScalingRateX(), 1) != 0 || Double.compare(getGraphInfo().getScalingRateY(), 1) != 0) {
            operators.addItem(new Matrix2(com.belvovio.comparison.internal.pdf.CellsFileInfo.scale(getGraphInfo().getScalingRateX(), getGraphInfo().getScalingRateY())));
        }

        Iterator iterator = getChildren().iterator();
        while (iterator.hasNext()) {
            GraphElement graphElement = (GraphElement) iterator.next();
            // Each child gets its own save/restore pair, so graphics-state changes it makes do not
            // carry into later children.
            operators.addItem(new SaveState());
            // The child receives the graph's left edge and bottom edge in page coordinates.
            graphElement.appendTo(operators, page, indents[0], offsets[0] - getHeight());
            operators.addItem(new RestoreState());
        }

        if (getTitle() != null) {
            // A title moves the y cursor down one unit before the page placement and frame step
            // use it.
            offsets[0] -= 1.0;
        }
        if (border != null) {
            // Border corners run from (0,0) to (width, height) in graph-local space, because the
            // translation matrix already moved the origin.
            com.belvovio.comparison.internal.pdf.PdfBridge.drawLayout(border, new Point2(0, 0), new Point2(width, height), operators, CornerStyle.None);
        }

        // The rectangle runs from the top-left corner at the cursor to the corner width across and
        // height down.
        PdfBridge.applyToPage(this, page, new DoubleRectangle(indents[0], offsets[0], indents[0] + width, offsets[0] - height));

        if (hasFrame) {
            PdfBridge.applyTransform(this, indents, offsets, indents[0] + width, offsets[0] - getHeight(), leftAligned);
        }
        // Balances the SaveState opened before the matrices.
        operators.addItem(new RestoreState());
        return true;
    }

    @Override
    protected void writeAttributes(AttributeWriter writer) {
        // The Graph element stays open until the final endElement, so border, info, title and
        // children nest inside it.
        writer.startElement("Graph");
        // Zero coordinates are omitted because an unread field is already 0; only +0.0 counts as
        // zero in the raw-bits test.
        if (Double.doubleToRawLongBits(getLeft()) != 0) {
            writer.writeAttribute("Left", DoubleFormatter.format(getLeft()));
        }
        if (Double.doubleToRawLongBits(getTop()) != 0) {
            writer.writeAttribute("Top", DoubleFormatter.format(getTop()));
        }
        if (Double.doubleToRawLongBits(getWidth()) != 0) {
            writer.writeAttribute("Width", DoubleFormatter.format(getWidth()));
        }
        if (Double.doubleToRawLongBits(getHeight()) != 0) {
            writer.writeAttribute("Height", DoubleFormatter.format(getHeight()));
        }
        if (getBorder() != null) {
            writer.startElement("Border");
            PdfBridge.addAction(getBorder(), writer);
            writer.endElement();
        }

        // GraphInfo is written only when PdfBridge.hasFlag returns false for it.
        if (!com.belvovio.comparison.internal.pdf.PdfBridge.hasFlag(getGraphInfo())) {
            writer.startElement("GraphInfo");
            PdfBridge.addActionTo(getGraphInfo(), writer);
            writer.endElement();
        }

        if (getTitle() != null) {
            writer.startElement("Title");
            PdfBridge.addAction(getBorder(), writer);
            writer.endElement();
        }

        // Each child writes its own element in list order, and readAttribute appends them back in
        // the same order.
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            ((GraphElement) iterator.next()).writeTo(writer);
        }

        writer.endElement();
    }

    @Override
    protected void readAttribute(AttributeReader reader) {
        // The first pass handles the element's own attributes; names outside the first four keys
        // go to PdfBridge.applyFilter. Left or Top go through the setters here, so a parsed graph
        // becomes absolutely positioned on that axis.
        int attributesCount = reader.attributeCount();
        for (int i = 0; i < attributesCount; i++) {
            reader.moveToAttribute(i);
            switch (GRAPH_KEYS.indexOf(reader.getAttributeName())) {
            case 0:
                setLeft(NumberFormatter.parseDouble(reader.getValue()));
                break;
            case 1:
                setTop(NumberFormatter.parseDouble(reader.getValue()));
                break;
            case 2:
                setWidth(NumberFormatter.parseDouble(reader.getValue()));
                break;
            case 3:
                setHeight(NumberFormatter.parseDouble(reader.getValue()));
                break;
            default:
                PdfBridge.applyFilter(this, reader);
                break;
            }
        }

        // Set when a nested reader has already moved to the next node, so the loop must not call
        // readNext again and skip that node.
        boolean nextReaded = false;
        do {
            // Running out of input ends parsing the same way an end tag does.
            if (!nextReaded && !reader.readNext()) {
                return;
            }
            nextReaded = false;

            // Node types other than element and end of element are passed over.
            switch (reader.nodeType()) {

            case 15: // end of element
                return;
            case 1: // element
                // Element names use the same key table; indices 4 to 6 are the nested Title,
                // Border and GraphInfo.
                switch (GRAPH_KEYS.indexOf(reader.getAttributeName())) {
                case 4:
                    setTitle(new Paragraph());
                    PdfBridge.readParagraph(getTitle(), reader);
                    nextReaded = true;
                    break;
                case 5:
                    setBorder(new BorderSides());
                    PdfBridge.addFilter(getBorder(), reader);
                    nextReaded = true;
                    break;
                case 6:
                    // Replaces the info object rather than filling the existing one.
                    graphInfo = new GraphicsState();
                    PdfBridge.addFilterTo(graphInfo, reader);
                    nextReaded = true;
                    break;
                default:
                    // read graph child elements
                    GraphElement element = PdfBridge.getFontByName(reader.getAttributeName());
                    element.readFrom(reader);
                    getChildren().add(element);
                    break;
                }
                break;
            }
        } while (true);

    }
}
