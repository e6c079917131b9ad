/*
 * Lays out a parsed HTML node tree onto a sequence of pages, moving a cursor down the current page
 * and starting a new page when content passes the 12-unit bottom margin. Most visitor callbacks go
 * to layoutNode, which creates or reuses a text shape (the current line) and fills it through an
 * HtmlDocumentBuilder. advanceCursor and fitLineToPage then measure that shape and move
 * overflowing trailing paragraphs to a fresh page. Spans with content tag 6 are re-parsed as
 * standalone HTML and drawn as charts, and visitText places a picture in page-sized slices. All
 * these paths share visitedNodes, so a subtree is laid out once, and currentLine is nulled at
 * paragraph boundaries so the next node opens a new shape.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.blocks.ParagraphBlock;
import com.belvovio.comparison.internal.shapes.core.css.HtmlParser;
import com.belvovio.comparison.internal.shapes.core.css.Length;
import com.belvovio.comparison.internal.shapes.core.css.LengthPair;
import com.belvovio.comparison.internal.shapes.core.css.ParsedDocument;
import com.belvovio.comparison.internal.shapes.core.css.StyleBuilder;
import com.belvovio.comparison.internal.shapes.core.dom.ElementNode;
import com.belvovio.comparison.internal.shapes.core.dom.VisitResult;
import com.belvovio.comparison.internal.shapes.core.dom.VisitorBase;
import com.belvovio.comparison.internal.shapes.core.drawing.ColorRef;
import com.belvovio.comparison.internal.shapes.core.drawing.PointF;
import com.belvovio.comparison.internal.shapes.core.drawing.SizeF;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.html.BlockElement;
import com.belvovio.comparison.internal.shapes.core.html.BreakNode;
import com.belvovio.comparison.internal.shapes.core.html.FontNode;
import com.belvovio.comparison.internal.shapes.core.html.ImageNode;
import com.belvovio.comparison.internal.shapes.core.html.ParagraphNode;
import com.belvovio.comparison.internal.shapes.core.html.TableNode;
import com.belvovio.comparison.internal.shapes.core.html.TextNode;
import com.belvovio.comparison.internal.shapes.core.loading.DocumentSource;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.Node2;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.Text2;
import com.belvovio.comparison.internal.shapes.core.resources.ImageResource;
import com.belvovio.comparison.internal.shapes.core.resources.PathUtil;
import com.belvovio.comparison.internal.shapes.core.segments.SegmentNode;
import com.belvovio.comparison.internal.shapes.core.styles.FillInfo;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.shapes.system.array.ResourcePath;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class HtmlLayoutVisitor extends VisitorBase
{
    /**
     * Receives every page that startNewPage creates, in creation order.
     */
    private ItemList<Slide> pageList;
    /**
     * Nodes already laid out; markVisited adds whole element subtrees, and layoutNode, visitSpan
     * and visitText return early for any node found here.
     */
    private ItemList<Node2> visitedNodes;
    /**
     * Used to resolve and look up images, and passed to every builder and parser so they see the
     * same resources.
     */
    private ResourceLocator styleSheet;
    private String baseUri;
    private PresentationDoc pageFactory;
    private LayoutSlide layoutSettings;
    private SizeF pageBounds;
    /**
     * Top-left point for the next placement on the current page; startNewPage resets it to (12,
     * 12), the page margin.
     */
    private PointF cursor;
    /**
     * Base path set by visitFontSegment and consulted first by resolveFilePath.
     */
    private ResourcePath currentSegment;
    /**
     * Text shape collecting paragraphs on the current page; null means the next layoutNode creates
     * a fresh shape at the cursor.
     */
    private SlideShape currentLine;
    /**
     * Paragraph whose fill colour createLine copies onto each new line shape while it is set.
     */
    private ParagraphNode currentParagraph;
    private Slide currentPage;

    /**
     * Copies the block's fill colour onto the current page frame and sets fill type 1 and layout
     * type 1; startNewPage carries a fill forward only when the previous frame's kind is 1.
     */
    @Override
    public void applyBlockBackground(BlockElement block)
    {
        ColorRef color = block.getProperties().getFill().getColorInfo().getColor();
        // A fill equal to ARGB(0, 255, 255, 255) is not copied onto the page frame.
        if (!ColorRef.isEqual(color, ColorRef.fromArgb(0, 255, 255, 255)))
        {
            PageFrame frame = this.getCurrentPage().getFrame();
            ((BorderFormat) (frame.getFillHolder().getValue())).setColor(color.getColor());
            frame.getFillHolder().setFillType((byte) 1);
            frame.setLayoutType((byte) 1);
        }
    }

    /**
     * Routes an element: main and header are ignored, spans with content tag 6 take the separate
     * parse path, paragraphs only set context, and everything else is laid out.
     */
    @Override
    public void visitElement(ElementNode element)
    {
        // skipping "main" and "header" elements
        if ("main".equals(element.getLocalName()) || "header".equals(element.getLocalName()))
            return;

        // Only the span test lower-cases the name; the main and header tests compare the name
        // exactly as given.
        if ("span".equals(StringUtil.toLowerInvariant(element.getLocalName())))
        {
            if (element.getProperties().getContent().getTag() == 6)
            {
                this.visitSpan(element);
                return;
            }
        }

        // A paragraph only records context and drops the current line, so its children start in a
        // new shape that picks up its fill; visitBlockEnd clears it again.
        if (TypeChecks.isInstance(element, ParagraphNode.class))
        {
            currentParagraph = (ParagraphNode) element;
            currentLine = null;
        }
        else
        {
            // Block elements get the list-item check, so they can continue the previous list
            // item's paragraph style.
            this.layoutNode(element, ElementKinds.isBlock(element));
        }
    }

    /**
     * Divisions, breaks, images and tables are all laid out directly, without the list-item check.
     */
    @Override
    public void visitDivision(ElementNode element)
    {
        this.layoutNode(element, false);
    }

    @Override
    public void visitBreak(BreakNode breakNode)
    {
        this.layoutNode(breakNode, false);
    }

    @Override
    public void visitImage(ImageNode image)
    {
        this.layoutNode(image, false);
    }

    @Override
    public void visitTable(TableNode table)
    {
        this.layoutNode(table, false);
    }

    /**
     * Closing a paragraph clears both the line and the paragraph context, so content after it does
     * not join its shape or take its fill.
     */
    @Override
    public void visitBlockEnd(ElementNode element)
    {
        if (TypeChecks.isInstance(element, ParagraphNode.class))
        {
            currentLine = null;
            currentParagraph = null;
        }
    }

    /**
     * List items always run the list check, so consecutive items reuse the style of the last
     * paragraph in the line.
     */
    @Override
    public void visitListItem(ElementNode element)
    {
        this.layoutNode(element, true);
    }

    /**
     * Re-parses the span's inner HTML as a page-sized document, then builds each parsed block's
     * runs as charts stacked down the page from the cursor.
     */
    @Override
    public VisitResult visitSpan(ElementNode element)
    {
        // rendering SPAN inside a content
        currentLine = null;
        // Returns without laying out anything when the span was already visited.
        if (this.visitedNodes.containsItem(element))
            return this;

        // Marking the whole subtree keeps later callbacks for the span's descendants from laying
        // them out a second time.
        this.markVisited(element, true);
        DocumentSource documentSource = new DocumentSource();
        documentSource.setBaseUri(this.baseUri);
        // The page size and 12-unit margins given to the parser match the layout margins used
        // everywhere else in this class.
        StyleBuilder styles = new StyleBuilder();
        styles.getRoot().getBody().setSize(new LengthPair(new Length(pageBounds.getWidth(), 4),
                new Length(pageBounds.getHeight(), 4)));
        Length margin = new Length(12f, 4);
        styles.getRoot().getBody().getMargins().setTop(margin);
        styles.getRoot().getBody().getMargins().setRight(margin);
        styles.getRoot().getBody().getMargins().setBottom(margin);
        styles.getRoot().getBody().getMargins().setLeft(margin);
        // reserve everything above the span as vertical offset
        HtmlParser htmlParser = new HtmlParser(documentSource, new StyleSheetProvider(this.styleSheet));
        // A spacer div pushes the parsed content down to the cursor, dividing by 0.75 to undo the
        // 0.75 factor applied to HTML sizes; for example, a cursor Y of 72 gives a height of (72 -
        // 12) / 0.75 = 80.
        String text = StringUtil.concat("<div style=\"height: ",
                CssUtils.toCssLength(TypeChecks
                        .roundTo(Float.valueOf((this.cursor.getY() - 12f) / 0.75f), 13)),
                "\"/></div>", element.getInnerHtml());
        // Every "border-collapse: collapse" declaration is removed from the markup before parsing.
        String textWithoutBorders = StringUtil.replace(text, "border-collapse: collapse", "");
        ParsedDocument result = htmlParser.parse(textWithoutBorders, styles);
        ParagraphLayout layoutContext =
                new ParagraphLayout(this.pageFactory, this.styleSheet, this.baseUri,
                        result.getFragments());
        // Passed to buildChart as true whenever the parse produced more than one block.
        boolean unionCharts = result.getBlocks().length > 1;
        for (ParagraphBlock paragraphBlock : result.getBlocks())
        {
            // Depth is 0 only for the first block, so each later block starts on a new page.
            if (layoutContext.getDepth() > 0)
                this.startNewPage();

            layoutContext.setPage(this.getCurrentPage());
            layoutContext.addBlock(paragraphBlock);
            {
                Iterator<ChartSeriesBuilder2> runIterator = layoutContext.getPending().getRuns().iterator();
                try
                {
                    while (runIterator.hasNext())
                    {
                        ChartSeriesBuilder2 run = runIterator.next();
                        // Each run is drawn as a chart at the cursor, and the cursor then drops by
                        // the chart height plus a 6-unit gap; for example, a 100-high chart at Y
                        // 50 leaves Y at 156.
                        Table table = run.buildChart((ShapeCollection) this.getCurrentPage().getShapes(), unionCharts);
                        table.setOffset(new Offset(cursor.getX(), cursor.getY()));
                        cursor.setY(cursor.getY() + (float) (table.getHeight() + 6f));
                    }
                }
                finally
                {
                    // The iterator is disposed only when it implements Disposable; the same
                    // pattern guards the other loops in this class.
                    if (TypeChecks.isOfType(runIterator, Disposable.class))
                        ((Disposable) runIterator).dispose();
                }
            }
            // Clearing the lines, pending runs and segments makes the next block start from an
            // empty layout context before the depth counter rises.
            layoutContext.getLines().clear();
            layoutContext.getPending().clear();
            layoutContext.getSegments().clear();
            layoutContext.setDepth(layoutContext.getDepth() + 1);
        }

        return this;
    }

    /**
     * Resolves the node's source to an image path and places that image at the cursor, splitting
     * it into slices when it is taller than a page.
     */
    @Override
    public void visitText(TextNode text)
    {
        if (this.visitedNodes.containsItem(text))
            return;

        // Added here directly because markVisited never records TextNode instances.
        this.visitedNodes.addItem(text);
        currentLine = null;
        // treat as image
        String path = this.resolveFilePath(text.getSource());
        // Nothing is drawn when the source resolves to a null or empty path.
        if (StringUtil.isNullOrEmpty(path))
            return;

        if (cursor.getY() >= pageBounds.getHeight() - 12f)
            this.startNewPage();

        // A load failure is logged and leaves imageData null, so the sizes below fall back to 1.
        ImageData2 imageData = null;
        try
        {
            imageData = this.loadImage(path);
        }
        catch (RuntimeException ex)
        {
            Compare.log(ex);
        }

        // Node sizes are scaled by 0.75; a zero dimension takes the loaded image's own size scaled
        // the same way, or 1 when no image was loaded.
        float imageWidth = (float) (text.getWidth() * 0.75f);
        float imageHeight = (float) (text.getHeight() * 0.75f);
        if (imageWidth == 0)
            imageWidth = (float) ((imageData != null) ? imageData.getWidth() * 0.75f : 1.0f);

        if (imageHeight == 0)
            imageHeight = (float) ((imageData != null) ? imageData.getHeight() * 0.75f : 1.0f);

        // The largest area an image may use, leaving a 12-unit margin on each side of the page.
        SizeF maxSize = new SizeF(pageBounds.getWidth() - 24.0f, pageBounds.getHeight() - 24.0f);
        // Both sides are scaled by the same factor to keep the aspect ratio; with a maximum width
        // of 696, a 1000 x 500 image uses factor 0.696 and becomes 696 x 348.
        if (imageWidth > maxSize.getWidth())
        {
            float scaleFactor = (float) (maxSize.getWidth() / imageWidth);
            imageHeight = (float) (imageHeight * scaleFactor);
            imageWidth = (float) (imageWidth * scaleFactor);
        }

        float remainingHeight = (float) (pageBounds.getHeight() - cursor.getY() - 12f);
        float fragmentHeight = imageHeight;
        // For an image taller than a page, a new page is started when less than 40% of its height
        // fits below the cursor; otherwise the first slice fills the remaining space.
        if (imageHeight > maxSize.getHeight())
        {
            if (remainingHeight < (float) (imageHeight * 0.4f))
            {
                this.startNewPage();
                remainingHeight = maxSize.getHeight();
            }

            fragmentHeight = remainingHeight;
        }
        else
            fragmentHeight = imageHeight;

        float startPercent = 0.0f;
        float totalFill = 0.0f;
        // place the image in slices that fit the page, each showing its part of the picture
        do
        {
            // Recomputed on each pass because every slice moves the cursor and may have forced a
            // new page.
            remainingHeight = (float) (pageBounds.getHeight() - cursor.getY() - 12f);
            if (remainingHeight < fragmentHeight)
                this.startNewPage();

            ImageShape imageShape = this.getCurrentPage().getShapes().addImage(5, cursor.getX(), cursor.getY(), imageWidth,
                            fragmentHeight, imageData);
            totalFill += fragmentHeight;
            // The start and end percentages record how much of the picture lies above and below
            // this slice; slices of 400 and 600 on a 1000-high image give (0, 60) and then (40,
            // 0).
            float fillPercent = (float) ((1.0f - totalFill / imageHeight) * (float) 100.0f);
            imageShape.getGradient().setStartPercent(startPercent);
            imageShape.getGradient().setEndPercent((float) fillPercent);
            startPercent = 100.0f - fillPercent;
            // Slices are separated by the same 12-unit gap used as the page margin.
            cursor.setY(cursor.getY() + (float) (fragmentHeight + 12f));
            // The next slice is whatever height remains, capped at the page's maximum; the loop
            // ends when the filled height reaches the image height.
            fragmentHeight = (float) MathUtil.min(imageHeight - totalFill, maxSize.getHeight());
        }
        while (totalFill < imageHeight);
    }

    /**
     * Skips text that contains a line-break character and trims to nothing; any other text is laid
     * out with the list-item check.
     */
    @Override
    public void visitLink(Text2 link)
    {
        String data = link.getData();
        if (StringUtil.indexOfAny(data, HtmlDocumentBuilder.LINE_BREAK_CHARS) >= 0
                && StringUtil.trim(data).length() == 0)
            return;

        this.layoutNode(link, true);
    }

    /**
     * Parses the font name as a resource path and stores it as the base for later image paths; on
     * a failed parse the previous base is kept.
     */
    @Override
    public void visitFontSegment(FontNode fontNode)
    {
        if (StringUtil.isNullOrEmpty(fontNode.getFontName()))
            return;

        ResourcePath[] parsedPath = new ResourcePath[]{null};
        boolean parsed = ResourcePath.tryParse(fontNode.getFontName(), 0, parsedPath);
        ResourcePath path = parsedPath[0];
        if (parsed)
            this.currentSegment = path;
    }

    /**
     * Clears the line and paragraph context so the next laid-out node starts in a new shape.
     */
    @Override
    public void resetLayoutState(BlockElement block)
    {
        currentLine = null;
        currentParagraph = null;
    }

    /**
     * Appends a node to the current line shape, creating one at the cursor if needed, then
     * measures the result to move the cursor and handle page overflow.
     */
    private void layoutNode(Node2 node, boolean checkList)
    {
        if (this.visitedNodes.containsItem(node))
            return;

        this.markVisited(node, true);
        // A new shape is measured from the cursor, while an existing one is measured from its own
        // top, so the cursor ends just below the shape's full height.
        float yOffset = cursor.getY();
        ParagraphList paragraphList;
        if (currentLine == null)
            this.createLine();
        else
            yOffset = (float) currentLine.getY();

        paragraphList = (ParagraphList) currentLine.getTextFrame().getParagraphs();
        // build document
        HtmlDocumentBuilder documentBuilder = new HtmlDocumentBuilder(paragraphList,
                this.styleSheet, this.baseUri, true);
        // Looks at the previous sibling, skipping one whitespace-only text node; if that sibling
        // is a list item, the builder continues with the style of the last paragraph in the line.
        if (checkList)
        {
            // check if previous sibling is ListItem
            ElementNode prevSibling = TypeChecks.castOrNull(node.getPreviousSibling(), ElementNode.class);
            if (prevSibling == null)
            {
                Text2 textNode = TypeChecks.castOrNull(node.getPreviousSibling(), Text2.class);
                if (textNode != null && StringUtil.trim(textNode.getData()).length() == 0)
                    prevSibling = TypeChecks.castOrNull(textNode.getPreviousSibling(), ElementNode.class);
            }

            if (prevSibling != null && ElementKinds.isListItem(prevSibling))
                documentBuilder.pushParagraph(paragraphList.get(paragraphList.getCount() - 1).getStyle());
        }

        // Nodes with text descendants are split into runs by layoutNestedRuns, which may open new
        // lines and builders at page breaks; the one-element arrays carry the updated offset and
        // run list back to this method.
        if (this.hasNestedText(node))
        {
            ItemList<Node2> childRuns = new ItemList<Node2>();
            float[] yOffsetRef = {yOffset};
            ItemList[] childRunsRef = {childRuns};
            HtmlDocumentBuilder nestedBuilder = this.layoutNestedRuns((StyleSheetNode) node, (StyleSheetNode) node, documentBuilder, yOffsetRef, childRunsRef);
            yOffset = yOffsetRef[0];
            childRuns = childRunsRef[0];
            documentBuilder = nestedBuilder;
            // Remaining runs are appended and measured only when some were collected after the
            // last page break.
            if (childRuns.size() > 0)
            {
                documentBuilder.appendRuns((StyleSheetNode) node, childRuns);
                this.advanceCursor(yOffset, false);
            }
        }
        else
        {
            // A node without text descendants is appended as a single segment.
            documentBuilder.appendNode((SegmentNode) node);
            this.advanceCursor(yOffset, false);
        }
    }

    /**
     * Walks the children depth-first and collects runs; a page-break element flushes the collected
     * runs, handles the break and switches to a new line and builder. It returns the builder in
     * use at the end, so the caller appends the leftover runs there.
     */
    private HtmlDocumentBuilder layoutNestedRuns(StyleSheetNode node, StyleSheetNode parent,
                                                 HtmlDocumentBuilder documentBuilder,
                                                 float[] yOffset, ItemList<Node2>[] childRuns)
    {
        HtmlDocumentBuilder currentBuilder = documentBuilder;
        Iterator<Node2> childIterator = parent.getChildNodes().iterator();
        try
        {
            while (childIterator.hasNext())
            {
                Node2 child = childIterator.next();
                StyleSheetNode elementNode = TypeChecks.castOrNull(child, StyleSheetNode.class);
                // Children that are not StyleSheetNode instances are always kept as plain runs.
                if (elementNode == null)
                {
                    childRuns[0].addItem(child);
                    continue;
                }

                if (ElementKinds.isPageBreak(elementNode))
                {
                    if (childRuns[0].size() > 0)
                        currentBuilder.appendRuns(node, childRuns[0]);

                    // The finished line is measured with empty-line removal enabled, so a line
                    // holding only one empty paragraph is discarded instead of taking space.
                    this.advanceCursor(yOffset[0], true);
                    // After the break element is handed to visitText, a fresh line and builder
                    // receive everything that follows.
                    this.visitText(
                            TypeChecks
                                    .castOrNull(elementNode, TextNode.class));
                    this.createLine();
                    yOffset[0] = (float) currentLine.getY();
                    currentBuilder = new HtmlDocumentBuilder(
                            (ParagraphList) currentLine.getTextFrame().getParagraphs(),
                            this.styleSheet, this.baseUri, true);
                    childRuns[0].clear();
                }
                else if (this.hasNestedText(elementNode))
                {
                    // Nested elements keep the same owning node, so their runs are appended under
                    // the outermost node.
                    currentBuilder = this.layoutNestedRuns(node, elementNode, currentBuilder,
                            yOffset, childRuns);
                }
                else
                {
                    childRuns[0].addItem(child);
                }
            }
        }
        finally
        {
            if (TypeChecks.isOfType(childIterator, Disposable.class))
                ((Disposable) childIterator).dispose();
        }

        return currentBuilder;
    }

    /**
     * Returns true when any descendant at any depth is a TextNode, stopping at the first one
     * found.
     */
    private boolean hasNestedText(Node2 node)
    {
        Iterator<Node2> childIterator = node.getChildNodes().iterator();
        try
        {
            while (childIterator.hasNext())
            {
                Node2 child = childIterator.next();
                if (TypeChecks.isInstance(child, TextNode.class) || this.hasNestedText(child))
                {
                    return true;
                }
            }
        }
        finally
        {
            if (TypeChecks.isOfType(childIterator, Disposable.class))
                ((Disposable) childIterator).dispose();
        }

        return false;
    }

    /**
     * Measures the current line after content is added and moves the cursor below it, adding
     * spacing derived from the last paragraph.
     */
    private void advanceCursor(float yOffset, boolean ignoreEmptyLine)
    {
        if (currentLine == null)
            return;

        ParagraphList tshapeParagraphs =
                (ParagraphList) currentLine.getTransitionData().getParagraphs();
        // A line with no paragraphs, or, when ignoreEmptyLine is set, with one paragraph that has
        // no children, is removed from the page and the cursor stays where it is.
        if (tshapeParagraphs.getCount() == 0
                || (ignoreEmptyLine && tshapeParagraphs.getCount() == 1
                && tshapeParagraphs.get(0).getChildren().getCount() == 0))
        {
            this.getCurrentPage().getShapes().removeShape(currentLine);
            currentLine = null;
            return;
        }

        TextElement[] lastLineRef = {null};
        // Sets the cursor to the line's bottom, possibly after moving overflowing paragraphs to
        // new pages, and returns the line's last paragraph.
        this.fitLineToPage(yOffset, lastLineRef);
        TextElement lastLine = lastLineRef[0];
        // The last paragraph's line height is doubled and falls back to 100 when it is NaN; a
        // negative result moves the cursor down by its magnitude.
        float lastLineHeight = lastLine.getStyle().getLineHeight() * 2.0f;
        if (FloatHelper.isNaN(lastLineHeight))
            lastLineHeight = 100f;

        if (lastLineHeight < 0)
            cursor.setY((float) (cursor.getY() - lastLineHeight));
        else
        {
            // The spacing used is the larger of the paragraph's bottom spacing and its children's
            // lowest bound, scaled by lastLineHeight / 100; a line height of 50 gives 100, so a
            // spacing of 8 adds 8.
            float lineHeight = (float) (lastLine.getStyle().getSpacing().getBottom());
            {
                Iterator<DocumentNode> childIterator = lastLine.getChildren().iterator();
                try
                {
                    while (childIterator.hasNext())
                    {
                        DocumentNode child = childIterator.next();
                        if (child.getBounds().getBottom() > lineHeight)
                            lineHeight = (float) child.getBounds().getBottom();
                    }
                }
                finally
                {
                    if (TypeChecks.isOfType(childIterator, Disposable.class))
                        ((Disposable) childIterator).dispose();
                }
            }

            if (!FloatHelper.isNaN(lineHeight))
                cursor.setY((float) (cursor.getY() + (float) (lineHeight * lastLineHeight / 100)));
        }
    }

    /**
     * Places the cursor at the bottom of the current line and, while the line overflows the bottom
     * margin, moves its trailing paragraphs to a new page, repeating on each new page until the
     * rest fits.
     */
    private void fitLineToPage(float yOffset, TextElement[] lastLineRef)
    {
        cursor.setY(yOffset + currentLine.getHeight());
        ParagraphList tshapeParagraphs =
                (ParagraphList) currentLine.getTransitionData().getParagraphs();
        lastLineRef[0] = tshapeParagraphs.get(tshapeParagraphs.getCount() - 1);
        if (cursor.getY() <= pageBounds.getHeight() - 12f)
            return;

        // With more than one paragraph and a last paragraph of format kind 2, the text frame is
        // normalized before paragraphs are moved.
        if (
                tshapeParagraphs.getCount() > 1 &&
                        lastLineRef[0].getStyle().getFormat().getKind() == 2
                )

        {
            ParagraphUtil.normalize(currentLine.getTextFrame());
        }

        // move trailing paragraphs that overflow the page to the next one
        TextElementList intermediateParagraphs = new ParagraphList(currentLine.getTransitionData());
        // At least one paragraph always stays, so a single paragraph taller than the page is left
        // overflowing rather than moved forever.
        while (tshapeParagraphs.getCount() > 1 && (cursor.getY() > pageBounds.getHeight() - 12f))

        {
            tshapeParagraphs.remove(lastLineRef[0]);
            // Inserting at index 0 keeps the moved paragraphs in their original order.
            intermediateParagraphs.insert(0, lastLineRef[0]);
            cursor.setY(yOffset + currentLine.getHeight());
            lastLineRef[0] = tshapeParagraphs.get(tshapeParagraphs.getCount() - 1);
        }

        if (intermediateParagraphs.getCount() <= 0)
            return;

        this.startNewPage();
        this.createLine();
        currentLine.getTextFrame().getParagraphs().addAll(intermediateParagraphs);
        // The moved paragraphs start at the top margin of the new page, and the recursion moves
        // any that still overflow again.
        this.fitLineToPage(12f, lastLineRef);
    }

    /**
     * Inserts a new slide right after the current one using the layout settings, copies the
     * background fill when the previous frame's kind is 1, and resets the cursor to the margin.
     */
    private void startNewPage()
    {
        PageFrame prevPageFrame = this.getCurrentPage().getFrame();
        this.setCurrentPage((Slide) pageFactory.getSlides()
                .addSlide(this.getCurrentPage().getIndex() + 1, this.getLayoutSettings()));
        if (prevPageFrame.getKind() == 1)
        {
            ((FillFormat2) (this.getCurrentPage().getFrame().getFillHolder())).copyFrom(prevPageFrame.getFillHolder());
            this.getCurrentPage().getFrame().setLayoutType((byte) 1);
        }

        this.getPageList().addItem(this.getCurrentPage());
        cursor = new PointF(12f, 12f);
    }

    /**
     * Records a node and all its descendants as visited, applying each element's default
     * properties when applyRawStyles is set; a TextNode and its subtree are neither recorded nor
     * walked.
     */
    private void markVisited(Node2 node, boolean applyRawStyles)
    {
        if (TypeChecks.isInstance(node, TextNode.class))
            return;

        this.visitedNodes.addItem(node);
        if (applyRawStyles)
        {
            ElementNode elementNode = TypeChecks.castOrNull(node, ElementNode.class);
            if (elementNode != null)
                elementNode.applyDefaults(elementNode.getProperties().getDefaults());
        }

        {
            Iterator<Node2> childIterator = node.getChildNodes().iterator();
            try
            {
                while (childIterator.hasNext())
                {
                    Node2 child = childIterator.next();
                    this.markVisited(child, applyRawStyles);
                }
            }
            finally
            {
                if (TypeChecks.isOfType(childIterator, Disposable.class))
                    ((Disposable) childIterator).dispose();
            }
        }
    }

    /**
     * Adds an empty text shape at the cursor spanning the page width minus both 12-unit margins,
     * then resets its paragraph formatting so each line starts from the same state.
     */
    private void createLine()
    {
        currentLine = (SlideShape) (this.getCurrentPage().getShapes())
                .addShape(5, cursor.getX(), cursor.getY(),
                        pageBounds.getWidth() - 12f - 12f, 0.0f);
        currentLine.getParagraphStyle().setLevel((short) 0);
        currentLine.getParagraphStyle().setSpaceBefore((int) 0);
        currentLine.getParagraphStyle().setAlignment((byte) 0);
        currentLine.getParagraphStyle().getLineSpacing().setRule(1);
        // The fill of the enclosing paragraph is copied only when it has a non-empty colour.
        if (currentParagraph != null)
        {
            FillInfo fillInfo = currentParagraph.getProperties().getFill();
            if (fillInfo != null && !fillInfo.getColorInfo().isEmpty())
            {
                currentLine.getFillHolder().setFillType((byte) 1);
                ((BorderFormat) (currentLine.getFillHolder()
                                .getValue())
                ).setColor(fillInfo.getColorInfo().getColor());
            }
        }

        // The paragraph list is cleared so that the size checks in advanceCursor and fitLineToPage
        // count only paragraphs added for this line.
        TransitionData tshape = (TransitionData) currentLine.getOrCreateTransition("");
        tshape.getStyleInfo().setVerticalAlign((byte) 2);
        tshape.getStyleInfo().setHorizontalAlign((byte) 0);
        ((StyleInfo2) tshape.getStyleInfo()).setBounds(Bounds2.DEFAULT.copy());
        tshape.getParagraphs().clear();
    }

    /**
     * Resolves the path against the base URI and turns the found resource into image data; returns
     * null when either the resolution or the lookup finds nothing.
     */
    private ImageData2 loadImage(String path)
    {
        String resolvedPath = this.styleSheet.resolve(this.baseUri, path);
        if (resolvedPath != null)
        {
            ImageResource imageResource = this.styleSheet.findImage(resolvedPath);
            if (imageResource != null)
            {
                return
                        ((ImageFactory) pageFactory
                                .getImageFactory()).createImage(imageResource);
            }
        }

        return null;
    }

    /**
     * Resolves an image path in this order: a "." segment or an absolute path returns it
     * unchanged, segment kinds 2 to 4 resolve against the segment, other segments join their path
     * with it, and everything else joins it with the base URI.
     */
    private String resolveFilePath(String path)
    {
        if (this.currentSegment != null && ".".equals(this.currentSegment.getRaw()))
            return path;

        ResourcePath[] parsedPath = new ResourcePath[]{null};
        boolean parsed = ResourcePath.tryParse(path, 0, parsedPath);
        ResourcePath combinedPath = parsedPath[0];
        if (parsed)
        {
            if (combinedPath.isAbsolute())
                return path;

            if (this.currentSegment != null)
            {
                if (this.currentSegment.getKind() == 2
                        || this.currentSegment.getKind() == 3
                        || this.currentSegment.getKind() == 4)
                {
                    // resolve against context
                    ResourcePath[] resolvedPath = new ResourcePath[]{combinedPath};
                    boolean resolved = ResourcePath.tryResolve(this.currentSegment, resolvedPath[0], resolvedPath);
                    combinedPath = resolvedPath[0];
                    // When resolution against the segment fails, the base-URI fallback below is
                    // used instead.
                    if (resolved)
                        return combinedPath.toString();
                }
                else
                {
                    // join the context path with the relative one
                    combinedPath = new ResourcePath(PathUtil.combine(this.currentSegment.getPath(), path), 0);
                    if (combinedPath.isAbsolute() && combinedPath.isValid())
                        return combinedPath.getPath();
                    else
                        return combinedPath.toString();
                }
            }
        }

        // With no base URI the path is kept as given; either way, backslashes are turned into
        // forward slashes.
        String combinedPath1 = !StringUtil.isNullOrEmpty(this.baseUri)
                ? PathUtil.combine(this.baseUri, path)
                : path;
        return StringUtil.replace(combinedPath1, "\\", "/");
    }

    private Slide getCurrentPage()
    {
        return currentPage;
    }

    private void setCurrentPage(Slide value)
    {
        currentPage = value;
    }

    /**
     * Pages added by startNewPage in the order they were created.
     */
    public final ItemList<Slide> getPageList()
    {
        return pageList;
    }

    /**
     * Layout passed to every slide that startNewPage adds.
     */
    public final LayoutSlide getLayoutSettings()
    {
        return layoutSettings;
    }
}
