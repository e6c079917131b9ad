package com.belvovio.comparison.cells.diff;

import com.belvovio.comparison.cells.model2.ChangeFactory;
import com.belvovio.comparison.cells.format.FontFormatBase;
import com.belvovio.comparison.cells.model.changes.BlankCell;
import com.belvovio.comparison.cells.model.changes.CellBlock;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ColumnTextChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.RowTextChange;
import com.belvovio.comparison.cells.model.Column;
import com.belvovio.comparison.cells.model.Row;
import com.belvovio.comparison.cells.model.Run;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.stream.IntStream;

/**
 * Cell Section merge methods
 *
 */
public class CellSectionMerger
{
	/**
	 * Initializes a new instance of the <see cref="CellSectionMerger"/> class.
	 *
	 * @param options       The compare options.
	 * @param changeFactory The change factory.
	 */
	public CellSectionMerger(CompareOptions options, ChangeFactory changeFactory)
	{
	}

	/**
	 * Merges the specified sections.
	 * Main comparison method    
	 * @param sections The sections.
	 * @return List&lt;ComparisonChange&gt;
	 */
	public java.util.List<ComparisonChange> merge(java.util.List<java.util.List<ComparisonChange>> sections)
	{
		// Any exception from the merge is logged and turned into an empty list, so callers never
		// see a failure, only an empty result.
		try
		{
			return mergeCells(sections);
		}
		catch (Exception ex)
		{
			ComparisonLogger.error(ex, "65de07641533");
			return new java.util.ArrayList<ComparisonChange>();
		}
	}

	/**
	 * Alignes merged set by setting actual CellSheet bounds and columns/rows
	 *
	 * @param merged The merged sheet.
	 * @param set    The merged cell changes.
	 */
	private static void alignBounds(ComparisonChange merged, java.util.List<ComparisonChange> set)
	{
		// Every item in set must be a CellChange; the maxima start at 0, while the minima start
		// from the sheet's current bounds and can only be lowered here.
		CellSheet mergedSheet = (CellSheet)merged;
		int maxColumnIndex = 0;
		int maxRowIndex = 0;

		for (ComparisonChange m : set)
		{
			final CellChange item = (CellChange)m;
			if (maxRowIndex < item.getRowIndex())
			{
				maxRowIndex = item.getRowIndex();
			}

			if (maxColumnIndex < item.getColumnIndex())
			{
				maxColumnIndex = item.getColumnIndex();
			}

			if (mergedSheet.getMinRowIndex() > item.getRowIndex())
			{
				mergedSheet.setMinRowIndex(item.getRowIndex());
			}

			if (mergedSheet.getMinColumnIndex() > item.getColumnIndex())
			{
				mergedSheet.setMinColumnIndex(item.getColumnIndex());
			}
		}
		// Columns are grouped by row index and rows by column index. Each group runs from the
		// sheet minimum to the maximum found above, and indexes with no cells are left out.
		java.util.List<ColumnTextChange> columns = collectColumns(set, mergedSheet, maxRowIndex);
		java.util.List<RowTextChange> rows = collectRows(set, mergedSheet, maxColumnIndex);
		mergedSheet.setColumnChanges(columns);
		mergedSheet.setRowChanges(rows);

	}

	/**
	 * Flattens the columns.
	 *
	 * @param sections     The sections.
	 * @param sectionCount The section count.
	 * @return List&lt;ComparisonChange&gt;
	 */
	private static java.util.List<ComparisonChange> flattenColumns(java.util.List<java.util.List<ComparisonChange>> sections, int sectionCount)
	{
		java.util.List<ComparisonChange> mergedSet = new java.util.ArrayList<ComparisonChange>();

		// All buckets have the same length because every append pads the others with null, so the
		// first bucket's size bounds all of them.
		for (int currPos = 0; currPos < sections.get(0).size(); currPos++)
		{
			// At each position the change from the lowest-numbered section wins. Positions that
			// are null in every section are dropped.
			for (int index = 0; sectionCount > index; index++)
			{
				if (sections.get(index).get(currPos) != null)
				{
					mergedSet.add(sections.get(index).get(currPos));
					break;
				}
			}
		}
		return mergedSet;
	}

