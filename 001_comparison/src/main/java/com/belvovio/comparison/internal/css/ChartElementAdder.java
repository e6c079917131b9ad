package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.elements2.model.nodes.ChartNode;

import com.belvovio.comparison.cells.model.ChartItem;

final class ChartElementAdder extends ChartElementBase
{
	@Override
	final protected void addNode(ChartNode node, int idx)
	{
		// The item at idx must be a ChartItem, otherwise the cast throws.
		ChartItem chartItem = (ChartItem) (node.getChart().getItems().get(idx));
		node.getTarget().add(chartItem);
	}
}
