/*
 * Reads and writes the chart part that holds shapes drawn over a chart, where each shape's
 * position is stored as fractions of the chart size. On load, loadUserShapes finds the userShapes
 * element and builds a ShapeTree from it. It turns each anchor's relative corners into absolute
 * bounds and adds a matching autoshape, group, connector or picture to the chart's group shape. It
 * then resets that group's transform to the chart frame. On save, saveUserShapes turns each
 * shape's bounds back into a relSizeAnchor through computeRelativeAnchor and writes the tree,
 * bracketed by writeStart and writeEnd.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.core.office.shapes.model.ConnectorProperties;
import com.belvovio.comparison.internal.spreadsheet.model.GeometryBase;
import com.belvovio.comparison.internal.core.office.shapes.model.GroupShapeProperties;
import com.belvovio.comparison.internal.spreadsheet.model.PictureShape2;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeBaseNonVisual;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeChoice;
import com.belvovio.comparison.internal.core.office.shapes.model.ShapeTree;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeTreeProperties;
import com.belvovio.comparison.internal.spreadsheet.model.TextBodyBase;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.core.office.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.system.helpers.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.FloatHelper;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.InvalidElementException;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.InvalidPathException;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

import java.util.Iterator;

/**
 * Chart user shapes part loader.
 */
class UserShapesLoader extends PresentationNodeBase {
    /*
     *     relSizeAnchor
     *     absSizeAnchor
     *     sp - autoshape
     *     grpSp - grouped shape
     *     cxnSp - connector
     *     pic - picture
     *     graphicFrame - graphic frame
     */
    private static final NameIndex SHAPE_TYPE_NAMES = new NameIndex(
            "relSizeAnchor",
            "absSizeAnchor",
            "sp",
            "grpSp",
            "cxnSp",
            "pic",
            "graphicFrame"
    );

    public UserShapesLoader(PackagePart2 part, ChartFormatSettings formatSettings) {
        super(part, formatSettings);
    }

    public UserShapesLoader(PackagePart2 part, PresentationExportContext exportContext) {
        super(part, exportContext);
    }

