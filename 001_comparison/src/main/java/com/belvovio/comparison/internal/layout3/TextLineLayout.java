/*
 * Lays out a run of sibling child layout nodes as text lines and later renders the chosen lines
 * into line boxes. `initialize` copies settings from the host. The first `layoutLines` call then
 * has `buildSegments` merge the children's item lines into `LineBuilder` text lines, stored in
 * `lines` next to any non-text lines, and measures minimum and maximum widths into the context
 * span. `layoutSegments` runs a `LineBreaker` over each text line, stores one result per entry of
 * `lines` in the parallel `segments` array, and `buildElements` turns these into line, spacer and
 * break elements. `emitLines` comes after breaking and reads the same `lines`, `segments` and
 * `frameInfo` state to build `LineBox` objects and attach anchored shapes.
 */
package com.belvovio.comparison.internal.layout3;

import com.belvovio.comparison.internal.lib.core.shared.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.lib.core.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.core.shared.model.anchors.AnchorBox;
import com.belvovio.comparison.internal.lib.core.shared.model.anchors.AnchorRef;
import com.belvovio.comparison.internal.lib.core.shared.model.anchors.ShapeAnchor;
import com.belvovio.comparison.internal.lib.core.shared.model.boxes.Box;
import com.belvovio.comparison.internal.lib.core.shared.model.boxes.GroupBox;
import com.belvovio.comparison.internal.lib.core.shared.model.boxes.LineBox;
import com.belvovio.comparison.shapedata.ShapeBox;
import com.belvovio.comparison.internal.lib.core.shared.model.containers.ContainerNode;
import com.belvovio.comparison.internal.lib.core.shared.model.cursors.Cursor;
import com.belvovio.comparison.internal.lib.core.shared.model.cursors.CursorSource;
import com.belvovio.comparison.internal.lib.core.shared.model.cursors.ListCursor;
import com.belvovio.comparison.internal.lib.core.shared.model.cursors.ListItem;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.AnchorInfo;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.BreakElement;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.BreakState;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.EdgeItem;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.EdgeKind;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.ElementWalker;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.FloatingNode;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.FlowBreak;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.FlowElement;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.FlowLine;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.FrameList;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.ItemLine;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.ItemPosition;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.LayoutNode;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.LineContainer;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.LineCountingNode;
import com.belvovio.comparison.internal.svg.elements.LineElement;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.NodeRef;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.OffsetItem;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.RangeWalker;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.RenderContext;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.ScaledItem;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.SourceRef;
import com.belvovio.comparison.internal.lib.core.shared.model.flow.SpaceItem;
import com.belvovio.comparison.internal.lib.core.shared.model.fonts.FontInstance;
import com.belvovio.comparison.internal.lib.core.shared.model.fonts.FontProvider;
import com.belvovio.comparison.internal.lib.core.shared.model.hosts.LayoutHost;
import com.belvovio.comparison.internal.lib.core.shared.model.measures.BreakSpec;
import com.belvovio.comparison.internal.lib.core.shared.model.measures.Measure;
import com.belvovio.comparison.internal.lib.core.shared.model.postprocess.BoxPostProcessor;
import com.belvovio.comparison.internal.lib.core.shared.model.spans.Span;
import com.belvovio.comparison.internal.lib.core.shared.model.styles.LayoutStyle;
import com.belvovio.comparison.internal.lib.core.shared.model.text.TextBuilder;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;

import java.util.Iterator;

/**
 * Line container whose keep-together and break style come from its parent, which must itself be a
 * `LineContainer`; break-before and break-after always report `FlowBreak.DEFAULT`.
 */
public class TextLineLayout extends AbstractLayoutNode implements LineContainer {
    public LayoutHost host;
    /**
     * Set by `initialize` to whether this node is its parent's first child; `LineBuilder.start`
     * adds the left-indent breaker only when this is true and no line has been stored yet.
     */
    public boolean isFirst;
    private FrameList frameList;
    public int availableWidth = -1;

    /**
     * Stays -1 until `initialize` copies the host spacing; `renderLine` passes it to every line
     * box.
     */
    private int spacing = -1;
    /**
     * Default mode until `initialize` overwrites it from the host; `renderLine` uses it for every
     * line box except one ending on the line's last item.
     */
    private int baseMode = 70;
    private int minorMode;
    /**
     * Mode computed once by `resolveMode` and passed to each child's `layout` and `reflow`, so
     * children see it rather than `baseMode`.
     */
    private int mappedMode;
    private Measure leftMargin;
    private Measure rightMargin;
    private LayoutStyle styleSettings;
    private BreakSpec lineBreak;
    /**
     * A value of 93 turns wrapping off; `layoutLines` and `breakLine` both test only for 93, so
     * every other value means wrapping is on.
     */
    public int wrapMode = 161;
    private int dropMode;
    private Measure paddingSpec;
    private int columnWidth;
    private int columnHeight;
    /**
     * Built lazily by the first `layoutLines` call from the host's font and the resolved padding,
     * then reused for every later layout and render call.
     */
    private BreakerPosition frameInfo;
    /**
     * Stays null until the first `layoutLines`, which fills it once; non-text lines from children
     * and committed `LineBuilder` lines are kept in the order they were produced.
     */
    public ItemList<FlowLine> lines;
    /**
     * Result object of the most recent `breakLine` call; each call replaces it with a fresh one
     * before breaking.
     */
    public OdfParseException segment;
    /**
     * Parallel to `lines`: entry i holds the break result for `lines[i]`, and it is rebuilt in
     * full by each `layoutSegments` call.
     */
    private OdfParseException[] segments;
    /**
     * Horizontal position reached so far; it is reset from the context on each layout pass and
     * grows by item widths in `buildSegments`.
     */
    public int runningOffset = 0;
    /**
     * While false, `breakLine` applies text replacements to each justified line; it turns true
     * once the line being broken is the last one, which stops further replacement passes.
     */
    private boolean firstLinePending;
    /**
     * Size of one line in spacer units: `addSpacerLines` multiplies line counts by it, and
     * `getLineOffset` divides by it to get a line index back.
     */
    public int unitScale = 12000;
    private int counter = 0;
    /**
     * When true, `renderLine` does not push the line box below wrapped anchors even if the box
     * holds anchors.
     */
    public boolean suppressEnd = false;

    public final int getColumnWidth() {
        return columnWidth;
    }

    public final int getColumnHeight() {
        return columnHeight;
    }

    /**
     * Only the padding measure and column size are stored here; all host-derived settings wait for
     * `initialize`, which must run before any layout.
     */
    public TextLineLayout(LayoutHost host, Measure paddingMeasure, int width, int height) {
        super(host);
        this.host = host;
        this.pendingSink = null;
        this.paddingSpec = paddingMeasure;
        this.columnWidth = width;
        this.columnHeight = height;
    }

