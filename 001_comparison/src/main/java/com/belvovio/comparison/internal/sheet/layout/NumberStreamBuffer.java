/*
 * Collects a stream of numbers into a growable double array, with blanks stored as zero. Every add
 * call returns null instead of an ArrayItem, and start resets the count so the same array can be
 * filled again.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.system.lang.IntArrays;

class NumberStreamBuffer extends StatisticsBase
{
	protected double[] values;
	protected int count = 0;
	public NumberStreamBuffer(int size, boolean countStat, boolean avgStat, boolean sumStat)
	{
		super(countStat, avgStat, sumStat);
		// Initial capacity only. addNumber and addNumbers grow the array when it is full.
		values = new double[size];
	}
	double[] getValues()
	{
		// Returns the backing array itself, which can be longer than getCount. Only the first
		// getCount entries are current.
		return this.values;
	}
	int getCount()
	{
		return this.count;
	}
	@Override
	public void start(int index, int length)
	{
		// Only the count is reset. Old values past it stay in the array until they are
		// overwritten.
		count = 0;
	}
	@Override
	public ArrayItem getItem()
	{
		return null;
	}
	@Override
	protected boolean isStopped()
	{
		return false;
	}

	@Override
	protected ArrayItem addBlank()
	{
		return addNumber(0, false);
	}

	@Override
	protected ArrayItem addBlanks(int count)
	{
		return addNumbers(0, count);
	}

	@Override
	protected ArrayItem addNumber(double d, boolean isStdDevPhase)
	{
		if (count == values.length)
		{
			// Grows by at least 32 or by half the current size. For example, a count of 100 gives
			// a new length of 150.
			double[] array = new double[count + Math.max(32, count / 2)];
			System.arraycopy(values, 0, array, 0, count);
			this.values = array;
		}
		values[count] = d;
		++count;
		return null;
	}

	@Override
	protected ArrayItem addNumbers(double value, int rep)
	{
		if (count + rep > this.values.length)
		{
			// Grows enough to hold all rep values. With count 10 and rep 50 the new length is 10 +
			// max(50, 32) = 60.
			double[] array = new double[count + Math.max(rep, Math.max(32, count / 2))];
			System.arraycopy(values, 0, array, 0, count);
			this.values = array;
		}
		if (rep > 1)
		{
		    IntArrays.fill(values, count, count + rep, value);
			count += rep;
		}
		else
		{
			values[count] = value;
			++count;
		}
		return null;
	}
}
