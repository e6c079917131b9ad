package com.belvovio.comparison.cells.diff;

import com.belvovio.comparison.cells.model2.ChangeFactory;
import com.belvovio.comparison.cells.model.changes.CellBlock;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.common.DiffChunk;
import com.belvovio.comparison.common.LineDiffer;
import com.belvovio.comparison.common.RegexTokenDiffer;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;

/**
 * CellTextDiffer : does per-cell (and column/row aware) diffing for the cells
 * module.
 */
public class CellTextDiffer
{
	/**
	 * Both fields are overwritten by each compareSections call, so the instance holds the options
	 * of its latest call.
	 */
	private CompareOptions compareOptions;
	private ChangeFactory changeFactory;

	/**
	 * Returns the end offset of every item of the block within the block text.
	 */
	private static java.util.List<Integer> cumulativeLengths(CellBlock cells)
	{
		// These are the end offsets of the items within the block text. For example, items "ab",
		// "cde", "f" give [2, 5, 6]. A block with no items gives an empty list.
		java.util.List<ComparisonChange> items = cells.getItems();
		if (items.isEmpty())
		{
			return new java.util.ArrayList<Integer>();
		}
		java.util.List<Integer> maxIndexes = Utils.toList(items.size(), () -> 0);
		maxIndexes.set(0, items.get(0).getText().length());
		for (int i = 1; i < items.size(); i++)
		{
			maxIndexes.set(i, items.get(i).getText().length() + maxIndexes.get(i - 1));
		}
		return maxIndexes;
	}

	/**
	 * Compares the sections.
	 *
	 * @param oldSection    The old section.
	 * @param newSection    The new section.
	 * @param compare       The compare.
	 * @param changeFactory The change factory.
	 * @return List&lt;ComparisonChange&gt;
	 */
	public final java.util.List<ComparisonChange> compareSections(CellBlock oldSection, CellBlock newSection, CompareOptions compare, ChangeFactory changeFactory)
	{
		this.changeFactory = changeFactory;
		this.compareOptions = compare;
		boolean isSheet = oldSection instanceof CellChange;

		java.util.List<DiffChunk> sections = splitDiff(oldSection.getText(), newSection.getText(), compare);
		java.util.List<ComparisonChange> result = new java.util.ArrayList<ComparisonChange>();
		// The result is empty only when both blocks have no items. The diff above is computed
		// first regardless.
		if (oldSection.getItems().isEmpty() && newSection.getItems().isEmpty())
		{
			return new java.util.ArrayList<ComparisonChange>();
		}
		// Both offset lists are changed in place while the chunks are applied.
		applySections(oldSection, newSection, changeFactory, sections, result, cumulativeLengths(oldSection), cumulativeLengths(newSection));

		int position = 0;

		// Every produced change must be a ColumnChange; anything else raises
		// IllegalStateException.
		for (ComparisonChange m : result)
		{
			ColumnChange column = m instanceof ColumnChange ? (ColumnChange)m : null;
			if (column == null)
			{
				throw new IllegalStateException("553e51789c23");
			}

			// For sheet blocks (decided by the old block), Left and Right take the new block's row
			// and column index, or 0 when the new block is not a CellChange.
			if (isSheet)
			{
				column.setLeft(newSection instanceof CellChange ? ((CellChange)newSection).getRowIndex() : 0);
				column.setRight(newSection instanceof CellChange ? ((CellChange)newSection).getColumnIndex() : 0);
			}
			// Positions are running text offsets. Pieces of length 3 and 2 get positions 0 and 3.
			column.setPosition(position);
			position += column.getText().length();
		}
		return result;
	}

	/**
	 * Splits the diff.
	 *
	 * @param oldText  The old text.
	 * @param value    The new text.
	 * @param compare  The compare.
	 * @return Sections
	 */
	private static java.util.List<DiffChunk> splitDiff(String oldText, String value, CompareOptions compare)
	{
		java.util.List<DiffChunk> sections;
		// LOW detail uses the token differ; every other level uses the line differ.
		if (compare.getDetalisationLevel() == DetalisationLevel.LOW)
		{
			sections = new RegexTokenDiffer().compare(oldText, value, compare);
		}
		else
		{
			sections = new LineDiffer().compare(oldText, value, compare);
		}
		return sections;
	}