	/**
	 * Creates the buckets.
	 *
	 * @param size The size.
	 * @return List&lt;List&lt;ComparisonChange&gt;&gt;
	 */
	private static java.util.List<java.util.List<ComparisonChange>> createBuckets(int size)
	{
		// One empty list per section. The buckets grow in lockstep and are read position by
		// position.
		java.util.List<java.util.List<ComparisonChange>> buckets = CollectionUtils.<java.util.List<ComparisonChange>>createNullList(size);
		for (int i = 0; i < size; i++)
		{
			buckets.set(i, new java.util.ArrayList<ComparisonChange>());
		}

		return buckets;
	}

	/**
	 * Moves leading inserted or added changes of every section into the merged buckets.
	 */
	private void appendInserted(java.util.List<java.util.List<ComparisonChange>> merged, java.util.List<java.util.List<ComparisonChange>> sections, java.util.List<Integer> positionIndexes)
	{
		// Each section's run of INSERTED or ADDED changes is copied as is. Every copied change
		// gets a null in all other buckets, so positions stay aligned.
		for (int i = 0; i < positionIndexes.size(); i++)
		{
			while (positionIndexes.get(i) < sections.get(i).size() && BoolUtils.anyTrue(sections.get(i).get(positionIndexes.get(i)).getChangeType() == ChangeType.INSERTED, sections.get(i).get(positionIndexes.get(i)).getChangeType() == ChangeType.ADDED))
			{
				merged.get(i).add(sections.get(i).get(positionIndexes.get(i)));
				padOthers(merged, i);
				positionIndexes.set(i, positionIndexes.get(i) + 1);
			}
		}
	}

	/**
	 * Appends the result.
	 *
	 * @param merged          The merged.
	 * @param input           The input.
	 * @param positionIndexes The position indexes.
	 * @param hasModified     if set to &lt;c&gt;true&lt;/c&gt; [has modified].
	 */
	private static void appendResult(java.util.List<java.util.List<ComparisonChange>> merged, java.util.List<java.util.List<ComparisonChange>> input, java.util.List<Integer> positionIndexes, boolean hasModified)
	{
		// Only DELETED and NOT_MODIFIED changes are copied, and only when no section holds a
		// MODIFIED change at this position. Otherwise the slot gets null, so a modified position
		// leaves an all-null row that flattenColumns drops.
		for (int i = 0; i < positionIndexes.size(); i++)
		{
			// Sections already past their end contribute null, so the bucket lengths stay equal.
			if (positionIndexes.get(i) < input.get(i).size())
			{
				// If there were a modified changes with different chanage type, set to null
				merged.get(i).add(
					BoolUtils.allTrue(
						BoolUtils.anyTrue(input.get(i).get(positionIndexes.get(i)).getChangeType() == ChangeType.DELETED, input.get(i).get(positionIndexes.get(i)).getChangeType() == ChangeType.NOT_MODIFIED), !hasModified) ? input.get(i).get(positionIndexes.get(i)) : null);
			}
			else
			{
				merged.get(i).add(null);
			}
		}
	}

	/**
	 * Collects the modified changes at the current positions; returns whether any were found.
	 */
	private static boolean collectModified(java.util.List<java.util.List<ComparisonChange>> input, java.util.List<ComparisonChange> modified, java.util.List<Integer> positionIndexes)
	{
		// Changes are gathered in section order; modified.get(0) comes from the lowest-numbered
		// section that has one, and resolveBlock reads it.
		boolean hasModified = false;
		for (int i = 0; i < positionIndexes.size(); i++)
		{
			if (positionIndexes.get(i) < input.get(i).size())
			{
				if (input.get(i).get(positionIndexes.get(i)).getChangeType() == ChangeType.MODIFIED)
				{
					modified.add(input.get(i).get(positionIndexes.get(i)));
					hasModified = true;
				}
			}
		}
		return hasModified;
	}

