package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;

/**
 	Represents a collection of group criteria in a Gantt chart group.
 */
public class GroupCriterionCollection extends AttributeCollectionBase<GroupCriterion> {
	private Group parentGroup;

	public final Group getParentGroup() {
		return parentGroup;
	}

	private void setParentGroup(Group value) {
		parentGroup = value;
	}

	/**
	 	Initializes a new instance of the "GroupCriterionCollection" class.
	 */
	GroupCriterionCollection(Group parentGroup) {
		setParentGroup(parentGroup);
		criteria = new List<GroupCriterion>();
	}

	private final IGenericList<GroupCriterion> criteria;

	/**
	 	Adds a Group Criterion to this Group's criteria list.
	 
	 	@param c The criterion to add.
	 */
	public final boolean add(GroupCriterion c) {
		if (c == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		add(size(), c);
		return true;
	}

	@Override
	public void add(int index, GroupCriterion element) {
		criteria.insertItem(index, element);
		element.setIndex(index);
		element.setParentGroup(getParentGroup());
	}

	@Override
	public GroupCriterion get(int index) {
		return criteria.getItem(index);
	}

	/**
	 	Removes a specified Group Criterion from this Group's criteria list.
	 
	 	@param item The criterion which is to be removed.
	 */
	public final boolean remove(Object item) {
		return criteria.removeItem((GroupCriterion)item);
	}

	@Override
	public final GroupCriterion remove(int index) {
		GroupCriterion result = criteria.getItem(index);
		criteria.removeAt(index);
		return result;
	}

	/**
	 	Counts the number of criteria in this Group's criteria list.
	 */
	public final int size() {
		return criteria.size();
	}
}
