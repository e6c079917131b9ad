/*
 * Merges several paragraph lists into one. compareAll stores the run factory in a field, and
 * mergeAll folds the lists from left to right, merging the result so far with each next list
 * through mergeTwoLists. mergeTwoLists walks both lists with one shared index pair that the
 * ChangeMerger helpers also advance. Modified or style-changed pairs are rebuilt run by run in
 * mergeParagraph, which reads the stored factory, so it is only reached through compareAll. Any
 * exception is logged and rethrown as a DocumentComparisonException.
 */
package com.belvovio.comparison.pdf.diff.paragraphs;

import com.belvovio.comparison.common.exceptions.DocumentComparisonException;
import com.belvovio.comparison.internal.c.a.a.a.bf;
import com.belvovio.comparison.pdf.ParagraphImpl;
import com.belvovio.comparison.pdf.model.Paragraph;
import com.belvovio.comparison.pdf.model.RunFactory;
import com.belvovio.comparison.pdf.diff.ChangeMerger;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class MultiParagraphComparer {
	/**
	 * Replaced on every compareAll call before merging starts; mergeParagraph reads it.
	 */
	private RunFactory runFactory;

	/**
	 * Two paragraphs match only when their change types are equal and bf.co holds for their texts,
	 * either as they are or after dropping one side's last run when that run is a single space.
	 * For example, runs "Hi" and " " match a paragraph with text "Hi" only through the trimmed
	 * copy.
	 */
	private static boolean textsMatch(Paragraph paragraph1, Paragraph paragraph2) {
		if ((bf.co(paragraph1.getText(),
				paragraph2.getText())) && (paragraph1.getChangeType() == paragraph2.getChangeType())) {
			return true;
		}
		if (paragraph1.getChangeType() == paragraph2.getChangeType()) {
			if (" ".equals(
					paragraph1.getRuns().get(paragraph1.getRuns().size() - 1).getText())) {
				Paragraph trimmedClone = new ParagraphImpl();
				// The copy gets its own list, so the removal below leaves paragraph1's run list
				// untouched.
				trimmedClone.setRuns(
						new java.util.ArrayList<>(paragraph1.getRuns()));
				trimmedClone.getRuns().remove(trimmedClone.getRuns().size() - 1);
				if (bf.co(trimmedClone.getText(), paragraph2.getText())) {
					return true;
				}
			}
			// Also reached when paragraph1 ended in a space but its trimmed text did not pass
			// bf.co.
			if (" ".equals(
					paragraph2.getRuns().get(paragraph2.getRuns().size() - 1).getText())) {
				Paragraph trimmedClone = new ParagraphImpl();
				trimmedClone.setRuns(
						new java.util.ArrayList<>(paragraph2.getRuns()));
				trimmedClone.getRuns().remove(trimmedClone.getRuns().size() - 1);
				return bf.co(trimmedClone.getText(), paragraph1.getText());
			}
		}
		return false;
	}

	public final List<Paragraph> compareAll(List<List<Paragraph>> listParagraphs,
			RunFactory runFactory) {
		try {
			this.runFactory = runFactory;
			return mergeAll(listParagraphs);
		} catch (Exception ex) {
			ComparisonLogger.error(ex,
					"97f9650bf394 - Fatal error in multi paragraphs comparison");
			throw new DocumentComparisonException(
					"Error occurred in multi comparing PDF documents", ex);
		}
	}

	private List<Paragraph> mergeAll(List<List<Paragraph>> listParagraphs) {
		// The first list is the starting result, so a single list is returned as it is. An empty
		// outer list throws here, and compareAll wraps that throw.
		List<Paragraph> mergedList = listParagraphs.get(0);
		for (int i = 1; i < listParagraphs.size(); i++) {
			mergedList = mergeTwoLists(mergedList,
					listParagraphs.get(i));
		}
		return mergedList;
	}

	private List<Paragraph> mergeTwoLists(List<Paragraph> firstParts, List<Paragraph> secondParts) {
		List<Paragraph> newList = new ArrayList<Paragraph>();
		// Slot 0 indexes firstParts and slot 1 indexes secondParts; the ChangeMerger helpers
		// receive the array and move these positions themselves.
		int[] indices = new int[] { 0, 0 };
		while ((indices[0] < firstParts.size()) && (indices[1] < secondParts.size())) {
			// The order of checks matters: an insertion is taken first, then a modified or
			// style-changed pair, and only then plain text equality.
			if (ChangeMerger.hasChange(firstParts.get(indices[0]),
					secondParts.get(indices[1]), ChangeType.INSERTED)) {
				ChangeMerger.addInserted(firstParts.get(indices[0]),
						secondParts.get(indices[1]), indices, newList);

			} else if (ChangeMerger.hasChange(firstParts.get(indices[0]),
					secondParts.get(indices[1]), ChangeType.MODIFIED)
					|| ChangeMerger.hasChange(firstParts.get(indices[0]),
							secondParts.get(indices[1]), ChangeType.STYLE_CHANGED)) {
				Paragraph paragraph = mergeParagraph(firstParts.get(indices[0]),
						secondParts.get(indices[1]));
				newList.add(paragraph);
				indices[0]++;
				indices[1]++;
			} else if (textsMatch(firstParts.get(indices[0]), secondParts.get(indices[1]))) {
				newList.add(firstParts.get(indices[0]));
				indices[0]++;
				indices[1]++;
			} else {
				ChangeMerger.addMismatched(firstParts.get(indices[0]),
						secondParts.get(indices[1]), indices, newList);

			}
		}
		// The loop stops as soon as either list runs out, so the leftover paragraphs of the other
		// list are handed over here.
		ChangeMerger.addRemaining(firstParts, secondParts, newList, indices);
		return newList;
	}

	/**
	 * Layout, style, frame and style changes come from the first part only; the merged paragraph
	 * is always marked MODIFIED and its runs come from RunPairMerger.
	 */
	private Paragraph mergeParagraph(Paragraph _part1, Paragraph _part2) {
		Paragraph newPart = new ParagraphImpl();
		newPart.setLineCount(_part1.getLineCount());
		newPart.setColumnCount(_part1.getColumnCount());
		newPart.setStyle(_part1.getStyle());
		newPart.setFirstIndex(_part1.getFirstIndex());
		newPart.setLastIndex(_part1.getLastIndex());
		newPart.setFrame(_part1.getFrame());
		newPart.setChangeType(ChangeType.MODIFIED);
		newPart.setStyleChanges(_part1.getStyleChanges());

		RunPairMerger runPairMerger = new RunPairMerger();
		newPart.setRuns(runPairMerger.merge(_part1, _part2, this.runFactory));

		return newPart;
	}
}
