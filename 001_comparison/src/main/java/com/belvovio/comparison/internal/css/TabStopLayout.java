/*
 * Computes tab widths while a line is laid out. layoutTab resolves the stop for a tab node.
 * Alignments 0 and 6 get their width at once. Other alignments keep the tab as the pending
 * tabStop, with its origin and offset, until resolvePosition is given the end of the following
 * content. Case 1 centres that content on the stop, case 2 ends it at the stop and case 3 aligns
 * it on a decimal separator. Each width is recorded in a map, and releaseTabs later writes the
 * widths into tabs still attached to the paragraph. reset clears the pending-tab state between
 * uses.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.css.TypeUtil;
import com.belvovio.comparison.internal.core.document.words.ref.Counter;

import java.util.LinkedHashMap;

final class TabStopLayout {
    /**
     * Recorded width per tab, net of minimum offset and char width; insertion order is kept, and a
     * tab recorded twice keeps only its latest value.
     */
    private LinkedHashMap<TabNode, Integer> tabPositions = new LinkedHashMap<TabNode, Integer>();
    private NodeProperties paragraph;
    private TabNode tabStop;
    private int tabOffset;
    private int alignment;
    private boolean needsLayout;
    private boolean wrapsLine;
    private boolean exceedsLimit;
    /**
     * Set by the decimal measurement when it stops on an end node of a particular type, and passed
     * to the next layoutTab call only.
     */
    private boolean pendingBreak;
    private int tabOrigin;

    final int layoutTab(NodeProperties paragraph, int i, TabNode tab, int i2) throws Exception {
        int i3;
        // lineStart is the parent line's width minus this paragraph's offset when there is a
        // parent line, otherwise the available width.
        int lineStart = paragraph.hasParentLine() ? paragraph.getParent().getWidth() - paragraph.getOffset() : paragraph.getAvailableWidth();
        // The start offset is 0 at the paragraph's start position or when the hanging-indent
        // adjustment applies; otherwise it is i.
        int i4 = (i == paragraph.getStartPosition() || needsOffsetAdjust(paragraph)) ? 0 : i;
        // Special tabs resolve against the absolute position lineStart + i2; other tabs get the
        // distance from i, (lineStart + i2) - i.
        LayoutResult result = tab.isSpecialTab() ? LayoutResult.resolveSpecial(paragraph, (SpecialTabNode) tab, lineStart + i2) : LayoutResult.resolve(paragraph, tab, (lineStart + i2) - i, i4, this.pendingBreak);
        this.pendingBreak = false;
        this.tabOffset = Math.max(0, result.offset);
        this.alignment = result.alignment;
        this.needsLayout = result.hasOverride;
        if (this.needsLayout) {
            tab.setOverride(result.overrideValue);
        }
        // An out-of-range stop records a zero width and returns Integer.MAX_VALUE before paragraph
        // and tabOrigin are updated, so those keep their earlier values.
        if (result.isOutOfRange()) {
            recordPosition(tab, 0);
            return Integer.MAX_VALUE;
        }
        this.paragraph = paragraph;
        this.tabOrigin = i2;
        switch (this.alignment) {
            case 0:
            case 6:
                // Width is offset plus char width, for example 300 + 20 = 320; recordPosition then
                // stores 320 - minimum offset - 20.
                i3 = this.tabOffset + tab.getCharWidth();
                if (!tab.getLayoutOptions().isSimpleTabMode() && tab.hasPrecedingContent()) {
                    // Skips back over runs in the same container; the first other node decides.
                    for (SiblingNode previous = (SiblingNode) tab.getPreviousSibling();
                            previous != null && previous.getContainer() == tab.getContainer();
                            previous = (SiblingNode) previous.getPreviousSibling()) {
                        // Only the first non-run sibling in the same container is checked, and the
                        // loop stops there whether or not it is a TabElement.
                        if (!(previous instanceof RunNode)) {
                            TabElement tabElement = TypeUtil.as(previous, TabElement.class);
                            if (tabElement != null
                                    && ((ContainerFormat) ((ContainerNode) this.paragraph.getContainer()).getFormat()).getTabFlags() == 0) {
                                i3 = 0;
                            }
                            break;
                        }
                    }
                }
                recordPosition(tab, i3);
                return i3;
            // Deferred alignments return a provisional 0, or Integer.MAX_VALUE when a special
            // tab's end already passes the paragraph width.
            default:
                tab.getParent();
                tab.getContainer();
                this.tabStop = tab;
                if (this.tabStop.isSpecialTab() && this.tabOrigin + this.tabOffset > paragraph.getWidth()) {
                    return Integer.MAX_VALUE;
                }
                return 0;
        }
    }

    final int resolvePosition(SiblingNode node, int position, int limit) throws Exception {
        return resolvePositionAt(node, position, limit, false);
    }

    final int resolvePositionAt(SiblingNode node, int position, int limit, boolean zeroOffset) throws Exception {
        // i is the width of content since the tab origin, clamped to 0.
        int i = position - this.tabOrigin;
        if (i < 0) {
            i = 0;
        }
        int computeOffset;
        switch (this.alignment) {
            case 1:
                if (this.tabStop.isSpecialTab() && this.tabOrigin + this.tabOffset > this.paragraph.getWidth()) {
                    computeOffset = this.tabOffset;
                    break;
                }
                // Centring example: offset 1000, content 400, char width 20 gives 1000 - 200 + 10
                // = 810. zeroOffset forces 0 for cases 1 and 2 but not for case 3.
                computeOffset = zeroOffset ? 0 : computeOffset((this.tabOffset - i / 2) + this.tabStop.getCharWidth() / 2, i);
                break;
            case 2:
                computeOffset = zeroOffset ? 0 : computeOffset(this.tabOffset - i, i);
                break;
            case 3:
                computeOffset = Math.max(0, computeDecimalOffset(this.tabStop, node, position, limit));
                break;
            default:
                throw new IllegalStateException("Unexpected tab stop alignment value.");
        }
        // Every result is floored at minimum offset plus char width, so the width recorded from it
        // is never below zero.
        int minimum = this.tabStop.getMinimumOffset() + this.tabStop.getCharWidth();
        if (computeOffset < minimum) {
            computeOffset = minimum;
        }
        TypeUtil.checkRange(1000);
        recordPosition(this.tabStop, computeOffset);
        // Returns an absolute position, origin plus offset.
        return this.tabOrigin + computeOffset;
    }

    private int computeOffset(int i, int i2) throws Exception {
        // exceedsLimit holds when origin + content + offset passes the limit. Only in that case is
        // the offset reshaped, through the span or the fit path.
        this.exceedsLimit = getLimit() < (this.tabOrigin + i2) + i;
        if (!this.exceedsLimit) {
            return Math.max(i, 0);
        }
        if (this.paragraph.getLayoutOptions().allowsTabOverflow()) {
            return computeOffsetSpan(i, i2);
        }
        // Within the overhang, a negative offset becomes 0 instead of being fitted.
        if (isWithinBounds() && i < 0) {
            return 0;
        }
        if (((ContainerFormat) ((ContainerNode) this.paragraph.getContainer()).getFormat()).getOverflowMode() <= 0) {
            isWithinBounds();
        }
        return computeOffsetFit(i, i2);
    }

    private int computeOffsetFit(int i, int i2) throws Exception {
        this.paragraph.getLayoutOptions().allowsTabOverflow();
        // When the tab ends before the paragraph width, the offset is set so the content ends
        // exactly at the width. Example: width 5000, origin 1000, content 3500 gives 500.
        if (getTabEndPosition() < this.paragraph.getWidth()) {
            i = (this.paragraph.getWidth() - i2) - this.tabOrigin;
        }
        // A negative offset means the content is wider than the space left. The offset becomes the
        // space left minus the width of the characters that fit, and never goes below 0.
        if (i < 0) {
            TextCursor textCursor = new TextCursor((SiblingNode) this.tabStop.getNextSibling(), null);
            int width = this.paragraph.getWidth();
            int measured = measureWidthTo(textCursor, width - this.tabOrigin);
            i = Math.max((this.paragraph.getWidth() - this.tabOrigin) - measured, 0);
        }
        return i;
    }

    private int computeOffsetSpan(int i, int i2) throws Exception {
        this.paragraph.getLayoutOptions().allowsTabOverflow();
        if (((ContainerFormat) ((ContainerNode) this.paragraph.getContainer()).getFormat()).getOverflowMode() <= 0) {
            isWithinBounds();
        }
        int end = this.tabOrigin + i2 + i;
        // Past the limit, the offset is pulled back to the limit or to the extended limit;
        // otherwise content is made to end at the limit.
        if (getTabEndPosition() >= getLimit()) {
            if (getExtendedLimit() < getTabEndPosition() && this.tabOrigin <= getLimit()) {
                i = getLimit() - (this.tabOrigin + i2);
            } else if (getExtendedLimit() < end) {
                i = getExtendedLimit() - (this.tabOrigin + i2);
            }
        } else {
            i = getLimit() - (this.tabOrigin + i2);
        }
        if (i < 0) {
            TextCursor textCursor = new TextCursor((SiblingNode) this.tabStop.getNextSibling(), null);
            int limit = getLimit();
            int measured = measureWidthTo(textCursor, limit - this.tabOrigin);
            i = Math.max((getLimit() - this.tabOrigin) - measured, 0);
        }
        return i;
    }

    final void releaseTabs(NodeProperties paragraph) throws Exception {
        for (TabNode tab : this.tabPositions.keySet()) {
            // Only tabs still attached with this paragraph as parent receive widths, yet the map
            // is cleared for all, so other entries are dropped.
            if (tab.isAttached() && tab.getParent() == paragraph) {
                tab.setWidth(this.tabPositions.get(tab).intValue());
            }
        }
        this.tabPositions.clear();
    }

    final int getTabPosition(TabNode tab) throws Exception {
        // The pending tab reports 0 until resolved; other tabs use the recorded width, falling
        // back to their current width.
        if (tab == this.tabStop) {
            return 0;
        }
        Counter counter = new Counter(0);
        boolean found = TypeUtil.tryGetValue(this.tabPositions, tab, counter);
        int intValue = counter.getValue();
        return found ? intValue : tab.getWidth();
    }

    /**
     * Leaves tabPositions, needsLayout, wrapsLine and pendingBreak untouched.
     */
    final void reset() {
        this.exceedsLimit = false;
        this.tabOrigin = 0;
        this.paragraph = null;
        this.tabStop = null;
        this.tabOffset = 0;
        this.alignment = 0;
    }

    // Measures the text after a decimal tab up to its decimal separator.
    private int measureWidth(TextCursor textCursor, SiblingNode end) throws Exception {
        end.getNodeType();
        end.getTextOffset();
        textCursor.getCurrent();
        char decimalSeparator = NumberFormatter2.getDecimalSeparator();
        char groupSeparator = NumberFormatter2.getGroupSeparator();
        // Measuring stops at the decimal separator, or after a digit at the first character that
        // is neither a digit nor a group separator. Character advances build up in pending until a
        // run is complete. The whole run width is then added instead, and at a stop the partial
        // pending width is added.
        boolean seenDigit = TextUtil.isTextNodeType(textCursor.getCurrent().getNodeType())
                && Character.isDigit(textCursor.getCurrent().getText().charAt(0));
        int pending = 0;
        int width = 0;
        while (textCursor.getCurrent() != end) {
            if (TextUtil.isTextNodeType(textCursor.getCurrent().getNodeType())) {
                boolean stop = textCursor.getCurrentChar() == decimalSeparator
                        || (seenDigit && !Character.isDigit(textCursor.getCurrentChar()) && textCursor.getCurrentChar() != groupSeparator);
                if (stop) {
                    width += pending;
                } else {
                    if (!seenDigit && Character.isDigit(textCursor.getCurrentChar())) {
                        seenDigit = true;
                    }
                    textCursor.getCurrent().getNodeType();
                    pending += textCursor.getAdvance();
                    if (textCursor.isRunComplete()) {
                        width += textCursor.getCurrent().getWidth();
                        pending = 0;
                    }
                    if (textCursor.moveNextChar()) {
                        continue;
                    }
                }
            } else if (!seenDigit) {
                width += textCursor.getCurrent().getAdvanceWidth();
                if (textCursor.moveNextRun()) {
                    continue;
                }
            }
            break;
        }
        this.pendingBreak = end == textCursor.getCurrent() && end.getNodeType() == 12803;
        return width;
    }

    private int computeDecimalOffset(SiblingNode tabNode, SiblingNode end, int i, int i2) throws Exception {
        TextCursor textCursor = new TextCursor((SiblingNode) tabNode.getNextSibling(), null);
        textCursor.moveFirst();
        int measureWidth = measureWidth(textCursor, end);
        // used is the content width since the origin; i3 is where that content ends relative to
        // the origin once the separator sits on the stop; i2 becomes the limit relative to the
        // origin.
        int used = i - this.tabOrigin;
        int i3 = (this.tabOffset + used) - measureWidth;
        i2 -= this.tabOrigin;
        if (i3 <= i2) {
            // Example: offset 2000 and 300 before the separator give 1700, so the separator lands
            // on the stop.
            return this.tabOffset - measureWidth;
        }
        boolean specialParent = tabNode.getParent().getParent().getKind() == 16;
        if (this.tabOffset > i2 && !tabNode.getLayoutOptions().allowsTabOverflow()) {
            if (specialParent && tabNode.fitsOnLine()) {
                return this.tabOffset - measureWidth - i3 + i2 + 4000;
            }
            return this.tabOffset - measureWidth;
        }
        // If the content itself fits, it is shifted left by its overflow (i2 - i3) so that it ends
        // at the limit.
        if (used <= i2) {
            return (this.tabOffset - measureWidth) + (i2 - i3);
        }
        // The content does not fit at all: wrapsLine is set and the offset leaves room for the
        // characters that fit within the limit.
        this.wrapsLine = !tabNode.fitsOnLine();
        textCursor.setStart((SiblingNode) tabNode.getNextSibling());
        int measureWidthTo = measureWidthTo(textCursor, i2);
        if (specialParent && measureWidthTo <= 0) {
            return 0;
        }
        return i2 - measureWidthTo;
    }

    final TabNode getTabStop() {
        return this.tabStop;
    }

    final int getTabOffset() {
        return this.tabOffset;
    }

    final boolean isNeedsLayout() {
        return this.needsLayout;
    }

    final int getAlignment() {
        return this.alignment;
    }

    final boolean isExceedsLimit() {
        return this.exceedsLimit;
    }

    /**
     * Sums character advances from the first character until the next would pass i; returns 0 if
     * even the first does not fit.
     */
    private static int measureWidthTo(TextCursor textCursor, int i) throws Exception {
        int advance;
        int i2 = 0;
        textCursor.moveFirst();
        do {
            advance = textCursor.getAdvance();
            if (i2 + advance > i) {
                break;
            }
            i2 += advance;
        } while (textCursor.moveNextChar());
        return i2;
    }

    final boolean isWrapsLine() {
        return this.wrapsLine;
    }

    /**
     * True only when the container has a non-zero overhang and the tab end lies between the
     * paragraph width and width plus overhang, both inclusive.
     */
    final boolean isWithinBounds() throws Exception {
        return ((ContainerNode) this.paragraph.getContainer()).getOverhang() != 0
                && this.paragraph.getWidth() <= getTabEndPosition()
                && getTabEndPosition() <= getExtendedLimit();
    }

    private int getTabEndPosition() {
        return this.tabOrigin + this.tabOffset;
    }

    private int getLimit() throws Exception {
        // The limit extends into the overhang only when overflow is allowed and the tab end is
        // already within the overhang.
        if (this.paragraph.getLayoutOptions().allowsTabOverflow() && isWithinBounds()) {
            return getExtendedLimit();
        }
        return this.paragraph.getWidth();
    }

    private int getExtendedLimit() throws Exception {
        return this.paragraph.getWidth() + ((ContainerNode) this.paragraph.getContainer()).getOverhang();
    }

    private void recordPosition(TabNode tab, int position) {
        // Stores position minus minimum offset minus char width, clamped to 0; for example 320 - 0
        // - 20 = 300.
        this.tabPositions.put(tab, Integer.valueOf(Math.max(0, (position - tab.getMinimumOffset()) - tab.getCharWidth())));
    }

    private static boolean needsOffsetAdjust(NodeProperties paragraph) throws Exception {
        // All five must hold: the layout option, a hanging-indent format, the first line, and both
        // left and first-line indents negative.
        return paragraph.getLayoutOptions().adjustsHangingTabs()
                && ((ContainerFormat) ((ContainerNode) paragraph.getContainer()).getFormat()).hasHangingIndent()
                && paragraph.isFirst()
                && ((ContainerNode) paragraph.getContainer()).getLeftIndent() < 0
                && ((ContainerNode) paragraph.getContainer()).getFirstLineIndent() < 0;
    }

    final int getTabOrigin() {
        return this.tabOrigin;
    }
}
