/*
 * Sweeps forward over several series of ranged items and computes a total cost at each step.
 * advance moves current to the bound found on the previous step and stops when that bound equals
 * SENTINEL. Otherwise it runs updateCosts for the new segment and then finds the next bound with
 * computeMinimum. updateCosts asks selectCandidate to move each series to the item in effect at
 * the segment, sums the subclass's computeCost results and stores each score on its series through
 * setScale.
 */
package com.belvovio.comparison.internal.layout5;

abstract class CostSolver<T extends RangeProvider>
{
	private com.belvovio.comparison.internal.layout5.common.Defaults.DateTime current =
		new com.belvovio.comparison.internal.layout5.common.Defaults.DateTime();
	private com.belvovio.comparison.internal.layout5.common.Defaults.DateTime previous =
		new com.belvovio.comparison.internal.layout5.common.Defaults.DateTime();
	private double cost;
	private final IndexedList<Transformable<T>> series;

	protected CostSolver(
			final IndexedList<Transformable<T>> series,
			final com.belvovio.comparison.internal.layout5.common.Defaults.DateTime current) 
	{
		this.series = series;
		this.setCurrent(current.cloneValue());
	}

	/**
	 * Resetting the total first makes cost reflect only this segment. Series whose index is
	 * already past their last item are skipped and keep the scale set earlier. A series gets scale
	 * 0 when no candidate is returned or when the candidate's range lies after the segment.
	 */
	protected final void updateCosts(final com.belvovio.comparison.internal.layout5.common.Defaults.DateTime segment) 
	{
		this.setCost(0);
		for (int i = 0; i < this.series.size(); i++)
		{
			final Transformable<T> element = this.series.get(i);
			final IndexedList<T> slots = element.getItems();
			if (element.getIndex() < slots.size())
			{
				final T value = selectCandidate(element, segment.cloneValue());
				if (value != null &&
					!com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.greaterThan(value.getRange(), segment))
				{
					final double score = this.computeCost(element, value);
					element.setScale(score);
					this.setCost(this.getCost() + score);
				}
				else
				{
					element.setScale(0);
				}
			}
		}
	}

	public final com.belvovio.comparison.internal.layout5.common.Defaults.DateTime getCurrent() 
	{
		return this.current.cloneValue();
	}

	protected final void setCurrent(
			com.belvovio.comparison.internal.layout5.common.Defaults.DateTime value) 
	{
		this.current = value.cloneValue();
	}

	/**
	 * When the next item already starts after the segment, the current item is returned unchanged.
	 * Example with item ranges 1, 3, 5 at index 0, segment 4 and brush 10: range 3 is not after 4
	 * and the brush is not at or before 4, so the loop calls setRotation(1). It then finds range 5
	 * after 4, stops, and the item with range 3 is returned. If the brush is at or before the
	 * segment, setRotation receives the item count and null is returned.
	 */
	private static <T extends RangeProvider> T selectCandidate(
			final Transformable<T> element,
			final com.belvovio.comparison.internal.layout5.common.Defaults.DateTime segment) 
	{
		T next =
			(element.getIndex() + 1 < element.getItems().size()) ? element.getItems().get(
				element.getIndex() + 1) : null;
		if (next != null &&
			com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.greaterThan(next.getRange(), segment))
		{
			return element.getItems().get(element.getIndex());
		}
		else if (com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.lessOrEqual(element.getBrush(),
			segment))
		{
			element.setRotation(element.getItems().size());
			return null;
		}
		next = (element.getIndex() + 1 < element.getItems().size()) ? element.getItems().get(
			element.getIndex() + 1) : null;
		while (next != null &&
			com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.lessOrEqual(next.getRange(), segment))
		{
			element.setRotation(element.getIndex() + 1);
			next = (element.getIndex() + 1 < element.getItems().size()) ? element.getItems().get(
				element.getIndex() + 1) : null;
		}
		return element.getIndex() < element.getItems().size() ? element.getItems().get(
			element.getIndex()) : null;
	}

	protected final com.belvovio.comparison.internal.layout5.common.Defaults.DateTime nextBound(
			final Transformable<T> element) 
	{
		final int index = element.getIndex();
		final IndexedList<T> slots = element.getItems();
		if (index + 1 < slots.size())
		{
			return slots.get(index + 1).getRange();
		}
		else
		{
			return element.getBrush();
		}
	}

	protected abstract double computeCost(Transformable<T> element, T value);

	/**
	 * Starts from SENTINEL and folds in one value per active series with DateRangeUtil.maxOf: the
	 * current item's range when it lies after current, otherwise nextBound. With no active series
	 * the result stays SENTINEL, and the next advance then returns false.
	 */
	protected final com.belvovio.comparison.internal.layout5.common.Defaults.DateTime computeMinimum() 
	{
		com.belvovio.comparison.internal.layout5.common.Defaults.DateTime result =
			com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.SENTINEL.cloneValue();
		for (int i = 0; i < this.series.size(); i++)
		{
			final Transformable<T> element = this.series.get(i);
			if (element.getIndex() < element.getItems().size())
			{
				final T value = element.getItems().get(element.getIndex());
				final com.belvovio.comparison.internal.layout5.common.Defaults.DateTime bound =
					nextBound(element);
				result =
					DateRangeUtil.maxOf(result.cloneValue(),
						com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.greaterThan(
							value.getRange(), this.getCurrent()) ? value.getRange() : bound.cloneValue());
			}
		}
		return result;
	}

	protected final void setPrevious(
			com.belvovio.comparison.internal.layout5.common.Defaults.DateTime value) 
	{
		this.previous = value.cloneValue();
	}

	public final com.belvovio.comparison.internal.layout5.common.Defaults.DateTime getPrevious() 
	{
		return this.previous.cloneValue();
	}

	protected static <T extends RangeProvider> T getPrevElement(final Transformable<T> element) 
	{
		if (element.getIndex() > 0)
		{
			return element.getItems().get(element.getIndex() - 1);
		}
		else
		{
			return null;
		}
	}

	public final double getCost() 
	{
		return this.cost;
	}

	private void setCost(double value) 
	{
		this.cost = value;
	}

	/**
	 * The first call uses previous as it stands, a default DateTime unless setPrevious was called,
	 * so the current value given to the constructor is replaced here before any cost is computed.
	 */
	public final boolean advance() 
	{
		this.setCurrent(this.getPrevious().cloneValue());
		if (com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.areEqual(this.getCurrent(),
			com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.SENTINEL))
		{
			return false;
		}
		this.updateCosts(this.getCurrent());
		this.setPrevious(this.computeMinimum().cloneValue());
		return true;
	}
}
