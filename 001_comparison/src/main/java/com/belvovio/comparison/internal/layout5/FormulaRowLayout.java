/*
 * Calculation step for one node: each step redistributes, finishes model setup and lets an item
 * calculator handle the session, while frame updates go to a row updater on the same node.
 */
package com.belvovio.comparison.internal.layout5;

final class FormulaRowLayout extends CalculationBase {
    private final RowLayoutUpdater updater;
    private final ItemCalculator calculator = new ItemCalculator();

    /**
     * @param holder A node to apply the layout to.
     */
    public FormulaRowLayout(LayoutNode holder) {
        super(holder);
        updater = new RowLayoutUpdater(holder);
    }

    @Override
    protected void applyStep(ComparisonSession context, double area) {
        redistribute();
        getModel().finishSetup();
        calculator.handleItem(context);
    }

    @Override
    protected AbstractFrameUpdater getHandler() {
        return updater;
    }

    @Override
    void applyDelta(ComparisonSession context, double value) {
        // A delta is assigned as the new value directly.
        assignValue(context, value);
    }
}
