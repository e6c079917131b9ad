/*
 * Supplies the hooks CalculationBase calls for one comparison model, sending steps to commitStep,
 * deltas to scaleItem and the summed total to distribute as a double. The rate comes from the
 * session's insertion summary total, or from accumulating its insertion iterable when no
 * insertions object is present. The sum is the bound the model's settings compute from the values
 * of shapes A and B. closeItem runs a fixed sequence of finishing passes over the session, its
 * document and its revision.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.Defaults.TimeComparer;

final class LayoutBuilder extends CalculationBase {
    private final FormulaScaledLayout textLayout;
    private final ItemCalculator layoutWriter = new ItemCalculator();
    private final ScoreCalculator bookmarkWriter = new ScoreCalculator();

    public LayoutBuilder(ComparisonElement model) {
        super(model);
        this.textLayout = new FormulaScaledLayout(model);
    }

    @Override
    protected void applyStep(ComparisonSession patchExecutor, double value) {
        commitStep(patchExecutor, value);
    }

    @Override
    protected Bound computeRate(ComparisonSession patchExecutor) {
        Bound result = new Bound();
        if (patchExecutor.getInsertions() != null) {
            patchExecutor.getInsertions().getSummary().getTotal().copyTo(result);
        }
        else {
            PathUtil.accumulateAll(patchExecutor.getInsertionIterable()).copyTo(result);
        }

        // Only a total equal to Bound.EMPTY is combined with the options' default bound; any other
        // total is returned as read.
        if (Bound.areEqual(result, Bound.EMPTY)) {
            Bound.combine(result, patchExecutor.getOptions().getDefaultBound()).copyTo(result);
        }

        return result;
    }

    @Override
    Bound computeSum() {
        return getModel().getSettings().computeBound(getModel().getShapeA().getValue(), getModel().getShapeB().getValue());
    }

    @Override
    protected AbstractFrameUpdater getHandler() {
        return this.textLayout;
    }

    @Override
    void closeItem(ComparisonSession patchExecutor) {
        // Insertions are refreshed first, before any property is compared or copied.
        patchExecutor.refreshInsertions();
        // When tryDetermineTime succeeds on the session date and the model date, the model's date
        // value overwrites the session's.
        if (TimeComparer.tryDetermineTime(patchExecutor.getProperty(FieldTags.dateTag), getModel().getProperty(TypeTags.dateTag13))) {
            patchExecutor.setProperty(FieldTags.dateTag.getKey(), getModel().getProperty(TypeTags.dateTag13).getValue());
        }

        clearIfEmpty(patchExecutor);
        LayoutCalculator.resetState(patchExecutor);
        LineEndpointAligner.align(patchExecutor);
        this.bookmarkWriter.applyDistance(patchExecutor);
        this.layoutWriter.clearOverride(patchExecutor);
        // The revision is taken before finishSetup, and both document passes then run on that same
        // bag.
        PropertyBag dataSet = patchExecutor.getRevision();
        patchExecutor.getDocument().finishSetup();
        FormulaCalculator2.processDocument(dataSet);
        SolverUtils.process(dataSet);
    }

    @Override
    void applyTotal(Bound sumRate) {
        this.distribute(sumRate.toDouble());
    }

    @Override
    void applyDelta(ComparisonSession patchExecutor, double value) {
        scaleItem(patchExecutor, value);
    }
}