    /**
     * Loads every userShapes element found while the reader has events, matching event type 1 with
     * local name userShapes. The shapes are added to the group shape held as the chart data. Calls
     * are bracketed by readStart and readEnd of the base class.
     */
    void loadUserShapes(IChart chart, ImportState importState) {
        readStart();

        while (getReader().hasNext()) {
            if (getReader().getEventType() == 1 && "userShapes".equals(getReader().getLocalName())) {
                // Builds the whole shape tree from the reader while it is positioned on the
                // userShapes element.
                ShapeTree userShapes = new ShapeTree(getReader());
                Chart chartImpl = (Chart) chart;

                // The anchor fractions are scaled by the width and height of the chart's shape
                // collection, not by chart.getWidth(); the same pair later becomes the group's
                // child extents.
                ShapeCollection shapeCollection0 = chartImpl.getShapeCollection();
                double chartWidth = shapeCollection0.getWidth();
                double chartHeight = shapeCollection0.getHeight();

                Object object = chart.getChartData();

                // The chart data must be a GroupShape; its shape collection receives every shape
                // created below.
                GroupShape groupShape = (GroupShape) object;
                ShapeCollection4 shapeCollection = (ShapeCollection4) groupShape.getShapes();
                ChildElement shape;
                float x, y, width, height;

                // Each child of userShapes must be an anchor; the first switch sets shape, x, y,
                // width and height, and the second switch consumes them. The case numbers are
                // positions in SHAPE_TYPE_NAMES, so reordering that index changes both switches.
                for (ChildElement shapeChoice : userShapes.getChildElements()) {
                    // Only indices 0 and 1 are anchors here; any other name, including a bare sp
                    // or pic at this level, throws InvalidElementException.
                    switch (SHAPE_TYPE_NAMES.indexOf(shapeChoice.getLocalName())) {
                        case 0: // relSizeAnchor
                            ShapeChoice cdrRelSizeAnchor = (ShapeChoice) shapeChoice.getElement();
                            shape = cdrRelSizeAnchor.getShape();
                            // Example: chartWidth 400, from.x 0.25 and to.x 0.75 give x = 100 and
                            // width = 300 - 100 = 200. Each value is rounded to 2 decimals before
                            // the float cast.
                            x = (float) MathHelper.round(chartWidth * cdrRelSizeAnchor.getFrom().getX(), 2);
                            y = (float) MathHelper.round(chartHeight * cdrRelSizeAnchor.getFrom().getY(), 2);
                            width = (float) MathHelper.round(chartWidth * cdrRelSizeAnchor.getTo().getX() - x, 2);
                            height = (float) MathHelper.round(chartHeight * cdrRelSizeAnchor.getTo().getY() - y, 2);

                            // A to corner that lies before the from corner would give a negative
                            // size; it is clamped to 0 and the position is kept.
                            if (height < 0) {
                                height = 0;
                            }
                            if (width < 0) {
                                width = 0;
                            }
                            break;
                        case 1: // absSizeAnchor
                            ShapeTreeProperties treeProperties = (ShapeTreeProperties) shapeChoice.getElement();
                            shape = treeProperties.getShape();
                            x = (float) (chart.getWidth() * 0.7);
                            y = (float) (chart.getHeight() * 0.5);
                            width = (float) (chart.getWidth() * 0.1) - x;
                            height = (float) (chart.getHeight() * 0.5) - y;
                            importState.getImportContext().log(StringUtil.concat("Chart UserShapes shapeX, shapeY, shapeWidth, shapeHeight loading is ",
                                    "not implemented yet for absSizeAnchor case."), 2);
                            break;
                        default:
                            throw new InvalidElementException(StringUtil.concat("Unknown element \"", shapeChoice.getLocalName(), "\""));
                    }

                    // Dispatches on the anchored shape's own name, where indices 2 to 6 are valid;
                    // an anchor name or an unknown name throws InvalidElementException.
                    switch (SHAPE_TYPE_NAMES.indexOf(shape.getLocalName())) {
                        case 2: // sp autoshape
                            ShapeBaseNonVisual baseNonVisual = (ShapeBaseNonVisual) shape.getElement();
                            // The text box is filled from the element before its bounds are set,
                            // and the font and fill defaults below are applied after both.
                            AutoFitShape textBox = shapeCollection.addAutoShape();
                            TextBoxApplier.applyTextBox(textBox, baseNonVisual, importState);
                            setShapeBounds((AnimationContext) textBox, x, y, width, height);

                            // Every paragraph whose font height is NaN, meaning unset, gets 11.
                            // saveUserShapes later turns an 11 on the first paragraph back into
                            // NaN.
                            Iterator runs = textBox.getTextFrame().getParagraphs().getEnumerator();
                            try {
                                while (runs.hasNext()) {
                                    TextRun pf = (TextRun) runs.next();
                                    if (FloatHelper.isNaN(pf.getFormat().getCharProperties().getFontHeight())) {
                                        pf.getFormat().getCharProperties().setFontHeight(11);
                                    }
                                }
                            } finally {
                                // The finally block disposes the enumerator even if a format
                                // access throws, but only when the enumerator implements
                                // IDisposable.
                                if (BitOps.isInstanceOf(runs, IDisposable.class)) {
                                    ((IDisposable) runs).dispose();
                                }
                            }

                            // Only for a text box without a shape fill, each paragraph whose
                            // character fill type is -1 gets fill type 1.
                            if (textBox.getFill() == null) {
                                Iterator paragraphs = ((TextFrameHost) textBox).getTextFrame().getParagraphs().getEnumerator();
                                try {
                                    while (paragraphs.hasNext()) {
                                        Paragraph2 byTextFrame = (Paragraph2) paragraphs.next();
                                        if (byTextFrame.getFormat().getCharProperties().getFillFormat().getFillType() == -1) {
                                            byTextFrame.getFormat().getCharProperties().getFillFormat().setFillType((byte) 1);
                                        }
                                    }
                                } finally {
                                    if (BitOps.isInstanceOf(paragraphs, IDisposable.class)) {
                                        ((IDisposable) paragraphs).dispose();
                                    }
                                }
                            }
                            break;
                        case 3: // grpSp grouped shape
                            GroupShapeProperties grpSp = (GroupShapeProperties) shape.getElement();
                            // The new group is filled by loadShapeTree; the x, y, width and height
                            // computed for this anchor are not applied to it here.
                            ShapeFactory2.loadShapeTree(shapeCollection.addGroupShape(), grpSp, importState);
                            break;
                        case 4: // cxnSp connector
                            GeometryBase cxnSp = (GeometryBase) shape.getElement();
                            Connector shapeCxn = shapeCollection.addConnector();
                            ConnectorStyleApplier.applyConnectorStyle(shapeCxn, cxnSp, importState);
                            // Connectors and pictures are styled first and then positioned through
                            // setShapeBounds, like the autoshape case.
                            setShapeBounds(shapeCxn, x, y, width, height);
                            break;
                        case 5: // pic picture
                            TextBodyBase pic = (TextBodyBase) shape.getElement();
                            ParagraphRunReader paragraphRunReader = shapeCollection.addPicture();
                            ShapeStyleApplier.applyStyle(paragraphRunReader, pic, importState);
                            setShapeBounds(paragraphRunReader, x, y, width, height);
                            break;
                        case 6: // graphicFrame graphic frame
                            importState.getImportContext().log("graphicFrame Chart UserShapes loading is not implemented yet.", 1);
                            break;
                        default:
                            throw new InvalidElementException(StringUtil.concat("Unknown element \"", shape.getLocalName(), "\""));
                    }
                }

                // After all children are added, the group takes the shape collection's position,
                // size, child offsets and scale. Its child extents span 0 to chartWidth and 0 to
                // chartHeight, the space the anchors were scaled into.
                Transform2D2 transform = groupShape.getTransform();
                transform.setTransform(shapeCollection0.getX(), shapeCollection0.getY(), shapeCollection0.getWidth(), shapeCollection0.getHeight(), shapeCollection0.getChildX(), shapeCollection0.getChildY(), shapeCollection0.getChildScale());
                transform.setExtents(0, 0, chartWidth, chartHeight);
            }
        }
        readEnd();
    }