    /**
     * Copies the layout settings from the host so later passes need not query it again; it must
     * run before `layoutLines`, because `frameList`, the margins and the modes are set only here.
     */
    @Override
    public void initialize() {
        spacing = host.getSpacing();
        baseMode = host.getBaseMode();
        minorMode = host.getMinorMode();

        leftMargin = host.getLeftMargin();
        rightMargin = host.getRightMargin();

        styleSettings = host.getStyleSettings();

        lineBreak = host.getLineBreak();
        wrapMode = host.getWrapMode();

        // The host's override replaces the wrap mode only when it equals 97; any other override
        // value is ignored.
        if (host.getOverrideWrapMode() == 97) {
            wrapMode = host.getOverrideWrapMode();
        }

        dropMode = host.getDropMode();

        mappedMode = resolveMode(baseMode);

        // Identity check against the parent's first child, so the parent's child list must hold at
        // least this node.
        isFirst = this == getParent().getChildren().get_Item(0);

        frameList = new FrameList(this);
    }

    /**
     * The result depends on `baseMode` and `minorMode`: baseMode 23 with minorMode 70 gives 0,
     * while baseMode 70, or any base mode paired with a minor mode other than 70, returns baseMode
     * unchanged.
     */
    private int resolveMode(int mode) {
        if (baseMode != 70 && minorMode == 70) {
            return 0;
        }
        return baseMode;
    }

    /**
     * Measures the content's minimum width (widest unbreakable run) and maximum width (natural
     * width), merges them into the context span, then breaks the lines. It returns null and marks
     * the node finished when no lines exist.
     */
    @Override
    public ItemList<ListItem> layoutLines(RenderContext context, int width) {
        // The font comes from the host measurer's first resolved font, the measurer's metrics and
        // its default font; it is built once because `frameInfo` is reused.
        if (frameInfo == null) {
            FontProvider fontProvider = host.getFonts().createFontProvider();
            FontInstance font = fontProvider.getFont(
                host.getMeasurer().resolve(fontProvider)[0],
                host.getMeasurer().fontMetrics.resolve(this),
                host.getMeasurer().defaultFont());
            frameInfo = new BreakerPosition(font, paddingSpec.resolve(this), context.getRoot());
        }

        context.setFrame(frameInfo);
        runningOffset = context.getOffset();

        // Segments are built only on the first call; later calls, such as after the parent
        // reflows, reuse the stored lines and only re-break them.
        if (lines == null) {
            lines = new ItemList<>();
            buildSegments(context);
        }

        // No child produced any item, so there is nothing to break.
        if (lines.size() == 0) {
            setFinished(true);
            return null;
        }

        int minWidth = 0;
        int maxWidth = 0;

        Cursor cursor = new ListCursor<>(lines);
        boolean wrapEnabled = wrapMode != 93;

        while (cursor.hasNext()) {
            FlowLine line = (FlowLine) cursor.next();
            Cursor cursor2 = new ListCursor<>(line);
            while (cursor2.hasNext()) {
                FlowElement element = (FlowElement) cursor2.next();
                // A `LineElement` span replaces `maxWidth` outright instead of adding to it, while
                // plain and scaled items add their natural widths.
                if (TypeChecks.isType(element, LineElement.class)) {
                    Span lineSpan = ((LineElement) element).getSpan();
                    if (lineSpan != null) {
                        maxWidth = lineSpan.getMax();
                    }
                } else if (TypeChecks.isType(element, LineItem.class)) {
                    maxWidth += ((LineItem) element).getWidth();
                } else if (TypeChecks.isType(element, ScaledItem.class)) {
                    maxWidth += ((ScaledItem) element).getSize().getNatural();
                }
                // Each sized breaker starts a run that cannot be split. The first breaker sets
                // `minWidth` and later ones raise it to the larger width, then the inner loop
                // glues the items that follow onto that run.
                if (wrapEnabled && TypeChecks.isType(element, SizedBreaker.class)) {
                    if (minWidth == 0) {
                        minWidth = ((SizedBreaker) element).getWidth();
                    } else {
                        minWidth = MathUtil.max(minWidth, ((SizedBreaker) element).getWidth());
                    }
                    // Consecutive breakers add to both widths. For example, breakers of 30 then 20
                    // give `minWidth` 30 and then 50, and `maxWidth` grows by the 20 as well.
                    while (cursor2.hasNext()) {
                        ListItem o1 = (ListItem) cursor2.next();
                        if (TypeChecks.isType(o1, SizedBreaker.class)) {
                            SizedBreaker d3 = TypeChecks.asType(o1, SizedBreaker.class);
                            minWidth += d3.getWidth();
                            maxWidth += d3.getWidth();
                            continue;
                        }
                        // A flagged offset followed by an edge item only adds to `maxWidth` and
                        // keeps the run going, because the run may still break at that point.
                        if (TypeChecks.isType(o1, OffsetItem.class)
                            && TypeChecks.asType(o1, OffsetItem.class).isFlag() && cursor2.hasNext()) {
                            maxWidth += ((OffsetItem) o1).getWidth();
                            ListItem o2 = (ListItem) cursor2.next();
                            if (TypeChecks.isType(o2, EdgeItem.class)) {
                                maxWidth += ((EdgeItem) o2).getWidth();
                                continue;
                            }
                            if (TypeChecks.isType(o2, SizedBreaker.class)) {
                                // Stepping back over a breaker lets the next inner iteration read
                                // it again and add it to the run.
                                cursor2.stepBack();
                                continue;
                            }
                            cursor2.stepBack();
                            break;
                        }
                        // Any other item ends the run; stepping back returns it to the outer loop
                        // so its width is counted there.
                        cursor2.stepBack();
                        break;
                    }
                }
            }
        }

        // Without wrapping the text cannot break, so the minimum equals the natural width.
        if (!wrapEnabled) {
            minWidth = maxWidth;
        }
        // Keeps the span ordered when a run of breakers is wider than the summed natural widths.
        if (maxWidth < minWidth) {
            maxWidth = minWidth;
        }

        Span span = context.getSpan();
        Span newSpan;
        if (span != null) {
            newSpan = span.withMin(minWidth).withMax(maxWidth);
        } else {
            // With no incoming span, the maximum width is used for both the natural and the
            // largest value.
            newSpan = Span.of(minWidth, maxWidth, maxWidth);
        }
        context.setSpan(newSpan);

        return layoutSegments(context.getLevel(), context);
    }

    /**
     * Resumes layout after the parent broke inside line `position.getIndex()`: items up to and
     * including `position.getEnd()` are dropped, and the whole line is removed if no text item
     * remains. All remaining lines are then broken again from the context's current offset.
     */
    public final ItemList<ListItem> layoutAfterBreak(RenderContext context, int width, ItemPosition position) {
        int segmentIndex = position.getIndex();
        FlowLine line = lines.get_Item(segmentIndex);
        line.removeRange(0, position.getEnd() + 1);

        CursorSource cursor = new ListCursor<>(line);
        boolean foundText = false;
        while (cursor.hasNext()) {
            // Every remaining element is cast to `LineItem`, so text lines must hold only line
            // items at this point.
            LineItem element = (LineItem) ((ListItem) cursor.next()).getElement();
            if (element.isText()) {
                foundText = true;
                break;
            }
        }

        if (!foundText) {
            lines.removeAt(segmentIndex);
        }

        if (lines.size() == 0) {
            setFinished(true);
            return null;
        }

        runningOffset = context.getOffset();
        return layoutSegments(context.getLevel(), context);
    }

