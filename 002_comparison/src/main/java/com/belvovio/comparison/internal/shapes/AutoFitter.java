/*
 * Fits text into laid-out shape nodes. It copies the elements' paragraphs into each shape's text
 * body, sets font sizes, indents and margins from stored node values, then steps font sizes up or
 * down by one until the text extent no longer overflows. applyAutoFit must run first to build each
 * shape's paragraphs. applyFontMetrics later writes sizes into those paragraphs by position, so
 * both must walk the elements in the same order. arrange sets the node's size, may grow its height
 * to fit the text, and shrinks fonts while computeOverflow reports overflow; onItemAdded grows
 * fonts while there is room and can then give all cached nodes one shared, centred height. Font
 * sizes live in node values under refs 22 and 27, margins under 33, 5, 19 and 25, and the node
 * height under 15.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.lang.BitOps;
import com.belvovio.comparison.internal.c.a.s.core.lang.ChartLayoutBase;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

import java.util.Iterator;

/**
 * Options come from the layout info cast to ArrowSettings. Every pass over a node or element
 * collection disposes its iterator in a finally block when that iterator is Disposable.
 */
class AutoFitter extends LayoutAlgorithm {
    @Override
    public boolean arrange(LayoutNode2 node) {
        // Width and height start from values 61 and 15. The paired values 63 and 17 are added only
        // when a base value exists, so a node without one keeps the plain value.
        node.getMetrics().setWidth(node.getValue(61));
        if (node.hasBaseValue(61)) {
            node.getMetrics().setWidth(node.getMetrics().getWidth() + node.getValue(63));
        }
        node.getMetrics().setHeight(node.getValue(15));
        if (node.hasBaseValue(15)) {
            node.getMetrics().setHeight(node.getMetrics().getHeight() + node.getValue(17));
        }

        // computeFitFactor returns 0 when no fit was made.
        double height = computeFitFactor(node);

        // Under a BasicLayout parent, the fitted height replaces the stored one whenever it is
        // below the parent's condition value 15, and that includes a 0. The second check only ever
        // raises the height.
        if (node.getMetrics().isAutoSize()) {
            if ((node.getParentNode() != null) && BitOps.isInstanceOf(node.getParentNode().getRule(), BasicLayout.class) && (height < node.getParentNode().findConditionValue(15))) {
                node.storeValue(15, height);
                node.getMetrics().setHeight(node.getValue(15));
            }
            if (height > node.getMetrics().getHeight()) {
                node.storeValue(15, height);
                node.getMetrics().setHeight(node.getValue(15));
            }
        }

        // When the grandparent's rule is a SnakeLayout that is not enabled, the node keeps its
        // size and no font shrinking is done.
        if ((node.getParentNode() != null) && (node.getParentNode().getParentNode() != null)) {
            SnakeLayout layout = BitOps.castTo(node.getParentNode().getParentNode().getRule(), SnakeLayout.class);
            if ((layout != null) && !layout.isEnabled()) return true;
        }

        // Condition values 22 and 27 are the bounds that computeOverflow compares the current font
        // sizes against.
        double width = node.findConditionValue(22);
        double height2 = node.findConditionValue(27);

        // Shrinks both font sizes by one on each pass. The loop ends once no overflow remains, or
        // when scaleFontSize reports that no size was stepped or that a stored value did not keep
        // the new size. The state is recomputed after each step because computeOverflow rebuilds
        // the layout from the changed values.
        OverflowState overflowState = computeOverflow(node, width, height2, true, true).copy();
        while (overflowState.hasOverflow() && scaleFontSize(node, -1, overflowState.widthOverflow, overflowState.heightOverflow, false)) {
            computeOverflow(node, width, height2, true, true).copyTo(overflowState);
        }
        return true;
    }

    /**
     * Runs one overflow test, checking height only when condition value 15 is set. When that test
     * overflows, it also applies one shrink step as a side effect. Returns true when nothing
     * overflows or when the step could not be made or was not kept, and false after a successful
     * step.
     */
    public final boolean canShrinkFurther(LayoutNode2 node, double primarySize, double secondarySize) {
        OverflowState state = computeOverflow(node, primarySize, secondarySize, true, !com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(node.findConditionValue(15))).copy();
        return state.hasOverflow() ? (!scaleFontSize(node, -1, state.widthOverflow, state.heightOverflow, false)) : true;
    }

