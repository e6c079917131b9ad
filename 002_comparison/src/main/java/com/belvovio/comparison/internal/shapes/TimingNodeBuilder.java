/*
 * Converts animation triggers between EventTrigger model objects and timing records, in both
 * directions. Reading takes a GroupContainer2's BoundsRecord, picks the trigger kind from its type
 * code (1 target element, 2 time node, 3 runtime node), then copies the event code and delay.
 * Writing appends a new GroupContainer2 holding a BoundsRecord, plus a target element record when
 * the trigger is "tgtEl". Event codes pass through a pair of lookup tables, and delays are kept in
 * milliseconds in records and in seconds on the read path.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EventTrigger;
import com.belvovio.comparison.internal.shapes.model.RuntimeNodeTrigger;
import com.belvovio.comparison.internal.spreadsheet.model.TargetElement;
import com.belvovio.comparison.internal.shapes.model.TimeNodeTrigger;
import com.belvovio.comparison.internal.ppt.records.BoundsRecord;
import com.belvovio.comparison.internal.ppt.records.GroupContainer2;
import com.belvovio.comparison.internal.ppt.records.TimingContainer;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.system.runtime.NameIndex;

class TimingNodeBuilder {
	/**
	 * Index order matters: writeTriggerBounds stores index 0, 1 and 2 as trigger types 1, 2 and 3.
	 */
	private static final NameIndex nodeNames = new NameIndex(
			"tgtEl", "tn", "rtn");

	public static void applyGroupToTrigger(
			EventTrigger trigger,
			GroupContainer2 group,
			SlideContext3 context) {
		// A missing group or bounds record leaves the trigger untouched, including its event and
		// delay.
		if (group == null) { return; }

		BoundsRecord dur = group.getBounds();
		if (dur == null) { return; }

		// Type 1 fills the target element only when a child exists; without one, just the event
		// and delay are set below. Type 3 does not read the stored trigger value and always sets
		// 3. Any other type selects no trigger element.
		if (dur.getTriggerType() == 1 && group.getChild() != null) {
			TargetElementConverter.toElement(
					(TargetElement)trigger.getTriggerFactory().select("tgtEl")
							.getElement(), group.getChild().getTargetContainer(), context);
		} else if (dur.getTriggerType() == 3) {
			((RuntimeNodeTrigger)trigger.getTriggerFactory().select("rtn")
					.getElement()).setValue(3);
		} else if (dur.getTriggerType() == 2) {
			((TimeNodeTrigger)trigger.getTriggerFactory().select("tn")
					.getElement()).setNodeId(BitOps.castValue(
							dur.getTriggerValue(), 10));
		}

		// Record event 4 becomes code 3; unlisted record values become -1.
		trigger.setEvent(toNodeTypeCode(dur.getEventType()));
		// The record delay is in milliseconds, so 1500 becomes 1.5 seconds before conversion.
		trigger.setDelay(TimeNodeConverter.secondsToDelay(dur.getDelay() / 1000.0f));
	}

	/**
	 * Maps a record event type to a model code. Mostly this is the value minus one, but 0 and
	 * every unlisted value (2, 6, 8, 12 and up) give -1.
	 */
	private static byte toNodeTypeCode(long nodeType) {
		switch ((int)nodeType) {
			case 0: return (byte)-1;
			case 1: return (byte)0;
			case 3: return (byte)2;
			case 4: return (byte)3;
			case 5: return (byte)4;
			case 7: return (byte)6;
			case 9: return (byte)8;
			case 10: return (byte)9;
			case 11: return (byte)10;
			default: return (byte)-1;
		}
	}

	/**
	 * Inverse of toNodeTypeCode for the listed codes. Record value 2 reads as -1 and writes back
	 * as 0, so it does not survive a round trip.
	 */
	private static long fromNodeTypeCode(byte value) {
		switch (value) {
			case -1: return 0L;
			case 0: return 1L;
			case 2: return 3L;
			case 3: return 4L;
			case 4: return 5L;
			case 6: return 7L;
			case 8: return 9L;
			case 9: return 10L;
			case 10: return 11L;
			default:
				return 0L;
		}
	}

	public static void writeTrigger(
			EventTrigger conditionEp,
			TimingContainer timing,
			int node,
			WriterContext context) {
		if (conditionEp == null) { return; }

		// Each trigger gets its own group tagged with the caller's node value, appended to the
		// timing's children.
		var target = new GroupContainer2(node);
		timing.getChildren().addItem(target);
		// The bounds record is added before any target element record, so it is always the group's
		// first child.
		writeTriggerBounds(conditionEp, target);

		if (conditionEp.getTrigger() != null) {
			// A null name becomes an empty string, because switching on a null String throws
			// NullPointerException. Only "tgtEl" needs extra content; "tn" and "rtn" are fully
			// described by the bounds record.
			switch (conditionEp.getTrigger().getName() != null
					? conditionEp.getTrigger().getName() : ""
					) {
				case "tgtEl":
					TargetElementConverter.toRecord(
							(TargetElement)conditionEp.getTrigger()
									.getElement(), target, context);
					break;
			}
		}
	}

	private static void writeTriggerBounds(
			EventTrigger triggerCondition,
			GroupContainer2 conditionTarget) {
		var click = new BoundsRecord();
		conditionTarget.getChildren().addItem(click);

		// With no trigger element, type 0 is written, and the event and delay are still written
		// below.
		if (triggerCondition.getTrigger() == null) {
			click.setTriggerType(0);
		} else {
			var triggerIdValue = nodeNames.indexOf(triggerCondition.getTrigger().getName());

			switch (triggerIdValue) {
				case 0:
					click.setTriggerType(1);
					break;
				case 1:
					click.setTriggerType(2);
					// The time node's id is stored as the trigger value; the reader converts it
					// back into setNodeId.
					click.setTriggerValue(BitOps.castLong(
							((TimeNodeTrigger)triggerCondition
									.getTrigger().getElement()).getNodeId(), 9));
					break;
				case 2:
					click.setTriggerType(3);
					// Runtime node triggers always store 2 as their value.
					click.setTriggerValue(2L);
					break;
				default:
					click.setTriggerType(0);
					break;
			}
		}

		click.setEventType(fromNodeTypeCode(triggerCondition.getEvent()));
		// The model delay is parsed as a time and stored in milliseconds, mirroring the division
		// by 1000 on read.
		click.setDelay(TimeNodeConverter.toMilliseconds(SlideTimingHelper.parseTime(
				triggerCondition.getDelay())));
	}
}
