package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumUtils;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.TimeInterval;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

/**
 Represents a baseline record of a task.
 
*/
public class TaskBaseline extends Baseline implements Comparable<Baseline>
{
	TaskBaseline(Task task)
	{
		this.setTask(task);
		this.setDurationFormat(task.getField(Integer.class, Tsk.DURATION_FORMAT.Clone()).intValue());
		this.setDuration(task.getParentProject().toDuration(TimeInterval.DEFAULT.copy(), task.getField(Duration.class, Tsk.DURATION.Clone()).getTimeUnit()).Clone());
		this.setWork(task.getParentProject().getZeroWork().Clone());
	}
	
	TaskBaseline()
	{
	}
	
	/** 
	 Tells whether the current record is equal to the specified one.
	 
	 @param other Another baseline record.
	 @return boolean
	*/
	public final boolean equals(TaskBaseline other)
	{
		return (other != null && EnumUtils.areEqual(BaselineType.class, this.getBaselineNumber(), BaselineType.class, other.getBaselineNumber()));
	}
	
	/** 
	 Tells whether the current record is equal to the specified one.
	 
	 @param obj Another baseline record.
	 @return boolean
	*/
	@Override
	public boolean equals(Object obj)
	{
		return this.equals(IteratorUtils.tryCast(obj, TaskBaseline.class));
	}
	
	private Duration duration = new Duration();
	/** 
	 Gets task duration saved into the baseline.
	*/
	public final Duration getDuration()
	{
		return duration.Clone();
	}
	/** 
	 Sets task duration saved into the baseline.
	*/
	public final void setDuration(Duration value)
	{
		duration = value.Clone();
	}
	
	private int durationFormat;
	/** 
	 Sets the format used to display the duration of the baseline.
	*/
	public final void setDurationFormat(int value)
	{
		durationFormat = value;
	}
	
	private DateTimeValue workValue = new DateTimeValue();
	/** 
	 Gets work value saved into the baseline.
	*/
	DateTimeValue getWorkValue()
	{
		return workValue.copy();
	}
	/** 
	 Sets work value saved into the baseline.
	*/
	void setWorkValue(DateTimeValue value)
	{
		workValue = value.copy();
	}
	
	private double fixedCost;
	/** 
	 Gets fixed cost saved into the baseline.
	*/
	public final double getFixedCost()
	{
		return fixedCost;
	}
	
	private DateTimeValue actualWorkValue = new DateTimeValue();
	DateTimeValue getActualWorkValue()
	{
		return actualWorkValue.copy();
	}
	void setActualWorkValue(DateTimeValue value)
	{
		actualWorkValue = value.copy();
	}
	
	private Task task;
	final Task getTask()
	{
		return task;
	}
	final void setTask(Task value)
	{
		task = value;
	}
	
	@Override
	public int hashCode()
	{
		return this.getBaselineNumber();
	}
	
	private NullableBool isEstimated = new NullableBool(false, true);
	
	private NullableBool isAdjusted = new NullableBool(false, true);
}
