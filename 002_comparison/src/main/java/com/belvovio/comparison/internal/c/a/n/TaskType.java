package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.common.documents.note.internal.system.EnumBase;

public final class TaskType extends EnumBase
{
	static
	{
		// Integer-backed enum whose six values run consecutively from 100 (DueToday) to 105
		// (DueOnCustomDate), not from 0.
		register(new EnumDescriptor(TaskType.class, Integer.class)
		{
			{
				// <summary>
				// Task due today
				// </summary>
				addConstant("DueToday", 100L);
				// <summary>
				// Task due tomorrow
				// </summary>
				addConstant("DueTomorrow", 101L);
				// <summary>
				// Task due this week
				// </summary>
				addConstant("DueThisWeek", 102L);
				// <summary>
				// Task due next week
				// </summary>
				addConstant("DueNextWeek", 103L);
				// <summary>
				// No due date
				// </summary>
				addConstant("NoDueDate", 104L);
				// <summary>
				// Due on a custom date
				// </summary>
				addConstant("DueOnCustomDate", 105L);
			}
		});
	}

	private TaskType()
	{
	}
}
