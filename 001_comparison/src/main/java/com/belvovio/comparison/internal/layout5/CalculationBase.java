/*
 * Runs the per-item calculation for a layout model and keeps each item's AMOUNT, BASE, SHARE,
 * LEVEL, FACTOR and date values in step with model values. update routes each ComparisonSession to
 * one of three paths: zeroing, prepare, or a guarded call to the subclass step or handler.
 * commitStep then derives the item's values from the stored factor. processAll, distribute and
 * redistribute walk the model's items, adjust AMOUNT, refresh each item and feed it to one shared
 * ItemCalculator, then call finish to reset resources on the model context. Every loop disposes
 * its iterator in a finally block when the iterator is Disposable.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.base.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.base.system.Bound;
import com.belvovio.comparison.internal.layout5.base.system.DateTime;
import com.belvovio.comparison.internal.layout5.base.system.Disposable;
import com.belvovio.comparison.internal.layout5.base.system.DoubleParser;
import com.belvovio.comparison.internal.layout5.base.system.Formatter2;

import java.util.Iterator;

abstract class CalculationBase {

    /**
     * One ItemCalculator is reused for every item this instance handles; prepare initializes it
     * per item, and the loops call its update methods only after AMOUNT has been rewritten.
     */
    private final ItemCalculator balancer = new ItemCalculator();
    /**
     * This class never uses the ScoreCalculator directly; it is reachable only through getHolder.
     */
    private final ScoreCalculator holder = new ScoreCalculator();
    private final LayoutNode model;

    /**
     * update calls this for items whose MODE is not 0 and which the model does not handle
     * separately. The call runs inside a CloseableGuard on the model context, after the item's
     * calendar has been set.
     */
    protected abstract void applyStep(ComparisonSession item, double factor);

    protected CalculationBase(LayoutNode model) {
        // update, commitStep, finish and release dereference the model's context without checking
        // it, so a model without a context is rejected here with ComparisonException2.
        if (model.getContext() == null)
            throw new ComparisonException2(StringDecoder2.decode(new byte[]{-91, 101, 23, -25, 20, -11, 42, -15, -35, 42, -68, -61, 74, -128, -41, -45, 94, -50, -117, -52, -103, 42, 69, -41, 10, -27, 27, -9, -41, 96, -87, -46, 81, -54, -37, -61, 10, -128, -116, -59, -109, 97, 23, -25, 20, -30, 31, -16, -110, 41, -86, -128, 76, -59, -49, -43, 23, -46, -101, -60, -37}));

        this.model = model;
    }

    /**
     * Three paths. An item with no properties gets its four amount keys reset to the context's
     * zero amount and LEVEL reset to 0. MODE 0 goes to prepare. Any other MODE goes to the guarded
     * step below.
     */
    final void update(ComparisonSession item, double factor) {
        if (item.getProperties() == null) {
            item.setValue(AccessorAnnotation.AMOUNT.getKey(), getModel().getContext().getZeroAmount().copy());
            item.setValue(AccessorAnnotation.BASE.getKey(), getModel().getContext().getZeroAmount().copy());
            item.setValue(AccessorAnnotation.SHARE.getKey(), getModel().getContext().getZeroAmount().copy());
            item.setValue(AccessorAnnotation.LIMIT.getKey(), getModel().getContext().getZeroAmount().copy());
            item.setValue(AccessorAnnotation.LEVEL.getKey(), 0);
        } else if (item.getProperties().getValue(PropertyKeys.MODE.getKey()).intValue() == 0) {
            prepare(item, factor);
        } else {
            try (CloseableGuard guard = new CloseableGuard(getModel().getContext())) {
                // When the model's objectTag83 flag is true, the item takes its model's calendar;
                // otherwise it takes the OPTIONS property. The calendar is set before dispatch, so
                // both the handler and applyStep see it.
                WorkCalendar calendar = model.getValue(TypeTags.objectTag83.getKey()).isTrue() ?
                        item.getModel().getCalendar() :
                        item.getProperties().getValue(PropertyKeys.OPTIONS.getKey());

                item.setCalendar(calendar);

                // Items the model handles separately go to getHandler() instead of applyStep; both
                // receive the same factor.
                if (getModel().isHandledSeparately(item))
                    getHandler().handle(item, factor);
                else
                    applyStep(item, factor);
            }
        }
    }

    /**
     * Values are computed first, so that release, which runs only in context calculation mode 1,
     * recalculates the model from the item's updated values.
     */
    protected final void commitStep(ComparisonSession item, double factor) {
        computeValues(item, factor);
        if (getModel().getContext().getCalculationMode() == 1)
            release(item);
    }

    /**
     * The whole preparation runs under a guard on the item's document. The order matters: dates
     * are copied, the factor is applied and stored, the item is normalized, and only then are the
     * balancer and the bounded context set up.
     */
    private void prepare(ComparisonSession item, double factor) {
        try (CloseableGuard guard = new CloseableGuard(item.getDocument())) {
            ItemPreparer.prepare(item);
            item.setValue(AccessorAnnotation.START.getKey(), item.getModel().getDate(TypeTags.dateTag12).copy());
            item.setValue(AccessorAnnotation.END.getKey(), item.getModel().getDate(TypeTags.dateTag13).copy());

            ItemUpdater.applyFactor(item, factor);
            item.setValue(AccessorAnnotation.FACTOR.getKey(), factor);

            ItemNormalizer.normalize(item);

            balancer.initialize(item);

            // The attached BoundedContext wraps the item with a span that
            // WorkCalculator.createSpan builds for it.
            item.attachContext(new BoundedContext(item, WorkCalculator.createSpan(item, (byte) 1)));

            if (item.getDocument().getCalculationMode() == 1)
                PropertyRecalculator.recalculate(item.getProperties());
        }
    }

    private void computeValues(ComparisonSession item, double factor) {
        // A NaN factor becomes 0. A negative factor is stored in FACTOR as 0, but the local
        // variable keeps its value and is used again for BASE below.
        if (DoubleParser.isNaN(factor))
            factor = 0;

        item.setValue(AccessorAnnotation.FACTOR.getKey(), factor >= 0 ? factor : 0.0d);

        // This branch runs only when the stored FACTOR is zero. START is then reset to dateTag18,
        // or to dateTag12 when dateTag17 still equals DateTime.DEFAULT.
        if (Formatter2.abs(item.getValue(AccessorAnnotation.FACTOR.getKey()).doubleValue()) < Double.MIN_VALUE) {
            DateTime start = (DateTime.isSame(model.getDate(TypeTags.dateTag17), DateTime.DEFAULT) ?
                    model.getDate(TypeTags.dateTag12) :
                    model.getDate(TypeTags.dateTag18)).copy();

            item.setValue(AccessorAnnotation.START.getKey(), start.copy());
        }

        // AMOUNT is the model's listTag14 bound times the stored FACTOR, converted by the
        // document. For example, listTag14 = 40 and FACTOR = 0.5 give 20 before conversion.
        item.setValue(AccessorAnnotation.AMOUNT.getKey(), item.getDocument().toAmount(Bound.fromValue(getModel().getValue(TypeTags.listTag14.getKey())
            .toBound().toDouble() * item.getValue(AccessorAnnotation.FACTOR.getKey()).doubleValue()).copy()).copy());

        item.setValue(AccessorAnnotation.BASE.getKey(),
                item.getDocument().toAmount(Bound.fromValue(getModel().getValue(TypeTags.listTag56.getKey()).toBound().toDouble() * factor).copy()).copy());

        // LEVEL is the rounded ratio of BASE to AMOUNT, turned into an int by Iterables.toInt with
        // 14. It therefore depends on the two values set just above.
        item.setValue(AccessorAnnotation.LEVEL.getKey(), Iterables.toInt(
                Formatter2.round(Ratios.ratio(item.getValue(AccessorAnnotation.BASE.getKey()).copy(), item.getValue(AccessorAnnotation.AMOUNT.getKey()).copy())), 14));

        // SHARE is AMOUNT combined with BASE. A result below Bound.ZERO is overwritten with the
        // document's zero amount before it is stored, so SHARE is not stored below zero.
        FormattedNumber share = item.getValue(AccessorAnnotation.AMOUNT.getKey()).combine(item.getValue(AccessorAnnotation.BASE.getKey()).copy()).copy();
        if (Bound.isLess(share.toBound(), Bound.ZERO))
            item.getDocument().getZeroAmount().copyTo(share);

        item.setValue(AccessorAnnotation.SHARE.getKey(), share.copy());

        // When dateTag54 is set and listTag16 is zero, these dates override the START chosen
        // above. The mirror range then comes from dateTag17 and dateTag18.
        if (DateTime.differs(getModel().getDate(TypeTags.dateTag54), DateTime.DEFAULT) &&
                Bound.areEqual(getModel().getValue(TypeTags.listTag16.getKey()).toBound(), Bound.ZERO)) {

            item.setValue(AccessorAnnotation.START.getKey(), getModel().getDate(TypeTags.dateTag54).copy());
            item.setValue(AccessorAnnotation.ALT_START.getKey(), getModel().getDate(TypeTags.dateTag54).copy());
            item.setValue(AccessorAnnotation.MIRROR_START.getKey(), getModel().getDate(TypeTags.dateTag17).copy());
            item.setValue(AccessorAnnotation.MIRROR_END.getKey(), getModel().getDate(TypeTags.dateTag18).copy());
        }

        // The item recalculates only after all its values are written. In document calculation
        // mode 1, endItem then completes it in the balancer.
        item.recalculate();
        if (item.getDocument().getCalculationMode() == 1) {
            endItem(item);
        }
    }

    /**
     * Scheduled items may have AMOUNT recomputed from listTag14, KIND and FACTOR, and then go
     * through the full balancer chain and publish their changes. Unscheduled items recalculate
     * forward or backward according to the context's schedule origin.
     */
    private void finalizeItem(ComparisonSession item) {
        if (item.isScheduled()) {
            if (item.needsAmountUpdate()) {
                item.setValue(AccessorAnnotation.AMOUNT.getKey(), item.getDocument().toAmount(
                        WorkCalculator.calculateAmount(getModel().getValue(TypeTags.listTag14.getKey()).toBound().copy(),
                                item.getValue(AccessorAnnotation.KIND.getKey()), item.getValue(AccessorAnnotation.FACTOR.getKey()).doubleValue()).copy()
                ).copy());

                refreshItem(item);
            }
            item.recalculate();

            balancer.update(item);
            balancer.updateCost(item);
            balancer.updateTotals(item);

            ChangePublisher.publishFor(item.getProperties(), item);
        } else {

            if (ScheduleDirection.isForward(model.getContext().getScheduleOrigin()))
                item.recalculate();
            else
                item.recalculateBackward();

            // When listTag14 is zero, both mirror dates collapse onto START.
            if (Bound.areEqual(model.getValue(TypeTags.listTag14.getKey()).toBound(), Bound.ZERO)) {
                item.setValue(AccessorAnnotation.MIRROR_START.getKey(), item.getDate(AccessorAnnotation.START).copy());
                item.setValue(AccessorAnnotation.MIRROR_END.getKey(), item.getDate(AccessorAnnotation.START).copy());
            }
        }
    }

    protected void processAll() {
        ComparisonSession item;
        // The loop's update clause runs finalizeItem after each next(), so each item is finalized
        // once, in iteration order. If finalizeItem throws, the iterator is still disposed but
        // finish is skipped.
        Iterator iterator = ((Iterable) getModel().getItems()).iterator();
        try {
            for (; iterator.hasNext(); finalizeItem(item)) {
                item = (ComparisonSession) iterator.next();
            }
        } finally {
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        finish();
    }

    /**
     * AMOUNT is spread in proportion to FACTOR. If the factors sum below 1e-7, the method returns
     * without touching items or calling finish.
     */
    protected final void redistribute() {
        ItemCollection items = getModel().getSelectedItems();
        double total = sumValues((NodeSequence<ComparisonSession>) items);
        if (total < 1.0E-07)
            return;

        // The rate is listTag16 per unit of factor when listTag16 is positive, and listTag14 per
        // unit otherwise. For example, listTag16 = 100 with factors 1 and 3 gives total 4 and rate
        // 25, so the AMOUNTs become 25 and 75.
        Bound rate = Bound.fromValue((Bound.isGreater(getModel().getValue(TypeTags.listTag16.getKey())
                .toBound(), Bound.ZERO) ?
                getModel().getValue(TypeTags.listTag16.getKey()).toBound() :
                getModel().getValue(TypeTags.listTag14.getKey()).toBound()).copy().toDouble() / total).copy();

        ComparisonSession item;
        Iterator iterator = items.getItemIterator();
        try {
            for (; iterator.hasNext(); ) {
                item = (ComparisonSession) iterator.next();

                item.setValue(AccessorAnnotation.AMOUNT.getKey(), item.getDocument().toAmount(
                        Bound.fromValue(rate.toDouble() * item.getValue(AccessorAnnotation.FACTOR.getKey()).doubleValue()).copy()).copy());

                refreshItem(item);

                item.recalculate();

                // Unlike distribute, this loop does not call updateTotals.
                balancer.update(item);
                balancer.updateCost(item);
            }
        } finally {
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        finish();
    }

    protected final void finish() {
        new ResourceReleaser(getModel().getContext()).reset();
    }

    /**
     * Items in MODE 1 get their model totals recalculated first. Then the model and its context
     * recalculate.
     */
    private void release(ComparisonSession item) {
        if (item.getProperties() != null && item.getProperties().getValue(PropertyKeys.MODE.getKey()).intValue() == 1)
            ModelRecalculator.recalculateTotals(getModel());

        ModelRecalculator.recalculate(getModel());
        getModel().getContext().recalculate();
    }

    /**
     * Subclasses may override this; by default it converts the item's first value to a Bound.
     */
    protected Bound computeRate(ComparisonSession item) {
        return ValueConverter.toBound(item.getFirstValue());
    }

    /**
     * Reads item 0, so the model must hold at least one item. The share of primary within primary
     * plus size is divided by 100 and used to scale the model total through BoundScaler with
     * 1.0E7.
     */
    private Bound computeFromFirst() {
        ComparisonSession first = model.getItems().getAt(0);

        Bound primary = ValueConverter.toBound(first.getFirstValue()).copy();

        Bound size = ValueConverter.toBound(first.getSecondValue()).copy();

        double percent = Ratios.percentage(primary.copy(), Bound.add(primary, size).copy()) / 100.0;

        return BoundScaler.scale(model.getTotal().toBound().copy(), percent, 1.0E7);
    }

    /**
     * Adds part of listTag16 minus offset to each selected item's AMOUNT. An empty selection
     * returns without calling finish.
     */
    protected final void distribute(Bound offset) {
        ItemCollection items = getModel().getSelectedItems();
        if (items.size() == 0)
            return;

        Bound remaining = Bound.subtract(getModel().getValue(TypeTags.listTag16.getKey()).toBound(), offset).copy();
        Bound weightSum = sumWeights(items).copy();

        // isWeightSumBig is tested on the SHARE sum before it may be replaced by the AMOUNT sum.
        // isWeightSumSmall is tested after the replacement, so the portion is an even split, a
        // SHARE fraction or an AMOUNT fraction.
        boolean isWeightSumBig = weightSum.toDouble() >= 1.0d;
        if (!isWeightSumBig)
            sumCurrent(items).copyTo(weightSum);

        double weightTotal = weightSum.toDouble();
        boolean isWeightSumSmall = weightSum.toDouble() < 1.0;

        ComparisonSession item;
        Iterator iterator = items.getItemIterator();
        try {
            for (; iterator.hasNext(); ) {
                item = (ComparisonSession) iterator.next();

                Bound weight = item.getValue(AccessorAnnotation.SHARE.getKey()).toBound().copy();
                // Portion of the remaining amount that goes to this item
                double portion;
                // Example: remaining 100 with SHARE 1 and 3 gives portions 0.25 and 0.75, so 25
                // and 75 are added. If SHARE sums to 0 and AMOUNT sums to 0.5 over two items, each
                // item gets 1/2, so 50 is added to each.
                if (isWeightSumSmall)
                    portion = 1.0 / (double) items.size();
                else if (isWeightSumBig)
                    portion = weight.toDouble() / weightTotal;
                else
                    portion = item.getValue(AccessorAnnotation.AMOUNT.getKey()).toBound().toDouble() / weightTotal;

                // The increment is computed from remaining.toLong() and converted by
                // Iterables.toLong with 14 before it is added to the current AMOUNT.
                long number = Iterables.toLong(remaining.toLong() * portion, 14);

                FormattedNumber amount = item.getValue(AccessorAnnotation.AMOUNT.getKey()).copy();
                amount = FormattedNumber.create(amount.copy(), Bound.add(amount.toBound(), new Bound(number)).copy()).copy();
                item.setValue(AccessorAnnotation.AMOUNT.getKey(), amount.copy());

                refreshItem(item);

                setDirection(item);

                // The weighted update receives the item's SHARE as read before the AMOUNT change.
                if (getModel().getValue(TypeTags.integerTag3.getKey()).intValue() == 1 && item.isWeighted())
                    balancer.updateWeighted(item, weight.copy());
                else
                    balancer.update(item);

                balancer.updateCost(item);
                balancer.updateTotals(item);

                // EXCESS is cleaned of NaN before the comparison. MAX_OVERFLOW then keeps the
                // largest EXCESS seen on the item's properties, which must be non-null here.
                if (DoubleParser.isNaN(item.getValue(AccessorAnnotation.EXCESS.getKey()).doubleValue()))
                    item.setValue(AccessorAnnotation.EXCESS.getKey(), 0.0d);

                if (item.getValue(AccessorAnnotation.EXCESS.getKey()).doubleValue() > item.getProperties().getValue(PropertyKeys.MAX_OVERFLOW.getKey()).doubleValue())
                    item.getProperties().setValue(PropertyKeys.MAX_OVERFLOW.getKey(), item.getValue(AccessorAnnotation.EXCESS.getKey()));

                ChangePublisher.publish(item.getProperties());
            }
        } finally {
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        finish();
    }

    protected final void refreshItem(ComparisonSession item) {
        ItemUpdater.refresh(item);
    }

    /**
     * In percentage mode the first item decides the result. Otherwise a last item with a non-zero
     * KIND decides it through computeRate. Otherwise the result is the model calendar's working
     * time from the start date to the end date.
     */
    final Bound computeTotal() {
        ComparisonSession endItem = model.getItems().getLastItem();

        WorkCalendar layout = model.getCalendar();

        if (model.usesPercentage())
            return computeFromFirst();

        if (endItem != null && endItem.getValue(AccessorAnnotation.KIND.getKey()).intValue() != 0)
            return computeRate(endItem);

        return layout.getWorkingTime(model.getStartDate().copy(), model.getEndDate().copy());
    }

    Bound computeSum() {
        WorkCalendar layout = model.getCalendar();

        // With the range flag set, the result is the working time from the current date to the end
        // date plus the working time from the base date to the reference date.
        if (model.getRangeFlag().isTrue()) {
            Bound amount = layout.getWorkingTime(model.getCurrentDate().copy(), model.getEndDate().copy()).copy();

            Bound total = Bound.add(amount, layout.getWorkingTime(model.getBaseDate().copy(), model.getReferenceDate().copy()));

            // The total is copied into the bound created above, and that same object is returned.
            total.copyTo(amount);
            return amount;
        }

        if (model.usesMaximum())
            return computeMax();

        // Keeps the longest item duration, but only from items whose own calendar gives non-zero
        // working time between START and END.
        Bound maximum = Bound.ZERO.copy();

        ComparisonSession item;
        Iterator iterator = model.getItems().iterator();
        try {
            for (; iterator.hasNext(); ) {
                item = (ComparisonSession) iterator.next();

                Bound duration = item.getDuration().toBound().copy();

                if (Bound.isLess(maximum, duration) && Bound.notEqual(
                        item.getCalendar().getWorkingTime(item.getDate(AccessorAnnotation.START).copy(), item.getDate(AccessorAnnotation.END).copy()), Bound.ZERO))
                    duration.copyTo(maximum);
            }
        } finally {
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return selectValue(layout, maximum.copy());
    }

    /**
     * The loop's update clause adds each item's FACTOR after next(), so an empty sequence yields
     * 0.0.
     */
    private double sumValues(NodeSequence<ComparisonSession> nodeSequence) {
        double sum = 0.0;

        ComparisonSession item;
        Iterator iterator = nodeSequence.getIterator();
        try {
            for (; iterator.hasNext(); sum += item.getValue(AccessorAnnotation.FACTOR.getKey()).doubleValue()) {
                item = (ComparisonSession) iterator.next();
            }
        } finally {
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return sum;
    }

    /**
     * Finds the largest statistics maximum over the items. An empty model, or one where no value
     * exceeds Bound.MIN_VALUE, counts as zero.
     */
    private Bound computeMax() {
        Bound result = new Bound();
        Bound max = Bound.MIN_VALUE.copy();

        ComparisonSession item;
        Bound defaultValue;
        Iterator iterator = model.getItems().iterator();
        try {
            for (; iterator.hasNext(); ) {
                item = (ComparisonSession) iterator.next();

                Bound value = item.getStatistics().getMaximum().copy();
                if (Bound.isGreater(value, max))
                    value.copyTo(max);
            }
        } finally {
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // No item gave a value
        if (Bound.areEqual(max, Bound.MIN_VALUE))
            Bound.ZERO.copyTo(max);

        defaultValue = model.getValue(TypeTags.listTag14.getKey()).toBound().copy();

        // When integerTag3 is 1, listTag14 is returned regardless of the items. Otherwise the
        // larger value wins: a max of 8 against a listTag14 of 5 gives 8.
        if (model.getValue(TypeTags.integerTag3.getKey()).intValue() == 1)
            defaultValue.copyTo(result);
        else
            (Bound.isGreaterOrEqual(max, defaultValue) ? max : defaultValue).copyTo(result);

        return result;
    }

    private Bound selectValue(WorkCalendar layout, Bound sum) {
        DateTime date = model.getCurrentDate().copy();

        // With alignment on, the date steps back one day at a time until the calendar reports a
        // working day.
        if (model.alignsToWorkingTime())
            while (!layout.isWorkingDay(date.copy()))
                date.shift(-1.0).copyTo(date);

        Bound amount = layout.getWorkingTime(date.copy(), model.getReferenceDate());

        // The sum is combined into the working time only for a model that is not combined and has
        // exactly one item.
        if (!model.isCombined() && model.getItems().size() == 1)
            amount.combine(sum.copy()).copyTo(amount);

        return amount;
    }

    /**
     * Counts items whose FACTOR is strictly positive; zero and negative factors are not counted.
     */
    protected static int countPositive(NodeSequence<ComparisonSession> nodeSequence) {
        int count = 0;

        ComparisonSession item;
        Iterator iterator = nodeSequence.getIterator();
        try {
            for (; iterator.hasNext(); ) {
                item = (ComparisonSession) iterator.next();

                if (item.getValue(AccessorAnnotation.FACTOR.getKey()).doubleValue() > 0.0)
                    ++count;
            }
        } finally {
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return count;
    }

    /**
     * Sums SHARE over the items; distribute uses this as its primary weight total.
     */
    private static Bound sumWeights(ItemCollection<ComparisonSession> items) {
        Bound sum = Bound.ZERO.copy();

        ComparisonSession item;
        Iterator iterator = items.getItemIterator();
        try {
            for (; iterator.hasNext(); Bound.add(sum, item.getValue(AccessorAnnotation.SHARE.getKey()).toBound()).copyTo(sum)) {
                item = (ComparisonSession) iterator.next();
            }
        } finally {
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return sum;
    }

    protected final ScoreCalculator getHolder() {
        return holder;
    }

    protected final LayoutNode getModel() {
        return model;
    }

    protected abstract TreeNode2 getHandler();

    /**
     * Sums AMOUNT over the items; distribute falls back to this when the SHARE total is below 1.
     */
    private static Bound sumCurrent(ItemCollection<ComparisonSession> items) {
        Bound sum = Bound.ZERO.copy();

        ComparisonSession item;
        Iterator iterator = items.getItemIterator();
        try {
            for (; iterator.hasNext(); Bound.add(sum, item.getValue(AccessorAnnotation.AMOUNT.getKey()).toBound()).copyTo(sum)) {
                item = (ComparisonSession) iterator.next();
            }
        } finally {
            if (Iterables.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return sum;
    }

    /**
     * The balancer completes the item before the properties run their end recalculation.
     */
    protected final void endItem(ComparisonSession item) {
        balancer.complete(item);
        PropertyRecalculator.recalculateEnd(item.getProperties());
    }

    /**
     * ItemCalculator.clear runs only when BASE is greater than zero; items with BASE at or below
     * zero are left as they are.
     */
    final void clearIfEmpty(ComparisonSession item) {
        if (!Bound.isLessOrEqual(item.getValue(AccessorAnnotation.BASE.getKey()).toBound(), Bound.ZERO))
            ItemCalculator.clear(item);
    }

    /**
     * BASE is cleared first, then END is applied, the item is normalized and post-processed, and
     * finally its properties and the model recalculate.
     */
    void closeItem(ComparisonSession item) {
        clearIfEmpty(item);

        if (item.isScheduled())
            item.recalculate();

        item.applyEnd(item.getDate(AccessorAnnotation.END).copy());
        ItemNormalizer.normalize(item);
        ItemPostProcessor.process(item);
        PropertyRecalculator.recalculate(item.getProperties());
        getModel().recalculate();
    }

    /**
     * The date argument is ignored; every call runs processAll.
     */
    void runProcessing(DateTime date) {
        processAll();
    }

    /**
     * A model that is not redistributed gets distribute, with the total as offset, followed by a
     * model recalculation. Otherwise the factor-based redistribute runs and the total is not used.
     */
    void applyTotal(Bound total) {
        if (!getModel().isRedistributed()) {
            distribute(total.copy());
            getModel().recalculate();
        } else
            redistribute();
    }

    abstract void applyDelta(ComparisonSession item, double delta);

    protected final void scaleItem(ComparisonSession item, double factor) {
        try (CloseableGuard guard = new CloseableGuard(item.getDocument())) {
            // The old factor is read from FACTOR before FACTOR is overwritten. Reversing these two
            // steps would scale by the new factor against itself.
            double currentFactor = item.getValue(AccessorAnnotation.FACTOR.getKey()).doubleValue();

            item.setValue(AccessorAnnotation.FACTOR.getKey(), factor);

            Bound lower;
            // With no usable old factor, AMOUNT is built from listTag16 times the new factor.
            // Otherwise it scales proportionally: AMOUNT 40 with an old factor of 2 and a new
            // factor of 3 becomes 60.
            if (currentFactor < 1.0E-07) {
                lower = Bound.fromValue(item.getModel().getValue(TypeTags.listTag16.getKey()).toBound().toDouble() * factor)
                        .copy();
            } else {
                lower = Bound.fromValue(item.getValue(AccessorAnnotation.AMOUNT.getKey()).toBound().toDouble() * (factor / currentFactor)).copy();
            }

            FormattedNumber amount = item.getDocument().toAmount(lower).copy();
            item.setValue(AccessorAnnotation.AMOUNT.getKey(), amount.copy());

            refreshItem(item);
            item.recalculate();

            // END is forced to the model's dateTag13 whenever it differs, then applied to the
            // item.
            if (DateTime.differs(item.getDate(AccessorAnnotation.END), getModel().getDate(TypeTags.dateTag13)))
                item.setValue(AccessorAnnotation.END.getKey(), getModel().getDate(TypeTags.dateTag13).copy());

            item.applyEnd(item.getDate(AccessorAnnotation.END).copy());

            // With a positive BASE, MIRROR_START is START plus BASE minus BASE_DELTA in working
            // time, and MIRROR_END is the calendar's next working time after it.
            if (Bound.isGreater(item.getValue(AccessorAnnotation.BASE.getKey()).toBound(), Bound.ZERO)) {
                DateTime mirrorStart = item.getCalendar().addWorkingTime(
                        item.getDate(AccessorAnnotation.START).copy(),
                        Bound.subtract(item.getValue(AccessorAnnotation.BASE.getKey()).toBound(),
                                item.getValue(AccessorAnnotation.BASE_DELTA.getKey()).toBound()).copy()
                ).copy();
                item.setValue(AccessorAnnotation.MIRROR_START.getKey(), mirrorStart.copy());
                item.setValue(AccessorAnnotation.MIRROR_END.getKey(), item.getCalendar().nextWorkingTime(item.getDate(AccessorAnnotation.MIRROR_START).copy()).copy());
            }

            ItemNormalizer.normalize(item);
            ItemPostProcessor.process(item);

            PropertyBag properties = item.getProperties();
            PropertyRecalculator.recalculate(properties);

            item.getModel().recalculate();

            balancer.update(item);
            balancer.updateTotals(item);

            ChangePublisher.publish(properties);
        }
    }

    /**
     * FACTOR is stored and the balancer updated before the duration is chosen. END is then START
     * plus that duration in the item's calendar working time.
     */
    protected final void assignValue(ComparisonSession item, double factorValue) {
        Document2 document = item.getDocument();
        try (CloseableGuard guard = new CloseableGuard(document)) {
            item.setValue(AccessorAnnotation.FACTOR.getKey(), factorValue);
            balancer.update(item);

            Bound duration = new Bound();
            // An item with a limit uses LIMIT, or AMOUNT when LIMIT is zero. Items using the
            // default amount take the model's listTag14. All others get a duration from
            // WorkCalculator.
            if (item.hasLimit()) {
                ((Bound.areEqual(item.getValue(AccessorAnnotation.LIMIT.getKey()).toBound(), Bound.ZERO) ?
                        item.getValue(AccessorAnnotation.AMOUNT.getKey()).toBound() :
                        item.getValue(AccessorAnnotation.LIMIT.getKey()).toBound())).copyTo(duration);
            } else if (item.usesDefaultAmount()) {
                item.getModel().getValue(TypeTags.listTag14.getKey()).toBound().copyTo(duration);
            } else {
                WorkCalculator.calculateDuration(item).copyTo(duration);
            }

            item.setValue(AccessorAnnotation.END.getKey(), item.getCalendar()
                    .addWorkingTime(item.getDate(AccessorAnnotation.START).copy(), duration.copy()).copy());

            item.applyEnd(item.getDate(AccessorAnnotation.END).copy());

            item.getModel().recalculate();

            // The document scheduler refreshes after the model recalculates and before totals are
            // updated. Changes are published only when properties exist.
            document.getScheduler().refresh();

            balancer.updateTotals(item);
            if (item.getProperties() != null)
                ChangePublisher.publish(item.getProperties());
        }
    }

    /**
     * When integerTag3 is 1, END is pinned to the model's dateTag13 instead of recalculating the
     * item.
     */
    private void setDirection(ComparisonSession item) {
        if (getModel().getValue(TypeTags.integerTag3.getKey()).intValue() == 1)
            item.setValue(AccessorAnnotation.END.getKey(), getModel().getDate(TypeTags.dateTag13).copy());
        else
            item.recalculate();
    }
}
