/*
 * Computes column widths for a table in a given available width, with percentages on a scale where
 * 5000 is the whole. The constructor clamps each column's width and percent and sums minimum and
 * maximum widths per column kind into fields. It then resolves a target width and splits it into a
 * share for percent columns (resolvedWidth) and a remainder for the others (distributableWidth).
 * layoutColumns then sets percent columns, then the rest, and finally shrinks or resizes all
 * columns toward the target, changing the column objects in place.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;

final class TableWidthCalculator
{
    private EncodedText table;
    private int maxWidth;
    private int spacing;
    private int cellPadding;
    /**
     * Width to fill once padding overhead is removed; at least 1 when the constructor finishes.
     */
    private int targetWidth;
    private int distributableWidth;
    private int resolvedWidth;
    private int percentCellTotal;
    /**
     * Sums of table minimum (fixedWidth) and maximum (fixedContentWidth) widths over percent
     * columns.
     */
    private int fixedWidth;
    private int fixedContentWidth;
    /**
     * For non-percent columns, autoWidth and percentWidth sum the minimum and maximum widths of
     * auto-sized ones, and autoContentWidth and percentContentWidth sum those of the rest.
     */
    private int percentWidth;
    private int autoWidth;
    private int percentContentWidth;
    private int autoContentWidth;
    /**
     * Sum of GridColumn minimum widths; applyWidth does not resize when the target is below it.
     */
    private int totalWidth;
    /**
     * Set when a column maximum exceeds 32767, a target passes 31680, or no column has content
     * width; nothing here clears it.
     */
    private boolean overflow;
    
    TableWidthCalculator(final EncodedText table, final boolean useCellAutoWidth, final int availableWidth, final int spacing, final PreferredWidth preferredWidth, final int extraWidth, final int padding) {
        super();
        this.table = table;
        // computeOverhead reads both table and cellPadding, so they are assigned first.
        this.cellPadding = padding << 1;
        // Example: padding 3 gives cellPadding 6, and with 4 columns the overhead is 6 * 5 = 30,
        // so availableWidth 500 leaves maxWidth 470 and anything under 30 leaves 0.
        this.maxWidth = Math.max(0, availableWidth - this.computeOverhead());
        StringFormatter.log("Max allowed table width for resizing: {0}", new Object[] { this.maxWidth });
        this.spacing = spacing;
        final PreferredWidth resolved = preferredWidth.resolve();
        int calculatedWidth = 0;
        // Computed only for an auto preference; otherwise 0 is passed on and resolveTargetWidth
        // ignores it.
        if (resolved.isAuto()) {
            calculatedWidth = computeAutoWidth(this.table);
        }
        final int autoTableWidth = calculatedWidth;
        for (int i = 0; i < this.table.getColumnCount(); ++i) {
            final GridColumn column = this.table.getColumn(i);
            this.totalWidth += column.getMinimumWidth();
            final int columnMinWidth = this.table.getMinWidth(i);
            final int columnMaxWidth = this.table.getMaxWidth(i);
            if (columnMaxWidth > 32767) {
                this.overflow = true;
            }
            // A column narrower than the table's minimum for it is widened to that minimum.
            if (column.getWidth() < columnMinWidth) {
                column.setWidth(columnMinWidth);
            }
            if (column.hasPercentWidth()) {
                this.fixedWidth += columnMinWidth;
                this.fixedContentWidth += columnMaxWidth;
                // Percent values are scaled so that 5000 means 100%.
                if (this.percentCellTotal + column.getPercentWidth() <= 5000) {
                    this.percentCellTotal += column.getPercentWidth();
                }
                else if (this.percentCellTotal < 5000) {
                    column.setPercentWidth(5000 - this.percentCellTotal);
                    this.percentCellTotal = 5000;
                }
                else {
                    column.setPercentWidth(0);
                    column.setWidth(columnMinWidth);
                }
            }
            else {
                // Non-percent columns start at their maximum width, which later steps scale or cut
                // back.
                column.setWidth(columnMaxWidth);
                // Under fixed layout the column's own flag decides; otherwise both
                // useCellAutoWidth and an auto preferred width are needed.
                final boolean autoSized = this.table.isFixedLayout() ? column.isAutoSized() : (useCellAutoWidth && column.getPreferredWidth().isAuto());
                if (autoSized) {
                    this.autoWidth += columnMinWidth;
                    this.percentWidth += columnMaxWidth;
                }
                else {
                    this.autoContentWidth += columnMinWidth;
                    this.percentContentWidth += columnMaxWidth;
                }
            }
        }
        // Must follow the loop, since resolveTargetWidth reads the sums it built and
        // computeColumnWidths needs the target it sets.
        this.resolveTargetWidth(resolved, autoTableWidth, availableWidth, extraWidth);
        this.computeColumnWidths();
    }
    
    /**
     * Estimates the natural table width without padding overhead. Each percent column proposes the
     * table width at which its content width fills its percent; e.g. content 200 at 1000 (a fifth)
     * proposes 1000. The largest proposal, the capped percent total and the width sums of both
     * column kinds go to resolveAutoWidth.
     */
    static int computeAutoWidth(final EncodedText table) {
        int pctTableWidth = 0;
        int totalPercent = 0;
        int percentColumnsWidth = 0;
        int otherColumnsWidth = 0;
        for (int i = 0; i < table.getColumnCount(); ++i) {
            final GridColumn column = table.getColumn(i);
            final int columnMinWidth = table.getMinWidth(i);
            int width = table.getMaxWidth(i);
            if (width < columnMinWidth) {
                width = columnMinWidth;
            }
            if (column.hasPercentWidth()) {
                totalPercent += column.getPercentWidth();
                percentColumnsWidth += width;
                // A zero or negative percent is summed but proposes nothing, which also keeps the
                // divisor on the next line positive.
                if (column.getPercentWidth() <= 0) {
                    continue;
                }
                final int candidate = DoubleUtils.divide(column.getContentWidth() * 5000, column.getPercentWidth());
                if (candidate <= pctTableWidth) {
                    continue;
                }
                pctTableWidth = candidate;
            }
            else {
                otherColumnsWidth += width;
            }
        }
        final int min = Math.min(totalPercent, 5000);
        StringFormatter.log("Table width calculated from pct cells: {0}", new Object[] { pctTableWidth });
        return resolveAutoWidth(pctTableWidth, min, percentColumnsWidth, otherColumnsWidth);
    }
    
    private void computeColumnWidths() {
        // 31680 is the upper bound for a table width.
        if (this.targetWidth > 31680) {
            this.overflow = true;
        }
        // When non-percent columns need width, percent columns get their percent share of the
        // target; otherwise they get all of it.
        if (this.getAutoSum() > 0) {
            this.resolvedWidth = DoubleUtils.divide(this.targetWidth * this.percentCellTotal, 5000);
        }
        else {
            this.resolvedWidth = this.targetWidth;
        }
        // The percent share is raised to the percent minimums and the remainder to the non-percent
        // minimums, then the percent share is recomputed, so non-percent minimums win a conflict.
        // Example: target 1000, percent total 2500, fixedWidth 200 and autoSum 700 give 500, the
        // remainder 500 becomes 700, so resolvedWidth is 300.
        if (this.resolvedWidth < this.fixedWidth) {
            this.resolvedWidth = this.fixedWidth;
        }
        int distributableWidth = this.targetWidth - this.resolvedWidth;
        if (distributableWidth < this.getAutoSum()) {
            distributableWidth = this.getAutoSum();
        }
        // Clamped at 0 when non-percent minimums exceed the whole target.
        this.resolvedWidth = Math.max(0, this.targetWidth - distributableWidth);
        this.distributableWidth = distributableWidth;
    }
    
    /**
     * Chooses between the largest percent proposal and the width non-percent columns need within
     * the share percents leave them.
     */
    private static int resolveAutoWidth(final int autoWidth, final int totalPercent, final int percentColumnsWidth, final int otherColumnsWidth) {
        int autoWidth2;
        if (totalPercent > 0) {
            autoWidth2 = autoWidth;
            final int remainingPercent;
            // Example: percent total 4000 leaves 1000, so 300 of other columns needs a 1500 table,
            // and the larger of that and autoWidth is taken.
            if ((remainingPercent = 5000 - totalPercent) > 0) {
                autoWidth2 = Math.max(autoWidth, DoubleUtils.divide(otherColumnsWidth * 5000, remainingPercent));
            }
            else if (otherColumnsWidth > 0) {
                autoWidth2 = 31680;
            }
        }
        else {
            // Without percents the table is the sum of its column widths.
            autoWidth2 = percentColumnsWidth + otherColumnsWidth;
        }
        final int result = Math.min(31680, autoWidth2);
        new StringBuilder("Auto table width before resizing: ").append(result);
        return result;
    }
    
    /**
     * Turns the preferred width into targetWidth, net of padding overhead for percent and fixed
     * values.
     */
    private void resolveTargetWidth(final PreferredWidth preferredWidth, final int autoTableWidth, final int availableWidth, final int extraWidth) {
        final int maxWidth = this.maxWidth;
        final int cellPadding = this.cellPadding;
        int targetWidth;
        if (preferredWidth.isAuto()) {
            targetWidth = autoTableWidth;
            // An auto table with percent columns, or in fixed layout, may not exceed maxWidth.
            if (this.percentCellTotal > 0) {
                targetWidth = Math.min(targetWidth, this.maxWidth);
            }
            else if (this.table.isFixedLayout()) {
                targetWidth = Math.min(targetWidth, this.maxWidth);
            }
            // Outside fixed layout an auto table grows to fit every column's maximum width,
            // percent and non-percent alike.
            if (!this.table.isFixedLayout()) {
                targetWidth = Math.max(targetWidth, this.fixedContentWidth + this.getPercentSum());
            }
        }
        else if (preferredWidth.isPercent()) {
            // Example: availableWidth 800, extraWidth 200 and percent 2500 give 500 before the
            // overhead is subtracted; a negative base counts as 0.
            targetWidth = DoubleUtils.divide(Math.max(0, availableWidth + extraWidth) * preferredWidth.getPercent(), 5000) - this.computeOverhead();
            if (targetWidth > 31680) {
                this.overflow = true;
                targetWidth = 31680;
            }
        }
        else {
            targetWidth = preferredWidth.getValue() - this.computeOverhead();
        }
        // The floor of 1 keeps the target positive, as distributePercentWidths divides by it.
        final int max = Math.max(1, targetWidth);
        this.targetWidth = max;
        new StringBuilder("Target table width for resizing (auto width resolved): ").append(max);
    }
    
    void layoutColumns() {
        int width = this.distributePercentWidths() + this.computeRemainingWidth();
        // When no column has minimum content width or percent, resolvedWidth equals the target and
        // replaces the sum; this call may also spread width evenly or set overflow, so it runs
        // after the columns are set.
        if (this.hasNoContentWidth()) {
            width = this.resolvedWidth;
        }
        this.adjustWidth(width, this.totalWidth);
        this.shrinkColumnsToFit();
    }
    
    /**
     * Acts only for targets over 31680: column width beyond 31680 plus spacing is taken from the
     * last column leftward, each lowered no further than its table minimum.
     */
    private void shrinkColumnsToFit() {
        if (this.targetWidth <= 31680) {
            return;
        }
        final boolean overflow = this.overflow;
        int sum = 0;
        for (int i = 0; i < this.table.getColumnCount(); ++i) {
            sum += this.table.getColumn(i).getWidth();
        }
        final int excess = sum - (this.spacing + 31680);
        if (excess <= 0) {
            return;
        }
        final int lastIndex = this.table.getColumnCount() - 1;
        final int lastMinWidth = this.table.getMinWidth(lastIndex);
        // Example: a last minimum of 50 with spacing 10 lets the last column drop to 40, while a
        // last minimum of 15 allows no reduction.
        final int min = Math.min(lastMinWidth, 20);
        // Only the last column gives up part of the spacing.
        int spacingReduction = Math.min(this.spacing, lastMinWidth - min);
        int remaining = excess;
        for (int j = lastIndex; j >= 0; --j) {
            final GridColumn column = this.table.getColumn(j);
            final int reducedWidth = this.table.getMinWidth(j) - spacingReduction;
            spacingReduction = 0;
            final int available;
            // If this column's slack covers the rest of the excess it is trimmed by exactly that
            // and the walk ends; otherwise it drops to its floor and the walk moves left.
            if ((available = column.getWidth() - reducedWidth) >= remaining) {
                column.setWidth(column.getWidth() - remaining);
                return;
            }
            column.setWidth(reducedWidth);
            remaining -= available;
        }
    }
    
    /**
     * Changes state when true: if percent columns have a positive minimum sum, their widths are
     * spread evenly over resolvedWidth; otherwise overflow is set.
     */
    boolean hasNoContentWidth() {
        final boolean b = this.getAutoSum() == 0 && this.percentCellTotal == 0;
        if (b) {
            if (this.fixedWidth > 0) {
                distributeEvenly(this.table, this.resolvedWidth);
            }
            else {
                this.overflow = true;
            }
        }
        return b;
    }
    
    /**
     * Sets each percent column's width from its percent and returns the widths assigned; with no
     * accepted percent it returns fixedWidth and leaves columns alone.
     */
    int distributePercentWidths() {
        if (this.percentCellTotal <= 0) {
            return this.fixedWidth;
        }
        // ratio is the part of the target, on the 5000 scale, that percent columns actually got;
        // e.g. resolvedWidth 300 of target 1000 gives 1500.
        final int ratio = DoubleUtils.divide(this.resolvedWidth * 5000, this.targetWidth);
        this.getPercentSum();
        final int percentCellTotal = this.percentCellTotal;
        int sum = 0;
        for (int i = 0; i < this.table.getColumnCount(); ++i) {
            final GridColumn column = this.table.getColumn(i);
            if (column.hasPercentWidth()) {
                int percent = column.getPercentWidth();
                // Percents are rescaled to share ratio proportionally when their total is short of
                // 5000 or their share was cut; e.g. a lone 2500 column under ratio 1500 becomes
                // 1500, a width of 300 out of 1000.
                if (this.percentCellTotal < 5000 || ratio < 5000) {
                    percent = DoubleUtils.divide(column.getPercentWidth() * ratio, this.percentCellTotal);
                }
                final int columnMinWidth = this.table.getMinWidth(i);
                int width;
                // Never below the column's table minimum, so the sum can exceed resolvedWidth.
                if ((width = DoubleUtils.divide(this.targetWidth * percent, 5000)) <= columnMinWidth) {
                    width = columnMinWidth;
                }
                column.setWidth(width);
                sum += width;
            }
        }
        return sum;
    }
    
    /**
     * Fits non-percent columns into distributableWidth by comparing their maxima (percentSum) and
     * minima (autoSum) with it, and returns their new total.
     */
    private int computeRemainingWidth() {
        final int percentSum = this.getPercentSum();
        final int autoSum = this.getAutoSum();
        if (this.distributableWidth == 0) {
            return 0;
        }
        // Maxima fit exactly, so columns keep the maximum widths set in the constructor.
        if (percentSum == this.distributableWidth) {
            return this.distributableWidth;
        }
        if (percentSum < this.distributableWidth) {
            // With auto-sized minimums present, other non-percent columns keep their maxima and
            // relative columns take the rest; otherwise all non-percent columns scale up
            // proportionally.
            if ((this.autoWidth > 0) ? true : false) {
                return this.percentContentWidth + this.growRelativeColumns();
            }
            return this.scaleColumns(this.distributableWidth, percentSum, false);
        }
        else {
            // Maxima overflow: if they exceed the minima, columns are cut back between the two;
            // otherwise the minimum sum is returned.
            if (percentSum - autoSum > 0) {
                return this.growColumns(percentSum - autoSum, autoSum, this.distributableWidth, false);
            }
            return autoSum;
        }
    }
    
    /**
     * Multiplies each non-percent column width (only auto-sized ones when autoSizedOnly) by
     * targetSum over currentSum; e.g. widths 100 and 300 scaled by 800 over 400 become 200 and
     * 600.
     */
    int scaleColumns(final int targetSum, final int currentSum, final boolean autoSizedOnly) {
        int sum = 0;
        for (int i = 0; i < this.table.getColumnCount(); ++i) {
            final GridColumn column = this.table.getColumn(i);
            if (!column.hasPercentWidth()) {
                if (autoSizedOnly) {
                    if (!column.isAutoSized()) {
                        continue;
                    }
                }
                final int width = DoubleUtils.divide(column.getWidth() * targetSum, currentSum);
                column.setWidth(width);
                sum += width;
            }
        }
        return sum;
    }
    
    /**
     * Narrows each eligible column by a share of the shortfall (minimumSum + excess - available)
     * in proportion to its width above its minimum, never below that minimum.
     */
    int growColumns(final int excess, final int minimumSum, final int available, final boolean includeAll) {
        int sum = 0;
        final int shortfall = minimumSum + excess - available;
        for (int i = 0; i < this.table.getColumnCount(); ++i) {
            final GridColumn column = this.table.getColumn(i);
            if (!column.hasPercentWidth() || includeAll) {
                final int currentWidth = column.getWidth();
                int minimum;
                // Fixed layout uses the column's layout minimum unless includeAll is set.
                if (this.table.isFixedLayout() && !includeAll) {
                    minimum = column.getLayoutMinimumWidth();
                }
                else {
                    minimum = column.getMinimumWidth();
                }
                int max = minimum;
                // Example: excess 200 and shortfall 100 take a column at 300 with minimum 100 down
                // by 100 * 200 / 200 to 200; with excess 0 every column falls to its minimum.
                if (excess > 0) {
                    max = Math.max(minimum, currentWidth - DoubleUtils.multiplyDivide(shortfall, Math.max(0, currentWidth - minimum), excess));
                }
                sum += max;
                column.setWidth(max);
            }
        }
        return sum;
    }
    
    /**
     * Gives each relative column its minimum plus a share of the spare width in proportion to that
     * minimum; the caller only comes here when autoWidth is positive. Example: autoWidth 200,
     * minimums 50 and 150 and spare 100 give 75 and 225.
     */
    private int growRelativeColumns() {
        final int extra = this.distributableWidth - this.percentContentWidth - this.autoWidth;
        // With no spare width the columns stay as they are and autoWidth is reported as their
        // total.
        if (extra <= 0) {
            return this.autoWidth;
        }
        int sum = 0;
        for (int i = 0; i < this.table.getColumnCount(); ++i) {
            final GridColumn column = this.table.getColumn(i);
            if (column.isRelative()) {
                final int width = DoubleUtils.divide(column.getMinimumWidth() * extra, this.autoWidth) + column.getMinimumWidth();
                column.setWidth(width);
                sum += width;
            }
        }
        return sum;
    }
    
    /**
     * Narrows columns wider than their table minimum until excess is gone, spreading it evenly.
     */
    private void spreadExtraWidth(final int excess) {
        if (excess <= 0) {
            return;
        }
        int shrinkable = 0;
        for (int i = 0; i < this.table.getColumnCount(); ++i) {
            final GridColumn column = this.table.getColumn(i);
            final int columnMinWidth = this.table.getMinWidth(i);
            column.getWidth();
            if (column.getWidth() > columnMinWidth) {
                ++shrinkable;
            }
        }
        int remaining = excess;
        // Passes repeat until the excess is absorbed or no column can shrink.
        while (remaining > 0 && shrinkable > 0) {
            // Example: excess 10 over 3 columns gives share 3 and leftover 1, so the first column
            // loses 4 and the others 3.
            final int share = remaining / shrinkable;
            int leftover = remaining % shrinkable;
            // Whatever a column could not give up is carried over to the next one.
            remaining = 0;
            for (int j = 0; j < this.table.getColumnCount(); ++j) {
                final GridColumn column = this.table.getColumn(j);
                final int columnMinWidth;
                if ((columnMinWidth = this.table.getMinWidth(j)) < column.getWidth()) {
                    final int bonus = (leftover > 0) ? 1 : 0;
                    --leftover;
                    int width;
                    // A column that would reach its minimum or go below is held there and stops
                    // counting as shrinkable.
                    if ((width = column.getWidth() - share - bonus - remaining) <= columnMinWidth) {
                        remaining = columnMinWidth - width;
                        width = columnMinWidth;
                        --shrinkable;
                    }
                    else {
                        remaining = 0;
                    }
                    column.setWidth(width);
                }
            }
        }
    }
    
    /**
     * Adds the gap between width and the column total evenly, the first gap % count columns
     * getting one more; e.g. 10 over 4 columns adds 3, 3, 2, 2. Nothing changes if the columns
     * already fill width.
     */
    private static void distributeEvenly(final EncodedText table, final int width) {
        int sum = 0;
        for (int i = 0; i < table.getColumnCount(); ++i) {
            final GridColumn column = table.getColumn(i);
            column.getWidth();
            column.getMinimumWidth();
            sum += column.getWidth();
        }
        final int extra;
        if ((extra = width - sum) <= 0) {
            return;
        }
        final int share = extra / table.getColumnCount();
        int leftover = extra % table.getColumnCount();
        for (int j = 0; j < table.getColumnCount(); ++j) {
            final GridColumn column = table.getColumn(j);
            final int bonus = (leftover > 0) ? 1 : 0;
            --leftover;
            column.setWidth(column.getWidth() + share + bonus);
        }
    }
    
    /**
     * A sum over the target is shrunk column by column; a sum at or under it goes to applyWidth.
     */
    void adjustWidth(final int width, final int totalWidth) {
        final int excess = width - this.targetWidth;
        if (excess > 0) {
            this.spreadExtraWidth(excess);
            return;
        }
        this.applyWidth(width, totalWidth);
    }
    
    /**
     * The gap is never negative here because adjustWidth only calls this when width does not
     * exceed the target.
     */
    private void applyWidth(final int width, final int totalWidth) {
        if (this.targetWidth == 0) {
            return;
        }
        if (this.targetWidth < totalWidth) {
            return;
        }
        final int difference;
        if ((difference = this.targetWidth - width) == 0) {
            return;
        }
        this.table.getColumnCount();
        ColumnResizer.resize(this.table, 0, this.table.getColumnCount(), difference, 2);
    }
    
    EncodedText getTable() {
        return this.table;
    }
    
    int getMaxWidth() {
        return this.maxWidth;
    }
    
    private int computeOverhead() {
        return this.cellPadding * (this.table.getColumnCount() + 1);
    }
    
    int getTargetWidth() {
        return this.targetWidth;
    }
    
    void setTargetWidth(final int targetWidth) {
        this.targetWidth = targetWidth;
    }
    
    int getResolvedWidth() {
        return this.resolvedWidth;
    }
    
    int getFixedWidth() {
        return this.fixedWidth;
    }
    
    int getPercentWidth() {
        return this.percentWidth;
    }
    
    int getAutoWidth() {
        return this.autoWidth;
    }
    
    int getPercentContentWidth() {
        return this.percentContentWidth;
    }
    
    int getAutoContentWidth() {
        return this.autoContentWidth;
    }
    
    int getTotalWidth() {
        return this.totalWidth;
    }
    
    void setTotalWidth(final int totalWidth) {
        this.totalWidth = totalWidth;
    }
    
    /**
     * Maxima of all non-percent columns.
     */
    private int getPercentSum() {
        return this.percentWidth + this.percentContentWidth;
    }
    
    /**
     * Minima of all non-percent columns; positive means they need width.
     */
    int getAutoSum() {
        return this.autoWidth + this.autoContentWidth;
    }
    
    boolean isOverflowing() {
        return this.overflow;
    }
}
