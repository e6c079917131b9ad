/*
 * Rewrites every date it reaches in a project model so that the year becomes 2000, while month,
 * day and time of day stay as they were. accept only stores the model and finish does all the
 * work, so accept must come first; otherwise finish throws a NullPointerException on the unset
 * field. finish installs a ForwardingAction over the view state, then walks the top-level dates,
 * the root task tree, each link assignment and each activity group, and flushes the view state
 * last. Every date goes through rebaseToYear2000, and baselines hand their start and end date
 * trees to normalizeReferences.
 */
package com.belvovio.comparison.internal.fields;

class CalendarWalker implements Sink<ProjectModel>
{
	/**
	 * Holds the model from the latest accept; a second accept replaces it, and finish works on
	 * whichever model was stored last.
	 */
	private ProjectModel document;

	@Override
	public void accept(ProjectModel document)
	{
		this.document = document;
	}

	@Override
	public void finish()
	{
		// The forwarding action is set before any date is rewritten, and the flush at the end runs
		// only after all the set calls below have finished.
		document.setForwardingAction(new ForwardingAction(document.getViewState()));

		normalizeTopLevel();

		// One call covers the whole task tree, because normalizeSection recurses into every child
		// node.
		normalizeSection(document.getRootTask());
		
		for (ResourceAssignment resourceAssignment : document.getLinkList())
		{
			normalizeItem(resourceAssignment);
		}

		for (Calculation group : document.getActivityList())
		{
			normalizeGroup(group);
		}

		document.getViewState().flush();
	}

	private void normalizeTopLevel()
	{
		document.setValue(PropertyKeys.firstProjectDate, rebaseToYear2000(document.getValue(PropertyKeys.firstProjectDate)));
		document.setValue(PropertyKeys.secondProjectDate, rebaseToYear2000(document.getValue(PropertyKeys.secondProjectDate)));
		document.setValue(PropertyKeys.thirdProjectDate, rebaseToYear2000(document.getValue(PropertyKeys.thirdProjectDate)));
		document.setValue(PropertyKeys.fourthProjectDate, rebaseToYear2000(document.getValue(PropertyKeys.fourthProjectDate)));
		document.setValue(PropertyKeys.fifthProjectDate, rebaseToYear2000(document.getValue(PropertyKeys.fifthProjectDate)));
	}

	/**
	 * Rebases the five group dates read through getValue5, then passes every baseline from
	 * getSettings to normalizeReferences.
	 */
	private void normalizeGroup(Calculation calculation)
	{
		calculation.setValue(FieldKey.firstGroupDate, rebaseToYear2000(calculation.getValue5(FieldKey.firstGroupDate)));
		calculation.setValue(FieldKey.secondGroupDate, rebaseToYear2000(calculation.getValue5(FieldKey.secondGroupDate)));
		calculation.setValue(FieldKey.thirdGroupDate, rebaseToYear2000(calculation.getValue5(FieldKey.thirdGroupDate)));
		calculation.setValue(FieldKey.fourthGroupDate, rebaseToYear2000(calculation.getValue5(FieldKey.fourthGroupDate)));
		calculation.setValue(FieldKey.fifthGroupDate, rebaseToYear2000(calculation.getValue5(FieldKey.fifthGroupDate)));

		for (Baseline baseline : calculation.getSettings())
		{
			normalizeReferences(baseline);
		}
	}

	/**
	 * Rebases seven cached values of the assignment, then, for each timephased baseline, its
	 * start, its finish and the date trees it references.
	 */
	private void normalizeItem(ResourceAssignment assignment)
	{
		assignment.setCachedValue(TypeCodeTable.leafKindCode41,
				rebaseToYear2000(assignment.getCachedValue(TypeCodeTable.leafKindCode41)));
		assignment.setCachedValue(TypeCodeTable.leafKindCode18,
				rebaseToYear2000(assignment.getCachedValue(TypeCodeTable.leafKindCode18)));
		assignment.setCachedValue(TypeCodeTable.leafKindCode8,
				rebaseToYear2000(assignment.getCachedValue(TypeCodeTable.leafKindCode8)));
		assignment.setCachedValue(TypeCodeTable.leafKindCode6,
				rebaseToYear2000(assignment.getCachedValue(TypeCodeTable.leafKindCode6)));
		assignment.setCachedValue(TypeCodeTable.leafKindCode42,
				rebaseToYear2000(assignment.getCachedValue(TypeCodeTable.leafKindCode42)));
		assignment.setCachedValue(TypeCodeTable.leafKindCode43,
				rebaseToYear2000(assignment.getCachedValue(TypeCodeTable.leafKindCode43)));
		assignment.setCachedValue(TypeCodeTable.leafKindCode57,
				rebaseToYear2000(assignment.getCachedValue(TypeCodeTable.leafKindCode57)));

		for (TimephasedBaseline timephased : assignment.getBaselines())
		{
			timephased.copyStartTo(rebaseToYear2000(timephased.getStart().cloneValue()).cloneValue());
			timephased.copyFinishTo(rebaseToYear2000(timephased.getFinish().cloneValue()).cloneValue());
			normalizeReferences(timephased);
		}
	}

