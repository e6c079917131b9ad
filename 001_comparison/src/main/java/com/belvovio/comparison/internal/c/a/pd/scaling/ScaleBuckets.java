/*
 * Keeps positive thresholds in decreasing order and maps a value to a 1-based bucket number.
 * addThresholds validates the whole input before appending anything. getNearestIndex picks the
 * closer of the two thresholds around a value, and matchWithinTolerance finds the first threshold
 * within the tolerance, 0.01 by default. Both lookups read the first and last threshold through
 * isInRange, so at least one threshold must be present before either is called.
 */
package com.belvovio.comparison.internal.c.a.pd.scaling;

import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;

public class ScaleBuckets
{
	private final ItemList<Double> thresholds;
	private final double tolerance;

	public final void addThresholds(Iterable<Double> values)
	{
		{
			// First we check that all values are valid, only then we process input
			double previous = Double.MAX_VALUE;
			// Each value must be positive and no larger than the one before it; equal neighbours
			// pass. For example 5, 3, 3 is accepted, while 3, 5 throws.
			for (Object item : values)
			{
				final double current = TypeHelper.unbox(item, double.class).doubleValue();
				if (current <= previous)
				{
					previous = current;
					if (current <= 0)
					{
						throw new InvalidUnitException("Values must be greater than zero.");
					}
				}
				else
				{
					throw new InvalidUnitException("Values should be sorted in decreasing order");
				}
			}
		}
		// values is iterated again here, so it must yield the same sequence every time it is
		// iterated.
		if (thresholds.size() == 0)
		{
			for (Object item : values)
			{
				double current = TypeHelper.unbox(item, double.class).doubleValue();
				thresholds.addItem(current);
			}
		}
		else
		{
			for (Object item : values)
			{
				double current = TypeHelper.unbox(item, double.class).doubleValue();
				// The last threshold is read again on each pass. Example: with [4, 2], adding [3,
				// 1] skips 3 and appends 1, giving [4, 2, 1].
				if (current <= thresholds.get_Item(thresholds.size() - 1))
				{
					thresholds.addItem(current);
				}
			}
		}
	}

	public final int getNearestIndex(double value)
	{
		if (!isInRange(value))
		{
			// Above the first threshold gives bucket 1 and below the last gives the last bucket;
			// with [10, 5, 1], 12 gives 1 and 0.5 gives 3.
			return value > thresholds.get_Item(0) ? 1 : thresholds.size();
		}

		int index1 = -1;
		// Leaves index1 at the last threshold not below value; the thresholds are descending, so
		// those form a prefix and the loop stops after it.
		for (int i = 0; i < thresholds.size(); i++)
		{
			if (value <= thresholds.get_Item(i))
			{
				index1 = i;
			}
			else if (index1 != -1)
			{
				break;
			}
		}

		// In range, this happens only when value equals the last threshold.
		if (index1 == thresholds.size() - 1)
		{
			return index1 + 1;
		}
		// A tie goes to the larger threshold. Example [10, 5, 1] with value 4: index1 is 1, and |5
		// - 4| = 1 <= |4 - 1| = 3, so the result is 2; with value 2 the result is 3.
		if (NumberRounder.abs(thresholds.get_Item(index1) - value) <= NumberRounder.abs(value - thresholds.get_Item(index1 + 1)))
		{
			return index1 + 1;
		}
		return index1 + 2;
	}

	public final boolean matchWithinTolerance(double value, int[] index)
	{
		//explicitly clear
		index[0] = -1;

		// The range check comes before the tolerance test, so with [10, 5, 1] the value 10.005 is
		// rejected even though it lies within 0.01 of 10, while 4.995 returns true with index 2.
		if (!isInRange(value))
		{
			return false;
		}

		for (int i = 0; i < thresholds.size(); i++)
		{
			double threshold = thresholds.get_Item(i);

			if ((value <= (threshold + tolerance)) && (value >= (threshold - tolerance)))
			{
				index[0] = i + 1;
				return true;
			}
		}

		return false;
	}

	private boolean isInRange(double value)
	{
		// Both bounds are inclusive: true when last <= value <= first.
		if (!((value > thresholds.get_Item(0)) || (value < thresholds.get_Item(thresholds.size() - 1))))
		{
			return true;
		}

		return false;
	}

	public ScaleBuckets()
	{
		this(0.01);
	}

	public ScaleBuckets(double tolerance)
	{
		this.tolerance = (double) tolerance;
		// The list starts empty with an initial capacity of 16.
		thresholds = new ItemList<Double>(16);
	}
}
