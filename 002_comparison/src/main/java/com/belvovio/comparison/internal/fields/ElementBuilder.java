/*
 * Builds one RevisionNode per input row and appends it to the shared blocks list. Each node first
 * gets fixed defaults and the current count. Each column from index 1 is then matched by name
 * against keyIndex to pick the property it fills. Parent and calendar columns are resolved against
 * lists passed in at construction. Two columns write to the project model instead of the node.
 * Because blocks and count change on every build call, rows must be fed in order: a parent has to
 * be built before the rows that name it.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.core.project.fields.runtime.lang.StringUtils;

class ElementBuilder {
	private ProjectModel context;
	/**
	 * Nodes built so far. build both searches this list for parents and appends to it, so it grows
	 * by one each call.
	 */
	private ObjectList<RevisionNode> blocks;
	private ObjectList<WorkCalendar> calendars;
	private ObjectList<String> names;
	/**
	 * Value written to integerProperty1 of the next node. It starts at the constructor argument
	 * and rises by one per build, so with 5 the first node gets 5 and the second gets 6.
	 */
	private int count;
	/**
	 * Column names recognised by build. A name's position in this index picks the switch case, so
	 * reordering entries here changes which property each column feeds.
	 */
	private final static WorkbookRecord.AttributeIndex keyIndex = new WorkbookRecord.AttributeIndex(
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {})
	);

	ElementBuilder(ProjectModel context, ObjectList<RevisionNode> blocks,
			ObjectList<WorkCalendar> calendars, int count, ObjectList<String> names) {
		this.context = context;
		this.blocks = blocks;
		this.calendars = calendars;
		this.names = names;
		this.count = count;
	}

	void build(FieldArguments args) {
		// Fixed defaults on every node, set before any column is read.
		RevisionNode node = new RevisionNode(context);
		node.set(PropertyKeys2.booleanProperty33, false);
		node.set(PropertyKeys2.rProperty108, new BooleanValue(true));
		node.set(PropertyKeys2.rProperty4, new BooleanValue(false));
		node.set(PropertyKeys2.integerProperty1, count);
		// The loop starts at 1, so column 0 never maps to a property. Names not in keyIndex fall
		// to default and are ignored.
		for (int i = 1; i < names.size(); i++) {
			switch (keyIndex.indexOf(names.get(i))) {
			case 0:
				node.set(PropertyKeys2.integerProperty0, args.getIntAt(i));
				break;
			case 1:
				// A blank cell means no parent, and the int is read only when the text is not
				// blank. The search runs over blocks, which does not yet hold this node, so the
				// parent must come from an earlier build call or from the list the caller
				// supplied.
				if (!StringUtils.isNullOrEmpty(args.getStringAt(i))) {
					RevisionNode child = ValueParser3.findItemByIndex(args.getIntAt(i), blocks);
					if (child != null) {
						child.getChildNodes().append(node);
						node.setParent(child);
					}
				}
				break;
			case 2:
				if (!StringUtils.isNullOrEmpty(args.getStringAt(i))) {
					WorkCalendar calendar = ValueParser3.findByUid(args.getIntAt(i), calendars);
					// A calendar equal to the project's default is not stored, so in that case the
					// node's calendar property stays unset.
					if (calendar != null && !context.getValue(PropertyKeys.defaultCalendar).equals(calendar))
						node.set(PropertyKeys2.calendar, calendar);
				}
				break;
			case 3:
				node.set(PropertyKeys2.size, args.getSizeAt(i));
				break;
			case 4:
				node.set(PropertyKeys2.flag, args.getFlagValueAt(i).isSet());
				break;
			case 5:
				node.set(PropertyKeys2.percent, args.getPercentAt(i));
				break;
			case 6:
				node.set(PropertyKeys2.name, args.getStringAt(i));
				break;
			case 7:
				// The cell value is multiplied by 600 before it is stored, so 8 becomes 4800. Case
				// 8 uses the same factor.
				node.set(PropertyKeys2.duration, args.getIntAt(i) * 600);
				break;
			case 8:
				node.set(PropertyKeys2.remainingDuration, args.getIntAt(i) * 600);
				break;
			case 9:
				node.set(PropertyKeys2.baseStyle, args.getLinkedStyleAt(i, context).resolve());
				break;
			case 10:
				node.set(PropertyKeys2.lineStyle, args.getLinkedStyleAt(i, context).resolve());
				break;
			case 11:
				node.set(PropertyKeys2.fillStyle, args.getLinkedStyleAt(i, context).resolve());
				break;
			case 12:
				node.set(PropertyKeys2.textStyle, args.getLinkedStyleAt(i, context).resolve());
				break;
			case 13:
				node.set(PropertyKeys2.borderStyle, args.getLinkedStyleAt(i, context).resolve());
				break;
			case 14:
				node.set(PropertyKeys2.startDate, args.getDateAt(i).duplicate());
				break;
			case 15:
				node.set(PropertyKeys2.finishDate, args.getDateAt(i).duplicate());
				break;
			case 16:
				node.set(PropertyKeys2.earlyStart, args.getDateAt(i).duplicate());
				break;
			case 17:
				node.set(PropertyKeys2.earlyFinish, args.getDateAt(i).duplicate());
				break;
			case 18:
				node.set(PropertyKeys2.lateStart, args.getDateAt(i).duplicate());
				break;
			case 19:
				node.set(PropertyKeys2.lateFinish, args.getDateAt(i).duplicate());
				break;
			case 20:
				node.set(PropertyKeys2.actualStart, args.getDateAt(i).duplicate());
				break;
			case 21:
				node.set(PropertyKeys2.actualFinish, args.getDateAt(i).duplicate());
				break;
			case 22:
				node.set(PropertyKeys2.baselineStart, args.getDateAt(i).duplicate());
				break;
			case 23:
				node.set(PropertyKeys2.offset, args.getOffsetAt(i));
				break;
			case 24:
				node.set(PropertyKeys2.count, args.getCountAt(i));
				break;
			case 25:
				node.set(PropertyKeys2.baselineFinish, args.getDateAt(i).duplicate());
				break;
			case 26:
				node.set(PropertyKeys2.deadline, args.getDateAt(i).duplicate());
				break;
			case 27:
				node.set(PropertyKeys2.notes, args.getStringAt(i));
				break;
			case 28:
				node.set(PropertyKeys2.constraintDate, args.getDateAt(i).duplicate());
				break;
			case 29:
				// These two columns write to the shared project model, not to the node, so each
				// build call overwrites what the previous row set.
				context.setValue(PropertyKeys.caption, args.getStringAt(i));
				break;
			case 30:
				context.setValue(PropertyKeys.note, args.getStringAt(i));
				break;
			default:
				break;
			}
		}
		// The node is appended only after all columns are read, which keeps it out of its own
		// parent search.
		blocks.add(node);
		count++;
	}
}
