/*
 * Compares two node sequences recursively and returns one flat list of nodes marked with change
 * types: 0 unchanged, 1 modified, 2 inserted, 3 deleted. compareNodes wraps alignAndCompare and
 * yields an empty list on any exception. alignAndCompare can first align the lists with
 * NodeAligner, then walks them by index: pairs whose type names match descend into worksheets,
 * ranges or cells, while unpaired nodes are marked inserted or deleted. A range is resolved by
 * aligning columns and rows two ways, keeping the smaller layout, reshaping the target range and
 * pairing cells through an AlignmentMap before recursing without further alignment.
 */
package com.belvovio.comparison.cells.alignment;

import com.belvovio.comparison.cells.contracts.helpers.IComparisonCreator;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellRangeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonColumnBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRowBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonWorksheetBase;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.O;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.a.am;

import java.util.Iterator;

public class NodeComparer {
	/**
	 * Nested comparisons also enter here, so a failure inside a child yields an empty child list
	 * while the parent's loop carries on.
	 */
	public GenericList<ComparisonNodeBase> compareNodes(ComparisonNodeBase[] sourceNodes,
			ComparisonNodeBase[] targetNodes, CellsComparisonSettings cellsComparisonSettings,
			IComparisonCreator comparisonCreator, boolean alignBeforeComparison) {
		try {
			return alignAndCompare(sourceNodes, targetNodes, cellsComparisonSettings, comparisonCreator,
					alignBeforeComparison);
		} catch (Exception ex) {
			ComparisonLogger.fatal(am.S("Fatal error in CompareComponents", ex.getMessage()));
			return new GenericList<ComparisonNodeBase>();
		}
	}

