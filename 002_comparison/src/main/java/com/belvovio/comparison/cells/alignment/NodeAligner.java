/*
 * Aligns two sequences of comparison nodes and pairs the cells of two ranges. alignNodes stores
 * optional cell-index filters in fields, then hands SequenceAligner a scoring callback backed by
 * scoreNodes, so those filters and the stored scoring settings shape every score made during that
 * call. alignCells walks the byte map built by an AlignmentMap and consumes the source and target
 * cell arrays in step, giving each emitted cell a location in target coordinates. Each alignNodes
 * or alignCells call overwrites the fields, so concurrent calls on one instance would share them.
 */
package com.belvovio.comparison.cells.alignment;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellRangeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonColumnBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRowBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonTextBase;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.common.diff.SequenceAligner;
import com.belvovio.comparison.common.diff.TextMatchScorer;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;

import java.util.Arrays;

public class NodeAligner {
	/**
	 * Scoring settings for row and column text when index filters are set; filled from settings
	 * only while still null, then kept for later calls on this instance.
	 */
	private com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2 scoringSettings;
	/**
	 * Column or row positions whose cells alone are scored when rows or columns are compared; null
	 * on both sides means each node's whole text is scored instead.
	 */
	private int[] sourceCellIndexes;
	private int[] targetCellIndexes;
	private final TextMatchScorer textScorer = new TextMatchScorer();
	/**
	 * Replaced by every alignCells and alignNodes call; whole-text scoring reads
	 * getScoringSettings from here at scoring time.
	 */
	private CellsComparisonSettings settings;

	/**
	 * Serves as the equality callback given to SequenceAligner in alignNodes; it answers false for
	 * every pair.
	 */
	public <T> boolean isEquivalent(T sourceNode, T targetNode) {
		return false;
	}

	public NodeAligner(CellsComparisonSettings cellsComparisonSettings) {
		this.settings = cellsComparisonSettings;
	}

