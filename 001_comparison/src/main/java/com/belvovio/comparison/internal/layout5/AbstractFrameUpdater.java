/*
 * Drives one page's animation step into a ComparisonSession. update picks a path from the page's
 * RIGHT magnitude: above zero runs the full layout path, and zero does nothing. Any other value
 * becomes a ratio against LEFT, which is drawn as a partial frame below 1.0 and run as full layout
 * from 1.0 up. applyFrame is the shared step: computeOffset writes OFFSET and may rewrite the
 * page's RIGHT, then scaled top, rounded measure, frame height and marker dates are stored before
 * the session is flushed. The layout path also finishes the page when its layout context is in
 * mode 1, and applyFrame commits when the session options are in mode 1.
 */
package com.belvovio.comparison.internal.layout5;

// Writes a page's progress-scaled offsets and extents into a session
abstract class AbstractFrameUpdater {
    /**
     * Used only by commit, which runs applyAll on it against the session.
     */
    private final ItemCalculator tracker;
    private final LayoutNode page;

    protected AbstractFrameUpdater(LayoutNode page) {
        this.tracker = new ItemCalculator();
        this.page = page;
    }

    /**
     * The branch is chosen once from RIGHT before applyFrame runs, even though computeOffset may
     * later assign RIGHT on the page. A zero magnitude matches neither branch, so nothing is
     * written to the session.
     */
    final void update(ComparisonSession context, double deltaT) {
        FormattedNumber scaleY = page.getNumber(TypeTags.RIGHT.getKey()).copy();
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.greaterThan(scaleY.getMagnitude(), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO))
        {
            applyLayout(context, deltaT);
        } else if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.notEqual(scaleY.getMagnitude(), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO))
        {
            // Ratio of RIGHT's double value to LEFT's magnitude, e.g. 0.5 is drawn as a partial
            // frame while 1.0 or more runs the full layout. With a zero LEFT the division gives
            // infinity or NaN; NaN and positive infinity fail the < 1.0 test and take the layout
            // path.
            final double animationState = scaleY.getDoubleValue() / page.getNumber(TypeTags.LEFT.getKey()).getMagnitude().doubleValue();
            if (animationState < 1.0) {
                applyFrame(context, animationState);
            } else {
                applyLayout(context, deltaT);
            }
        }
    }

    /**
     * Passes deltaT straight through as the frame scale, so a full layout writes the same session
     * properties as a partial frame; the page is finished only when its layout context reports
     * mode 1.
     */
    private void applyLayout(ComparisonSession context, double deltaT) {
        applyFrame(context, deltaT);
        if (page.getLayoutContext().getMode() == 1) {
            finishLayout(context);

        }
    }

    /**
     * Order matters: OFFSET must be stored by computeOffset and SCALED_TOP stored next, because
     * the rounded measure and frame height read both back from the session.
     */
    protected void applyFrame(ComparisonSession context, double scale) {
        // A scale flagged by DoubleParser.deleted is treated as 0.0 for every value written below,
        // not just for PROGRESS.
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DoubleParser.deleted(scale))
            scale = 0.0;

        // PROGRESS is clamped at zero, but a negative scale still reaches the offset and top
        // computations unclamped.
        context.setProperty(AccessorAnnotation.PROGRESS.getKey(), scale >= 0 ? scale : 0);

        computeOffset(context, scale);
        // Scaled top is the page's TOP magnitude times scale, e.g. 200 at scale 0.25 gives 50.
        context.setProperty(AccessorAnnotation.SCALED_TOP.getKey(), context.getOptions().createNumber(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.fromDouble(page.getNumber(TypeTags.TOP.getKey()).getMagnitude().doubleValue() * scale).snapshot()).copy());

        // Combines the stored scaled top and offset with Rank.measure, converts the result to
        // double, passes it with 14 through Iterables.convert and stores that boxed as an Integer.
        context.setProperty(AccessorAnnotation.ROUNDED_MEASURE.getKey(), Integer.valueOf(com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.convert(Double.valueOf(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Formatter2.toDouble(Rank.measure(context.getMeasure(AccessorAnnotation.SCALED_TOP.getKey()).copy(), context.getMeasure(AccessorAnnotation.OFFSET.getKey()).copy()))), 14)));
        // Frame height is OFFSET shifted by SCALED_TOP; a magnitude below zero is also registered
        // with the options tracker before being stored.
        final FormattedNumber frameHeight = context.getMeasure(AccessorAnnotation.OFFSET.getKey()).offsetBy(context.getMeasure(AccessorAnnotation.SCALED_TOP.getKey()).copy()).copy();
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.lessThan(frameHeight.getMagnitude(), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO)) {
            context.getOptions().getTracker().register(frameHeight);
        }
        context.setProperty(AccessorAnnotation.FRAME_HEIGHT.getKey(), frameHeight.copy());

        // Marker dates are copied only for a page with a non-empty marker date whose RIGHT is zero
        // after computeOffset ran, for example when the computed offset was zero at scale 0.
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.notEqual(page.getDate(TypeTags.MARKER_DATE), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.EMPTY)) {
            if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.equal(page.getNumber(TypeTags.RIGHT.getKey()).getMagnitude(), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO)) {
                context.setProperty(AccessorAnnotation.CURRENT_MARKER.getKey(), page.getDate(TypeTags.MARKER_DATE).duplicate());
                context.setProperty(AccessorAnnotation.LAST_MARKER.getKey(), page.getDate(TypeTags.MARKER_DATE).duplicate());
                context.setProperty(AccessorAnnotation.UPPER_DATE.getKey(), page.getDate(TypeTags.UPPER_DATE).duplicate());
                context.setProperty(AccessorAnnotation.LOWER_DATE.getKey(), page.getDate(TypeTags.LOWER_DATE).duplicate());
            }
        }

        context.flush();
        if (context.getOptions().getMode() == 1) {
            commit(context);
        }
    }

    /**
     * Runs the final stage only when the session has a revision whose STAGE integer is 1; metrics
     * are accumulated and the layout context invalidated in every case, a null revision included.
     */
    private void finishLayout(ComparisonSession context) {
        if (context.getRevision() != null)
            if (context.getRevision().getInteger(PropertyKeys.STAGE.getKey()).intValue() == 1) {
                SummaryCalculator.runFinalStage(page);
            }

        SummaryCalculator.accumulateMetrics(page);
        page.getLayoutContext().invalidate();
    }

    protected final LayoutNode getPage() {
        return page;
    }

    /**
     * Applies this updater's own calculator before finalizing the session's revision; it is a
     * different object from the options tracker that applyFrame registers negative heights with.
     */
    private void commit(ComparisonSession context) {
        tracker.applyAll(context);
        FormulaCalculator2.finalizeDocument(context.getRevision());
    }

    /**
     * Measures the span from the page's DATE to the date the settings resolve from DATE and LEFT,
     * scales it by scaleY (e.g. 120 at 0.5 gives 60) and stores it as OFFSET.
     */
    private void computeOffset(ComparisonSession context, double scaleY) {
        final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime bottom1 =
                page.getSettings().resolveDate(page, page.getDate(TypeTags.DATE).duplicate(), page.getNumber(TypeTags.LEFT.getKey()).copy()).duplicate();
        final com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound top1 =
                context.getTree().measureBetween(page.getValue(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.class, TypeTags.DATE.getKey()).duplicate(), bottom1.duplicate());
        FormattedNumber f = context.getOptions().createNumber(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.fromDouble(top1.doubleValue() * scaleY).snapshot()).copy();
        // RIGHT on the page is assigned only when its magnitude differs, and the new value feeds
        // the next update's branch choice and the marker check in applyFrame.
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.notEqual(page.getNumber(TypeTags.RIGHT.getKey()).getMagnitude(), f.getMagnitude()))
            page.getNumber(TypeTags.RIGHT.getKey()).assign(f);

        context.setProperty(AccessorAnnotation.OFFSET.getKey(), f.copy());
    }
}
