/*
 * Wraps a sequence of line items into lines that fit a given width, then either places each item
 * on its line (left, centred or right, with items lined up on a shared baseline) or measures the
 * box the lines need. splitLines cuts the items into segments that end after a breakable run of
 * spaces or at a section change, and wrapSegments packs those segments greedily into lines,
 * splitting any segment that cannot fit. arrange and measure both start from splitLines and step
 * down one line at a time, keeping an unrounded running height and converting it to int after each
 * line. Every break and section lookup goes to the BreakSource at item index plus the
 * constructor's offset.
 */
package com.belvovio.comparison.internal.linelayout;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.graphics.imaging.common.Disposable;
import com.belvovio.comparison.internal.core.graphics.imaging.common.collections.generic.ObjectList;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.numerics.MathUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.numerics.NumberConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.TypeCaster;

import java.util.Iterator;
import java.util.List;

/**
 * Provides methods for line layout.
 */
public class LineLayout {
    /**
     * The source items; splitLines copies them into a new list before building segments from it.
     */
    private final ObjectList<LineItem> items;
    private final BreakSource breaks;
    /**
     * Added to every item index before querying breaks, so item i is looked up at position offset
     * + i in the break source.
     */
    private final int offset;

    public LineLayout(List<LineItem> items, BreakSource breaks) {
        // Starts the layout at break-source position 0.
        this(ObjectList.fromJava(items), breaks, 0);
    }

    public LineLayout(ObjectList<LineItem> items, BreakSource breaks, int offset) {
        this.items = items;
        this.breaks = breaks;
        this.offset = offset;
    }

