package com.belvovio.comparison.internal.c.a.t;

/**
 Represents a group that can be applied to the Gantt chart.
 */
public class Group {
	private GroupCriterionCollection criterionList;

	public final void setGroupCriteria(GroupCriterionCollection value) {
		criterionList = value;
	}

	private int index;

	final void setIndex(int value) {
		index = value;
	}

	private Project parentProject;

	final void setParentProject(Project value) {
		parentProject = value;
	}

	/**
	 Gets the unique identifier that is associated with this object.
	 */
	private int uid;

	public final int getUid() {
		return uid;
	}

	/**
	 Initializes a new instance of the "Group" class.
	 */
	public Group() {
		setGroupCriteria(new GroupCriterionCollection(this));
	}
}
