/*
 * Positions the nodes of a PageRow horizontally inside a PageStyle according to the current
 * AlignmentKind, which starts as FullyJustified. alignRow dispatches on the mode: left, right and
 * center first shift the row left by its distance from the style's upper-left corner, then right
 * and center shift it again, while full justification instead widens nodes to spread the spare
 * width. Every change goes through PageRow.shiftNodes or setNodeWidth, so the row is changed in
 * place.
 */
package com.belvovio.comparison.internal.shaded.core.pdf.engine.justify;

import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.util.NodeUtils.NodeAlignment;
import com.belvovio.comparison.internal.pdf.layout.style.Alignment;
import com.belvovio.comparison.internal.pdf.layout.style.PageRow;
import com.belvovio.comparison.internal.pdf.layout.style.PageStyle;
import com.belvovio.comparison.internal.pdf.model.NodeGroup;

public class RowJustifier implements Justifier {
    public RowJustifier(PageStyle style)
    {
        FontUtils.checkNotNull(style, "style");
        this.style = style;
    }

    /**
     * Null rows are rejected, and any mode without a case here makes the default branch throw.
     */
    public final void alignRow(PageRow pageRow)
    {
        FontUtils.checkNotNull(pageRow, "pageRow");
        
        switch (mode)
        {
            case Center:
                alignCenter(pageRow);
                break;
            case FullyJustified:
                distributeSpaces(pageRow);
                break;
            case LeftJustified:
                alignLeft(pageRow);
                break;
            case RightJustified:
                alignRight(pageRow);
                break;
            default:
                throw new IllegalArgumentException("Specified parameter can't be processed: " + mode.name());
        }
    }

    /**
     * After the left reset, moves the row by the gap between the style's upper-right corner x and
     * the row's right edge; a corner at 500 and a right edge at 420 shift the nodes by 80.
     */
    private void alignRight(PageRow pageRow)
    {
        resetOffset(pageRow);

        float contentRight = pageRow.measure(NodeAlignment.Right);
        float deltaX = style.pointAtCorner(PageStyle.Corner.UpRight).x - contentRight;
        pageRow.shiftNodes(deltaX);
    }

    private void alignLeft(PageRow pageRow)
    {
        resetOffset(pageRow);
    }

    /**
     * Shifts the row by half the free table width. Left padding counts only when the content's
     * left edge lies within 1 unit of the style's content left; for example, table width 400,
     * padding 10 and content width 200 give free space 190 and a shift of 95.
     */
    private void alignCenter(PageRow pageRow)
    {
        resetOffset(pageRow);

        float contentWidth = pageRow.measureWidth();
        float contentLeft = pageRow.measure(NodeAlignment.Left);

        float padding = 0f;

        if (Math.abs(contentLeft - style.getContentLeft()) < 1f)
            padding = style.getLeftPadding();

        float freeSpace = style.getTableWidth() - padding - contentWidth;
        float offset = freeSpace / 2f;

        pageRow.shiftNodes(offset);
    }

    private void resetOffset(PageRow pageRow)
    {
        float nodeLeft = pageRow.measure(NodeAlignment.Left);
        // Because of Math.abs the shift is never positive, whichever side of the corner the row
        // starts on.
        pageRow.shiftNodes(-Math.abs(nodeLeft - style.pointAtCorner(PageStyle.Corner.UpLeft).x));
    }

    // Spreads the free row width evenly over the gaps between visible nodes,
    // skipping a leading node group.
    private void distributeSpaces(PageRow pageRow)
    {
        // At least two visible nodes are needed, since the space is split over visibleCount minus
        // one gaps.
        int visibleCount = pageRow.countVisible();

        if (visibleCount > 1)
        {
            float contentWidth = pageRow.measureContent();
            float spaceWidth = pageRow.getTotalWidth() - contentWidth;
            float spacePerNode = spaceWidth / (visibleCount - 1);

            // A row whose content already fills or exceeds its total width is left as it is.
            if (spacePerNode > 0)
            {
                int startIndex = 1;

                if (pageRow.getNodes().get(0) instanceof NodeGroup)
                    startIndex++;

                for (int i = startIndex; i < pageRow.getNodeCount(); i++)
                {
                    // The value grows with position: total width 300, content 240 and 4 visible
                    // nodes give 20 per gap, so the nodes from startIndex on receive 20, 40 and
                    // 60.
                    int spacers = i - startIndex + 1;
                    float deltaSpace = spacePerNode * spacers;
                    pageRow.setNodeWidth(i, deltaSpace);
                }
            }
        }
    }

    public Alignment.AlignmentKind getMode()
    {
        return mode;
    }

    public final void setMode(Alignment.AlignmentKind value)
    {
        FontUtils.checkNotNull(value, "mode");
        mode = value;
    }

    public final boolean isFullyJustified()
    {
        return getMode() == Alignment.AlignmentKind.FullyJustified;
    }

    private PageStyle style;

    /**
     * With no setMode call, alignRow performs full justification.
     */
    private Alignment.AlignmentKind mode = Alignment.AlignmentKind.FullyJustified;
}