	public GenericList<ComparisonNodeBase> alignAndCompare(ComparisonNodeBase[] sourceNodes,
			ComparisonNodeBase[] targetNodes, CellsComparisonSettings cellsComparisonSettings,
			IComparisonCreator comparisonCreator, boolean alignBeforeComparison) {
		// Without alignment the arrays are paired by index as given; the loop bound comes from the
		// source array, so the target array must be at least as long.
		ComparisonNodeBase[] alignedSourceNodes = sourceNodes;
		ComparisonNodeBase[] alignedTargetNodes = targetNodes;
		// One aligner serves every alignment in this call, so the filters and scoring settings it
		// stores carry from one alignNodes call to the next.
		NodeAligner aligner = new NodeAligner(cellsComparisonSettings);

		GenericList<ComparisonNodeBase> result = new GenericList<ComparisonNodeBase>();

		// Trying to align two lists
		ComparisonLogger.debug("Aligning nodes");
		if (alignBeforeComparison) {
			GenericList<ComparisonNodeBase>[] alignmentResult = aligner.alignNodes(sourceNodes, targetNodes,
					cellsComparisonSettings, null, null);
			alignedSourceNodes = alignmentResult[0].toArray(new ComparisonNodeBase[alignmentResult[0].size()]);
			alignedTargetNodes = alignmentResult[1].toArray(new ComparisonNodeBase[alignmentResult[1].size()]);
		}

		ComparisonLogger.debug("Nodes were aligned");

		// Setting limits for worksheets in free version.
		int count = alignedSourceNodes.length;
		// With more than three nodes, a worksheet first and License.isValidLicense() false, only
		// indexes 0 to 2 are processed; five worksheets give three, and the rest never reach the
		// result.
		if (alignedSourceNodes.length > 3
				&& com.belvovio.comparison.internal.c.a.ms.c.b.j(alignedSourceNodes[0], ComparisonWorksheetBase.class)
				&& !License.isValidLicense()) {
			count = 3;
		}

		ComparisonLogger.debug("Processing aligned nodes");
		// Process aligned nodes
		for (int i = 0; i < count; i++) {
			// If nodes are not entirely different
			if (alignedTargetNodes[i] != null && alignedSourceNodes[i] != null) {
				ComparisonLogger.debug(am.S("Node with index ", O.toString(i), " has a pair"));

				// A pair whose type names differ adds nothing to the result, not even as an insert
				// or delete.
				if (am.equals(aa.aR(alignedTargetNodes[i]).getName(), aa.aR(alignedSourceNodes[i]).getName())) {
					// The target node stands for the pair and starts as unchanged; it is added
					// before its children, so a later switch to 1 updates the same object already
					// in the list.
					alignedTargetNodes[i].setChangeType(0);
					result.addItem(alignedTargetNodes[i]);

					// If nodes are worksheets.
					// If changes in children should be compared
					if (com.belvovio.comparison.internal.c.a.ms.c.b.j(alignedTargetNodes[i], ComparisonWorksheetBase.class)) {
						ComparisonLogger.debug("Current node is a Worksheet");
						ComparisonWorksheetBase sourceWorksheet = ((ComparisonWorksheetBase) alignedSourceNodes[i]);
						ComparisonWorksheetBase targetWorksheet = ((ComparisonWorksheetBase) alignedTargetNodes[i]);

						ComparisonLogger.debug("Getting child nodes from source and target worksheets");
						// A worksheet compares only its single cell range, wrapped in one-element
						// arrays and aligned first.
						ComparisonNodeBase[] source = { sourceWorksheet.getCellRange() };
						ComparisonNodeBase[] target = { targetWorksheet.getCellRange() };

						ComparisonLogger.debug("Comparing child nodes from source and target worksheets");
						Iterator en = compareNodes(source, target, cellsComparisonSettings,
								comparisonCreator, true).aDg_2();
						try {
							while (en.hasNext()) {
								ComparisonNodeBase node = (ComparisonNodeBase) en.next();
								// Any changed child marks the worksheet 1, and nothing sets it
								// back to 0.
								if (node.getChangeType() != 0) {
									ComparisonLogger.debug(
											"Changing status of worksheet into modified because one of it's children has been modified");
									alignedTargetNodes[i].setChangeType(1);
								}

								ComparisonLogger.debug("Adding compared child nodes");
								result.addItem(node);
							}
						} finally {
							// The iterator is disposed even if adding a child throws.
							if (com.belvovio.comparison.internal.c.a.ms.c.b.j(en, J.class)) {
								((J) en).dispose();
							}
						}
					}
					// If nodes are ranges. If changes in children should
					// be compared
					else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(alignedTargetNodes[i], ComparisonCellRangeBase.class)) {
						ComparisonLogger.debug("Current node is a Range");
						ComparisonCellRangeBase sourceRange = ((ComparisonCellRangeBase) alignedSourceNodes[i]);
						ComparisonCellRangeBase targetRange = ((ComparisonCellRangeBase) alignedTargetNodes[i]);

						// Step1 of alignment using map
						GenericList<ComparisonColumnBase>[] columnAlignmentResult1 = aligner.alignNodes(
								sourceRange.getColumns(), targetRange.getColumns(), cellsComparisonSettings, null,
								null);

						GenericList<Integer> commonNonEmptySourceRows = new GenericList<Integer>();
						// The cursor counts only non-null source entries, giving positions in the
						// source's own column list of columns present on both sides. With aligned
						// source [A, null, B] and target [A', C', B'], the source list is {0, 1}.
						for (int j = 0, col = 0; j < columnAlignmentResult1[1].size(); j++) {
							if (columnAlignmentResult1[0].get_Item(j) != null) {
								if (columnAlignmentResult1[1].get_Item(j) != null)
									commonNonEmptySourceRows.addItem(col);
								col += 1;
							}
						}

						// The same on the target side; for that example it is {0, 2}, since C'
						// takes target position 1.
						GenericList<Integer> commonNonEmptyTargetRows = new GenericList<Integer>();
						for (int j = 0, col = 0; j < columnAlignmentResult1[0].size(); j++) {
							if (columnAlignmentResult1[1].get_Item(j) != null) {
								if (columnAlignmentResult1[0].get_Item(j) != null)
									commonNonEmptyTargetRows.addItem(col);
								col += 1;
							}
						}

						// First layout: rows are scored only on cells in columns common to both
						// sides, paired with the unfiltered column alignment.
						GenericList<ComparisonRowBase>[] rowAlignmentResult = aligner.alignNodes(
								sourceRange.getRows(), targetRange.getRows(), cellsComparisonSettings,
								commonNonEmptySourceRows, commonNonEmptyTargetRows);

						// Step1 of alignment using map
						GenericList<ComparisonRowBase>[] rowAlignmentResult1 = aligner.alignNodes(
								sourceRange.getRows(), targetRange.getRows(), cellsComparisonSettings, null, null);

						// Second layout mirrors the first: rows aligned unfiltered give the common
						// row positions used to filter the column alignment.
						GenericList<Integer> commonNonEmptySourceColumns = new GenericList<Integer>();
						for (int j = 0, row = 0; j < rowAlignmentResult1[1].size(); j++) {
							if (rowAlignmentResult1[0].get_Item(j) != null) {
								if (rowAlignmentResult1[1].get_Item(j) != null)
									commonNonEmptySourceColumns.addItem(row);
								row += 1;
							}
						}

						GenericList<Integer> commonNonEmptyTargetColumns = new GenericList<Integer>();
						for (int j = 0, row = 0; j < rowAlignmentResult1[0].size(); j++) {
							if (rowAlignmentResult1[1].get_Item(j) != null) {
								if (rowAlignmentResult1[0].get_Item(j) != null)
									commonNonEmptyTargetColumns.addItem(row);
								row += 1;
							}
						}

						GenericList<ComparisonColumnBase>[] columnAlignmentResult2 = aligner.alignNodes(
								sourceRange.getColumns(), targetRange.getColumns(), cellsComparisonSettings,
								commonNonEmptySourceColumns, commonNonEmptyTargetColumns);

						// Step2 of alignment using map
						GenericList<ComparisonRowBase>[] rowAlignmentFinal;
						GenericList<ComparisonColumnBase>[] columnAlignmentFinal;

						// Keeps the layout with the smaller row-times-column area; a tie favours
						// the second. For example, 12 by 5 (60) against 11 by 6 (66) keeps the
						// second layout.
						if (rowAlignmentResult1[0].size() * columnAlignmentResult2[0].size() <= rowAlignmentResult[0]
								.size() * columnAlignmentResult1[0].size()) {
							rowAlignmentFinal = rowAlignmentResult1;
							columnAlignmentFinal = columnAlignmentResult2;
						} else {
							rowAlignmentFinal = rowAlignmentResult;
							columnAlignmentFinal = columnAlignmentResult1;
						}

						// Updating ranges' dimensions to fit changes
						GenericList<ComparisonColumnBase> newColumns = new GenericList<ComparisonColumnBase>();
						// Common and added positions take the target column, deleted ones the
						// source column, so the reshaped target has one column per aligned
						// position.
						for (int j = 0; j < columnAlignmentFinal[0].size(); j++) {
							if (columnAlignmentFinal[0].get_Item(j) != null
									&& columnAlignmentFinal[1].get_Item(j) != null
									|| columnAlignmentFinal[0].get_Item(j) == null)
								newColumns.addItem(columnAlignmentFinal[1].get_Item(j));
							else if (columnAlignmentFinal[1].get_Item(j) == null)
								newColumns.addItem(columnAlignmentFinal[0].get_Item(j));
						}

						// The target range is changed in place before alignCells reads it for its
						// minimum row, minimum column and cells.
						targetRange.setColumns(
								newColumns.toArray(new ComparisonColumnBase[newColumns.size()]));

						GenericList<ComparisonRowBase> newRows = new GenericList<ComparisonRowBase>();
						for (int j = 0; j < rowAlignmentFinal[0].size(); j++) {
							if (rowAlignmentFinal[0].get_Item(j) != null
									&& rowAlignmentFinal[1].get_Item(j) != null
									|| rowAlignmentFinal[0].get_Item(j) == null)
								newRows.addItem(rowAlignmentFinal[1].get_Item(j));
							else if (rowAlignmentFinal[1].get_Item(j) == null)
								newRows.addItem(rowAlignmentFinal[0].get_Item(j));
						}
						targetRange.setRows(newRows.toArray(new ComparisonRowBase[newRows.size()]));
						// End of updating ranges

						AlignmentMap alignmentMap = new AlignmentMap(columnAlignmentFinal, rowAlignmentFinal);

						ComparisonLogger.debug("Aligning cells from source and target ranges using map");
						GenericList<ComparisonCellBase>[] alignmentResult = aligner.alignCells(alignmentMap,
								sourceRange, targetRange, cellsComparisonSettings);

						ComparisonNodeBase[] alignedSource = alignmentResult[0]
								.toArray(new ComparisonCellBase[alignmentResult[0].size()]);
						ComparisonNodeBase[] alignedTarget = alignmentResult[1]
								.toArray(new ComparisonCellBase[alignmentResult[1].size()]);

						ComparisonLogger.debug("Comparing aligned cells");
						// Alignment is off here because alignCells already paired the cells; each
						// entry goes to the cell branch or the insert/delete branch.
						Iterator en = compareNodes(alignedSource, alignedTarget,
								cellsComparisonSettings, comparisonCreator, false).aDg_2();
						try {
							while (en.hasNext()) {
								ComparisonNodeBase node = (ComparisonNodeBase) en.next();

								if (node.getChangeType() != 0) {
									ComparisonLogger.debug(
											"Current range is modified because one of its cells was modified");
									// Any changed cell marks the whole range 1.
									alignedTargetNodes[i].setChangeType(1);
								}

								ComparisonLogger.debug("Adding a cell to range");
								result.addItem(node);
							}
						} finally {
							if (com.belvovio.comparison.internal.c.a.ms.c.b.j(en, J.class)) {
								((J) en).dispose();
							}
						}
					}
					// If nodes are cells
					else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(alignedTargetNodes[i], ComparisonCellBase.class)) {
						ComparisonLogger.debug("Current node is a cell");
						// Cells are compared run by run, and every returned run is appended after
						// the cell.
						CellComparer comparer = new CellComparer();
						ComparisonLogger.debug("Comparing runs of source and target cells");
						for (ComparisonRunBase node : comparer.compareCells(
								((ComparisonCellBase) alignedSourceNodes[i]),
								((ComparisonCellBase) alignedTargetNodes[i]), cellsComparisonSettings,
								comparisonCreator)) {
							if (node.getChangeType() != 0) {
								ComparisonLogger
										.debug("Current cell is modified because one of its runs was modified");
								alignedTargetNodes[i].setChangeType(1);
							}
							ComparisonLogger.debug("Adding run to current cell");
							result.addItem(node);
						}
					}
				}
			}
			// If nodes are entirely different
			else {
				// Target node was inserted
				if (alignedTargetNodes[i] != null) {
					ComparisonLogger.debug(am.S("Node with index ", O.toString(i), " was inserted"));
					// Only the target exists, so the node is recorded as inserted.
					alignedTargetNodes[i].setChangeType(2);
					ComparisonLogger.debug("Adding current node");
					result.addItem(alignedTargetNodes[i]);
				}
				// Source node was deleted
				if (alignedSourceNodes[i] != null) {
					ComparisonLogger.debug(am.S("Node with index ", O.toString(i), " was deleted"));
					// Only the source exists, so the source node itself is added as deleted; the
					// result therefore mixes source and target nodes.
					alignedSourceNodes[i].setChangeType(3);
					ComparisonLogger.debug("Adding current node");
					result.addItem(alignedSourceNodes[i]);
				}
			}
		}

		// Each parent node is followed directly by its descendants, in aligned order.
		return result;
	}
}
