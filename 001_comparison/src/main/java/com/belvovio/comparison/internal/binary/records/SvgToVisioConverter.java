package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.formats.binary.records.runtime.system.StringUtil;
import com.belvovio.comparison.internal.formats.binary.records.runtime.system.drawing.Point2D2;
import com.belvovio.comparison.internal.formats.binary.records.runtime.system.drawing.TextBounds;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * SVG-to-Visio converter.
 * Converts parsed SVG nodes to shapes on a single diagram page
 * using the PageContext shape creation methods.
 */
class SvgToVisioConverter {

    /**
     * Set by convert before any node is converted. Every convert method maps bounds and points
     * through it, so those methods only work when called from convert.
     */
    private SvgDocument sourcePage = null;

    /**
     * Converts SVG nodes to Visio shapes.
     * @param svgDocument Parsed SVG document with items populated
     * @param visioDocument Target VisioDocument to add shapes to
     */
    public void convert(SvgDocument svgDocument, VisioDocument visioDocument) throws Exception {
        // The catch below rethrows every exception. A failure partway through leaves visioDocument
        // with whatever was added up to that point: possibly no pages, or one partly filled page.
        try {
            // Must be assigned before convertItems, because each node conversion reads it.
            this.sourcePage = svgDocument;

            // Clear existing pages
            visioDocument.getPages().clear();

            // Create single Visio page with SVG dimensions
            PageContext page = createVisioPage(visioDocument, svgDocument);

            // Convert all SVG nodes to Visio shapes
            convertItems(svgDocument.getItems(), page);
        } catch (Exception ex) {
            // Conversion errors are passed to the caller
            throw ex;
        }
    }

    /**
     * Creates a new Visio page with appropriate dimensions from SVG doc.
     */
    private PageContext createVisioPage(VisioDocument visioDocument, SvgDocument svgDocument) {
        PageContext page = new PageContext();
        page.setName("SVG_Converted_Page");

        // Page dimensions are the SVG size scaled by 0.01, at least 1.0
        double wInches = Math.max(1.0, svgDocument.getWidth() * 0.01);
        double hInches = Math.max(1.0, svgDocument.getHeight() * 0.01);

        // Example: an SVG 640 wide and 50 high gives a 6.4 x 1.0 page, because 0.5 is raised to
        // the minimum. Each node conversion reads this height back to flip Y, so it must be set
        // before any node is converted.
        page.getSheet().getPageProps().getPageWidth().setValue(wInches);
        page.getSheet().getPageProps().getPageHeight().setValue(hInches);

        visioDocument.getPages().addPage(page);
        return page;
    }

    /**
     * Recursively converts all SVG nodes to Visio shapes.
     */
    private void convertItems(ArrayList items, PageContext page) throws Exception {
        // A null or empty list, including a group with no children, adds nothing.
        if (items == null || items.size() == 0) {
            return;
        }

        for (SvgNode item : (ArrayList<SvgNode>) items) {
            // Each cast assumes getNodeType matches the node's class. Type codes other than 1 to 9
            // are skipped without error.
            switch (item.getNodeType()) {
                case 1:
                    convertRectangle((SvgRectangleNode) item, page);
                    break;

                case 2:
                    convertText((SvgTextNode) item, page);
                    break;

                case 3:
                    convertImage((SvgImageNode) item, page);
                    break;

                case 4:
                    convertLine((SvgLineNode) item, page);
                    break;

                case 5:
                    convertPolyline((SvgPolylineNode) item, page);
                    break;

                case 6:
                    convertPolygon((SvgPolygonNode) item, page);
                    break;

                case 7:
                    convertPath((SvgPathNode) item, page);
                    break;

                case 8:
                    convertTextRun((SvgTextRunNode) item, page);
                    break;

                // Children go onto the same page, so nested nodes end up flat on it and no group
                // shape is created.
                case 9:
                    // Convert nested items within group
                    convertItems(((SvgGroupNode) item).getChildren(), page);
                    break;
            }
        }
    }

