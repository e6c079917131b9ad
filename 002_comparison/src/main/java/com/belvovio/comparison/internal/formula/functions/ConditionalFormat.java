/*
 * Holds conditional-formatting rules (FormatCondition) together with the cell ranges they apply
 * to, as one member of a ConditionalFormatGroup whose priority counter and sibling formats it
 * reads. Rules come in through addRule, which renumbers priorities across the whole group, through
 * appendRule/add, which keep loaded priorities, or by copying from another format; splitRules
 * moves rules whose state is false into a new format registered in the context. getValueRange,
 * getSortedValues and matchesCell evaluate the cells of the ranges through fragments. When option
 * bit 16777216 is enabled, their results go into a ValueCache that formats with equal ranges share
 * through tryShareCache. matchesCell either scans the ranges directly or builds a duplicate bit
 * mask with CriteriaIndex, one bit per cell position; reset drops this format's cache reference so
 * the next query recomputes or re-shares it.
 */
package com.belvovio.comparison.internal.formula.functions;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import com.belvovio.comparison.internal.formula.functions.io.bytes.ShortBytes;
import com.belvovio.comparison.internal.formula.functions.util.text.IntegerText;
import com.belvovio.comparison.internal.formula.functions.util.text.TextCompare;

/*
 * A range of cells to which some conditional formatting rules apply.
 */
public class ConditionalFormat {
	/*
	 * The group the conditional format belongs to.
	 */
	ConditionalFormatGroup group;

	/*
	 * The conditional formattings.
	 */
	private FormatCondition[] rules;
	/*
	 * The number of rules in rules.
	 */
	private int ruleCount = 0;
	/*
	 * The ranges to which the rules apply.
	 */
	RangeList ranges;
	/*
	 * Option flag read from the record header.
	 */
	boolean simple;
	/*
	 * Additional flag, copied along with the rules.
	 */
	boolean flagged = false;
	/*
	 * The context of the owning group.
	 */
	FormattingContext context;
	/*
	 * Cached values calculated from the ranges.
	 */
	private ValueCache valueCache;

	/*
	 * Creates a new cell format range.
	 */
	ConditionalFormat(ConditionalFormatGroup group) {
		// The group must be non-null because its context is read here. Rules start with room for 3
		// and ranges with 4; the rule array grows by doubling in appendRule and insertSorted.
		this.group = group;
		this.ranges = new RangeList(4);
		this.rules = new FormatCondition[3];
		this.simple = false;
		this.context = group.context;
	}

	/*
	 * Drops the cached values and resets the rules.
	 */
	void reset() {
		// The cache object may also be held by sibling formats that shared it; only this format's
		// reference is cleared.
		this.valueCache = null;
		// Only the first ruleCount slots hold rules; later slots are unused capacity.
		for (int i = this.ruleCount - 1; i > -1; i--)
			this.rules[i].reset();
	}

	/*
	 * Copies the rules of another format, shifting their priorities by the offset.
	 * Returns the highest priority.
	 */
	int copyWithOffset(ConditionalFormat other, RangeList ranges, CopyOptions options, int rowOffset) {
		// The new array holds exactly other.ruleCount rules while ruleCount is not reset, so this
		// expects a format whose ruleCount is still zero, as after the constructor.
		this.simple = other.simple;
		this.rules = new FormatCondition[other.ruleCount];

		this.flagged = other.flagged;
		// The given list is stored by reference, not copied.
		this.ranges = ranges;

		FormatCondition xfr;
		// A negative offset leaves priorities unchanged and returns that offset. Example: offset
		// 10 with copied priorities 1 and 3 gives 11 and 13, and 13 is returned.
		int maxPriority = rowOffset;
		for (int i = 0; i < other.ruleCount; i++) {
			xfr = new FormatCondition(this);
			xfr.copyFrom(other.rules[i], options);

			if (rowOffset > -1) {
				xfr.priority += rowOffset;
				if (xfr.priority > maxPriority)
					maxPriority = xfr.priority;
			}
			this.rules[this.ruleCount++] = xfr;
		}

		return maxPriority;
	}

	/*
	 * Copies the rules of another format, skipping the ones the options exclude.
	 */
	void copyFiltered(ConditionalFormat other, CopyOptions options) {
		this.simple = other.simple;
		// The rule array is sized for every source rule; when some are filtered out, the trailing
		// slots stay null and ruleCount covers only the kept ones.
		this.ranges = new RangeList(other.ranges, false);
		this.rules = new FormatCondition[other.ruleCount];
		this.ruleCount = 0;
		this.flagged = other.flagged;
		// A rule is dropped only when the options don't copy everything, copyType is 1 or 2, and
		// the rule refers to the option's source.
		for (int i = 0; i < other.getCount(); i++)
			if ((options.copyAll() || (options.copyType != 1 && options.copyType != 2)
					|| !other.getRule(i).refersTo(options.getSource()))) {
				FormatCondition xfr = new FormatCondition(this);
				xfr.copyFrom(other.getRule(i), options);
				this.rules[this.ruleCount++] = xfr;
			}
	}

	/*
	 * Gets the position of a cell range in the range list.
	 */
	public int findIndex(Bounds cell) {
		// The first range added to an empty list sets up the rules: a range starting at row 0,
		// column 0 clears each rule's applied flag, and any other start gives the rules that need
		// one a cell context for that top-left cell.
		if (this.ranges.getCount() == 0) {
			if (cell.startRow == 0 && cell.startColumn == 0)
				for (int i = this.ruleCount - 1; i > -1; i--)
					this.rules[i].setApplied(false);
			else
				applyToCells(cell.startRow, cell.startColumn);
		}

		int index = this.ranges.add(cell);
		// A negative result from add is decoded as -index - 1, so -3 yields position 2.
		if (index < 0)
			return -index - 1;
		return index;
	}

	/**
	 * The culture and CellContext are built only on the first rule that needs them and then reused
	 * by the remaining rules, so nothing is built when no rule needs a context.
	 */
	private void applyToCells(int row, int col) {
		Culture culture = null;
		CellContext cellContext = null;

		for (int i = this.ruleCount - 1; i > -1; i--)
			if (this.rules[i].needsCellContext()) {
				if (cellContext == null) {
					culture = this.group.context.getWorkbook().getCulture();
					cellContext = new CellContext(culture, row, col);
				}
				this.rules[i].applyCellContext(culture, cellContext);
			}
	}

	/*
	 * Adds a new conditional formatting condition.
	 */
	public int addRule(int type, int operator, String condition1, String condition2) {
		// The formulas are set with both flags false; insertSorted then assigns the priority, and
		// the returned value is the rule's slot in this format, not its priority.
		FormatCondition xfr = new FormatCondition(this);
		xfr.setType(type);
		xfr.setOperator(operator);
		xfr.setFormulas(condition1, condition2, false, false);
		return insertSorted(xfr);
	}

