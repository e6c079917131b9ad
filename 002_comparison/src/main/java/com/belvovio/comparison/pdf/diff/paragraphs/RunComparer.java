/*
 * Rebuilds a paragraph's runs from a text diff. compareParagraphRuns diffs the two paragraph texts
 * and then buildRuns cuts each diff part at the source run boundaries, so each piece takes the
 * style and page of a single source run. The boundaries are cumulative end offsets per run, and
 * each emitted piece lowers them in place. That makes a non-positive entry mark a run already used
 * up, while the run searches restart at index zero for every part. Unchanged parts lower both
 * sides' boundaries, deleted parts only the first side and inserted parts only the second, so each
 * array tracks how much of its own text has been used.
 */
package com.belvovio.comparison.pdf.diff.paragraphs;

import com.belvovio.comparison.common.TextPart;
import com.belvovio.comparison.common.Conditions;
import com.belvovio.comparison.common.CoarseTextComparer;
import com.belvovio.comparison.common.TextComparer;
import com.belvovio.comparison.internal.a.a.a.c.b_2;
import com.belvovio.comparison.internal.c.a.a.a.bJ;
import com.belvovio.comparison.internal.c.a.a.a.bf;
import com.belvovio.comparison.pdf.Box;
import com.belvovio.comparison.pdf.model.Element;
import com.belvovio.comparison.pdf.model.Paragraph;
import com.belvovio.comparison.pdf.model.Run;
import com.belvovio.comparison.pdf.model.RunFactory;
import com.belvovio.comparison.pdf.model.properties.RunStyle;
import com.belvovio.comparison.pdf.diff.ChangeDetector;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class RunComparer {
	/**
	 * The array serves as an out-parameter, letting the caller read back the moved index.
	 */
	private static void incrementIfEqual(int firstIndex, int secondIndex, int[] index) {
		if (firstIndex == secondIndex) {
			index[0]++;
		}
	}

	/**
	 * Returns true once either index passes its array. Otherwise it moves each index past at most
	 * one used-up entry per call, checking the second side first, and the caller's loop calls it
	 * again.
	 */
	private static boolean shouldStop(int[] indexFirst, int[] indexSecond, int[] firstPartLengths,
			int[] secondPartLengths) {
		if (indexSecond[0] >= secondPartLengths.length) {
			return true;
		}
		if (secondPartLengths[indexSecond[0]] <= 0) {
			indexSecond[0]++;
		}
		if (indexFirst[0] >= firstPartLengths.length) {
			return true;
		}
		if (firstPartLengths[indexFirst[0]] <= 0) {
			indexFirst[0]++;
		}
		return false;
	}

	/**
	 * Makes all boundaries relative to the next unused character; for example, [5,12] minus 5
	 * gives [0,7].
	 */
	private static void subtractOffset(int[] firstPartLengths, int[] secondPartLengths, int offset) {
		for (int j = 0; j < secondPartLengths.length; j++) {
			secondPartLengths[j] -= offset;
		}
		for (int j = 0; j < firstPartLengths.length; j++) {
			firstPartLengths[j] -= offset;
		}
	}

	/**
	 * Keeps the position and height and turns the width into a width per character of the run; for
	 * example, width 50 over text "hello" gives 10. A null box gives null.
	 */
	private static Box scaleBox(Box paragraphPart, Run run) {
		if (paragraphPart != null) {
			double newRunWidth = paragraphPart.getWidth() / run.getText().length();
			Box newPart = new Box(paragraphPart.getX(), paragraphPart.getY(), newRunWidth, paragraphPart.getHeight());
			return newPart;
		}
		return null;
	}

	/**
	 * For example, runs "ab", "cde" and "f" give [2,5,6], which is converted through b_2.g.
	 */
	private static int[] buildCumulativeLengths(Paragraph p) {
		java.util.List<Integer> partLengthsList = new java.util.ArrayList<Integer>();
		int i = 0;
		for (Run run : p.getRuns()) {
			partLengthsList.add(run.getText().length());
			if (i > 0) {
				partLengthsList.set(i, partLengthsList.get(i) + partLengthsList.get(i - 1));
			}
			i++;
		}
		return b_2.g(partLengthsList.toArray(new Integer[0]));
	}

	/**
	 * A highlighted source writes its highlight flag and colour onto the destination's current
	 * style object, and then the destination's style is replaced by the source's.
	 */
	private static void copyRunStyle(Element _destRun, Element _sourceRun) {
		if (_sourceRun.getStyle() != null && ((RunStyle) _sourceRun.getStyle()).isHighlighted()) {
			applyStyleFlags(_destRun, _sourceRun);
		}
		_destRun.setStyle(_sourceRun.getStyle());
	}

	private static void applyStyleFlags(Element _destRun, Element _sourceRun) {
		((RunStyle) _destRun.getStyle()).setHighlighted(true);
		((RunStyle) _destRun.getStyle()).setHighlightColor(((RunStyle) _sourceRun.getStyle()).getHighlightColor());
	}

	public final List<Run> compareParagraphRuns(Paragraph firstParagraph, Paragraph secondParagraph,
			CompareOptions compareOptions, RunFactory factory) {
		String firstText = firstParagraph.getText();
		String secondText = secondParagraph.getText();
		List<TextPart> result;
		// LOW detalisation uses CoarseTextComparer; every other level uses TextComparer.
		if (compareOptions.getDetalisationLevel() == DetalisationLevel.LOW) {
			CoarseTextComparer coarseComparer = new CoarseTextComparer();
			result = coarseComparer.compare(firstText, secondText, compareOptions);

		} else {
			TextComparer comparer = new TextComparer();
			result = comparer.compare(firstText, secondText, compareOptions);
		}
		int[] firstPartLengths = buildCumulativeLengths(firstParagraph);
		int[] secondPartLengths = buildCumulativeLengths(secondParagraph);

		return buildRuns(result, firstPartLengths, secondPartLengths, firstParagraph.getRuns(),
				secondParagraph.getRuns(), factory);

	}

	/**
	 * Both boundary arrays and the values of the TextPart objects are changed in place, so the
	 * caller's inputs are used up by this call.
	 */
	public final List<Run> buildRuns(List<TextPart> result,
			int[] firstPartLengths, int[] secondPartLengths, List<Run> firstRuns, List<Run> secondRuns,
			RunFactory factory) {
		List<Run> paragraphPartList = new ArrayList<Run>();
		ChangeDetector changeDetector = new ChangeDetector();
		for (TextPart resultPartValue : result) {
			if (resultPartValue.getChangeType() == ChangeType.NOT_MODIFIED) {
				// Despite the names, indexFirst indexes secondRuns and secondPartLengths, while
				// indexSecond indexes firstRuns and firstPartLengths.
				int indexFirst = 0;
				int indexSecond = 0;
				while (true) {
					if (resultPartValue.getValue().length() <= secondPartLengths[indexFirst]) {
						// The rest of the part fits both current runs, so it becomes one run. Only
						// this branch sets a scaled frame and X/Y from the second run. For
						// example, boundaries of 8 and 10 with 5 characters left become 3 and 5.
						if (resultPartValue.getValue().length() <= firstPartLengths[indexSecond]) {
							Run run = factory.createRun(resultPartValue.getChangeType(),
									(RunStyle) secondRuns.get(indexFirst).getStyle(),
									resultPartValue.getValue());
							run.setFrame(scaleBox((Box) secondRuns.get(indexFirst).getFrame(),
									secondRuns.get(indexFirst)));
							run.setStyleChanges(changeDetector.detectStyleChanges(firstRuns.get(indexSecond),
									secondRuns.get(indexFirst)));
							run.setPageNumber(secondRuns.get(indexFirst).getPageNumber());
							run.setX(secondRuns.get(indexFirst).getX());
							run.setY(secondRuns.get(indexFirst).getY());
							paragraphPartList.add(run);

							subtractOffset(firstPartLengths, secondPartLengths, resultPartValue.getValue().length());
							break;
						}
						// The part ends inside the second run but passes the first run's end, so a
						// piece is cut with bf.I at the first boundary and compared against that
						// single first run.
						if (firstPartLengths[indexSecond] > 0) {
							Run run = factory.createRun(resultPartValue.getChangeType(),
									(RunStyle) secondRuns.get(indexFirst).getStyle(),
									bf.I(resultPartValue.getValue(), 0,
											firstPartLengths[indexSecond]));
							run.setStyleChanges(changeDetector.detectStyleChanges(firstRuns.get(indexSecond),
									secondRuns.get(indexFirst)));
							run.setPageNumber(secondRuns.get(indexFirst).getPageNumber());
							paragraphPartList.add(run);
							resultPartValue.setValue(bf.I(resultPartValue.getValue(),
									firstPartLengths[indexSecond],
									resultPartValue.getValue().length()
											- firstPartLengths[indexSecond]));

							subtractOffset(firstPartLengths, secondPartLengths, (firstPartLengths[indexSecond]));
						}
						// This moves on even when the boundary was already used up, which skips
						// runs the earlier parts consumed.
						indexSecond++;
					} else {
						if (Conditions.and((secondPartLengths[indexFirst] > 0),
								(firstPartLengths[indexSecond] > 0))) {
							// The part passes only the second run's end, so it is cut at that
							// boundary and the next second run is used.
							if (resultPartValue.getValue().length() <= firstPartLengths[indexSecond]) {
								Run run = factory.createRun(resultPartValue.getChangeType(),
										(RunStyle) secondRuns.get(indexFirst).getStyle(),
										bf.I(resultPartValue.getValue(), 0,
												secondPartLengths[indexFirst]));

								run.setStyleChanges(changeDetector
										.detectStyleChanges(firstRuns.get(indexSecond), secondRuns.get(indexFirst)));
								run.setPageNumber(secondRuns.get(indexFirst).getPageNumber());
								paragraphPartList.add(run);
								resultPartValue.setValue(
										bf.I(resultPartValue.getValue(), secondPartLengths[indexFirst],
												resultPartValue.getValue().length()
														- secondPartLengths[indexFirst]));

								subtractOffset(firstPartLengths, secondPartLengths,
										(secondPartLengths[indexFirst]));
								indexFirst++;
								continue;
							}
							// The part passes both run ends, so it is cut at bJ.en of the two
							// boundaries, and each index whose boundary equals that value moves
							// on.
							int minimum = bJ.en(secondPartLengths[indexFirst],
									firstPartLengths[indexSecond]);
							Run run = factory.createRun(resultPartValue.getChangeType(),
									(RunStyle) secondRuns.get(indexFirst).getStyle(),
									bf.I(resultPartValue.getValue(), 0, minimum));
							run.setStyleChanges(changeDetector.detectStyleChanges(firstRuns.get(indexSecond), secondRuns.get(indexFirst)));
							run.setPageNumber(secondRuns.get(indexFirst).getPageNumber());
							paragraphPartList.add(run);
							resultPartValue.setValue(bf.I(resultPartValue.getValue(), minimum,
									resultPartValue.getValue().length() - minimum));

							int[] index = new int[] { indexFirst };
							incrementIfEqual(secondPartLengths[indexFirst], minimum, index);
							indexFirst = index[0];
							int[] index2 = new int[] { indexSecond };
							incrementIfEqual(firstPartLengths[indexSecond], minimum, index2);
							indexSecond = index2[0];

							subtractOffset(firstPartLengths, secondPartLengths, minimum);
						} else {

							// The index pair is passed swapped because indexSecond goes with
							// firstPartLengths.
							int[] index = new int[] { indexSecond };
							int[] index2 = new int[] { indexFirst };
							boolean isStop = shouldStop(index, index2, firstPartLengths, secondPartLengths);
							indexSecond = index[0];
							indexFirst = index2[0];
							if (isStop) {
								break;
							}
						}
					}
				}
			}
			// Both emitters are called for every part, but each acts only on its own change type,
			// so unchanged parts pass through them.
			emitDeleted(resultPartValue, firstPartLengths, paragraphPartList, firstRuns, factory);
			emitInserted(resultPartValue, secondPartLengths, paragraphPartList, secondRuns, factory);
		}
		return paragraphPartList;
	}

	private void emitDeleted(TextPart resultPartValue, int[] firstPartLengths,
			List<Run> paragraphPartList, List<Run> firstRuns, RunFactory factory) {
		if (resultPartValue.getChangeType() == ChangeType.DELETED) {
			emitRemainder(resultPartValue, firstPartLengths, paragraphPartList, firstRuns, factory);
		}
	}

	private void emitInserted(TextPart resultPartValue, int[] secondPartLengths,
			List<Run> paragraphPartList, List<Run> secondRuns, RunFactory factory) {
		if (resultPartValue.getChangeType() == ChangeType.INSERTED) {
			emitRemainder(resultPartValue, secondPartLengths, paragraphPartList, secondRuns, factory);
		}
	}

	/**
	 * Cuts one deleted or inserted part along one side's boundaries. Starting at run 0, it skips
	 * used-up runs, emits the rest of the part in the first run where it fits, and otherwise emits
	 * a piece up to that run's boundary and keeps going. For example, a 7-character part over
	 * [0,4,9] gives a 4-character piece from run 1, leaving [-4,0,5], and then 3 characters from
	 * run 2.
	 */
	private void emitRemainder(TextPart resultPartValue, int[] lengths,
			List<Run> paragraphPartList, List<Run> runs, RunFactory factory) {
		int index = 0;
		while (true) {
			if (resultPartValue.getValue().length() <= lengths[index]) {
				Run run = factory.createRun(resultPartValue.getChangeType(),
						(RunStyle) runs.get(index).getStyle(),
						resultPartValue.getValue());

				if (runs.get(index).getFrame() != null) {
					// The frame is rebuilt from the run's X/Y and frame size and then scaled down
					// to a width per character.
					Box newBox = (Box) factory.createFrame(runs.get(index).getX(),
							runs.get(index).getY(),
							runs.get(index).getFrame().getWidth(),
							runs.get(index).getFrame().getHeight());
					run.setFrame(scaleBox(newBox, runs.get(index)));
				}

				for (int j = 0; j < lengths.length; j++) {
					lengths[j] -= resultPartValue.getValue().length();
				}

				run.setPageNumber(runs.get(index).getPageNumber());
				// Runs after the page number is set; it swaps the style given at creation for the
				// source run's style and carries any highlight over.
				copyRunStyle(run, runs.get(index));
				paragraphPartList.add(run);

				ComparisonLogger.trace("Run ({}) was {}.",
				run.getText(), run.getChangeType());

				break;
			}
			if (lengths[index] > 0) {
				Run run = factory.createRun(resultPartValue.getChangeType(),
						(RunStyle) runs.get(index).getStyle(),
						bf.I(resultPartValue.getValue(), 0, lengths[index]));

				if (runs.get(index).getFrame() != null) {
					Box newBox = (Box) factory.createFrame(runs.get(index).getX(),
							runs.get(index).getY(),
							runs.get(index).getFrame().getWidth(),
							runs.get(index).getFrame().getHeight());
					run.setFrame(scaleBox(newBox, runs.get(index)));
				}
				resultPartValue.setValue(bf.I(resultPartValue.getValue(),
						lengths[index],
						resultPartValue.getValue().length() - lengths[index]));

				int offset = lengths[index];
				for (int j = 0; j < lengths.length; j++) {
					lengths[j] -= offset;
				}
				run.setPageNumber(runs.get(index).getPageNumber());
				copyRunStyle(run, runs.get(index));
				paragraphPartList.add(run);

				ComparisonLogger.trace("Run ({}) was {}",
                                        run.getText(), run.getChangeType());
			}
			index++;
		}
	}
}