	/**
	 * Pads the others.
	 *
	 * @param merged        The merged.
	 * @param foundEntityId The found entity identifier.
	 */
	private static void padOthers(java.util.List<java.util.List<ComparisonChange>> merged, int foundEntityId)
	{
		// foundEntityId must already have received its entry, so every bucket gains exactly one
		// position.
		for (int i = 0; i < merged.size(); i++)
		{
			if (i != foundEntityId)
			{
				merged.get(i).add(null);
			}
		}
	}

	/**
	 * Collects the columns.
	 *
	 * @param set       The set.
	 * @param mergedSet The merged set.
	 * @param maxRow    The maximum row.
	 * @return List&lt;ColumnTextChange&gt;
	 */
	private static java.util.List<ColumnTextChange> collectColumns(java.util.List<ComparisonChange> set, CellSheet mergedSet, int maxRow)
	{
		java.util.List<ColumnTextChange> columns = new java.util.ArrayList<ColumnTextChange>();

		// Each row index from the minimum row up to maxRow becomes one Column. ensureColumn
		// returns null when no cell is on that row, and such rows are skipped.
		for (int rowIndex = mergedSet.getMinRowIndex(); rowIndex <= maxRow; rowIndex++)
		{
			Column column = ensureColumn(set, mergedSet, rowIndex, null);
			if (column != null) columns.add(column);
		}

		return columns;
	}

	/**
	 * Ensures the column set.
	 *
	 * @param set        The set.
	 * @param mergedSet  The merged set.
	 * @param rowIndex   Index of the row.
	 * @param currColumn The curr column.
	 * @return Column
	 */
	private static Column ensureColumn(java.util.List<ComparisonChange> set, CellSheet mergedSet, int rowIndex, Column currColumn)
	{
		for (ComparisonChange m : set)
		{
			final CellChange cell = (CellChange)m;
			if (cell.getRowIndex() == rowIndex)
			{
				if (currColumn == null)
				{
					// The width comes from the existing column change at the same index when the
					// sheet has that many; otherwise a default Column is used.
					currColumn = rowIndex < mergedSet.getColumnChanges().size() ? new Column(mergedSet.getColumnChanges().get(rowIndex).getWidth()) : new Column();
				}
				currColumn.addCell(cell);
			}
		}

		return currColumn;
	}

	/**
	 * Collects the rows.
	 *
	 * @param set       The set.
	 * @param mergedSet The merged set.
	 * @param maxColumn The maximum column.
	 * @return List&lt;RowTextChange&gt;
	 */
	private static java.util.List<RowTextChange> collectRows(java.util.List<ComparisonChange> set, CellSheet mergedSet, int maxColumn)
	{
		java.util.List<RowTextChange> rows = new java.util.ArrayList<RowTextChange>();
		for (int columnIndex = mergedSet.getMinColumnIndex(); columnIndex <= maxColumn; columnIndex++)
		{
			Row row = ensureRow(set, mergedSet, columnIndex, null);
			if (row != null) rows.add(row);
		}
		return rows;
	}

	/**
	 * Ensures the row set.
	 *
	 * @param set          The set.
	 * @param mergedSet    The merged set.
	 * @param columnIndex  Index of the column.
	 * @param currentRow The current row.
	 * @return Row
	 */
	private static Row ensureRow(java.util.List<ComparisonChange> set, CellSheet mergedSet, int columnIndex, Row currentRow)
	{
		for (ComparisonChange m : set)
		{
			final CellChange cell = (CellChange)m;
			if (cell.getColumnIndex() == columnIndex)
			{
				if (currentRow == null)
				{
					// The height comes from the existing row change at this column index when the
					// sheet has that many; otherwise a default Row is used.
					currentRow = columnIndex < mergedSet.getRowChanges().size() ? new Row(columnIndex, mergedSet.getRowChanges().get(columnIndex).getHeight()) : new Row(columnIndex);
				}
				currentRow.addCell(cell);
			}
		}
		return currentRow;
	}