	/**
	 * Applies the sections comparing each section with Text positions.
	 *
	 * @param oldSection   The old section.
	 * @param section      The new section.
	 * @param changeFactory The change factory.
	 * @param sections     The sections.
	 * @param result       The result.
	 * @param oldIndexes   The old indexes.
	 * @param maxIndexes   The maximum indexes.
	 */
	private void applySections(CellBlock oldSection, CellBlock section, ChangeFactory changeFactory, java.util.List<DiffChunk> sections, java.util.List<ComparisonChange> result, java.util.List<Integer> oldIndexes, java.util.List<Integer> maxIndexes)
	{
		// Each chunk subtracts its consumed length from the offsets it touches, so offsets stay
		// relative to the unconsumed text; a cell with offset 0 or less is used up. Deleted text
		// touches only the old offsets, inserted text only the new ones, and unchanged text both.
		for (DiffChunk chunk : sections)
		{
			ChangeType diffType = chunk.getType();
			switch (diffType)
			{
				case NOT_MODIFIED :
					applyUnchanged(chunk, maxIndexes, oldIndexes, section, oldSection, result);
					break;
				case DELETED :
					applyDeleted(chunk, oldIndexes, oldSection, changeFactory, result);
					break;
				case INSERTED :
					applyInserted(chunk, maxIndexes, section, changeFactory, result);
					break;
				default :
					// Any other chunk type, such as MODIFIED, aborts the comparison.
					throw new UnsupportedOperationException("DiffSection type " + diffType + " is not supported");
			}
		}
	}

