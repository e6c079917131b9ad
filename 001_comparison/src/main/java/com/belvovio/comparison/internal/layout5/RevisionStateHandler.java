/*
 * Applies property changes to comparison sessions, text runs and elements while this revision
 * state is active. Most setters follow one pattern: call context().assertMutable(), return early
 * through end() when the incoming value matches the stored one, store values passed through
 * copy(), recompute dependent fields, then trigger layout or a redraw. Session setters usually
 * chain SessionRanges.normalize or recalculate, an ItemCalculator from createStateHelper for
 * layout and alignment, and the element renderer. Element setters usually mark the root as not up
 * to date and call context().requestRedraw(). Several session numbers are derived from one
 * another, so the order of the set calls inside a setter matters.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.defaults.Bound;
import com.belvovio.comparison.internal.layout5.core.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.core.defaults.Disposable;
import com.belvovio.comparison.internal.layout5.core.defaults.MathOps;
import com.belvovio.comparison.internal.layout5.core.defaults.TextValue;
import com.belvovio.comparison.internal.layout5.core.lang.Operators;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import java.util.Iterator;

class RevisionStateHandler extends RevisionStateBase {
    /**
     * Reports active with no condition on the session, the element or the context.
     */
    @Override
    boolean isActive() {
        return true;
    }

    /**
     * Moves the start date to now. The pivot date, the start copy and the end copy follow it. The
     * end date, refDate and refNumber are then reconciled in one of two ways, depending on whether
     * now falls on the same day as refDate. Afterwards the items are scaled, the layout is
     * refreshed, the text run is measured and the element is marked dirty.
     */
    @Override
    protected void setDate(ComparisonSession trackerData, DateTime now) {
        context().assertMutable();
        // An unchanged start date skips all recomputation, but end() still runs.
        if (DateTime.isSame(trackerData.getDate(FieldTags.startDate), now)) {
            end();
            return;
        }
        trackerData.set(FieldTags.startDate.key(), now.copy());
        trackerData.set(FieldTags.pivotDate.key(), now.copy());
        trackerData.set(FieldTags.startCopy.key(), now.copy());
        trackerData.set(FieldTags.endCopy.key(), now.copy());
        // The startDate read here is the one just written, so this tests whether now and refDate
        // fall on the same calendar day.
        if (DateTime.isSameDay(trackerData.getDate(FieldTags.startDate), trackerData.getDate(FieldTags.refDate))) {
            // Same day: the end date snaps to refDate, and refNumber is rebuilt from the tree span
            // between that end date and the new start date (end passed first).
            trackerData.set(FieldTags.endDate.key(), trackerData.getDate(FieldTags.refDate).copy());
            trackerData.set(FormattedNumber.class, FieldTags.refNumber.key(), context().lookup(trackerData.getTree().spanBetween(trackerData.getValue(DateTime.class, FieldTags.endDate.key()).copy(), trackerData.getValue(DateTime.class, FieldTags.startDate.key()).copy())));
        } else {
            // Different day: the end date comes from findBefore, using the new start and the
            // refNumber that is still stored, so the old span decides the new end.
            trackerData.set(FieldTags.endDate.key(), trackerData.getTree().findBefore(trackerData.getDate(FieldTags.startDate).copy(), trackerData.getValue(FieldTags.refNumber.key()).copy()).copy());
            // refDate must be set after endDate so that it takes the freshly computed end.
            // invalidate then receives that new refDate.
            trackerData.set(FieldTags.refDate.key(), trackerData.getDate(FieldTags.endDate).copy());
            trackerData.invalidate(trackerData.getDate(FieldTags.refDate).copy());
        }
        // Scales at 100, the top of the range that setPercent accepts.
        createStateHelper().scaleItems(trackerData, 100);
        LayoutRefresher.refresh(trackerData);
        RunMeasurer.measure(trackerData.getTextRun());
        trackerData.getElement().markDirty();
        end();
    }

    /**
     * Moves at most one boundary. If start is before DateTime.EARLIEST, startDate is recomputed
     * with findAt. Otherwise, if end is before EARLIEST, endDate is recomputed with findBefore. If
     * neither is before EARLIEST, nothing changes. setValueNumber calls this with endDate as start
     * and startDate as end.
     */
    private void applyRange(ComparisonSession tracker, DateTime start, DateTime end, FormattedNumber span) {
        if (DateTime.isBefore(start, DateTime.EARLIEST)) {
            tracker.set(FieldTags.startDate.key(), tracker.getTree().findAt(start.copy(), span.copy()).copy());
        } else if (DateTime.isBefore(end, DateTime.EARLIEST)) {
            tracker.set(FieldTags.endDate.key(), tracker.getTree().findBefore(end.copy(), span.copy()).copy());
        }
    }

    /**
     * Stores span as prevNumber unless its magnitude already matches. It seeds lastNumber and
     * rebuilds valueNumber from Bound.isGreaterThan over the old valueNumber and span. It then
     * normalizes and recalculates the ranges before layout, alignment and render.
     */
    @Override
    protected void setNumber(ComparisonSession metaData, FormattedNumber span) {
        context().assertMutable();
        if (Bound.isEqual(metaData.getValue(FieldTags.prevNumber.key()).getMagnitude(), span.getMagnitude())) {
            end();
            return;
        }
        metaData.set(FieldTags.prevNumber.key(), span.copy());
        // lastNumber takes span only when its magnitude is zero or less. A lastNumber that is
        // already positive is kept.
        if (Bound.isAtMost(metaData.getValue(FieldTags.lastNumber.key()).getMagnitude(), Bound.ZERO)) {
            metaData.set(FieldTags.lastNumber.key(), span.copy());
        }
        // Reads the previous valueNumber before overwriting it. The stored value is
        // context().lookup of that Bound.isGreaterThan result.
        metaData.set(FieldTags.valueNumber.key(), context().lookup(Bound.isGreaterThan(metaData.getValue(FieldTags.valueNumber.key()).getMagnitude(), span.getMagnitude()).toBound()).copy());
        // normalize runs before recalculate, and both run before the item layout that depends on
        // the updated numbers.
        SessionRanges.normalize(metaData);
        SessionRanges.recalculate(metaData);
        createStateHelper().layoutItems(metaData);
        createStateHelper().alignItems(metaData);
        metaData.getElement().getRenderer().render(metaData);
        end();
    }

    /**
     * Returns a new ItemCalculator on every call, so the separate calls within one setter each get
     * their own instance. Subclasses can override this to supply a different calculator.
     */
    protected ItemCalculator createStateHelper() {
        return new ItemCalculator();
    }

    /**
     * found starts false, so true is returned only when readValue sets found[0]. result[0] is
     * written with readValue's return value in either case, so callers should check the boolean
     * before using result[0].
     */
    @Override
    public boolean tryReadOverride(TextRun data, byte region, Object[] result) {
        boolean[] found = new boolean[]{false};
        result[0] = readValue(data, region, found);
        return found[0];
    }

    /**
     * Same out-parameter pattern as the TextRun overload, dispatched to the session form of
     * readValue.
     */
    @Override
    public boolean tryReadOverride(ComparisonSession data, byte region, Object[] result) {
        boolean[] found = new boolean[]{false};
        result[0] = readValue(data, region, found);
        return found[0];
    }

    /**
     * Same out-parameter pattern, dispatched to the element form of readValue.
     */
    @Override
    public boolean tryReadOverride(ComparisonElement data, byte region, Object[] result) {
        boolean[] found = new boolean[]{false};
        result[0] = readValue(data, region, found);
        return found[0];
    }

    /**
     * Updates the session end date through applyEndDate. It also seeds the element's selection,
     * then lays out the end region and marks the element dirty.
     */
    @Override
    protected void setEndDate(ComparisonSession session, DateTime date) {
        context().assertMutable();
        if (DateTime.isSame(session.getDate(FieldTags.endDate), date)) {
            end();
            return;
        }
        applyEndDate(session, date.copy());
        // The new date becomes both selectionDate and rangeStart only while selectionDate still
        // equals DateTime.EARLIEST. An existing selection is left untouched.
        if (DateTime.isSame(session.getElement().getDate(ElementTags.selectionDate), DateTime.EARLIEST)) {
            session.getElement().set(ElementTags.selectionDate.key(), date.copy());
            session.getElement().set(ElementTags.rangeStart.key(), date.copy());
        }
        createStateHelper().layoutEnd(session);
        session.getElement().markDirty();
        end();
    }

    /**
     * Runs only when the magnitude differs from the stored valueNumber and is not negative. Any
     * other input just calls end().
     */
    @Override
    protected void setValueNumber(ComparisonSession session, FormattedNumber number) {
        context().assertMutable();
        if (!Bound.isEqual(session.getValue(FieldTags.valueNumber.key()).getMagnitude(), number.getMagnitude())
                && !Bound.isBelow(number.getMagnitude(), Bound.ZERO)) {
            session.set(FieldTags.valueNumber.key(), number.copy());
            // The end date is reset to refDate before the position is located, so locate works
            // from refDate.
            session.set(FieldTags.endDate.key(), session.getDate(FieldTags.refDate).copy());
            // Keeps the refNumber from before the change for the applyRange check further down.
            FormattedNumber previousRef = session.getValue(FieldTags.refNumber.key()).copy();
            // refNumber is raised to the new valueNumber when it is smaller. After this step
            // refNumber is never below number.
            if (Bound.isBelow(previousRef.getMagnitude(), session.getValue(FieldTags.valueNumber.key()).getMagnitude())) {
                session.set(FieldTags.refNumber.key(), session.getValue(FieldTags.valueNumber.key()).copy());
            }
            SessionRanges.recalculate(session);
            // PositionMath yields both the date where number lands and an offset. The offset
            // drives the width growth below.
            PositionMath.Result position = PositionMath.locate(session, number.copy()).resolve();
            Bound offset = position.getOffset().toBound();
            session.set(FieldTags.endCopy.key(), position.getDate().copy());
            // Adjustment through the tree happens only when number is strictly below refNumber.
            // That means refNumber was not raised. For example, with refNumber 50 and number 30,
            // the position date is adjusted. With number 80, refNumber becomes 80 and the raw
            // position date is used.
            DateTime start = (Bound.isBelow(number.getMagnitude(),
                    session.getValue(FieldTags.refNumber.key()).getMagnitude()) ? session.getTree().adjust(position.getDate().copy()) : position.getDate()).copy();
            session.set(FieldTags.startCopy.key(), start.copy());
            ComparisonElement element = session.getElement();
            // The element only grows here, and only when the offset exceeds visibleWidth.
            // visibleWidth becomes the offset and totalWidth becomes baseWidth plus the offset.
            // For example, with base 200 and offset 300, visible becomes 300 and total becomes
            // 500.
            if (Bound.isBelow(element.getValue(ElementTags.visibleWidth.key()).getMagnitude(), offset)) {
                element.set(ElementTags.visibleWidth.key(), context().toNumber(offset.toBound()).copy());
                element.set(ElementTags.totalWidth.key(), element.getValue(ElementTags.baseWidth.key()).plus(context().toNumber(offset.toBound()).copy()).copy());
                // zoomPercent comes from NumberMath.ratio of visibleWidth over baseWidth, passed
                // through Operators.convertToInt with 14, the same conversion used for percent
                // elsewhere.
                element.set(ElementTags.zoomPercent.key(),
                        Integer.valueOf(Operators.convertToInt(Double.valueOf(NumberMath.ratio(element.getValue(ElementTags.visibleWidth.key())
                        .copy(), element.getValue(ElementTags.baseWidth.key()).copy())), 14)));
                // The selection moves to refDate only for a strictly positive offset.
                if (Bound.exceeds(offset, Bound.ZERO)) {
                    element.set(ElementTags.selectionDate.key(), session.getDate(FieldTags.refDate).copy());
                }
            }
            if (Bound.isAtMost(previousRef.getMagnitude(), number.getMagnitude())) {
                applyRange(session, session.getDate(FieldTags.endDate).copy(), session.getDate(FieldTags.startDate).copy(), number.copy());
            }
            createStateHelper().layoutItems(session);
            createStateHelper().alignItems(session);
            element.getRenderer().render(session);
            end();
            return;
        }
        end();
    }

    /**
     * Stores the caller's text as the label only when the session has a text run that is enabled,
     * is in mode 2, and has its element inside the context root. Otherwise the label is
     * overwritten with a fixed decoded value.
     */
    @Override
    protected void setLabel(ComparisonSession session, TextValue text) {
        context().assertMutable();
        TextRun run = session.getTextRun();
        // The null test comes first, so getValue is never called on a missing run. setExtraNumber
        // uses the same gate with mode 1, so for a given run mode at most one of the two setters
        // keeps its input.
        if (run != null && run.getValue(RunTags.enabled.key()).getValue() && run.getValue(RunTags.mode.key()).intValue() == 2 && context().getRoot().contains(session.getElement())) {
            if (context().getRoot().contains(session.getElement())) {
                session.set(FieldTags.label.key(), text.copy());
            }
        } else {
            session.set(FieldTags.label.key(), new TextValue(StringDecoder.decode(new byte[]{})).copy());
        }
        end();
    }

    @Override
    protected void setExtraNumber(ComparisonSession session, FormattedNumber number) {
        context().assertMutable();
        TextRun run = session.getTextRun();
        // Same gate as setLabel, but requiring run mode 1.
        if (run != null && run.getValue(RunTags.enabled.key()).getValue() && run.getValue(RunTags.mode.key()).intValue() == 1 && context().getRoot().contains(session.getElement())) {
            if (context().getRoot().contains(session.getElement())) {
                session.set(FieldTags.extraNumber.key(), number.copy());
            }
        } else {
            // When the gate fails, extraNumber is replaced by the context's empty number rather
            // than left as it was.
            session.set(FieldTags.extraNumber.key(), context().getEmptyNumber().copy());
        }
        end();
    }

    /**
     * Accepts a new step number only when its sign matches the context's reversed flag. The
     * session's reference and end dates are then realigned, and the old refDate is recorded in the
     * history.
     */
    @Override
    protected void setStepNumber(ComparisonSession session, FormattedNumber number) {
        context().assertMutable();
        if (Bound.isEqual(session.getValue(FieldTags.stepNumber.key()).getMagnitude(), number.getMagnitude())) {
            end();
            return;
        }
        // When reversed is set, negative steps are rejected. When it is not set, positive steps
        // are rejected. Zero passes both checks. For example, with reversed false, 5 is ignored
        // and -5 is stored.
        if (context().getValue(ContextTags.reversed.key()).getValue() && number.toDouble() < 0.0) {
            end();
            return;
        }
        if (!context().getValue(ContextTags.reversed.key()).getValue() && number.toDouble() > 0.0) {
            end();
            return;
        }
        session.set(FieldTags.stepNumber.key(), number.copy());
        // Captured before the realignment on the next line, so the history records the refDate as
        // it was before alignment.
        DateTime previousRef = session.getDate(FieldTags.refDate).copy();
        session.set(FieldTags.refDate.key(), session.align(session.getDate(FieldTags.refDate).copy()).copy());
        // Invalidation starts from the aligned refDate, not the previous one.
        session.invalidate(session.getDate(FieldTags.refDate).copy());
        session.getHistory().record(previousRef.copy());
        // endDate is aligned with the same session.align rule, so both dates stay on the step grid
        // that session.align defines.
        session.set(FieldTags.endDate.key(), session.align(session.getDate(FieldTags.endDate).copy()).copy());
        session.resetSelection();
        session.getElement().markDirty();
        session.updateLayout();
        end();
    }

    /**
     * Delegates storage to the base setter, then updates the layout before the text run is
     * measured and formatted. A session without a text run skips only those two steps.
     */
    @Override
    protected void setPivotDate(ComparisonSession session, DateTime date) {
        context().assertMutable();
        if (DateTime.isSame(session.getDate(FieldTags.pivotDate), date)) {
            end();
            return;
        }
        super.setPivotDate(session, date.copy());
        session.updateLayout();
        TextRun run = session.getTextRun();
        if (run != null) {
            RunMeasurer.measure(run);
            RunFormatter.apply(run);
        }
        createStateHelper().layoutPivot(session);
        end();
    }

    /**
     * Updates lastNumber, possibly splitting the value between prevNumber, valueNumber and
     * lastNumber. It then normalizes, recalculates, lays out and renders.
     */
    @Override
    protected void setLastNumber(ComparisonSession session, FormattedNumber number) {
        context().assertMutable();
        if (Bound.isEqual(session.getValue(FieldTags.lastNumber.key()).getMagnitude(), number.getMagnitude())) {
            end();
            return;
        }
        // A zero lastNumber clears prevNumber to the context's empty number.
        if (Bound.isEqual(number.getMagnitude(), Bound.ZERO)) {
            // This must run before prevNumber is cleared on the line after this block. It clears
            // valueNumber too when it currently equals prevNumber.
            if (Bound.isEqual(session.getValue(FieldTags.valueNumber.key()).getMagnitude(), session.getValue(FieldTags.prevNumber.key()).getMagnitude())) {
                session.set(FieldTags.valueNumber.key(), context().getEmptyNumber().copy());
            }
            session.set(FieldTags.prevNumber.key(), context().getEmptyNumber().copy());
        }
        // Branches on whether Bound.isGreaterThan of valueNumber and the new number exceeds
        // refNumber.
        if (Bound.exceeds(Bound.isGreaterThan(session.getValue(FieldTags.valueNumber.key())
                .getMagnitude(), number.getMagnitude()), session.getValue(FieldTags.refNumber.key()).getMagnitude())) {
            // Each of the three writes reads the value stored by the one before it. prevNumber is
            // derived from number and the old valueNumber. valueNumber is then derived from the
            // new prevNumber. lastNumber is derived from number and the new prevNumber. Reordering
            // these writes changes the results.
            session.set(FieldTags.prevNumber.key(),
                    context().lookup(Bound.difference(number.getMagnitude(), session.getValue(FieldTags.valueNumber.key()).getMagnitude()).toBound())
                    .copy());
            session.set(FieldTags.valueNumber.key(),
                    context()
                    .lookup(Bound.isGreaterThan(session.getValue(FieldTags.valueNumber.key()).getMagnitude(), session.getValue(FieldTags.prevNumber.key()).getMagnitude())
                    .toBound()).copy());
            session.set(FieldTags.lastNumber.key(),
                    context().lookup(Bound.difference(number.getMagnitude(), session.getValue(FieldTags.prevNumber.key()).getMagnitude()).toBound())
                    .copy());
        } else {
            // Within the limit, number is stored directly as lastNumber.
            session.set(FieldTags.lastNumber.key(), number.copy());
        }
        SessionRanges.normalize(session);
        SessionRanges.recalculate(session);
        createStateHelper().layoutItems(session);
        session.getElement().getRenderer().render(session);
        end();
    }

    /**
     * Accepts only values from 0 to 100 inclusive that differ from the stored percent. For
     * example, 101 or -1 is ignored. An accepted value scales the items and is applied to the
     * element before the element is refreshed.
     */
    @Override
    protected void setPercent(ComparisonSession session, int percent) {
        context().assertMutable();
        if (percent != session.getValue(FieldTags.percent.key()).intValue() && percent >= 0 && percent <= 100) {
            createStateHelper().scaleItems(session, percent);
            ElementScaler.applyPercent(session.getElement(), percent);
            ElementScaler.refresh(session.getElement());
            end();
            return;
        }
        end();
    }

    /**
     * Replaces visibleNumber and shifts refNumber and baseNumber by the same rule. A negative
     * value raises FormatArgumentException, and end() runs before the throw.
     */
    @Override
    protected void setVisibleNumber(ComparisonSession session, FormattedNumber number) {
        context().assertMutable();
        if (Bound.isEqual(number.getMagnitude(), session.getValue(FieldTags.visibleNumber.key()).getMagnitude())) {
            end();
            return;
        }
        if (Bound.isBelow(number.getMagnitude(), Bound.ZERO)) {
            end();
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
        }
        // The base is captured before it changes so that layoutFrom can start from the previous
        // base.
        Bound previousBase = session.getValue(FieldTags.baseNumber.key()).getMagnitude().toBound();
        session.set(FieldTags.refNumber.key(),
                context()
                .lookup(Bound.difference(Bound.isGreaterThan(session.getValue(FieldTags.refNumber.key())
                .getMagnitude(), number.getMagnitude()), session.getValue(FieldTags.visibleNumber.key()).getMagnitude()).toBound()).copy());
        session.set(FieldTags.baseNumber.key(),
                context()
                .lookup(Bound.difference(Bound.isGreaterThan(session.getValue(FieldTags.baseNumber.key())
                .getMagnitude(), number.getMagnitude()), session.getValue(FieldTags.visibleNumber.key()).getMagnitude()).toBound()).copy());
        session.set(FieldTags.visibleNumber.key(), number.copy());
        ComparisonElement element = session.getElement();
        // Elements in mode 1 whose session is anchored are laid out from the previous base. All
        // others get a full layoutItems.
        if (element.getValue(ElementTags.mode.key()).intValue() == 1 && session.isAnchored()) {
            createStateHelper().layoutFrom(session, previousBase.toBound());
        } else {
            createStateHelper().layoutItems(session);
        }
        createStateHelper().alignItems(session);
        element.getRenderer().render(session);
        end();
    }

    /**
     * Stores the margin, then rebuilds lastNumber, visibleNumber and percent in that order. Each
     * step depends on the previous one.
     */
    @Override
    protected void setMarginNumber(ComparisonSession session, FormattedNumber number) {
        context().assertMutable();
        if (Bound.isEqual(session.getValue(FieldTags.marginNumber.key()).getMagnitude(), number.getMagnitude())) {
            end();
            return;
        }
        session.set(FieldTags.marginNumber.key(), number.copy());
        // lastNumber is the lookup of Bound.isGreaterThan over prevNumber and the new margin.
        session.set(FieldTags.lastNumber.key(),
                context()
                .lookup(Bound.isGreaterThan(session.getValue(FieldTags.prevNumber.key()).getMagnitude(), session.getValue(FieldTags.marginNumber.key()).getMagnitude())
                .toBound()).copy());
        // visibleNumber is the difference between refNumber and the lastNumber just written.
        session.set(FieldTags.visibleNumber.key(),
                context()
                .lookup(Bound.difference(session.getValue(FieldTags.refNumber.key()).getMagnitude(), session.getValue(FieldTags.lastNumber.key()).getMagnitude())
                .toBound()).copy());
        // percent is NumberMath.ratio of valueNumber to refNumber, converted with
        // Operators.convertToInt and 14, without the rounding that setBaseNumber applies.
        session.set(FieldTags.percent.key(),
                Integer.valueOf(Operators.convertToInt(Double.valueOf(NumberMath.ratio(session.getValue(FieldTags.valueNumber.key())
                .copy(), session.getValue(FieldTags.refNumber.key()).copy())), 14)));
        createStateHelper().layoutItems(session);
        createStateHelper().alignItems(session);
        session.getElement().getRenderer().render(session);
        end();
    }

    /**
     * Replaces baseNumber. It resets refNumber and visibleNumber to a single derived total, resets
     * the selection and ranges, recomputes percent, then lays out and renders.
     */
    @Override
    protected void setBaseNumber(ComparisonSession session, FormattedNumber number) {
        context().assertMutable();
        // Captured once and used both for the equality test and for layoutFrom after the base has
        // changed.
        Bound currentBase = session.getValue(FieldTags.baseNumber.key()).getMagnitude().toBound();
        if (Bound.isEqual(number.getMagnitude(), currentBase)) {
            end();
            return;
        }
        if (Bound.isBelow(number.getMagnitude(), Bound.ZERO)) {
            end();
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
        }
        session.set(FieldTags.baseNumber.key(), number.copy());
        // The total is Bound.isGreaterThan of valueNumber and the new base. Both refNumber and
        // visibleNumber are formatted from it, so the two are equal after this setter.
        Bound total = Bound.isGreaterThan(session.getValue(FieldTags.valueNumber.key())
                .getMagnitude(), number.getMagnitude()).toBound();
        session.set(FieldTags.refNumber.key(), session.getFormatter().format(total.toBound()).copy());
        session.set(FieldTags.visibleNumber.key(), session.getFormatter().format(total.toBound()).copy());
        session.resetSelection();
        SessionRanges.reset(session);
        // Unlike setMarginNumber, this passes the ratio through MathOps.round before the
        // conversion.
        session.set(FieldTags.percent.key(),
                Integer.valueOf(Operators.convertToInt(Double.valueOf(MathOps.round(NumberMath.ratio(session.getValue(FieldTags.valueNumber.key())
                .copy(), session.getValue(FieldTags.refNumber.key()).copy()))), 14)));
        if (session.getElement().getValue(ElementTags.mode.key()).intValue() == 1 && session.isAnchored()) {
            createStateHelper().layoutFrom(session, currentBase.toBound());
        } else {
            createStateHelper().layoutItems(session);
        }
        createStateHelper().alignItems(session);
        session.getElement().getRenderer().render(session);
        end();
    }

    /**
     * Before storing, snaps the date through the tree when the session is snapping and the tree
     * reports that the date needs adjusting.
     */
    @Override
    protected void setRefDate(ComparisonSession session, DateTime date) {
        context().assertMutable();
        if (DateTime.isSame(session.getDate(FieldTags.refDate), date)) {
            end();
            return;
        }
        if (session.isSnapping() && session.getTree().needsAdjust(date.copy())) {
            // The adjusted value is copied into date itself, so the base setter on the next line
            // receives the snapped date.
            session.getTree().adjust(date.copy()).copyTo(date);
        }
        super.setRefDate(session, date.copy());
        session.resetSelection();
        session.updateLayout();
        end();
    }

    /**
     * A tolerance compare (NumberMath.nearlyEqual) rather than exact equality decides whether to
     * re-render. Any other value goes straight to renderScaled.
     */
    @Override
    protected void setScale(ComparisonSession session, double scale) {
        context().assertMutable();
        if (NumberMath.nearlyEqual(session.getValue(FieldTags.scale.key()).doubleValue(), scale)) {
            end();
            return;
        }
        session.getElement().getRenderer().renderScaled(session, scale);
        end();
    }

    /**
     * Replaces refNumber after rejecting equal or negative values, with the same exception path as
     * setVisibleNumber. It then recalculates the ranges and lays out.
     */
    @Override
    protected void setRefNumber(ComparisonSession session, FormattedNumber number) {
        context().assertMutable();
        if (Bound.isEqual(number.getMagnitude(), session.getValue(FieldTags.refNumber.key()).getMagnitude())) {
            end();
            return;
        }
        if (Bound.isBelow(number.getMagnitude(), Bound.ZERO)) {
            end();
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
        }
        // baseNumber is not changed by this setter, so layoutFrom starts from the current base.
        Bound previousBase = session.getValue(FieldTags.baseNumber.key()).getMagnitude().toBound();
        session.set(FieldTags.refNumber.key(), number.copy());
        SessionRanges.recalculate(session);
        ComparisonElement element = session.getElement();
        if (element.getValue(ElementTags.mode.key()).intValue() == 1 && session.isAnchored()) {
            createStateHelper().layoutFrom(session, previousBase.toBound());
        } else {
            createStateHelper().layoutItems(session);
        }
        createStateHelper().alignItems(session);
        element.getRenderer().render(session);
        end();
    }

    /**
     * Stores the unit and turns off auto scale. It resets the items, and for any unit other than 8
     * it rebuilds the layout, pivot date and refNumber.
     */
    @Override
    protected void setUnit(ComparisonSession session, int unit) {
        context().assertMutable();
        if (unit == session.getValue(FieldTags.unit.key()).intValue()) {
            end();
            return;
        }
        super.setUnit(session, unit);
        // Written after the base setter, so the session field holds unit whatever the base stored.
        session.set(FieldTags.unit.key(), Integer.valueOf(unit));
        session.setAutoScale(false);
        createStateHelper().resetItems(session);
        // Unit 8 stops after the item reset. No layout, pivot or refNumber update happens for it.
        if (unit != 8) {
            createStateHelper().layoutItems(session);
            createStateHelper().alignItems(session);
            // The span is read after layout and alignment. pivotDate becomes findAt from refDate
            // over that span.
            Bound span = SpanCalculator.currentSpan(session).toBound();
            session.set(FieldTags.pivotDate.key(), session.getTree().findAt(session.getDate(FieldTags.refDate).copy(), span.toBound()).copy());
            // refNumber is SpanCalculator.scale of the span with the new unit and the stored
            // scale, formatted by the session's formatter.
            session.set(FieldTags.refNumber.key(),
                    session.getFormatter().format(SpanCalculator.scale(span.toBound(), session.getValue(FieldTags.unit.key()).intValue(), session.getValue(FieldTags.scale.key()).doubleValue()).toBound()).copy());
            SessionRanges.recalculate(session);
            session.getElement().markDirty();
            context().getRoot().setUpToDate(false);
            context().requestRedraw();
        }
        end();
    }

    /**
     * Stores the text through the base setter, then refreshes every descendant of the context root
     * so elements showing the run update.
     */
    @Override
    protected void setText(TextRun run, TextValue text) {
        super.setText(run, text.copy());
        context().assertMutable();
        // The iterator is cast to ComparisonElement for each item, so the descendants sequence is
        // expected to contain only elements.
        Iterator iterator = ComparisonElement.descendants(context().getRoot()).iterator();
        try {
            while (iterator.hasNext()) {
                ElementRefresher.refresh((ComparisonElement) iterator.next());
            }
        } finally {
            // release the iterator when it holds resources
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        end();
    }

    /**
     * Same pattern as setText. The base stores the tooltip, then every descendant of the root is
     * refreshed, and a disposable iterator is released even if a refresh throws.
     */
    @Override
    protected void setTooltip(TextRun run, TextValue text) {
        super.setTooltip(run, text.copy());
        context().assertMutable();
        Iterator iterator = ComparisonElement.descendants(context().getRoot()).iterator();
        try {
            while (iterator.hasNext()) {
                ElementRefresher.refresh((ComparisonElement) iterator.next());
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        end();
    }

    /**
     * Index 0 forces the run state to 6 and refreshes the run's owner.
     */
    @Override
    protected void setIndex(TextRun run, int index) {
        super.setIndex(run, index);
        context().assertMutable();
        // The state check avoids a redundant write and owner refresh when the state is already 6.
        if (index == 0 && run.getValue(RunTags.state.key()).intValue() != 6) {
            run.set(RunTags.state.key(), Integer.valueOf(6));
            run.getOwner().refresh();
        }
        end();
    }

    /**
     * Changes visibility only when the boolean actually differs. It marks the root out of date and
     * flushes before requesting a redraw.
     */
    @Override
    protected void setHidden(ComparisonElement element, BoolValue hidden) {
        context().assertMutable();
        if (element.getValue(ElementTags.hidden.key()).getValue() == hidden.getValue()) {
            end();
            return;
        }
        super.setHidden(element, hidden.copy());
        context().assertMutable();
        context().getRoot().setUpToDate(false);
        flush();
        context().requestRedraw();
        end();
    }

    /**
     * Stores a changed minimum date through the base setter, then invalidates the root and
     * redraws.
     */
    @Override
    protected void setMinDate(ComparisonElement element, DateTime date) {
        context().assertMutable();
        if (DateTime.isSame(element.getDate(ElementTags.minDate), date)) {
            end();
            return;
        }
        super.setMinDate(element, date.copy());
        context().assertMutable();
        context().getRoot().setUpToDate(false);
        context().requestRedraw();
        end();
    }

    /**
     * Same flow as setMinDate, for the selection date.
     */
    @Override
    protected void setSelectionDate(ComparisonElement element, DateTime date) {
        context().assertMutable();
        if (DateTime.isSame(element.getDate(ElementTags.selectionDate), date)) {
            end();
            return;
        }
        super.setSelectionDate(element, date.copy());
        context().assertMutable();
        context().getRoot().setUpToDate(false);
        context().requestRedraw();
        end();
    }

    /**
     * An unchanged spacing still refreshes the root before returning. A changed value is handed to
     * the base setter.
     */
    @Override
    protected void setSpacing(ComparisonElement element, FormattedNumber value) {
        context().assertMutable();
        if (Bound.isEqual(element.getValue(ElementTags.spacing.key()).getMagnitude(), value.getMagnitude())) {
            RootRefresher.refresh(element.getContext().getRoot());
            end();
            return;
        }
        super.setSpacing(element, value.copy());
    }

    /**
     * No equality check here, so every call invalidates the root and redraws, even for the same
     * date.
     */
    @Override
    protected void setAnchorDate(ComparisonElement element, DateTime date) {
        super.setAnchorDate(element, date.copy());
        context().assertMutable();
        context().getRoot().setUpToDate(false);
        context().requestRedraw();
        end();
    }

    /**
     * After the base stores the title, the parent is relaid out. An element without a parent skips
     * that step.
     */
    @Override
    protected void setTitle(ComparisonElement element, TextValue text) {
        super.setTitle(element, text.copy());
        context().assertMutable();
        if (element.getParent() != null) {
            element.getParent().relayout();
        }
        end();
    }

    /**
     * After the marker date is stored, leaf elements are locked by setting locked to true.
     * Non-leaf elements keep their current locked value.
     */
    @Override
    protected void setMarkerDate(ComparisonElement element, DateTime date) {
        context().assertMutable();
        if (DateTime.isSame(element.getDate(ElementTags.markerDate), date)) {
            end();
            return;
        }
        super.setMarkerDate(element, date.copy());
        context().assertMutable();
        if (element.isLeaf()) {
            element.set(ElementTags.locked.key(), (Object) new BoolValue(true));
        }
        end();
    }

    /**
     * Changes the element width. It inverts the element when the sign flips, moves the renderer
     * back to the captured range end, and then either updates the root flag or relays out this
     * element and the tree.
     */
    @Override
    protected void setWidth(ComparisonElement element, FormattedNumber width) {
        // Captured before the base setter runs, so moveTo receives the range end as it was before
        // the width change.
        DateTime rangeEnd = element.getDate(ElementTags.rangeEnd).copy();
        // XOR inverts only when exactly one of the old and new widths is negative. For example,
        // old -5 and new 3 inverts, while old -5 and new -2 does not.
        if (element.getWidth().copy().isNegative() ^ width.isNegative()) {
            ElementRefresher.invert(element);
        }
        super.setWidth(element, width.copy());
        context().assertMutable();
        element.getRenderer().moveTo(rangeEnd.copy());
        // For the root, the up-to-date flag is set from element.contains(root) instead of being
        // cleared.
        if (element.isRoot()) {
            context().getRoot().setUpToDate(element.contains(context().getRoot()));
        } else {
            element.setUpToDate(false);
            element.resetChildren();
            // A zero width is written directly into visibleWidth and totalWidth. Any other width
            // goes through resetWidth.
            if (Bound.isEqual(width.getMagnitude(), Bound.ZERO)) {
                element.set(ElementTags.visibleWidth.key(), width.copy());
                element.set(ElementTags.totalWidth.key(), width.copy());
            } else {
                element.resetWidth();
            }
            // The tree is updated before ElementSizer, so the sizer runs against the updated tree.
            TreeLayout.update(context().getRoot(), false, false);
            ElementSizer.update(element);
        }
        context().requestRedraw();
        syncNumber(element);
        end();
    }

    /**
     * Stores the range end and its copy, applies it to the element, and records it in the context
     * when the element belongs to the root. It then syncs the end for an attached child that ends
     * before its parent.
     */
    @Override
    protected void setRangeEnd(ComparisonElement element, DateTime date) {
        context().assertMutable();
        if (DateTime.isSame(element.getDate(ElementTags.rangeEnd), date)) {
            end();
            return;
        }
        element.set(ElementTags.rangeEnd.key(), date.copy());
        element.set(ElementTags.rangeEndCopy.key(), date.copy());
        // applyEnd runs before rangeEnd is read back, so lastRangeEnd receives the value as it
        // stands after applyEnd.
        element.applyEnd();
        if (context().getRoot().contains(element)) {
            context().setValue(ContextTags.lastRangeEnd.key(), element.getDate(ElementTags.rangeEnd).copy());
        }
        // syncEnd is called only for elements that are not detached, have a parent, and end before
        // that parent.
        if (!element.getValue(ElementTags.detached.key()).booleanValue() && element.getParent() != null
                && DateTime.isBefore(element.getDate(ElementTags.rangeEnd), element.getParent().getDate(ElementTags.rangeEnd))) {
            syncEnd(element);
        }
        context().getRoot().setUpToDate(element.contains(context().getRoot()));
        context().requestRedraw();
        end();
    }

    /**
     * Stores opacity through the base setter with no equality check, then relays out the parent
     * when there is one.
     */
    @Override
    protected void setOpacity(ComparisonElement element, double opacity) {
        super.setOpacity(element, opacity);
        context().assertMutable();
        if (element.getParent() != null) {
            element.getParent().relayout();
        }
        end();
    }

    /**
     * Stores a changed padding. While the context is updating, the root invalidation and redraw
     * are skipped.
     */
    @Override
    protected void setPadding(ComparisonElement element, FormattedNumber padding) {
        context().assertMutable();
        if (Bound.isEqual(padding.getMagnitude(), element.getValue(ElementTags.padding.key()).getMagnitude())) {
            end();
            return;
        }
        super.setPadding(element, padding.copy());
        if (!context().isUpdating()) {
            context().assertMutable();
            context().getRoot().setUpToDate(false);
            context().requestRedraw();
        }
        end();
    }

    /**
     * Stores the level through the base setter, then applies it to the element's scale with no
     * equality check.
     */
    @Override
    protected void setLevel(ComparisonElement element, int level) {
        super.setLevel(element, level);
        context().assertMutable();
        ElementScaler.applyLevel(element, level);
        end();
    }

    /**
     * After the base removes the child, the root is refreshed once the element has no children
     * left.
     */
    @Override
    protected void removeChildAt(ComparisonElement element, int index) {
        context().assertMutable();
        super.removeChildAt(element, index);
        if (element.getChildren().size() == 0) {
            RootRefresher.refresh(element.getContext().getRoot());
        }
        end();
    }

    /**
     * Resolves the requested start against the element's date index before storing it. It then
     * records the start, syncs it, and updates layout flags.
     */
    @Override
    protected void setRangeStart(ComparisonElement element, DateTime date) {
        context().assertMutable();
        DateTime start = date.copy();
        if (DateTime.isSame(element.getDate(ElementTags.rangeStart), start)) {
            end();
            return;
        }
        DateIndex index = element.getDateIndex();
        MatchList matches = index.find(start.copy());
        if (matches.size() > 0) {
            // a date without time of day takes the default time when the match has one
            if (Bound.isEqual(start.getTimeOfDay(), Bound.ZERO)
                    && Bound.exceeds(matches.first().getDate().getTimeOfDay(), Bound.ZERO)) {
                // For example, a midnight start whose first match has a non-zero time takes its
                // time of day from the context's defaultDate.
                start.withTimeOfDay(context().getDate(ContextTags.defaultDate).getTimeOfDay().toBound()).copyTo(start);
            }
        } else {
            // With no match, the start snaps to the nearest indexed date.
            index.nearest(start.copy()).copyTo(start);
        }
        element.set(ElementTags.rangeStart.key(), start.copy());
        element.set(ElementTags.rangeStartCopy.key(), start.copy());
        element.applyStart();
        ElementSizer.update(element);
        if (context().getRoot().contains(element)) {
            context().setValue(ContextTags.lastRangeStart.key(), element.getDate(ElementTags.rangeStart).copy());
        }
        // syncStart runs after the start is stored and applied, so it sees the resolved value.
        syncStart(element);
        // The root only updates its flag. Other elements also trigger TreeLayout.update with true
        // as its first flag, while setWidth passes false.
        if (element.isRoot()) {
            context().getRoot().setUpToDate(element.contains(context().getRoot()));
        } else {
            element.setUpToDate(element.contains(context().getRoot()));
            TreeLayout.update(context().getRoot(), true, false);
        }
        context().requestRedraw();
        end();
    }

    /**
     * Stores the offset through the base setter, then shifts the renderer and refreshes the whole
     * root unless the element is detached.
     */
    @Override
    protected void setOffset(ComparisonElement element, FormattedNumber value) {
        context().assertMutable();
        // Copied before the base setter overwrites it. The renderer shifts by this previous
        // magnitude.
        FormattedNumber previous = element.getValue(ElementTags.offset.key()).copy();
        if (Bound.isEqual(previous.getMagnitude(), value.getMagnitude())) {
            end();
            return;
        }
        super.setOffset(element, value.copy());
        context().assertMutable();
        element.getRenderer().shift(previous.getMagnitude().toBound());
        if (!element.getValue(ElementTags.detached.key()).booleanValue()) {
            element.getContext().getRoot().refreshAll();
        }
        end();
    }
}