	/**
	 * Finalizes the rows.
	 *
	 * @param mergedSet The merged set.
	 * @return List&lt;ComparisonChange&gt;
	 */
	private static java.util.List<ComparisonChange> finalizeRows(java.util.List<java.util.List<ComparisonChange>> mergedSet)
	{
		java.util.List<ComparisonChange> finalizeRows = new java.util.ArrayList<ComparisonChange>();
		// Every position must hold a non-null change in at least one bucket. mergeCellsByLength
		// keeps this: section 0 is never exhausted when a position is added, and inserted changes
		// are non-null.
		for (int row = 0; row < mergedSet.get(0).size(); row++)
		{
			if (mergedSet.get(0).get(row) == null)
			{
				int i = 0;
				while (mergedSet.get(i).get(row) == null)
				{
					i++;
				}
				finalizeRows.add(mergedSet.get(i).get(row));
			}
			else
			{
				// A deletion seen in any section marks the first bucket's change DELETED. This
				// sets the change object itself.
				for (java.util.List<ComparisonChange> listChanges : mergedSet)
				{
					if (listChanges.get(row) != null && listChanges.get(row).getChangeType() == ChangeType.DELETED)
					{
						mergedSet.get(0).get(row).setChangeType(ChangeType.DELETED);
					}
				}
				finalizeRows.add(mergedSet.get(0).get(row));
			}
		}
		return finalizeRows;
	}

	/**
	 * Merges the cells.
	 *
	 * @param sections The sections.
	 * @return List&lt;ComparisonChange&gt;
	 */
	java.util.List<ComparisonChange> mergeCells(java.util.List<java.util.List<ComparisonChange>> sections)
	{
		// There is one read position per section, all starting at 0, and one bucket per section.
		java.util.List<Integer> positionIndexes = Utils.toList(sections.size(), () -> 0);
		java.util.List<java.util.List<ComparisonChange>> merged = createBuckets(positionIndexes.size());

		while (true)
		{
			boolean hasModified;
			java.util.List<ComparisonChange> modified = new java.util.ArrayList<ComparisonChange>();

			// An empty first section yields an empty result, whatever the other sections hold.
			if (sections.get(0).isEmpty())
			{
				return new java.util.ArrayList<ComparisonChange>();
			}

			// The kind of the first change chooses the path. Cell changes are matched by row and
			// column, so inserts at the same cell in two sections become a MODIFIED pair; other
			// changes are only copied.
			if (sections.get(0).get(0) instanceof CellChange)
			{
				appendModifiedCells(merged, sections, positionIndexes);
			}
			else
			{
				appendInserted(merged, sections, positionIndexes);
			}
			// The loop ends only once section 0's position is past its end. One more pass runs
			// with section 0 exhausted: it gets null there, while the other sections still emit
			// their entry at that position.
			if (positionIndexes.get(0) > sections.get(0).size())
			{
				break;
			}
			hasModified = collectModified(sections, modified, positionIndexes);
			appendResult(merged, sections, positionIndexes, hasModified);

			// For a modified position, the per-section blocks are merged into one block. It is
			// added as a new position after the null row from appendResult.
			if (hasModified)
			{
				splitCells(modified, merged);
			}
			// All positions advance together, including sections already past their end.
			// appendResult keeps those aligned by adding nulls.
			positionIndexes.replaceAll(x -> x + 1);
		}

		return flattenColumns(merged, sections.size());
	}

	/**
	 * Merges the cells by length.
	 *
	 * @param sections The sections.
	 * @return List&lt;ComparisonChange&gt;
	 */
	private java.util.List<ComparisonChange> mergeCellsSafe(java.util.List<java.util.List<ComparisonChange>> sections)
	{
		// Errors here are handled as in merge: they are logged and produce an empty list.
		try
		{
			return mergeCellsByLength(sections);
		}
		catch (Exception ex)
		{
			ComparisonLogger.error(ex, "522e90daf5c4");
			return new java.util.ArrayList<ComparisonChange>();
		}
	}

