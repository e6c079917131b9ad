/*
 * Produces the run-level diff of two paragraphs. When either paragraph has no runs, every source
 * run is marked deleted and every target run inserted; otherwise the prepared paragraphs go
 * through ParagraphDiff.
 */
package com.belvovio.comparison.diff;

import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class RunDiff {
	
	public final List<BlockNode> diffRuns(TextRunNode source, TextRunNode target, final CompareOptions compareOptions) {

		List<BlockNode> result = new ArrayList<BlockNode>();

		// With one side empty nothing can align, so the other side counts as wholly removed or
		// added; deleted runs come before inserted ones in the result.
		if (source.getRuns().isEmpty() || target.getRuns().size() <= 0) {
			markDeleted(source, result);
			markInserted(target, result);
		} else {

			ParagraphDiff rdf = new ParagraphDiff();
			
			ComparisonLogger.trace("Start comparing runs.");
			// The comparison works on the results of prepareForCompare(), and any failure surfaces
			// as ParagraphDiffException from compare.
			List<RunNode> comparedRuns = rdf.compare(source.prepareForCompare(), target.prepareForCompare(), compareOptions);
			ComparisonLogger.trace("End comparing runs.");

			for (RunNode run : comparedRuns) {
				result.add(run);
			}
		}

		return result;
	}

	/**
	 * Mark all runs of the paragraph as deleted.
	 */
	private void markDeleted(TextRunNode paraInfo, List<BlockNode> result) {
		// The change type is set on the paragraph's own run objects, which are then added to the
		// result as they are.
		if (!paraInfo.getRuns().isEmpty()) {
			for (RunNode run : paraInfo.getRuns()) {
				run.setChangeType(ChangeType.DELETED);
				result.add(run);
			}
		}
	}

	/**
	 * Mark all runs of the paragraph as inserted.
	 */
	private static void markInserted(TextRunNode paraInfo, List<BlockNode> result) {
		if (!paraInfo.getRuns().isEmpty()) {
			for (RunNode run : paraInfo.getRuns()) {
				run.setChangeType(ChangeType.INSERTED);
				result.add(run);
			}
		}
	}
}