    /**
     * Converts rectangle node to a rectangle shape.
     */
    private void convertRectangle(SvgRectangleNode rect, PageContext page) throws Exception {
        // Get bounding box
        TextBounds bbox = sourcePage.transformBounds(rect.getRect());

        // SVG units are scaled by 0.01. Y is flipped against the page height, so yInches is the
        // top edge and y2 lies below it. Example: page height 5.0, bbox y 100 and height 200 give
        // a top of 4.0 and y2 of 2.0.
        double xInches = bbox.getX() * 0.01;
        double yInches = page.getSheet().getPageProps().getPageHeight().getValue() - bbox.getY() * 0.01;
        double x2 = xInches + bbox.getWidth() * 0.01;
        double y2 = yInches - bbox.getHeight() * 0.01;
        double wInches = bbox.getWidth() * 0.01;
        double hInches = bbox.getHeight() * 0.01;

        // Create rectangle shape using PageContext method
        long shapeId = page.addRectangle(xInches, yInches, x2, y2);
        // addRectangle returns an id, which is used to fetch the created shape for styling.
        Shape shape = page.getShapes().getShape(shapeId);

        // Apply styling
        applyStyle(shape, rect.getStyle());

        // Handle rounded corners if present
        if (rect.getRadiusX() > 0 || rect.getRadiusY() > 0) {
            // Corner radius: minimum of x and y radii, capped at half the smaller side
            double radiusInches = Math.min(rect.getRadiusX() * 0.01, rect.getRadiusY() * 0.01);
            // Example: radii 20 and 40 give 0.2. A 0.3 x 1.0 rectangle caps that at 0.15.
            radiusInches = Math.min(radiusInches, Math.min(wInches, hInches) / 2.0);

            // Set corner rounding on the shape's line
            Line line = shape.getLine();
            // This runs after applyStyle, so it replaces the rounding written there by the
            // line-join handling.
            line.getRounding().setValue(radiusInches);
        }
    }

    /**
     * Converts text node to a box shape.
     */
    private void convertText(SvgTextNode text, PageContext page) throws Exception {
        // Only the bounds and style carry over. The mapping matches convertRectangle: top-left
        // corner, Y flipped against the page height.
        TextBounds bbox = sourcePage.transformBounds(text.getBounds());

        double xInches = bbox.getX() * 0.01;
        double yInches = page.getSheet().getPageProps().getPageHeight().getValue() - bbox.getY() * 0.01;
        double x2 = xInches + bbox.getWidth() * 0.01;
        double y2 = yInches - bbox.getHeight() * 0.01;

        // Create box shape
        long shapeId = page.addEllipseBox(xInches, yInches, x2, y2);
        Shape shape = page.getShapes().getShape(shapeId);

        applyStyle(shape, text.getStyle());
    }

    /**
     * Converts image node to a box shape.
     */
    private void convertImage(SvgImageNode image, PageContext page) throws Exception {
        // Only the bounds and style carry over, mapped as in convertRectangle.
        TextBounds bbox = sourcePage.transformBounds(image.getBounds());

        double xInches = bbox.getX() * 0.01;
        double yInches = page.getSheet().getPageProps().getPageHeight().getValue() - bbox.getY() * 0.01;
        double x2 = xInches + bbox.getWidth() * 0.01;
        double y2 = yInches - bbox.getHeight() * 0.01;

        // Create box shape
        long shapeId = page.addEllipseBox(xInches, yInches, x2, y2);
        Shape shape = page.getShapes().getShape(shapeId);

        applyStyle(shape, image.getStyle());
    }

