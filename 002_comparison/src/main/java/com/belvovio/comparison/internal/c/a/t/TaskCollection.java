package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;

import java.util.Comparator;
import java.util.Iterator;

/**
 Represents a collection of tasks.
 
*/
public class TaskCollection extends AttributeCollectionBase
{
	private IGenericList<Task> tasks = new List<Task>();
	private boolean readOnly;
	private final Task parentTask;
	TaskCollection(Task parentTask, boolean readOnly, IGenericList<Task> tasks)
	{
		this.parentTask = parentTask;
		this.readOnly = readOnly;
		this.tasks = tasks;
	}
	
	TaskCollection(Task parentTask)
	{
		this.parentTask = parentTask;
	}
	
	/** 
	 Adds a task to the collection as a child of the parent task.
	 
	 @param child Task to be added to collection.
	 @return boolean
	*/
	public final boolean add(Task child)
	{
		if (child == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}

		int mode =this.getParentProject().getCalculationMode();

		try (CalculationScope scope = this.getParentProject().beginCalculation(new CalculationEngine(this.getParentProject().getCalcEngine())))
		{

		switch (mode)
		{
			case 0:
			{
				// Remove this task from where it currently resides.
				child.getParentTask().getChildren().removeTask(child);

				// Update child task's reference to the project.
				child.setProject(this.getParentProject());

				// Add this task to the collection and update it's reference to parent task.
				child.setParentTask(parentTask);
				child.getParentTask().getChildren().attach(child);
				break;
			}
			case 1:
			{
				// Remove this task from where it currently resides.
				child.getParentTask().getChildren().removeTask(child);

				// Update child task's reference to the project.
				child.setProject(this.getParentProject());

				// Add this task to the collection and update it's reference to parent task.
				child.setParentTask(parentTask);
				child.getParentTask().getChildren().attach(child);

				// Tell project to recalculate all the scheduling.
				this.getParentProject().recalculate();
				break;
			}
			case 2:
			{
				// Remove this task from where it currently resides.
				child.getParentTask().getChildren().removeTask(child);
				// Update child task's reference to the project.
				child.setProject(this.getParentProject());
				// Add this task to the collection and update it's reference to parent task.
				child.setParentTask(parentTask);
                child.getParentTask().getChildren().attach(child);

				child.assignId();

				// Tell project to recalculate the dates for this task.
				this.getParentProject().calculateTaskDates();
				break;
			}
			default:
				break;
		}

		}

		return true;
	}
	
	final void attach(Task task)
	{
		task.setParentTask(parentTask);
		if (!parentTask.getField(NullableBool.class, Tsk.IS_MANUAL.Clone()).isDefined())
		{
			parentTask.setField(NullableBool.class, Tsk.IS_MANUAL.Clone(), new NullableBool(false));
		}
		tasks.addItem(task);
	}
	
	/** 
	 Clearing the collection is not allowed.
	*/
	@Override
	public final void clear()
	{
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
	}
	
	/** 
	 Returns the task in the linked list with the specified ID.
	 
	 @param id ID of the task within the project.
	 @return Task
	*/
	public final Task getById(int id)
    {
      return TaskUtils.find(parentTask, new TaskIdPredicate(id));
    }
	
	/** 
	 Gets reference to a project that owns this list.
	*/
	public final Project getParentProject()
	{
		return parentTask.getParentProject();
	}
	
	final Task getTaskAt(int index)
	{
		return tasks.getItem(index);
	}
	
	/** 
	 Determines the index of a specific item in the collection.
	 
	 @param item Item for a search.
	 @return int
	*/
	@Override
	public final int indexOf(Object item)
	{
		return tasks.indexOfItem((Task)item);
	}
	
	/** 
	 Says whether the collection is not modifiable.
	*/
	@Override
	public final boolean isReadOnly()
	{
		return readOnly;
	}
	
	/** 
	 Returns enumerator to iterate through the collection.
	 
	 @return IEnumerator{Task}
	*/
	@Override
	public final Iterator<Task> iterator()
	{
		return tasks.iterator();
	}
	
	/** 
	 Removing elements manually from the collection is not allowed.
	 
	 @param item Element to be removed from the collection.
	 @return boolean
	*/
	@Override
	public final boolean remove(Object item)
	{
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
	}
	
	/** 
	 Removing elements manually from the collection is not allowed.
	 
	 @param index Index position of the element to be removed.
	*/
	@Override
	final void removeAt(int index)
	{
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
	}
	
	final boolean removeTask(Task task)
	{
		return tasks.removeItem(task);
	}
	
	/** 
	 Returns the number of tasks in the collection.
	*/
	@Override
	public final int size()
	{
		return tasks.size();
	}
	
	/** 
	 Sorts the collection according to the specified comparer.
	 
	 @param comparer Comparer used to sort the collection.
	*/
	@Override
	public final void sort(Comparator comparer)
	{
		List<Task> snapshot = new List<Task>(this.tasks);
		snapshot.sort(comparer);
		this.tasks = snapshot;
	}
	
	List<Task> toList()
	{
		return new List<Task>(tasks);
	}
	
	@Override
	public Task get(int index) {
		return getTaskAt(index);
	}

    @Override
    Object getItemAt(int i) {
        return getTaskAt(i);
    }

    @Override
    public boolean add(Object o) {
        return add((Task) o);
    }
}
