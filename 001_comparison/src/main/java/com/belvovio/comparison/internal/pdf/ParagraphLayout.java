/*
 * Lays out an ordered collection of page elements from a running cursor and appends their drawing
 * commands to an output list. layout walks the collection by elementIndex and sends each element
 * to a type-specific routine: paragraphs, images, floating boxes, tables, form fields,
 * annotations, graphs and layout cells. Each routine moves cursorX and cursorY down and across the
 * page. Layout stops early, returning false, when an element asks for a new page or column or does
 * not fit; any paragraph remainder is inserted back after the current element. Drawing commands of
 * paragraphs kept with the next element are held in pendingElements until a later element releases
 * them. Two static collections, pendingBoxesByPage and deferredBlocks, are shared by every
 * instance.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.drawing.shapes2.Arc;
import com.belvovio.comparison.internal.drawing.shapes2.Circle2;
import com.belvovio.comparison.internal.drawing.shapes2.Curve2;
import com.belvovio.comparison.internal.drawing.shapes2.Ellipse2;
import com.belvovio.comparison.internal.drawing.shapes2.Graph;
import com.belvovio.comparison.internal.drawing.shapes2.GraphElement;
import com.belvovio.comparison.internal.c.a.pd.drawing.GraphPainter;
import com.belvovio.comparison.internal.drawing.shapes2.Line2;
import com.belvovio.comparison.internal.drawing.shapes2.Path2;
import com.belvovio.comparison.internal.drawing.shapes2.Rectangle2;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.util.FontReplacer;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.PageNumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TimeSpanCompare;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IdGenerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.tagged.OutlineContext;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lays out a series of elements onto a page.
 */
class ParagraphLayout implements DeepCloneable
{
    // region Private Fields
    private static final Logger LOGGER = Log.getLogger(ParagraphLayout.class.getName());

    /**
     * When true, layout(boolean) skips adding the page-rotation matrices at its start; in this
     * class only setComplete changes the flag.
     */
    final boolean isComplete()
    {
        return complete;
    }

    final void setComplete(boolean value)
    {
        complete = value;
    }

    private boolean complete;

    /**
     * The rectangle starts at the cursor and runs right for the width less both margins, capped at
     * rightEdge. For example, cursorX 50, width 500 and margins 20 and 30 give 500, which becomes
     * 480 if rightEdge is 480. It runs down to resolveBottom().
     */
    private DoubleRectangle currentRect()
    {
        return new DoubleRectangle(cursorX, cursorY, cursorX + width - margins.getRight() - margins.getLeft() > rightEdge ? rightEdge : cursorX + width - margins.getRight() - margins.getLeft(), resolveBottom());
    }

    /**
     * Returns bottomLimit when it is negative or above contentWidth, and contentWidth otherwise.
     * For example, bottomLimit 40 with contentWidth 0 gives 40, bottomLimit 40 with contentWidth
     * 120 gives 120, and bottomLimit -5 gives -5.
     */
    private double resolveBottom()
    {
        return (bottomLimit > getContentWidth()) || (bottomLimit < 0) ? bottomLimit : getContentWidth();
    }

    /**
     * Contains elements that should be laid out on page.
     */
    ZOrderedCollection getContents()
    {
        return contents;
    }

    void setContents(ZOrderedCollection value)
    {
        contents = value;
    }

    private ZOrderedCollection contents;

    /**
     * Farthest position reached to the right.
     */
    double getExtent()
    {
        return extent;
    }

    private double extent;

    /**
     * Current vertical position on page
     */
    double getAvailableHeight()
    {
        // pendingBottom keeps its initial -10000.0 until updateCursor sets it inside a frame box.
        // While it holds that value, cursorY is returned as is; otherwise the lower of the two is
        // returned, e.g. cursorY 300 and pendingBottom 240 give 240.
        if (TimeSpanCompare.approxEquals(pendingBottom, -10000.0))
        {
            return cursorY;
        }

        return cursorY < pendingBottom ? cursorY : pendingBottom;
    }

    /**
     * layoutParagraph uses this to move the cursor to an explicitly positioned paragraph.
     */
    void setCursorY(double value)
    {
        cursorY = value;
    }

    /**
     * Keeps track if layout engine is currently at the top of a new column.
     */
    boolean isAtColumnStart()
    {
        return atColumnStart;
    }

    /**
     * Only resolveFit sets this, when the element at index 0 fails to fit.
     */
    private void setAtColumnStart(boolean atColumnStart)
    {
        this.atColumnStart = atColumnStart;
    }

    private boolean atColumnStart;

    /**
     * Currently processed element index.
     */
    int getElementIndex()
    {
        return elementIndex;
    }

    private void setElementIndex(int elementIndex)
    {
        this.elementIndex = elementIndex;
    }

    /**
     * The layout loop advances this once per element. handleOverflow adds one more so that the
     * index points at the first remainder it inserted.
     */
    private int elementIndex;

    /**
     * List to which all produced drawing commands get output.
     */
    ItemList<PdfObject> getOutputList()
    {
        return outputList;
    }

    void setOutputList(ItemList<PdfObject> value)
    {
        outputList = value;
    }

    private ItemList<PdfObject> outputList;

    /**
     * Both frame checks hold only when the layout was built with framed set, whatever the page
     * carries.
     */
    private boolean hasBodyFrame()
    {
        return framed && page.getBodyFrame() != null;
    }

    private boolean hasSidebarFrame()
    {
        return framed && page.getSidebarFrame() != null;
    }

    double getContentWidth()
    {
        return contentWidth;
    }

    final void setContentWidth(double contentWidth)
    {
        this.contentWidth = contentWidth;
    }

    /**
     * Serves as a floor in resolveBottom, not as a width. layoutListHead raises it to the height
     * taken by label content.
     */
    private double contentWidth;

    /**
     * These static lists are shared by every instance and are never cleared here. The first holds
     * link boxes whose target has no bounds yet, keyed by the target's page index. The second
     * holds paragraphs whose "$P" expansion was postponed.
     */
    static Dictionary2<Integer, ItemList<ElementExtras>> pendingBoxesByPage = new Dictionary2<>();
    static ItemList<DeferredBlock> deferredBlocks = new ItemList<>();

    /**
     * Commands of paragraphs kept with the next element wait here, and pendingCount counts those
     * paragraphs. flushPending moves the commands into outputList and resets both.
     */
    private ItemList<PdfObject> pendingElements = new ItemList<>();
    private ItemList<HeadingParagraph> pendingHeadings = new ItemList<>();
    private int pendingCount;

    private boolean measureOnly;
    private boolean forceAlignment;
    private boolean nextInLine;
    private boolean skipEmptyFirst;
    private boolean framed;
    private boolean wrapLongWords;
    /**
     * startCursorY keeps the constructor's starting y; it is passed unchanged to every layout
     * cell.
     */
    private double startCursorY;
    private double cursorY;
    private double cursorX;
    /**
     * startX is the left position the cursor returns to whenever an element does not continue on
     * the same line.
     */
    private double startX;
    private double width;
    private double containerWidth;
    private double innerWidth;
    private double rightEdge;

    private BoxInsets margins;
    /**
     * bottomLimit already includes the bottom margin: the constructor stores bottom plus
     * margins.getBottom().
     */
    private double bottomLimit;
    private VerticalAlignment verticalAlignment = VerticalAlignment.None;
    private TextAlignment2 horizontalAlignment;
    private double pageTop;
    private OutlineContext outlineContext;
    private boolean rotationNeeded;
    private Page2 page;
    private Table frameBox;
    private double lastHeight;
    /**
     * -10000.0 is the value getAvailableHeight treats as unset.
     */
    private double pendingBottom = -10000.0;

    /**
     * Positions 0 to 7 feed createElement and positions 8 to 14 feed createShape. Any reordering
     * or insertion here changes which type each switch case builds.
     */
    private static final NameIndex TYPE_NAMES = new NameIndex("FloatingBox", "TextFragment", "HtmlFragment",
            "LatexFragment", "Heading", "Table", "Image", "Graph", "Arc", "Circle", "Curve", "Ellipse", "Line", "Path",
            "Rectangle");