    /**
     * Converts line node to a connector line shape.
     */
    private void convertLine(SvgLineNode line, PageContext page) throws Exception {
        // Each endpoint is transformed separately, then scaled and flipped like the box corners.
        Point2D2 start = sourcePage.transformPoint(line.getStart());
        Point2D2 end = sourcePage.transformPoint(line.getEnd());

        double startXInches = start.getX() * 0.01;
        double startYInches = page.getSheet().getPageProps().getPageHeight().getValue() - start.getY() * 0.01;
        double endXInches = end.getX() * 0.01;
        double endYInches = page.getSheet().getPageProps().getPageHeight().getValue() - end.getY() * 0.01;

        // Create connector line
        page.addConnectorLine(startXInches, startYInches, endXInches, endYInches);
        // addConnectorLine returns no id here, so the shape is taken from the end of the
        // collection. This relies on the call appending exactly one shape last.
        Shape shape = page.getShapes().get(page.getShapes().getCount() - 1);

        applyStyle(shape, line.getStyle());
    }

    /**
     * Converts polyline node to a polyline shape.
     */
    private void convertPolyline(SvgPolylineNode polylineNode, PageContext page) throws Exception {
        ArrayList points = sourcePage.transformPoints(polylineNode.getPoints());

        // Fewer than two points adds no shape at all.
        if (points.size() < 2) {
            return;
        }

        // Build coordinate array: [x1, y1, x2, y2, ...]
        double[] coords = new double[points.size() * 2];
        int idx = 0;

        for (Point2D2 point : (ArrayList<Point2D2>) points) {
            // Transform coordinates to Visio space
            float xInVisio = (float)(point.getX() * 0.01);
            float yInVisio = (float)(page.getSheet().getPageProps().getPageHeight().getValue() - point.getY() * 0.01);

            coords[idx++] = xInVisio;
            coords[idx++] = yInVisio;
        }

        // Create polyline using PageContext
        page.addPolyline(coords);

        // Get the last added shape and apply styling
        Shape shape = page.getShapes().get(page.getShapes().getCount() - 1);
        applyStyle(shape, polylineNode.getStyle());
    }

    /**
     * Converts polygon node to a closed polyline shape.
     */
    private void convertPolygon(SvgPolygonNode polygonNode, PageContext page) throws Exception {
        ArrayList points = sourcePage.transformPoints(polygonNode.getPoints());

        // A polygon needs at least three points; fewer adds no shape.
        if (points.size() < 3) {
            return;
        }

        // Build coordinate array: [x1, y1, x2, y2, ..., x1, y1] (closing back to start)
        double[] coords = new double[points.size() * 2 + 2];
        // The two extra slots hold the repeated first point, written after the loop. Three points
        // give eight values.
        int idx = 0;

        for (Point2D2 point : (ArrayList<Point2D2>) points) {
            // Transform coordinates to Visio space
            float xInVisio = (float)(point.getX() * 0.01);
            float yInVisio = (float)(page.getSheet().getPageProps().getPageHeight().getValue() - point.getY() * 0.01);

            coords[idx++] = xInVisio;
            coords[idx++] = yInVisio;
        }

        // Close polygon by returning to start point
        coords[idx++] = coords[0];
        coords[idx++] = coords[1];

        // Create polyline using PageContext
        page.addPolyline(coords);

        // Get the last added shape and apply styling
        Shape shape = page.getShapes().get(page.getShapes().getCount() - 1);
        applyStyle(shape, polygonNode.getStyle());
    }

