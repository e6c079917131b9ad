/*
 * Folds the text of each cell in a column into a total that starts at 0.0, using a NumberParser
 * built with 6. A null cell or null text leaves the total unchanged.
 */
package com.belvovio.comparison.internal.layout5;

final class NumericAccumulator extends AbstractAccumulator<Object> {
	public NumericAccumulator(Element2 column) {
		super(Object.class, column);
	}

	@Override
	protected Object createInitial() {
		return 0.0;
	}

	@Override
	protected Object combine(CellTarget cell, Object initial) {
		if (cell == null) {
			return initial;
		}

		String cellAsString = cell.getText();
		return cellAsString != null ? accumulatorMap.accumulate(initial, cellAsString, ParseSettings.getKindCode()) : initial;
	}

	private final NumberParser accumulatorMap = new NumberParser(6);
}
