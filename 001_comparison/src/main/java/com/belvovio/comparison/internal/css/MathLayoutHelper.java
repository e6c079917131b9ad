/*
 * Decides whether a shape and its block content qualify for a rebuild, and measures block widths
 * by delegating to a LayoutMetrics instance. isEligibleForRebuild chains property checks and then
 * hasValidContent and isValidInline; isValidInline walks the shape's container children through
 * checkChildren, summing widths from widthFor. buildChain follows getParentElement links from a
 * start node, collecting unvisited nodes and subtracting each node's measured width from a running
 * ratio. Instance methods that go through availableWidth need setLayoutContext called first.
 * exceedsLeftBound reads the threshold from setThreshold, which is 0.0 until set.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.NodeSet;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

final class MathLayoutHelper
{
    /**
     * Supplies the page setup read by availableWidth, so buildChain, measureWidth and fitsOnLine
     * need it set before they run.
     */
    private ConversionOptions layoutContext;
    private LayoutMetrics metrics;
    /**
     * Allowance added to the measured width in exceedsLeftBound; it stays 0.0 until setThreshold
     * is called.
     */
    private double threshold;

    MathLayoutHelper(LayoutMetrics metrics)
    {
        this.metrics = metrics;
    }

    /**
     * The && chain short-circuits in order, so the cheap property comparisons run first and the
     * width-measuring content and inline checks run only when all of them hold. The vertical test
     * rejects a shape whose Y plus bottom margin is below -4.5: for example, Y -5 with a margin of
     * 0.4 gives -4.6 and fails.
     */
    final boolean isEligibleForRebuild(Shape2 shape) throws Exception
    {
        return shape.isLayoutEnabled() &&
                shape.isFixedSize() &&
                shape.getWrapType() == 3 &&
                isValidAlignment(shape.getAlignmentKind()) &&
                (shape.getStyleKind() == 2 || shape.getStyleKind() == 1) &&
                shape.getOffsetValue() == 0 &&
                shape.getHorizontalAlign() != 4 &&
                shape.getHorizontalAlign() != 5 &&
                !(shape.getY() + shape.getMargins().getBottom() < -4.5) &&
                shape.getControlProperties().getNodeType() == 8 &&
                DoubleUtils.isAxisAligned(shape.getRotation()) &&
                shape.getChild(5) == null &&
                hasValidContent(shape) &&
                isValidInline(shape);
    }

    static boolean isInlineStyle(Shape2 shape)
    {
        return shape.getStyleKind() == 1;
    }

    /**
     * Starts at info.getNode() with info.getRatio() and subtracts each walked node's width,
     * measured against that node's own available width. The first unvisited node creates the
     * element list and records the amount left at that point as totalWidth. For example, with
     * ratio 100, a visited first node of width 30 and an unvisited second node, the list starts
     * with totalWidth 70. Without a start node, totalWidth is just the ratio and elements stays
     * null.
     */
    final LayoutResult buildChain(ShapeInfo2 info, NodeSet<BlockNode2> visited) throws Exception
    {
        LayoutResult layoutResult = new LayoutResult();

        if (info.getNode() == null)
        {
            layoutResult.setTotalWidth(info.getRatio());
        }
        else
        {
            double accumulated = info.getRatio();
            BlockNode2 current = info.getNode();
            boolean isParentReached;
            do
            {
                if (!visited.contains(current))
                {
                    if (layoutResult.getElements() == null)
                    {
                        layoutResult.setElements(new ArrayList<>());
                        layoutResult.setTotalWidth(accumulated);
                    }

                    ListUtil.add(layoutResult.getElements(), current);
                }

                accumulated -= widthFor(current, availableWidth(current));
                isParentReached = current == info.getParentNode();
            }
            while ((current = getParentElement(current)) != null && (!isParentReached || layoutResult.getElements() == null));

            // Every walked node was already visited, so totalWidth becomes the ratio minus the
            // widths of all walked nodes.
            if (layoutResult.getElements() == null)
            {
                layoutResult.setTotalWidth(accumulated);
            }
        }

        return layoutResult;
    }

    private double availableWidth(BlockNode2 e)
    {
        return layoutContext.getPageSetup().getAvailableWidth() - IndentUtil.getStartIndent(e) - IndentUtil.getEndIndent(e);
    }

    /**
     * Static counterpart of availableWidth that takes the base width from the Shape2 at
     * getChild(18), through innerWidth, instead of from the layout context.
     */
    static double availableWidthOf(BlockNode2 e)
    {
        Shape2 shape = (Shape2) e.getChild(18);

        return innerWidth(shape) - IndentUtil.getStartIndent(e) - IndentUtil.getEndIndent(e);
    }

    /**
     * Shape width minus its left and right margins: width 100 with margins 5 and 7 gives 88.
     */
    static double innerWidth(Shape2 s)
    {
        return s.getWidth() - s.getMargins().getLeft() - s.getMargins().getRight();
    }

    final double measureWidth(BlockNode2 e) throws Exception
    {
        return widthFor(e, availableWidth(e));
    }

    private double adjustedWidth(BlockNode2 e, double w) throws Exception
    {
        return this.metrics.adjust(e, w);
    }

    final double widthFor(BlockNode2 e, double w) throws Exception
    {
        return this.metrics.measure(e, w);
    }

    final double widthOf(TextItem t)
    {
        return this.metrics.measureItem(t);
    }

    /**
     * Yields null when the next node is missing or is not a BlockNode2, and that null ends the
     * loop in buildChain.
     */
    static BlockNode2 getParentElement(BlockNode2 e)
    {
        return TypeCast.tryCast(e.getNext(), BlockNode2.class);
    }

    /**
     * Fails at the first child that is a paragraph whose stripped text is not empty, has node type
     * 17, or has node type 18 but fails isEligibleForRebuild. An element with no children counts
     * as simple.
     */
    final boolean isSimpleContent(BlockNode2 e) throws Exception
    {
        DocNode k;
        for (k = e.getFirstChild(); k != null; k = k.getNextSibling())
        {
            if (k instanceof ParagraphBase && !"".equals(StringFormatter.strip(k.getText())))
            {
                return false;
            }

            if (k.getNodeType() == 17)
            {
                return false;
            }

            if (k.getNodeType() == 18 && !isEligibleForRebuild((Shape2) k))
            {
                return false;
            }
        }

        return true;
    }

    final boolean fitsOnLine(BlockNode2 e) throws Exception
    {
        return fitsWithin(e, availableWidth(e));
    }

    /**
     * b is the largest of the element's own size and every paragraph child's metric value. The
     * element fits when its adjusted width for 115% of the given width is at most 2*b: sizes 10
     * and 12 give b = 12, so the bound is 24.
     */
    final boolean fitsWithin(BlockNode2 e, double width) throws Exception
    {
        DocNode k;
        double b;
        ParagraphBase paragraph;
        for (b = e.getSize().value(), k = e.getFirstChild(); k != null; k = k.getNextSibling())
        {
            if ((paragraph = TypeCast.tryCast(k, ParagraphBase.class)) != null &&
                    paragraph.getMetrics().value() > b)
            {
                b = paragraph.getMetrics().value();
            }
        }

        return adjustedWidth(e, width * 1.15) <= b * 2.0;
    }

    /**
     * Accepts alignment kinds 1, 2 and 4 only.
     */
    static boolean isValidAlignment(int alignment)
    {
        switch (alignment)
        {
            case 4:
            case 1:
            case 2:
                return true;
        }

        return false;
    }

    /**
     * Left edge of the shape's content: the start position from getStartX for the Section at
     * getChild(2), plus the left margin.
     */
    static double getOffsetX(Shape2 shape)
    {
        boolean f = shape.isFixedSize();
        int p = shape.getAlignmentKind();

        return getStartX(shape, (Section) shape.getChild(2)) +
                shape.getMargins().getLeft();
    }

    /**
     * Taking the left margin back out of getOffsetX gives start + width - right margin. Start 10,
     * left 2, width 50 and right 3 give 10 + 2 - 2 + 50 - 3 = 57.
     */
    static double getEndX(Shape2 shape)
    {
        Margins m = shape.getMargins();

        return getOffsetX(shape) -
                m.getLeft() +
                shape.getWidth() -
                m.getRight();
    }

    /**
     * Sums half the line width of each visible left and right border, so two visible borders of
     * width 1.5 give 0.75 + 0.75 = 1.5.
     */
    static double getBorderMargins(RenderContext x) throws Exception
    {
        StreamSource2 src = x.getSettings().getBorderSource();

        return (src.getLeftBorder().isVisible() ? src.getLeftBorder().getLineWidth() / 2.0f : 0.0f) +
                (src.getRightBorder().isVisible() ? src.getRightBorder().getLineWidth() / 2.0f : 0.0f);
    }

    /**
     * For alignment kind 1 the origin is X minus the paragraph left margin and the span is the
     * content width; for any other kind it is X and the available width. Horizontal align 2
     * centres the shape and 3 pushes it to the far end: with X 0, span 100 and width 40 they give
     * 30 and 60.
     */
    private static double getStartX(Shape2 shape, Section section)
    {
        double a, w;
        ParagraphFormatting pFormatting = section.getParagraphFormatting();

        switch (shape.getAlignmentKind())
        {
            case 1:
                a = shape.getX() - pFormatting.getLeftMargin();
                w = pFormatting.getContentWidth();
                break;
            default:
                a = shape.getX();
                w = pFormatting.getAvailableWidth();
                break;
        }

        switch (shape.getHorizontalAlign())
        {
            case 2:
                return a + (w - shape.getWidth()) / 2.0;
            case 3:
                return a + (w - shape.getWidth());
            default:

                return a;
        }

    }

    /**
     * A missing content node is invalid. A FieldNode content is tested as a field, and any other
     * content is tested by treating the shape itself as the container.
     */
    private static boolean hasValidContent(Shape2 s)
    {
        DocNode c;

        if ((c = s.getContentNode()) == null)
        {
            return false;
        }
        else if (c instanceof FieldNode)
        {
            return !NodeComparerHelper.isEmptyField(c);
        }
        else
        {
            return !NodeComparerHelper.isEmptyContainer((CompositeNode) s);
        }
    }

    /**
     * Alignment kind 2 is rejected when the section has more than one column. Inline-styled shapes
     * must not be hidden and need a container (child 3, else child 4) of control node type 2 whose
     * children pass checkChildren; other shapes only need to pass exceedsLeftBound.
     */
    private boolean isValidInline(Shape2 shape) throws Exception
    {
        ParagraphFormatting paragraphFormatting;
        Section section = (Section) shape.getChild(2);
        paragraphFormatting = section.getParagraphFormatting();
        if (shape.getAlignmentKind() == 2 && section.getProperties().getColumns().getCount() > 1)
        {
            return false;
        }
        CompositeNode container;
        if (isInlineStyle(shape))
        {
            if (NodeComparerHelper.isHidden(shape))
            {
                return false;
            }
            container = shape.getChild(3) != null ? shape.getChild(3) : shape.getChild(4);
            if (container != null && container.getControlProperties().getNodeType() == 2)
            {
                if (!checkChildren(shape, container, paragraphFormatting))
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else if (exceedsLeftBound(shape, paragraphFormatting))
        {
            return false;
        }

        return true;
    }

    /**
     * Sums the children's widths, each measured against the content width minus that child's
     * indents. used only takes the running total at children that are not line starts. The limit
     * is the top (Y minus space before) plus three times the largest size seen, which starts at
     * 11: top 20 gives 20 + 33 = 53. A child whose node type is not 8 fails at once.
     */
    private boolean checkChildren(Shape2 shape, CompositeNode container, ParagraphFormatting paragraphFormatting) throws Exception
    {
        CompositeNode next = container.getFirstCompositeChild();

        double used = 0.0, w = 0.0, maxSize = 11.0, top = shape.getY() - paragraphFormatting.getSpaceBefore();
        double maxWidth = paragraphFormatting.getContentWidth();

        for (CompositeNode k = next; k != null; k = k.getNext())
        {

            if (k.getNodeType() != 8)
            {
                return false;
            }

            BlockNode2 e = (BlockNode2) k;
            w += widthFor(e, maxWidth - IndentUtil.getStartIndent(e) - IndentUtil.getEndIndent(e));

            if (!e.isLineStart())
            {
                used = w;
            }

            if (e.getSize().value() > maxSize)
            {
                maxSize = e.getSize().value();
            }

            if (used > top + maxSize * 3.0)
            {
                return false;
            }
        }

        // With no children, used stays 0, so the result only depends on the limit being
        // non-negative.
        if (used <= top + maxSize * 3.0)
        {
            return true;
        }
        return false;
    }

    /**
     * Measures the shape's block against the available width minus its indents and reports whether
     * Y lies beyond that width plus threshold.
     */
    private boolean exceedsLeftBound(Shape2 shape, ParagraphFormatting paragraphFormatting) throws Exception
    {
        BlockNode2 m = shape.getBlock();

        double w = widthFor(m, paragraphFormatting.getAvailableWidth() - IndentUtil.getStartIndent(m) - IndentUtil.getEndIndent(m));

        return shape.getY() > w + this.threshold;
    }

    final ConversionOptions getLayoutContext()
    {
        return this.layoutContext;
    }

    final void setLayoutContext(ConversionOptions layoutContext)
    {
        this.layoutContext = layoutContext;
    }

    final double getThreshold()
    {
        return this.threshold;
    }

    final void setThreshold(double threshold)
    {
        this.threshold = threshold;
    }

    /**
     * Result of buildChain. elements stays null when every walked node was already visited, and
     * totalWidth then holds the ratio left after the whole walk.
     */
    final static class LayoutResult
    {
        private ArrayList<BlockNode2> elements;
        private double totalWidth;

        final ArrayList<BlockNode2> getElements()
        {
            return this.elements;
        }

        final void setElements(ArrayList<BlockNode2> value)
        {
            this.elements = value;
        }

        final double getTotalWidth()
        {
            return this.totalWidth;
        }

        final void setTotalWidth(double value)
        {
            this.totalWidth = value;
        }
    }

}
