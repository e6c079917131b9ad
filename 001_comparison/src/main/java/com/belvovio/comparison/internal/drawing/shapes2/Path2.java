/*
 * Groups child shapes into one compound shape. appendPath concatenates each child's path operators
 * in order, and fitsWithin requires every child to fit. writeTo nests the children after the
 * shared attributes. readFrom fills the children and the graph info from nested elements until the
 * end tag.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;

import java.util.Iterator;

/**
 * Path made of child graph elements.
 */
public final class Path2 extends GraphElement {
    /**
     * Created empty by the constructor and filled by readFrom or through getChildren.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<GraphElement> children;
    private static final NameIndex PATH_KEYS = new NameIndex("GraphInfo");

    public Path2() {
        children = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<GraphElement>();
    }

    public com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<GraphElement> getChildren() {
        return children;
    }

    @Override
    void appendPath(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject> operators) {
        // This method adds no operators of its own, only each child's path operators in list
        // order.
        Iterator iterator = getChildren().iterator();
        while (iterator.hasNext()) {
            ((GraphElement) iterator.next()).appendPath(operators);
        }
    }

    @Override
    DoubleRectangle getBounds() {
        // A path has no box of its own, so callers of getBounds must handle null.
        return null;
    }

    @Override
    void writeTo(AttributeWriter writer) {
        writer.startElement("Path");
        super.writeTo(writer);
        Iterator iterator = getChildren().iterator();
        while (iterator.hasNext()) {
            ((GraphElement) iterator.next()).writeTo(writer);
        }
        writer.endElement();
    }

    @Override
    void readFrom(AttributeReader reader) {
        boolean nextReaded = false;
        do {
            // nextReaded skips readNext when the reader already sits on the next node, as in
            // Graph.
            if (!nextReaded && !reader.readNext()) {
                return;
            }
            nextReaded = false;

            switch (reader.nodeType()) {

            case 15: // end of element
                return;
            case 1: // element
                switch (PATH_KEYS.indexOf(reader.getAttributeName())) {
                case 0:
                    // GraphInfo fills the existing state object; nextReaded stays false, so the
                    // next node is read normally.
                    com.belvovio.comparison.internal.pdf.PdfBridge.addFilterTo(getGraphInfo(), reader);
                    break;
                default:
                    // read graph child elements
                    GraphElement element = PdfBridge.getFontByName(reader.getAttributeName());
                    element.readFrom(reader);
                    getChildren().addItem(element);
                    nextReaded = true;
                    break;
                }
                break;
            }
        } while (true);
    }

    @Override
    public boolean fitsWithin(double width, double height) {
        // An empty path fits any area.
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            if (!((GraphElement) iterator.next()).fitsWithin(width, height)) {
                return false;
            }
        }
        return true;
    }
}