    /**
     * A null value tells layout to go on with the next element. A non-null value makes layout
     * return that value at once, which is why the no-argument constructor leaves it null.
     */
    private static class LayoutResult
    {
        Boolean value;

        LayoutResult()
        {
        }

        LayoutResult(boolean value)
        {
            this.value = value;
        }

        Boolean getValue()
        {
            return value;
        }
    }

    // endregion


    static void addBox(Page2 page, DoubleRectangle rect, Hyperlink target)
    {
        // Adds an invisible link annotation (border width 0) over rect on the page. The action
        // attached to it depends on the kind of target.
        ElementExtras extras = new ElementExtras(page, rect);
        extras.setBorder(new AnnotationBorder(extras));
        extras.getBorder().setWidth(0);
        page.getAnnotations().add(extras);
        // A URI target gets a URI action, and the annotation's target is pointed at this page's
        // page object.
        if (TypeHelper.isInstance(target, UriAction2.class))
        {
            extras.addAction(new UriAction(TypeHelper.cast(target, UriAction2.class).getUrl()));
            extras.getTarget().setPageObject(page.getPageObject());
        }
        else if (TypeHelper.isInstance(target, PositionedElement.class))
        {
            BaseElement bounds = TypeHelper.cast(target, PositionedElement.class).getBounds();
            // The target has no bounds yet, so the annotation is queued under the target's page
            // index. The list for that index is created on first use.
            if (bounds == null)
            {
                int pageIndex = TypeHelper.cast(target, PositionedElement.class).getPageIndex();
                if (!pendingBoxesByPage.containsKey(pageIndex))
                {
                    pendingBoxesByPage.addItem(Integer.valueOf(pageIndex), new ItemList<ElementExtras>());
                }
                pendingBoxesByPage.get_Item(pageIndex).addItem(extras);
            }
            else
            {
                // The target already has bounds, so the annotation becomes its extras. If the
                // target is a paragraph already placed on a page, a GoTo action to its bounds' urx
                // and ury is added.
                bounds.setExtras(extras);

                if (TypeHelper.isInstance(bounds, Paragraph.class))
                {
                    if (TypeHelper.cast(bounds, Paragraph.class).getPage() != null)
                    {
                        Paragraph par = TypeHelper.cast(bounds, Paragraph.class);

                        bounds.getExtras().addAction(new GoToAction(
                                new XyzDestination(par.getPage(), par.getBounds().getUrx(), par.getBounds().getUry(), 0)));
                    }
                }
            }
        }
        else if (TypeHelper.isInstance(target, AnnotationBase.class))
        {
            // Annotation targets produce a launch action named by their title, with the new-window
            // setting taken from getParent().
            AnnotationBase annotation = TypeHelper.cast(target, AnnotationBase.class);
            LaunchAction action = new LaunchAction(annotation.getTitle());
            action.setNewWindow(annotation.getParent());
            extras.addAction(action);
        }

        // if paragraph has container add box to container to handle it
        if (target.getContainer() != null && target.getContainer().getItems() != null)
        {
            target.getContainer().getItems().addItem(extras);
        }
    }


    static BaseElement createElement(String name)
    {
        // Only the first eight names in TYPE_NAMES produce an element. Shape names and unknown
        // names return null here rather than throwing.
        switch (TYPE_NAMES.indexOf(name))
        {
            case 0:
                return new FloatingBox();
            case 1:
                return new Paragraph();
            case 2:
                return new HtmlFragmentAppearance("");
            case 3:
                return new LatexFormula("");
            case 4:
                return new HeadingParagraph();
            case 5:
                return new Table();
            case 6:
                return new ImageElement();
            case 7:
                return new Graph();
            default:
                return null;
        }
    }


    static GraphElement createShape(String name)
    {
        // Only positions 8 to 14 produce a shape. Element names and unknown names throw
        // ArgumentException with the given name in the message.
        switch (TYPE_NAMES.indexOf(name))
        {
            case 8:
                return new Arc();
            case 9:
                return new Circle2();
            case 10:
                return new Curve2();
            case 11:
                return new Ellipse2();
            case 12:
                return new Line2();
            case 13:
                return new Path2();
            case 14:
                return new Rectangle2();
            default:
                throw new ArgumentException(StringFormatter.format("Type {0} does not exists", new Object[]{name}));
        }
    }

    private double layoutListHead(Frame[] frames, PageDrawer d, TextNote listLabel, boolean headerSize, boolean[] returnContent)
    {
        // The flag is reset on every call, so when layoutParagraph calls this twice with the same
        // array, only the second call's result survives.
        returnContent[0] = false;

        // Runs only when a label exists and the paragraph's first frame has lines and no overflow;
        // otherwise returns 0.
        if (listLabel != null && frames[0].getLines().size() != 0 && frames[0].getOverflow().size() <= 0)
        {
            TextFragment fr = frames[0].getLastFragment();

            // Without label text, the label is the string that Base64Converter.intToString gives
            // for the 1-based element position, getElementIndex() + 1.
            Paragraph par = new Paragraph(listLabel.getText() == null ? Base64Converter.intToString(getElementIndex() + 1) : listLabel.getText());
            if (listLabel.getParent() != null)
            {
                par.getTextState().copyFrom(listLabel.getParent());
            }

            // The label is half the font size of the paragraph's last fragment, e.g. 12 becomes 6.
            par.getTextState().setFontSize(fr.getTextState().getFontSize() / 2.0F);

            // The sidebar frame is created on the first label and takes the page's left and right
            // margins.
            if (page.getSidebarFrame() == null)
            {
                page.setSidebarFrame(new Annotation2());
                page.getSidebarFrame().getMargin().setLeft(page.getPageSize().getMargin().getLeft());
                page.getSidebarFrame().getMargin().setRight(page.getPageSize().getMargin().getRight());
            }

            // headerSize chooses the first-content or rest-content list. The label and its
            // children are added only when not measuring, and the first child is flagged inline so
            // it continues the label's line.
            ZOrderedCollection content = headerSize ? page.getSidebarFrame().getFirstContent() : page.getSidebarFrame().getRestContent();
            if (!measureOnly)
            {
                content.add(par);
                for (int i = 0; i < listLabel.getChildren().getCount(); i++)
                {
                    if (i == 0)
                    {
                        listLabel.getChildren().getItem(0).setInLineParagraph(true);
                    }

                    content.add(listLabel.getChildren().getItem(i));
                }
            }

            double extraSpace = 0;
            // Inside a frame box the label area uses the full page width instead of this layout's
            // width.
            double labelWidth = frameBox == null ? width : page.getRect().getWidth();
            // A nested measure-only layout of the sidebar's appearance content starts at the
            // bottom of the last fragment. extraSpace is how far down that measurement ended, and
            // it is stored as the sidebar's content height.
            if (page.getSidebarFrame().getAppearanceContent().getCount() > 0)
            {
                ParagraphLayout calculator = new ParagraphLayout(
                        page, page.getSidebarFrame().getAppearanceContent(), getOutputList(),
                        labelWidth, containerWidth, new BoxInsets(), 0, frames[0].getLastFragment().getBounds().getLly(), true,
                        true, true, true, TextAlignment2.Left, false, VerticalAlignment.Top, 0, null);

                calculator.layout();
                extraSpace = frames[0].getLastFragment().getBounds().getLly() - calculator.getAvailableHeight();
                page.getSidebarFrame().setContentHeight(extraSpace);
            }

            // The label content is measured a second time with the sidebar margins, starting
            // extraSpace below. The sidebar is hidden when this measurement reports that not
            // everything fitted.
            ParagraphLayout layout = new ParagraphLayout(
                    page, content, getOutputList(), labelWidth, containerWidth,
                    page.getSidebarFrame().getMargin(), 0, frames[0].getLastFragment().getBounds().getLly(),
                    true, true, true, true, TextAlignment2.Left, false, VerticalAlignment.Top, extraSpace, null);

            page.getSidebarFrame().setHidden(!layout.layout());
            // Header labels can only grow the sidebar's minimum height and other labels its
            // maximum width, both from the nested layout's extent.
            if (headerSize)
            {
                if (layout.getExtent() > page.getSidebarFrame().getContentHeight())
                {
                    page.getSidebarFrame().setMinHeight(layout.getExtent());
                }
            }
            else if (layout.getExtent() > page.getSidebarFrame().getMaxWidth())
            {
                page.getSidebarFrame().setMaxWidth(layout.getExtent());
            }

            // A hidden sidebar sets contentWidth, which acts as the bottom floor, to 5.0 below the
            // last fragment's lower edge.
            if (page.getSidebarFrame().isHidden())
            {
                setContentWidth(frames[0].getLastFragment().getBounds().getLly() - 5.0);
            }

            // The label box starts at the right edge of the paragraph's last fragment and shares
            // its top. It is one label font size tall.
            DoubleRectangle currRect = currentRect();
            currRect.setLlx(fr.getBounds().getUrx());
            currRect.setUry(fr.getBounds().getUry());
            currRect.setLly(currRect.getUry() - par.getTextState().getFontSize());

            Frame listFrame = buildFrame(par, currRect);
            d.addFrame(listFrame);

            // layoutOverflowSidebar later turns the first recorded bounds into a link and removes
            // them.
            page.getSidebarFrame().getItems().add(listFrame.getBounds());

            // When the label does not fit its box, the cursor drops by the label's height plus the
            // first line's spacing. The remainder is rebuilt from startX down to bottomLimit,
            // cursorX moves past it, and returnContent tells updateCursor to keep that cursorX.
            if (listFrame.getOverflow().size() > 0)
            {
                cursorY -= listFrame.getBounds().getHeight() + frames[0].getLines().getFragmentAt(1).getTextState()
                        .getSpacing();

                returnContent[0] = true;

                currRect.setUry(frames[0].getLines().getFragmentAt(1).getBounds().getLly() - frames[0].getLines()
                        .getFragmentAt(1).getTextState().getSpacing());
                currRect.setLly(bottomLimit);
                currRect.setLlx(startX);
                listFrame = buildFrame(listFrame.getOverflow().getFragmentAt(1), currRect);

                cursorX = currRect.getLlx() + listFrame.getBounds().getWidth();

                cursorY -= listFrame.getBounds().getHeight();
                d.addFrame(listFrame);
            }

            // The label content's own height runs from the last fragment's bottom to where the
            // second measurement ended. For example, extraSpace 10 and selfHeight 14 raise
            // contentWidth to 24 when it was lower and the sidebar is visible.
            double selfHeight = frames[0].getLastFragment().getBounds().getLly() - layout.getAvailableHeight();
            double heightSum = extraSpace + selfHeight;
            if (!page.getSidebarFrame().isHidden() && getContentWidth() < heightSum)
            {
                setContentWidth(heightSum > getContentWidth() ? heightSum : getContentWidth());
            }

            page.getSidebarFrame().setTop(getContentWidth());

            // layoutParagraph adds this label width to the paragraph's right edge when it updates
            // extent.
            return listFrame.getLastFragment().getBounds().getWidth();
        }

        return 0;
    }

