package com.belvovio.comparison.cells.alignment;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonColumnBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRowBase;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;

/**
 * Builds a column-by-row grid of codes from a column alignment and a row alignment. Index 0 of
 * each pair holds source items and index 1 target items. A null source means the item was added
 * and a null target means it was deleted.
 */
public class AlignmentMap {
	public AlignmentMap(GenericList<ComparisonColumnBase>[] columnAlignment,
			GenericList<ComparisonRowBase>[] rowAlignment) {
		this.columnAlignment = columnAlignment;
		this.rowAlignment = rowAlignment;
	}

	private final GenericList<ComparisonColumnBase>[] columnAlignment;

	private final GenericList<ComparisonRowBase>[] rowAlignment;

	/**
	 * Indexed map[column][row]. Codes: 0 common, 1 added, 2 deleted, and 3 where an added line
	 * crosses a deleted one. Columns are marked first on a zeroed grid, then rows merge into those
	 * marks. Example: with column 1 added and row 0 deleted, map[1][0] becomes 1 in the column
	 * pass and 3 in the row pass, while map[0][0] becomes 2.
	 */
	public byte[][] buildMap() {
		ComparisonLogger.debug("Creating a map of aligned components");
		byte[][] map = new byte[columnAlignment[0].size()][rowAlignment[0].size()];

		ComparisonLogger.debug("Filling the map");
		
		// Marking all added and deleted columns
		for (int i = 0; i < columnAlignment[0].size(); i++) {
			// If current column was added
			if (columnAlignment[0].get_Item(i) == null) {
				// Go through all related items
				for (int j = 0; j < rowAlignment[0].size(); j++) {
					// If item isn't common nor added - making it related to added item

					if (com.belvovio.comparison.internal.c.a.ms.c.b.r(map[i][j], 6) != 0
							&& com.belvovio.comparison.internal.c.a.ms.c.b.r(map[i][j], 6) != 1)
						map[i][j] = 3;
					else
						map[i][j] = 1;
				}
			}
			// If current column was deleted
			else if (columnAlignment[1].get_Item(i) == null) {
				// Go through all related items
				for (int j = 0; j < rowAlignment[0].size(); j++) {
					// If item isn't common nor deleted - making it related to deleted item
					if (com.belvovio.comparison.internal.c.a.ms.c.b.r(Byte.valueOf(map[i][j]), 6) != 0
							&& com.belvovio.comparison.internal.c.a.ms.c.b.r(Byte.valueOf(map[i][j]), 6) != 2)
						map[i][j] = 3;
					else
						map[i][j] = 2;
				}
			}
		}

		// Marking all rows
		for (int i = 0; i < rowAlignment[0].size(); i++) {
			// If current row was added
			if (rowAlignment[0].get_Item(i) == null) {
				// Go through all related items
				for (int j = 0; j < columnAlignment[0].size(); j++) {
					// If item isn't common nor added - making it related to added item

					if (com.belvovio.comparison.internal.c.a.ms.c.b.r(Byte.valueOf(map[j][i]), 6) != 0
							&& com.belvovio.comparison.internal.c.a.ms.c.b.r(Byte.valueOf(map[j][i]), 6) != 1)
						map[j][i] = 3;
					else
						map[j][i] = 1;
				}
			}
			// If current row was deleted
			else if (rowAlignment[1].get_Item(i) == null) {
				// Go through all related items
				for (int j = 0; j < columnAlignment[0].size(); j++) {
					// If item isn't common nor deleted - making it related to deleted item
					if (com.belvovio.comparison.internal.c.a.ms.c.b.r(map[j][i], 6) != 0
							&& com.belvovio.comparison.internal.c.a.ms.c.b.r(map[j][i], 6) != 2)
						map[j][i] = 3;
					else
						map[j][i] = 2;
				}
			}
		}

		return map;
	}

	/**
	 * One position per aligned row, starting at startRow.
	 */
	public GenericList<Integer> rowIndexRange(int startRow) {
		return makeRange(startRow, rowAlignment[0].size());
	}

	public GenericList<Integer> columnIndexRange(int startColumn) {
		return makeRange(startColumn, columnAlignment[0].size());
	}

	/**
	 * Consecutive integers from start. Start 5 with length 3 gives 5, 6, 7, and length 0 gives an
	 * empty list.
	 */
	private GenericList<Integer> makeRange(int start, int length) {
		GenericList<Integer> result = new GenericList<Integer>();
		for (int i = start; i < start + length; i++)
			result.addItem(i);
		return result;
	}
}