    /**
     * Pulls sibling nodes one at a time until `getSiblingNode` returns null, lays each one out on
     * a copy of the context and merges their output into `lines`. Consecutive text lines from
     * different nodes share one `LineBuilder` until a non-text line, a fixed-width node or an
     * explicit line end closes it. The widest extent is reported to the context at the end.
     */
    private void buildSegments(RenderContext context) {
        // Children lay out on a copy, so their changes to the context cannot leak back; only the
        // span is copied back afterwards.
        RenderContext copy = new RenderContext(context);
        int textPending = 0;
        LineBuilder line = null;
        int maxExtent = -1;
        int runBase = runningOffset;

        ChildLayout node;
        while ((node = (ChildLayout) getSiblingNode()) != null) {
            BlockLayout block = TypeChecks.asType(node, BlockLayout.class);
            // Block children use up one frame each. Only a frame that is a `HeaderOnlyRecordData`
            // sizes the block to this layout's column width and height.
            if (block != null && hasFrameInfo()) {
                HeaderOnlyRecordData info = TypeChecks.asType(currentFrame(), HeaderOnlyRecordData.class);
                advanceFrame();
                if (info != null) {
                    block.setMinSize(columnWidth);
                    block.setMaxSize(columnHeight);
                }
            }

            ItemList items = node.layout(copy, mappedMode);
            Span span = context.getSpan();
            Span newSpan;
            if (span != null) {
                // Takes the child's minimum and maximum but keeps the rest of the span held by the
                // outer context.
                newSpan = span.withMin(copy.getSpan().getMin()).withMax(copy.getSpan().getMax());
            } else {
                newSpan = baseContext.getSpan();
            }
            context.setSpan(newSpan);

            if (items != null && items.size() != 0) {
                int fixedWidth = -1;
                StyledLayout styled = TypeChecks.asType(node, StyledLayout.class);
                if (styled != null) {
                    Measure widthMeasure = styled.getWidthMeasure();
                    // A width measure of kind 9 counts as no fixed width; any other kind is
                    // converted into an integer `fixedWidth`.
                    if (widthMeasure != null && widthMeasure.getKind() != 9) {
                        fixedWidth = TypeChecks.convert(widthMeasure.getValue(), 14);
                    }
                }

                if (line != null) {
                    FlowLine first = (FlowLine) items.get_Item(0);
                    // A node starting with a non-text line, or one with a fixed width, cannot join
                    // the open line, so that line is committed first.
                    if (!first.isTextLine() || fixedWidth != -1) {
                        line.commit();
                        line = null;
                        textPending = 0;
                    }
                    if (line != null) {
                        LineItem firstItem = (LineItem) first.get_Item(0);
                        // The earlier node ended in visible text of nonzero width and this one
                        // starts with visible text, so the builder is told via `markBreak` before
                        // the two are joined.
                        if (firstItem.isText() && !firstItem.isWhitespace() && textPending != 0) {
                            line.markBreak();
                        }
                    }
                }

                Cursor cursor = new ListCursor<>(items);
                // Each node's extent starts from the offset captured before the first node, not
                // from the running total, so `maxExtent` ends up as the widest single node.
                int extent = runBase;
                while (cursor.hasNext()) {
                    FlowLine itemLine = ((ListItem) cursor.next()).getLine();
                    if (isText()) {
                        Cursor itemCursor = new ListCursor<>(itemLine);
                        while (itemCursor.hasNext()) {
                            FlowElement element = ((ListItem) itemCursor.next()).getElement();
                            int itemWidth = 0;
                            if (TypeChecks.isType(element, LineItem.class)) {
                                itemWidth = ((LineItem) element).getWidth();
                            } else if (TypeChecks.isType(element, ScaledItem.class)) {
                                itemWidth = ((ScaledItem) element).getSize().getNatural();
                            }
                            runningOffset += itemWidth;
                            extent += itemWidth;
                        }
                    }
                    if (itemLine.isTextLine()) {
                        FlowElement last = itemLine.getLastElement();
                        // Remembers whether this line ended in visible text of nonzero width, for
                        // the join test on the next node.
                        textPending = last.isText() && !((LineItem) last).isWhitespace()
                            && ((LineItem) last).getWidth() != 0 ? 1 : 0;
                        if (line == null) {
                            // A builder is opened lazily with the resolved left and right margins,
                            // and it inherits the fixed width of the node that opened it.
                            line = new LineBuilder(this, baseMode, minorMode, leftMargin.resolve(this), rightMargin.resolve(this), this);
                            line.fixedWidth = fixedWidth;
                            line.start();
                        }
                        AnchoredLayout anchored = TypeChecks.asType(node, AnchoredLayout.class);
                        // Anchored nodes add no items; they only record the item count the open
                        // line has reached, which serves as their position within it.
                        if (anchored != null) {
                            anchored.getAnchor().setLinePosition(line.size());
                        } else {
                            line.addRange((ItemCollection) itemLine);
                        }
                        // An offset of kind -1000 at the end of a non-anchored line forces a line
                        // end. If trimming leaves no text, a zero-width edge at the current offset
                        // is added so the committed line still holds an item.
                        if (last.isOffset() && ((OffsetItem) last).getKind() == -1000
                            && anchored == null) {
                            line.trimEnd();
                            if (!line.hasText()) {
                                line.addItem(new EdgeItem(runningOffset, 0, runningOffset, null, true));
                            }
                            line.commit();
                            line = null;
                            textPending = 0;
                        }
                        continue;
                    }
                    // Non-text lines are stored as they are, after any open builder was already
                    // committed, so the order in `lines` follows the children.
                    lines.addItem(itemLine);
                }
                if (isText()) {
                    // A fixed-width node counts with its declared width instead of its measured
                    // extent.
                    if (fixedWidth != -1) {
                        maxExtent = MathUtil.max(maxExtent, fixedWidth);
                        continue;
                    }
                    maxExtent = MathUtil.max(maxExtent, extent);
                }
            }
        }
        // Commits the last open line; without this step, text from the last node would be lost.
        if (line != null) {
            line.commit();
        }
        if (isText()) {
            context.setExtent(maxExtent);
        }
    }

    /**
     * Allocates `segments` to the same length as `lines` and fills it in order. Non-text lines get
     * an empty result, while text lines, which must be `LineBuilder` instances, are broken. Only
     * the final entry gets `isLast` true.
     */
    private ItemList<ListItem> layoutSegments(int level, RenderContext context) {
        CursorSource cursor = new ListCursor<>(lines);
        segments = new OdfParseException[lines.size()];
        int index = 0;
        while (cursor.hasNext()) {
            FlowLine line = (FlowLine) cursor.next();
            OdfParseException result;
            if (!line.isTextLine()) {
                result = new OdfParseException();
            } else {
                result = breakLine(context, level, (LineBuilder) line, !cursor.hasNext(), line.widthLimit);
            }
            segments[index] = result;
            index++;
        }
        setFinished(true);
        return buildElements(level, context);
    }