    /**
     * Expand predefined variables in given text such as $P
     */
    static String expandPlaceholders(String text, Page2 page)
    {
        // "$P", "$p" and "$D" are replaced one after another on the given text. The date uses the
        // dd/MM/yyyy pattern.
        PageLabelCollection labels = page.document.getPageLabels();
        int[] indices = labels.getPageIndices();
        if (indices.length > 0)
        {
            // With page labels, the number is taken within the label range that contains the page.
            // For example, indices {0,4} and page number 6 give range start 4, so "$p" is
            // formatted from 2 and "$P" from the range end minus 4. The range end is the next
            // range start or page.getContents().size().
            int index = findPageIndex(page, indices);
            int first = indices[index];
            PageLabel pageLabel = labels.getPageLabel(first);
            int numbIndex = page.getPageNumber() - first;
            int last = index < indices.length - 1 ? indices[index + 1] : page.getContents().size();
            return StringFormatter.replace(
                    StringFormatter.replace(
                            StringFormatter.replace(text, "$P", StringFormatter.concat(new String[]{pageLabel.getPrefix(),
                                                                                       PageNumberFormatter.formatNumber(
                                                                                               pageLabel.getNumberingStyle(),
                                                                                               last - first)})),
                            "$p", StringFormatter.concat(new String[]{pageLabel.getPrefix(), PageNumberFormatter.formatNumber(
                                    pageLabel.getNumberingStyle(), numbIndex)})), "$D",
                    DateTime.now().format("dd/MM/yyyy"));
        }
        else
        {
            // Without page labels, "$P" comes from page.getContents().size() and "$p" from the
            // page number, both through Base64Converter.intToString.
            return StringFormatter.replace(
                    StringFormatter.replace(StringFormatter.replace(text, "$P", Base64Converter.intToString(page.getContents().size())),
                            "$p", Base64Converter.intToString(page.getPageNumber())), "$D",
                    DateTime.now().format("dd/MM/yyyy"));
        }
    }

    /**
     * Find zero-based page index from array of desired indices so that label
     * can be properly defined.
     */
    private static int findPageIndex(Page2 page, int[] indices)
    {
        // Finds the last range start not greater than the zero-based page. For example, indices
        // {0,4,9} and page number 5 (zero-based 4) stop the loop at 1, and since 4 is not above 4
        // the result stays 1. If indices[0] is above the page, the result is -1.
        int index = 0;

        while (index < indices.length && indices[index] < page.getPageNumber() - 1)
        {
            index++;
        }

        if (indices.length == index || indices[index] > page.getPageNumber() - 1)
        {
            index--;
        }

        return index;
    }

