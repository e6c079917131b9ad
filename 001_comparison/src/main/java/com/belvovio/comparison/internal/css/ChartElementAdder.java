/*
 * Adds the chart item found at the given index of the node's chart items to that node's target.
 */
package com.belvovio.comparison.internal.css;

final class ChartElementAdder extends ChartElementBase
{
	@Override
	final protected void addNode(ChartNode node, int idx)
	{
		ChartItem chartItem = (ChartItem) (node.getChart().getItems().get(idx));
		node.getTarget().add(chartItem);
	}
}