	/**
	 * Rebases nineteen node properties, then each task baseline of the node, then recurses into
	 * each child; the recursion goes as deep as the tree.
	 */
	private void normalizeSection(RevisionNode node)
	{
		node.setValue(PropertyKeys2.abProperty12, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty12)));
		node.setValue(PropertyKeys2.abProperty13, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty13)));
		node.setValue(PropertyKeys2.abProperty54, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty54)));
		node.setValue(PropertyKeys2.abProperty55, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty55)));
		node.setValue(PropertyKeys2.abProperty18, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty18)));
		node.setValue(PropertyKeys2.abProperty19, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty19)));
		node.setValue(PropertyKeys2.abProperty5, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty5)));
		node.setValue(PropertyKeys2.abProperty36, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty36)));
		node.setValue(PropertyKeys2.abProperty37, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty37)));
		node.setValue(PropertyKeys2.abProperty38, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty38)));
		node.setValue(PropertyKeys2.abProperty39, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty39)));
		node.setValue(PropertyKeys2.abProperty72, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty72)));
		node.setValue(PropertyKeys2.abProperty73, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty73)));
		node.setValue(PropertyKeys2.abProperty78, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty78)));
		node.setValue(PropertyKeys2.abProperty79, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty79)));
		node.setValue(PropertyKeys2.abProperty94, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty94)));
		node.setValue(PropertyKeys2.abProperty95, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty95)));
		node.setValue(PropertyKeys2.abProperty102, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty102)));
		node.setValue(PropertyKeys2.abProperty103, rebaseToYear2000(node.getValue(PropertyKeys2.abProperty103)));

		for (TaskBaseline leaf : node.getDocumentInfo())
		{
			normalizeLeaf(leaf);
		}

		for (RevisionNode child : node.getChildNodes())
		{
			normalizeSection(child);
		}
	}

	private void normalizeLeaf(TaskBaseline leaf)
	{
		leaf.setStartRange(rebaseToYear2000(leaf.getStartRange().cloneValue()).cloneValue());
		leaf.setEndRange(rebaseToYear2000(leaf.getEndRange().cloneValue()).cloneValue());
		normalizeReferences(leaf);
	}

	/**
	 * Either reference may be null and is then skipped; when both are present, the end date tree
	 * is rewritten before the start date tree.
	 */
	private void normalizeReferences(Baseline payload)
	{
		if (payload.getEndDate() != null)
		{
			normalizeNode(payload.getEndDate());
		}
		if (payload.getStartDate() != null)
		{
			normalizeNode(payload.getStartDate());
		}
	}

	/**
	 * Rewrites a node's timing before visiting its children, so the tree is walked depth first; a
	 * null timing would throw inside rebaseToYear2000 when getMonth is called.
	 */
	private void normalizeNode(TreeNode node)
	{
		node.setTiming(rebaseToYear2000(node.getTiming().cloneValue()).cloneValue());
		for (TreeNode childNode : node.getChildren())
		{
			normalizeNode(childNode);
		}
	}

	// Keeps every part of the value except the year, which becomes 2000.
	private com.belvovio.comparison.internal.fields.system.lang.Coordinate rebaseToYear2000(com.belvovio.comparison.internal.fields.system.lang.Coordinate value)
	{
		// Example: 2023-07-14 09:30:00.250 becomes 2000-07-14 09:30:00.250. Since 2000 is a leap
		// year, a 29 February value keeps a day that exists in the target year.
		return new com.belvovio.comparison.internal.fields.system.lang.Coordinate(2000, value.getMonth(), value.getDay(), value.getHour(), value.getMinute(), value.getSecond(), value.getMillisecond());
	}
}