    /**
     * Layout a single paragraph.
     */
    private LayoutResult layoutParagraph(Paragraph paragraph)
    {
        // The steps run in this order: placeholder expansion, outline tagging, explicit
        // positioning, inline splitting, heading entry and list labels. The fit test then either
        // advances the cursor or ends the layout.
        paragraph.attachToPage(page);
        AnnotationList list = new AnnotationList();
        boolean[] defer = {false};
        paragraph = expandText(paragraph, defer);
        boolean isForwardField = defer[0];
        PageDrawer drawer = new PageDrawer(page, list);
        registerOutline(paragraph, drawer);
        // Positioned paragraphs move the cursor so that their frame top lies one paragraph height
        // above the given y, e.g. y 100 and height 20 give cursorY 120.
        if (paragraph.hasPosition())
        {
            PointD pos = paragraph.getPosition();
            cursorX = pos.getX();
            setCursorY(pos.getY() + paragraph.getBounds().getHeight());
        }

        paragraph.setRect(new DoubleRectangle(cursorX, cursorY, 0, 0));

        // A deferred paragraph is queued with the current rectangle and alignment settings. Its
        // frame is not drawn below, but it is still measured and placed.
        if (isForwardField)
        {
            deferredBlocks.addItem(new DeferredBlock(paragraph, currentRect(), page, forceAlignment,
                                                     horizontalAlignment, verticalAlignment, wrapLongWords));
        }

        Frame[] paraWrapper = {null};
        paragraph = splitInlineParagraph(paragraph, drawer, paraWrapper);
        if (!layoutHeadingEntry(TypeHelper.cast(paragraph, HeadingParagraph.class), paraWrapper))
            return new LayoutResult(false);

        // Both label calls share one flag, and each call clears it first. num3 is taken only from
        // the number label.
        boolean[] flag = {false};
        layoutListHead(paraWrapper, drawer, paragraph.getListLabel(), false, flag);
        double num3 = layoutListHead(paraWrapper, drawer, paragraph.getNumberLabel(), true, flag);
        Frame fr = paraWrapper[0];
        boolean returnContent = flag[0];
        // When measuring, nothing is drawn or placed and no sidebar link is made, but the frame is
        // still built so its height is known.
        if (!measureOnly)
        {
            if (!isForwardField)
            {
                drawer.addFrame(fr);
            }

            paragraph.placeOn(page, fr.getBounds());
            layoutOverflowSidebar();
        }

        // Hyperlink rendering and outline updates also run in measure-only mode.
        assignParent(fr);
        updateOutline(drawer);
        DoubleRectangle bounds = fr.getBounds();
        // The paragraph fits when it has height and the cursor, minus its height and top and
        // bottom margins, stays at or above resolveBottom(). For example, cursorY 200, height 150
        // and margins 10+10 leave 30, which fails against a bottom of 40 and goes to resolveFit.
        if (bounds.getHeight() != 0 && !(cursorY - (bounds.getHeight() + paragraph.getMargin().getTop() + paragraph.getMargin().getBottom()) < resolveBottom()))
        {
            // The lines that fitted are emitted or held before the overflow check, so they appear
            // even when a remainder stops the layout.
            appendLines(list, paragraph.isKeptWithNext());
            if (!handleOverflow(fr.getOverflow()))
            {
                return new LayoutResult(false);
            }
            TextFragment frag = fr.getLastFragment();
            DoubleRectangle rect = frag.getBounds();

            // Adding num3 makes extent cover the number label drawn to the right of the text.
            double right = rect.getUrx() + paragraph.getMargin().getRight()
                    + num3;
            if (right > extent)
            {
                extent = right;
            }

            updateCursor(paragraph, returnContent, right, bounds, rect, frag);
            return new LayoutResult();
        }
        // Zero-height or non-fitting paragraphs end the layout through resolveFit.
        return resolveFit(paragraph, bounds, fr);
    }

    private void updateCursor(Paragraph paragraph, boolean returnContent, double right, DoubleRectangle bounds,
            DoubleRectangle rect, TextFragment frag)
    {
        // When the next element is inline, cursorY moves back to the top of the paragraph's last
        // line so the next element shares it. Inside a frame box the cursor instead drops by the
        // height minus one line, e.g. 300 - (40 - 12) = 272. pendingBottom then records the
        // block's bottom for getAvailableHeight.
        if (nextInLine)
        {
            if (!returnContent)
            {
                cursorX = right;
            }

            lastHeight = bounds.getHeight();
            if (frameBox == null)
            {
                cursorY = rect.getLly() + frag.getLineHeight();
            }
            else
            {
                cursorY -= bounds.getHeight() - frag.getLineHeight();
                pendingBottom = cursorY - bounds.getHeight() - margins.getBottom();
            }
        }
        else
        {
            // Only the top margin is subtracted here; layout subtracts the bottom margin after
            // every element.
            cursorY -= bounds.getHeight() + paragraph.getMargin().getTop();
            cursorX = startX;
        }
    }

    private boolean handleOverflow(ParagraphCollection itemList)
    {
        // An empty overflow lets layout continue.
        if (itemList.size() == 0)
        {
            return true;
        }

        if (!measureOnly)
        {
            // Remainders are inserted right after the current element in their original order, and
            // headings among them lose their in-list flag. The index then moves onto the first
            // remainder, which flushBoxes relies on to keep it.
            int idx = 0;
            for (Paragraph p : itemList)
            {
                idx++;
                getContents().insert(getElementIndex() + idx, p);

                HeadingParagraph h = TypeHelper.cast(p, HeadingParagraph.class);
                if (h != null)
                {
                    h.setInList(false);
                }
            }
            setElementIndex(getElementIndex() + 1);
        }

        // Setting the cursor to the bottom makes the page count as full before layout returns
        // false.
        cursorY = resolveBottom();
        return false;
    }

    private void appendLines(AnnotationList list, boolean isKeptWithNext)
    {
        // Paragraphs kept with the next element hold back their commands instead of writing them.
        if (isKeptWithNext)
        {
            pendingElements.addRange(list.toList());
            pendingCount++;
        }
        else
        {
            // On rotated pages the commands are wrapped in save and restore, so the page matrix
            // applies only to them.
            if (page.getRotation() != Rotation.None)
            {
                getOutputList().addItem(new SaveState());

                getOutputList().addItem(new Matrix2(page.getPageMatrix()));
            }

            getOutputList().addRange(list.toList());

            if (page.getRotation() != Rotation.None)
            {
                getOutputList().addItem(new RestoreState());
            }
        }
    }

    private LayoutResult resolveFit(Paragraph paragraph, DoubleRectangle bounds, Frame fr)
    {
        // Every path returns false except the empty first element under skipEmptyFirst, which ends
        // the layout with true.
        if (getElementIndex() == 0)
        {
            setAtColumnStart(true);
        }

        if (skipEmptyFirst && bounds.getHeight() == 0 && getElementIndex() == 0)
        {
            return new LayoutResult(true);
        }

        HeadingParagraph h = TypeHelper.cast(paragraph, HeadingParagraph.class);

        // For a heading with no outer frame and no overflow, the last item of the heading's page
        // content is removed before returning false. A heading without a page returns false
        // without removing anything.
        if (h != null && page.getOuterFrame() == null && fr.getOverflow().size() == 0)
        {
            if (h.getPage2() == null)
            {
                return new LayoutResult(false);
            }

            ZOrderedCollection content = h.getPage2().getContent();
            if (content.getCount() > 0 && page.getOuterFrame() == null)
            {
                content.remove(content.getItem(content.getCount() - 1));
            }

            return new LayoutResult(false);
        }

        return new LayoutResult(false);
    }

    private void updateOutline(PageDrawer drawer)
    {
        // Integer.MIN_VALUE marks an unset tag index. The tag position recorded here is the output
        // index that registerOutline may later remove.
        if (drawer.getContext().getTagInfo().getName() != null && drawer.getContext().getTagInfo().getIndex() != Integer.MIN_VALUE)
        {
            outlineContext.setTagName(drawer.getContext().getTagInfo().getName());
            outlineContext.setTagIndex(drawer.getContext().getTagInfo().getIndex());

            if (drawer.getContext().getTagInfo().getParent() != null)
            {
                outlineContext.setTagPosition(drawer.getContext().getTagInfo().getParent().getValue() - 1 + getOutputList().size());
            }
        }
    }

    private void assignParent(Frame fr)
    {
        // Lines are 1-based in ParagraphCollection, so only the fragments of the first line render
        // their hyperlinks.
        ParagraphCollection lines = fr.getLines();
        if (lines.size() == 0)
        {
            return;
        }

        for (TextFragment textLine : lines.getFragmentAt(1).getFragments())
        {
            textLine.renderHyperlink(page);
        }
    }

    private void layoutOverflowSidebar()
    {
        // Each call links one recorded label bounds to the current rectangle's upper-right corner.
        // The bounds are then removed so they are not linked again.
        if (!hasSidebarFrame() || page.getSidebarFrame().getItems().size() == 0)
        {
            return;
        }

        DoubleRectangle bounds = (DoubleRectangle) page.getSidebarFrame().getItems().get(0);
        ElementExtras extras = new ElementExtras(page, bounds);
        extras.setBorder(new AnnotationBorder(extras));
        extras.getBorder().setWidth(0);
        page.getAnnotations().add(extras);
        extras.addAction(
                new GoToAction(new XyzDestination(page, currentRect().getUrx(), currentRect().getUry(), 0)));

        page.getSidebarFrame().getItems().remove(bounds);
    }

