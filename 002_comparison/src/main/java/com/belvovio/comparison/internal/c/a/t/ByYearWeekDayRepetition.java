package com.belvovio.comparison.internal.c.a.t;

// <summary>
// Represents a yearly repetition relative to a day of the week, its position
// within the month and the month.
// </summary>
public class ByYearWeekDayRepetition extends YearlyRepetitionBase
{

	private int month;
	private int position;
	private int weekDay;

	// <summary>
	// Initializes a new instance of the <see cref="ByYearWeekDayRepetition"/>
	// class.
	// </summary>
	public ByYearWeekDayRepetition()
	{

		setWeekDay(1);
		setMonth(0);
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

	// <summary>
	// Sets the week day.
	// </summary>
	// <value>The week day.</value>
	public final void setWeekDay(int value)
	{

		this.weekDay = value;
	}

	// <summary>
	// Sets the month.
	// </summary>
	// <value>The month.</value>
	public final void setMonth(int value)
	{

		this.month = value;
	}

}