    /**
     * Applies absolute bounds, handling a rotated shape by rotating three corners of the box by
     * -90 degrees about its centre. The bounds come from the rotated top-right point. Width is the
     * x distance from that point to the rotated bottom-right, and height is the y distance to the
     * rotated top-left. Because a quarter turn makes the top edge vertical, width and height swap:
     * a 100 by 40 box is stored as 40 by 100.
     */
    private static void setShapeBounds(AnimationContext shape, float x, float y, float width, float height) {
        ShapeCollection collection = shape.getShapeCollection();
        if (shape.isRotated()) {
            FloatPoint[] pointsToTransform = new FloatPoint[]{new FloatPoint(x, y), new FloatPoint(x + width, y), new FloatPoint(x + width, y + height)};
            StyleOptions matrix = new StyleOptions();
            matrix.rotate(-90, new FloatPoint(x + width / 2f, y + height / 2f));
            matrix.transformPoints(pointsToTransform);

            collection.setBounds(pointsToTransform[1].getX(), pointsToTransform[1].getY(), (MathHelper.abs(pointsToTransform[2].getX() - pointsToTransform[1].getX())), (MathHelper.abs(pointsToTransform[0].getY() - pointsToTransform[1].getY())));
        } else {
            collection.setBounds(x, y, width, height);
        }
    }