    private boolean layoutHeadingEntry(HeadingParagraph h, Frame[] fr)
    {
        // Non-heading paragraphs pass unchanged.
        if (h == null)
        {
            return true;
        }

        String fontFamily = null;
        int order = -1;
        if (fr[0].getLines() != null)
        {
            // fontFamily and order end up taken from the first fragment of the last line that has
            // fragments.
            for (Paragraph lines : fr[0].getLines())
            {
                if (lines.getFragments() == null)
                {
                    continue;
                }
                // only the first fragment of each line is taken
                Iterator iterator = lines.getFragments().iterator();
                if (iterator.hasNext())
                {
                    TextFragment textFragment = (TextFragment) iterator.next();
                    fontFamily = textFragment.getFontFamily();
                    order = textFragment.getTextOrder();
                }
            }
        }
        // The heading lays out its entry with the cursor passed by array and copied back. A null
        // result ends the paragraph's layout with false.
        if (fr[0].getLines().size() > 0)
        {
            double[] cursor = { cursorY };
            fr[0] = h.layoutEntryWithTitle(cursorX, cursor, currentRect(), margins, width, innerWidth, pendingHeadings, page, order, fontFamily);
            cursorY = cursor[0];
        }

        return fr[0] != null;
    }

    private Paragraph splitInlineParagraph(Paragraph paragraph, PageDrawer drawer, Frame[] fr)
    {
        // Empty or single-line frames are returned as they are.
        fr[0] = buildFrame(paragraph, currentRect());
        DoubleRectangle bounds = fr[0].getBounds();
        if (fr[0].getLines().size() == 0 || bounds.getHeight() <= fr[0].getLastFragment().getLineHeight())
        {
            return paragraph;
        }

        // Multi-line paragraphs span the full line, so extent jumps to rightEdge.
        extent = rightEdge;
        // see if horizontal inline paragraph should be wrapped at current line
        if (paragraph.isInLineParagraph() && cursorX != startX)
        {
            // The first attempt uses a strip from the cursor to rightEdge that is one spacing
            // tall. If nothing overflows, the paragraph stays on the current line.
            fr[0] = buildFrame(paragraph,
                               new DoubleRectangle(cursorX, cursorY, rightEdge, cursorY - fr[0].getSpacing()));
            paragraph.placeOn(page, bounds);
            ParagraphCollection overflow = fr[0].getOverflow();
            if (overflow.size() == 0)
            {
                return paragraph;
            }
            // Otherwise the part that fitted is drawn, the cursor drops one line and returns to
            // startX, and the remainder is rebuilt full width. The first entry of the new frame's
            // lines becomes the paragraph, and fr[0] now holds that frame.
            cursorX = startX;

            if (!measureOnly)
            {
                drawer.addFrame(fr[0]);
            }
            if (fr[0].getLines().size() > 0)
            {
                cursorY -= fr[0].getLastFragment().getLineHeight();
            }
            fr[0] = buildFrame(overflow.getFragmentAt(1),
                               new DoubleRectangle(cursorX, cursorY, rightEdge, resolveBottom()));
            ParagraphCollection paragraphs = fr[0].getLines();
            if (paragraphs.size() > 0)
            {
                paragraph = paragraphs.getFragmentAt(1);
            }
        }

        return paragraph;
    }

    private void registerOutline(Paragraph paragraph, PageDrawer drawer)
    {
        // Nothing happens unless a tag name and a set tag index were recorded by updateOutline.
        if (outlineContext == null || outlineContext.getTagName() == null || outlineContext.getTagIndex() == Integer.MIN_VALUE)
        {
            return;
        }

        drawer.getContext().getTagInfo().setName(outlineContext.getTagName());
        drawer.getContext().getTagInfo().setIndex(outlineContext.getTagIndex());

        // If the paragraph's first fragment matches the recorded tag name and order, the output
        // item at the recorded position is removed.
        if (paragraph.getFragments() != null && paragraph.getFragments().size() > 0
                && StringFormatter.equalsText(paragraph.getFragments().getFragmentAt(1).getFontFamily(), outlineContext.getTagName())
                && paragraph.getFragments().getFragmentAt(1).getTextOrder() == outlineContext.getTagIndex())
        {
            getOutputList().removeAt(outlineContext.getTagPosition());
        }
    }

    private Paragraph expandText(Paragraph paragraph, boolean[] shouldDefer)
    {
        // Paragraphs built from a source fragment are never expanded.
        shouldDefer[0] = false;
        if (paragraph.getTextState().getSourceFragment() != null)
            return paragraph;

        String content = paragraph.getText();
        boolean hasPCode = StringFormatter.containsText(content, "$P");
        if (!hasPCode && !StringFormatter.containsText(content, "$p") && !StringFormatter.containsText(content, "$D"))
            return paragraph;

        // The text is expanded now in a sidebar frame, when there is no "$P", or when measuring. A
        // deep clone is expanded, so the element in contents keeps its placeholder text. Otherwise
        // the paragraph is only flagged for deferral.
        if (hasSidebarFrame() || !hasPCode || measureOnly)
        {
            paragraph = (Paragraph) paragraph.deepClone();
            paragraph.setText(expandPlaceholders(content, page));
        }
        else
        {
            shouldDefer[0] = true;
        }

        return paragraph;
    }

    private void layoutAnnotation(PdfAnnotation annotation)
    {
        // Widgets take their size from the normal appearance rectangle and advance by the vertical
        // distance between their start and end points. Other annotations use their stored size and
        // getHeight().
        double width, height, advance;
        WidgetAnnotation wannot = TypeHelper.cast(annotation, WidgetAnnotation.class);

        if (wannot == null)
        {
            width = annotation.getStoredWidth();
            height = annotation.getStoredHeight();
            advance = annotation.getHeight();
        }
        else
        {
            width = wannot.getNormalAppearance().getRect().getWidth();
            height = wannot.getNormalAppearance().getRect().getHeight();
            advance = NumberRounder.abs(wannot.getStartPoint().getY() - wannot.getEndPoint().getY());
        }

        // The rectangle hangs down from the cursor, and the annotation is attached with it even
        // when measuring.
        DoubleRectangle cr = new DoubleRectangle(cursorX, cursorY, cursorX + width,
                                                 cursorY - height);
        annotation.initFromPage(page, cr);
        annotation.onPageAttached(page, cr);
        if (!measureOnly)
        {
            page.getAnnotations().add(annotation);
        }
        // The cursor returns to startX unless the next element is inline.
        cursorY -= advance;
        if (!nextInLine)
            cursorX = startX;
    }

    private void layoutField(FormField field)
    {
        // widget keeps the element as given, while field becomes the root field unless the element
        // is shared.
        FormField widget = field;

        if (!widget.isSharedField())
        {
            field = field.getRootField();
        }

        DoubleRectangle cr = new DoubleRectangle(cursorX, cursorY, cursorX + field.getStoredWidth(), cursorY - field.getStoredHeight());

        // Fields other than radio buttons get a generated "Field_" name when they have no partial
        // name.
        if (!TypeHelper.isInstance(field, RadioButtonWidget.class) && field.getPartialName() == null)
        {
            field.setPartialName(StringFormatter.concat(new Object[]{"Field_", TypeHelper.box(IdGenerator.next())}));
        }

        field.initFromPage(page, cr);
        field.updateAppearances();

        // The radio button's parent field is added to the form only when no field with its partial
        // name is present. After that the appearances are updated again.
        if (TypeHelper.isInstance(field, RadioButtonWidget.class))
        {
            RadioButtonWidget rbwidget = TypeHelper.cast(field, RadioButtonWidget.class);
            RadioButtonField2 f = rbwidget.parentField;
            if (!measureOnly && page.document.getAcroForm().findField(f.getPartialName()) == null)
            {
                page.document.getAcroForm().addField(f, page.getPageNumber());
            }

            field.updateAppearances();

            if (rbwidget.getAppearanceStream() != null)
            {
                // The caption is built 5 to the right of the button, as tall as the button and
                // vertically centred, ending at cursorX plus the layout width.
                double offset = 5;
                Paragraph p = rbwidget.getAppearanceStream();
                AnnotationList aList = new AnnotationList();
                PageDrawer drawer = new PageDrawer(page, aList);
                Frame frame = buildFrame(p, new DoubleRectangle(cursorX + rbwidget.getWidth() + offset, cursorY,
                                                                cursorX + width,
                                                                cursorY - rbwidget.getHeight()));
                frame.setHorizontalAlignment(horizontalAlignment);
                frame.setVerticalAlignment(VerticalAlignment.Center);
                if (!measureOnly)
                {
                    drawer.addFrame(frame);
                }
                getOutputList().addRange(aList.toList());
            }
        }
        else if (!measureOnly)
        {
            // Other fields are added to the form with this page's number. The caller lowers the
            // cursor by the field's height afterwards.
            page.document.getAcroForm().addField(field, page.getPageNumber());
        }
    }