	/**
	 * Appends the modified cells.
	 *
	 * @param merged          The merged.
	 * @param sections        The sections.
	 * @param positionIndexes The position indexes.
	 */
	private void appendModifiedCells(java.util.List<java.util.List<ComparisonChange>> merged, java.util.List<java.util.List<ComparisonChange>> sections, java.util.List<Integer> positionIndexes)
	{
		for (int i = 0; i < positionIndexes.size(); i++)
		{
			// A matched change is marked MODIFIED and the loop ends without advancing, so the
			// change stays at the current position for collectModified. An unmatched insert is
			// copied and padded as in appendInserted.
			while (positionIndexes.get(i) < sections.get(i).size() && BoolUtils.anyTrue(sections.get(i).get(positionIndexes.get(i)).getChangeType() == ChangeType.INSERTED, sections.get(i).get(positionIndexes.get(i)).getChangeType() == ChangeType.ADDED))
			{
				boolean noModification = true;
				CellChange sectionChange = (CellChange)sections.get(i).get(positionIndexes.get(i));

				for (int j = 0; j < positionIndexes.size(); j++)
				{
					noModification = markModifiedMatch(sections, positionIndexes, i, noModification, sectionChange, j);
				}
				if (noModification)
				{
					merged.get(i).add(sections.get(i).get(positionIndexes.get(i)));
					padOthers(merged, i);
					positionIndexes.set(i, positionIndexes.get(i) + 1);
				}
				else
				{
					sectionChange.setChangeType(ChangeType.MODIFIED);
				}
			}
		}
	}

	/**
	 * Marks the current change of section j as modified when it sits in the same cell as the given change.
	 */
	private boolean markModifiedMatch(java.util.List<java.util.List<ComparisonChange>> sections, java.util.List<Integer> positionIndexes, int i, boolean noModification, CellChange sectionChange, int j)
	{
		// Only the current change of each other section is compared, and only while that section
		// is not exhausted. noModification is passed through and can only turn false.
		if (i != j && positionIndexes.get(j) < sections.get(j).size())
		{
			CellChange tempSectionChange = (CellChange)sections.get(j).get(positionIndexes.get(j));
			if (BoolUtils.allTrue(sectionChange.getColumnIndex() == tempSectionChange.getColumnIndex(), sectionChange.getRowIndex() == tempSectionChange.getRowIndex()))
			{
				noModification = false;
				tempSectionChange.setChangeType(ChangeType.MODIFIED);
			}
		}
		return noModification;
	}

	/**
	 * Merges the sub changes of the modified blocks and adds the resulting block to the first bucket.
	 */
	private void resolveBlock(java.util.List<java.util.List<ComparisonChange>> merged, java.util.List<ComparisonChange> modified, java.util.List<java.util.List<ComparisonChange>> data, boolean mergeSafe)
	{
		// The sub changes are merged recursively; mergeSafe sends them through mergeCellsByLength
		// instead.
		java.util.List<ComparisonChange> set = mergeSafe ? mergeCellsSafe(data) : merge(data);
		if (modified.get(0) instanceof CellSheet)
		{
			alignBounds(modified.get(0), set);
		}

		// If no block is obtained, nothing is added to any bucket, so the buckets keep the same
		// length.
		CellBlock block = Utils.findOrCreate(modified, () -> null, CellBlock.class);

		if (block != null)
		{
			block.getSubChanges().clear();
			block.getSubChanges().addAll(set);

			// The merged block takes the first bucket and the others get null, keeping all buckets
			// aligned.
			merged.get(0).add(block);
			for (int i = 1; i < merged.size(); i++)
			{
				merged.get(i).add(null);
			}
		}
	}

	/**
	 * Creates a run with the given text and the style and change type of the old change.
	 */
	private static ComparisonChange copyWithText(String txt, ComparisonChange old)
	{
		// The old change's style info must be a FontFormatBase. The change type carries over, so
		// both halves of a split keep it.
		return new Run((FontFormatBase)old.getStyleInfo(), txt, old.getChangeType());
	}

