/*
 * Base scheduler for one project. rescheduleFrom records the start task, binds its project, takes
 * a snapshot of every task under the root and runs a new DateCalculator from that task. execute
 * then uses that snapshot: it sets the root's start and finish, calls the subclass hook prepare,
 * initializes the project, collects tasks, recalculates leaf tasks before summary tasks, computes
 * outline data and completes the calculation engine. applyToTasks drains a queue of ids through a
 * callback, and the manualScheduling flag decides whether manual tasks are included.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ParseErrorBase;
import com.belvovio.comparison.internal.c.a.t.private_.runtime.Operators;

import java.util.Iterator;

abstract class RescheduleAlgorithm implements SchedulingAlgorithm<Task>
{
	protected RescheduleAlgorithm()
	{
		this.tasksById = new Dictionary();
		this.tasksByKey = new Dictionary();
		this.taskCollector = new TaskCollector();
		this.outlineCalculator = new OutlineCalculator();
	}
	
	private void collectTasks()
	{
		Iterator iterator = this.tasks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Task task = (Task)iterator.next();
				this.taskCollector.collect(task);
			}
		}
		finally
		{
			// release the iterator when it holds resources
			if (Operators.is(iterator, CloseableIterator.class))
			{
				((CloseableIterator)iterator).dispose();
			}
		}
	}

	/**
	 * Runs two passes over the same snapshot: every non-summary task is recalculated first, then
	 * each summary task's dates are updated, so summaries are processed only after all leaf tasks.
	 */
	private void calculateSchedule()
	{
		Iterator iterator = this.tasks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Task task = (Task)iterator.next();
				if (task.get(TaskField.IS_SUMMARY.Clone()).booleanValue())
				{
					continue;
				}
				task.updateAssignmentDates();
				task.recalculate();
			}
		}
		finally
		{
			// Disposed in finally so a closeable iterator is released even when a recalculation
			// throws.
			if (Operators.is(iterator, CloseableIterator.class))
			{
				((CloseableIterator)iterator).dispose();
			}
		}
		Iterator summaryIterator = this.tasks.iterator();
		try
		{
			while (summaryIterator.hasNext())
			{
				Task task = (Task)summaryIterator.next();
				if (!task.get(TaskField.IS_SUMMARY.Clone()).booleanValue())
				{
					continue;
				}
				TaskDateUpdater.update(task, false, false);
			}
		}
		finally
		{
			if (Operators.is(summaryIterator, CloseableIterator.class))
			{
				((CloseableIterator)summaryIterator).dispose();
			}
		}
	}
	
	/**
	 * Consumes the caller's list by reading and removing index 0 until it is empty. Example: ids
	 * [5, 9], where 5 is manual, 9 is automatic and manual scheduling is off: 5 is skipped, 9 goes
	 * to calcTaskDates, and both are removed.
	 */
	protected final void applyToTasks(List<Integer> modifiedUniqueIds, CalcTaskDates calcTaskDates)
	{
		while (modifiedUniqueIds.size() > 0)
		{
			// Needs getProject to be set, which happens only after rescheduleFrom has run with a
			// non-null task.
			Task task = (Task)this.getProject().getTaskIdMap().get_Item(modifiedUniqueIds.getItem(0));
			// bl is true only for a manual task while manual scheduling is on. With it, the test
			// lets every task through in manual mode and only automatic tasks otherwise.
			boolean bl = task.get(TaskField.IS_MANUAL.Clone()).getValue() && this.isManualScheduling();
			if (!task.get(TaskField.IS_MANUAL.Clone()).getValue() || bl)
			{
				calcTaskDates.invoke(task);
			}
			modifiedUniqueIds.removeAt(0);
		}
	}
    
    @Override
	public final void execute()
	{
		// A null or empty snapshot skips all scheduling, but both branches still complete the
		// calculation engine.
		if (this.tasks != null && this.tasks.size() != 0)
		{
			this.getProject().getRootTask().setFieldValue(TaskField.START.Clone(), this.getProject().getValue2(ProjectField.START_DATE).copy());
			this.getProject().getRootTask().setFieldValue(TaskField.FINISH.Clone(), this.getProject().getValue2(ProjectField.FINISH_DATE).copy());
			// The subclass hook prepare runs after the root dates are set and before project
			// initialization and task collection.
			this.prepare();
			(new ProjectInitializer()).initialize(this.getProject());
			this.collectTasks();
			this.calculateSchedule();
			this.outlineCalculator.calculate(this.getProject().getRootTask());
			this.getProject().getCalcEngine().complete();
		}
		else
		{
			this.getProject().getCalcEngine().complete();
		}
	}
	
	final boolean isManualScheduling()
	{
		return manualScheduling;
	}
	
	final void setManualScheduling(boolean value)
	{
		manualScheduling = value;
	}
	
	final Project getProject()
	{
		return project;
	}
	
	private void setProject(Project value)
	{
		project = value;
	}
	
	final Task getCurrentTask()
	{
		return currentTask;
	}
	
	private void setCurrentTask(Task value)
	{
		currentTask = value;
	}
	
	final IGenericEnumerable<Task> getTasks()
	{
		return tasks;
	}
	
	final DateCalculator getDateCalculator()
	{
		return dateCalculator;
	}
	
	private void setDateCalculator(DateCalculator value)
	{
		dateCalculator = value;
	}
    
    @Override
	public final void rescheduleFrom(Task task)
	{
		this.setCurrentTask(task);
		// A null task is recorded as the current task, and the method returns before the project,
		// snapshot or date calculator are touched.
		if (task == null)
		{
			return;
		}
		this.setProject(task.getParentProject());
		this.getProject().setCalculationScope(new CalculationScope(this.getProject().getCalcEngine()));
        // A task whose start equals the minimum date takes the project start date before the
        // calculator runs from it.
        if (DateTimeValue.areEqual(task.getDateValue(TaskField.START), DateTimeValue.MIN_VALUE))
        {
            task.setFieldValue(TaskField.START.Clone(), this.getProject().getValue2(ProjectField.START_DATE).copy());
        }
		// The snapshot is rebuilt on every call, and execute iterates this list.
		this.tasks = new List(Task.getAllTasks(this.getProject().getRootTask()));
		this.setDateCalculator(new DateCalculator());
		// The new calculator must receive the manual-scheduling mode and the start task before
		// calculate is called.
		this.getDateCalculator().setManualScheduling(this.isManualScheduling());
		this.getDateCalculator().setStartTask(task);
		this.getDateCalculator().calculate();
	}
	
	protected abstract void prepare();
	
	protected final IGenericDictionary<Integer, Task> tasksById;
	
	protected final IGenericDictionary<Integer, Task> tasksByKey;
	
	/**
	 * Defaults to false, so applyToTasks skips manual tasks until setManualScheduling(true) is
	 * called.
	 */
	private boolean manualScheduling;
	
	private Project project;
	
	private Task currentTask;
	
	private final TaskCollector taskCollector;
	
	private DateCalculator dateCalculator;
	
	private final OutlineCalculator outlineCalculator;
	
	private List<Task> tasks;
	
    /**
     * Callback type used by applyToTasks and the Action wrapper; invoke receives one task per
     * call.
     */
    protected abstract static class CalcTaskDates extends ParseErrorBase
    {
    	public abstract void invoke(Task task);
    }
}