    private void flushBoxes(int elementIndex)
    {
        // Trims contents after a failed layout so that the next run starts with the unfinished
        // elements.
        if (measureOnly)
            return;

        // An index past the end means everything was consumed, so contents is cleared.
        if (elementIndex > getContents().getCount())
        {
            getContents().clear();
        }
        else
        {
            // Items before elementIndex - pendingCount are removed from the highest index down.
            // For example, index 5 with 2 pending removes items 2, 1 and 0, leaving the held
            // elements and the current one at the front.
            int startFrom = elementIndex - pendingCount;
            if (startFrom > 0)
            {
                for (int i = startFrom - 1; i >= 0; i--)
                {
                    getContents().remove(getContents().getItem(i));
                }
            }
        }

        // An empty HTML fragment among the held elements is unmarked as pending. A non-empty one
        // flushes the held commands, which sets pendingCount to 0 and ends the loop.
        for (int i = 0; i < pendingCount; i++)
        {
            if (TypeHelper.isInstance(getContents().getItem(i), HtmlFragmentAppearance.class))
            {
                HtmlFragmentAppearance h = TypeHelper.cast(getContents().getItem(i), HtmlFragmentAppearance.class);
                if (h.getItems().size() == 0)
                {
                    h.setPending(false);
                }
                else
                {
                    flushPending();
                }
            }
        }
    }

    private void flushPending()
    {
        // Called when a keep-with-next run ends. It also forgets pending headings and resets
        // pendingCount.
        getOutputList().addRange(pendingElements);
        pendingElements.clear();
        pendingHeadings.clear();
        pendingCount = 0;
    }

    /**
     * Layout the assigned contents onto the page until page is filled, or no
     * more contents is to be laid out.
     * @return Whether or not all the content was laid out.
     */
    public boolean layout()
    {
        return layout(false);
    }