    /**
     * Converts path node to a shape built from geometry sections.
     * Handles subpath breaks.
     */
    private void convertPath(SvgPathNode path, PageContext page) {
        // Unlike the rectangle mapping, yInches here is the bottom edge, since y plus height is
        // flipped.
        TextBounds bbox = sourcePage.transformBounds(path.getPathBounds());

        // Convert bounding box to visio space
        double xInches = bbox.getX() * 0.01;
        double yInches = page.getSheet().getPageProps().getPageHeight().getValue() -
            (bbox.getY() + bbox.getHeight()) * 0.01;

        // Calculate center position and size in visio coordinates
        double centerX = xInches + (bbox.getWidth() * 0.01) / 2.0;
        // Example: bbox (100, 50, 200, 100) on a page 5.0 high gives a bottom-left corner of (1.0,
        // 3.5) and a center of (2.0, 4.0).
        double centerY = yInches + (bbox.getHeight() * 0.01) / 2.0;

        // Create shape directly, not via PageContext
        Shape shape = new Shape();
        shape.setType(1);
        shape.setName("SVG_Path");

        // Set shape position and size
        shape.getXForm().getPinX().setValue(centerX);
        shape.getXForm().getPinY().setValue(centerY);
        shape.getXForm().getLocPinX().setValue((bbox.getWidth() * 0.01) / 2.0);  // half-width
        shape.getXForm().getLocPinY().setValue((bbox.getHeight() * 0.01) / 2.0);  // half-height
        shape.getXForm().getWidth().setValue(bbox.getWidth() * 0.01);           // full width
        shape.getXForm().getHeight().setValue(bbox.getHeight() * 0.01);           // full height

        // Normalization: offset for converting path coords to shape-local space
        double normalizeX = centerX - shape.getXForm().getLocPinX().getValue();
        // Because LocPin is half the size, this offset equals the bottom-left corner. Continuing
        // the example: (1.0, 3.5), and a drawing point (150, 100) becomes local (0.5, 0.5).
        double normalizeY = centerY - shape.getXForm().getLocPinY().getValue();

        // Get all path points and break indices
        ArrayList items = path.getPathPoints();
        ArrayList breakIndices = path.getBreakIndices();

        // Convert all points to shape-local coordinates and store in ArrayList
        ArrayList allPoints = new ArrayList();
        // The path's own transform is applied first, then the document transform. The order
        // matters when both are set.
        for (Point2D2 point : (ArrayList<Point2D2>) items) {
            // Path space -> drawing space
            Point2D2 p = sourcePage.transformPoint(path.applyTransform(point));

            // Drawing -> Shape-local
            float shapeLocalX = (float)(p.getX() * 0.01 - normalizeX);
            float shapeLocalY = (float)((page.getSheet().getPageProps().getPageHeight().getValue() -
                p.getY() * 0.01) - normalizeY);

            allPoints.add(new Point2D2(shapeLocalX, shapeLocalY));
        }

        // Only split if we actually have points
        if (allPoints.size() > 0) {
            // Split points into subpaths separated by the break indices
            ArrayList subpaths = splitPathByBreaks(allPoints, breakIndices);

            for (ArrayList subpathPoints : (ArrayList<ArrayList>) subpaths) {
                if (subpathPoints.size() == 0) continue;

                // Create new geometry element for this subpath
                Geometry2 geomElement = new Geometry2();
                shape.getGeoms().addGeometry(geomElement);
                // The geometry must be added before setIX, so the indices run 0, 1, 2 in subpath
                // order.
                geomElement.setIX(shape.getGeoms().getCount() - 1);

                // Get the CoordinateCollection for this geometry element
                CoordinateCollection coordList = geomElement.getCoords();

                // Set no_fill and no_line based on SVG fill/stroke
                geomElement.getNoFill().setValue(
                    path.getStyle().getFillColor() == Color.getTransparent() ? 2 : 1);
                // Every subpath gets the same fill and line flags, taken from the path's single
                // style.
                geomElement.getNoLine().setValue(
                    path.getStyle().getStrokeColor() == Color.getTransparent() ? 2 : 1);

                // Add first point as BeginCoordinate
                Point2D2 firstPt = (Point2D2)subpathPoints.get(0);
                BeginCoordinate beginCoord = new BeginCoordinate();
                beginCoord.getX().setValue(firstPt.getX());
                beginCoord.getY().setValue(firstPt.getY());
                coordList.add(beginCoord);

                // Add remaining points as GeometryLineTo
                for (int i = 1; i < subpathPoints.size(); i++) {
                    Point2D2 pt = (Point2D2)subpathPoints.get(i);
                    GeometryLineTo lineTo = new GeometryLineTo();
                    lineTo.getX().setValue(pt.getX());
                    lineTo.getY().setValue(pt.getY());
                    coordList.add(lineTo);
                }

                // Close path only if the path is closed AND subpath is not a single line
                if (path.isClosed() && subpathPoints.size() > 2) {
                    GeometryLineTo closeLine = new GeometryLineTo();
                    closeLine.getX().setValue(firstPt.getX());
                    closeLine.getY().setValue(firstPt.getY());
                    coordList.add(closeLine);
                }
            }
        }

        // Apply styling
        applyStyle(shape, path.getStyle());

        // Add shape to page
        page.getShapes().add(shape);
    }

