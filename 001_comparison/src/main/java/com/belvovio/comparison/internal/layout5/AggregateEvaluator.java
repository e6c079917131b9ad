/*
 * Folds a numeric cell from each child of a tree node into a running total, then combines that
 * total with the child count and returns the result as formatted text. Cells are picked by the
 * context's type name, and both steps take the context's kind code.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

import com.belvovio.comparison.internal.core.layout.text.base.Defaults;
import com.belvovio.comparison.internal.core.layout.text.base.globalization.Locales;
import com.belvovio.comparison.internal.core.layout.text.base.runtime.Iterables;

final class AggregateEvaluator implements TreeReducer
{
	private final com.belvovio.comparison.internal.layout5.Element2 context;
	private final NumberParser totalAccumulator = new NumberParser(9);
	private final NumberParser valueAccumulator = new NumberParser(6);

	public AggregateEvaluator(com.belvovio.comparison.internal.layout5.Element2 context)
	{
		this.context = context;
	}

	@Override
	public final Object evaluate(com.belvovio.comparison.internal.layout5.TreeNode2 node)
	{
		// Starts as a boxed Double zero, which is what reaches the final step when no child has a
		// matching cell.
		Object total = (double) 0;
		int count = 0;
		Iterator iterator = node.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				com.belvovio.comparison.internal.layout5.TreeNode2 item = (com.belvovio.comparison.internal.layout5.TreeNode2) iterator.next();
				// Every child is counted, including those without a matching cell, so three
				// children with one cell give a count of 3.
				count++;
				CellTarget cb = item.getBounds().getCell(context.getTypeName());
				if (cb != null)
				{
					total = valueAccumulator.apply(total, cb.getValue(), context.getKindCode());
				}
			}
		}
		finally
		{
			// Release the iterator when it holds resources
			if (Iterables.isInstance(iterator, Defaults.Disposable.class))
			{
				((Defaults.Disposable) iterator).dispose();
			}
		}

		// The combined value is converted to double under the current culture before formatting.
		return NumberFormatter.format(Defaults.Converter.toDouble(totalAccumulator.apply(total, Integer.valueOf(count), context.getKindCode()), Locales.getCurrentCulture()));
	}
}