    /**
     * Layout the assigned contents onto the page until page is filled, or no
     * more contents is to be laid out.
     * @param finish passed on to floating boxes
     * @return Whether or not all the content was laid out.
     */
    public boolean layout(boolean finish)
    {
        // The outline context is rebuilt from the page resources on every call and finished in the
        // finally block.
        outlineContext = OutlineContext.create(page.getPageObject().getResourceDict());
        outlineContext.reset();
        outlineContext.begin();

        // Rotation matrices are written once per call and only when rotationNeeded, which the
        // constructor sets when the first item is not a table and there is no frameBox.
        if (!isComplete())
        {
            switch (page.getRotation())
            {
                case on90:
                    if (rotationNeeded)
                    {
                        getOutputList()
                                .addItem(new Matrix2(0, 1, -1, 0, page.getRect().getWidth(), 0));
                    }
                    break;
                case on270:
                    if (rotationNeeded)
                    {
                        getOutputList().addItem(new Matrix2(0, -1, 1, 0, 0, page.getRect().getHeight()));
                    }
                    break;
                // 180 degrees is applied as two matrices: a vertical flip by the page height, then
                // a horizontal flip by the page width.
                case on180:
                    if (rotationNeeded)
                    {
                        getOutputList().addItem(new Matrix2(1, 0, 0, -1, 0, page.getRect().getHeight()));

                        getOutputList().addItem(new Matrix2(-1, 0, 0, 1, page.getRect().getWidth(), 0));
                    }
                    break;
                default:
                    break;
            }
        }

        // clean stays false until the loop completes, so every early "return clean" returns false.
        boolean finished = false;
        boolean clean = false;
        if (page.isMarked())
            return clean;

        int listMark = 0;
        int vcurrItem = 0;

        try
        {
            // The index is held in elementIndex so that helpers inserting elements or advancing
            // the index steer this loop.
            for (setElementIndex(0); getElementIndex() < getContents().getCount(); setElementIndex(getElementIndex() + 1))
            {
                // listMark is the output size before this element; the finally block compares
                // against it.
                listMark = getOutputList().size();
                BaseElement element = getContents().getItem(getElementIndex());

                if (element != null)
                {
                    // An element that is a link target gets a destination at the current cursor.
                    if (element.getExtras() != null)
                    {
                        element.getExtras().addAction(new GoToAction(
                                new XyzDestination(page, cursorX, cursorY, 0)));
                    }

                    nextInLine = false;

                    // The last element never has an inline successor.
                    if (getElementIndex() < getContents().getCount() - 1)
                    {
                        nextInLine = getContents().getItem(getElementIndex() + 1).isInLineParagraph();
                    }

                    // New-page and new-column requests end the layout, except for the first
                    // element, which is laid out instead of being rejected again.
                    if (((element.isInNewPage()) || (element.isFirstParagraphInColumn()))
                            && getElementIndex() > 0)
                    {
                        return clean;
                    }

                    // A top margin at or above the page's minimum space is zeroed and the layout
                    // stops. When the element is laid out again, it starts without that margin.
                    if (element.getMargin().getTop() != 0 && element.getMargin().getTop() >= page.getPageSize().getMinSpace())
                    {
                        element.getMargin().setTop(0);
                        return false;
                    }

                    // An oversized bottom margin is zeroed, but layout goes on.
                    if (element.getMargin().getBottom() != 0 && element.getMargin().getBottom() >= page.getPageSize().getMinSpace())
                    {
                        element.getMargin().setBottom(0);
                    }

                    if (element instanceof ImageElement)
                    {
                        ImageElement image = TypeHelper.cast(element, ImageElement.class);
                        ZOrderedCollection appendix = null;

                        // if image has title write title after image
                        if (image.getTitle() != null
                                && (getElementIndex() + 1 >= getContents().getCount()
                                    || getContents().getItem(getElementIndex() + 1) != image.getTitle()))
                        {
                            getContents().insert(getElementIndex() + 1, image.getTitle());
                        }

                        // The image updates the cursor, extent and an appendix through one-element
                        // arrays. skipEmptyFirst applies only to the first image met in this call,
                        // because of vcurrItem++.
                        double[] cursorX1 = { cursorX };
                        double[] extent1 = { extent };
                        double[] cursorY1 = { cursorY };
                        ZOrderedCollection[] appendix1 = { appendix };
                        int b;
                        try
                        {
                            b = !image.layoutWithFragments(cursorX1, extent1, cursorY1,
                                                           skipEmptyFirst && (vcurrItem++ == 0), margins, innerWidth,
                                                           containerWidth, page, getOutputList(), measureOnly,
                                                           nextInLine, hasSidebarFrame(), appendix1, getContentWidth(), bottomLimit,
                                                           getElementIndex(), startX) ? 1 : 0;
                        }
                        catch (Exception e)
                        {
                            // Exceptions are logged at INFO level and rethrown unchanged.
                            LOGGER.log(Level.INFO, "Exception occur.", e);
                            throw e;
                        }

                        cursorX = cursorX1[0];
                        extent = extent1[0];
                        cursorY = cursorY1[0];
                        appendix = appendix1[0];

                        if (b != 0)
                        {
                            return clean;
                        }

                        // Appendix images are inserted right after the current image, keeping
                        // their order.
                        if (appendix != null)
                        {
                            for (int index = 0; index < appendix.getCount(); index++)
                            {
                                ImageElement items = TypeHelper.cast(appendix.getItem(index), ImageElement.class);
                                getContents().insert(getElementIndex() + index + 1, items);
                            }
                        }

                        if (!nextInLine)
                        {
                            cursorX = startX;
                        }
                    }
                    else if (element instanceof FloatingBox)
                    {
                        FloatingBox box = TypeHelper.cast(element, FloatingBox.class);
                        double[] cursorX1 = { cursorX };
                        double[] cursorY1 = { cursorY };
                        int b = !box.layoutBox(cursorX1, cursorY1, containerWidth, width, margins, page,
                                               resolveBottom(), getOutputList(), finish) ? 1 : 0;

                        cursorX = cursorX1[0];
                        cursorY = cursorY1[0];

                        if (b != 0)
                        {
                            return clean;
                        }
                    }
                    else if (element instanceof Paragraph)
                    {
                        // A non-null result ends the layout with that value.
                        LayoutResult resultContainer = layoutParagraph((Paragraph) element);
                        if (resultContainer.getValue() != null)
                        {
                            return resultContainer.getValue();
                        }
                    }
                    else if (element instanceof Table)
                    {
                        Table table = TypeHelper.cast(element, Table.class);
                        table.setParent(frameBox);
                        // startY saves cursorX so the x position can be restored after a table
                        // that fits.
                        double startY = cursorX;
                        double[] cursorX1 = { cursorX };
                        double[] cursorY1 = { cursorY };
                        boolean b = !table.layoutTable(cursorX1, cursorY1, measureOnly, innerWidth, resolveBottom(),
                                                       page, framed, getOutputList());

                        cursorX = cursorX1[0];
                        cursorY = cursorY1[0];

                        // When the table does not fit, its top margin is zeroed and layout returns
                        // the negation of table.isBroken().
                        if (b)
                        {
                            table.getMargin().setTop(0);
                            return !table.isBroken();
                        }

                        cursorX = startY;
                    }
                    else if (TypeHelper.isInstance(element, FormField.class))
                    {
                        FormField field = TypeHelper.cast(element, FormField.class);
                        layoutField(field);
                        cursorY -= field.getHeight();
                    }
                    else if (TypeHelper.isInstance(element, PdfAnnotation.class))
                    {
                        layoutAnnotation(TypeHelper.cast(element, PdfAnnotation.class));
                    }
                    else if (element instanceof Graph)
                    {
                        // The graph title is inserted after the graph without checking what
                        // already follows.
                        Graph graph = TypeHelper.cast(element, Graph.class);
                        if (graph.getTitle() != null)
                        {
                            getContents().insert(getElementIndex() + 1, graph.getTitle());
                        }

                        double[] cursorX1 = { cursorX };
                        double[] cursorY1 = { cursorY };
                        int b = !GraphPainter.layoutGraph(graph, cursorX1, cursorY1, nextInLine, getOutputList(), page) ? 1 : 0;

                        cursorX = cursorX1[0];
                        cursorY = cursorY1[0];

                        if (b != 0)
                        {
                            return clean;
                        }
                    }
                    else if (element instanceof LayoutCell)
                    {
                        // The cell shares pendingElements and pendingCount, so a keep-with-next
                        // run can continue across cells.
                        LayoutCell cell = TypeHelper.cast(element, LayoutCell.class);

                        double[] cursorX1 = { cursorX };
                        double[] y = { cursorY };
                        int[] pendingCount1 = { pendingCount };
                        double[] lastHeight1 = { lastHeight };
                        int b = !cell.layoutCell(cursorX1, y, startCursorY, measureOnly, width, resolveBottom(),
                                                 getOutputList(),
                                                 pendingElements, pendingCount1, page, margins, frameBox,
                                                 lastHeight1, nextInLine,
                                                 hasBodyFrame() || hasSidebarFrame()) ? 1 : 0;
                        cursorX = cursorX1[0];
                        cursorY = y[0];
                        pendingCount = pendingCount1[0];
                        lastHeight = lastHeight1[0];
                        if (b != 0)
                        {
                            return clean;
                        }
                    }

                    // The bottom margin is subtracted after every non-null element that did not
                    // end the layout, including types with no branch above.
                    cursorY -= element.getMargin().getBottom();

                    // Held commands are released once an element that is not kept with the next
                    // one has been laid out.
                    if (pendingCount > 0 && !element.isKeptWithNext())
                    {
                        flushPending();
                    }
                }
            }

            finished = true;
            clean = true;
            return clean;
        }
        finally
        {
            // Held commands are flushed if output grew during the element being processed, or if
            // the index equals pendingCount.
            if (pendingElements.size() > 0 && getOutputList().size() > listMark)
            {
                flushPending();
            }
            else if (getElementIndex() == pendingCount)
            {
                flushPending();
            }

            // This runs after that flush, which empties pendingHeadings whenever it fires.
            if (!clean && pendingHeadings.size() > 0)
            {
                for (int i = 0; i < pendingHeadings.size(); i++)
                {
                    HeadingParagraph heading = pendingHeadings.get_Item(i);
                    if (heading.getPage2() != null && pendingCount > 0)
                    {
                        heading.getPage2().getContent().remove(heading);
                    }
                }
            }

            // The sidebar border line is drawn one unit above pageTop, from the page's left margin
            // to the sidebar content height. It is skipped when measuring, inside a frame box, or
            // when the content height's raw bits are zero.
            if (hasSidebarFrame() && !measureOnly && Double.doubleToRawLongBits(page.getSidebarFrame().getContentHeight()) != 0L
                    && frameBox == null)
            {
                Table.appendFrameBorder(getOutputList(), page.getSettings(),
                                        new Point2(page.getPageSize().getMargin().getLeft(), pageTop + 1.0),
                                        new Point2(page.getSidebarFrame().getContentHeight(), pageTop + 1.0));
            }

            // The layout's own bottom margin is applied only after every element has been placed.
            if (finished)
            {
                cursorY -= margins.getBottom();
            }

            // Only failed, non-measuring runs trim contents.
            if (!measureOnly && !clean)
            {
                flushBoxes(getElementIndex());
            }

            outlineContext.finish();
        }
    }

    private Frame buildFrame(Paragraph paragraph, DoubleRectangle rect)
    {
        // Uses this layout's alignment and wrap settings for every frame it builds.
        return createParagraphBox(paragraph, rect, this.page, this.forceAlignment, this.horizontalAlignment, this.verticalAlignment, this.wrapLongWords);
    }