    /**
     * Splits a list of points into subpaths based on break indices.
     * Each break index represents where a new subpath should start.
     */
    private ArrayList splitPathByBreaks(ArrayList points, ArrayList breakIndices) {
        // Break indices of 0, negative values, or values at or past the point count have no
        // effect, and duplicates collapse. The result never holds an empty list. Example: five
        // points with breaks [2, 4] give [p0,p1], [p2,p3], [p4].
        ArrayList result = new ArrayList();

        if (points == null || points.size() == 0) {
            return result;
        }

        // Create a set of break indices for O(1) lookup
        HashSet breakSet = new HashSet();
        if (breakIndices != null && breakIndices.size() > 0) {
            for (Integer breakIdx : (ArrayList<Integer>) breakIndices) {
                breakSet.add(breakIdx.intValue());
            }
        }

        // Start first subpath with the first point
        ArrayList currentSubpath = new ArrayList();
        currentSubpath.add(points.get(0));

        // Iterate through remaining points
        for (int i = 1; i < points.size(); i++) {
            // The set holds Integer values and i autoboxes to Integer, so the lookups match.
            // Breaks stored as another numeric type would never match.
            if (breakSet.contains(i)) {
                // This point marks the start of a new subpath
                result.add(currentSubpath);
                currentSubpath = new ArrayList();
            }
            currentSubpath.add(points.get(i));
        }

        // Add final subpath
        result.add(currentSubpath);

        return result;
    }

