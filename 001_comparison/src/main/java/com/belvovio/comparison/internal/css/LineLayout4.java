/*
 * Measures and places the text runs of chart labels: it picks the space a label's items need, sets
 * how far the labels sit from the axis, and decides whether and how far to rotate them. prepareRun
 * builds styled text blocks for title and body elements and caches one of each, and most measuring
 * methods reach the body block through getBodyRun. measureLine picks up to three representative
 * items, and measureRuns lays each out through layoutRun, which returns sizes as a long built by
 * FloatPacker.packFloats. computeOffset is the main entry: it can change the shared offset and
 * defaultFontSize fields and set a rotation on the body block. computeRunOffset, computeRunShift
 * and shiftByAngle later read that rotation's degrees without a null check, so a rotation must
 * already be present when they run.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.css.internal.FloatPacker;
import com.belvovio.comparison.internal.css.FontMetrics2;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.css.internal.NumberUtils;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.css.RegexPattern;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

final class LineLayout4 {

    /**
     * Axis context used for every text measurement; may be null, which prepareRun checks before
     * filling trend-line styling.
     */
    private AxisContext context;
    /**
     * Element the layout was built for; several methods also take another element, and layoutRun
     * compares the two by identity.
     */
    private ChartElement element;
    private ByteSource bounds;
    private ChartSeriesGroup layoutOptions;
    private boolean compact;
    private TextBlock titleRun;
    private TextBlock bodyRun;
    /**
     * Added to widths and offsets in computeOffset, computeCenteredOffset and
     * computeLeadingOffset, and subtracted from the result of maxRunWidth.
     */
    private float lineWidthLimit = 182880.0F;
    /**
     * Fallback character count for fitTextLength and the limit passed to truncateCellText and
     * measureRunWidth; computeLeadingOffset can only lower it, never below 1, and the lowered
     * value persists for later calls.
     */
    private int defaultFontSize = 22;
    /**
     * Only its sign is read: a negative angle zeroes the compact inset in computeCenteredOffset
     * and makes usesSimpleLayout return true.
     */
    private double angle;
    /**
     * Working offset shared by computeOffset, canFitOnOneLine and computeLeadingOffset;
     * canFitOnOneLine stores its trial widths here, so the value left behind depends on which test
     * succeeded.
     */
    private float offset = 0.0F;
    /**
     * Longest whitespace-separated word seen by any measureLine call; it is never reset, and
     * truncateRun shortens text only once it reaches 20.
     */
    private int maxWordLength = 0;
    private FontMetrics2 metrics;

    /**
     * Constructs a new line layout for the given axis and chart element.
     */
    LineLayout4(AxisContext axis, boolean compact, ChartElement element, double angle, ChartSeriesGroup layoutOptions, ByteSource bounds) throws Exception {
        this.context = axis;
        this.compact = compact;
        this.element = element;
        this.angle = angle;
        this.layoutOptions = layoutOptions;
        this.bounds = bounds;
        // Metrics are resolved once from the element's chart data, so getLineHeight uses them even
        // when a later call styles a different block.
        this.metrics = TextLayoutHelper.resolveMeasurer(element.getChartData(), axis);
    }

    /**
     * Returns the text block for the body text of the line layout.
     */
    final TextBlock getBodyRun() throws Exception {
        if (bodyRun == null) {
            bodyRun = prepareRun(element);
        }
        return bodyRun;
    }

    /**
     * Returns the cached block for the element's kind (title or not) when one exists, even if it
     * came from another element. For trend-line layouts with a context, missing properties 17 and
     * 19 are filled from font style level 1 on runBlock.copy() rather than on the element's chart
     * data. Otherwise the returned block is the chart data object itself, so later setRotation and
     * mergeFrom calls act on it.
     */
    final TextBlock prepareRun(ChartElement element) throws Exception {
        TextBlock block = null;
        block = element.isTitle() ? titleRun : bodyRun;
        if (block != null) {
            return block;
        }
        TextBlock runBlock = element.getChartData();
        if (layoutOptions.isTrendLine() && context != null) {
            MathProperties fontProps = TextLayoutHelper.resolveFontStyle(context, 1);
            boolean missingFill = !element.getChartData().getMathProperties().hasProperty(17);
            boolean missingBorder = !element.getChartData().getMathProperties().hasProperty(19);
            if (missingFill || missingBorder) {
                runBlock = runBlock.copy();
                if (missingFill) {
                    runBlock.getMathProperties().setProperty(17, fontProps.getLineFill());
                }

                if (missingBorder) {
                    runBlock.getMathProperties().setProperty(19, fontProps.getLineBorder());
                }
            }
        }

        if (element.isTitle()) {
            titleRun = runBlock;
        } else {
            bodyRun = runBlock;
        }

        return runBlock;
    }

    /**
     * Scans the calculator items and keeps up to three for measuring: slot 0 is the widest item
     * narrower than maxWidth, slot 1 the item with the most words among those that do not fit, and
     * slot 2 the item with the widest line among those that do not fit. Example with maxWidth 100
     * and widths 40, 80 and 150: slot 0 gets the 80 item and slots 1 and 2 get the 150 item.
     * measureRuns then lays out the chosen items and packs the largest width and height.
     */
    final long measureLine(float maxWidth, boolean wrap, ChartElement element, float plotHeight) throws Exception {
        TextBlock lineTextBlock = this.prepareRun(element);
        ContentItem[] items = new ContentItem[3];
        float maxItemWidth = 0.0F;
        float maxWrapWidth = 0.0F;
        float maxItemHeight = 0.0F;
        element.isLabelPositionLast();

        for (int i = 0; i < element.getCalculator().getItems().length; ++i) {
            ContentItem item = element.getCalculator().getItems()[i];
            // With the label position last, each item is replaced by its entry at index 0, and
            // measureWithIndent adds the lines at higher indexes afterwards.
            if (element.isLabelPositionLast()) {
                item = item.getItemAt(0);
            }

            // Blank items are skipped; if every item is blank, all three slots stay null and
            // measureRuns keeps width and height at 0.
            if (!StringFormatter.isBlank(item.getStringValue())) {
                RegexPattern pattern;
                float itemWidth;
                // Text matching EmailEntry.WORD_PATTERN is measured with the split measure, and
                // other text with the padded measure. The test is strict, so a width equal to
                // maxWidth counts as not fitting.
                if ((itemWidth = (pattern = new RegexPattern(EmailEntry.WORD_PATTERN)).hasMatch(item.getStringValue())
                        ? TextLayoutHelper.measureSplitWidth(item.getStringValue(), lineTextBlock, context, pattern)
                        : TextLayoutHelper.measurePaddedTextWidth(item.getStringValue(), lineTextBlock, this.context)) < maxWidth) {
                    if (itemWidth > maxItemWidth) {
                        maxItemWidth = itemWidth;
                        items[0] = item;
                    }
                } else {
                    // Dashes are replaced before the whitespace split, so the word lengths that
                    // feed maxWordLength come from the replaced text.
                    String str = TextLayoutHelper.replaceDashes(item.getStringValue());
                    String[] words = TextLayoutHelper.whitespacePattern.split(str);
                    String[] wordList = words;
                    int wordCount = words.length;

                    for (int w = 0; w < wordCount; ++w) {
                        String word = wordList[w];
                        this.maxWordLength = Math.max(this.maxWordLength, word.length());
                    }

                    // Compared against the word count; on a tie the earlier item keeps the slot
                    // because the test is strict.
                    if (words.length > maxWrapWidth) {
                        maxWrapWidth = (float) words.length;
                        items[1] = item;
                    }

                    float width;
                    if ((width = TextLayoutHelper.measureMaxLineWidth(str, lineTextBlock, this.context)) > maxItemHeight) {
                        maxItemHeight = width;
                        items[2] = item;
                    }
                }
            }
        }

        long measured = this.measureRuns(items, maxWidth, wrap, element, plotHeight);
        if (element.isLabelPositionLast()) {
            return this.measureWithIndent(measured, plotHeight);
        }
        return measured;
    }

    /**
     * Styles the base block for the item's value, then uses the abbreviated text when
     * abbreviateRun returns non-blank text and the item's own text otherwise, and fits a character
     * count to maxWidth. The run width comes from the first matching case: a trend-line owner uses
     * the float in the low 32 bits of the context size; wrapping with long text uses scaleFactor;
     * the layout's own element in vertical flow with a zero angle and at most 10 items uses
     * maxWidth; otherwise the larger of maxWidth and the measured line width is used.
     */
    final LabelShape layoutRun(
            ContentItem item, float maxWidth, boolean wrap, float startX, float plotHeight, int fontSize, ChartElement element) throws Exception {
        TextBlock baseBlock = this.prepareRun(element);
        TextBlock styledBlock = this.applyStyle(item.getValue(), baseBlock, element.getNamedSetting());
        String abbreviated;
        String text = StringFormatter.isBlank(abbreviated = this.abbreviateRun(item, element, maxWidth)) ? item.getStringValue()
                : abbreviated;
        // The same count is the ellipsis limit in truncateRun and the character count passed to
        // buildRun.
        int charCount = this.fitTextLength(text, fontSize, styledBlock, maxWidth, element);
        float lineWidth = TextLayoutHelper.measureMaxLineWidth(text, styledBlock, this.context);
        float runWidth;
        if (element.getOwner().isTrendLine()) {
            long sizeBits;
            int size = (int) (sizeBits = element.getContext().getSizeBits());
            runWidth = Float.intBitsToFloat(size);
        } else if (wrap && this.isLongText() && !this.element.getOwner().isTrendLine()) {
            runWidth = this.scaleFactor(element, plotHeight);
        } else if (element == this.element && this.isVerticalFlow() && DoubleUtils.isZero(this.element.getTimeoutMinutes())
                && !this.hasManyRuns()) {
            runWidth = maxWidth;
        } else {
            runWidth = Math.max(maxWidth, lineWidth);
        }

        return NodeComparerHelper.buildRun(this.truncateRun(item, element, charCount), runWidth, startX, charCount, styledBlock,
                element.getTextFormat(), this.context, true);
    }

    /**
     * Keeps the item unless all four hold: some word seen so far has at least 20 characters, the
     * text is at least charLimit + 3 long, the element is not a title, and its angle is non-zero.
     * Example: with charLimit 10, a 15-character text is ellipsized and a 12-character text is
     * kept.
     */
    private ContentItem truncateRun(ContentItem item, ChartElement element, int charLimit) {
        String text = item.getStringValue();
        return this.maxWordLength < 20 || text.length() < charLimit + 3 || element.isTitle()
                || DoubleUtils.isZero(element.getTimeoutMinutes()) ? item
                        : new StringValueNode(item.getLabel(), TextLayoutHelper.ellipsizeText(text, charLimit));
    }

    /**
     * Works out the height of a line at the element's angle. A positive angle uses the larger of
     * the node's low float times cos and the line height; otherwise the line height is divided by
     * sin, or used as is when sin is zero. When the height exceeds the width by less than 10% and
     * the angle is not a right angle, one line is returned directly: width 100 and height 105 give
     * overflow 0.05 and 1.
     */
    private int fitLineCount(long node, float width) throws Exception {
        boolean rightAngle = TextLayoutHelper.isRightAngle(this.element.getTimeoutMinutes());
        float lineHeight = this.getLineHeight(rightAngle);
        float sin = Math.abs((float) Math.sin(DoubleUtils.toRadians(this.element.getTimeoutMinutes())));
        // Taken from sin by square root, so it is never negative and equals |cos| of the angle.
        float cos = (float) Math.sqrt(1.0F - sin * sin);
        float height;
        if (this.element.getTimeoutMinutes() > 0.0) {
            height = Math.max(Float.intBitsToFloat((int) node) * cos, lineHeight);
        } else {
            height = DoubleUtils.isZeroValue(sin) ? lineHeight : lineHeight / sin;
        }

        double overflow = (height - width) / width;
        return !rightAngle && overflow > 0.0 && overflow < 0.1 ? 1
                : TextLayoutHelper.computeLineCount(width, height);
    }

    /**
     * The margin is 9.5% of the text width on each side, used only when the label position is
     * first and the calculator ratio exceeds 2. Otherwise text wider than width is clamped to
     * maxRunWidth: text 200, width 150 and maxRunWidth 170 give a height of 170.
     */
    private int fitWrappedCount(long node, float width) throws Exception {
        float textWidth = Float.intBitsToFloat((int) node);
        float margin = 0.095F * textWidth;
        float height;
        if (this.element.isLabelPositionFirst() && this.element.getCalculator().getRatio() > 2.0) {
            height = Float.intBitsToFloat((int) node) + margin * 2.0F;
        } else {
            height = Float.intBitsToFloat((int) node) > width ? Math.min(Float.intBitsToFloat((int) node), this.maxRunWidth())
                    : Float.intBitsToFloat((int) node);
        }

        return TextLayoutHelper.computeLineCount(width, height);
    }

    /**
     * With a fixed line, returns line spacing minus descent; at a right angle, line spacing minus
     * half the em size; otherwise the full font height. All values come from the constructor's
     * metrics, while the fixed-line check reads the element's own font metrics.
     */
    private float getLineHeight(boolean rightAngle) throws Exception {
        return this.element.getFontMetrics().hasFixedLine()
                ? this.metrics.getLineSpacingPoints() - this.metrics.getDescentPoints()
                : (rightAngle ? this.metrics.getLineSpacingPoints() - this.metrics.getEmPoints() / 2.0F
                        : this.metrics.getHeightPoints());
    }

    /**
     * The per-line size is the smaller of the unrotated line height and the given width, plus a
     * constant added only when the element's font metrics do not report a fixed line.
     */
    private int fitSingleLine(float width, float height) throws Exception {
        return TextLayoutHelper.computeLineCount(height,
                Math.min(this.getLineHeight(false), width)
                        + (this.element.getFontMetrics().hasFixedLine() ? 0.0F : 2116.6667F));
    }

    /**
     * Starts at the first or last item and walks inward past items of depth 0. The post-increment
     * reads the start item twice before moving on, so the loop stops at the first item with a
     * non-zero depth seen from that end. The character count from fitTextLength, with plotHeight
     * as the width limit, is passed to measureRunStart as its size argument.
     */
    final long measureEdge(boolean atStart, float plotHeight) throws Exception {
        int endIndex = atStart ? 0 : this.element.getCalculator().getItems().length - 1;
        ContentItem block = this.element.getCalculator().getItems()[endIndex];
        if (atStart) {
            while (block.getDepth() == 0 && endIndex < this.element.getCalculator().getItems().length) {
                block = this.element.getCalculator().getItems()[endIndex++];
            }
        } else {
            while (block.getDepth() == 0 && endIndex >= 0) {
                block = this.element.getCalculator().getItems()[endIndex--];
            }
        }

        int fontSize = this.fitTextLength(block.getStringValue(), this.defaultFontSize, this.getBodyRun(), plotHeight,
                this.element);
        return NodeComparerHelper.measureRunStart(block, plotHeight, fontSize, this.getBodyRun(), this.context);
    }

    /**
     * Chooses by attribute 8 of the body props. When it is absent, a fixed layout counts single
     * lines from the size's low float, and other layouts measure the count from height. When it is
     * present with zero degrees, fitWrappedCount is used, and fitLineCount otherwise.
     */
    final int computeLineCount(float width, float height, long size) throws Exception {
        BaseMessage rotation;
        int lineCount;
        if ((rotation = (BaseMessage) this.getBodyRun().getBodyProps().getAttribute(8)) == null) {
            lineCount = this.isFixedLayout() ? this.fitSingleLine(Float.intBitsToFloat((int) size), width)
                    : TextLayoutHelper.measureLineCount(height, this.getBodyRun(), this.context);
        } else if (DoubleUtils.isZero(rotation.getDegrees())) {
            lineCount = this.fitWrappedCount(size, width);
        } else {
            lineCount = this.fitLineCount(size, height);
        }

        return lineCount;
    }

    /**
     * True only for an enabled body, a series-type element and no label position set.
     */
    private boolean isFixedLayout() throws Exception {
        return this.getBodyRun().getBodyProps().isEnabled() && this.element.isSeriesType()
                && !this.element.isLabelPositionSet();
    }

    /**
     * Applies only when the label position is set, there is exactly one row, the column count is
     * not 1 and the first item is flagged. It then reports whether NumberValue.of, given the first
     * item's value, yields a section count other than 1.
     */
    private boolean hasSplitNumbering() throws Exception {
        ContentItem item = this.element.getCalculator().getItems()[0];
        if (this.element.isLabelPositionSet() && this.element.getCalculator().getRowCount() == 1
                && this.element.getCalculator().getColumnCount() != 1 && item.isFlagged()) {
            NumberValue number;
            int sectionCount;
            return (sectionCount = (number = NumberValue
                    .of(this.element.getCalculator().getItems()[0].getValue())).getSectionCount()) != 1;
        } else {
            return false;
        }
    }

    /**
     * Resets offset to startOffset. A calculator data kind of type 2, or a height at most two em
     * heights, returns that offset unchanged. In vertical flow a zero angle returns width plus the
     * default size (stackable) or lineWidthLimit; a right angle uses the centered offset and any
     * other angle the leading offset. Otherwise the method tries to keep the labels on one line
     * and, failing that, sets a rotation of −45 or −90 degrees.
     */
    final float computeOffset(float width, float startOffset, float height, float extent) throws Exception {
        this.offset = startOffset;
        LabelCalculator calculator;
        if ((calculator = this.element.getCalculator()).dataKind.getType() == 2) {
            return this.offset;
        } else {
            // The offset serves as the line's maximum width and startOffset as its plot height;
            // the edge is the first item of non-zero depth, measured against the same width.
            long measured = this.measureLine(this.offset, false, this.element, startOffset);
            long edge;
            int edgeBits = (int) (edge = this.measureEdge(true, this.offset));
            float edgeWidth = Float.intBitsToFloat(edgeBits);
            if (DoubleUtils.isAtMost(height,
                    TextLayoutHelper.measureEmHeight(this.getBodyRun(), this.context) * 2.0F)) {
                return this.offset;
            } else if (this.isVerticalFlow()) {
                if (DoubleUtils.isZero(this.element.getTimeoutMinutes())) {
                    return width + (this.layoutOptions.isStackable()
                            ? this.context.getDefaults().defaultSize
                            : this.lineWidthLimit);
                } else {
                    return TextLayoutHelper.isRightAngle(this.element.getTimeoutMinutes()) ? this.computeCenteredOffset(height)
                            : this.computeLeadingOffset();
                }
            } else {
                boolean tall;
                // canFitOnOneLine may leave a widened trial width in offset, and this branch
                // returns that value.
                if (!(tall = this.isTall(edgeWidth)) && this.canFitOnOneLine(measured, width, startOffset)) {
                    return this.offset;
                } else {
                    // Undoes any trial width left by canFitOnOneLine before the second test.
                    this.offset = startOffset;
                    // Returns without rotation when the line plus padding is not below width and
                    // the element is not tall; rotation is set only when the element is tall or
                    // the line fits.
                    if (!DoubleUtils.isLessThan(Float.intBitsToFloat((int) measured) + this.computePadding(width), width) && !tall) {
                        return this.offset;
                    } else {
                        this.offset = this.computeLeadingOffset();
                        // The degrees are scaled by 60000 for BaseMessage, so −45 becomes
                        // −2700000.0. fitsWithin picks −45 using a fresh measurement at the
                        // leading offset.
                        double rotation = this.fitsWithin(width,
                                this.measureLine(this.offset, false, this.element, startOffset), startOffset, extent) ? -45.0 : -90.0;
                        BodyProperties bodyProps;
                        (bodyProps = this.getBodyRun().getBodyProps())
                                .setRotation(new BaseMessage(rotation * 60000.0));
                        // Outside compact mode, stackable layouts cap the offset at half the
                        // bounds height plus lineWidthLimit.
                        if (!this.compact && this.layoutOptions.isStackable()) {
                            this.offset = Math.min(this.offset,
                                    this.bounds.getHeight() / 2.0F + this.lineWidthLimit);
                        }

                        return this.offset;
                    }
                }
            }
        }
    }

    /**
     * Outside compact mode, returns half the height plus spacing 9. In compact mode it measures a
     * line at half the context size plus lineWidthLimit, less an inset of toFloat(7.4) that is
     * dropped for negative angles, and returns that measure's FloatPacker.longToFloat value plus
     * lineWidthLimit.
     */
    private float computeCenteredOffset(float height) throws Exception {
        if (!this.compact) {
            return height / 2.0F + TypeCast.getSpacing(9);
        } else {
            float inset = this.angle < 0.0 ? 0.0F : TypeCast.toFloat(7.4);
            long measured;
            return FloatPacker.longToFloat(measured = this.measureLine(
                    FloatPacker.longToFloat(this.context.getSizeBits()) / 2.0F + this.lineWidthLimit - inset,
                    false, this.element, FloatPacker.longToFloat(this.context.getSizeBits())))
                    + this.lineWidthLimit;
        }
    }

    /**
     * Returns the current offset unchanged when usesSimpleLayout holds. Otherwise it computes the
     * length available along the rotated label and lowers defaultFontSize to round((extent −
     * ellipsis width) / base width), kept between 1 and its current value. Example: extent 1000,
     * ellipsis 100 and base width 50 give 18, so a default of 22 becomes 18.
     */
    private float computeLeadingOffset() throws Exception {
        if (this.usesSimpleLayout()) {
            return this.offset;
        } else {
            float ellipsisWidth = TextLayoutHelper.measureTextWidth("...", this.getBodyRun(), this.context);
            float labelOffset = this.element.measureLabelOffset()
                    + (this.element.needsOffsetAdjust() ? this.element.getLineHeight() : 0.0F);
            // In compact mode the available space depends on the normalized position: position 0
            // uses the context size minus the top offset, and other positions use the bottom
            // offset. Outside compact mode it is half the bounds height minus the label offset.
            float available = this.compact
                    ? (this.element.getNormalizedPosition() == 0
                            ? FloatPacker.longToFloat(this.context.getSizeBits()) - this.bounds.getTopOffset()
                            : this.bounds.getBottomOffset())
                    : this.bounds.getHeight() / 2.0F - labelOffset;
            float extra = this.compact ? this.context.getDefaults().defaultSize * 0.842F
                    : this.lineWidthLimit + TypeCast.getSpacing(4);
            float lineSpacing = TextLayoutHelper.measureLineSpacing(this.getBodyRun(), this.context);
            BaseMessage rotation;
            // With a positive rotation the available space is divided by its sine; otherwise it is
            // multiplied by √2, which equals dividing by sin 45°, so 100 becomes about 141.4. Line
            // spacing is then subtracted and the extra added.
            float extent = ((rotation = this.getBodyRun().getBodyProps().getRotation()) != null
                    && rotation.getDegrees() > 0.0 ? available / (float) Math.sin(rotation.getRadians())
                            : (float) Math.sqrt(available * available * 2.0F)) - lineSpacing + extra;
            this.defaultFontSize = Math.max(1,
                    Math.min(
                            (int) NumberUtils
                                    .roundValue((extent - ellipsisWidth) / this.getBaseWidth(), 0),
                            this.defaultFontSize));
            return extent;
        }
    }

    /**
     * Compares each non-blank truncated text with the previous one using word-shape matching
     * without letter checks, and returns false at the first mismatch; zero or one non-blank item
     * counts as uniform.
     */
    private boolean hasUniformRuns() throws Exception {
        String word = "";
        ContentItem[] items;
        int itemCount = (items = this.element.getCalculator().getItems()).length;

        for (int i = 0; i < itemCount; ++i) {
            ContentItem item = items[i];
            String text;
            if (!StringFormatter
                    .isBlank(text = TextLayoutHelper.truncateCellText(item, this.defaultFontSize))) {
                if (!StringChecks.hasText(word)) {
                    word = text;
                } else {
                    if (!isSameWordSequence(text, word, false)) {
                        return false;
                    }

                    word = text;
                }
            }
        }

        return true;
    }

    /**
     * Measures from the start edge when leading differs from isNone and from the end edge
     * otherwise; for example, leading with isNone false uses the start. Selected elements, hidden
     * layouts or rotations of about ±90 degrees get the default size. Otherwise a zero angle uses
     * the width budget and any other angle the edge offset.
     */
    final float computeRunOffset(boolean leading, float width, float height, float extent) throws Exception {
        long edge = this.measureEdge(!leading ? this.element.isNone() : !this.element.isNone(), width);
        double degrees = this.getBodyRun().getBodyProps().getRotation().getDegrees();
        float offset;
        if (!this.element.isSelected() && this.element.isLayoutNotHidden()
                && !DoubleUtils.isApproxEqual(Math.abs(degrees), 90.0)) {
            offset = DoubleUtils.isZero(degrees)
                    ? this.computeWidthBudget(edge, width, height, extent)
                    : this.edgeOffset(leading, edge, degrees, height);
        } else {
            offset = this.context.getDefaults().defaultSize;
        }

        return offset;
    }

    /**
     * The edge's low float, reduced by half the height when the element has an offset, goes to one
     * side only. Between 0 and 90 degrees it is used when needsOffsetAdjust differs from leading;
     * at other angles it is used when they are equal, and 0 otherwise.
     */
    private float edgeOffset(boolean leading, long edge, double degrees, float height) throws Exception {
        float edgeWidth = Float.intBitsToFloat((int) edge)
                - (this.element.hasOffset() ? height / 2.0F : 0.0F);
        float result;
        if (degrees > 0.0 && degrees < 90.0) {
            result = this.element.needsOffsetAdjust() == leading ? 0.0F : edgeWidth;
        } else {
            result = this.element.needsOffsetAdjust() == leading ? edgeWidth : 0.0F;
        }

        return result;
    }

    /**
     * Takes the smaller of the edge width and a measured line width, then adds 1.25 default sizes.
     * With an offset only half the excess over height is added, never below 0, and nothing when
     * hasSplitNumbering holds; without an offset half the smaller width is added. Example: default
     * size 10, smaller width 60 and height 20 with an offset give 12.5 + 20 = 32.5.
     */
    private float computeWidthBudget(long node, float width, float height, float point) throws Exception {
        long measured = this.measureLine(width, this.isCentered(), this.element, point);
        float width1 = Float.intBitsToFloat((int) node);
        float measuredWidth = Float.intBitsToFloat((int) measured);
        float maxWidth = Math.min(width1, measuredWidth);
        float baseWidth = this.context.getDefaults().defaultSize * 1.25F;
        float half = 0.0F;
        if (this.element.hasOffset()) {
            half = Math.max(0.0F, (maxWidth - height) / 2.0F);
            if (!DoubleUtils.isZeroValue(half) && this.hasSplitNumbering()) {
                half = 0.0F;
            }
        } else {
            half = maxWidth / 2.0F;
        }

        return baseWidth + half;
    }

    /**
     * Measures only items whose text differs in word shape, ignoring digits, from the previous
     * non-blank item, so "Q1 2020" after "Q2 2020" is not measured again. The result has
     * lineWidthLimit subtracted, so it is negative when no item is measured.
     */
    private float maxRunWidth() throws Exception {
        ContentItem[] items = this.element.getCalculator().getItems();
        String previous = "";
        float maxWidth = 0.0F;
        ContentItem[] itemList = items;
        int itemCount = items.length;

        for (int i = 0; i < itemCount; ++i) {
            ContentItem item;
            if (!StringFormatter.isBlank((item = itemList[i]).getStringValue())) {
                if (!isSameWordSequence(item.getStringValue(), previous, true)) {
                    maxWidth = Math.max(maxWidth, NodeComparerHelper.measureRunWidth(item, this.defaultFontSize, this.getBodyRun(), this.context));
                }

                previous = item.getStringValue();
            }
        }

        return maxWidth - this.lineWidthLimit;
    }

    /**
     * Equal texts match. Otherwise both texts need the same length and the same number of parts,
     * split after each whitespace character so each part keeps its trailing space, with equal part
     * lengths. Without compareLetters, "ab cd" and "xy zw" match; with it, parts containing a word
     * character must also be equal once digits are removed.
     */
    private static boolean isSameWordSequence(String text, String other, boolean compareLetters) {
        if (StringFormatter.sameText(text, other)) {
            return true;
        } else if (text.length() != other.length()) {
            return false;
        } else {
            RegexPattern pattern;
            String[] parts = (pattern = new RegexPattern("(?<=\\s)")).split(text);
            String[] otherParts = pattern.split(other);
            if (parts.length != otherParts.length) {
                return false;
            } else {
                for (int i = 0; i < parts.length; ++i) {
                    if (parts[i].length() != otherParts[i].length()) {
                        return false;
                    }

                    if (compareLetters && RegexPattern.containsMatch(parts[i], "\\w")
                            && !StringFormatter.sameText(RegexPattern.replaceAll(parts[i], "\\d", ""),
                                    RegexPattern.replaceAll(otherParts[i], "\\d", ""))) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    /**
     * Returning true selects −45 degrees in computeOffset and false selects −90. The tests run in
     * order: position last gives false; no position and a scale under 0.87 line spacings gives
     * false; a size under 0.59 (fixed layout) or 0.55 of the scale gives true; a fixed layout with
     * size above the line spacing gives true. The aspect check decides the remaining cases.
     * Example: scale 1000 with size 500 in a non-fixed layout gives true.
     */
    private boolean fitsWithin(float scale, long size, float fontSize, float codePoint) throws Exception {
        float lineSpacing = TextLayoutHelper.measureLineSpacing(this.getBodyRun(), this.context);
        if (this.element.isLabelPositionLast()) {
            return false;
        } else if (!this.element.isLabelPositionSet() && scale < lineSpacing * 0.87F) {
            return false;
        } else if (FloatPacker.longToFloat(size) < (this.isFixedLayout() ? 0.59F : 0.55F) * scale) {
            return true;
        } else if (this.isFixedLayout() && FloatPacker.longToFloat(size) > lineSpacing) {
            return true;
        } else {
            return this.exceedsAspect(codePoint);
        }
    }

    /**
     * Only in compact mode with an unflagged first item: true when the bounds width divided by
     * (run count / extent), then by the font height, is at least 1.4142. A run count of 0 makes
     * the divisor 0 and the float quotient infinite, which passes.
     */
    private boolean exceedsAspect(float extent) throws Exception {
        if (this.compact && !this.element.getCalculator().getItems()[0].isFlagged()) {
            int runCount = this.countEmptyRuns();
            return DoubleUtils.isAtMost(1.4142F,
                    this.bounds.getWidth() / (runCount / extent)
                            / TextLayoutHelper
                                    .resolveMeasurer(this.getBodyRun(), this.context)
                                    .getHeightPoints());
        } else {
            return false;
        }
    }

    /**
     * Tries a series of widths and stops at the first that works. Label position first with a long
     * run (outside compact mode) or series kind 41 succeed outright; so does the measured width
     * plus padding within width. Next it tries the width capped at width plus two 91440 steps,
     * stacking all runs within height, the full widened width with 43500 extra allowed for
     * non-uniform runs, and finally width plus two default sizes. Each trial width is left in
     * offset.
     */
    private boolean canFitOnOneLine(long node, float width, float height) throws Exception {
        if (this.element.isLabelPositionFirst() && !this.compact && this.isLongRun(height)) {
            return true;
        } else {
            float padding = this.computePadding(width);
            if (this.element.getOwner().getSeriesKind() == 41) {
                return true;
            } else {
                if (DoubleUtils.isAtMost(Float.intBitsToFloat((int) node) + padding, width)) {
                    return true;
                } else {
                    float widened = width + 91440.0F + 91440.0F;
                    float limited = Math.min(Float.intBitsToFloat((int) node), widened);
                    long limitedLine = this.measureLine(limited, false, this.element, height);
                    if (DoubleUtils.isAtMost(Float.intBitsToFloat((int) limitedLine) + padding, width)) {
                        this.offset = limited;
                        return true;
                    } else {
                        // Succeeds when every run with text, stacked at the node width plus
                        // padding, still fits under the given height.
                        if ((float) this.countEmptyRuns() * (Float.intBitsToFloat((int) node) + padding) < height) {
                            return true;
                        } else {
                            this.offset = widened;
                            long widenedLine = this.measureLine(this.offset, false, this.element, height);
                            float adjustedWidth = width + (!this.hasUniformRuns()
                                    && !this.isFixedLayout() && !this.element.isLabelPositionLast()
                                            ? 43500.0F
                                            : 0.0F);
                            if (DoubleUtils.isAtMost(Float.intBitsToFloat((int) widenedLine) + padding, adjustedWidth)) {
                                return true;
                            } else {
                                this.offset = width + this.context.getDefaults().defaultSize * 2.0F;
                                long doubledLine = this.measureLine(this.offset, false, this.element, height);
                                return DoubleUtils.isAtMost(Float.intBitsToFloat((int) doubledLine) + padding, width);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts items whose cell text, truncated at defaultFontSize, passes StringChecks.hasText.
     */
    private int countEmptyRuns() throws Exception {
        int count = 0;
        ContentItem[] items;
        int itemCount = (items = this.element.getCalculator().getItems()).length;

        for (int i = 0; i < itemCount; ++i) {
            ContentItem item = items[i];
            String text;
            if (StringChecks.hasText(text = TextLayoutHelper.truncateCellText(item,
                    this.defaultFontSize))) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Returns a factor times the title height. Stackable layouts use 2.1 or 1.3 (compact or not)
     * when the label position is set, and the width table otherwise. Other layouts use 0.36 or
     * 1.06 when the position is set and 0 otherwise.
     */
    private float computePadding(float width) throws Exception {
        float padValue = 0.0F;
        if (this.layoutOptions.isStackable()) {
            if (this.element.isLabelPositionSet()) {
                padValue = this.compact ? 2.1F : 1.3F;
            } else {
                padValue = this.paddingByWidth(width);
            }
        } else if (this.element.isLabelPositionSet()) {
            padValue = this.compact ? 0.36F : 1.06F;
        }

        return padValue * this.element.measureTitleHeight();
    }

    /**
     * Only in compact mode with the label position first: compares the height with the formatting
     * width divided by the calculator's width factor, and reports tall above 0.8333333.
     */
    private boolean isTall(float height) throws Exception {
        if (!this.compact || !this.element.isLabelPositionFirst()) {
            return false;
        } else {
            return height / (this.element.getFormatting().getWidth()
                    / this.element.getCalculator().getWidthFactor()) > 0.8333333F;
        }
    }

    /**
     * True when the start edge width, scaled by 1.2 and the calculator's scale factor, is no
     * larger than the plot height.
     */
    private boolean isLongRun(float plotHeight) throws Exception {
        long edge = this.measureEdge(true, plotHeight);
        return DoubleUtils.isAtMost(
                Float.intBitsToFloat((int) edge) * 1.2F * this.element.getCalculator().getScaleFactor(),
                plotHeight);
    }

    /**
     * Thresholds are checked from the top and the first strictly exceeded one wins, so 750000
     * gives 0.26 and exactly 740000 falls through to 0.59; widths of 150000 or less give 0.
     * Compact mode adds 0.8 to any result, so 750000 becomes 1.06.
     */
    private float paddingByWidth(float width) {
        float padding = 0.0F;
        if (width > 1000000.0F) {
            padding = 0.0F;
        } else if (width > 800000.0F) {
            padding = 0.58F;
        } else if (width > 745000.0F) {
            padding = 0.26F;
        } else if (width > 740000.0F) {
            padding = 1.83F;
        } else if (width > 702000.0F) {
            padding = 0.59F;
        } else if (width > 660000.0F) {
            padding = 0.46F;
        } else if (width > 630000.0F) {
            padding = 0.55F;
        } else if (width > 530000.0F) {
            padding = 0.32F;
        } else if (width > 515000.0F) {
            padding = 0.1555F;
        } else if (width > 490000.0F) {
            padding = 0.068F;
        } else if (width > 350000.0F) {
            padding = -0.053F;
        } else if (width > 150000.0F) {
            padding = 0.018F;
        }

        if (this.compact) {
            padding += 0.8F;
        }

        return padding;
    }

    /**
     * Returns the dash-replaced text only for a non-title, flagged item with the label position
     * set. The layout must also be in vertical flow at a zero angle, the body must have attribute
     * 13 and zero flags, the scale level must be about 1, and the padded text width must exceed
     * maxWidth. In every other case it returns "", and layoutRun then uses the item's own text.
     */
    private String abbreviateRun(ContentItem item, ChartElement element,
            float maxWidth) throws Exception {
        if (!element.isTitle() && element.isLabelPositionSet() && item.isFlagged()) {
            boolean verticalUnrotated = this.isVerticalFlow()
                    && DoubleUtils.isZero(element.getTimeoutMinutes());
            boolean hasAttribute = element.getChartData().getBodyProps().hasAttribute(13);
            boolean noFlags = element.getChartData().getBodyProps().getFlags() == 0;
            boolean unitScale = DoubleUtils.isApproxEqual(1.0, element.getCalculator().getScaleLevel());
            float textWidth = TextLayoutHelper.measurePaddedTextWidth(item.getStringValue(),
                    this.getBodyRun(), this.context);
            return verticalUnrotated && hasAttribute && noFlags && unitScale && textWidth > maxWidth
                    ? TextLayoutHelper.replaceDashes(item.getStringValue())
                    : "";
        } else {
            return "";
        }
    }

    /**
     * The factor shrinks as the item count grows, starting from 1.0 for 26 items or fewer. The
     * result is never below the base width: 40 items fall in the above-36 band, so plotHeight 1000
     * gives max(base width, 170).
     */
    private float scaleFactor(ChartElement element, float plotHeight) throws Exception {
        float factor = 1.0F;
        int itemCount;
        if ((itemCount = element.getCalculator().getItems().length) > 200) {
            factor = 0.06F;
        } else if (itemCount > 99) {
            factor = 0.106F;
        } else if (itemCount > 66) {
            factor = 0.12F;
        } else if (itemCount > 50) {
            factor = 0.15F;
        } else if (itemCount > 36) {
            factor = 0.17F;
        } else if (itemCount > 35) {
            factor = 0.186F;
        } else if (itemCount > 34) {
            factor = 0.2F;
        } else if (itemCount > 33) {
            factor = 0.21F;
        } else if (itemCount > 28) {
            factor = 0.22F;
        } else if (itemCount > 26) {
            factor = 0.24F;
        }

        return Math.max(this.getBaseWidth(), plotHeight * factor);
    }

    /**
     * Blank text returns the default and text that fits returns its full length. Otherwise each
     * pass cuts the candidate at the later of the last space or just after the last hyphen in the
     * text returned by StringFormatter.replaceChar, or drops one character when neither gives a
     * positive index. The loop stops once the padded width is under maxWidth minus padding, or
     * when length reaches 1. Example: with the last space at index 10, the next candidate is the
     * first 10 characters.
     */
    private int fitTextLength(String text, int defaultLength, TextBlock block, float maxWidth, ChartElement element) throws Exception {
        if (StringFormatter.isBlank(text)) {
            return defaultLength;
        } else {
            String candidate = text;
            if (this.fitsAsWord(candidate, block, maxWidth, element)) {
                return text.length();
            } else {
                int length = text.length();
                // Padding grows by spacing 7 for invisible elements and by 1.21 default sizes in
                // compact mode, which makes the width target stricter.
                float padding = (element.isVisible() ? 0.0F : TypeCast.getSpacing(7))
                        + (this.compact
                                ? 1.21F * this.context.getDefaults().defaultSize
                                : 0.0F);

                while (length > 1) {
                    String trimmed;
                    int breakIndex;
                    length = (breakIndex = Math.max((trimmed = StringFormatter.replaceChar(candidate, '-')).lastIndexOf(32),
                            trimmed.lastIndexOf(45) + 1)) > 0 ? breakIndex : length - 1;
                    float measured;
                    if ((measured = TextLayoutHelper.measurePaddedTextWidth(
                            candidate = trimmed.substring(0, length + 0),
                            block, this.context)) < maxWidth - padding) {
                        break;
                    }
                }

                return length;
            }
        }
    }

    /**
     * Outside compact right-angle layouts, text fits when the angle is zero or its padded width is
     * under maxWidth. In that compact case it fits when it is within the space below the top
     * offset or the bounds are tall. It must also contain whitespace or, having none, be at least
     * toFloat(2.5) shorter than the bounds height.
     */
    private boolean fitsAsWord(String candidate, TextBlock seed, float maxWidth, ChartElement element) throws Exception {
        float paddedWidth = TextLayoutHelper.measurePaddedTextWidth(candidate, seed, this.context);
        if (!this.compact || !TextLayoutHelper.isRightAngle(this.element.getTimeoutMinutes())) {
            return DoubleUtils.isZero(element.getTimeoutMinutes()) || paddedWidth < maxWidth;
        } else {
            float textWidth = TextLayoutHelper.measureTextWidth(candidate, seed, this.context);
            float margin = TypeCast.toFloat(1.5);
            float available = FloatPacker.longToFloat(this.context.getSizeBits())
                    - this.bounds.getTopOffset() - margin;
            boolean hasWhitespace = TextLayoutHelper.whitespacePattern.hasMatch(candidate);
            boolean fitsHeight = textWidth + TypeCast.toFloat(2.5) < this.bounds.getHeight() && !hasWhitespace;
            float defaultSize = this.context.getDefaults().defaultSize;
            boolean tallBounds = this.bounds.getHeight() > FloatPacker.longToFloat(
                    this.context.getSizeBits()) / 2.0F - defaultSize * 2.0F;
            return (available >= textWidth || tallBounds) && (fitsHeight || hasWhitespace);
        }
    }

    /**
     * The shift is half the font height times the sine of the rotation. Between 0 and 90 degrees
     * the result is the shift, minus width unless needsOffsetAdjust holds; between −90 and 0 it is
     * −width − shift when adjusting and the shift otherwise; all other angles give −width / 2.
     * Example: height 20 at 30 degrees gives shift 5, and width 40 without adjustment gives −35.
     */
    final float computeRunShift(float width) throws Exception {
        double degrees = this.getBodyRun().getBodyProps().getRotation().getDegrees();
        double radians = this.getBodyRun().getBodyProps().getRotation().getRadians();
        float height = TextLayoutHelper.resolveMeasurer(this.getBodyRun(), this.context)
                .getHeightPoints();
        float shift = (float) ((height / 2.0F) * Math.sin(radians));
        float result;
        if (degrees > 0.0 && degrees < 90.0) {
            result = shift - (this.element.needsOffsetAdjust() ? 0.0F : width);
        } else if (degrees < 0.0 && degrees > -90.0) {
            result = this.element.needsOffsetAdjust() ? -width - shift : shift;
        } else {
            result = -width / 2.0F;
        }

        return result;
    }

    /**
     * Stackable layouts, compact layouts with the label position first and negative angles use
     * simple layout; non-compact layouts that are not stackable do not. For the rest, the
     * angle-shifted start edge must be narrower than the left inset fraction of the context size,
     * and three default sizes must fit in the inner fraction. Example: insets 0.1 and 0.1 with
     * size 1000 need a shift under 100 and a reserve under 800 to return false.
     */
    private boolean usesSimpleLayout() throws Exception {
        if (this.layoutOptions.isStackable()) {
            return true;
        } else if (!this.compact) {
            return false;
        } else if (this.element.isLabelPositionFirst()) {
            return true;
        } else if (this.angle < 0.0) {
            return true;
        } else {
            long edge = this.measureEdge(true, this.bounds.getWidth());
            float shift = this.shiftByAngle(Float.intBitsToFloat((int) edge));
            float reserve = this.context.getDefaults().defaultSize * 3.0F;
            long sizeBits;
            float size = Float.intBitsToFloat((int) (sizeBits = this.context.getSizeBits()));
            double left = this.context.getLayout().getPlot().getBorder().getInsets().getLeft();
            double right = this.context.getLayout().getPlot().getBorder().getInsets().getRight();
            if (!(shift < left * size && reserve < (1.0 - left - right) * size)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Between 0 and 90 degrees the value is scaled by 1.5. Between −90 and 0, or for any other
     * angle when the element has no offset, it is halved. Otherwise it becomes 0: for 40, that
     * gives 60, 20 or 0.
     */
    final float shiftByAngle(float f) throws Exception {
        double degrees;
        if ((degrees = this.getBodyRun().getBodyProps().getRotation().getDegrees()) > 0.0
                && degrees < 90.0) {
            f *= 1.5F;
        } else {
            if (degrees < 0.0 && degrees > -90.0 || !this.element.hasOffset()) {
                return f / 2.0F;
            }

            f = 0.0F;
        }

        return f;
    }

    /**
     * endPositions is passed to layoutRun as the maximum width and orientation as the wrap flag,
     * with startX 0 and the current defaultFontSize. The descent-plus-em reduction is taken from
     * the running height after each non-null item, so heights of 100, 100 and 100 with a reduction
     * of 10 end at 90.
     */
    private long measureRuns(
            ContentItem[] startPositions, float endPositions, boolean orientation, ChartElement dataSeriesElement, float plotHeight) throws Exception {
        float width = 0.0F;
        float height = 0.0F;
        ContentItem[] items = startPositions;

        for (int i = 0; i < 3; ++i) {
            ContentItem item;
            if ((item = items[i]) != null) {
                LabelShape shape;
                width = Math.max((shape = this.layoutRun(item, endPositions, orientation, 0.0F, plotHeight, this.defaultFontSize, dataSeriesElement)).getBounds().getWidth(), width);
                height = Math.max(shape.getBounds().getHeight(), height);
                if (this.hasRotatedLine()) {
                    height -= dataSeriesElement.getFontMetrics().getDescentPoints()
                            + dataSeriesElement.getFontMetrics().getEmPoints();
                }
            }
        }

        return FloatPacker.packFloats(width, height);
    }

    private long measureWithIndent(long node, float plotHeight) throws Exception {
        // The extra lines are added to the FloatPacker.longToFloat value of the incoming measure,
        // while the first packed value keeps the incoming low float.
        float textHeight = FloatPacker.longToFloat(node);
        int maxLineCount = this.maxLineCount();
        TextBlock block;
        BaseMessage rotation = (block = this.prepareRun(this.element)).getBodyProps().getRotation();
        boolean verticalFlow = this.isVerticalFlow();
        // Rotation is zeroed so the extra lines are measured flat; the saved rotation and flow
        // flag are restored by applyRotation afterwards.
        block.getBodyProps().setRotation(new BaseMessage(0.0));
        float slotWidth = this.element.getFormatting().getWidth()
                / this.element.getCalculator().getItems().length;

        // Index 0 is skipped because measureLine has already measured each item's entry at index 0
        // before calling this method.
        for (int i = 1; i < maxLineCount; ++i) {
            float widthBudget = plotHeight;
            ArrayList runs;
            if ((runs = this.collectRunsAt(i)).isEmpty()) {
                continue;
            }
            ContentItem first = (ContentItem) runs.get(0);
            // The budget is the slot width times the value gap between the first two runs, plus
            // leading padding. For example, slot 50 and values 2 and 5 give 150 plus padding. With
            // a single run the plot height is used. With no runs at this index, the line is skipped.
            if (runs.size() >= 2) {
                widthBudget = (float) (slotWidth
                        * (((ContentItem) runs.get(1)).getValue() - ((ContentItem) runs.get(0)).getValue()))
                        + this.getLeadingPadding();
            }

            LabelShape shape = this.layoutRun(first, widthBudget, true, 0.0F, plotHeight, this.defaultFontSize, this.element);
            textHeight += this.getGap() + shape.getBounds().getHeight();
        }

        this.applyRotation(rotation, verticalFlow);
        return FloatPacker.packFloats(Float.intBitsToFloat((int) node), textHeight);
    }

    /**
     * Puts the given rotation back when shrink is true and removes attribute 8 from the block
     * otherwise.
     */
    final void applyRotation(BaseMessage rotated, boolean shrink) throws Exception {
        TextBlock titleBlock = this.prepareRun(this.element);
        if (shrink) {
            titleBlock.getBodyProps().setRotation(rotated);
        } else {
            titleBlock.getBodyProps().removeAttribute(8);
        }
    }

    /**
     * The font style is merged into the base block itself, which is the block cached by
     * prepareRun, so the merge persists across calls. A null setting or an empty colour
     * interpolation returns that block. Otherwise a copy is returned with property 19 set to a
     * style made from the interpolated colours.
     */
    private TextBlock applyStyle(double position, TextBlock baseBlock, NamedSetting setting) throws Exception {
        TextBlock block = baseBlock;
        MathProperties fontProps = TextLayoutHelper.resolveFontStyle(this.context, 1);
        block.getMathProperties().mergeFrom(fontProps);
        ClockSource colors;
        if ((colors = setting == null ? ClockSource.EMPTY
                : ColorScales.interpolate(position, setting.getName()))
                .isEmpty()) {
            return block;
        } else {
            Style style = Style.of(colors);
            TextBlock copy;
            MathProperties props = (copy = block.copy()).getNodeData().getProperties().newProperties();
            StyleValueNode value = new StyleValueNode(style);
            props.setProperty(19, value);
            return copy;
        }
    }

    /**
     * Items that are not IndexedContent are skipped, as are runs whose text matches "" under
     * StringFormatter.sameText; item order is kept.
     */
    final ArrayList<ContentItem> collectRunsAt(int i) throws Exception {
        int count = this.element.getCalculator().getItems().length;
        ArrayList runs = new ArrayList();

        for (int j = 0; j < count; j++) {
            ContentItem item = this.element.getCalculator().getItems()[j];
            IndexedContent source = TypeCast.castTo(item, IndexedContent.class);
            if (source != null) {
                ContentItem run = source.getItemAt(i);
                if (!StringFormatter.sameText(run.getStringValue(), "")) {
                    ListUtil.add(runs, run);
                }
            }
        }

        return runs;
    }

    /**
     * Returns 0 when there are no items.
     */
    final int maxLineCount() throws Exception {
        int highest = 0;

        for (int i = 0; i < this.element.getCalculator().getItems().length; ++i) {
            highest = Math.max(highest, this.element.getCalculator().getItems()[i].getLineCount());
        }

        return highest;
    }

    final boolean isCentered() throws Exception {
        return this.isPlainSpan() && this.isLongText();
    }

    final boolean isPlainSpan() throws Exception {
        return this.element.isSeriesType() && !this.element.isLabelPositionSet()
                && (!this.isVerticalFlow() || DoubleUtils.isZero(this.element.getTimeoutMinutes()));
    }

    /**
     * Needs more than 10 items and an item count divided by the calculator's scale factor above 2:
     * 30 items with a scale factor of 10 give 3 and pass.
     */
    private boolean isLongText() throws Exception {
        return this.hasManyRuns() && this.element.getCalculator().getItems().length
                / this.element.getCalculator().getScaleFactor() > 2;
    }

    final boolean hasManyRuns() throws Exception {
        return this.element.getCalculator().getItems().length > 10;
    }

    /**
     * Half the measured width of the two-character string "iW", used as the width of one character
     * when sizing text.
     */
    private float getBaseWidth() throws Exception {
        return TextLayoutHelper.measureTextWidth("iW", this.getBodyRun(), this.context) / 2.0F;
    }

    final float getGap() throws Exception {
        return this.element.measureLabelOffset() * 1.1F;
    }

    final float getLeadingPadding() throws Exception {
        return this.element.measureTitleHeight() * 1.2F;
    }

    /**
     * True only when the body has an effect list and a rotation of zero degrees.
     */
    final boolean hasRotatedLine() throws Exception {
        return this.getBodyRun().getMathProperties().getEffectList() != null
                && DoubleUtils.isZero(
                        this.getBodyRun().getBodyProps().getRotation().getDegrees());
    }

    /**
     * Tests only whether attribute 8 is present on the body props, whatever value it holds.
     */
    final boolean isVerticalFlow() throws Exception {
        return this.getBodyRun().getBodyProps().hasAttribute(8);
    }
}
