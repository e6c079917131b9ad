/*
 * Builds a grid of display strings, one row per node entry and thirteen cells per row. prepare
 * starts a collection sized by the item source count, drops nodes whose listener has a non-empty
 * name, then allocates the rows and calls fillRow for each remaining node. fillRow takes identity,
 * label, parent, format and bounds cells from the node and the shared format, and its last cell
 * comes from formatDetails, which nests the node's week rules, overrides and their date intervals
 * into one formatted string.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout5.base.globalization.Locales;
import com.belvovio.comparison.internal.core.engine.layout5.base.operators.Iterables;
import com.belvovio.comparison.internal.core.engine.layout5.base.system.DateTime;
import com.belvovio.comparison.internal.core.engine.layout5.base.system.Disposable;
import com.belvovio.comparison.internal.core.engine.layout5.base.system.DoubleParser;
import com.belvovio.comparison.internal.core.engine.layout5.base.system.EmptyValues;
import com.belvovio.comparison.internal.core.engine.layout5.base.system.IntFormatter;
import com.belvovio.comparison.internal.core.engine.layout5.base.system.Predicate;
import com.belvovio.comparison.internal.core.engine.layout5.base.text.formatting.args.ArgList;
import java.util.Iterator;

class TableBuilder2 extends BaseRecord {
	@Override
	protected void prepare() {
		ItemCollection items = new ItemCollection<>(getFormat().getItemSource().count());
		// Drops the nodes whose listener carries a non-empty name.
		items.removeAll(new Predicate() {
			public boolean matches(NodeEntry node) {
				return node.getListener() != null && EmptyValues.isNotEmpty((String) node.getListener().readAs(String.class, PropertyNames.LISTENER_NAME.asKey()));
			}
			@Override
			public boolean test(Object value) {
				return matches((NodeEntry) value);
			}
		});
		// Rows are allocated after the removal, so the row count matches the kept nodes; each
		// row's width follows getColumns().
		setRows(new String[items.size()][]);
		for (int index = 0; index < items.size(); index++) {
			String[] cells = new String[getColumns().length];
			getRows()[index] = cells;
			fillRow((NodeEntry)items.get(index), cells);
		}
	}
	/**
	 * Writes cells 0 to 12, so getColumns() must have at least 13 entries or an
	 * ArrayIndexOutOfBoundsException follows.
	 */
	private void fillRow(NodeEntry node, String[] cells) {
		boolean hasListener = node.getListener() != null;
		cells[0] = IntFormatter.format(node.getId());
		// Cell 1 is false when no ACTIVE_ITEM is set, otherwise whether this node equals it.
		cells[1] = LabelTables.boolLabel(getFormat().getValue(TypeCodes.ACTIVE_ITEM.asKey()) != null && node.equals(getFormat().getValue(TypeCodes.ACTIVE_ITEM.asKey())));
		cells[2] = (node.getLabel() != null ? decode(node.getLabel()) : StringDecoder.decode(new byte[]{}));
		// Cell 3 is written only for non-root nodes without a listener, using DEFAULT_TEXT or the
		// decoded fallback; otherwise it stays null.
		if (!node.isRoot() && !hasListener) {
			String text = getFormat().getValue(TypeCodes.DEFAULT_TEXT.asKey());
			if (text == null) {
				text = StringDecoder.decode(new byte[]{});
			}
			cells[3] = text;
		}
		// Root nodes get an empty parent cell, so getParent() is only called on non-root nodes.
		cells[4] = (node.isRoot() ? EmptyValues.EMPTY : IntFormatter.format(node.getParent().getId()));
		cells[5] = getFormat().get(TypeCodes.FORMAT_KEY).format(Locales.current());
		if (node.isRoot()) {
			cells[6] = StringDecoder.decode(new byte[]{});
		} else {
			cells[6] = ((hasListener ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{})));
		}
		// Cells 7 to 10 show the format's X and Y bounds in the current locale, the same on every
		// row.
		cells[7] = DoubleParser.format(getFormat().getMinX(), Locales.current());
		cells[8] = DoubleParser.format(getFormat().getMaxX(), Locales.current());
		cells[9] = DoubleParser.format(getFormat().getMinY(), Locales.current());
		cells[10] = DoubleParser.format(getFormat().getMaxY(), Locales.current());
		cells[11] = LabelTables.boolLabel(hasListener);
		cells[12] = formatDetails(node);
	}
	final String formatDetails(NodeEntry node) {
		return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{formatAttributes(node), formatChildren(node)});
	}
	/**
	 * Formats the date's distance from ValueHelper.excelEpoch() as a double.
	 */
	private String formatNumber(DateTime date) {
		return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{Double.valueOf(date.dateValue().minus(ValueHelper.excelEpoch().copy()).toDouble())});
	}
	/**
	 * Adds one argument per week rule, carrying its index and its formatted date ranges.
	 */
	private String formatAttributes(NodeEntry node) {
		ArgList args = new ArgList();
		Iterator iterator = node.getWeekRules().iterator();
		try {
			while (iterator.hasNext()) {
				NumberingInstance instance = (NumberingInstance) iterator.next();
				args.add(StringDecoder.decode(new byte[]{}), instance.getIndex(), formatRanges(instance.getPairs()));
			}
		} finally {
			if (Iterables.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{args});
	}
	/**
	 * Adds one argument per override, carrying its end date as a number and its formatted
	 * intervals.
	 */
	private String formatChildren(NodeEntry node) {
		ArgList args = new ArgList();
		Iterator iterator = node.getOverrides().iterator();
		try {
			while (iterator.hasNext()) {
				CandidateItem candidate = (CandidateItem) iterator.next();
				args.add(StringDecoder.decode(new byte[]{}), formatNumber(candidate.getEnd().copy()), formatRanges(candidate.getIntervals()));
			}
		} finally {
			if (Iterables.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{args});
	}
	/**
	 * Numbers each interval from 0 in iteration order with its start and end; each loop here
	 * disposes its iterator in finally when it is Disposable.
	 */
	private String formatRanges(Iterable<DateInterval> intervals) {
		ArgList args = new ArgList();
		int index = 0;
		Iterator iterator = intervals.iterator();
		try {
			while (iterator.hasNext()) {
				DateInterval interval = (DateInterval) iterator.next();
				args.add(StringDecoder.decode(new byte[]{}), index++, interval.getStart().copy(), interval.getEnd().copy());
			}
		} finally {
			if (Iterables.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{args});
	}
}