    /**
     * Converts TextRun node to a text box shape with formatted text.
     */
    private void convertTextRun(SvgTextRunNode textRun, PageContext page) {
        // As in convertPath, yInches is the bottom edge, and the center is computed up from it.
        TextBounds bbox = sourcePage.transformBounds(textRun.getTextBounds());

        // Create textbox at same location
        double xInches = bbox.getX() * 0.01;
        double yInches = page.getSheet().getPageProps().getPageHeight().getValue() -
            (bbox.getY() + bbox.getHeight()) * 0.01;

        // Create text box shape - calculate center point from bounding box
        double wInches = bbox.getWidth() * 0.01;
        double hInches = bbox.getHeight() * 0.01;
        double centerX = xInches + (wInches / 2.0);
        double centerY = yInches + (hInches / 2.0);

        // addTextBox takes a center and a size, unlike addRectangle, which takes two corners.
        Shape shape = page.addTextBox(centerX, centerY, wInches, hInches, textRun.getText());

        // Apply character formatting
        if (shape.getChars().getCount() == 0) {
            // Guarantees a first character record, so the get(0) calls below cannot fall outside
            // the list.
            shape.getChars().add(new Char());
        }

        // Set font family if available
        if (!StringUtil.isNullOrEmpty(textRun.getStyle().getFontFamily())) {
            shape.getChars().get(0).getFontName().setValue(
                textRun.getStyle().getFontFamily());
        }

        // Set font size if available (> 0 means it's set)
        if (textRun.getStyle().getFontSize() > 0) {
            // Font size uses the same 0.01 scale as geometry.
            shape.getChars().get(0).getSize().setValue(
                textRun.getStyle().getFontSize() * 0.01);
        }

        // Set font style from the style bit flags
        int fontStyle = 0;
        // Each input bit sets its own output flags. Bits 1 and 2 together give 0x33, and all three
        // give 0x37.
        if ((textRun.getStyle().getFontStyle() & 1) == 1) {
            fontStyle |= 0x11;
        }
        if ((textRun.getStyle().getFontStyle() & 2) == 2) {
            fontStyle |= 0x22;
        }
        if ((textRun.getStyle().getFontStyle() & 4) == 4) {
            fontStyle |= 4;
        }
        // Only set if some style is applied
        if (fontStyle != 0) {
            shape.getChars().get(0).getStyle().setValue(fontStyle);
        }

        // Set text color if not transparent
        if (textRun.getStyle().getFillColor() != Color.getTransparent()) {
            shape.getChars().get(0).getColor().setValue(
                Units.toColorValue(textRun.getStyle().getFillColor()));
        }

        // Set text alignment using Paragraph record
        if (shape.getParas().getCount() == 0) {
            // Guarantees a first paragraph record for the alignment set below.
            shape.getParas().addParagraph(new ParaFormat());
        }

        // Alignments 1 and 2 pass through unchanged; any other value becomes 0.
        switch (textRun.getStyle().getTextAlign()) {
            case 1:
                ((ParaFormat) shape.getParas().get(0)).getHorzAlign().setValue(1);
                break;
            case 2:
                ((ParaFormat) shape.getParas().get(0)).getHorzAlign().setValue(2);
                break;
            default:
                ((ParaFormat) shape.getParas().get(0)).getHorzAlign().setValue(0);
                break;
        }

        applyStyle(shape, textRun.getStyle());
    }

    /**
     * Applies PenStyle formatting to a shape.
     */
    private void applyStyle(Shape shape, PenStyle style) {
        // A null shape or null style leaves the shape untouched.
        if (shape == null || style == null) return;

        if (style.getFillColor() != Color.getTransparent()) {
            Fill fill = shape.getFill();
            fill.getFillForegnd().setValue(Units.toColorValue(style.getFillColor()));
            fill.getFillPattern().setValue(1);
        } else {
            // Transparent fill gets pattern 0
            Fill fill = shape.getFill();
            fill.getFillPattern().setValue(0);
        }

        if (style.getStrokeColor() != Color.getTransparent()) {
            Line line = shape.getLine();
            line.getLineColor().setValue(Units.toColorValue(style.getStrokeColor()));
            // Stroke width uses the same 0.01 scale. Example: width 2 gives 0.02.
            line.getLineWeight().setValue(style.getStrokeWidth() * 0.01);
            line.getLinePattern().setValue(1);

            // Apply line cap style
            switch (style.getLineCap()) {
                case 2:
                case 1:
                    line.getLineCap().setValue(2);
                    break;
                default:
                    line.getLineCap().setValue(1);
                    break;
            }

            // Apply line join style
            switch (style.getLineJoin()) {
                case 1:
                    line.getRounding().setValue(0.0);  // no rounding
                    break;
                case 2:
                    // Reads the weight set above, so this must stay after it. Example: weight 0.02
                    // gives rounding 0.01.
                    line.getRounding().setValue(line.getLineWeight().getValue() * 0.5);  // round amount
                    break;
                default:
                    line.getRounding().setValue(0.0);
                    break;
            }
        } else {
            shape.getLine().getLinePattern().setValue(0);
        }

        // Apply dash pattern if specified
        if (style.getDashArray() != null) {
            // Checked last so it overrides the pattern set above. Any non-null dash array sets 2,
            // even when the stroke is transparent.
            shape.getLine().getLinePattern().setValue(2);
        }
    }
}