	/**
	 * Applies the unchanged.
	 *
	 * @param chunk      The chunk.
	 * @param maxIndexes The maximum indexes.
	 * @param oldIndexes The old indexes.
	 * @param section    The section.
	 * @param oldSection The old section.
	 * @param result     The result.
	 */
	private void applyUnchanged(DiffChunk chunk, java.util.List<Integer> maxIndexes, java.util.List<Integer> oldIndexes, CellBlock section, CellBlock oldSection, java.util.List<ComparisonChange> result)
	{
		// Unchanged text is cut at every old or new cell boundary, so each piece lies in one old
		// and one new cell and copyStyle compares exactly those two. For example, new cells
		// "abc","def" ([3,6]) and old cells "ab","cdef" ([2,6]) with chunk "abcdef" give "ab", "c"
		// and "def".
		java.util.List<ComparisonChange> newCells = section.getItems();
		java.util.List<ComparisonChange> oldCells = oldSection.getItems();
		int newCellIndex = 0;
		int oldCellIndex = 0;
		// A block with a single cell is never split on its side.
		boolean isSingleCell = maxIndexes.size() == 1;
		boolean isSingleOldCell = oldIndexes.size() == 1;

		// Cell indexes restart at 0 for every chunk. Cells used up by earlier chunks have offsets
		// of 0 or less and are skipped below.
		while ((oldCellIndex == 0 || oldCellIndex < oldIndexes.size()) && (newCellIndex == 0 || newCellIndex < maxIndexes.size()))
		{
			ColumnChange splitted;

			if (!isSingleCell && chunk.getValue().length() > maxIndexes.get(newCellIndex))
			{
				// The current new or old cell is already used up, so advanceIndices skips it. Once
				// either side has no cells left, this chunk stops.
				if (maxIndexes.get(newCellIndex) <= 0 || oldIndexes.get(oldCellIndex) <= 0)
				{
					int[] oldIndexHolder = new int[] { oldCellIndex };
					int[] newIndexHolder = new int[] { newCellIndex };
					boolean done = advanceIndices(oldIndexHolder, newIndexHolder, oldIndexes, maxIndexes);
					oldCellIndex = oldIndexHolder[0];
					newCellIndex = newIndexHolder[0];
					if (!done)
					{
						continue;
					}
					break;
				}
				else if (chunk.getValue().length() > oldIndexes.get(oldCellIndex))
				{
					// The chunk is cut at the nearer of the two boundaries. The side whose offset
					// equals the cut moves on to its next cell.
					int length = MathUtils.min(maxIndexes.get(newCellIndex), oldIndexes.get(oldCellIndex));
					splitted = changeFactory.createChange(chunk.getType(), StringUtil.substring(chunk.getValue(), 0, length), newCells.get(newCellIndex).getStyleInfo());
					copyStyle(oldCells.get(oldCellIndex), newCells.get(newCellIndex), splitted);
					result.add(splitted);
					chunk.setValue(StringUtil.substring(chunk.getValue(), length, chunk.getValue().length() - length));
					int[] newIdxHolder = new int[] { newCellIndex };
					advanceIfEqual(maxIndexes.get(newIdxHolder[0]), length, newIdxHolder);
					newCellIndex = newIdxHolder[0];
					int[] oldIdxHolder = new int[] { oldCellIndex };
					advanceIfEqual(oldIndexes.get(oldIdxHolder[0]), length, oldIdxHolder);
					oldCellIndex = oldIdxHolder[0];
					shiftOffsets(oldIndexes, maxIndexes, length);
					continue;
				}
				else
				{
					// The chunk ends within the current old cell but crosses the new cell
					// boundary, so it is cut there.
					splitted = changeFactory.createChange(chunk.getType(), StringUtil.substring(chunk.getValue(), 0, maxIndexes.get(newCellIndex)), newCells.get(newCellIndex).getStyleInfo());
					copyStyle(oldCells.get(oldCellIndex), newCells.get(newCellIndex), splitted);
					result.add(splitted);
					chunk.setValue(StringUtil.substring(chunk.getValue(), maxIndexes.get(newCellIndex), chunk.getValue().length() - maxIndexes.get(newCellIndex)));
					shiftOffsets(oldIndexes, maxIndexes, maxIndexes.get(newCellIndex));
					newCellIndex++;
					if (newCellIndex < maxIndexes.size())
					{
						continue;
					}
				}
			}
			else if (!isSingleOldCell && chunk.getValue().length() > oldIndexes.get(oldCellIndex))
			{
				// Here the chunk crosses only an old cell boundary. A used-up old cell is skipped
				// without output.
				if (oldIndexes.get(oldCellIndex) > 0)
				{
					splitted = changeFactory.createChange(chunk.getType(), StringUtil.substring(chunk.getValue(), 0, oldIndexes.get(oldCellIndex)), newCells.get(newCellIndex).getStyleInfo());
					copyStyle(oldCells.get(oldCellIndex), newCells.get(newCellIndex), splitted);
					result.add(splitted);
					chunk.setValue(StringUtil.substring(chunk.getValue(), oldIndexes.get(oldCellIndex), chunk.getValue().length() - oldIndexes.get(oldCellIndex)));
					shiftOffsets(oldIndexes, maxIndexes, oldIndexes.get(oldCellIndex));
				}
				oldCellIndex++;
				if (oldCellIndex < oldIndexes.size())
				{
					continue;
				}
			}
			else
			{
				// The rest fits in the current cell on both sides and is emitted whole.
				ColumnChange whole = changeFactory.createChange(chunk.getType(), chunk.getValue(), newCells.get(newCellIndex).getStyleInfo());
				copyStyle(oldCells.get(oldCellIndex), newCells.get(newCellIndex), whole);
				result.add(whole);
				shiftOffsets(oldIndexes, maxIndexes, chunk.getValue().length());
			}
			// The loop repeats only through the continue statements above.
			break;
		}
	}

	/**
	 * Skips exhausted cells; returns true when one of the index lists has run out.
	 */
	private static boolean advanceIndices(int[] oldCellIndex, int[] newCellIndex, java.util.List<Integer> oldIndexes, java.util.List<Integer> maxIndexes)
	{
		// Skips at most one used-up cell on each side per call. Returns true once the new or old
		// cell list has been run through.
		if (newCellIndex[0] < maxIndexes.size())
		{
			if (maxIndexes.get(newCellIndex[0]) <= 0)
			{
				newCellIndex[0]++;
			}
			if (oldCellIndex[0] < oldIndexes.size())
			{
				if (oldIndexes.get(oldCellIndex[0]) <= 0)
				{
					oldCellIndex[0]++;
				}
			}
			else
			{
				return true;
			}
		}
		else
		{
			return true;
		}
		return false;
	}

	/**
	 * Subtracts the consumed length from all offsets.
	 */
	private static void shiftOffsets(java.util.List<Integer> oldIndexes, java.util.List<Integer> maxIndexes, int length)
	{
		// This subtracts from both lists, so it applies only to text present on both sides.
		maxIndexes.replaceAll(m -> m - length);
		oldIndexes.replaceAll(m -> m - length);
	}