    /**
     * Returns the height the node needs for its text, rescaled by available over total height, or
     * 0. Fitting runs only for a floating node of non-zero size with condition value 15 set and
     * both font bounds 22 and 27 unset. Example: text height 40 plus margins 10 gives 50. With
     * limit 80 and no explicit sizes that stays 50, and with available height 100 of total 200 the
     * divisor is 0.5, so 100 is returned.
     */
    private double computeFitFactor(LayoutNode2 node) {
        double width = node.findConditionValue(22);
        double height = node.findConditionValue(27);
        double activeValue = node.findConditionValue(15);

        if (!com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(activeValue) && com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(width) && com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(height) && node.getMetrics().isFloating() && (node.getMetrics().getWidth() != 0.0) && (node.getMetrics().getHeight() != 0.0)) {
            applyConstraints(node);

            SmartArtShape shape = node.getMetrics().getSmartArtShape();
            FontSizeState fontSizeState = applyFontMetrics(node).copy();
            FrameFormat frame = shape.getLayout().getFrameFormat();
            SizeF ext = shape.getLayout().getTextExtentMin().copy();

            double textHeight = ext.getHeight();
            double textWidth = ext.getWidth();
            if ((textHeight != 0.0) && (textWidth != 0.0)) {
                textHeight = textHeight + (frame.getMarginTop() + frame.getMarginBottom());
                textWidth = textWidth + (frame.getMarginLeft() + frame.getMarginRight());

                double availableHeight = node.getMetrics().getAvailableHeight();
                double divisor = availableHeight / node.getMetrics().getTotalHeight();
                double maxHeight = node.getLimit(15);

                double fitHeight = 0.0;
                // Without explicit run sizes, the text height is capped by limit 15. While the
                // node is scaled below 1, the first computed height is cached on the metrics, and
                // later passes reuse that cached height, capped by the limit.
                if (!fontSizeState.isFitted()) {
                    fitHeight = com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.min(textHeight, maxHeight);

                    if (node.getScale().getFactor() < 1.0) {
                        if (com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(node.getMetrics().getTextHeight()))
                            node.getMetrics().setTextHeight(fitHeight);
                        else
                            fitHeight = com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.min(node.getMetrics().getTextHeight(), maxHeight);
                    }
                } else {
                    // With explicit run sizes, the height is one less than the text height,
                    // rounded down. Exceeding limit 15 pushes that height into value 15 instead of
                    // capping it. Example: 50.6 gives 49.
                    fitHeight = com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.floor(textHeight - 1.0);
                    if (fitHeight > maxHeight)
                        node.updateValue(15, fitHeight, true);
                }

                // A set minimum height on the metrics wins over any smaller fitted height.
                if (!com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(node.getMetrics().getMinHeight()))
                    fitHeight = com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.max(fitHeight, node.getMetrics().getMinHeight());

                node.getMetrics().setFitted(true);
                // When condition value 15 is below the available height, nothing is returned here:
                // control falls through, the fitted flag is reset, and the result is 0.
                if (activeValue >= availableHeight) return fitHeight / divisor;
            }

        }
        node.getMetrics().setFitted(false);
        return 0.0;
    }