    /**
     * Writes every shape of the chart data as a relSizeAnchor, with fractions taken against
     * chart.getWidth() and chart.getHeight(). The instanceof checks run in a fixed order:
     * AutoFitShape, LockableTextBox, IConnector, then LockableSmartArt. The first match decides
     * the element, and a shape matching none throws InvalidPathException.
     */
    void saveUserShapes(IChart chart, ChartWriteContext chartWriteContext) {
        writeStart();

        ShapeTree userShapes = new ShapeTree();
        LockableTextBox chartImpl = chart.getChartData();
        PresentationExportContext exportContext = chartWriteContext.getPart().getContext();

        for (IShape shape : chartImpl.getShapes()) {
            // A fresh anchor is created in the userShapes tree for each shape; the shape element
            // itself is created inside the anchor through the anchor's own factory.
            ShapeChoice cdrRelSizeAnchor = (ShapeChoice) userShapes.getShapeFactory().createShape("relSizeAnchor").getElement();

            computeRelativeAnchor(cdrRelSizeAnchor, (AnimationContext) shape, chart.getWidth(), chart.getHeight());

            if (shape instanceof AutoFitShape) {
                ShapeBaseNonVisual shapeNonVisual = (ShapeBaseNonVisual) cdrRelSizeAnchor.getShapeFactory().createShape("sp").getElement();
                // Paragraph 0 is read with getAt(0), so the text frame is expected to hold at
                // least one paragraph.
                AutoFitShape autofitShape = (AutoFitShape) shape;
                // Clear the default font height applied on load.
                if (autofitShape.getTextFrame().getParagraphs().getAt(0).getFormat().getCharProperties().getFontHeight() == 11) {
                    autofitShape.getTextFrame().getParagraphs().getAt(0).getFormat().getCharProperties().setFontHeight(Float.NaN);
                }
                TextBoxApplier.applyTextBox(autofitShape, shapeNonVisual, chartWriteContext.getPart(), chartWriteContext);
            } else {
                if (shape instanceof LockableTextBox) {
                    GroupShapeProperties groupShape = (GroupShapeProperties) cdrRelSizeAnchor.getShapeFactory().createShape("grpSp").getElement();
                    ShapeFactory2.updateShapeTree((LockableTextBox) shape, groupShape, chartWriteContext.getPart(), chartWriteContext);
                } else {
                    if (shape instanceof IConnector) {
                        ConnectorProperties connector = (ConnectorProperties) cdrRelSizeAnchor.getShapeFactory().createShape("cxnSp").getElement();
                        ConnectorStyleApplier.applyConnectorStyle((IConnector) shape, connector, exportContext);
                    } else {
                        if (shape instanceof LockableSmartArt)
                        {
                            PictureShape2 picture = (PictureShape2)cdrRelSizeAnchor.getShapeFactory().createShape("pic").getElement();
                            ShapeStyleApplier.applyStyleFor((LockableSmartArt)shape, picture, exportContext);
                        }
                        else
                            throw new InvalidPathException();
                    }
                }
            }
        }

        // The tree is serialised as the userShapes element, and writeEnd follows.
        userShapes.write(null, getWriter(), "userShapes");
        writeEnd();
    }

    /**
     * Computes the inverse of the load scaling: each corner is divided by the chart size and
     * rounded to 5 decimals. Example: chartWidth 400, shapeX 100 and shapeWidth 200 give from.x
     * 0.25 and to.x 0.75.
     */
    private static void computeRelativeAnchor(ShapeChoice cdrRelSizeAnchor, AnimationContext shape, float chartWidth, float chartHeight) {
        ShapeCollection collection = shape.getShapeCollection();

        double shapeX = collection.getX();
        double shapeY = collection.getY();
        double shapeWidth = collection.getWidth();
        double shapeHeight = collection.getHeight();
        // For a rotated shape, the top-left, top-right and bottom-left corners are rounded to 14
        // decimals and rotated 90 degrees about the centre. This is the opposite turn to the -90
        // used by setShapeBounds.
        if (shape.isRotated()) {
            FloatPoint[] pointsToTransform = new FloatPoint[]
                    {
                            new FloatPoint(BitOps.roundTo(shapeX, 14), BitOps.roundTo(shapeY, 14)),
                            new FloatPoint(BitOps.roundTo(shapeX + shapeWidth, 14), BitOps.roundTo(shapeY, 14)),
                            new FloatPoint(BitOps.roundTo(shapeX, 14), BitOps.roundTo(shapeY + shapeHeight, 14))
                    };
            StyleOptions matrix = new StyleOptions();
            matrix.rotate(90, new FloatPoint(BitOps.roundTo(shapeX + shapeWidth / 2, 14), BitOps.roundTo(shapeY + shapeHeight / 2, 14)));
            matrix.transformPoints(pointsToTransform);

            // The rotated bottom-left point becomes the anchor origin. The left edge, now
            // horizontal, gives the width and the top edge, now vertical, gives the height, so a
            // 100 by 40 shape is anchored as 40 by 100.
            shapeX = pointsToTransform[2].getX();
            shapeY = pointsToTransform[2].getY();
            shapeWidth = (MathHelper.abs(pointsToTransform[2].getX() - pointsToTransform[0].getX()));
            shapeHeight = (MathHelper.abs(pointsToTransform[1].getY() - pointsToTransform[0].getY()));
        }

        cdrRelSizeAnchor.getFrom().setX(MathHelper.round(shapeX / chartWidth, 5));
        cdrRelSizeAnchor.getFrom().setY(MathHelper.round(shapeY / chartHeight, 5));
        cdrRelSizeAnchor.getTo().setX(MathHelper.round((shapeX + shapeWidth) / chartWidth, 5));
        cdrRelSizeAnchor.getTo().setY(MathHelper.round((shapeY + shapeHeight) / chartHeight, 5));
    }
}