	/*
	 * Inserts format condition in its correct position.
	 */
	private int insertSorted(FormatCondition fc) {
		// Each call takes a fresh value from the group counter, even when renumbering later gives
		// that value to another rule.
		int priority = this.group.priorityCounter++;
		FormatCondition[] sorted = null;

		// With a single format in the group, only this format's rules take part in renumbering.
		if (this.group.getCount() == 1) {
			if (this.ruleCount == 0) {
				fc.priority = priority;
				this.rules[0] = fc;
				this.ruleCount = 1;
				return 0;
			}
			// With one existing rule, the two rules swap: the new rule takes the old rule's
			// priority and the old rule takes the fresh value. Example: existing priority 5 and
			// counter value 6 give new 5 and old 6.
			if (this.ruleCount == 1) {
				FormatCondition other = this.rules[0];
				fc.priority = other.priority;
				other.priority = priority;
				if (this.rules.length < 2) {
					this.rules = new FormatCondition[4];
					this.rules[0] = other;
				}
				this.rules[1] = fc;
				this.ruleCount = 2;
				return 1;
			}
			sorted = new FormatCondition[this.ruleCount];
			System.arraycopy(this.rules, 0, sorted, 0, this.ruleCount);
		} else {
			// With several formats, every rule of every format in the group is gathered; when none
			// exist yet, the new rule simply takes the fresh value.
			int fmtCount = 0;
			Iterator iterator = this.group.iterator();
			while (iterator.hasNext())
				fmtCount += ((ConditionalFormat) iterator.next()).ruleCount;

			if (fmtCount == 0) {
				fc.priority = priority;
				this.rules[0] = fc;
				this.ruleCount = 1;
				return 0;
			}

			sorted = new FormatCondition[fmtCount];
			int offset = 0;

			for (Iterator formats = this.group.iterator(); formats.hasNext();) {
				ConditionalFormat fmt = (ConditionalFormat) formats.next();
				System.arraycopy(fmt.rules, 0, sorted, offset, fmt.ruleCount);
				offset += fmt.ruleCount;
			}
		}

		// Sorts by descending priority, then shifts every distinct priority up to the next higher
		// one, the highest taking the fresh value, and the new rule receives the lowest old value.
		// Example: priorities 3,2,1 with fresh 4 become 4,3,2 and the new rule gets 1. Equal
		// priorities stay equal: 3,3,1 become 4,4,3 and the new rule gets 1.
		Arrays.sort(sorted, 0, 0 + sorted.length, new PriorityComparator());
		int start = sorted[0].priority;
		sorted[0].priority = priority;

		for (int i = 1; i < sorted.length; i++) {
			int current = sorted[i].priority;
			if (current == start)
				sorted[i].priority = priority;
			else {
				sorted[i].priority = start;
				priority = start;
				start = current;
			}
		}

		fc.priority = start;
		// A full array is doubled before the new rule is appended at the end of this format.
		if (this.ruleCount == this.rules.length) {
			FormatCondition[] newList = new FormatCondition[this.ruleCount << 1];
			System.arraycopy(this.rules, 0, newList, 0, this.ruleCount);
			this.rules = newList;
		}

		this.rules[this.ruleCount++] = fc;
		return this.ruleCount - 1;
	}

