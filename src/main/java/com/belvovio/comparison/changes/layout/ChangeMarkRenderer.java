package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;

/**
 * Draws changes marks (rectangles, images) on PDF
 */
public class ChangeMarkRenderer {

    private final PageContext pageContext;
    private final Document2 pageLayout;


    /**
     * The bounds of the last drawn element
     */
    private Bounds currentElement;

    public ChangeMarkRenderer(PageContext pageContext, Document2 pageLayout) {
        this.pageContext = pageContext;
        this.pageLayout = pageLayout;
    }

    public final Bounds getCurrentElement() {
        return currentElement;
    }

    public final void setCurrentElement(Bounds value) {
        currentElement = value;
    }

    /**
     * Draw changes
     *
     * @param change      The change to draw.
     * @param currentLeft The starting point of the element on the page.
     */
    public final void drawChange(com.belvovio.comparison.model.Change change, double currentLeft) {
        // Only LineItem changes are drawn; any other change leaves currentElement unchanged.
        com.belvovio.comparison.model.LineItem lineItem = change instanceof com.belvovio.comparison.model.LineItem ? (com.belvovio.comparison.model.LineItem) change : null;
        if (lineItem != null) {
            // First match wins. A DELETED item with deleted content hidden falls through to the
            // style-change test.
            if (lineItem.getChangeType() == ChangeType.INSERTED) {

                // The box color comes from the inserted style's font color. The other branches use
                // the deleted and changed styles.
                al color = al.M(pageContext.getCompareOptions().getInsertedItemStyle().getFontColor());

                // Draw a rectangle around inserted item (image, shape, etc)
                drawHighlightBox(
                        pageLayout,
                        pageContext.getPageIndex(),
                        new double[]{lineItem.getLeft(), lineItem.getTop(), lineItem.getRight(), lineItem.getBottom()},
                        color,
                        lineItem.getChangeType());

            } else if (lineItem.getChangeType() == ChangeType.DELETED && pageContext.getCompareOptions().isShowDeletedContent()) {

                // Selects color based on the change style
                al color = al.M(pageContext.getCompareOptions().getDeletedItemStyle().getFontColor());

                // Draw a rectangle around deleted item (image, shape, etc)
                drawHighlightBox(
                        pageLayout,
                        pageContext.getPageIndex(),
                        new double[]{lineItem.getLeft(), lineItem.getTop(), lineItem.getRight(), lineItem.getBottom()},
                        color,
                        lineItem.getChangeType());
            } else if (lineItem.getStyleChanges() != null
                    && !lineItem.getStyleChanges().isEmpty()
                    && pageContext.getCompareOptions().isDetectStyleChanges()) {

                al color = al.M(pageContext.getCompareOptions().getChangedItemStyle().getFontColor());

                // Draw a rectangle around changed format item (image, shape, etc)
                drawHighlightBox(
                        pageLayout,
                        pageContext.getPageIndex(),
                        new double[]{lineItem.getLeft(), lineItem.getTop(), lineItem.getRight(), lineItem.getBottom()},
                        color,
                        lineItem.getChangeType());
            }
            // Runs for every LineItem whether or not a box was drawn, and requires a DimensionsItem
            // format.
            drawImageChange(lineItem, pageLayout, pageContext.getPageIndex(), currentLeft);
        }
    }

