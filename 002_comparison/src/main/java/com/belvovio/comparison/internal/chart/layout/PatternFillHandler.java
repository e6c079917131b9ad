/*
 * A style handler that sets the bar's fill from the color source evaluated in the context at
 * begin. It holds the bar state at 2 during apply and puts it back to 0 at end.
 */
package com.belvovio.comparison.internal.chart.layout;

class PatternFillHandler implements StyleHandler {
    ValueSource color;

    void reset() {
        color = null;
    }

    @Override
    public void begin(SheetContext context, BarData barData) {
        barData.setFill(color.evaluate(context), context);

    }

    @Override
    public void apply(SheetContext context, BarData barData) {
        barData.setState((byte) 2);
        // Only a styleType of 0 is replaced, by 6 with value 2. Any other styleType is left alone.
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