    /**
     * Writes font sizes, tab sizes, indents and margins from the node's elements into the shape's
     * prebuilt paragraphs, then lays the shape out again. Returns the node's default sizes, with
     * fitted set when any source run had its own font height. Target paragraphs are consumed in
     * order across all elements through one shared index, so they must match the paragraphs copied
     * by applyAutoFit one for one. The inner loop stops at whichever list runs out first.
     */
    private FontSizeState applyFontMetrics(LayoutNode2 node) {
        FontSizeState fontSizeState = readFontMetrics(node).copy();

        int firstLineIndex = findFirstLineIndex(node.getValues());
        SmartArtShape shape = node.getMetrics().getSmartArtShape();

        if ((shape != null) && (node.getValues().size() > 0)) {
            TextLevelCollection targetLevels = shape.getLayout().getParagraphs();
            int targetIndex = 0;
            double defaultH = Double.NaN;

            Iterator iterator = node.getValues().getIterator();
            try {
                while (iterator.hasNext()) {
                    LayoutElement element = (LayoutElement) iterator.next();
                    boolean outline = getOptions().getStartHeadType() <= ((element.getLineIndex() - firstLineIndex) + 1);
                    int nearestLevel = findNearestLine(node.getValues(), firstLineIndex);
                    int sourceIndex = 0;

                    while ((sourceIndex < element.getNode().getTextBody().getParagraphs().getCount()) && (targetIndex < targetLevels.getCount())) {
                        TextLevel source = element.getNode().getTextBody().getParagraphs().get(sourceIndex);
                        TextLevel target = targetLevels.get(targetIndex);
                        double value = fontSizeState.getWidth();

                        // Runs are walked by the target's count and read from the source at the
                        // same index, so the source needs at least as many runs. A run without its
                        // own height takes the default for its kind: the height state for outline,
                        // the width state otherwise. An explicit height on run 0 of a paragraph
                        // becomes defaultH, so the last such paragraph decides it.
                        for (int runIndex = 0; runIndex < target.getRuns().getCount(); runIndex++) {
                            Run run = source.getRuns().get(runIndex);
                            Run run2 = target.getRuns().get(runIndex);

                            value = run.getFont().getFontHeight();
                            if (com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(value)) {
                                value = outline ? fontSizeState.getHeight() : fontSizeState.getWidth();
                            } else {
                                if (runIndex == 0) defaultH = value;
                                fontSizeState.setFitted(true);
                            }
                            run2.getFont().setFontHeight((float)value);
                        }

                        Paragraph paragraph = source.getParagraph();
                        Paragraph paragraph2 = target.getParagraph();

                        // Without an explicit tab size, the last run's height divided by 0.286 is
                        // used; with no runs, that height is the width state. Example: 20 gives
                        // about 69.9.
                        if (com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(paragraph.getDefaultTabSize())) {
                            paragraph2.setDefaultTabSize((float)(value / 0.286));
                        } else {
                            paragraph2.setDefaultTabSize(paragraph.getDefaultTabSize());
                        }
                        if (outline) {
                            // An outline paragraph without its own indent gets a hanging indent:
                            // left margin (depth + 1) times the step, and indent minus the step.
                            // The depth is derived from the line index less the nearest outline
                            // line. Example: a step of 9 at depth 1 gives margin 18 and indent -9.
                            if (com.belvovio.comparison.internal.c.a.s.core.util.BoundsChecker.isUnset(paragraph.getIndent())) {
                                short depth = (short)com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.clamp(0, (element.getLineIndex() - nearestLevel));
                                double point = computeIndentStep(BitOps.capValue(value, 14));

                                paragraph2.setDepth(depth);
                                paragraph2.setMarginLeft((float)((depth + 1) * point));
                                paragraph2.setIndent((float)-point);
                            } else {
                                paragraph2.setIndent(paragraph.getIndent());
                            }
                        } else {
                            // Non-outline paragraphs are always flat.
                            paragraph2.setDepth((short) 0);
                        }
                        targetIndex++;
                        sourceIndex++;
                    }
                }
            } finally {
                if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.c.a.s.core.util.Disposable.class)) {
                    ((com.belvovio.comparison.internal.c.a.s.core.util.Disposable) iterator).dispose();
                }
            }

            // When explicit sizes were found, each constraint on ref 22 gets the scaled defaultH
            // stored under its own type. This happens only when that value matches the base font
            // value, scaled by the same factor, within nearlyEqual.
            if (fontSizeState.isFitted() && (node.getConstraints() != null) && !com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(defaultH)) {
                for (FormulaEntry entry : node.getConstraints().getEntries()) {
                    if (entry.getRefType() == 22) {
                        double factor = node.clampByCondition(entry);
                        double scaledSize = GeometryUtil2.degreesToUnits(defaultH) * factor;

                        if (nearlyEqual(scaledSize, node.getBaseValue(entry.getRefType()) * factor))
                            node.storeValue(entry.getType(), scaledSize);
                    }
                }
            }
            // Margins not set on the first element's frame fall back through resolveMargin. The
            // reference size is defaultH when explicit sizes were found and the width state
            // otherwise. layoutDefault then recomputes the text extent that callers read.
            double fontHeight = fontSizeState.isFitted() ? defaultH : fontSizeState.getWidth();
            FrameFormat frame = node.getValues().elementAt(0).getNode().getTextBody().getFrameFormat();
            FrameFormat format2 = shape.getLayout().getFrameFormat();

            format2.setMarginTop(resolveMargin(node, 33, fontHeight, frame.getMarginTop()));
            format2.setMarginBottom(resolveMargin(node, 5, fontHeight, frame.getMarginBottom()));
            format2.setMarginLeft(resolveMargin(node, 19, fontHeight, frame.getMarginLeft()));
            format2.setMarginRight(resolveMargin(node, 25, fontHeight, frame.getMarginRight()));