    /**
     * @param pageLayout  A Document class instance that allows changes in PDF.
     * @param pageIndex   Page number where change should be drawn.
     * @param rect        Changed shape bounds
     * @param borderColor A border color of rectangle
     */
    private static void drawHighlightBox(Document2 pageLayout, int pageIndex, double[] rect, al borderColor, ChangeType changeType) {
        double x0 = rect[0];
        double x1 = rect[2];
        double y0 = rect[1];
        double y1 = rect[3];

        // The index is used unchanged as the page lookup key for every call below.
        int pageNumber = pageIndex;

        //Get actual page bounds
        double leftTopPageTop = y0 + pageLayout.lko().aWy(pageNumber).lka().getMargin().DN();
        double leftTopPageBottom = y1 + pageLayout.lko().aWy(pageNumber).lka().getMargin().DN();
        double leftTopPageLeft = x0 - pageLayout.lko().aWy(pageNumber).lka().getMargin().DM();
        double leftTopPageRight = x1 - pageLayout.lko().aWy(pageNumber).lka().getMargin().DM();

        //Get actual page size
        Page2 page = pageLayout.lko().aWy(pageNumber);
        double pageWidth = pageLayout.lko().aWy(pageNumber).getRect().getWidth();
        double pageHeight = pageLayout.lko().aWy(pageNumber).getRect().getHeight();

        // For these types the drawing height comes from lka() instead of the page rectangle.
        if (BoolUtils.anyTrue(
                changeType == ChangeType.DELETED,
                changeType == ChangeType.RESIZED,
                changeType == ChangeType.SHIFTED_AND_RESIZED,
                changeType == ChangeType.MOVED_AND_RESIZED,
                changeType == ChangeType.MOVED)) {
            pageHeight = (float) pageLayout.lko().aWy(pageNumber).lka().getHeight();
        }

        // The graph spans the page width and the chosen height, and is attached to the page before
        // any edge is added.
        com.belvovio.comparison.internal.c.a.pd.g.g graph = new com.belvovio.comparison.internal.c.a.pd.g.g((float) pageWidth, (float) pageHeight);
        page.lmw().a(graph);

        graph.be(0.01);
        graph.bd(0.01);

        //top-left -> top-right
        com.belvovio.comparison.internal.c.a.pd.g.h l1 = new com.belvovio.comparison.internal.c.a.pd.g.h(
                new float[]{
                        (float) (leftTopPageLeft - 1),
                        (float) leftTopPageTop,
                        (float) (leftTopPageRight + 1),
                        (float) leftTopPageTop
                });
        //add color
        l1.lFg().setColor(borderColor);
        // The top edge runs one unit past each side, half the width-2 stroke, so it reaches the
        // outer side of the vertical edges and the corners close.
        l1.lFg().setLineWidth(2);
        //draw
        graph.lFh().a(l1);


        //top-right -> bottom-right
        com.belvovio.comparison.internal.c.a.pd.g.h l2 = new com.belvovio.comparison.internal.c.a.pd.g.h(
                new float[]{
                        (float) (leftTopPageRight),
                        (float) leftTopPageTop,
                        (float) (leftTopPageRight),
                        (float) (leftTopPageBottom)
                });
        //add color
        l2.lFg().setColor(borderColor);
        // Vertical edges sit exactly on the right and left X values without overshoot.
        l2.lFg().setLineWidth(2);
        //draw
        graph.lFh().a(l2);


        //bottom-right -> bottom-left
        com.belvovio.comparison.internal.c.a.pd.g.h l3 = new com.belvovio.comparison.internal.c.a.pd.g.h(
                new float[]{
                        (float) (leftTopPageRight + 1),
                        (float) (leftTopPageBottom),
                        (float) (leftTopPageLeft - 1),
                        (float) (leftTopPageBottom)
                });
        //add color
        l3.lFg().setColor(borderColor);
        // The bottom edge overshoots by one unit like the top edge, drawn from right to left.
        l3.lFg().setLineWidth(2);
        //draw
        graph.lFh().a(l3);


        //bottom-left -> top-left
        com.belvovio.comparison.internal.c.a.pd.g.h l4 = new com.belvovio.comparison.internal.c.a.pd.g.h(
                new float[]{
                        (float) (leftTopPageLeft),
                        (float) (leftTopPageBottom),
                        (float) (leftTopPageLeft),
                        (float) leftTopPageTop
                });
        //add color
        l4.lFg().setColor(borderColor);
        l4.lFg().setLineWidth(2);
        //draw
        graph.lFh().a(l4);
    }

    /**
     * Draws image change mark
     *
     * @param lineItem         The image change.
     * @param pageLayout       A layout of page to draw
     * @param pageIndex        The page index to draw to.
     * @param defaultPageWidth The starting point of the element on the page.
     */
    private void drawImageChange(com.belvovio.comparison.model.LineItem lineItem, Document2 pageLayout, int pageIndex, double defaultPageWidth) {

        // A new handler on the same layout is made per call. The image is placed by the item's
        // four edges, narrowed to float.
        com.belvovio.comparison.internal.c.a.pd.options.R handler = new com.belvovio.comparison.internal.c.a.pd.options.R(pageLayout);

        handler.a(
                lineItem.getImageStream(),
                pageIndex,
                (float) lineItem.getLeft(),
                (float) lineItem.getTop(),
                (float) lineItem.getRight(),
                (float) lineItem.getBottom());
        // The image is registered with the content's own width and height, not the placed edges,
        // so the format must be a DimensionsItem.
        pageContext.getImageHandler().applyCoordinates(
                lineItem,
                pageIndex,
                ((com.belvovio.comparison.render.model.style.DimensionsItem) lineItem.getFormat()).getWidth(),
                ((com.belvovio.comparison.render.model.style.DimensionsItem) lineItem.getFormat()).getHeight());

        // Logged after both placement and registration succeed.
        ComparisonLogger.trace("Image on page {} was marked as {}.", pageIndex, lineItem.getChangeType());

        // Y is defaultPageWidth, which receives drawChange's currentLeft, minus the image height.
        // For example, 800 and height 120 give 680.
        setCurrentElement(pageContext.getShapeFactory().createBounds((float) lineItem.getLeft(), (float) (defaultPageWidth - ((com.belvovio.comparison.render.model.style.DimensionsItem) lineItem.getFormat()).getHeight()), ((com.belvovio.comparison.render.model.style.DimensionsItem) lineItem.getFormat()).getWidth(), ((com.belvovio.comparison.render.model.style.DimensionsItem) lineItem.getFormat()).getHeight()));
    }
}
