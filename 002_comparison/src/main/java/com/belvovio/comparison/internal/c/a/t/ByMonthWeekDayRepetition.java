package com.belvovio.comparison.internal.c.a.t;

// <summary>
// Represents a monthly repetition relative to a day of the week and its
// position within the month.
// </summary>
public class ByMonthWeekDayRepetition extends MonthlyRepetitionBase
{

	private int position;

	// <summary>
	// Initializes a new instance of the <see cref="ByMonthWeekDayRepetition"/>
	// class.
	// </summary>
	public ByMonthWeekDayRepetition()
	{

		setPosition(1);
	}

	// <summary>
	// Sets the position of the day of the week in a month.
	// </summary>
	// <value>The day position.</value>
	public final void setPosition(int value)
	{

		this.position = value;
	}

}
