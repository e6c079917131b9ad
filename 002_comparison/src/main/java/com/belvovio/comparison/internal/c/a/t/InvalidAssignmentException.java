package com.belvovio.comparison.internal.c.a.t;

/**
 * Exception thrown in case of an invalid assignment.
 */
public class InvalidAssignmentException extends TasksException
{
	private int assignmentUid;

	//
	// Summary:
	//     Gets the invalid assignment Id.
	public int getAssignmentUid()
	{
		return assignmentUid;
	}

}