    /**
     * Breaks one text line in up to three passes of growing tolerance and returns the fresh
     * `segment`, which is handed to the breaker along with this layout. Only `setPartial` and
     * `finish` are called on it directly here.
     */
    private OdfParseException breakLine(RenderContext context, int level, LineBuilder line, boolean isLast, int widthLimit) {
        segment = new OdfParseException();
        double tolerance = 1.0;
        LineBreaker breaker = new LineBreaker(level, baseMode,
                minorMode, leftMargin.resolve(this), line.span.getNatural(), paddingSpec.resolve(this), columnWidth, columnHeight,
                lines.indexOf(line) == 0, lineBreak.getKind() == 89 ? 0 : lineBreak.getAmount(), this, frameList);
        breaker.context = context;
        // A fixed-width line starts no further right than its limit: with an offset of 300 and a
        // limit of 200, breaking starts at 200.
        breaker.setStartOffset(widthLimit != -1 ? MathUtil.min(runningOffset, widthLimit) : runningOffset);
        boolean wrapEnabled = wrapMode != 93;
        // Justification requires wrapping and a wrap style of kind 149.
        boolean justified = wrapEnabled && styleSettings.wrapStyle.getKind() == 149;
        if (justified && !firstLinePending) {
            firstLinePending = isLast;
            applyReplacements(line);
        }
        // The first pass uses mode 1 when wrapping and mode 2 when not.
        int passMode = wrapEnabled ? 1 : 2;
        boolean compatible = getDocument().getSettings().isCompatibilityMode();
        int result = breaker.breakLines(line, tolerance, compatible, passMode);
        // A second pass runs when the first returned 0, or always at level 70. A positive first
        // result is discarded by resetting the breaker and clearing the partial flag before
        // re-breaking.
        if (result == 0 || level == 70) {
            if (result > 0) {
                breaker.reset();
                segment.setPartial(false);
            }
            // Justified wrapping text retries in mode 0 at the same tolerance of 1.0; every other
            // case retries at tolerance 5.0 in the same mode.
            if (justified && passMode != 2) {
                passMode = 0;
            } else {
                tolerance = 5.0;
            }
            // If the second pass also returns 0, a last pass runs at tolerance 20 with
            // compatibility forced on. `finish` is reached only on this retry path, so a
            // successful first pass at another level returns the segment unfinished.
            if (breaker.breakLines(line, tolerance, compatible, passMode) == 0) {
                breaker.breakLines(line, 20.0, true, passMode);
            }
            segment.finish();
        }
        return segment;
    }