            shape.getLayout().layoutDefault();
        }
        return fontSizeState;
    }

    /**
     * Prefers an explicit margin. Next comes the node's value for the ref when it has a base
     * value, converted and rounded like a font size. Otherwise the margin is 0.56 of the reference
     * size. Example: reference 18 gives 10.08.
     */
    private static double resolveMargin(LayoutNode2 node, int refType, double referenceSize, double sizes) {
        if (!com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(sizes)) return sizes;

        if (node.hasBaseValue(refType)) {
            return readFontSize(refType, node);
        }
        return referenceSize * 0.56;
    }

    /**
     * Rebuilds the font metrics and layout, then reports which font dimension is still above its
     * bound while the text does not fit. An empty result comes back for a zero-sized node, a node
     * without a shape or elements, a non-floating node, or a zero text extent. Flags are set only
     * when no run had an explicit height; a NaN bound never sets one.
     */
    private OverflowState computeOverflow(LayoutNode2 node, double primarySize, double secondarySize, boolean checkWidth, boolean checkHeight) {
        applyConstraints(node);

        OverflowState result = new OverflowState();

        if ((node.getMetrics().getWidth() == 0.0) || (node.getMetrics().getHeight() == 0.0)) return result;

        SmartArtShape shape = node.getMetrics().getSmartArtShape();
        if ((shape == null) || (node.getValues().size() <= 0)) return result;

        FontSizeState fontSizeState = applyFontMetrics(node).copy();

        if (node.getMetrics().isFloating()) {
            FrameFormat frame = shape.getLayout().getFrameFormat();
            DoubleSize size = DoubleSize.fromSize(shape.getLayout().getTextExtentMin()).copy();
            if ((size.getHeight() == 0.0) || (size.getWidth() == 0.0)) return result;

            LineLayout state = shape.getLayout().getFitState();
            boolean overflow = state.hasMoreFragments();
            boolean synced = state.isSynchronized();

            // Margins are added to the text extent so the ratios compare the available space with
            // the whole framed text.
            DoubleSize.add(size, new DoubleSize(frame.getMarginLeft() + frame.getMarginRight(), frame.getMarginTop() + frame.getMarginBottom())).copyTo(size);

            boolean widthTooSmall = checkWidth ? isBelowThreshold(node.getMetrics().getAvailableWidth() / size.getWidth()) : false;
            // When checkHeight is false, pending fragments in the fit state stand in for the
            // height test.
            boolean heightTooSmall = checkHeight ? isBelowThreshold(node.getMetrics().getAvailableHeight() / size.getHeight()) : overflow;

            // Any one of the three conditions is enough to test both bounds. A dimension is
            // flagged when its converted bound is below the current font size.
            if (!fontSizeState.isFitted() && (heightTooSmall || widthTooSmall || synced)) {
                if (!com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(primarySize) && (GeometryUtil2.unitsToDegrees(primarySize) < fontSizeState.getWidth()))
                    result.widthOverflow = true;
                if (!com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(secondarySize) && (GeometryUtil2.unitsToDegrees(secondarySize) < fontSizeState.getHeight()))
                    result.heightOverflow = true;
            }
        }

        return result;
    }

    @Override
    public boolean isLeaf(int itemType) {
        // Returns true for the margin refs 33, 5, 19 and 25 and for refs 22 and 27, which this
        // class uses for font sizes. Every other type gives false.
        switch (itemType) {
            case 19:
            case 25:
            case 27:
            case 33:
            case 5:
            case 22:
                return true;
        }
        return false;
    }

    @Override
    public boolean isAnchored() {
        return true;
    }

    @Override
    public boolean isCentered() {
        return true;
    }

    @Override
    protected void applyAutoFit() {
        // For every cached node with a shape and elements, replaces the shape's text body with a
        // new one and fills it with copies of the elements' paragraphs, then sets frame defaults.
        // Unset spacing is filled from the options, with start values for outline and end values
        // otherwise, and unset space before becomes 0. Outline paragraphs get a bullet. An unset
        // alignment (-1) comes from the start size hint only when the node has a single
        // non-outline element.
        Iterator iterator = getItemCache().getIterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 node = (LayoutNode2) iterator.next();
                node.getMetrics().setDirection(getOptions().getDirection());

                SmartArtShape smartArtShape = node.getMetrics().getSmartArtShape();
                if ((smartArtShape == null) || (node.getValues().size() <= 0)) continue;

                // The fresh body drops paragraphs left by an earlier pass, so they are not
                // appended twice.
                smartArtShape.setLayout(new ShapeTextBody(smartArtShape));

                int firstLineIndex = findFirstLineIndex(node.getValues());
                TextFrame frameFormat = smartArtShape.getLayout().frameFormat;
                boolean hasOutline = false;

                Iterator elementIterator = node.getValues().getIterator();
                try {
                    while (elementIterator.hasNext()) {
                        LayoutElement element = (LayoutElement) elementIterator.next();
                        boolean isOutline = getOptions().getStartHeadType() <= ((element.getLineIndex() - firstLineIndex) + 1);
                        if (isOutline) hasOutline = true;

                        for (Object item : element.getNode().getTextBody().getParagraphs()) {
                            Paragraph2 paragraph = new Paragraph2((Paragraph2)((TextLevel)item));
                            smartArtShape.getLayout().getParagraphs().add(paragraph);

                            Paragraph p = paragraph.getParagraph();

                            if (com.belvovio.comparison.internal.c.a.s.core.util.BoundsChecker.isUnset(p.getSpaceAfter()))
                                p.setSpaceAfter((float)(isOutline ? getOptions().getStartLength() : getOptions().getEndLength()));

                            if (com.belvovio.comparison.internal.c.a.s.core.util.BoundsChecker.isUnset(p.getSpaceBefore()))
                                p.setSpaceBefore(0.0f);

                            if (com.belvovio.comparison.internal.c.a.s.core.util.BoundsChecker.isUnset(p.getSpaceWithin()))
                                p.setSpaceWithin((float)(isOutline ? getOptions().getStartAngle() : getOptions().getEndAngle()));

                            if (isOutline) {
                                p.getBullet().setType((byte)1);
                                p.getBullet().setChar('•');
                            }

                            if (p.getAlignment() == -1)
                                p.setAlignment(toAlignment((node.getValues().size() == 1) && !isOutline ? getOptions().getStartSizeHint() : getOptions().getStartSize()));
                        }
                    }
                } finally {
                    if (BitOps.isInstanceOf(elementIterator, com.belvovio.comparison.internal.c.a.s.core.util.Disposable.class)) {
                        ((com.belvovio.comparison.internal.c.a.s.core.util.Disposable) elementIterator).dispose();
                    }
                }

                frameFormat.setLegacyFlag((byte) 0);

                // Anchoring and centring come from the outline options if any element is outline,
                // and from the plain options otherwise. A value other than -1 on the first
                // element's frame overrides either.
                if (hasOutline) {
                    frameFormat.setAnchoringType(toAnchoringType(getOptions().getEndHeadType()));
                    frameFormat.setCenterText(getOptions().isCenteredOutline() ? (byte) 1 : (byte) 0);
                } else {
                    frameFormat.setAnchoringType(toAnchoringType(getOptions().getEndSize()));
                    frameFormat.setCenterText(getOptions().isCentered() ? (byte) 1 : (byte) 0);
                }

                FrameFormat frame2 = node.getValues().elementAt(0).getNode().getTextBody().getFrameFormat();
                if (frame2.getAnchoringType() != -1) frameFormat.setAnchoringType(frame2.getAnchoringType());
                if (frame2.getCenterText() != -1) frameFormat.setCenterText(frame2.getCenterText());

                // Every rebuilt frame wraps text and uses spacing factor 0.1 and autofit type 0.
                // The vertical text type likewise prefers the first element's frame over the
                // options.
                frameFormat.setSpacingFactor(0.1f);
                frameFormat.setWrapText((byte) 1);
                frameFormat.setAutofitType((byte) 0);

                if (frame2.getTextVerticalType() != -1)
                    frameFormat.setTextVerticalType(frame2.getTextVerticalType());
                else
                    frameFormat.setTextVerticalType(getOptions().getEndHeadKind() ? (byte) 1 : (byte) 0);
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.c.a.s.core.util.Disposable.class)) {
                ((com.belvovio.comparison.internal.c.a.s.core.util.Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Assumes the layout info is an ArrowSettings; any other type fails the cast.
     */
    private ArrowSettings getOptions() {
        return (ArrowSettings)getLayoutInfo();
    }

    @Override
    public void onItemAdded(LayoutNode2 node) {
        // Only floating nodes are handled. Fonts are first grown when the shape type is not 5, 26
        // or 35, the node is neither fixed nor auto-sized, and isBelowThreshold holds for either
        // content dimension, enlarged by 10%, over the available one. After that, for text with
        // explicit sizes and condition values 15 and 22 set, every cached node may get one shared
        // height.
        ShapeNode metrics = node.getMetrics();
        if (!metrics.isFloating()) return;

        SmartArtShape shape = metrics.getSmartArtShape();
        boolean resizableShape = shape.getShapeType() != 5 && shape.getShapeType() != 26 && shape.getShapeType() != 35;
        boolean contentOverflows = isBelowThreshold((metrics.getContentWidth() * 1.1) / metrics.getAvailableWidth()) || isBelowThreshold((metrics.getContentHeight() * 1.1) / metrics.getAvailableHeight());

        if (resizableShape && contentOverflows && !metrics.isFixed() && !metrics.isAutoSize()) {
            double primarySize = node.findConditionValue(22);
            double secondarySize = node.findConditionValue(27);

            OverflowState state = computeOverflow(node, primarySize, secondarySize, true, true).copy();
            // ext keeps the largest text extent seen so far. A step that does not enlarge it ends
            // growth without undoing that step.
            DoubleSize ext = DoubleSize.fromSize(metrics.getSmartArtShape().getLayout().getTextExtentMin()).copy();

            // Grow the font step by step while the text extent keeps growing and nothing overflows.
            while (!state.hasOverflow() && scaleFontSize(node, 1, true, true, true)) {
                computeOverflow(node, primarySize, secondarySize, true, true).copyTo(state);

                DoubleSize ext2 = DoubleSize.fromSize(metrics.getSmartArtShape().getLayout().getTextExtentMin()).copy();
                if ((ext2.getWidth() > ext.getWidth()) || (ext2.getHeight() > ext.getHeight())) {
                    ext2.copyTo(ext);
                    // If the grown size overflows, one shrink step undoes it and the layout is
                    // rebuilt. state still holds the overflow, so the loop then ends.
                    if (state.hasOverflow()) {
                        scaleFontSize(node, -1, true, true, false);
                        computeOverflow(node, primarySize, secondarySize, true, true);
                    }
                } else {
                    break;
                }
            }
        }

        // The height pass needs condition values 15 and 22 set and at least one explicit run
        // height.
        double height = node.findConditionValue(15);
        if (com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(height)) return;
        if (com.belvovio.comparison.internal.c.a.s.core.util.DoubleUtil.isNaN(node.findConditionValue(22))) return;
        if (!applyFontMetrics(node).copy().isFitted()) return;

        SmartArtShape shape2 = metrics.getSmartArtShape();
        FrameFormat frame = shape2.getLayout().getFrameFormat();
        SizeF ext3 = shape2.getLayout().getTextExtentMin().copy();

        double textHeight = ext3.getHeight();
        double textWidth = ext3.getWidth();

        if ((textHeight != 0.0) && (textWidth != 0.0)) {
            textHeight = textHeight + (frame.getMarginTop() + frame.getMarginBottom());

            // The framed text height is capped by the smaller of the root's value 15 and this
            // node's limit 15. It is then divided by available over total height and by the scale
            // factor.
            textHeight = com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.min(textHeight, com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.min(node.getRoot().getValue(15), node.getLimit(15)));
            textHeight = (textHeight / (metrics.getAvailableHeight() / metrics.getTotalHeight())) / node.getScale().getFactor();

            if (textHeight < node.findConditionValue(15)) {
                boolean adjust = true;

                // Heights change only when the new height is at least every cached node's height,
                // so no node is ever lowered.
                Iterator iterator = getItemCache().getIterator();
                try {
                    while (iterator.hasNext()) {
                        LayoutNode2 node2 = (LayoutNode2) iterator.next();
                        if (textHeight < node2.getMetrics().getHeight()) {
                            adjust = false;
                            break;
                        }
                    }
                } finally {
                    if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.c.a.s.core.util.Disposable.class)) {
                        ((com.belvovio.comparison.internal.c.a.s.core.util.Disposable) iterator).dispose();
                    }
                }

                if (adjust) {
                    Iterator iterator1 = getItemCache().getIterator();
                    try {
                        while (iterator1.hasNext()) {
                            LayoutNode2 node3 = (LayoutNode2) iterator1.next();
                            // Each node is shifted down by half of its total height less the
                            // scaled new height, which keeps it centred. Example: total 100, new
                            // height 60 and scale 1 give a shift of 20.
                            double delta = (node3.getMetrics().getTotalHeight() - textHeight * node3.getScale().getFactor()) / 2.0;
                            node3.getMetrics().setHeight(textHeight);
                            node3.getMetrics().offset(0.0, delta);
                        }
                    } finally {
                        if (BitOps.isInstanceOf(iterator1, com.belvovio.comparison.internal.c.a.s.core.util.Disposable.class)) {
                            ((com.belvovio.comparison.internal.c.a.s.core.util.Disposable) iterator1).dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the smallest line index among outline elements, with startIndex as the first line,
     * or 0 when no element is outline.
     */
    private int findNearestLine(LayoutElementCollection elements, int startIndex) {
        int nearest = Integer.MAX_VALUE;

        Iterator iterator = elements.getIterator();
        try {
            while (iterator.hasNext()) {
                LayoutElement element = (LayoutElement) iterator.next();
                boolean isOutline = getOptions().getStartHeadType() <= ((element.getLineIndex() - startIndex) + 1);
                if (isOutline && (nearest > element.getLineIndex()))
                    nearest = element.getLineIndex();
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.c.a.s.core.util.Disposable.class)) {
                ((com.belvovio.comparison.internal.c.a.s.core.util.Disposable) iterator).dispose();
            }
        }
        return nearest == Integer.MAX_VALUE ? 0 : nearest;
    }

    // Changes the font sizes by the given step; returns true when a size was stepped and every stored value took it.
    private static boolean scaleFontSize(LayoutNode2 node, int increment, boolean isHorizontal, boolean isVertical, boolean isLast) {
        // Example: width 20 and height 16 stepped by -1 become 19 and 15, with ratios 0.95 and
        // 0.9375. The smaller ratio, 0.9375, then scales margin refs 33 and 5. When growing, the
        // ratio stays 1 because it starts at 1 and takes the minimum, so margins are scaled only
        // when shrinking.
        FontSizeState fontSizeState = readFontMetrics(node).copy();
        boolean dirty = false;
        boolean stepped = false;
        double ratio = 1.0;

        // Sizes at or below 1, or at or above 1000, are left alone. If neither dimension is
        // stepped, the call returns false, which ends the loops in arrange and onItemAdded. dirty
        // is set when updateValue did not keep the new value.
        if (isHorizontal && (fontSizeState.getWidth() > 1.0) && (fontSizeState.getWidth() < 1000.0)) {
            double newValue = fontSizeState.getWidth() + increment;
            ratio = com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.min(ratio, newValue / fontSizeState.getWidth());
            newValue = GeometryUtil2.degreesToUnits(newValue);

            node.updateValue(22, newValue, isLast);
            node.reset();
            dirty |= !nearlyEqual(node.getValue(22), newValue);
            stepped = true;
        }

        if (isVertical && (fontSizeState.getHeight() > 1.0) && (fontSizeState.getHeight() < 1000.0)) {
            double newValue = fontSizeState.getHeight() + increment;
            ratio = com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.min(ratio, newValue / fontSizeState.getHeight());
            newValue = GeometryUtil2.degreesToUnits(newValue);

            node.updateValue(27, newValue, isLast);
            node.reset();
            dirty |= !nearlyEqual(node.getValue(27), newValue);
            stepped = true;
        }

        if (ratio != 1.0) {
            node.scaleValues(ratio, 33, 5);
            node.reset();
        }
        return stepped && !dirty;
    }

    /**
     * Maps option values 1, 2 and 3 to 0, 1 and 2. Anything else gives -1, the unset value
     * applyAutoFit itself tests for.
     */
    private static int toAlignment(int value) {
        switch (value) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
        }
        return -1;
    }

    /**
     * Uses the same mapping for anchoring. -1 is the value applyAutoFit treats as unset on an
     * element's frame.
     */
    private static byte toAnchoringType(int value) {
        switch (value) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
        }
        return -1;
    }

    /**
     * Returns the smallest line index among the elements, or 0 for an empty collection.
     */
    private static int findFirstLineIndex(LayoutElementCollection elements) {
        if (elements.size() == 0) return 0;

        int firstIndex = Integer.MAX_VALUE;
        Iterator iterator = elements.getIterator();
        try {
            while (iterator.hasNext()) {
                LayoutElement element = (LayoutElement) iterator.next();
                if (firstIndex > element.getLineIndex())
                    firstIndex = element.getLineIndex();
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.c.a.s.core.util.Disposable.class)) {
                ((com.belvovio.comparison.internal.c.a.s.core.util.Disposable) iterator).dispose();
            }
        }
        return firstIndex;
    }

    /**
     * Reads the width font size from ref 22. When it reads 0 and no base value exists, a default
     * converted from 38 is stored under ref 22 and used. The height comes from ref 27 when that
     * ref has a base value, and otherwise is 0.78 of the width, rounded. Example: a width of 20
     * gives 16.
     */
    private static FontSizeState readFontMetrics(LayoutNode2 node) {
        double width = readFontSize(22, node);
        if ((width == 0.0) && !node.hasBaseValue(22)) {
            width = GeometryUtil2.degreesToUnits(38.0);
            node.storeValue(22, width);
        }
        double height = node.hasBaseValue(27) ? readFontSize(27, node) : com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.round(width * 0.78);
        return new FontSizeState(width, height);
    }

    /**
     * Converts the stored value with unitsToDegrees and rounds it, so callers compare whole sizes.
     */
    private static double readFontSize(int type, LayoutNode2 node) {
        return com.belvovio.comparison.internal.c.a.s.core.util.MathHelper.round(GeometryUtil2.unitsToDegrees(node.getValue(type)));
    }

    /**
     * Starts at 4.5 and adds 4.5 for each of 11, 15, 19 and 27 that the size exceeds, so results
     * run from 4.5 to 22.5. Example: 18 exceeds 11 and 15, giving 13.5.
     */
    private static double computeIndentStep(int fontThreshold) {
        double initialStep = 4.5;
        double point = 4.5;
        for (int threshold : new int[] { 11, 15, 19, 27 }) {
            if (fontThreshold > threshold) point += 4.5;
        }
        return point;
    }

    /**
     * width is the default size for non-outline runs and height for outline runs. fitted marks
     * that a source run had its own height. Callers work on copies.
     */
    private static class FontSizeState extends ChartLayoutBase {
        private double height;
        private double width;
        private boolean fitted;

        public FontSizeState() {}

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public boolean isFitted() {
            return fitted;
        }

        public void setFitted(boolean value) {
            fitted = value;
        }

        public FontSizeState(double width, double height) {
            this.width = width;
            this.height = height;
            this.fitted = false;
        }

        public void copyTo(FontSizeState dest) {
            dest.height = height;
            dest.width = width;
            dest.fitted = fitted;
        }

        public FontSizeState copy() {
            FontSizeState state = new FontSizeState();
            copyTo(state);
            return state;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameAs(FontSizeState other) {
            return (other.height == height) && (other.width == width) && (other.fitted == fitted);
        }

        /**
         * Equality compares all three fields exactly.
         */
        @Override
        public boolean equals(Object obj) {
            if (com.belvovio.comparison.internal.c.a.s.core.util.ObjectUtils.referenceEquals(null, obj)) return false;
            if (com.belvovio.comparison.internal.c.a.s.core.util.ObjectUtils.referenceEquals(this, obj)) return true;
            if (!(obj instanceof FontSizeState)) return false;
            return sameAs((FontSizeState)obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }

    /**
     * Set by computeOverflow. Each flag means that dimension's font is still above its bound while
     * the text does not fit. The loops reuse one instance through copyTo.
     */
    private static class OverflowState extends ChartLayoutBase {
        public boolean widthOverflow;
        public boolean heightOverflow;

        public OverflowState() {}

        public boolean hasOverflow() {
            return widthOverflow || heightOverflow;
        }

        public void copyTo(OverflowState dest) {
            dest.widthOverflow = widthOverflow;
            dest.heightOverflow = heightOverflow;
        }

        public OverflowState copy() {
            OverflowState state = new OverflowState();
            copyTo(state);
            return state;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameAs(OverflowState other) {
            return (other.widthOverflow == widthOverflow) && (other.heightOverflow == heightOverflow);
        }

        /**
         * Equality compares both flags.
         */
        @Override
        public boolean equals(Object obj) {
            if (com.belvovio.comparison.internal.c.a.s.core.util.ObjectUtils.referenceEquals(null, obj)) return false;
            if (com.belvovio.comparison.internal.c.a.s.core.util.ObjectUtils.referenceEquals(this, obj)) return true;
            if (!(obj instanceof OverflowState)) return false;
            return sameAs((OverflowState)obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