    /**
     * Arranges the layout items within a specified rectangle.
     *
     * @param size        The size.
     * @param alignment   The alignment: 0 - left, 1 - center, 2 - right.
     * @param lineSpacing The line spacing.
     */
    public final void arrange(Size2 size, int alignment, double lineSpacing) {
        // A non-positive width returns before any item is placed, so items keep whatever locations
        // they had.
        if (size.getWidth() <= 0) return;
        // Passes 0 as the width already taken, so the first line gets the full width.
        ObjectList<ObjectList<LineItem>> lines = this.splitLines(size.copy(), 0);
        int offsetY = 0;
        double preciseOffsetY = 0;
        Iterator<ObjectList<LineItem>> iterator = lines.iterator();
        try {
            while (iterator.hasNext()) {
                ObjectList<LineItem> line = iterator.next();

                int currentLineHeight = maxHeight(line);
                // The alignment is checked per line, so an invalid value throws on the first line
                // before any item is placed; with no lines at all it never throws.
                switch (alignment) {
                    default:
                        throw new ArgumentOutOfRangeException("alignment", (Object)alignment,
                                "Incorrect alignment value.");

                    case 0:
                        alignLeft(line, offsetY);
                        break;
                    case 1:
                        alignCenter(size, line, offsetY);
                        break;
                    case 2:
                        alignRight(size, line, offsetY);
                        break;

                }
                // Accumulating the exact double and converting only the total keeps rounding from
                // adding up: with height 10 and spacing 1.15 the offsets come from 11.5, 23.0 and
                // 34.5, not from a sum of already-rounded steps.
                preciseOffsetY += currentLineHeight * lineSpacing;
                offsetY = NumberConverter.< Double >toInt(preciseOffsetY);
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Splits the layout items to the set of lines within a specified rectangle.
     *
     * @param size The size.
     * @return Set of the layout items splitted to the lines.
     */
    public final ObjectList<ObjectList<LineItem>> splitLines(Size2 size) {
        // Same as the two-argument form with no width already taken on the first line.
        return splitLines(size, 0);
    }

    /**
     * Splits the layout items to the set of lines within a specified rectangle.
     *
     * @param size      The size.
     * @param alignment The width already taken on the first line.
     * @return Set of the layout items splitted to the lines.
     */
    public final ObjectList<ObjectList<LineItem>> splitLines(Size2 size, int alignment) {
        ObjectList<Segment> segments = null;
        ObjectList<ObjectList<LineItem>> lines = null;

        // With no usable width nothing is wrapped: the result is one line holding every item in
        // order.
        if (size.getWidth() <= 0) {
            lines = new ObjectList<ObjectList<LineItem>>();
            ObjectList<LineItem> list = new ObjectList<LineItem>();
            list.addAll(this.items);
            lines.addItem(list);

            return lines;
        }
        ObjectList<LineItem> list = this.items;
        LineLayout that = this;

        // Segments are cut from this copy, not from the field list.
        ObjectList<LineItem> items = new ObjectList<LineItem>();
        items.addAll(list);
        ObjectList<Segment> tempVar2 = new ObjectList<Segment>();
        segments = tempVar2;
        ObjectList<LineItem> segment;
        int segStart = 0;
        int i = 0;
        int trailingSpacing = 0;
        for (i = 0; i < items.size(); i++) {
            if (i >= segStart) {
                // A space at a position without a mandatory break closes the segment and takes the
                // following spaces with it. With a, space, b, space, space, c and no mandatory
                // breaks: at index 1 the run is 0, giving segment "a "; at index 3 the run is 1,
                // giving "b  ", and i jumps to 4 so the next segment starts at c.
                if (DrawContext.isSpace(items.get_Item(i)) && that.canBreakAt(that.offset + i)) {
                    trailingSpacing = countSpaceRun(items, i + 1);

                    // The length covers segStart through i plus the trailing spaces: for segStart
                    // 2, i 3 and one extra space it is 3.
                    segment = items.getRange(segStart, i - segStart + trailingSpacing + 1);
                    segments.addItem(new Segment(segment, segStart, true));

                    // Skips the absorbed spaces; the loop's i++ then lands exactly on the new
                    // segStart.
                    i += trailingSpacing;
                    segStart = i + 1;
                } else if (that.canBreakAt(that.offset + i) && that.canBreakAt(that.offset + i + 1)) {
                    // both positions allow a break, so no segment ends here

                } else if (that.isBoundary(that.offset + i)) {
                    // Reached only when position i or i + 1 has a mandatory break; the segment
                    // then ends at i only if the section changes there, and is flagged false.
                    segment = items.getRange(segStart, i - segStart + 1);
                    segments.addItem(new Segment(segment, segStart, false));
                    segStart = i + 1;
                    continue;
                }
            }
        }

        // Items left after the last cut form the final segment, flagged by whether the last item's
        // position has no mandatory break; an empty item list produces no segment and so no lines.
        if (items.size() - segStart > 0) {
            segment = items.getRange(segStart, items.size() - segStart);
            segments.addItem(new Segment(segment, segStart, that.canBreakAt(that.offset + items.size() - 1)));
        }

        return that.wrapSegments(segments, size.copy(), alignment);
    }

    /**
     * Gets the total width of the layout items.
     *
     * @param line The set of the layout items.
     * @return The total width.
     */
    public static int totalWidth(ObjectList<LineItem> line) {
        // Sums bound widths only; left and right spacing are not counted. An empty line gives 0.
        int width = 0;
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                width += item.getBounds().getWidth();
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return width;
    }

    /**
     * Gets the current bottom edge of the layout items.
     *
     * @param line The set of the layout items.
     * @return The current bottom edge.
     */
    public static int bottomEdge(ObjectList<LineItem> line) {
        // The lowest edge over all items, where each item is moved down so its baseline meets the
        // line's largest baseline; an empty line gives 0.
        double bottomEdge = 0;
        double baseline = maxSpacing(line);
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                bottomEdge = MathUtils.max(bottomEdge, item.getBounds().getHeight() + baselineOffset(item, baseline));
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return NumberConverter.< Double >toInt(bottomEdge);
    }

    /**
     * Gets the maximum height of the layout items.
     *
     * @param line The set of the layout items.
     * @return The maximum height.
     */
    public static int maxHeight(ObjectList<LineItem> line) {
        // Uses each item's line bounds, not its own bounds, so this is the height of the line slot
        // rather than of the drawn content.
        double maxHeight = 0;
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                maxHeight = MathUtils.max(maxHeight, item.getLineBounds().getHeight());
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return NumberConverter.< Double >toInt(maxHeight);
    }

    /**
     * Gets the total spacing gap of the layout items.
     *
     * @param line The set of the layout items.
     * @return The total spacing gap.
     */
    public static double totalSpacing(ObjectList<LineItem> line) {
        // Adds left and right spacing of every item, including the first, which the align methods
        // do not space.
        double spacing = 0;
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                spacing += item.getLeftSpacing() + item.getRightSpacing();
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return spacing;
    }

    /**
     * Measures the layout items.
     *
     * @param size        The size.
     * @param lineSpacing The line spacing.
     * @return The layout items bounds.
     */
    public final Rectangle2 measure(Size2 size, double lineSpacing) {
        // Unlike arrange, a non-positive width is still measured, as one unwrapped line.
        int offsetY = 0;
        int offsetX = 0;
        ObjectList<ObjectList<LineItem>> lines = this.splitLines(size.copy());
        double preciseOffsetY = 0;
        for (int i = 0; i < lines.size(); i++) {
            ObjectList<LineItem> line = lines.get_Item(i);
            double currentLineWidth = totalWidth(line);
            int currentLineHeight = maxHeight(line);

            double extraSpacing = totalSpacing(line);
            // Width of a line is bound widths plus all spacing; the widest line sets the result's
            // width.
            if (extraSpacing > 0) currentLineWidth += extraSpacing;

            // Every line but the last is scaled by lineSpacing, the last counts once: three lines
            // of height 10 with spacing 1.5 give 15 + 15 + 10 = 40, while arrange would have
            // advanced 45 past the last line.
            double lineMargin = 1;
            if (i < lines.size() - 1) lineMargin = lineSpacing;

            preciseOffsetY += currentLineHeight * lineMargin;
            offsetY = NumberConverter.< Double >toInt(preciseOffsetY);

            offsetX = TypeCaster.toInt(MathUtils.max(offsetX, currentLineWidth));
        }
        return new Rectangle2(0, 0, offsetX, offsetY);
    }

    /**
     * Places only the items DrawContext.trim returns; items it leaves out are not moved.
     */
    private static void alignCenter(Size2 size, ObjectList<LineItem> line, int offsetY) {
        line = DrawContext.trim(line);

        double baseline = maxSpacing(line);
        double lineWidth = totalExtent(line);

        int minTop = minTop(line);
        // Half the free width, floored at 0: width 100 and extent 60 give 20, while an extent of
        // 120 gives 0 so the line starts at the left edge instead of going negative.
        double offset = MathUtils.max(0, (size.getWidth() - lineWidth) / 2);

        double precisePos = 0;
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                // Spacing is added only once something has been placed with width, so the first
                // item sits flush at the offset.
                if (precisePos > 0)
                    precisePos += item.getLeftSpacing() + item.getRightSpacing();

                // Vertical position is the line offset plus the item's baseline shift, minus the
                // smallest top so the highest item starts at offsetY.
                item.setLocation(new Point2(TypeCaster.toInt(precisePos + offset), offsetY + baselineOffset(item, baseline) - minTop));
                precisePos += item.getBounds().getWidth();
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * No horizontal offset: positions start at 0 for every line.
     */
    private static void alignLeft(ObjectList<LineItem> line, int offsetY) {
        // metrics come from the trimmed line, but every item of the line gets placed
        ObjectList<LineItem> trimmed = DrawContext.trim(line);

        double baseline = maxSpacing(trimmed);
        int minTop = minTop(trimmed);

        double precisePos = 0;
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                if (precisePos > 0)
                    precisePos += item.getLeftSpacing() + item.getRightSpacing();

                item.setLocation(new Point2(TypeCaster.toInt(precisePos), offsetY + baselineOffset(item, baseline) - minTop));
                precisePos += item.getBounds().getWidth();
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Like alignCenter but the whole free width goes to the left: width 100 and extent 60 give an
     * offset of 40.
     */
    private static void alignRight(Size2 size, ObjectList<LineItem> line, int offsetY) {
        line = DrawContext.trim(line);

        double baseline = maxSpacing(line);
        double lineWidth = totalExtent(line);

        int minTop = minTop(line);
        // A line wider than the box is floored at 0 and so runs past the right edge.
        double offset = MathUtils.max(0, size.getWidth() - lineWidth);

        double precisePos = 0;
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                if (precisePos > 0)
                    precisePos += item.getLeftSpacing() + item.getRightSpacing();

                item.setLocation(new Point2(TypeCaster.toInt(precisePos + offset), offsetY + baselineOffset(item, baseline) - minTop));
                precisePos += item.getBounds().getWidth();
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * An empty line gives 0; otherwise the smallest top among the bounds.
     */
    private static int minTop(ObjectList<LineItem> line) {
        if (line.isEmpty()) return 0;

        // the routine iterates over items by line to get the minimum top offset
        int top = line.get_Item(0).getBounds().getTop();
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                top = MathUtils.min(top, item.getBounds().getTop());
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return top;
    }

    /**
     * Sums spacing and width of every item, so it includes the first item's spacing that placement
     * skips.
     */
    private static double totalExtent(ObjectList<LineItem> line) {
        // returns the total visual width of the line

        double result = 0;
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                result += item.getLeftSpacing() + item.getRightSpacing() + item.getBounds().getWidth();
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Returns the largest item baseline, never below 0, because it starts from 0; used as the
     * line's shared baseline.
     */
    private static double maxSpacing(ObjectList<LineItem> line) {
        // returns the maximum spacing relative to the baseline

        double maxSpacing = 0;
        Iterator<LineItem> iterator = line.iterator();
        try {
            while (iterator.hasNext()) {
                LineItem item = iterator.next();
                maxSpacing = MathUtils.max(maxSpacing, item.getBaseline());
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return maxSpacing;
    }

    /**
     * Shifts an item down by how far its baseline sits above the shared one: with shared baseline
     * 12, an item with baseline 8 and top 0 gets 4.
     */
    private static int baselineOffset(LineItem item, double baseline) {
        return item.getBounds().getTop() + NumberConverter.< Double >toInt(baseline - item.getBaseline());
    }

    // splits layout items to segments
    private ObjectList<Segment> createSegments(ObjectList<LineItem> items) {
        // Builds the same segment list that splitLines builds before it wraps, without the width
        // check or the wrapping step.
        int trailingSpacing = 0;

        ObjectList<LineItem> list = items;

        ObjectList<LineItem> items2 = new ObjectList<LineItem>();
        items2.addAll(list);
        ObjectList<Segment> segments = new ObjectList<Segment>();
        ObjectList<LineItem> segment;
        int segStart = 0;
        int i = 0;
        for (i = 0; i < items2.size(); i++) {
            if (i >= segStart) {
                // A breakable space closes the segment and absorbs the spaces after it, as in
                // splitLines.
                if (DrawContext.isSpace(items2.get_Item(i)) && this.canBreakAt(this.offset + i)) {
                    trailingSpacing = countSpaceRun(items2, i + 1);

                    segment = items2.getRange(segStart, i - segStart + trailingSpacing + 1);
                    segments.addItem(new Segment(segment, segStart, true));

                    i += trailingSpacing;
                    segStart = i + 1;
                } else if (this.canBreakAt(this.offset + i) && this.canBreakAt(this.offset + i + 1)) {
                    // both positions allow a break, so no segment ends here
                } else if (this.isBoundary(this.offset + i)) {
                    segment = items2.getRange(segStart, i - segStart + 1);
                    segments.addItem(new Segment(segment, segStart, false));
                    segStart = i + 1;
                    continue;
                }
            }
        }

        if (items2.size() - segStart > 0) {
            segment = items2.getRange(segStart, items2.size() - segStart);
            // The final segment's flag reflects whether the last item's position has no mandatory
            // break.
            segments.addItem(new Segment(segment, segStart, this.canBreakAt(this.offset + items2.size() - 1)));
        }

        return segments;
    }

    /**
     * Greedy packing: segments join the current line until the next one's minimum width would
     * overflow. The alignment argument seeds the used width, so width 100, alignment 70 and a
     * segment of minimum width 40 give 110 and force a break at once.
     */
    private ObjectList<ObjectList<LineItem>> wrapSegments(ObjectList<Segment> segments, Size2 size, int alignment) {
        ObjectList<ObjectList<LineItem>> lines = new ObjectList<ObjectList<LineItem>>();
        float lineWidth = alignment;
        ObjectList<Segment> line = new ObjectList<Segment>();
        Iterator<Segment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                Segment segment = iterator.next();

                // The fit test uses the segment's minimum width, but the running width below grows
                // by its full width.
                if (lineWidth + segment.getMinWidth() > size.getWidth()) {
                    // break line
                    if (!line.isEmpty()) {
                        // Closes the current line and tries the overflowing segment alone on a
                        // fresh line.
                        lines.addItem(Segment.merge(line));
                        line.clear();

                        lineWidth = 0;

                        lineWidth += segment.getWidth();
                        line.addItem(segment);
                        // If the full width still does not fit, control falls through to
                        // splitting; the segment just added is dropped by line.clear below.
                        if (lineWidth <= size.getWidth())
                            continue;
                    }

                    // the segment alone is still wider than the line: split it into pieces
                    Iterator<Segment> iterator1 = Segment.splitToWidth(segment, size).iterator();
                    try {
                        while (iterator1.hasNext()) {
                            Segment inclinetsegment = iterator1.next();
                            ObjectList<Segment> tempInclinest = new ObjectList<Segment>();
                            tempInclinest.addItem(inclinetsegment);
                            // Each piece becomes its own line, the last one included, so the next
                            // segment always starts a new line.
                            lines.addItem(Segment.merge(tempInclinest));
                        }
                    } finally {
                        if (TypeCaster.isInstance(iterator1, Disposable.class)) {
                            ((Disposable) iterator1).dispose();
                        }
                    }
                    line.clear();
                    lineWidth = 0;
                } else {
                    // the segment fits on the current line
                    lineWidth += segment.getWidth();
                    line.addItem(segment);
                }
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Flushes the segments still gathered after the loop.
        if (!line.isEmpty()) {
            lines.addItem(Segment.merge(line));
            line.clear();
        }

        return lines;
    }

    /**
     * Counts consecutive spaces from startIndex; gives 0 when that item is not a space or
     * startIndex is at or past the end.
     */
    private static int countSpaceRun(ObjectList<LineItem> line, int startIndex) {
        for (int i = startIndex; i < line.size(); i++) {
            LineItem item = line.get_Item(i);
            if (!DrawContext.isSpace(item))
                return i - startIndex;
        }

        return line.size() - startIndex;
    }

    /**
     * A position with no recorded break counts as breakable; only a mandatory break returns false.
     */
    private boolean canBreakAt(int offset) {
        if (this.breaks.getBreak(offset) == null) return true;

        return !this.breaks.getBreak(offset).isMandatory();
    }

    private boolean isBoundary(int offset) {
        // True when the section reported for this position differs, by !=, from that of the next
        // one.
        return this.breaks.getSection(offset) != this.breaks.getSection(offset + 1);
    }

    /**
     * Splits items by their advance widths and the break source, recursing on what remains after
     * each cut. A line of at most one item is returned unchanged.
     */
    private ObjectList<ObjectList<LineItem>> splitToFit(ObjectList<LineItem> line, int startOffset, Size2 size) {
        ObjectList<LineItem> trimmed = DrawContext.trim(line);

        ObjectList<ObjectList<LineItem>> lines = new ObjectList<ObjectList<LineItem>>();

        // Checked on the untrimmed line, so a one-item line is never trimmed.
        if (line.size() <= 1) {
            lines.addItem(line);
            return lines;
        }


        int totalWidth = 0;
        int lastBoundaryOffset = startOffset;
        int startPos = startOffset;
        for (int i = 0; i < trimmed.size(); i++) {
            int offset = startOffset + i;
            LineItem item = trimmed.get_Item(i);
            totalWidth += item.getAdvanceWidth();
            // Once the running width passes the limit, the first optional break found splits the
            // line; positions without a break keep accumulating.
            if (totalWidth > size.getWidth()) {
                // border overlaps
                if (this.breaks.getBreak(offset) == null) {
                    // no break at this position
                    continue;
                } else if (!this.breaks.getBreak(offset).isMandatory()) {
                    // split optional breakpoint
                    ObjectList<LineItem> line2 = trimmed.getRange(0, i);
                    // Removes the emitted items so the recursion sees only the rest, starting at
                    // this offset.
                    trimmed.removeRange(0, i);

                    // process rest of the line
                    ObjectList<ObjectList<LineItem>> lines2 = splitToFit(trimmed, offset, size.copy());

                    lines.addItem(line2);
                    lines.addRange(lines2);

                    return lines;
                } else if (lastBoundaryOffset != startOffset) {
                    // split by last 'normal' boundary
                    int remLength = lastBoundaryOffset - startPos + 1;
                    ObjectList<LineItem> line2 = trimmed.getRange(0, remLength);
                    trimmed.removeRange(0, remLength);

                    if (trimmed.isEmpty()) continue; // no symbols to process

                    ObjectList<ObjectList<LineItem>> lines2 = splitToFit(trimmed, startOffset + remLength, size.copy());

                    lines.addItem(line2);
                    lines.addRange(lines2);

                    return lines;
                }
            }

            // Records a boundary while the text still fits, or the first one past the limit when
            // none was recorded yet; a boundary at startOffset itself reads as no boundary.
            if (this.isBoundary(offset) && (totalWidth <= size.getWidth()
                    || totalWidth > size.getWidth() && lastBoundaryOffset == startOffset)) {
                // NOT Overlap OR must overlap
                lastBoundaryOffset = offset;
            }
        }
        // Nothing was split, so the untrimmed input line is returned as the single line.
        lines.addItem(line);
        return lines;
    }
}