	/**
	 * Score rules in order: both null gives 1, one null gives -1, names returned for the two
	 * nodes' types differing gives -20 (the largest penalty here), text nodes get a text-match
	 * score, and anything else gets 0. For example, a row against a column scores -20 before any
	 * text is read.
	 */
	private <T> int scoreNodes(T sourceNode, T targetNode) {
		if (sourceNode == null && targetNode == null) {
			ComparisonLogger.debug("Source and target nodes are empty. Receiving match score");
			return 1;
		}

		if (sourceNode == null) {
			ComparisonLogger.debug("Source node is empty. Receiving missmatch score");
			return -1;
		}

		if (targetNode == null) {
			ComparisonLogger.debug("Target node is empty. Receiving missmatch score");
			return -1;
		}

		if (!am.equals(aa.aR(sourceNode).getName(), aa.aR(targetNode).getName())) {
			ComparisonLogger.debug("Types of source and target nodes are not the same. Receiving max gap penalty");
			return -20;
		}

		String sourceText = "";
		String targetText = "";

		// If current element is text
		if (com.belvovio.comparison.internal.c.a.ms.c.b.j(sourceNode, ComparisonTextBase.class)) {
			// If scoring of two cell or row or column is required
			if (sourceCellIndexes != null || targetCellIndexes != null) {
				// If scoring of two rows is required
				if (com.belvovio.comparison.internal.c.a.ms.c.b.j(sourceNode, ComparisonRowBase.class)) {
					// Only the text of cells at the stored positions is compared, using
					// scoringSettings rather than the current settings' scoring settings.
					return textScorer.score(
							com.belvovio.comparison.internal.c.a.ms.c.b.g(sourceNode, ComparisonRowBase.class)
									.getTextFromSelectedCells(sourceCellIndexes),
							com.belvovio.comparison.internal.c.a.ms.c.b.g(targetNode, ComparisonRowBase.class)
									.getTextFromSelectedCells(targetCellIndexes),
							scoringSettings, false);
				}
				// If scoring of two columns is required
				else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(sourceNode, ComparisonColumnBase.class)) {
					return textScorer.score(
							com.belvovio.comparison.internal.c.a.ms.c.b.g(sourceNode, ComparisonColumnBase.class)
									.getTextFromSelectedCells(sourceCellIndexes),
							com.belvovio.comparison.internal.c.a.ms.c.b.g(targetNode, ComparisonColumnBase.class)
									.getTextFromSelectedCells(targetCellIndexes),
							scoringSettings, false);
				}
			}

			// Reached when no filters are set, or when the text node is neither a row nor a column
			// kind; the whole texts are passed through am.trim and then scored.
			ComparisonLogger.debug("Scoring two worksheets");
			ComparisonTextBase sourceText1 = com.belvovio.comparison.internal.c.a.ms.c.b
					.g(sourceNode, ComparisonTextBase.class);
			ComparisonTextBase targetText1 = com.belvovio.comparison.internal.c.a.ms.c.b
					.g(targetNode, ComparisonTextBase.class);
			if (com.belvovio.comparison.internal.c.a.ms.c.b.j(sourceNode, ComparisonCellBase.class))
				ComparisonLogger.debug("Cell");
			
			ComparisonLogger.debug("Getting text of source node");
			String srcText = sourceText1.getText();
			ComparisonLogger.debug("Getting text of target node");
			String trgText = targetText1.getText();
			ComparisonLogger.debug("Scoring content of two nodes");
			return textScorer.score(am.trim(srcText), am.trim(trgText), settings.getScoringSettings(), false);
		}
		// Non-text nodes score 0, between the match score 1 and the mismatch score -1.
		return 0;
	}

	/**
	 * Pairs cells of two ranges by walking the map: i indexes rows and j columns, as the rowRange
	 * and columnRange lookups show, so cells are consumed row by row. Code 0 advances both cell
	 * cursors, 1 advances only the target, 2 only the source, and 3 neither. getCells must list
	 * cells in that same order, or cursors pair the wrong cells.
	 */
	public GenericList<ComparisonCellBase>[] alignCells(AlignmentMap alignmentMap,
			ComparisonCellRangeBase sourceRange, ComparisonCellRangeBase targetRange,
			CellsComparisonSettings cellsComparisonSettings) {
		this.settings = cellsComparisonSettings;
		byte[][] map = alignmentMap.buildMap();
		// Ranges start at the target's minimum row and column; with a minimum row of 5 and three
		// aligned rows, map row 1 becomes row 6.
		GenericList<Integer> rowRange = alignmentMap.rowIndexRange(targetRange.getMinRow());
		GenericList<Integer> columnRange = alignmentMap.columnIndexRange(targetRange.getMinColumn());

		ComparisonLogger.debug("Getting cells from source range");
		ComparisonCellBase[] sourceCells = sourceRange.getCells();
		ComparisonLogger.debug("Getting cells from target range");
		ComparisonCellBase[] targetCells = targetRange.getCells();

		// Two parallel lists: equal indexes form a pair, and null marks the missing side.
		GenericList<ComparisonCellBase>[] result = new GenericList[2];
		result[0] = new GenericList<ComparisonCellBase>();
		result[1] = new GenericList<ComparisonCellBase>();
		int srcCellIndex = 0;
		int trgCellIndex = 0;
		
		ComparisonLogger.debug("Alignment of cells using map");
		for (int i = 0; i < f_2.o(map, 2).getLength(1); i++)
			for (int j = 0; j < f_2.o(map, 2).getLength(0); j++) {
				// If it's a common cell
				if (com.belvovio.comparison.internal.c.a.ms.c.b.r(map[j][i], 6) == 0) {
					// If it's a modified cell
					if (sourceCells[srcCellIndex].getValue() != null && targetCells[trgCellIndex].getValue() != null
							|| sourceCells[srcCellIndex].isStyleSet() || targetCells[trgCellIndex].isStyleSet()) {
						// Both cells receive the same target-coordinate location, so source cells
						// are relocated too.
						ComparisonLogger.debug("Cell was modified");
						sourceCells[srcCellIndex].setLocation(rowRange.get_Item(i), columnRange.get_Item(j));
						targetCells[trgCellIndex].setLocation(rowRange.get_Item(i), columnRange.get_Item(j));

						result[0].addItem(sourceCells[srcCellIndex]);
						result[1].addItem(targetCells[trgCellIndex]);
					}

					// If it's an added cell
					else if (sourceCells[srcCellIndex].getValue() == null && targetCells[trgCellIndex].getValue() != null
							|| sourceCells[srcCellIndex].isStyleSet() || targetCells[trgCellIndex].isStyleSet()) {
						ComparisonLogger.debug("Cell was added");
						// A null source entry marks the target cell as inserted at this position.
						result[0].addItem(null);
						targetCells[trgCellIndex].setLocation(rowRange.get_Item(i), columnRange.get_Item(j));
						result[1].addItem(targetCells[trgCellIndex]);
					}

					// If it's a deleted cell
					else if (sourceCells[srcCellIndex].getValue() != null && targetCells[trgCellIndex].getValue() == null
							|| sourceCells[srcCellIndex].isStyleSet() || targetCells[trgCellIndex].isStyleSet()) {
						ComparisonLogger.debug("Cell was deleted");
						sourceCells[srcCellIndex].setLocation(rowRange.get_Item(i), columnRange.get_Item(j));
						result[0].addItem(sourceCells[srcCellIndex]);
						result[1].addItem(null);
					}

					// Both cursors advance even when no pair is emitted, so empty common cells are
					// skipped while staying in step.
					trgCellIndex += 1;
					srcCellIndex += 1;
				}
				// If it's an added cell
				else if (com.belvovio.comparison.internal.c.a.ms.c.b.r(map[j][i], 6) == 1) {
					// If cell isn't empty
					if (targetCells[trgCellIndex].getValue() != null || targetCells[trgCellIndex].isStyleSet()) {
						ComparisonLogger.debug("Cell was added");
						result[0].addItem(null);
						targetCells[trgCellIndex].setLocation(rowRange.get_Item(i), columnRange.get_Item(j));
						result[1].addItem(targetCells[trgCellIndex]);
					}

					// An added map cell consumes only a target cell; an empty one is consumed but
					// not emitted.
					trgCellIndex += 1;
				}
				// If it's a deleted cell
				else if (com.belvovio.comparison.internal.c.a.ms.c.b.r(map[j][i], 6) == 2) {
					// If cell isn't empty
					if (sourceCells[srcCellIndex].getValue() != null || sourceCells[srcCellIndex].isStyleSet()) {
						ComparisonLogger.debug("Cell was deleted");
						sourceCells[srcCellIndex].setLocation(rowRange.get_Item(i), columnRange.get_Item(j));
						result[0].addItem(sourceCells[srcCellIndex]);
						result[1].addItem(null);
					}

					// A deleted map cell consumes only a source cell; empty ones produce no
					// output.
					srcCellIndex += 1;
				}
			}

		return result;
	}

	/**
	 * Array overload: wraps the node arrays and turns the Integer position lists into int arrays;
	 * a null list stays null, meaning no filter.
	 */
	public <T extends ComparisonNodeBase> GenericList<T>[] alignNodes(T[] sourceNodes, T[] targetNodes,
			CellsComparisonSettings cellsComparisonSettings, GenericList<Integer> sourceCellIndexes,
			GenericList<Integer> targetCellIndexes) {
		return alignNodes(GenericList.k(Arrays.asList(sourceNodes)),
				GenericList.k(Arrays.asList(targetNodes)), cellsComparisonSettings,
				sourceCellIndexes == null ? null
						: com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive(sourceCellIndexes
								.toArray(new Integer[sourceCellIndexes.size()])),
				targetCellIndexes == null ? null
						: com.belvovio.comparison.internal.b.a.a.a.a_2.toPrimitive(targetCellIndexes
								.toArray(new Integer[targetCellIndexes.size()])));
	}

	public <T extends ComparisonNodeBase> GenericList<T>[] alignNodes(h<T> sourceNodes,
			h<T> targetNodes, CellsComparisonSettings cellsComparisonSettings, int[] sourceCellIndexes,
			int[] targetCellIndexes) {
		// Stored for scoreNodes, which reads them through the callback during this alignment.
		this.sourceCellIndexes = sourceCellIndexes;
		this.targetCellIndexes = targetCellIndexes;
		// Runs before settings is replaced, so it takes the scoring settings held from the
		// constructor or an earlier call.
		if (scoringSettings == null)
			scoringSettings = settings.getScoringSettings();
		this.settings = cellsComparisonSettings;
		// Both callbacks cast the untyped arguments back to T and delegate to scoreNodes and
		// isEquivalent.
		SequenceAligner sequenceAligner = new SequenceAligner<>(new SequenceAligner.ItemScore<T>() {
			public int scoreItems(T sourceItem, T targetItem) {
				return scoreNodes(sourceItem, targetItem);
			}

			@Override
			@SuppressWarnings("unchecked")
			public int invoke(Object sourceItem, Object targetItem) {
				return scoreItems((T) sourceItem, (T) targetItem);
			}
		}, new SequenceAligner.ItemEquality<T>() {
			public boolean itemsEqual(T sourceItem, T targetItem) {
				return isEquivalent(sourceItem, targetItem);
			}

			@Override
			@SuppressWarnings("unchecked")
			public boolean isEqual(Object sourceItem, Object targetItem) {
				return itemsEqual((T) sourceItem, (T) targetItem);
			}
		});
		ComparisonLogger.debug("Aligning the list of nodes");
		try {
			return sequenceAligner.align(sourceNodes, targetNodes);
		} catch (Exception ex) {
			ComparisonLogger.fatal(am.S("Fatal error in CompareComponents", ex.getMessage()));
			// After logging, align runs once more with the same inputs; an exception from that
			// second call reaches the caller.
			return sequenceAligner.align(sourceNodes, targetNodes);
		}
	}
}