	/**
	 * Splits the cells.
	 *
	 * @param modified The modified.
	 * @param merged   The merged.
	 */
	private void splitCells(java.util.List<ComparisonChange> modified, java.util.List<java.util.List<ComparisonChange>> merged)
	{
		boolean mergeSafe = false;
		if (!modified.isEmpty())
		{
			java.util.List<java.util.List<ComparisonChange>> data = CollectionUtils.<java.util.List<ComparisonChange>>createNullList(modified.size());
			data.replaceAll(x -> new java.util.ArrayList<ComparisonChange>());
			for (int i = 0; i < modified.size(); i++)
			{
				// Every modified change must be a CellBlock. Its sub changes go into fresh lists,
				// so the splitting in mergeCellsByLength replaces entries in these lists, not in
				// the block.
				data.get(i).addAll(((CellBlock)modified.get(i)).getSubChanges());
				// Once any CellChange or BlankCell block holds a ColumnChange, the flag stays true
				// for the remaining blocks.
				if (modified.get(i) instanceof CellChange || modified.get(i) instanceof BlankCell)
				{
					mergeSafe = containsTextChange(modified, mergeSafe, i);
				}
			}
			if (!data.isEmpty())
			{
				resolveBlock(merged, modified, data, mergeSafe);
			}
		}
	}

	/**
	 * Returns true when the block at index i holds a column change, otherwise the passed flag.
	 */
	private boolean containsTextChange(java.util.List<ComparisonChange> modified, boolean mergeSafe, int i)
	{
		for (ComparisonChange n : ((CellBlock)modified.get(i)).getSubChanges())
		{
			if (n instanceof ColumnChange)
			{
				mergeSafe = true;
				break;
			}
		}
		return mergeSafe;
	}

	/**
	 * Merges the cells by length.
	 *
	 * @param sections The sections.
	 * @return List&lt;ComparisonChange&gt;
	 */
	private java.util.List<ComparisonChange> mergeCellsByLength(java.util.List<java.util.List<ComparisonChange>> sections)
	{
		java.util.List<Integer> positionIndexes = Utils.toList(sections.size(), () -> 0);
		java.util.List<java.util.List<ComparisonChange>> merged = createBuckets(positionIndexes.size());

		while (true)
		{
			appendInserted(merged, sections, positionIndexes);
			// Unlike mergeCells, the loop stops as soon as section 0's position reaches its end.
			if (positionIndexes.get(0) >= sections.get(0).size())
			{
				break;
			}
			// Each pass cuts the current changes to the shortest remaining text among the
			// unexhausted sections. For example, "abc" and "ab" give minLength 2: the first emits
			// "ab" and keeps "c", and the second emits "ab" and advances. A shortest change always
			// advances, so the loop progresses.
			int minLength = sections.get(0).get(positionIndexes.get(0)).getText().length();
			for (int i = 0; i < sections.size(); i++)
			{
				if (positionIndexes.get(i) < sections.get(i).size() && minLength > sections.get(i).get(positionIndexes.get(i)).getText().length())
				{
					minLength = sections.get(i).get(positionIndexes.get(i)).getText().length();
				}
			}
			splitByLength(sections, positionIndexes, merged, minLength);
		}
		return finalizeRows(merged);
	}

	/**
	 * Adds the current change of every section cut to minLength; the remaining text stays in the section.
	 */
	private void splitByLength(java.util.List<java.util.List<ComparisonChange>> sections, java.util.List<Integer> positionIndexes, java.util.List<java.util.List<ComparisonChange>> merged, int minLength)
	{
		IntStream.range(0, sections.size()).forEach(i -> {
			if (positionIndexes.get(i) < sections.get(i).size())
			{
				if (sections.get(i).get(positionIndexes.get(i)).getText().length() > minLength)
				{
					// Split change
					merged.get(i).add(copyWithText(StringUtil.substring(sections.get(i).get(positionIndexes.get(i)).getText(), 0, minLength), sections.get(i).get(positionIndexes.get(i))));
					// Inserting the remainder at the current position and removing the next entry
					// replaces the current change in the input list. The position does not move,
					// so the remainder is compared again on the next pass.
					sections.get(i).add(positionIndexes.get(i), copyWithText(sections.get(i).get(positionIndexes.get(i)).getText().substring(minLength), sections.get(i).get(positionIndexes.get(i))));
					sections.get(i).remove(positionIndexes.get(i) + 1);
				}
				else
				{
					merged.get(i).add(sections.get(i).get(positionIndexes.get(i)));
					positionIndexes.set(i, positionIndexes.get(i) + 1);
				}
			}
			else
			{
				// Exhausted sections get null, so every bucket grows by one per pass.
				merged.get(i).add(null);
			}
		});
	}
};