    /**
     * Turns lines and their break results into the flat element list handed to the parent. A break
     * element goes between consecutive entries of `lines`, non-text lines are copied through, and
     * at level 70 text lines become spacer sequences. At other levels each broken line becomes a
     * `LineElement`, with optional break elements between them.
     */
    private ItemList<ListItem> buildElements(int level, RenderContext context) {
        ItemList result = new ItemList<>();
        // Declared outside the loop, so the first break position inside a line refers to the last
        // item index of the previous broken line.
        int lastIndex = -1;
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                FlowBreak breakStyle = getBreakStyle();
                result.addItem(new BreakElement(new SourceRef(this), breakStyle.getPenalty(), breakStyle.getFlags(), context));
            }
            OdfParseException lineSet = segments[i];
            FlowLine line = lines.get_Item(i);
            if (!line.isTextLine()) {
                ItemList elements = new ItemList<>();
                Cursor cursor = new ListCursor<>(line);
                while (cursor.hasNext()) {
                    FlowElement element = ((ListItem) cursor.next()).getElement();
                    // Elements owned by another node are rebound to this layout through a handle,
                    // so later lookups reach this node.
                    if (element.getOwner() != this) {
                        element.setHandle(createHandle(new NodeRef(this, element.getSource())));
                    }
                    elements.addItem(element);
                }
                result.addRange(elements);
            } else if (line.isTextLine() && level == 70) {
                addSpacerLines(result, lineSet, new ItemPosition(this, i));
            } else {
                int start = 0;
                for (int j = 0; j < lineSet.getLineCount(); j++) {
                    if (result.size() > 0 && j > 0 && j >= host.getMinLeadingLines()
                        && j <= lineSet.getLineCount() - host.getMinTrailingLines()) {
                        FlowBreak breakStyle = getBreakStyle();
                        result.addItem(new BreakElement(new ItemPosition(this, i, lastIndex), breakStyle.getPenalty(),
                                breakStyle.getFlags(), context));
                    }
                    lastIndex = ((LinePosition) lineSet.getLine(j)).getIndex();
                    ItemList before = new ItemList<>();
                    ItemList after = new ItemList<>();
                    Cursor cursor = new ListCursor<>(line, start);
                    // Walks the items this broken line covers, from `start` through `lastIndex`
                    // inclusive. Split breakers give their leading part to `before` or their
                    // trailing part to `after`, and line elements give both of their lists.
                    while (cursor.getPosition() <= lastIndex) {
                        LineItem item = (LineItem) cursor.next();
                        if (TypeChecks.isType(item, SizedBreaker.class)
                            && ((SizedBreaker) item).isSplit()) {
                            if (((SizedBreaker) item).isLeading()) {
                                before.addItem(((SizedBreaker) item).getLeadingItem());
                                continue;
                            }
                            after.addItem(((SizedBreaker) item).getTrailingItem());
                            continue;
                        }
                        if (TypeChecks.isType(item, LineElement.class)) {
                            before.addRange(((LineElement) item).getBefore());
                            after.addRange(((LineElement) item).getAfter());
                        }
                    }
                    start = lastIndex + 1;
                    LinePosition position = (LinePosition) lineSet.getLine(j);
                    Span span;
                    // Width span per level: at level 70, width 500, trailing 20, shrink 30 and
                    // stretch 40 give 450, 480 and 520. Levels 23 and 39 remove two indents and
                    // one indent, and any other level removes the trailing width and adds one
                    // indent.
                    if (level == 70) {
                        span = Span.of(position.width - position.trailing - position.shrink,
                                position.width - position.trailing, position.width - position.trailing + position.stretch);
                    } else if (level == 23) {
                        span = Span.exact(position.width - 2 * position.indent);
                    } else if (level == 39) {
                        span = Span.exact(position.width - position.indent);
                    } else {
                        span = Span.exact(position.width - position.trailing + position.indent);
                    }
                    // The element height includes the space above and below the line.
                    LineElement element = new LineElement(position.height + position.spaceAbove + position.spaceBelow, before, after,
                            position, false);
                    element.setSpan(span);
                    result.addItem(element);
                }
            }
        }
        return result;
    }

    /**
     * Encodes a line set's fixed, minimum and maximum line counts as space, offset and edge items
     * in `unitScale` units, honouring the host's minimum leading and trailing line counts. For
     * example, fixed 3, min 5, max 8, with 1 leading and 1 trailing, takes the first branch: 1
     * fixed line, 3 stretchable lines and 2 shrinkable lines. That gives a natural height of 5
     * lines, stretchable to 8 and shrinkable to 3.
     */
    private void addSpacerLines(ItemList<ListItem> result, OdfParseException lineSet, SourceRef source) {
        int fixedLines = 0;
        int optionalLines = 0;
        int extraStretch = 0;
        int shrinkableLines = 0;
        int extraShrink = 0;
        int leadingLines = host.getMinLeadingLines();
        int trailingLines = host.getMinTrailingLines();
        ItemList separator = new ItemList<>();
        // Each branch compares the required leading plus trailing count with the fixed, then
        // minimum, then maximum count; the first branch whose count can hold the required lines
        // decides how the rest is split.
        if (host.getMinLeadingLines() + host.getMinTrailingLines() <= lineSet.getFixedLineCount()) {
            fixedLines = lineSet.getFixedLineCount() - (host.getMinLeadingLines() + host.getMinTrailingLines());
            optionalLines = lineSet.getMaxLineCount() - lineSet.getMinLineCount();
            shrinkableLines = lineSet.getMinLineCount() - lineSet.getFixedLineCount();
        } else if (host.getMinLeadingLines() + host.getMinTrailingLines() <= lineSet.getMinLineCount()) {
            optionalLines = lineSet.getMaxLineCount() - lineSet.getMinLineCount();
            shrinkableLines = lineSet.getMinLineCount() - (host.getMinLeadingLines() + host.getMinTrailingLines());
            extraShrink = host.getMinLeadingLines() + host.getMinTrailingLines() - lineSet.getFixedLineCount();
        } else if (host.getMinLeadingLines() + host.getMinTrailingLines() <= lineSet.getMaxLineCount()) {
            optionalLines = lineSet.getMaxLineCount() - (host.getMinLeadingLines() + host.getMinTrailingLines());
            extraStretch = host.getMinLeadingLines() + host.getMinTrailingLines() - lineSet.getMinLineCount();
            extraShrink = lineSet.getMinLineCount() - lineSet.getFixedLineCount();
            leadingLines -= extraStretch;
        } else {
            extraStretch = lineSet.getMaxLineCount() - lineSet.getMinLineCount();
            extraShrink = lineSet.getMinLineCount() - lineSet.getFixedLineCount();
            leadingLines = lineSet.getMinLineCount();
            trailingLines = 0;
        }
        // The separator goes before every later line. When the leading block carries extra stretch
        // or shrink, it also holds an edge that cancels that adjustment.
        if (trailingLines != 0 && (extraStretch > 0 || extraShrink > 0)) {
            separator.addItem(new OffsetItem(0, 1000, false, source, false));
            separator.addItem(new EdgeItem(0, -extraStretch * unitScale, -extraShrink * unitScale, EdgeKind.NORMAL, source, false));
            separator.addItem(new OffsetItem(extraStretch * unitScale, 0, false, source, false));
            separator.addItem(new EdgeItem(0, extraStretch * unitScale, extraShrink * unitScale, EdgeKind.NORMAL, source, false));
        } else if (trailingLines != 0) {
            separator.addItem(new OffsetItem(0, 0, false, source, false));
        }
        result.addItem(new SpaceItem(leadingLines * unitScale, source, trailingLines == 0 && extraStretch == 0 && extraShrink == 0));
        if (extraStretch > 0 || extraShrink > 0) {
            result.addItem(new OffsetItem(0, 1000, false, source, false));
            result.addItem(new EdgeItem(0, extraStretch * unitScale, extraShrink * unitScale, EdgeKind.NORMAL, source, false));
            result.addItem(new SpaceItem(0, source, trailingLines == 0));
        }
        // Each optional line adds zero height but can stretch by one line.
        for (int k = 0; k < optionalLines; k++) {
            result.addRange(separator);
            result.addItem(new SpaceItem(0, source, false));
            result.addItem(new OffsetItem(0, 1000, false, source, false));
            result.addItem(new EdgeItem(0, unitScale, 0, EdgeKind.NORMAL, source, false));
            result.addItem(new SpaceItem(0, source, false));
        }
        // Each shrinkable line adds one line of height that can shrink by one line.
        for (int k = 0; k < shrinkableLines; k++) {
            result.addRange(separator);
            result.addItem(new SpaceItem(unitScale, source, false));
            result.addItem(new OffsetItem(0, 1000, false, source, false));
            result.addItem(new EdgeItem(0, 0, unitScale, EdgeKind.NORMAL, source, false));
            result.addItem(new SpaceItem(0, source, false));
        }
        for (int k = 0; k < fixedLines; k++) {
            result.addRange(separator);
            result.addItem(new SpaceItem(unitScale, source, false));
        }
        // The trailing block is emitted whole, so it keeps at least `trailingLines` lines together
        // at the end.
        if (trailingLines > 0) {
            result.addRange(separator);
            result.addItem(new SpaceItem(trailingLines * unitScale, source, true));
        }
    }

    @Override
    public final boolean isKeptTogether() {
        // Decided by the parent, which must be a `LineContainer` or this cast fails.
        return ((LineContainer) getParent()).isKeptTogether();
    }

    @Override
    public final FlowBreak getBreakStyle() {
        return ((LineContainer) getParent()).getBreakStyle();
    }

    @Override
    public final boolean hasBreakAfter() {
        return !getBreakAfter().isEmpty();
    }

    @Override
    public final boolean hasBreakBefore() {
        return !getBreakBefore().isEmpty();
    }

    public final FlowBreak getBreakBefore() {
        return FlowBreak.DEFAULT;
    }

    public final FlowBreak getBreakAfter() {
        return FlowBreak.DEFAULT;
    }

    @Override
    public final int getLineOffset(int offset, LineItem item) {
        ItemPosition position = (ItemPosition) item.getSource();
        int lineIndex = TypeChecks.convert(MathUtil.round((double) offset / unitScale + (offset > 0 ? -0.4 : 0.4)), 14);
        return segments[position.getIndex()].getLineOffset(lineIndex) * unitScale;
    }

    @Override
    public final void applyEdge(EdgeItem edge) {}

    @Override
    public ItemList<ListItem> collectLines(ItemList<ListItem> items, int level, int count) {
        // `count` is not used; the result is the same as from `collectLineElements`.
        return collectLineElements(items, level);
    }

    /**
     * Builds a `LineElement` for every broken line of every entry in `segments`. Unlike
     * `buildElements`, it puts a plain offset item where a break is allowed, only when the target
     * is not kept together, and it has no `j > 0` test. With a minimum leading count of 0, an
     * offset can therefore come before the first line.
     */
    @Override
    public ItemList<ListItem> collectLineElements(ItemList<ListItem> items, int level) {
        ItemList result = new ItemList<>();
        for (int i = 0; i < lines.size(); i++) {
            OdfParseException lineSet = segments[i];
            for (int j = 0; j < lineSet.getLineCount(); j++) {
                if (!((LineContainer) target).isKeptTogether() && j >= host.getMinLeadingLines()
                    && j <= lineSet.getLineCount() - host.getMinTrailingLines()) {
                    result.addItem(new OffsetItem(0, 0, false, new SourceRef(this), false));
                }
                LinePosition position = (LinePosition) lineSet.getLine(j);
                Span span;
                if (level == 70) {
                    span = Span.of(position.width - position.trailing - position.shrink, position.width - position.trailing,
                            position.width - position.trailing + position.stretch);
                } else if (level == 23) {
                    span = Span.exact(position.width - 2 * position.indent);
                } else if (level == 39) {
                    span = Span.exact(position.width - position.indent);
                } else {
                    span = Span.exact(position.width - position.trailing + position.indent);
                }
                // The extra argument is the natural width only when the line was stretched or
                // shrunk (a nonzero adjust ratio); otherwise it is 0.
                result.addItem(new LineElement(position.height, span,
                        position.adjustRatio != 0.0 ? position.width - position.trailing : 0, position, false));
            }
        }
        return result;
    }

    /**
     * Scans the line after its leading items, grouping each run of visible text and the whitespace
     * after it into a word whose text is collected from the owning nodes. It records a
     * `SegmentStart` wherever the owning node changes. Scanning stops at the first item with no
     * owner, and the recorded starts are then handed to `reflowSegments`.
     */
    private void applyReplacements(LineBuilder line) {
        Cursor cursor = new ListCursor<>(line, line.leadingCount);
        ItemList starts = new ItemList<>();
        ChildLayout owner = null;
        while (cursor.hasNext()) {
            LineItem item = (LineItem) cursor.next();
            if (item.getOwner() != owner) {
                owner = (ChildLayout) item.getOwner();
                if (owner == null) {
                    break;
                }
                starts.addItem(new SegmentStart(owner, cursor.getIndex()));
            } else if (owner == null) {
                break;
            }
            if (item.isText() && !item.isWhitespace()) {
                int textCount = 1;
                int spaceCount = 0;
                TextBuilder text = new TextBuilder();
                text.append(owner.getText(item.getSource()));
                // A word runs on through text and whitespace items and ends at the first non-text,
                // non-whitespace item, which is stepped back over so the outer loop sees it.
                while (cursor.hasNext()) {
                    LineItem next = (LineItem) cursor.next();
                    if (next.isText() && !next.isWhitespace()) {
                        if (owner != next.getOwner()) {
                            owner = (ChildLayout) next.getOwner();
                            starts.addItem(new SegmentStart(owner, cursor.getIndex()));
                        }
                        textCount++;
                        text.append(owner.getText(next.getSource()));
                        continue;
                    }
                    if (!next.isWhitespace()) {
                        cursor.stepBack();
                        break;
                    }
                    if (owner != next.getOwner()) {
                        owner = (ChildLayout) next.getOwner();
                        starts.addItem(new SegmentStart(owner, cursor.getIndex()));
                    }
                    spaceCount++;
                }
                TextReplacement replacement = findReplacement(text);
                if (replacement != null) {
                    Object marker = null;
                    // Rewinds over exactly the items consumed for this word, `textCount` text
                    // items plus `spaceCount` spaces, so the replacement reaches each text item of
                    // the word.
                    for (int k = 0; k < textCount + spaceCount; k++) {
                        cursor.stepBack();
                    }
                    for (int k = 0; k < textCount + spaceCount; k++) {
                        LineItem next = (LineItem) cursor.next();
                        if (next.isText() && !next.isWhitespace()) {
                            ((ChildLayout) next.getOwner()).applyReplacement(next.getSource(), replacement);
                        }
                    }
                }
            }
        }
        reflowSegments(line, starts);
    }

    /**
     * Re-lays out each owner's slice of the line when that owner reports it needs a reflow,
     * splicing the new items in place. `shift` carries the size change of earlier splices, so
     * indices recorded before any change still find their slice: a 4-item slice reflowed into 6
     * moves later slices by 2.
     */
    private void reflowSegments(LineBuilder line, ItemList<SegmentStart> starts) {
        Cursor cursor = new ListCursor<>(starts);
        int shift = 0;
        while (cursor.hasNext()) {
            SegmentStart start = (SegmentStart) cursor.next();
            int from = start.startIndex;
            int to;
            if (cursor.hasNext()) {
                to = ((SegmentStart) cursor.next()).startIndex;
                cursor.stepBack();
            } else {
                // The last slice runs to the end of the line minus the builder's trailing items;
                // `shift` is subtracted because `size()` already includes earlier growth.
                to = line.size() - line.trailingCount - shift;
            }
            ItemList range = line.getRange(from + shift, to - from);
            if (start.layout.needsReflow(range)) {
                ItemList reflowed = start.layout.reflow(range, mappedMode);
                line.getRange(from + shift, to - from).clear();
                line.insertRange(from + shift, reflowed);
                shift += reflowed.size() - (to - from);
            }
        }
        starts.clear();
    }

    @Override
    protected boolean canBreakBefore(boolean flag) {
        return true;
    }

    @Override
    protected boolean canBreakAfter(boolean flag) {
        return true;
    }

    // No replacement lookup is performed; callers always receive null.
    private TextReplacement findReplacement(TextBuilder text) {
        return null;
    }

    /**
     * Renders one box per source: broken-line positions become text line boxes, active node
     * references are rendered on their own, and any other source is skipped. The current box is
     * cleared afterwards so later `addBox` calls cannot reach a finished box.
     */
    @Override
    public void emitLines(CursorSource<SourceRef> sources, RenderContext context) {
        while (sources.hasNext()) {
            SourceRef source = sources.next();
            boolean isLast = !sources.hasNext();
            if (TypeChecks.isType(source, LinePosition.class)) {
                renderLine(context, (LinePosition) source, isLast);
                continue;
            }
            if (TypeChecks.isType(source, NodeRef.class) && source.isActive()) {
                renderSource(context, source, isLast);
            }
        }
        setCurrentBox((Box) null);
    }

    /**
     * Builds the `LineBox` for one broken line and lays out each node covering its items inside
     * it. It then attaches anchored shapes, pushes the box below pending wrapped anchors when
     * needed, and adds the box to the target.
     */
    private void renderLine(RenderContext context, LinePosition position, boolean isLast) {
        FlowLine line = lines.get_Item(position.lineIndex);
        int first = position.startIndex;
        int last = position.getIndex();
        // The minor mode is used only when the line ends on the last item of its source line;
        // every earlier break uses the base mode.
        LineBox box = new LineBox(position.getIndex() < line.size() - 1 ? baseMode : minorMode,
                position.trailing, position.stretch, position.shrink);
        if (position.indent != 0) {
            box.setProperty(27, position.indent);
        }
        if (position.extraIndent != 0) {
            box.setProperty(28, position.extraIndent);
        }
        box.setHeight(position.height);
        box.setWidth(position.width);
        box.setSpacing(spacing);
        box.setProperty(29, position.spaceAbove);
        box.setProperty(30, position.spaceBelow);
        frameInfo.register(position.height, position.fontIndex);
        // On builder lines, the first broken line skips the builder's own leading items. The line
        // ending at the builder's last item drops its trailing items and loses the right margin
        // from its width.
        if (TypeChecks.isType(line, LineBuilder.class)) {
            LineBuilder builder = (LineBuilder) line;
            first += first == 0 ? builder.leadingCount : 0;
            if (last == builder.size() - 1) {
                last -= builder.trailingCount;
                box.setWidth(box.getWidth() - rightMargin.resolve(this));
            }
        }
        Cursor cursor = new ListCursor<>(line, last);
        LineItem lastItem = (LineItem) cursor.next();
        LayoutNode lastOwner = lastItem.getOwner();
        // For drop modes 63, 60 and 62, a trailing soft break is left out, and the node treated as
        // last becomes the owner of the item before it.
        if (lastItem.isSoftBreak() && (dropMode == 63 || dropMode == 60 || dropMode == 62)) {
            last--;
            cursor.stepBack();
            if (cursor.hasPrevious()) {
                lastOwner = ((LineItem) cursor.stepBack()).getOwner();
            }
        }
        // For drop modes 63, 60 and 61, leading non-text items are skipped up to the first text
        // item.
        if (dropMode == 63 || dropMode == 60 || dropMode == 61) {
            Cursor leading = new ListCursor<>(line, first);
            while (leading.hasNext() && !((LineItem) leading.next()).isText()) {
                first++;
            }
        }
        ElementWalker walker = new RangeWalker<>(line, first, last + 1);
        RenderContext lineContext = new RenderContext(0);
        lineContext.setFrame(frameInfo);
        lineContext.setSpacingRatio(position.spacingRatio);
        lineContext.setAdjustRatio(position.adjustRatio);
        // Each node starts from the previous node's end state, so break state runs through the
        // line from one node to the next.
        lineContext.setStartState(new BreakState(true));
        lineContext.setEndState(new BreakState(false));
        lineContext.setFlag(256, true);
        setCurrentBox(box);
        setContext(lineContext);
        LayoutNode node;
        while ((node = walker.next()) != null) {
            // Flag 128 is set only while the node that owns the line's last item is laid out.
            lineContext.setFlag(128, node == lastOwner);
            node.layout(walker, lineContext);
            lineContext.setStartState(lineContext.getEndState());
            lineContext.setEndState(new BreakState(false));
        }
        LineCountingNode counted = TypeChecks.asType(target, LineCountingNode.class);
        int lineCount = 0;
        if (counted != null) {
            lineCount = counted.getLineCount();
        }
        // With no line-counting target the count is 0, so -1 is passed.
        placeAnchors(box, lineCount - 1);
        int anchorBottom = 0;
        // `anchorBottom` becomes the lowest bottom among pending wrapped, non-relative anchors.
        // Their pending count drops by one only when this box received anchors.
        Iterator iterator = LayoutRegistry.getInstance().getPendingAnchors().iterator();
        try {
            while (iterator.hasNext()) {
                AnchorInfo anchor = (AnchorInfo) iterator.next();
                if (anchor != null && anchor.isWrapped() && !anchor.isRelative() && anchor.getPendingCount() > 0) {
                    anchorBottom = MathUtil.max(anchorBottom, anchor.getTop() + anchor.getHeight());
                    if (box.getAnchors().size() > 0) {
                        anchor.setPendingCount(anchor.getPendingCount() - 1);
                    }
                }
            }
        } finally {
            // The iterator is disposed even if the loop throws, whenever it implements
            // `Disposable`.
            if (TypeChecks.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The box is pushed below the wrapped anchors only if its first anchor is not a
        // `ShapeAnchor` reference and this layout has no enclosing container, or the container's
        // nesting level is 0.
        if (box.getAnchors().size() > 0 && !suppressEnd) {
            AnchorRef firstAnchor = TypeChecks.asType(box.getAnchors().get_Item(0), AnchorRef.class);
            if (firstAnchor == null || !TypeChecks.isType(firstAnchor.getTarget(), ShapeAnchor.class)) {
                ContainerNode containerNode = findContainer(this);
                if (containerNode == null || containerNode.getNestingLevel() == 0) {
                    box.setTopOffset(anchorBottom);
                }
            }
        }
        // Extra height is added unless this is both the last source and the last part of the outer
        // context.
        if (context.getExtraHeight() > 0 && (!context.isLast() || !isLast)) {
            box.setHeight(box.getHeight() + context.getExtraHeight());
        }
        box.finishLine();
        // Post-processing runs only for boxes that have a page index.
        if (box.getPageIndex() >= 0) {
            BoxPostProcessor.process(box);
        }
        target.addBox(box);
    }

    /**
     * Walks up from `node` through its parents and returns the first that is a `ContainerNode`, or
     * null at the top.
     */
    private ContainerNode findContainer(LayoutNode node) {
        if (node == null) {
            return null;
        }
        ContainerNode container = TypeChecks.asType(node, ContainerNode.class);
        if (container != null) {
            return container;
        }
        return findContainer(node.getParent());
    }

    /**
     * Moves each eligible anchored shape into position and attaches a `ShapeAnchor` for it to
     * `box`. Every anchor that qualifies, shape or not, has its box cleared afterwards, so it
     * fails the non-null box test on later lines and is placed only once.
     */
    private void placeAnchors(LineBox box, int lineIndex) {
        ItemList anchors = frameList.getAnchors();
        if (anchors == null) {
            return;
        }
        Iterator iterator = anchors.iterator();
        try {
            while (iterator.hasNext()) {
                AnchoredLayout anchored = (AnchoredLayout) iterator.next();
                AnchorInfo anchor = anchored.getAnchor();
                // Non-relative anchors qualify once the line index reaches theirs (or theirs is 0)
                // and their parent is this layout, a floating node, or they are detached. Relative
                // anchors qualify only when their parent is the nearest container. Page-bound
                // anchors must also belong to this document.
                if (anchor != null && anchor.getBox() != null && (!anchor.isPageBound() || getDocument() == anchor.getDocument()) && (!anchor.isRelative()
                        ? (anchor.getLineIndex() == 0 || lineIndex >= anchor.getLineIndex()) && (anchored.getParent() == this
                        || TypeChecks.isType(anchored.getParent(), FloatingNode.class) || anchored.isDetached())
                        : findContainer(this) == anchored.getParent())) {
                    ShapeBox shape = TypeChecks.asType(anchor.getBox(), ShapeBox.class);
                    if (shape != null) {
                        AnchorBox anchorBox = new ShapeAnchor();
                        if (TypeChecks.isType(anchor.getBox(), ShapeBox.class)) {
                            anchorBox.setContent(anchor.getBox());
                        }
                        LayoutRegistry.getInstance().getPendingAnchors().addItem(anchor);
                        // For a group, the first child is moved instead of the group itself.
                        ShapeBox moved = TypeChecks.isType(shape, GroupBox.class)
                                ? TypeChecks.asType(shape.getChildren().get_Item(0), ShapeBox.class) : shape;
                        int top = anchor.getTop();
                        if (anchor.isRelative()) {
                            top -= anchor.getHeight();
                        }
                        // For example, a relative anchor with top 100 and height 40 starts at 60;
                        // outer top 10 and inner top 4 then give an offset of 54.
                        int offset = top - (shape.getOuterTop() - shape.getInnerTop());
                        moved.setTop(offset, true, true);
                        moved.setLeft(anchor.getLeft(), true, true);
                        if (anchor.isWrapped() || anchor.isFloating()) {
                            moved.setWrapped(true);
                            moved.setWrapHeight(anchor.getHeight());
                        }
                        // Shapes anchored in the shape's own last line are shifted down by the
                        // same offset, so they move with it.
                        if (shape.hasTrailingLine) {
                            ItemList children = shape.getChildren();
                            LineBox lastLine = TypeChecks.asType(children.get_Item(children.size() - 1), LineBox.class);
                            if (lastLine != null) {
                                Iterator lineAnchors = lastLine.getAnchors().iterator();
                                try {
                                    while (lineAnchors.hasNext()) {
                                        ShapeBox inner = ((ShapeAnchor) lineAnchors.next()).getShape();
                                        inner.setY(inner.getY() + offset);
                                    }
                                } finally {
                                    if (TypeChecks.implementsType(lineAnchors, Disposable.class)) {
                                        ((Disposable) lineAnchors).dispose();
                                    }
                                }
                            }
                        }
                        box.addAnchor(anchorBox);
                    }
                    anchor.setBox((Box) null);
                }
            }
        } finally {
            if (TypeChecks.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Renders a single non-line source into its own `LineBox`, walking just that resolved source.
     * The outer direction is copied to each node, and the last-item flag is set only when both
     * this source and the outer context are last.
     */
    private void renderSource(RenderContext context, SourceRef source, boolean isLast) {
        ItemList sources = new ItemList<>(1);
        SourceRef resolved = source.resolve();
        sources.addItem(resolved);
        LayoutNode lastNode = null;
        if (isLast) {
            lastNode = resolved.getNode();
        }
        LineBox box = new LineBox();
        setCurrentBox(box);
        RenderContext boxContext = new RenderContext(0);
        boxContext.setFrame(frameInfo);
        setContext(boxContext);
        ElementWalker walker = new ElementWalker<>(new ListCursor<>(sources));
        RenderContext lineContext = new RenderContext(0);
        lineContext.setStartState(new BreakState(true));
        lineContext.setEndState(new BreakState(false));
        lineContext.setFlag(256, true);
        LayoutNode node;
        while ((node = walker.next()) != null) {
            lineContext.setFlag(128, context.isLast() && node == lastNode);
            lineContext.setDirection(context.getDirection());
            node.layout(walker, lineContext);
            lineContext.setStartState(lineContext.getEndState());
            lineContext.setEndState(new BreakState(false));
        }
        box.finish();
        if (box.getPageIndex() >= 0) {
            BoxPostProcessor.process(box);
        }
        target.addBox(box);
    }

    @Override
    public void addBox(Box box) {
        if (TypeChecks.isType(box, AnchorBox.class)) {
            Box current = getCurrentBox();
            if (getCurrentContext().hasPendingStyle()) {
                applyStyle(current, getCurrentContext().getPendingStyle().copy(false), getCurrentContext().getStyleFlags());
            }
            current.add(box);
        }
    }

    @Override
    public boolean isLineLayout() {
        return true;
    }

    @Override
    public boolean hasOwnLines() {
        return true;
    }

    @Override
    public boolean isBlockLevel() {
        return true;
    }

    /**
     * One text line made from the items of one or more children. `leadingCount` and
     * `trailingCount` count the items the builder adds itself at the start and end, so rendering
     * and reflow can skip them. `span` carries the line's width range, and `fixedWidth` becomes
     * the committed line's width limit.
     */
    public static class LineBuilder extends ItemLine {
        public int leadingCount = 0;
        public int trailingCount = 0;
        public Span span;
        private int mode;
        private int lastMode;
        private int leftIndent;
        private int rightIndent;
        private TextLineLayout owner;
        private TextLineLayout container;
        public int fixedWidth = -1;

        public LineBuilder(TextLineLayout owner, int mode, int lastMode, int leftIndent, int rightIndent, TextLineLayout container) {
            this.owner = owner;
            this.mode = mode;
            this.lastMode = lastMode;
            this.leftIndent = leftIndent;
            this.rightIndent = rightIndent;
            this.container = container;
        }

        @Override
        public void start() {
            if (mode == 23) {
                span = Span.exact(rightIndent);
            } else {
                span = Span.of(rightIndent, rightIndent, owner.runningOffset);
            }
            if (mode == 23 && lastMode != 70) {
                addItem(new EdgeItem(0, 10008, 0, null, false));
                leadingCount++;
            }
            if (container.isFirst && container.lines.size() == 0 && leftIndent != 0) {
                addItem(new SizedBreaker(leftIndent, null, null, false));
                leadingCount++;
            }
        }

        /**
         * Lines holding nothing beyond their leading items come back null from `close` and are
         * dropped. All others are stored with the fixed width as their width limit.
         */
        public final void commit() {
            FlowLine line = close();
            if (line != null) {
                line.widthLimit = fixedWidth;
                container.lines.addItem(line);
            }
        }

        @Override
        public FlowLine close() {
            if (size() > leadingCount) {
                if (mode == 23 && lastMode != 70) {
                    addItem(new EdgeItem(0, 10008, 0, null, false));
                    addItem(new OffsetItem(span.getNatural(), -1000, false, null, false));
                    trailingCount = 2;
                } else if (lastMode != 70) {
                    addItem(new OffsetItem(0, 1000, false, null, false));
                    addItem(new EdgeItem(0, span.getStretch(), span.getShrink(), null, false));
                    addItem(new OffsetItem(span.getNatural(), -1000, false, null, false));
                    trailingCount = 3;
                } else {
                    addItem(new OffsetItem(span.getNatural(), -1000, false, null, false));
                    trailingCount = 1;
                }
                return this;
            }
            clear();
            return null;
        }

        public final boolean hasText() {
            for (int i = 0; i < size(); i++) {
                if (((LineItem) get_Item(i)).isText()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Marks where one owning node's items begin in a line, for slicing in `reflowSegments`.
     */
    private static class SegmentStart {
        public ChildLayout layout;
        public int startIndex;

        public SegmentStart(ChildLayout layout, int startIndex) {
            this.layout = layout;
            this.startIndex = startIndex;
        }
    }

    /**
     * Result for one broken line. `lineIndex` selects the entry in `lines`, and `startIndex`
     * through the inherited index is the inclusive item range. The size and spacing fields feed
     * both the element spans and the rendered `LineBox`.
     */
    public static class LinePosition extends ItemPosition {
        public int lineIndex;
        public int startIndex;
        public int shrink;
        public int stretch;
        public int trailing;
        public double spacingRatio;
        public double adjustRatio;
        public int indent;
        public int extraIndent;
        public int height;
        public int width;
        public int spaceAbove;
        public int spaceBelow;
        public int fontIndex;

        public LinePosition(LayoutNode node, int lineIndex, int startIndex, int index, int shrink, int stretch, int trailing,
                double adjustRatio, double spacingRatio, int indent, int extraIndent, int height, int width, int spaceAbove,
                int spaceBelow, int fontIndex) {
            super(node, index);
            this.shrink = shrink;
            this.stretch = stretch;
            this.trailing = trailing;
            this.lineIndex = lineIndex;
            this.startIndex = startIndex;
            this.adjustRatio = adjustRatio;
            this.spacingRatio = spacingRatio;
            this.indent = indent;
            this.extraIndent = extraIndent;
            this.height = height;
            this.width = width;
            this.spaceAbove = spaceAbove;
            this.spaceBelow = spaceBelow;
            this.fontIndex = fontIndex;
        }
    }
}
