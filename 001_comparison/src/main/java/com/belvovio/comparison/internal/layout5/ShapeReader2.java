/*
 * Reads one numbering entry from a Stream2 node and attaches it to the CalendarRule or TimeEntry
 * given as the current value. readValue stores the node in sourceNode and only then calls
 * readElement, which builds a NumberingInstance from it. The name text is mapped through a static
 * table of codes 0 to 7, the instance is registered with ContextStack, and its active flag is
 * read. Optional child nodes add left and right bound dates and a list of intervals. Entries with
 * code 0 are built but never attached.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.core.lang.Iterables;
import com.belvovio.comparison.internal.layout5.core.xml.Section;
import com.belvovio.comparison.internal.layout5.core.xml.Stream2;

final class ShapeReader2 extends AbstractValueReader<Object> {
	/**
	 * Built once when the class loads; each name maps to the code passed to the NumberingInstance
	 * constructor.
	 */
	private static final IntegerMap<String, Integer> nameToCode = buildNameCodes();

	private NumberingInstance element;
	private Stream2 sourceNode;

	public ShapeReader2(DocumentContext context, ChainBuilder options) {
		super(context, options, 8L);
	}

	private static IntegerMap<String, Integer> buildNameCodes() {
		CacheMap<String, Integer> map = new CacheMap<String, Integer>();
		map.addItem(StringDecoder.decode(new byte[]{}), 0);
		map.addItem(StringDecoder.decode(new byte[]{}), 1);
		map.addItem(StringDecoder.decode(new byte[]{}), 2);
		map.addItem(StringDecoder.decode(new byte[]{}), 3);
		map.addItem(StringDecoder.decode(new byte[]{}), 4);
		map.addItem(StringDecoder.decode(new byte[]{}), 5);
		map.addItem(StringDecoder.decode(new byte[]{}), 6);
		map.addItem(StringDecoder.decode(new byte[]{}), 7);
		return map;
	}

	private void readElement() {
		String name = ParseHelper.getText(sourceNode, StringDecoder.decode(new byte[]{}));
		element = new NumberingInstance(nameToCode.get_Item(name).intValue());

		ContextStack
				.assignValue(element);

		element.setActive(getBoolean(sourceNode, StringDecoder.decode(new byte[]{})));

		Stream2 boundsNode = ParseHelper.getNode(sourceNode,
				StringDecoder.decode(new byte[]{}));
		// The bounds node is optional; without it, neither bound is set here.
		if (boundsNode != null) {
			element
					.setLeftBound(Section
							.parseDate(ParseHelper.getText(boundsNode,
									StringDecoder.decode(new byte[]{})), DateRangeUtil.emptyString).copy());
			element
					.setRightBound(Section
							.parseDate(ParseHelper.getText(boundsNode,
									StringDecoder.decode(new byte[]{})), DateRangeUtil.emptyString).copy());
		}

		Stream2 intervalsNode = ParseHelper.getNode(sourceNode,
				StringDecoder.decode(new byte[]{}));
		// Without an intervals node, reading stops and no intervals are added.
		if (intervalsNode == null) {
			return;
		}

		// Each child yields a DateInterval from two size values, which is appended to the
		// element's pairs.
		for (Stream2 interval : ParseHelper.newNode(intervalsNode,
				StringDecoder.decode(new byte[]{}))) {
			DateInterval range = new DateInterval(
					getSizeValue(interval,
							StringDecoder
							.decode(new byte[]{}))
							.copy(),
					getSizeValue(interval,
							StringDecoder
							.decode(new byte[]{}))
							.copy());

			element.getPairs().add(range);
		}
	}

	@Override
	public Object readValue(Stream2 node, Object value) {
		CalendarRule rule = Iterables.cast(value,
				CalendarRule.class);

		sourceNode = node;
		readElement();

		// Code 0 returns without attaching the element anywhere.
		if (element.getIndex() == 0) {
			return rule;
		}

		// A CalendarRule gets the element in its week rules. Otherwise a TimeEntry value hands it
		// to its owner, and any other value leaves it unattached. In the TimeEntry case rule is
		// null, so null is returned.
		if (rule != null) {
			rule.getWeekRules().append(element);
		} else {
			TimeEntry timeEntry = Iterables.cast(value,
					TimeEntry.class);
			if (timeEntry != null) {
				timeEntry.getOwner().append(element);
			}
		}

		return rule;
	}
}
