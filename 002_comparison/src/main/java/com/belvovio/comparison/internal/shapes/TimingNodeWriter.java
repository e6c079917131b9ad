/*
 * Loops that hand timing conditions to TimingNodeBuilder one at a time, in both directions.
 * Reading creates a fresh condition in the provider's owner list for each record group. Writing
 * emits every condition of a list under the same node value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ConditionList;
import com.belvovio.comparison.internal.spreadsheet.model.EventTrigger;
import com.belvovio.comparison.internal.ppt.records.GroupContainer2;
import com.belvovio.comparison.internal.ppt.records.TimingContainer;

class TimingNodeWriter {
	public static void writeNodeArray(
			ConditionList.ConditionListProvider provider,
			GroupContainer2[] groups,
			SlideContext3 context) {
		// A null or empty array returns before the provider is touched, so no conditions are
		// created.
		if (groups == null || groups.length == 0) {
			return;
		}

		ConditionList list = provider.getOwner();
		// Creates one condition per group, even when that group's bounds record is missing and the
		// condition stays at its defaults.
		for (GroupContainer2 g : groups) {
			TimingNodeBuilder.applyGroupToTrigger(
					list.getConditionFactory().createCondition(), g, context);
		}
	}

	public static void writeNodeTargets(
			ConditionList conditionList,
			TimingContainer timing,
			int node,
			WriterContext context) {
		// The list is read again below; both reads are expected to return the same triggers.
		if (conditionList == null
				|| conditionList.getConditions().length == 0) {
			return;
		}

		EventTrigger[] elements = conditionList.getConditions();
		for (EventTrigger t : elements) {
			TimingNodeBuilder.writeTrigger(t, timing, node, context);
		}
	}
}
