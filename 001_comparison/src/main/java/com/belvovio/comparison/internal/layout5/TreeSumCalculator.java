package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.core.ValueConverter;
import com.belvovio.comparison.internal.layout5.runtime.globalization.Locales;
import com.belvovio.comparison.internal.layout5.runtime.lang.TypeUtil;

import java.util.Iterator;

final class TreeSumCalculator implements TreeReducer
{
	/**
	 * Settings supplying the combine kind and the target name
	 */
	private final Element2 settings;

	public TreeSumCalculator(Element2 style)
	{
		settings = style;
	}

	/**
	 * Combiners for the formatted totals and the running weights
	 */
	private final NumberParser valueCombiner = new NumberParser(9);
	private final NumberParser scoreCombiner = new NumberParser(6);

	/*  Methods  */

	/**
	 * Reduce a tree to a single formatted total
	 *
	 * @param tree The tree to reduce
	 * @return The formatted total
	 */
	@Override
	public final Object reduce(TreeNode2 tree)
	{
		Totals totals = new Totals();
		totals.setWeight(0.0);
		accumulate(tree, totals);
		return finishTotals(totals);
	}

	private Object finishTotals(Totals totals)
	{
		return NumberFormatter.formatNumber(
			ValueConverter.toNumber(
				valueCombiner.combine(totals.getWeight(), totals.getCount(), settings.getKindCode()),
				Locales.getInvariantCulture()));
	}

	private void accumulate(TreeNode2 tree, Totals totals)
	{
		Iterator iterator = tree.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TreeNode2 child = (TreeNode2) iterator.next();
				if (child.hasChildren())
				{
					// Compute subtotals for internal node
					Totals subtotals = new Totals();
					subtotals.setWeight(0.0);
					accumulate(child, subtotals);
					// Add the subtotals to the running totals
					totals.setCount(totals.getCount() + subtotals.getCount());
					totals.setWeight(scoreCombiner.combine(totals.getWeight(), subtotals.getWeight(), settings.getKindCode()));
					child.getBounds().getTarget(settings.getTypeName()).setValue(
						finishTotals(subtotals));
				}
				else // child is a leaf
				{
					totals.setCount(totals.getCount() + 1);
					CellTarget leaf = child.getBounds().getTarget(settings.getTypeName());
					if (leaf != null && leaf.getValue() != null)
					{
						totals.setWeight(scoreCombiner.combine(totals.getWeight(), leaf.getValue(), settings.getKindCode()));
					}
				}
			}
		}
		finally
		{
			if (TypeUtil.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Values for accumulating totals
	 */
	private static class Totals
	{
		private int count;

		// Get total count
		public final int getCount()
		{
			return count;
		}

		// Set total count
		public final void setCount(int value)
		{
			count = value;
		}

		// Weight accumulated so far
		private Object weight;

		public final Object getWeight()
		{
			return weight;
		}

		public final void setWeight(Object value)
		{
			weight = value;
		}
	}
}