	/**
	 * Orders conditions from highest to lowest priority by subtracting priorities.
	 */
	private class PriorityComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return (((FormatCondition) o2).priority - ((FormatCondition) o1).priority);
		}
	}

	void refresh() {
	}

	/*
	 * Adds loaded formatting condition.
	 */
	void appendRule(FormatCondition rule) {
		// Appends without touching priority, doubling the array when full, for example from 3
		// slots to 6.
		if (this.ruleCount == this.rules.length) {
			FormatCondition[] newRules = new FormatCondition[this.ruleCount << 1];
			System.arraycopy(this.rules, 0, newRules, 0, this.ruleCount);
			this.rules = newRules;
		}

		this.rules[this.ruleCount++] = rule;
	}

	/*
	 * Tests whether a cell is contained in this format group.
	 */
	boolean containsCell(Bounds target) {
		// The early false return relies on the ranges being ordered by start row: once a range
		// starts below the target's last row, no later range is examined.
		RangeList rangeList = this.ranges;
		for (int j = 0; j < rangeList.getCount(); j++) {
			if (rangeList.contains(j, target))
				return true;
			if (rangeList.get(j).startRow > target.endRow)
				return false;
		}
		return false;
	}

	/*
	 * Adds a conditional formatting rule.
	 */
	void add(FormatCondition fc) {
		// Same as appendRule, so the rule keeps the priority it already has.
		appendRule(fc);
	}

	/*
	 * Gets the number of rules in the cell format.
	 */
	public int getCount() {
		return this.ruleCount;
	}

	/*
	 * Gets the number of cell ranges to which the rules apply.
	 */
	public int getRangeCount() {
		return this.ranges.getCount();
	}

	/*
	 * Gets the rule with the specified index.
	 */
	public FormatCondition getRule(int index) {
		// Checked against ruleCount rather than the array length, since slots beyond the count are
		// unused.
		if (index < 0 || index >= this.ruleCount)
			throw new IllegalArgumentException(
					"Invalid formatting condition index : " + IntegerText.toText(index));
		return this.rules[index];
	}

	/*
	 * Gets the cell range with the specified index.
	 */
	public Bounds getRange(int index) {
		checkRangeIndex(index);
		return this.ranges.get(index);
	}

	/*
	 * Removes the rule from the cell format.
	 */
	public void removeRule(int index) {
		// The index is not checked and must lie in [0, ruleCount). Example: with 4 rules, removing
		// index 1 moves the rules at 2 and 3 down to 1 and 2 and leaves a count of 3.
		this.ruleCount--;
		System.arraycopy(this.rules, index + 1, this.rules, index, this.ruleCount - index);
	}

	/*
	 * Tests whether the ranges only contains basic rules.
	 */
	boolean hasOnlyBasicRules() {
		// Any type outside the listed cases returns false at once, and a listed type still fails
		// the test below unless it is 1 or 2, so the result is true only when every rule has type
		// 1 or 2. With no rules it is true.
		for (int i = this.ruleCount - 1; i > -1; i--) {
			int type = this.rules[i].type;
			switch (type) {
			default:
				return false;

			case 1:
			case 2:
			case 32:
			case 64:
			case 128:
			case 256:
			case 512:
			case 1024:
			case 2048:
			case 4096:
				break;
			}
			if (type != 1 && type != 2)
				return false;
		}
		return true;
	}

	/*
	 * Tests whether the range doesn't contain special rules.
	 */
	boolean hasNoSpecialRules() {
		// True when no rule has type 65536, 32768 or 131072, including when there are no rules.
		for (int i = this.ruleCount - 1; i > -1; i--) {
			int type = this.rules[i].type;
			if (type == 65536 || type == 32768 || type == 131072)
				return false;
		}
		return true;
	}

	/*
	 * Tests whether any rule has the specified evaluation value.
	 */
	boolean anyMatch(boolean value) {
		// Stops at the first rule whose hasState matches, scanning from the last rule.
		for (int i = this.ruleCount - 1; i > -1; i--)
			if (this.rules[i].hasState(value))
				return true;
		return false;
	}

	/*
	 * Counts how many rules has the specified evaluation value.
	 */
	int countMatches(boolean value) {
		// Visits every rule, so the result ranges from 0 to ruleCount.
		int count = 0;
		for (int i = this.ruleCount - 1; i > -1; i--)
			if (this.rules[i].hasState(value))
				count++;
		return count;
	}

	/*
	 * Splits the evaluated rules from the rule-set and moves them to a new conditional
	 * format.
	 */
	void splitRules() {
		// Rules whose state is false move in their original order to one new format. That format
		// shares this format's range list by reference, copies the two flags and is added to the
		// context's format list. Its capacity is the number of rules left from the first match.
		// Example: 5 rules with the first match at index 1 give room for 4.
		ConditionalFormat group = null;
		for (int i = 0; i < this.ruleCount; i++) {
			if (this.rules[i].hasState(false)) {
				if (group == null) {
					group = new ConditionalFormat(this.group);
					group.ranges = this.ranges;
					group.flagged = this.flagged;
					group.simple = this.simple;
					group.rules = new FormatCondition[Math.max(2, this.ruleCount - i)];
					this.context.formats.add(group);
				}

				group.rules[group.ruleCount++] = this.rules[i];
				// After a rule is removed, the later rules shift down and i is decremented so the
				// rule now in this slot is examined next. When the removed rule was the last one,
				// the loop stops without shifting.
				this.ruleCount--;
				if (i == this.ruleCount)
					break;

				System.arraycopy(this.rules, i + 1, this.rules, i, this.ruleCount - i);
				i--;
			}
		}
	}

	/*
	 * Fills the specified RefInfo instance with the top-left cell of the bounds of
	 * the ranges.
	 */
	void fillRange(RefInfo refInfo) {
		// An empty range list yields row 0, column 0; otherwise the top-left of the combined
		// bounds is used, with the column narrowed to short.
		if (this.ranges.getCount() == 0) {
			refInfo.row = 0;
			refInfo.column = 0;
			return;
		}

		Bounds bounds = this.ranges.getBounds();
		refInfo.row = bounds.startRow;
		refInfo.column = (short) bounds.startColumn;
	}

	/*
	 * Initializes this instance from the specified record bytes.
	 */
	void readFromBytes(byte[] buffer, int index) {
		// Bit 0 of byte 2 sets simple. From offset 14 up to index, each 8-byte entry holds start
		// row, end row, start column and end column as unsigned 16-bit values, 0 to 65535.
		// Example: index 30 reads two ranges, at 14 and 22.
		this.simple = (buffer[2] & 0xff & 1) != 0;
		ShortBytes.readWord(buffer, 12);
		for (int r = 14; r < index; r += 8) {
			Bounds rect = new Bounds();
			rect.startRow = ShortBytes.readShort(buffer, r) & 0xFFFF;
			rect.startColumn = ShortBytes.readShort(buffer, r + 4) & 0xFFFF;
			rect.endRow = ShortBytes.readShort(buffer, r + 2) & 0xFFFF;
			rect.endColumn = ShortBytes.readShort(buffer, r + 6) & 0xFFFF;
			this.ranges.add(rect);
		}
	}

	private void checkRangeIndex(int index) {
		if (index <= -1 || index >= this.ranges.getCount()) {
			throw new IllegalArgumentException(
					"Invalid conditional formatted cell range index:" + IntegerText.toText(index));
		}
	}

	/*
	 * Gets the smallest and largest numbers in the ranges.
	 */
	double[] getValueRange(ValueSource source) {
		// With option bit 16777216 on, a cached min and max is returned when present, either this
		// format's own or one adopted from a sibling with the same ranges. Otherwise a fresh cache
		// is created or the adopted one is filled, so a new array is built for each call.
		if (this.group.context.options.isEnabled(16777216)) {
			if (this.valueCache == null) {
				if (tryShareCache()) {
					if (this.valueCache.hasRange)
						return new double[] { this.valueCache.min, this.valueCache.max };
				} else
					this.valueCache = new ValueCache();
			} else if (this.valueCache.hasRange)
				return new double[] { this.valueCache.min, this.valueCache.max };
		}

		EvalContext context = source.getContext();
		Fragment slice;

		// Several ranges are read as one union of per-range slices; a single range is read
		// directly.
		if (ranges.getCount() > 1) {
			Fragment[] slices = new Fragment[ranges.getCount()];
			for (int r = 0; r < slices.length; r++) {
				Bounds range = ranges.get(r);
				Fragment region = new RegionOperand(32, FragmentKind.fromBounds(range)).evaluate(context, Flags.create(64));
				slices[r] = SliceIterator.create(region, context);
			}
			slice = new UnionFragment(32, 11, slices, false);
		} else {
			Bounds range = ranges.get(0);
			Fragment region = new RegionOperand(32, FragmentKind.fromBounds(range)).evaluate(context, Flags.create(64));
			slice = SliceIterator.create(region, context);
		}

		// Only numeric cells count; the first number sets both min and max. Example: values 5, 2,
		// 9 give 5/5, then min 2, then max 9. With no numbers the result is {0, 0}.
		boolean hasValue = false;
		double min = 0;
		double max = 0;

		for (slice.begin(); slice.moveNext();) {
			FormulaValue val = slice.current().evaluate(context);
			if (val.isNumber()) {
				NumberValue num = (NumberValue) val;
				double d = num.getValue();
				if (hasValue) {
					if (d < min) {
						min = d;
						continue;
					}
					if (d > max)
						max = d;
					continue;
				}
				hasValue = true;
				max = min = d;
			}
		}
		slice.close(true);
		// hasRange is set even when no number was found; in that case the cache's min and max are
		// left as they were, and later calls return them without rescanning.
		if (this.valueCache != null) {
			this.valueCache.hasRange = true;
			if (hasValue) {
				this.valueCache.min = min;
				this.valueCache.max = max;
			}
		}
		return new double[] { min, max };
	}

	/*
	 * Gets the numbers in the ranges in ascending order.
	 */
	double[] getSortedValues(ValueSource source) {
		// Uses the same caching scheme as getValueRange; a cached array is returned itself, not a
		// copy.
		if (this.group.context.options.isEnabled(16777216)) {
			if (this.valueCache == null) {
				if (tryShareCache()) {
					if (this.valueCache.sortedValues != null)
						return this.valueCache.sortedValues;
				} else
					this.valueCache = new ValueCache();
			} else if (this.valueCache.sortedValues != null)
				return this.valueCache.sortedValues;
		}

		EvalContext context = source.getContext();

		Fragment slice;
		if (ranges.getCount() > 1) {
			Fragment[] slices = new Fragment[ranges.getCount()];
			for (int r = 0; r < slices.length; r++) {
				Bounds range = ranges.get(r);
				Fragment region = new RegionOperand(32, FragmentKind.fromBounds(range)).evaluate(context, Flags.create(64));
				slices[r] = SliceIterator.create(region, context);
			}
			slice = new UnionFragment(32, 11, slices, false);
		} else {
			Bounds range = ranges.get(0);
			Fragment region = new RegionOperand(32, FragmentKind.fromBounds(range)).evaluate(context, Flags.create(64));
			slice = SliceIterator.create(region, context);
		}

		// The collector's array can be longer than the number of values it gathered, so it is
		// trimmed to the count before sorting.
		NumberCollector visitor = new NumberCollector(64, false, false, true);
		Flags.collect(slice, visitor, context, true, true);
		slice.close(true);

		double[] values = visitor.getValues();
		int count = visitor.getCount();
		if (count < values.length) {
			double[] array = new double[count];
			System.arraycopy(values, 0, array, 0, count);
			values = array;
		}

		// After sorting, the ends also fill the cached min and max if they were not set yet.
		// Example: 9, 2, 5 become 2, 5, 9, giving min 2 and max 9. An empty result marks hasRange
		// without setting them.
		Arrays.sort(values);
		if (this.valueCache != null) {
			this.valueCache.sortedValues = values;
			if (!this.valueCache.hasRange) {
				this.valueCache.hasRange = true;
				if (values.length > 0) {
					this.valueCache.min = values[0];
					this.valueCache.max = values[values.length - 1];
				}
			}
		}

		return values;
	}

	/*
	 * Tests whether the value of a cell occurs more than once in the ranges (shared)
	 * or only once (not shared).
	 */
	boolean matchesCell(EvalContext context, boolean shared) {
		// Returns shared when another cell in the ranges holds a value equal to the target cell's
		// value, and !shared otherwise. This branch scans the ranges directly; it runs when
		// caching is off or when the cache holds a zero-size mask, which marks ranges too large to
		// index.
		if (!this.group.context.options.isEnabled(16777216)
				|| (this.valueCache != null && this.valueCache.duplicateMask != null
						&& this.valueCache.duplicateMask.size() < 1)) {
			TypedValue fc = new TypedValue(context.column);
			fc = context.sheet.getCells().rows.find(context.row, fc, 4);
			// An absent cell, or one of type 0, never matches in either mode.
			if (fc == null || fc.type == 0)
				return false;

			FormulaValue value = ValueFactory.fromObject(fc.getValue(), context);
			boolean found = false;
			// Ranges are visited from last to first, and containsCell is true only for the first
			// range in this order that holds the target. That decides whether the empty-text scans
			// below treat the target's own position as exempt.
			for (int r = this.ranges.getCount() - 1; r > -1; r--) {
				Bounds range = this.ranges.get(r);
				boolean containsCell;
				if (found)
					containsCell = false;
				else if (range.contains(context.row, context.column)) {
					found = true;
					containsCell = true;
				} else
					containsCell = false;

				Fragment region = new RegionOperand(32, FragmentKind.fromBounds(range)).evaluate(context, Flags.create(64));
				Fragment slice = SliceIterator.create(region, context);
				if (value.isString()) {
					StringValue text = (StringValue) value;
					// For empty text, another blank or empty-text cell counts as a duplicate.
					// Cells the slice skips over are treated as empty too, so any gap in
					// positions, or too few rows or cells visited, returns shared.
					if (text.isEmpty()) {
						slice.begin();
						if (!range.isSingleRow() && !range.isSingleColumn()) {
							// Walks the cells in row order; a skipped or blank cell is another empty one
							int row = 0;
							int column = 0;
							int columnCount = slice.getColumnCount();
							while (slice.moveNext()) {
								int currentRow = slice.getRow();
								int currentColumn = slice.getColumn();
								// A slice position ahead of the expected row and column means
								// cells were skipped, so it returns shared.
								if (currentColumn <= column && currentRow <= row) {
									value = slice.current();
									if (!value.isBlank() && (!value.isString() || !((StringValue) value).isEmpty()
											|| currentRow == context.row - range.startRow
													&& currentColumn == context.column - range.startColumn)) {
										if (++column == columnCount) {
											row++;
											column = 0;
										}
										continue;
									}
									slice.close(true);
									return shared;
								}
								slice.close(true);
								return shared;
							}
							if (row < slice.getRowCount()) {
								slice.close(true);
								return shared;
							}
						} else {
							// cellPosition is the target's offset along a one-row or one-column
							// range, or -1 when the target lies outside it. Example: a column
							// range starting at row 4 with the target at row 7 gives 3.
							int position = 0;
							int cellPosition;
							if (containsCell) {
								if (range.isSingleRow())
									cellPosition = context.column - range.startColumn;
								else
									cellPosition = context.row - range.startRow;
							} else
								cellPosition = -1;
							while (slice.moveNext()) {
								int current = slice.getPosition();
								if (current > position) {
									slice.close(true);
									return shared;
								}
								value = slice.current();
								if (value.isBlank() || current != cellPosition && value.isString()
										&& ((StringValue) value).isEmpty()) {
									slice.close(true);
									return shared;
								}
								position++;
							}
							if (position < slice.getCellCount()) {
								slice.close(true);
								return shared;
							}
						}
						slice.close(true);
						continue;
					}

					// Non-empty text is converted again; if it stays text, each text cell is
					// tested with a criterion built from it, skipping the cell whose offset from
					// the range start equals the target's.
					value = ValueFactory.fromText(text.getText(), context);
					if (value.isString()) {
						Criterion criterion = new CriteriaBuilder(3).build((byte) 11, value, context);
						slice.begin();
						while (slice.moveNext()) {
							value = slice.current();
							if (value.isString() && criterion.matches((StringValue) value)
									&& (slice.getRow() != context.row - range.startRow
											|| slice.getColumn() != context.column - range.startColumn)) {
								slice.close(true);
								return shared;
							}
						}
						slice.close(true);
						continue;
					}
					// Text that converts to something neither text nor number is compared by
					// reference identity, and a second identical cell is needed before shared is
					// returned. Text that converts to a number falls through to the numeric
					// comparison below.
					if (!value.isNumber()) {
						boolean seen = false;
						slice.begin();
						while (slice.moveNext()) {
							if (slice.current() == value) {
								if (seen) {
									slice.close(true);
									return shared;
								}
								seen = true;
							}
						}
						slice.close(true);
						continue;
					}
				}

				if (!value.isBoolean() && !value.isError()) {
					if (value.isNumber()) {
						// Number cells are compared with NumberComparer, and text cells are parsed
						// with the workbook's number parser first, so the text "5" matches the
						// number 5. The target's own offset is skipped.
						NumberParser parser = this.context.getWorkbook().getSettings().getNumberFormat().getParser();
						double number = ((NumberValue) value).getValue();
						slice.begin();
						while (slice.moveNext()) {
							value = slice.current();
							if (value.isNumber()) {
								if (NumberComparer.areEqual(number, ((NumberValue) value).getValue())
										&& (slice.getRow() != context.row - range.startRow
												|| slice.getColumn() != context.column - range.startColumn)) {
									slice.close(true);
									return shared;
								}
								continue;
							}
							if (value.isString()) {
								Object parsed = parser.parse(((StringValue) value).getText());
								if (parsed != null && NumberComparer.areEqual(number, ((Double) parsed).doubleValue())
										&& (slice.getRow() != context.row - range.startRow
												|| slice.getColumn() != context.column - range.startColumn)) {
									slice.close(true);
									return shared;
								}
							}
						}
						slice.close(true);
					} else if (value.getType() == 6) {
						int key = ((KeyedValue) value).getKey().id;
						slice.begin();
						while (slice.moveNext()) {
							FormulaValue other = slice.current().evaluate(context);
							if (other.getType() == 6 && key == ((KeyedValue) other).getKey().id
									&& (slice.getRow() != context.row - range.startRow
											|| slice.getColumn() != context.column - range.startColumn)) {
								slice.close(true);
								return shared;
							}
						}
						slice.close(true);
					} else {
						slice.close(true);
					}
				} else {
					// Booleans and errors are compared by reference identity, skipping the
					// target's own offset.
					slice.begin();
					while (slice.moveNext()) {
						if (slice.current() == value && (slice.getRow() != context.row - range.startRow
								|| slice.getColumn() != context.column - range.startColumn)) {
							slice.close(true);
							return shared;
						}
					}
					slice.close(true);
				}
			}
			// No range held a duplicate.
			return !shared;
		}

		// index becomes the target's position in the mask: the cell counts of the ranges before
		// the one holding it, plus its row-major offset inside that range. Example: a 2x3 range
		// followed by a 4-column range holding the target at row offset 1, column offset 2 gives 6
		// + 1*4 + 2 = 12.
		int index = 0;
		Fragment slice;
		BitMask mask;

		// The mask is built when no cache exists and none can be shared, or when the cache has no
		// mask yet; tryShareCache leaves valueCache non-null whenever it succeeds.
		if (this.valueCache == null && !tryShareCache() || this.valueCache.duplicateMask == null) {
			if (this.valueCache == null)
				this.valueCache = new ValueCache();

			if (ranges.getCount() > 1) {
				int article = 1;
				Fragment[] slices = new Fragment[ranges.getCount()];
				int used = 0;
				for (int r = 0; r < slices.length; r++) {
					Bounds range = ranges.get(r);
					// A range wider than 8192 columns or taller than 16384 rows is clipped to its
					// used area. If it is still over both limits, a zero-size mask is stored and
					// the call repeats, which then takes the direct scan. A target lying in the
					// clipped-away part, or in a range with no used cells, gives false.
					if ((range.getColumnCount() > 4096 << 1) || (range.getRowCount() > 4096 << 2)) {
						Bounds clipped = clipRange(range, context);
						if (clipped.isEmpty()) {
							if (article != 0 && range.contains(context.row, context.column))
								return false;

							continue;
						}
						if (clipped.getColumnCount() > 4096 << 1 && clipped.getRowCount() > 4096 << 2) {
							this.valueCache.duplicateMask = BitMask.create(0);
							return matchesCell(context, shared);
						}
						if (article != 0 && !clipped.contains(context.row, context.column)
								&& range.contains(context.row, context.column))
							return false;

						range = clipped;
					}
					// article stays non-zero until the range holding the target is found; earlier
					// ranges add their whole cell count, and later ranges still add slices but no
					// longer change index.
					if (article != 0)
						if (range.contains(context.row, context.column)) {
							index += (context.row - range.startRow) * range.getColumnCount() + context.column
									- range.startColumn;
							article = 0;
						} else {
							index += range.getCellCount();
						}
					Fragment region = new RegionOperand(32, FragmentKind.fromBounds(range)).evaluate(context, Flags.create(64));
					slices[used++] = SliceIterator.create(region, context);
				}

				// The target lies in none of the ranges.
				if (article != 0)
					return false;

				if (used < slices.length) {
					Fragment[] arrary = new Fragment[used];
					System.arraycopy(slices, 0, arrary, 0, used);
					slices = arrary;
				}
				slice = new UnionFragment(32, 11, slices, false);
			} else {
				Bounds range = ranges.get(0);
				// A single cell cannot repeat within its own range: shared mode gives false, and
				// unshared mode gives true when the cell holds a value.
				if (range.isSingleCell()) {
					if (shared)
						return false;
					TypedValue fc = new TypedValue(context.column);
					fc = context.sheet.getCells().rows.find(context.row, fc, 4);
					return (fc != null && fc.type != 0);
				}
				if ((range.getColumnCount() > 4096 << 1) || (range.getRowCount() > 4096 << 2)) {
					Bounds clipped = clipRange(range, context);
					if (clipped.isEmpty())
						return false;
					if (clipped.getColumnCount() > 4096 << 1 && clipped.getRowCount() > 4096 << 2) {
						this.valueCache.duplicateMask = BitMask.create(0);
						return matchesCell(context, shared);
					}
					range = clipped;
				}
				if (!range.contains(context.row, context.column))
					return false;
				index += (context.row - range.startRow) * range.getColumnCount() + context.column - range.startColumn;
				Fragment region = new RegionOperand(32, FragmentKind.fromBounds(range)).evaluate(context, Flags.create(64));
				slice = SliceIterator.create(region, context);
			}
			// The mask covers up to the slice's last position, or its cell count when none is
			// reported. It is stored in the cache before it is filled, so formats sharing the
			// cache see the same mask.
			mask = BitMask.create(slice.hasLastPosition() ? slice.getLastPosition() + 1 : slice.getCellCount());
			this.valueCache.duplicateMask = mask;
			CriteriaIndex conditions = new CriteriaIndex(mask,
					this.context.getWorkbook().settings.getNumberFormat().getParser(),
					this.context.getWorkbook().settings.getLabels());
			slice.begin();
			int prev = 0;
			// prev is the next expected position; a jump is reported to skipCount as skipped empty
			// cells. Example: positions 0, 1, 4 leave prev at 2 after position 1, then
			// skipCount(2) runs and prev becomes 5 after position 4.
			while (slice.moveNext()) {
				int row = slice.getPosition();
				FormulaValue val = slice.current();
				if (row > prev) {
					conditions.skipCount(row - prev);
					prev = row;
				}
				conditions.addCondition(val, row);
				prev++;
			}
			slice.close(true);

		} else {
			// A zero-size mask sends the call to the direct scan; otherwise index is recomputed
			// with the same clipping and counting rules used to build the mask.
			mask = this.valueCache.duplicateMask;
			if (mask.size() < 1)
				return matchesCell(context, shared);

			boolean article = true;
			if (ranges.getCount() > 1) {
				for (Bounds range : (Iterable<Bounds>) ranges) {
					if ((range.getColumnCount() > 4096 << 1) || (range.getRowCount() > 4096 << 2)) {
						Bounds clipped = clipRange(range, context);
						if (clipped.isEmpty()) {
							if (article && range.contains(context.row, context.column))
								return false;

							continue;
						}
						if (clipped.getColumnCount() > 4096 << 1 && clipped.getRowCount() > 4096 << 2) {
							this.valueCache.duplicateMask = BitMask.create(0);
							return matchesCell(context, shared);
						}
						if (article && !clipped.contains(context.row, context.column)
								&& range.contains(context.row, context.column))
							return false;

						range = clipped;
					}
					if (article)
						if (range.contains(context.row, context.column)) {
							index += (context.row - range.startRow) * range.getColumnCount() + context.column
									- range.startColumn;
							article = false;
						} else {
							index += range.getCellCount();
						}
				}
				if (article)
					return false;

			} else {
				Bounds range = ranges.get(0);
				if ((range.getColumnCount() > 4096 << 1) || (range.getRowCount() > 4096 << 2)) {
					Bounds clipped = clipRange(range, context);
					if (clipped.isEmpty())
						return false;
					if (clipped.getColumnCount() > 4096 << 1 && clipped.getRowCount() > 4096 << 2) {
						this.valueCache.duplicateMask = BitMask.create(0);
						return matchesCell(context, shared);
					}
					range = clipped;
				}
				if (!range.contains(context.row, context.column))
					return false;
				index += (context.row - range.startRow) * range.getColumnCount() + context.column - range.startColumn;
			}
		}

		// Set bits mark cells whose value repeats. An unset bit in unshared mode gives true only
		// for a cell that holds a value.
		if (index >= mask.size())
			return false;

		if (mask.get(index))
			return shared;

		if (!shared) {
			TypedValue fc = new TypedValue(context.column);
			fc = context.sheet.getCells().rows.find(context.row, fc, 4);
			return (fc != null && fc.type != 0);
		}
		return false;
	}

	/**
	 * Adopts the cache object of the first other format in the group whose ranges are the same, so
	 * later writes through either format are seen by both.
	 */
	private boolean tryShareCache() {
		for (Iterator iterator = this.group.iterator(); iterator.hasNext();) {
			ConditionalFormat group = (ConditionalFormat) iterator.next();
			if (group != this && group.ranges.sameAs(ranges) && group.valueCache != null) {
				this.valueCache = group.valueCache;
				return true;
			}
		}
		return false;
	}

	/**
	 * The slice reports its used extent relative to the range start, and that extent is read after
	 * the slice is closed. A last row below 0 means no used cells. Example: a range starting at
	 * row 0, column 0 with used rows 2 to 10 and columns 0 to 3 gives rows 2..10, columns 0..3.
	 */
	private Bounds clipRange(Bounds range, EvalContext context) {
		FragmentKind rc = FragmentKind.of(range.startRow, range.startColumn, range.endRow, range.endColumn);
		Fragment region = new RegionOperand(32, rc).evaluate(context, Flags.create(64));
		Fragment slice = SliceIterator.create(region, context);
		slice.close(true);
		if (slice.getLastRow() < 0)
			return Bounds.EMPTY;
		return Bounds.create(range.startRow + slice.getFirstRow(), range.startColumn + slice.getFirstColumn(),
				range.startRow + slice.getLastRow(), range.startColumn + slice.getLastColumn());
	}

	/*
	 * An index for fast conditional formatting comparison.
	 */
	private class CriteriaIndex {

		/**
		 * Sets a bit in the shared mask for each position whose value equals another position's
		 * value. Whole numbers, fractional numbers, keyed ids and text each keep their own sorted
		 * arrays; booleans, errors and their text forms use flag bits with buckets; empty cells
		 * use pendingRow. capacity counts down the cells not yet seen and limits how far the
		 * arrays grow.
		 */
		private final PivotLabels textRules;
		private final BitMask formatting;
		private final NumberParser formatValues;
		private int capacity;
		private int doubleCount;
		private double[] doubleKeys;
		private int[] doubleRows;
		private int intCount;
		private int[] intKeys;
		private int[] intRows;
		private int lookupCount;
		private int[] lookupKeys;
		private int[] lookupRows;
		private int stringCount;
		private String[] stringKeys;
		private long[] stringHashes;
		private int[] stringRows;
		private int textMatcherCount;
		private TextPattern[] textMatchers;
		private int[] textRows;
		/**
		 * One bit per code, with buckets indexed 0 to 16, so codes must stay in that range; 15 and
		 * 16 are used for true and false.
		 */
		private int bitFlags;
		private BreakSink[] bitBuckets;
		/**
		 * -1 means no empty cell has been seen, a value of 0 or more is the position of the only
		 * empty seen so far, and -2 means empties already repeat, so each further one is marked
		 * directly.
		 */
		private int pendingRow = -1;

		CriteriaIndex(BitMask formatting, NumberParser formatValues, PivotLabels textRules) {
			this.formatting = formatting;
			this.formatValues = formatValues;
			this.textRules = textRules;
			this.capacity = formatting.size();
			// The initial array size is 8 for more than 16 cells, 4 for 5 to 16, and the cell
			// count itself for fewer; capacity is then reset to the full cell count.
			this.capacity = (capacity > 16 ? 8 : capacity > 4 ? 4 : capacity);
			this.intKeys = new int[capacity];
			this.intRows = new int[capacity];
			this.doubleKeys = new double[capacity];
			this.doubleRows = new int[capacity];
			this.lookupKeys = new int[capacity];
			this.lookupRows = new int[capacity];
			this.stringKeys = new String[capacity];
			this.stringHashes = new long[capacity];
			this.stringRows = new int[capacity];
			this.capacity = formatting.size();
		}

		/**
		 * Skipped positions are empty cells, so a pending empty is marked and every later empty is
		 * treated as a repeat.
		 */
		void skipCount(int count) {
			if (this.pendingRow > -1)
				this.formatting.set(this.pendingRow, true);
			this.pendingRow = -2;
			this.capacity -= count;
		}

		void addCondition(FormulaValue val, int row) {
			// Types 1 to 6 are handled as number, text, boolean, error, blank and keyed value; any
			// other type returns without changing capacity.
			switch (val.getType()) {
			case 1:
				double num = ((NumberValue) val).getValue();
				// Whole numbers go to the int keys and others to the double keys. Example: 4.0
				// becomes int 4 while 4.5 stays a double; values outside int range fail the check,
				// since the cast saturates.
				if (NumberComparer.areEqual(num, (int) num))
					addIntKeyOrdered((int) num, row);
				else
					addDoubleKey(num, row);

				this.capacity -= 1;
				return;

			case 2:
				StringValue sv = (StringValue) val;
				// Example: empties at positions 3, 7 and 9 leave 3 pending, then mark 3 and 7,
				// then mark 9.
				if (sv.isEmpty()) {
					if (this.pendingRow < -1) {
						this.formatting.set(row, true);
					} else {
						if (this.pendingRow > -1) {
							this.formatting.set(this.pendingRow, true);
							this.formatting.set(row, true);
							this.pendingRow = -2;
						} else
							this.pendingRow = row;
					}
					this.capacity -= 1;
					return;

				}
				String s = sv.getText();

				// The text is non-empty here. "true" and "false" in any letter case join the
				// boolean codes 15 and 16 through addToBucket, which records the row in a bucket
				// without setting the flag.
				switch (s.charAt(0)) {
				case 'F':
				case 'f':
					if (s.length() == 5 && (s.charAt(1) | 0x20) == 'a' && (s.charAt(2) | 0x20) == 'l'
							&& (s.charAt(3) | 0x20) == 's' && (s.charAt(4) | 0x20) == 'e') {
						addToBucket(row, 16);
						this.capacity -= 1;
						return;

					}
					break;

				case 'T':
				case 't':
					if (s.length() == 4 && (s.charAt(1) | 0x20) == 'r' && (s.charAt(2) | 0x20) == 'u'
							&& (s.charAt(3) | 0x20) == 'e') {
						addToBucket(row, 15);
						this.capacity -= 1;
						return;

					}
					break;

				case '#':
					// Text starting with '#' that parses as an error code joins that code's
					// bucket.
					CommonResults code = CommonResults.parse(s);
					if (code != null) {
						addToBucket(row, code.getCode());
						this.capacity -= 1;
						return;

					}
					break;
				}

				// Text the workbook parser reads as a number joins the numeric keys, so the text
				// "5" and the number 5 are treated as equal.
				Object o = this.formatValues.parse(s);
				if (o != null) {
					double d = (Double) o;
					if (NumberComparer.areEqual(d, (int) d))
						addIntKeyOrdered((int) d, row);
					else
						addDoubleKey(d, row);

					this.capacity -= 1;
					return;

				}
				// Text keys are kept sorted by the hash of their lower-cased form. A hash hit is
				// confirmed case-insensitively against that entry and then against its neighbours
				// with the same hash, left and right, since different texts can share a hash. A
				// confirmed match marks both positions.
				long key = s.toLowerCase().hashCode();
				int index;
				if (this.stringCount < 1) {
					index = 0;
					this.stringKeys[0] = s;
					this.stringHashes[0] = key;
					this.stringRows[0] = row;
					this.stringCount = 1;

				} else {

					index = Arrays.binarySearch(this.stringHashes, 0, 0 + this.stringCount, key);

					if (index < 0)

						index = -index - 1;
					else {

						if (TextCompare.equalsIgnoreCase(s, this.stringKeys[index])) {
							this.formatting.set(row, true);
							this.formatting.set(this.stringRows[index], true);
							this.capacity -= 1;
							return;
						}

						if (index > 0 && this.stringHashes[index - 1] == key) {
							int i = index - 1;
							do {
								if (TextCompare.equalsIgnoreCase(s, this.stringKeys[i])) {
									this.formatting.set(row, true);
									this.formatting.set(this.stringRows[i], true);
									this.capacity -= 1;
									return;
								}
							} while (--i >= 0 && this.stringHashes[i] == key);
						}
						if (++index < this.stringCount && this.stringHashes[index] == key)
							do {
								if (TextCompare.equalsIgnoreCase(s, this.stringKeys[index])) {
									this.formatting.set(row, true);
									this.formatting.set(this.stringRows[index], true);
									this.capacity -= 1;
									return;
								}
							} while (++index != this.stringCount && this.stringHashes[index] == key);
					}

					if (this.stringCount == this.stringKeys.length) {

						// Growth adds at most as many slots as cells remain. Example: 8 keys with
						// 3 cells left give 11 slots.
						String[] esa = new String[this.stringCount + Math.min(this.stringCount, this.capacity)];

						int[] esi = new int[esa.length];

						long[] esh = new long[esa.length];

						if (index > 0) {
							System.arraycopy(this.stringKeys, 0, esa, 0, index);
							System.arraycopy(this.stringRows, 0, esi, 0, index);
							System.arraycopy(this.stringHashes, 0, esh, 0, index);
						}

						if (index < this.stringCount) {
							System.arraycopy(this.stringKeys, index, esa, index + 1, this.stringCount - index);
							System.arraycopy(this.stringRows, index, esi, index + 1, this.stringCount - index);
							System.arraycopy(this.stringHashes, index, esh, index + 1, this.stringCount - index);
						}

						esa[index] = s;
						esi[index] = row;
						esh[index] = key;
						this.stringKeys = esa;
						this.stringRows = esi;
						this.stringHashes = esh;

					} else {

						if (index < this.stringCount) {
							System.arraycopy(this.stringKeys, index,
									this.stringKeys, index + 1, this.stringCount - index);
							System.arraycopy(this.stringRows, index,
									this.stringRows, index + 1, this.stringCount - index);
							System.arraycopy(this.stringHashes, index,
									this.stringHashes, index + 1, this.stringCount - index);
						}

						this.stringKeys[index] = s;
						this.stringHashes[index] = key;
						this.stringRows[index] = row;
					}
					this.stringCount++;
				}

				// Patterns kept from earlier wildcard texts are tested against this text; each hit
				// marks the pattern's own position, not this one, and removes the pattern because
				// its position is already marked.
				if (this.textMatcherCount > 0) {
					if (this.textMatcherCount == 1) {
						if (this.textMatchers[0].matches(s)) {
							this.formatting.set(this.textRows[0], true);
							this.textMatcherCount = 0;
						}
					} else {
						for (int i = this.textMatcherCount - 1; i > -1; i--) {
							if (this.textMatchers[i].matches(s)) {
								this.formatting.set(this.textRows[i], true);
								this.textMatcherCount--;
								if (this.textMatcherCount > i) {

									System.arraycopy(this.textMatchers, i + 1, this.textMatchers, i, this.textMatcherCount - i);

									System.arraycopy(this.textRows, i + 1, this.textRows, i, this.textMatcherCount - i);
								}
							}
						}
					}
				}

				// A wildcard text is tested against every stored text except its own slot; a hit
				// marks only this position. Otherwise the pattern is kept to test later texts.
				TextPattern matcher = TextPatterns.compile(s, false, 3, this.textRules);

				if (matcher.isWildcard()) {
					for (int i = this.stringCount - 1; i > -1; i--) {
						if (i != index && matcher.matches(this.stringKeys[i])) {
							this.formatting.set(row, true);
							this.capacity -= 1;
							return;
						}
					}

					if (this.textMatcherCount < 1) {
						this.textMatchers = new TextPattern[4];
						this.textRows = new int[4];
					} else if (this.textMatcherCount == this.textMatchers.length) {
						TextPattern[] newMatchers = new TextPattern[this.textMatcherCount
								+ Math.min(this.textMatcherCount, this.capacity)];

						System.arraycopy(this.textMatchers, 0, newMatchers, 0, this.textMatcherCount);
						this.textMatchers = newMatchers;
						int[] newRows = new int[this.textMatchers.length];

						System.arraycopy(this.textRows, 0, newRows, 0, this.textMatcherCount);
						this.textRows = newRows;
					}
					this.textMatchers[this.textMatcherCount] = matcher;
					this.textRows[this.textMatcherCount] = row;
					this.textMatcherCount++;
				}
				this.capacity -= 1;
				return;

			case 3:
				// Booleans map to code 15 for true and 16 for false, the same codes the text forms
				// use.
				addByBit(row, ((BooleanValue) val).getValue() ? 15 : 16);
				this.capacity -= 1;
				return;

			case 4:
				addByBit(row, ((CommonResults) val).getCode());
				this.capacity -= 1;
				return;

			case 6:
				addIntKey(((KeyedValue) val).getKey().id, row);
				this.capacity -= 1;
				return;

			case 5:
				// Handled like a skipped cell.
				if (this.pendingRow > -1)
					this.formatting.set(this.pendingRow, true);
				this.pendingRow = -2;
				this.capacity -= 1;
				return;
			}
		}

		/**
		 * The first occurrence of a code sets its flag and opens a bucket; the second marks itself
		 * and every bucketed position, then releases the bucket. Example: true at 2, 6 and 9
		 * buckets 2, marks 6 and 2, then marks 9.
		 */
		private void addByBit(int row, int code) {
			int flag = 1 << code;
			// A set flag whose bucket was released means the code already repeats.
			if ((this.bitFlags & flag) != 0 && this.bitBuckets[code] == null)
				this.formatting.set(row, true);
			else {
				if ((this.bitFlags & flag) != 0) {
					this.formatting.set(row, true);

					BreakSink sink = this.bitBuckets[code];

					for (int i = sink.size() - 1; i > -1; i--)
						this.formatting.set(sink.get(i), true);
					this.bitBuckets[code] = null;
				} else {
					this.bitFlags |= flag;
					newBucket(row, code);
				}
			}
		}

		/**
		 * Marks the row directly only when the code's flag is set and its bucket has been
		 * released; otherwise the row waits in the bucket and never sets the flag.
		 */
		private void addToBucket(int row, int code) {
			int flag = 1 << code;
			if ((this.bitFlags & flag) != 0 && this.bitBuckets[code] == null)
				this.formatting.set(row, true);
			else if ((this.bitFlags & flag) != 0)
				this.bitBuckets[code].add(row);
			else
				newBucket(row, code);
		}

		private void newBucket(int row, int code) {
			// The 17-slot bucket array is allocated on first use; each bucket starts with room for
			// 4 positions.
			if (this.bitBuckets == null) {
				this.bitBuckets = new BreakSink[17];
				BreakSink sink = new BreakSink(4);
				sink.add(row);
				this.bitBuckets[code] = sink;
			} else if (this.bitBuckets[code] == null) {
				BreakSink sink = new BreakSink(4);
				sink.add(row);
				this.bitBuckets[code] = sink;
			} else {
				this.bitBuckets[code].add(row);
			}
		}

		/**
		 * Keyed ids are kept sorted in the lookup arrays; a binary-search hit marks both
		 * positions, otherwise the id is inserted at its insertion point. capacity is reduced by
		 * the caller, not here.
		 */
		private void addIntKey(int code, int row) {
			if (this.lookupCount < 1) {
				this.lookupKeys[0] = code;
				this.lookupRows[0] = row;
				this.lookupCount = 1;

			} else {

				int index = Arrays.binarySearch(this.lookupKeys, 0, 0 + this.lookupCount, code);
				if (index > -1) {
					this.formatting.set(row, true);
					this.formatting.set(this.lookupRows[index], true);
					return;
				}
				index = -index - 1;

				if (this.lookupCount == this.lookupKeys.length) {
					int[] ea = new int[this.lookupCount + Math.min(this.lookupCount, this.capacity)];

					int[] ra = new int[ea.length];
					if (index > 0) {
						System.arraycopy(this.lookupKeys, 0, ea, 0, index);
						System.arraycopy(this.lookupRows, 0, ra, 0, index);
					}
					if (index < this.lookupCount) {
						System.arraycopy(this.lookupKeys, index, ea, index + 1, this.lookupCount - index);
						System.arraycopy(this.lookupRows, index, ra, index + 1, this.lookupCount - index);
					}
					ea[index] = code;
					ra[index] = row;
					this.lookupKeys = ea;
					this.lookupRows = ra;

				} else {
					if (index < this.lookupCount) {
						System.arraycopy(this.lookupKeys, index,
								this.lookupKeys, index + 1, this.lookupCount - index);
						System.arraycopy(this.lookupRows, index,
								this.lookupRows, index + 1, this.lookupCount - index);
					}
					this.lookupKeys[index] = code;
					this.lookupRows[index] = row;
				}
				this.lookupCount++;
			}
		}

		/**
		 * Same scheme as addIntKey, applied to whole-number values.
		 */
		private void addIntKeyOrdered(int key, int row) {
			if (this.intCount < 1) {
				this.intKeys[0] = key;
				this.intRows[0] = row;
				this.intCount = 1;

			} else {

				int index = Arrays.binarySearch(this.intKeys, 0, 0 + this.intCount, key);
				if (index > -1) {
					this.formatting.set(row, true);
					this.formatting.set(this.intRows[index], true);
					return;
				}

				index = -index - 1;

				if (this.intCount == this.intKeys.length) {
					int[] ea = new int[this.intCount + Math.min(this.intCount, this.capacity)];

					int[] ra = new int[ea.length];
					if (index > 0) {
						System.arraycopy(this.intKeys, 0, ea, 0, index);
						System.arraycopy(this.intRows, 0, ra, 0, index);
					}
					if (index < this.intCount) {
						System.arraycopy(this.intKeys, index, ea, index + 1, this.intCount - index);
						System.arraycopy(this.intRows, index, ra, index + 1, this.intCount - index);
					}
					ea[index] = key;
					ra[index] = row;
					this.intKeys = ea;
					this.intRows = ra;

				} else {
					if (index < this.intCount) {
						System.arraycopy(this.intKeys, index,
								this.intKeys, index + 1, this.intCount - index);
						System.arraycopy(this.intRows, index,
								this.intRows, index + 1, this.intCount - index);
					}
					this.intKeys[index] = key;
					this.intRows[index] = row;
				}
				this.intCount++;
			}
		}

		/**
		 * After an exact miss, the keys just below and just above the insertion point are checked
		 * with NumberComparer, so near-equal values count as equal. Example: keys 1.5 and 2.25
		 * with key 2.0 give an insertion point of 1, so 1.5 and 2.25 are checked and 2.0 is
		 * inserted at 1.
		 */
		private void addDoubleKey(double key, int row) {
			if (this.doubleCount < 1) {
				this.doubleKeys[0] = key;
				this.doubleRows[0] = row;
				this.doubleCount = 1;
			} else {
				int index = Arrays.binarySearch(this.doubleKeys, 0, 0 + this.doubleCount, key);
				if (index > -1) {
					this.formatting.set(row, true);
					this.formatting.set(this.doubleRows[index], true);
					return;
				}

				index = -index - 2;

				if (index > -1 && NumberComparer.areEqual(key, this.doubleKeys[index])) {
					this.formatting.set(row, true);
					this.formatting.set(this.doubleRows[index], true);
					return;
				}

				if (++index < this.doubleCount && NumberComparer.areEqual(key, this.doubleKeys[index])) {
					this.formatting.set(row, true);
					this.formatting.set(this.doubleRows[index], true);
					return;
				}
				if (this.doubleCount == this.doubleKeys.length) {
					double[] ea = new double[this.doubleCount + Math.min(this.doubleCount, this.capacity)];

					int[] ra = new int[ea.length];
					if (index > 0) {
						System.arraycopy(this.doubleKeys, 0, ea, 0, index);
						System.arraycopy(this.doubleRows, 0, ra, 0, index);
					}
					if (index < this.doubleCount) {
						System.arraycopy(this.doubleKeys, index, ea, index + 1, this.doubleCount - index);

						System.arraycopy(this.doubleRows, index, ra, index + 1, this.doubleCount - index);
					}
					ea[index] = key;
					ra[index] = row;
					this.doubleKeys = ea;
					this.doubleRows = ra;
				} else {
					if (index < this.doubleCount) {
						System.arraycopy(this.doubleKeys, index,
								this.doubleKeys, index + 1, this.doubleCount - index);
						System.arraycopy(this.doubleRows, index,
								this.doubleRows, index + 1, this.doubleCount - index);
					}
					this.doubleKeys[index] = key;
					this.doubleRows[index] = row;
				}
				this.doubleCount++;
			}
		}
	}
}
