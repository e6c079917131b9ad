package com.belvovio.comparison.internal.c.a.e;

public final class TaskRegeneratingPattern extends RecurrencePattern
{

	private int regeneratingType;

	/**
	 * Initializes a new instance of the <see cref="TaskRegeneratingPattern"/> class with a specified
	 * parameters.
	 * @param recurrenceType Type of the regenerating.
	 * @param interval Recurrence interval.
	 */
	public TaskRegeneratingPattern(int recurrenceType, int interval)
	{
		super();
		setRegeneratingType(recurrenceType);
		setInterval(interval);
	}

	/**
	 * Sets type of the regenerating.
	 * 
	 * @param value The value to set.
	 */
	public final void setRegeneratingType(int value)
	{
		regeneratingType = value;
	}
}
