package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentOutOfRangeException;

// <summary>
// Represents a yearly repetition on a specific day position of a month.
// </summary>
public class ByYearDayRepetition extends YearlyRepetitionBase
{

	private int month;
	private int dayPosition;

	// <summary>
	// Initializes a new instance of the {@link ByYearDayRepetition}
	// class.
	// </summary>
	public ByYearDayRepetition()
	{

		setMonth(0);
		setDayPosition(1);
	}

	// <summary>
	// Sets the day position, specifying which day of the month.
	// </summary>
	// <value>The position number, between 1 and 31.</value>
	public final void setDayPosition(int value) // throws ArgumentOutOfRangeException
	{

		if (value >= 1 && value <= 31)
			this.dayPosition = value;
		else
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));
	}

	// Sets the month for which the position will apply.
	public final void setMonth(int value)
	{

		this.month = value;
	}
}