    static Frame createParagraphBox(Paragraph paragraph, DoubleRectangle bounds, Page2 page, boolean forceAlignment,
            TextAlignment2 horizontalAlignment, VerticalAlignment verticalAlignment, boolean wrapLongWords)
    {
        Frame paragraphBox = new Frame();
        try
        {
            // Fragments with an unset text state take the page's default text state, changing the
            // paragraph in place.
            if (!page.getPageSize().getDefaultTextState().isUnset())
            {
                for (TextFragment fragment : paragraph.getFragments())
                {
                    if (fragment.getTextState().isUnset())
                    {
                        fragment.getTextState().copyFrom(page.getPageSize().getDefaultTextState());
                    }
                }
            }

            paragraphBox.clearLines();
            // forceAlignment makes the layout's horizontal alignment override the paragraph's own.
            paragraphBox.setHorizontalAlignment(forceAlignment ? horizontalAlignment : paragraph.getHorizontalAlignment());
            paragraphBox.setVerticalAlignment(verticalAlignment);
            paragraphBox.setRect(bounds);
            HeadingParagraph heading = TypeHelper.cast(paragraph, HeadingParagraph.class);
            // For headings, the width of the heading's text portion is added to the right margin,
            // so the lines leave room for it.
            double noteLength = heading != null
                    ? paragraph.getTextState().measureWidth(heading.getTextPortion().getText())
                    : 0;
            paragraphBox.setMargin(new BoxInsets(paragraph.getMargin().getLeft(), paragraph.getMargin().getBottom(), paragraph.getMargin().getRight() + noteLength, paragraph.getMargin().getTop()));
            paragraphBox.setFontName(StringFormatter.DEFAULT_FONT);
            paragraphBox.getBounds();
            paragraphBox.setFitted(true);
            // A wrap mode of 3 is replaced by wrapStyle (2 when long words may wrap, else 0). The
            // change is made on a copy, so the paragraph's own options are unchanged.
            int wrapStyle = wrapLongWords ? 2 : 0;

            if (paragraph.getTextState() != null && paragraph.getTextState().getWrapOptions() != null)
            {
                TextWrapOptions options = paragraph.getTextState().getWrapOptions().copy();
                if (options.getWrapMode() == 3)
                {
                    options.setWrapMode(wrapStyle);
                }

                paragraphBox.setFontName(paragraph.getTextState().getWrapOptions().getFontName());
                paragraphBox.setWrapOptions(options);
            }
            else
            {
                paragraphBox.setWrapOptions(new TextWrapOptions(wrapStyle));
            }

            // A replacement font is applied to the paragraph's text state only when tryReplaceFont
            // reports success.
            if (paragraph.getFontReplacement() != null && paragraph.getFontReplacement().getFontSubstitution() == FontOptions.FontSubstitutionMode.ReplaceFonts)
            {
                FontReplacer replacer = FontReplacer.getInstance();
                FontInfo[] df = { null };
                boolean isEmbedded = paragraph.getTextState().getFontFile() != null;
                boolean replaced = replacer.tryReplaceFont(paragraph.getText(), paragraph.getTextState().getFontProgram().getData(), isEmbedded, df);
                FontInfo f = df[0];
                if (replaced)
                {
                    paragraph.getTextState().setFont(f);
                }
            }

            paragraphBox.setParagraph(paragraph);
            paragraphBox = applyFitting(paragraph, paragraphBox, bounds, page, forceAlignment, horizontalAlignment,
                                        verticalAlignment, wrapLongWords);
        }
        finally
        {
            // The frame is released even when building throws, and the released frame is what gets
            // returned.
            paragraphBox.release();
        }

        return paragraphBox;
    }

    private static Frame applyFitting(Paragraph paragraph, Frame paragraphBox, DoubleRectangle bounds, Page2 page,
            boolean forceAlignment, TextAlignment2 horizontalAlignment, VerticalAlignment verticalAlignment,
            boolean wrapLongWords)
    {
        // Paragraphs with no drop-lines setting keep the frame as built.
        if (paragraph.getDropLines() <= 0)
        {
            return paragraphBox;
        }

        // fittedLines is the frame height in font-size units, rounded up, e.g. height 50 at size
        // 12 gives 5. The frame is kept when dropLines is at least that.
        int fittedLines = NumberFormatter.ceilToInt(Double.valueOf(paragraphBox.getBounds().getHeight() / paragraph.getTextState().getFontSize()));
        if (paragraph.getDropLines() >= fittedLines)
        {
            return paragraphBox;
        }

        // The caller's rectangle is shortened in place to dropLines font sizes below its top.
        bounds.setLly(bounds.getUry() - paragraph.getTextState().getFontSize() * paragraph.getDropLines());

        // A clone is re-laid in the shorter box. The recursion ends because the new height gives
        // at most dropLines fitted lines.
        Paragraph p = TypeHelper.cast(paragraph.deepClone(), Paragraph.class);
        paragraphBox = createParagraphBox(p, bounds, page, forceAlignment, horizontalAlignment,
                                          verticalAlignment, wrapLongWords);

        ParagraphCollection lines = paragraphBox.getOverflow();
        // Overflow lines are removed from the last down to 1, so only what fitted in the shortened
        // box remains.
        for (int i = lines.size(); i >= 1; i--)
        {
            lines.removeFragmentAt(i);
        }

        return paragraphBox;
    }

    @Override
    public Object deepClone()
    {
        // The clone gets copied contents and a fresh output list. x and pageTop are passed back
        // out through the margins, so the constructor reproduces the current cursor. Bottom is
        // passed as 0, and extent, the element index and held commands start fresh.
        return new ParagraphLayout(page, TypeHelper.cast(getContents().deepClone(), ZOrderedCollection.class),
                                   new ItemList<PdfObject>(), width,
                                   containerWidth, margins, cursorX - margins.getLeft(),
                                   cursorY + margins.getTop(), wrapLongWords,
                                   measureOnly, skipEmptyFirst, framed, horizontalAlignment, forceAlignment,
                                   verticalAlignment, 0, frameBox);
    }

    /**
     * Constructor.
     *
     * @param page                The current page.
     * @param contents            Document contents.
     * @param outputList          Drawing commands stream.
     * @param width               Available width.
     * @param containerWidth      Width of the container.
     * @param margins             Margins; empty margins when null.
     * @param x                   The initial x coordinate.
     * @param pageTop             The initial y coordinate.
     * @param mayWrap             Whether or not long words should wrap.
     * @param measureOnly         Whether or not to just measure the whole.
     * @param skipEmptyFirst      Whether or not to skip the first element if it's empty.
     * @param framed              Whether or not to frame sections.
     * @param horizontalAlignment Horizontal alignment of content that isn't already aligned.
     * @param forceAlignment      Whether the horizontal alignment overrides the paragraph's own.
     * @param verticalAlignment   The vertical alignment of element content.
     * @param bottom              The vertical coordinate to fill up to.
     * @param frameBox            Parent table.
     */
    public ParagraphLayout(Page2 page, ZOrderedCollection contents, ItemList<PdfObject> outputList,
            double width, double containerWidth, BoxInsets margins, double x, double pageTop,
            boolean mayWrap, boolean measureOnly, boolean skipEmptyFirst, boolean framed,
            TextAlignment2 horizontalAlignment, boolean forceAlignment, VerticalAlignment verticalAlignment,
            double bottom, Table frameBox)
    {
        setContents(contents);
        this.width = width;
        this.containerWidth = containerWidth;
        // A null margins argument becomes empty insets before any margin is read.
        if (margins == null)
        {
            margins = new BoxInsets();
        }

        this.margins = margins;

        this.page = page;
        setOutputList(outputList);
        this.skipEmptyFirst = skipEmptyFirst;
        this.framed = framed;
        // The cursor starts inside the margins: pageTop minus the top margin and x plus the left
        // margin.
        cursorY = pageTop - margins.getTop();
        startCursorY = cursorY;
        this.pageTop = pageTop;
        cursorX = x + margins.getLeft();
        startX = cursorX;
        this.wrapLongWords = mayWrap;
        this.measureOnly = measureOnly;
        this.horizontalAlignment = horizontalAlignment;
        this.forceAlignment = forceAlignment;
        this.verticalAlignment = verticalAlignment;
        // innerWidth is the width less both side margins, e.g. 500 with margins 20 and 30 gives
        // 450.
        this.innerWidth = width - (margins.getLeft() + margins.getRight());
        // bottomLimit is the given bottom raised by the bottom margin.
        this.bottomLimit = bottom + margins.getBottom();
        this.frameBox = frameBox;

        rotationNeeded = (contents.getCount() <= 0 || !(TypeHelper.isInstance(contents.getItem(0), Table.class)))
                && (frameBox == null);

        // At top level the right limit is the layout width less this layout's right margin.
        if (frameBox == null)
        {
            rightEdge = page.getLayoutRect().getWidth() - margins.getRight();
        }
        else
        {
            // Inside a frame box, x + width is capped at the page's layout width less the page's
            // right margin. For example, 595 - 36 = 559 caps x 300 plus width 400, which would be
            // 700.
            rightEdge = width + x > page.getLayoutRect().getWidth() - page.getPageSize().getMargin().getRight()
                    ? this.page.getLayoutRect().getWidth() - this.page.getPageSize().getMargin().getRight()
                    : width + x;
        }
    }
}
