/*
 * Checks the child sessions of a PropertyBag against a limit. processWith wraps the eligible
 * children in ComparisonSettings3 items. runSolver then steps a NodeIterableWrapper over them and
 * compares each step's total with the range value for that step's dates. Caching is switched on
 * for the bag's rule and every item's rule during the solve and off afterwards. Flags collected on
 * the items (capped, exceeded, marked) are written to nodes and sessions only at the end by
 * applyStates. After that come the bag's maximum and limited values.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.collections.ItemCollection;
import com.belvovio.comparison.internal.c.a.t.b.interop.CastHelper;
import com.belvovio.comparison.internal.c.a.t.b.system.DateTime;
import com.belvovio.comparison.internal.c.a.t.b.system.Disposable;

import java.util.Iterator;

class SolverUtils
{
	static void updateMaximum(PropertyBag subtraction, ComparisonSession childComparison)
	{
		// Raises the bag's maximum to the child's amount only when the amount is strictly larger.
		// An equal or smaller amount leaves it unchanged.
		if (childComparison.get(FieldTags.amountKey.getKey()) > subtraction.get(PropertyNames.maximumKey.getKey()))
		{
			subtraction.setValue(PropertyNames.maximumKey.getKey(), childComparison.get(FieldTags.amountKey.getKey()));
		}
	}
	
	private static DateTime combineAll(ItemCollection<ComparisonSettings3> items)
	{
		// Folds every item's date into start through DateRangeUtil.max, beginning from MIN_VALUE.
		// With no items, MIN_VALUE is returned.
		DateTime start = DateTime.MIN_VALUE.copy();
		
		for (int i = 0; i < items.size(); i++)
		{
			DateRangeUtil.max(start.copy(), items.get(i).getDate().copy()).copyTo(start);
		}
		
		return start;
	}
	
	static double solveRange(PropertyBag sub, double approxValue, DateTime minDate, DateTime maxDate)
	{
		// With no ranges, or an empty range list, the approximate value is returned unchanged as
		// the limit.
		if ((sub.getRanges() != null && sub.getRanges().size() > 0))
		{
			return sub.getRanges().computeBetween(minDate.copy(), maxDate.copy());
		}
		else
		{
			return approxValue;
		}
	}
	
	static void setSelected(CalendarRule schedule, ItemCollection<ComparisonSettings3> items, boolean value)
	{
		// The rule may be null. The items' rules are switched either way.
		if (schedule != null)
		{
			schedule.setCaching(value);
		}

		for (int index = 0; index < items.size(); index++)
		{
			items.get(index).getRule().setCaching(value);
		}
	}
	
	private static void markAboveThreshold(ItemCollection<ComparisonSettings3> items, double fee, boolean bonusIncluded)
	{
		// Marks nothing unless at least one item is not excluded.
		if (!bonusIncluded)
			return;

		Iterator<ComparisonSettings3> iterator = items.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ComparisonSettings3 ds = iterator.next();
				// An item already exceeded is skipped, so marked is set together with exceeded
				// only on the first step its amount is above the limit. An amount equal to the
				// limit does not count.
				if (!ds.isExceeded() && ds.getAmount() > fee)
				{
					ds.setExceeded(true);
					ds.setMarked(true);
				}
			}
		}
		finally
		{
			// Disposes the enumerator when it is Disposable, even if iteration throws. The other
			// loops over getEnumerator use the same pattern.
			if (CastHelper.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
	}
	
	private static void applyStates(ItemCollection<ComparisonSettings3> items)
	{
		for (int i = 0; i < items.size(); i++)
		{
			ComparisonSettings3 item = items.get(i);
			// Skipped items are left untouched. For other items, marked and capped go onto the
			// node, capped only when the node is writable, and exceeded goes onto the session.
			// Flags that are false write nothing.
			if (!item.isSkipped())
			{
				if (item.getNode() != null)
				{
					if (item.isMarked())
					{
						item.getNode().setObjectValue(TypeTags.markedTag.getKey(), new BooleanPair(true));
					}

					if (item.isCapped() && !item.getNode().isReadOnly())
					{
						item.getNode().setObjectValue(TypeTags.cappedTag.getKey(), new BooleanPair(true));
					}
				}

				if (item.isExceeded())
				{
					item.getSession().setValue(FieldTags.exceededKey.getKey(), new BooleanPair(true));
				}
			}
		}
	}
	
	private static void runSolver(PropertyBag sub, ItemCollection<ComparisonSettings3> items, boolean shouldUpdateSubtraction)
	{
		// Caching stays on for the whole loop and is turned off only after applyStates.
		CalendarRule schedule = sub.get(PropertyNames.ruleKey.getKey());
		setSelected(schedule, items, true);
		NodeIterableWrapper solver = new NodeIterableWrapper(items, combineAll(items).copy());
		double paymentsSum = 0;
		boolean hasLimitedPayments = false;
		// The base value is the fallback limit when the bag has no ranges.
		double simpleFee = sub.get(PropertyNames.baseValueKey.getKey());
		boolean bonusIncluded = false;
		Iterator<ComparisonSettings3> iterator = items.getEnumerator();
		try
		{
			// bonusIncluded becomes true if any item is not excluded. When every item is excluded,
			// no item is capped or marked, but the limited and maximum values are still computed.
			while (iterator.hasNext())
				bonusIncluded |= !iterator.next().isExcluded();
		}
		finally
		{
			if (CastHelper.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}

		// The body runs once before moveNext is called, so the starting position is always
		// checked.
		do
		{
			double range = solveRange(sub, simpleFee, solver.getStart().copy(), solver.getEnd().copy());
			// A total of 120 against a range of 100 sets hasLimitedPayments and, when
			// bonusIncluded, caps every item with a positive amount. A total of exactly 100 does
			// neither.
			if (solver.getTotal() > range)
			{
				hasLimitedPayments = true;
				markLocked(items, bonusIncluded);
			}

			markAboveThreshold(items, range, bonusIncluded);
			// paymentsSum keeps the highest total seen over all steps and never goes below 0.
			if (solver.getTotal() > paymentsSum)
			{
				paymentsSum = solver.getTotal();
			}
		}
		while (solver.moveNext());

		applyStates(items);
		setSelected(schedule, items, false);
		// Only the maximum is optional. The limited value is written on every run.
		if (shouldUpdateSubtraction)
		{
			sub.setValue(PropertyNames.maximumKey.getKey(), paymentsSum);
		}

		sub.setObjectValue(PropertyNames.limitedKey.getKey(), new BooleanPair(hasLimitedPayments));
	}

	
	static void process(PropertyBag subtraction)
	{
		processWith(subtraction, true);
	}
	
	static void processWith(PropertyBag subtraction, boolean shouldUpdateSubtraction)
	{
		// Runs only for a non-null bag that has an owner, is not disabled and has mode 1. Any
		// other bag returns with no changes.
		if (subtraction != null && subtraction.getOwner() != null && !subtraction.get(PropertyNames.disabledKey.getKey()).isTrue() && subtraction.get(PropertyNames.modeKey.getKey()) == 1)
		{
			ComparisonSession[] subtractions = ArrayHelper.toArray(ComparisonSession.class, subtraction.getOwner().getChildren(subtraction));
			ItemCollection<ComparisonSettings3> items = new ItemCollection<ComparisonSettings3>(subtractions.length);
			
			for (int i = 0; i < subtractions.length; i++)
			{
				ComparisonSession childComparison = subtractions[i];
				// Children that are not included are still solved when they have a link.
				if (childComparison.isIncluded() || childComparison.getLink() != null)
				{
					items.addItem(new ComparisonSettings3(childComparison));
				}
			}
			
			// With no eligible children, the bag's maximum and limited values are left untouched.
			if (items.size() > 0)
			{
				runSolver(subtraction, items, shouldUpdateSubtraction);
			}
		}
	}
	
	private static void markLocked(ItemCollection<ComparisonSettings3> schedules, boolean bonusIncluded)
	{
		if (!bonusIncluded)
			return;
		
		Iterator<ComparisonSettings3> iterator = schedules.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ComparisonSettings3 comparison = iterator.next();
				// Caps items that are not yet capped and have a positive amount. Zero or negative
				// amounts stay uncapped.
				if (!comparison.isCapped() && comparison.getAmount() > 0)
				{
					comparison.setCapped(true);
				}
			}
		}
		finally
		{
			if (CastHelper.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
	}
}
