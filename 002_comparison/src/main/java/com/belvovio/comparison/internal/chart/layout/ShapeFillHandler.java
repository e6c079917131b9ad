/*
 * A style handler that takes the bar's fill from the FillDefinition source evaluated at begin. It
 * sets the bar state to 2 in apply and back to 0 at end.
 */
package com.belvovio.comparison.internal.chart.layout;

class ShapeFillHandler implements StyleHandler {
    FillDefinition fill;

    void reset() {
        fill = null;
    }

    @Override
    public void begin(SheetContext context, BarData barData) {
        barData.setFill(this.fill.getSource().evaluate(context), context);
    }

    @Override
    public void apply(SheetContext context, BarData barData) {
        barData.setState((byte) 2);
        // Only a styleType of 0 is rewritten, to 6 with value 2. Other values pass through.
        if (barData.styleType == 0) {
            barData.styleType = 6;
            barData.styleValue = 2;
        }
    }

    @Override
    public void end(SheetContext context, BarData barData) {
        barData.setState((byte) 0);
    }
}