	/**
	 * Moves to the next cell when the cell's offset equals the consumed length.
	 */
	private static void advanceIfEqual(int value, int length, int[] index)
	{
		if (value == length)
		{
			index[0]++;
		}
	}

	/**
	 * Sets the style changes between the old and new cell on the split change.
	 */
	private void copyStyle(ComparisonChange oldComparisonChange, ComparisonChange newComparisonChange, ComparisonChange splitted)
	{
		if (newComparisonChange != null && oldComparisonChange != null)
		{
			if (compareOptions.isDetectStyleChanges())
			{
				splitted.setStyleChanges(StylesComparer.compareStyles(oldComparisonChange, newComparisonChange));
				// A non-empty style difference turns the piece into STYLE_CHANGED. With detection
				// off, the list is set empty rather than left unset.
				splitted.setChangeType(!splitted.getStyleChanges().isEmpty() ? ChangeType.STYLE_CHANGED : splitted.getChangeType());
			}
			else
			{
				splitted.setStyleChanges(new java.util.ArrayList<>());
			}
		}
	}

	/**
	 * Applies the deleted chunk, split along the cell boundaries.
	 */
	private static void applyDeleted(DiffChunk chunk, java.util.List<Integer> maxIndexes, CellBlock section, ChangeFactory changeFactory, java.util.List<ComparisonChange> result)
	{
		// Called with the old block and the old offsets, since deleted text exists only there and
		// only those offsets shift. Cells used up earlier (offset 0 or less) are skipped without
		// output.
		java.util.List<ComparisonChange> newCells = section.getItems();
		int index = 0;
		boolean isSingleCell = maxIndexes.size() == 1;
		while (true)
		{
			if (!isSingleCell && chunk.getValue().length() > maxIndexes.get(index))
			{
				if (maxIndexes.get(index) > 0)
				{
					ColumnChange del = changeFactory.createChange(chunk.getType(), StringUtil.substring(chunk.getValue(), 0, maxIndexes.get(index)), newCells.get(index).getStyleInfo());
					chunk.setValue(StringUtil.substring(chunk.getValue(), maxIndexes.get(index), chunk.getValue().length() - maxIndexes.get(index)));
					int tempToSubstract = maxIndexes.get(index);
					maxIndexes.replaceAll(m -> m - tempToSubstract);
					result.add(del);
				}
				index++;
				if (index < maxIndexes.size())
				{
					continue;
				}
			}
			else
			{
				ColumnChange whole = changeFactory.createChange(chunk.getType(), chunk.getValue(), newCells.get(index).getStyleInfo());
				maxIndexes.replaceAll(m -> m - chunk.getValue().length());
				result.add(whole);
			}
			break;
		}
	}

	/**
	 * Applies the inserted.
	 *
	 * @param chunk      The chunk.
	 * @param maxIndexes The maximum indexes.
	 * @param section    The section.
	 * @param changeFactory The change factory.
	 * @param result     The result.
	 */
	private static void applyInserted(DiffChunk chunk, java.util.List<Integer> maxIndexes, CellBlock section, ChangeFactory changeFactory, java.util.List<ComparisonChange> result)
	{
		// Works the same way as applyDeleted, but on the new block and new offsets only.
		java.util.List<ComparisonChange> newCells = section.getItems();
		int index = 0;
		boolean isSingleCell = maxIndexes.size() == 1;
		while (true)
		{
			if (!isSingleCell && chunk.getValue().length() > maxIndexes.get(index))
			{
				if (maxIndexes.get(index) > 0)
				{
					ColumnChange ins = changeFactory.createChange(chunk.getType(), StringUtil.substring(chunk.getValue(), 0, maxIndexes.get(index)), newCells.get(index).getStyleInfo());
					chunk.setValue(StringUtil.substring(chunk.getValue(), maxIndexes.get(index), chunk.getValue().length() - maxIndexes.get(index)));
					int tempToSubstract = maxIndexes.get(index);
					maxIndexes.replaceAll(m -> m - tempToSubstract);
					result.add(ins);
				}
				index++;
				if (index < maxIndexes.size())
				{
					continue;
				}
			}
			else
			{
				ColumnChange whole = changeFactory.createChange(chunk.getType(), chunk.getValue(), newCells.get(index).getStyleInfo());
				maxIndexes.replaceAll(m -> m - chunk.getValue().length());
				result.add(whole);
			}
			break;
		}
	}
}
