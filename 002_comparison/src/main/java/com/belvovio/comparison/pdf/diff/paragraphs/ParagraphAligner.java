/*
 * Turns two paragraph lists into one list of paragraphs tagged with change types. alignParagraphs
 * lets TextAligner pair the paragraphs and AlignmentResolver adjust the pairing, giving two lists
 * where a null marks a paragraph with no counterpart. Each slot then becomes a DELETED paragraph,
 * an INSERTED paragraph or, for a full pair, a clone of the second paragraph whose runs come from
 * RunComparer. An aligned clone may then get its frame moved and may be replaced by a deletion
 * plus an insertion when too much of its text changed. The page areas and the change detector are
 * static, so every instance shares them.
 */
package com.belvovio.comparison.pdf.diff.paragraphs;

import com.belvovio.comparison.internal.c.a.a.a.bf;
import com.belvovio.comparison.internal.c.a.a.a.l.a.i;
import com.belvovio.comparison.internal.pdf.annotations.hq;
import com.belvovio.comparison.pdf.ParagraphImpl;
import com.belvovio.comparison.pdf.model.Frame;
import com.belvovio.comparison.pdf.model.Paragraph;
import com.belvovio.comparison.pdf.model.Point;
import com.belvovio.comparison.pdf.model.Run;
import com.belvovio.comparison.pdf.model.RunFactory;
import com.belvovio.comparison.pdf.model.properties.PageArea;
import com.belvovio.comparison.pdf.model.geometry.Geometry;
import com.belvovio.comparison.pdf.diff.ChangeDetector;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ParagraphAligner {
	/**
	 * Kept between calls and shared by all instances; adjustPositions only reads the first entry.
	 */
	private static List<PageArea> pageAreas;
	private Pattern pattern;

	public static List<PageArea> getPageAreas() {
		return pageAreas;
	}

	public static void setPageAreas(List<PageArea> value) {
		pageAreas = value;
	}

	public static ChangeDetector getChangeDetector() {
		return changeDetector;
	}

	public static void setChangeDetector(ChangeDetector value) {
		changeDetector = value;
	}

	/**
	 * Created on first use by initOptions and reused afterwards.
	 */
	private static ChangeDetector changeDetector;

	/**
	 * Handles slot i, where both sides exist. The result starts as a deep clone of the second
	 * paragraph. Its runs are rebuilt by RunComparer, and its line and column counts take the
	 * larger value of the pair. The returned list is the one resolveLargeDeletion may have
	 * changed.
	 */
	private static List<Paragraph> addAlignedParagraph(List<Paragraph> secondParagraphs,
			List<Paragraph> firstParagraphs, int i, CompareOptions compareOptions, RunFactory factory,
			List<Paragraph> newParagraphs) {
		RunComparer runComparer = new RunComparer();
		Paragraph cloned = (Paragraph) secondParagraphs.get(i).deepClone();
		cloned.setRuns(runComparer.compareParagraphRuns(firstParagraphs.get(i), secondParagraphs.get(i), compareOptions,
				factory));
		cloned.setLineCount(Math.max(secondParagraphs.get(i).getLineCount(), firstParagraphs.get(i).getLineCount()));
		cloned.setColumnCount(Math.max(secondParagraphs.get(i).getColumnCount(), firstParagraphs.get(i).getColumnCount()));
		// One changed run, or one run with non-empty style changes, is enough to mark the
		// paragraph MODIFIED, so the loop stops there.
		for (Run run : cloned.getRuns()) {
			if (run.getChangeType() != ChangeType.NOT_MODIFIED || ((run.getStyleChanges()) != null && (!run.getStyleChanges().isEmpty()))) {
				cloned.setChangeType(ChangeType.MODIFIED);
				ComparisonLogger.trace("Run ({}) added as Modified with position {} on page {}.",
				bf.I(firstParagraphs.get(i).getText(), 0,
				Math.min(firstParagraphs.get(i).getText().length(), 30)), i, firstParagraphs.get(i).getPageNumber());
				break;
			}
		}
		// This runs after the run check, so STYLE_CHANGED is only given to paragraphs whose runs
		// showed no change.
		if (compareOptions.isDetectStyleChanges()) {
			detectStyleChange(firstParagraphs, secondParagraphs, i, cloned);
		}
		// The clone is added before resolveLargeDeletion runs, because that method removes the
		// last entry when it replaces the pair.
		newParagraphs.add(cloned);
		adjustPositions(cloned, firstParagraphs.get(i).getFrame(), secondParagraphs.get(i).getFrame());
		return resolveLargeDeletion(firstParagraphs.get(i), secondParagraphs.get(i), cloned, newParagraphs,
				compareOptions);
	}

	private static void detectStyleChange(List<Paragraph> firstParagraphs, List<Paragraph> secondParagraphs, int i,
			Paragraph cloned) {
		cloned.setStyleChanges(changeDetector.detectStyleChanges(secondParagraphs.get(i), firstParagraphs.get(i)));
		// The style of both paragraphs is cast to Geometry. A line spacing gap above 50 counts as
		// a style change even without detected changes; for example, spacings of 12 and 70 differ
		// by 58.
		double lineSpacingDifference = Math
				.abs((((Geometry) secondParagraphs.get(i).getStyle()).getLineSpacing() - ((Geometry) firstParagraphs.get(i)
						.getStyle()).getLineSpacing()));
		if ((!(cloned.getStyleChanges().isEmpty())) || (lineSpacingDifference > 50)) {
			if ((cloned.getChangeType() == ChangeType.NOT_MODIFIED) || (cloned.getChangeType() == ChangeType.MODIFIED)) {
				ComparisonLogger.trace("Paragraph ("
						+ secondParagraphs.get(i).getText().substring(0, secondParagraphs.get(i)
								.getText().length() >= 30 ? 30 : secondParagraphs.get(i).getText().length())
						+ ") added as Modified with position " + i + " on page "
						+ secondParagraphs.get(i).getPageNumber() + ".");
			}
			// A paragraph already MODIFIED keeps that type; only an unchanged one becomes
			// STYLE_CHANGED.
			if (cloned.getChangeType() == ChangeType.NOT_MODIFIED) {
				cloned.setChangeType(ChangeType.STYLE_CHANGED);
			}
		}
	}

	/**
	 * Counts characters of bf.OD of each run text, where runs that are DELETED, INSERTED or ADDED
	 * count as changed. When the changed count exceeds total times sensitivity/100, the clone is
	 * replaced by the original pair. For example, a total of 200 with sensitivity 40 gives a limit
	 * of 80, so 90 changed characters split the pair. A total of zero never splits.
	 */
	private static List<Paragraph> resolveLargeDeletion(Paragraph firstParagraph,
			Paragraph secondParagraph, Paragraph cloned, List<Paragraph> newParagraphs,
			CompareOptions compareOptions) {
		int countDeleted = 0;
		int totalLength = 0;
		for (Run run : cloned.getRuns()) {
			if ((run.getChangeType() == ChangeType.DELETED) || (run.getChangeType() == ChangeType.INSERTED)
					|| (run.getChangeType() == ChangeType.ADDED)) {
				countDeleted += bf.OD(run.getText()).length();
			}
			totalLength += bf.OD(run.getText()).length();
		}
		if ((countDeleted > totalLength
				* ((compareOptions.getSensitivityOfComparison()) / 100.0)
				&& (totalLength != 0))) {
			newParagraphs.remove(newParagraphs.size() - 1);
			// The source paragraphs and their runs are retagged in place rather than copied.
			firstParagraph.setChangeType(ChangeType.DELETED);
			for (Run run : firstParagraph.getRuns()) {
				run.setChangeType(ChangeType.DELETED);
			}
			newParagraphs.add(firstParagraph);
			secondParagraph.setChangeType(ChangeType.INSERTED);
			for (Run run : secondParagraph.getRuns()) {
				run.setChangeType(ChangeType.INSERTED);
			}
			newParagraphs.add(secondParagraph);
		}
		return newParagraphs;
	}

	/**
	 * Corrects the frame of the paragraph if the native frame is higher or wider
	 * than the source frame, and shifts it by the width of the changed runs.
	 */
	private static void adjustPositions(Paragraph element, Frame nativeItemFrame, Frame sourceFrame) {
		int inaccuracy = 2;
		Frame clonedFrame = element.getFrame();
		double clonedHeight = clonedFrame.getHeight();
		Point topLeft = clonedFrame.getTopLeft();
		Point sourceItemFrameUpperLeft = nativeItemFrame.getTopLeft();
		Point downLeft = clonedFrame.getBottomLeft();
		Point sourceItemFrameDownLeft = nativeItemFrame.getBottomLeft();
		ChangeType changeType;
		// The clone's top edge takes the native frame's Y values only when the native frame is
		// taller by more than 0.01.
		if (nativeItemFrame.getHeight() > (sourceFrame.getHeight() + 0.01)) {
			topLeft.setY(sourceItemFrameUpperLeft.getY());
			clonedFrame.getTopRight().setY(nativeItemFrame.getTopRight().getY());
		}
		// A wider native frame means the shift is measured from INSERTED runs; otherwise it is
		// measured from DELETED runs.
		if (nativeItemFrame.getWidth() > sourceFrame.getWidth()) {
			downLeft.setX(sourceItemFrameDownLeft.getX());
			clonedFrame.getBottomRight().setX(nativeItemFrame.getBottomRight().getX());
			changeType = ChangeType.INSERTED;
		} else {
			changeType = ChangeType.DELETED;
		}
		// Positions are shifted only when some run frame's height, truncated to int, equals the
		// clone's height taken before any change. For example, 11.7 and 11.2 both truncate to 11.
		boolean isAllGeometryCorrect = false;
		for (Run run : element.getRuns()) {
			Frame runFrame = run.getFrame();
			if ((runFrame != null) && (clonedFrame != null) && ((int) runFrame.getHeight() == (int) clonedHeight)) {
				isAllGeometryCorrect = true;
				break;
			}
		}
		if (isAllGeometryCorrect && ((getPageAreas() != null) && (!getPageAreas().isEmpty()))) {
			double wordSize = 0;
			PageArea page = getPageAreas().get(0);
			double pageRightPadding;
			// When the right margin is over 15% of the page width, the limit is width minus the
			// left margin. For example, width 600 and right margin 100 (over 90) give 600 minus
			// the left margin.
			if ((page.getRightMargin()) > (0.15 * page.getWidth())) {
				pageRightPadding = page.getWidth() - page.getLeftMargin();
			} else {
				pageRightPadding = page.getWidth() - page.getRightMargin();
			}
			for (Run run : element.getRuns()) {
				if (run.getChangeType() == changeType) {
					if (run.getFrame() != null) {
						wordSize += run.getFrame().getWidth();
					} else {
						hq drawableString
								= new hq(run.getText());
						wordSize += (drawableString.kOk().getWidth()
								* 2 + (drawableString.leb().getCharacterSpacing()));
					}
				}
			}
			double upperLeftX = downLeft.getX();
			// When the shifted edge would pass the limit, a right-aligned paragraph is pushed to
			// the page width. Any other paragraph is clamped at the limit and moved down by its
			// own height at least once, until the overflow is used up.
			if ((upperLeftX + wordSize) > pageRightPadding) {
				if (((ParagraphImpl) element)
						.isRightAligned()) {
					element.getFrame().getBottomRight().setX(getPageAreas().get(0).getWidth());
					element.getFrame().getBottomLeft().setX(getPageAreas().get(0).getWidth());
				} else {
					double remainingPart = element.getFrame().getBottomLeft().getX() + wordSize
							- pageRightPadding;
					element.getFrame().getBottomRight().setX(pageRightPadding);
					element.getFrame().getBottomLeft().setX(pageRightPadding);
					do {
						element.getFrame().getTopLeft()
								.setY(element.getFrame().getTopLeft().getY() + element.getFrame().getHeight());
						element.getFrame().getBottomLeft()
								.setY(element.getFrame().getBottomLeft().getY() + element.getFrame().getHeight());
						// Each step subtracts the bottom-left X, which is now the limit. For
						// example, left 500, wordSize 150 and limit 580 leave 70, and one step
						// takes that to −510, so the frame moves down once.
						remainingPart -= element.getFrame().getBottomLeft().getX();
					} while (remainingPart > 0);
				}

			} else {
				// When there is room, only the bottom edge moves right by the summed width.
				downLeft.setX(upperLeftX + wordSize);
				element.getFrame().getBottomRight()
						.setX(element.getFrame().getBottomRight().getX() + wordSize);
			}
		}
	}

	private void initOptions(CompareOptions compareOptions) {
		// The pattern is taken from the options only while it still equals defaultValue for
		// i.class, so after that it stays fixed for this instance.
		if (this.pattern == com.belvovio.comparison.internal.c.a.a.d.e.defaultValue(i.class)) {
			this.pattern = compareOptions.getPattern();
		}
		if (getChangeDetector() == null) {
			setChangeDetector(new ChangeDetector());
		}
	}

	public final List<Paragraph> alignParagraphs(List<Paragraph> firstParagraphList,
			List<Paragraph> secondParagraphList, CompareOptions compareOptions, RunFactory factory,
			List<PageArea> pageAreas)

	{
		// A null keeps the page areas left by an earlier call in place.
		if (pageAreas != null) {
			setPageAreas(pageAreas);
		}
		initOptions(compareOptions);
		List<Paragraph> newParagraphs = new ArrayList<Paragraph>();
		TextAligner textAligner = new TextAligner();
		ComparisonLogger.trace("Start aligning paragraphs.");
		List<Paragraph>[] resultAlignParagraphs = textAligner.align(firstParagraphList,
				secondParagraphList, compareOptions);
		ComparisonLogger.trace("End aligning paragraphs.");
		AlignmentResolver alignmentResolver = new AlignmentResolver();
		alignmentResolver.resolve(resultAlignParagraphs, this.pattern);
		firstParagraphList = resultAlignParagraphs[0];
		secondParagraphList = resultAlignParagraphs[1];
		// Slots are counted by the first list's size, and the second list is read at the same
		// positions.
		for (int i = 0; i < firstParagraphList.size(); ++i) {
			if ((firstParagraphList.get(i) == null) && (secondParagraphList.get(i) != null)) {
				secondParagraphList.get(i).setChangeType(ChangeType.INSERTED);
				for (Run run : secondParagraphList.get(i).getRuns()) {
					run.setChangeType(ChangeType.INSERTED);
				}
				newParagraphs.add(secondParagraphList.get(i));

				ComparisonLogger.trace("Paragraph ({}) was added as Inserted with position {} on page {}.",
				bf.I(secondParagraphList.get(i).getText(), 0,
				Math.min(secondParagraphList.get(i).getText().length(), 30)), i,
				secondParagraphList.get(i).getPageNumber() + 1);
			} else if ((firstParagraphList.get(i) != null) && (secondParagraphList.get(i) == null)) {
				firstParagraphList.get(i).setChangeType(ChangeType.DELETED);
				for (Run run : firstParagraphList.get(i).getRuns()) {
					run.setChangeType(ChangeType.DELETED);
				}
				newParagraphs.add(firstParagraphList.get(i));

				ComparisonLogger.trace("Paragraph ({}) was added as Deleted with position {} on page {}.",
				bf.I(firstParagraphList.get(i).getText(), 0,
				Math.min(firstParagraphList.get(i).getText().length(), 30)), i,
				firstParagraphList.get(i).getPageNumber() + 1);
			}
			// This is a separate if rather than an else. A slot where both sides are null produces
			// nothing, and the branches above never match a full pair.
			if ((firstParagraphList.get(i) != null) && (secondParagraphList.get(i) != null)) {
				newParagraphs = addAlignedParagraph(secondParagraphList, firstParagraphList, i, compareOptions,
						factory, newParagraphs);
			}
		}
		return newParagraphs;
	}
}
