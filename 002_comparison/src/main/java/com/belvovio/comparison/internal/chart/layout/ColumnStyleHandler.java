/*
 * A style handler whose apply step writes a cell style over the bar's cell range area. The style
 * depends on the bar's styleType. begin resolves a cell reference from owner and the context, and
 * end does nothing.
 */
package com.belvovio.comparison.internal.chart.layout;

class ColumnStyleHandler implements StyleHandler {
    ValueSource owner;
    CellRef cell;

    /**
     * Clears both fields so the handler can be reused. begin passes owner to CellResolver as it
     * stands.
     */
    void reset() {
        owner = null;
        cell = null;
    }

    @Override
    public void begin(SheetContext context, BarData barData) {
        this.cell = CellResolver.resolve(owner, context);
    }

    @Override
    public void apply(SheetContext context, BarData barData) {
        CellArea rect = barData.getCellRange().getArea();

        // A styleType of 0 gets the three-value style, and any other value gets the one-value
        // style. Both are applied from the area's top-left cell with both flags false.
        if (barData.styleType == 0) {
            context.cells.setStyle(rect, rect.StartRow, rect.StartColumn,
                    new CellStyleValue(
                            2,
                            6,
                            2), false, false);
        }
        else {
            context.cells.setStyle(rect, rect.StartRow, rect.StartColumn, new CellStyleValue(2), false, false);
        }
    }

    @Override
    public void end(SheetContext context, BarData barData) {
    }
}
