package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.core.DateTime;

/**
 * Series with an origin date.
 */
final class OriginSeries extends ChildContainer<ScaleFactor>
{
	/**
	 * Creates the series with a zero value.
	 */
	public OriginSeries()
	{
		this.setValue(new ScaleFactor(DateTime.MIN_VALUE.copyValue(), 0.0));
	}
	
	/**
	 * Gets a value indicating whether this instance's value and all child values are non-positive.
	 *
	 * @return true if all values are non-positive; false otherwise
	 */
	public final boolean isNonPositive()
	{
		for (int i = 0; i < this.childCount(); i++)
		{
			if (((ScaleFactor)this.getChildren().get(i)).getValue() > 0)
			{
				return false;
			}
		}
		return (this.getValue().getValue() <= 0);
	}
	
	private DateTime origin;

	/**
	 * Gets the origin date time of this instance.
	 */
	public final DateTime getOrigin()
	{
		return origin.copyValue();
	}
	/**
	 * Sets the origin date time of this instance.
	 *
	 * @param value the value to set
	 */
	public final void setOrigin(DateTime value)
	{
		origin = value.copyValue();
	}
	
	/**
	 * Initializes the origin of a new instance.
	 */
	{
		origin = new DateTime();
	}
}
