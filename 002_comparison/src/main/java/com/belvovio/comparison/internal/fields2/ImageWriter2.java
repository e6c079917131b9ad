/*
 * Writes a shape's rendered picture as an HTML img element, with inline CSS derived from its
 * wrapping, position, border and roundtrip settings. writeImage may first open a positioned span,
 * then brackets the img with boundaryTracker run calls, and afterwards writes an image map of rect
 * areas and a line break as needed. Two pieces of state last across calls: a counter that makes
 * each usemap name unique, and mapCache, which remembers per HTML element where the last
 * positioning span was inserted.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.BoundsRect;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.common.ShapeRenderInfo;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.common.TextChecks;
import com.belvovio.comparison.internal.datetime.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class ImageWriter2
{
    /**
     * Incremented before use, so the first map is named awmap1 and the next awmap2, for the
     * lifetime of this writer.
     */
    private int imageMapCounter;
    /**
     * Keyed by the writer's current element at insertion time. Its values are read back as
     * ElementNode to find the next insertion index.
     */
    private HashMap mapCache;
    private ExportContext context;
    private HtmlElementWriter styleSink;
    private BoundaryTracker boundaryTracker;
    private ExportOptions saveOptions;
    private SaveContext zOrderProvider;
    
    ImageWriter2(final ExportContext context, final HtmlElementWriter styleSink, final BoundaryTracker boundaryTracker, final ExportOptions saveOptions, final SaveContext zOrderProvider) {
        this.context = context;
        this.styleSink = styleSink;
        this.boundaryTracker = boundaryTracker;
        this.saveOptions = saveOptions;
        this.zOrderProvider = zOrderProvider;
        this.mapCache = new HashMap();
    }
    
    final void writeImage(final ShapeNode shapeNode, final boolean b, final String src, final BoundsRect bounds, final ShapeRenderInfo renderInfo) throws Exception {
        boolean wrappedInSpan = false;
        AnchorInfo anchor = null;
        // A span wrapper is used only for wrap type 3 shapes that have anchor information and an
        // open element to insert into; otherwise the img is written directly.
        if (this.getWriter().getCurrentElement() != null && shapeNode.getWrapType() == 3 && (anchor = this.context.getAnchorInfo(shapeNode)) != null) {
            wrappedInSpan = true;
            final ElementNode currentElement;
            final ElementNodeSibling lastSpan;
            int siblingCount;
            // Position of the span previously inserted into this element, if any.
            if ((lastSpan = (ElementNode)CharUtil.safeCast(this.mapCache.get(currentElement = this.getWriter().getCurrentElement()), ElementNode.class)) != null) {
                siblingCount = 0;
                for (ElementNodeSibling sibling = lastSpan.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
                    ++siblingCount;
                }
            }
            else {
                siblingCount = 0;
            }
            // With no cached entry the new span goes to index 0. If the cached node has two
            // preceding siblings, the new span goes to index 2, in front of that node.
            final int insertIndex = siblingCount;
            final ElementNode span = new ElementNode("span");
            this.getWriter().insertChild(insertIndex, span);
            this.mapCache.put(currentElement, this.getWriter().getCurrentElement());
            final CssStyleBuilder spanStyle = new CssStyleBuilder();
            // Save format 52 uses relative positioning; every other format positions the span
            // absolutely.
            spanStyle.setProperty("position", (this.saveOptions.getSaveFormat() == 52) ? "relative" : "absolute");
            spanStyle.setProperty("display", "block");
            // The span is right-aligned only when the shape has a parent paragraph with bidi set;
            // a shape with no paragraph counts as left-to-right.
            spanStyle.setProperty("text-align", (!((shapeNode.getParentParagraph() != null) ? shapeNode.getParentParagraph().getParagraphFormat().getBidi() : false)) ? "left" : "right");
            // The span gets zero height, and it carries the z-index in place of the img.
            spanStyle.setLength("height", 0.0, 4);
            this.addZIndex(shapeNode, spanStyle);
            ElementNode element;
            // Compensate the top margin of the enclosing paragraph or heading.
            for (element = this.getWriter().getCurrentElement(); element != null; element = element.getParentElement()) {
                // The search stops at the first p or h1 to h6 ancestor, even if that ancestor has
                // no margin-top.
                if ("p".equals(element.getName()) || "h1".equals(element.getName()) || "h2".equals(element.getName()) || "h3".equals(element.getName()) || "h4".equals(element.getName()) || "h5".equals(element.getName()) || "h6".equals(element.getName())) {
                    final CssDeclaration marginTop;
                    if ((marginTop = element.getStyle().getProperty("margin-top")) != null) {
                        marginTop.getValues().getCount();
                        final CssValue value;
                        // Only a first value of type 4 is cast to CssLength and negated. For
                        // example, a margin-top of 12 gives the span a margin-top of -12 in the
                        // same unit.
                        if ((value = marginTop.getValues().getFirst()).getValueType() == 4) {
                            final CssLength cssLength = (CssLength)value;
                            spanStyle.setLength("margin-top", -cssLength.getValue(), cssLength.getUnit());
                        }
                    }
                    break;
                }
            }
            this.styleSink.writeStyle(spanStyle);
        }
        // Run attributes are opened before the img and closed right after it, before any map is
        // written.
        this.boundaryTracker.startRun(shapeNode.getRunAttrs());
        // An image map is needed for a hyperlink field (type 88) or a linked child shape.
        boolean hasImageMap = false;
        final Iterator iterator = shapeNode.getChildNodes(22, true).iterator();
        while (iterator.hasNext()) {
            if (((FieldStartNode)iterator.next()).getFieldType() == 88) {
                hasImageMap = true;
                break;
            }
        }
        if (!hasImageMap) {
            final Iterator iterator2 = shapeNode.getChildNodes(18, true).iterator();
            while (iterator2.hasNext()) {
                if (TextChecks.isNotEmpty(((ShapeNode)iterator2.next()).getHRef())) {
                    hasImageMap = true;
                    break;
                }
            }
        }
        this.getWriter().startElement("img", 1);
        this.getWriter().writeAttribute("src", src);
        // Bounds are in points and are converted at 96 pixels per inch, so a 72-point width
        // becomes 96 pixels.
        this.getWriter().writeNumberAttribute("width", CharUtil.pointsToPixels(bounds.getWidth(), 96.0));
        this.getWriter().writeNumberAttribute("height", CharUtil.pointsToPixels(bounds.getHeight(), 96.0));
        this.getWriter().writeAttribute("alt", shapeNode.getAlternativeText());
        String mapName = "awmap";
        if (hasImageMap) {
            // The usemap value is the map name with a leading '#', matching the name attribute
            // written on the map element afterwards.
            mapName = mapName + UnitConverter.toInvariantString(++this.imageMapCounter);
            this.getWriter().writeAttribute("usemap", "#" + mapName);
        }
        final CssStyleBuilder imageStyle = new CssStyleBuilder();
        // The border is reset when the caller asks for it or an image map is attached. The reset
        // is skipped if real border CSS was produced.
        final boolean resetBorder = b || hasImageMap;
        boolean borderCss = false;
        if (shapeNode.getNodeType() == 18) {
            final ElementContext2 shape;
            if (hasVisibleBorder(shape = (ElementContext2)shapeNode)) {
                final StrokeFormat stroke;
                // This repeats the test in hasVisibleBorder. A visible stroke takes priority, and
                // the shape's own borders are used only for wrap type 0 when there is no visible
                // stroke.
                if ((stroke = shape.getStroke()).getOn() && stroke.getColor().getAlpha() > 0) {
                    final LineFormat lineFormat;
                    (lineFormat = new LineFormat()).setLineStyle(LineStyleMapper.fromDashStyle(stroke.getDashStyle()));
                    lineFormat.setLineWidthLenient(stroke.getWeight());
                    lineFormat.setColorValue(stroke.getColor());
                    borderCss = BorderCssWriter.writeBorder(lineFormat, imageStyle);
                }
                else if (shape.getWrapType() == 0) {
                    final ShapeBorders borders;
                    if ((borders = shape.getBorders()) != null) {
                        borderCss = BorderCssWriter.writeBorders(imageStyle, borders.getLines(), false, false);
                    }
                }
            }
        }
        if (!borderCss && resetBorder) {
            imageStyle.setBorder(CssValue.NONE, null, null);
        }
        switch (shapeNode.getWrapType()) {
            case 2:
            case 4:
            case 5: {
                imageStyle.setMargin(shapeNode.getDistanceTop() + bounds.getOffsetY(), shapeNode.getDistanceRight(), shapeNode.getDistanceBottom(), shapeNode.getDistanceLeft() + bounds.getOffsetX());
                // For horizontal alignment 0 relative to position 2, in a paragraph that is
                // neither a list item nor in a cell, the float side depends on the content width.
                // For example, left 400 plus width 100 plus 18 is 518, which exceeds a 468 content
                // width, so the image floats right.
                if (shapeNode.getHorizontalAlignment() == 0 && shapeNode.getRelativeHorizontalPosition() == 2 && shapeNode.getParentParagraph() != null
                        && !EffectiveParagraphFormat.of(shapeNode.getParentParagraph()).isListItem() && !shapeNode.getParentParagraph().isInCell()) {
                    final Section2 section = (Section2)shapeNode.getAncestor(2);
                    if (shapeNode.getLeft() + shapeNode.getWidth() + 18.0 > section.getHeadersFooters().getContentWidth()) {
                        imageStyle.setProperty("float", "right");
                    }
                    else {
                        imageStyle.setProperty("float", "left");
                    }
                    break;
                }
                // In every other case, alignment 3 floats right and any other alignment floats
                // left.
                imageStyle.setProperty("float", (shapeNode.getHorizontalAlignment() == 3) ? "right" : "left");
                break;
            }
            case 3: {
                imageStyle.setProperty("position", "absolute");
                // Right-to-left paragraphs are positioned with margin-right instead of
                // margin-left.
                final boolean rtl = shapeNode.getParentParagraph() != null && shapeNode.getParentParagraph().getParagraphFormat().getBidi();
                if (anchor != null) {
                    double anchorLeft = anchor.getBounds().getOffsetX();
                    if ((shapeNode.getParentParagraph() != null)) {
                        final EffectiveParagraphFormat paragraphFormat;
                        // A negative first-line indent in a list item moves the anchor left. For
                        // example, an offset of 36 with an indent of -18 gives a margin of 18.
                        if ((paragraphFormat = EffectiveParagraphFormat.of(shapeNode.getParentParagraph())).isListItem() && paragraphFormat.getFirstLineIndent() < 0.0) {
                            anchorLeft += paragraphFormat.getFirstLineIndent();
                        }
                    }
                    imageStyle.setLength(rtl ? "margin-right" : "margin-left", anchorLeft, 4);
                    imageStyle.setLength("margin-top", anchor.getBounds().getOffsetY(), 4);
                    break;
                }
                // Without anchor data, the position comes from BorderWriter plus the bounds
                // offset, minus the left indent when the paragraph is a list item.
                double marginLeft = BorderWriter.getLeftPosition(shapeNode) + bounds.getOffsetX();
                if (shapeNode.getParentParagraph() != null) {
                    final EffectiveParagraphFormat paragraphFormat;
                    if ((paragraphFormat = EffectiveParagraphFormat.of(shapeNode.getParentParagraph())).isListItem()) {
                        marginLeft -= paragraphFormat.getLeftIndent();
                    }
                }
                final double marginTop = BorderWriter.getTopPosition(shapeNode) + bounds.getOffsetY();
                imageStyle.setLength(rtl ? "margin-right" : "margin-left", marginLeft, 4);
                imageStyle.setLength("margin-top", marginTop, 4);
                break;
            }
        }
        if (this.saveOptions.getExportRoundtripInformation()) {
            imageStyle.setProperty("-aw-wrap-type", LengthParser.wrapTypeToString(shapeNode.getWrapType()));
            imageStyle.setProperty("-aw-rel-hpos", LengthParser.horizontalPositionToString(shapeNode.getRelativeHorizontalPosition()));
            imageStyle.setProperty("-aw-rel-vpos", LengthParser.verticalPositionToString(shapeNode.getRelativeVerticalPosition()));
            imageStyle.setLength("-aw-top-pos", shapeNode.getTop(), 4);
            imageStyle.setLength("-aw-left-pos", shapeNode.getLeft(), 4);
        }
        // When a span was written it already carries the z-index, so the img gets one only when it
        // is not wrapped.
        if (shapeNode.getWrapType() == 3 && !wrappedInSpan) {
            this.addZIndex(shapeNode, imageStyle);
        }
        // An empty builder writes no style attribute at all.
        if (imageStyle.getCount() > 0) {
            this.styleSink.writeStyle(imageStyle);
        }
        TableCell tableCell;
        // A wrap type 3 image in a table cell whose row has a non-zero height, and whose cell has
        // a non-zero vertical alignment, is registered for deferred processing. The reference is
        // captured before the img element is ended.
        if (shapeNode.getWrapType() == 3 && shapeNode.getParentParagraph() != null && shapeNode.getParentParagraph().getParentNode() instanceof TableCell && (tableCell = (TableCell)shapeNode.getParentParagraph().getParentNode()).getParentRow() != null && !IntParser.isZero(tableCell.getParentRow().getRowFormat().getHeight()) && tableCell.getCellFormat().getVerticalAlignment() != 0) {
            this.context.addDeferredElement(new ElementReference(this.getWriter().getCurrentElement()));
        }
        this.getWriter().endElement("img");
        this.boundaryTracker.endRun(shapeNode.getRunAttrs());
        if (hasImageMap) {
            this.getWriter().startElement("map", 0);
            this.getWriter().writeAttribute("name", mapName);
            this.writeImageMap(renderInfo);
            this.getWriter().endElement("map");
        }
        if (shapeNode.getNodeType() == 18 && shapeNode.getWrapType() == 1) {
            this.getWriter().startElement("br", 1);
            this.getWriter().endElement("br");
        }
        // The span closes last, so it encloses the img, the map and any br.
        if (wrappedInSpan) {
            this.getWriter().endElement("span");
        }
    }
    
    /**
     * Returns false outright for shape types that LineStyleMapper does not accept. Otherwise it is
     * true for an on stroke with non-zero alpha, or, for wrap type 0, when any border line has a
     * visible style.
     */
    static boolean hasVisibleBorder(final ElementContext2 shape) throws Exception {
        boolean visible = false;
        if (LineStyleMapper.supportsBorder(shape.getShapeType())) {
            final StrokeFormat stroke;
            if ((stroke = shape.getStroke()).getOn() && stroke.getColor().getAlpha() > 0) {
                visible = true;
            }
            else if (shape.getWrapType() == 0) {
                final ShapeBorders borders;
                if ((borders = shape.getBorders()) != null) {
                    final Iterator iterator = borders.getLines().iterator();
                    while (iterator.hasNext()) {
                        if (BorderCssWriter.isVisibleStyle(((LineFormat)iterator.next()).getLineStyle())) {
                            visible = true;
                            break;
                        }
                    }
                }
            }
        }
        return visible;
    }
    
    private void addZIndex(final ShapeNode shapeNode, final CssStyleBuilder cssStyleBuilder) {
        // The z-index value comes from the SaveContext passed to the constructor, so stacking
        // order is decided outside this class.
        cssStyleBuilder.setIntProperty("z-index", this.zOrderProvider.getZIndex(shapeNode));
    }
    
    /**
     * A link may contribute several rectangles, and each rectangle becomes its own area element
     * with that link's target.
     */
    private void writeImageMap(final ShapeRenderInfo renderInfo) throws Exception {
        final Iterator<ImageMapLink> iterator = ImageMapBuilder.collectLinks(renderInfo).iterator();
        while (iterator.hasNext()) {
            final ImageMapLink link;
            for (final BoundsRect rect : (ArrayList<BoundsRect>)(link = iterator.next()).getAreas()) {
                this.getWriter().startElement("area", 0);
                this.getWriter().writeAttribute("shape", "rect");
                this.getWriter().writeAttribute("href", link.getTarget());
                // coords lists left, top, right and bottom in pixels. A rect at x 10, y 20 with
                // width 30 and height 40 points has corners 10, 20, 40 and 60 before conversion.
                this.getWriter().writeAttribute("coords", StringCompare.format("{0}, {1}, {2}, {3}", UnitConverter.toInvariantString(CharUtil.pointsToPixels(rect.getX(), 96.0)), UnitConverter.toInvariantString(CharUtil.pointsToPixels(rect.getY(), 96.0)), UnitConverter.toInvariantString(CharUtil.pointsToPixels(rect.getX() + rect.getWidth(), 96.0)), UnitConverter.toInvariantString(CharUtil.pointsToPixels(rect.getY() + rect.getHeight(), 96.0))));
                this.getWriter().endElement("area");
            }
        }
    }
    
    /**
     * All output goes through the export context's writer, which is fetched on each call.
     */
    private HtmlWriter getWriter() {
        return this.context.getWriter();
    }
}
