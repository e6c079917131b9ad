package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentOutOfRangeException;

// <summary>
// Represents a monthly repetition on a specific day of the month, given by its
// day position.
// </summary>
public class ByMonthDayRepetition extends MonthlyRepetitionBase
{

	private int dayPosition;

	// <summary>
	// Initializes a new instance of the <see cref="ByMonthDayRepetition"/> class.
	// </summary>
	public ByMonthDayRepetition()
	{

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

}
