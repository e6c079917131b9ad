/*
 * Rewrites element text in two parallel sets of laid-out paragraphs, a changed side and a target
 * side, as matched words are found, so that both sides stay in step. Paragraph positions, texts
 * and line markers are passed in one-element arrays, so a helper can replace the caller's current
 * ParagraphLayout or string and the caller reads the new value after the call. compareRemainder
 * and mergeSegment split a working text around a matched word and hand the pieces to
 * insertTextSegment, placeText, appendWord or compareLeadingSegment. Those helpers either write
 * into the current element or move to the next text block, and may insert a new layout and shift
 * the items below it. Progress markers and flags live in the shared ChangeContext, which helpers
 * set and later read back.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.compat.lang.ms.runtime.Boxing;
import com.belvovio.comparison.internal.compat.lang.ms.system.Context;
import com.belvovio.comparison.internal.compat.lang.ms.system.NullValueNode;
import com.belvovio.comparison.internal.compat.lang.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;

public class PageDiffer
{
	/**
	 * Shared comparison state. Helpers store markers here (second start, first end, change count)
	 * before findNextTextBlock advances a line index, and read them back afterwards, so the order
	 * of these calls matters.
	 */
	public ChangeContext state;

	/**
	 * Blocks searched by findNextTextBlock when the first-side paragraph runs out of text;
	 * ChangeLocator.findIndex also uses it to turn a cursor back into a line index.
	 */
	private GenericList<Container2> originalChanges;
	/**
	 * Blocks searched by findNextTextBlock when the second-side paragraph runs out of text.
	 */
	private GenericList<Container2> targetWords;

	/**
	 * Passed to every replaceElementText call and used to create new text elements for a given
	 * page number.
	 */
	private final ObjectFactory comparisonContext;

	/**
	 * Writes the changed text into the current paragraph when nothing is left to compare,
	 * otherwise moves the second paragraph on to the next text block of the target.
	 */
	private boolean compareLeadingSegment(String[] leftRemainder, String[] rightRemainder,
			String sharedPrefix, String sharedSuffix,
			boolean[] multiChunk, ParagraphLayout[] primaryParagraph,
			ParagraphLayout[] secondaryParagraph, int[] changeIndex)
	{
		// nothing left to compare: write the text and stop
		if ("".equals(Context.trim(leftRemainder[0])))
		{
			// A true result makes mergeSegment return at once, skipping alignment and the refresh
			// of the remaining texts.
			primaryParagraph[0].replaceElementText(primaryParagraph[0].getLevel(),
					sharedPrefix, sharedSuffix, rightRemainder[0], comparisonContext, state, false, 5);
			return true;
		}

		// Saved before findNextTextBlock advances changeIndex, so startNewPage can restore the
		// index later.
		state.setSecondStart(changeIndex[0]);
		ParagraphLayout remainingBlock = findNextTextBlock(targetWords, changeIndex, true);
		// With the italic flag set and the next block on the same cursor, the text stays in the
		// current element rather than moving on.
		if (state.isItalic() && NullValueNode.equal(secondaryParagraph[0].getCursor(), remainingBlock.getCursor()))
		{
			primaryParagraph[0].replaceElementText(primaryParagraph[0].getLevel(),
					sharedPrefix, sharedSuffix, rightRemainder[0], comparisonContext, state, false, 5);
			return true;
		}
		// Only a block on the same page is taken over. On another page only changeIndex has moved,
		// multiChunk stays false and false is returned.
		if (secondaryParagraph[0].getNumberPage() == remainingBlock.getNumberPage())
		{
			// In mergeSegment this array is needSpace, so setting it sends the caller down the
			// appendWord path.
			multiChunk[0] = true;
			// Once the advanced index passes the stored change count, a new layout is built
			// instead of using the block just found.
			if (changeIndex[0] > state.getChangeCount())
				startNewPage(rightRemainder, primaryParagraph, secondaryParagraph, changeIndex);
			else
			{
				// the text moves to another cursor: drop the leading space and end it with one
				if (NullValueNode.notEqual(secondaryParagraph[0].getCursor(), remainingBlock.getCursor()))
				{
					// Assumes rightRemainder is non-empty. Example: " foo bar  " becomes "foo bar
					// " after the first character is dropped and the end is trimmed and given one
					// space.
					if (rightRemainder[0].charAt(0) == ' ' || rightRemainder[0].charAt(0) == '\u00a0')
						rightRemainder[0] = Context.substring(rightRemainder[0], 1);

					rightRemainder[0] = Context.combine(Context.trimEnd(rightRemainder[0]),
							Boxing.box(Character.valueOf(' ')));
				}

				// Replaces the caller's second paragraph; moveToNextText then positions it on the
				// next text element.
				secondaryParagraph[0] = remainingBlock;
				secondaryParagraph[0].moveToNextText();
			}
		}
		return false;
	}

	/**
	 * Handles a target word found inside the changed text: the text before and after it
	 * is split off and written to the matching paragraphs.
	 */
	private boolean mergeSegment(boolean[] firstWordMatches,
			String[] currentTarget, String[] remainingChanged,
			String[] remainingTarget, ParagraphLayout[] textParts,
			ParagraphLayout[] comparisonParts,
			int[] firstLine, int[] secondLine,
			int comparisonMode)
	{
		// When the changed text does not start with a space, the target is trimmed at the start so
		// indexOf can find it.
		if (remainingChanged[0].charAt(0) != ' ')
			remainingTarget[0] = Context.trimStart(remainingTarget[0]);

		// Example: changed "abc XYZ def" and target "XYZ" give modIdx 4, localLeft "abc " and
		// localRight " def".
		int modIdx = Context.indexOf(remainingChanged[0], remainingTarget[0]);
		String localLeft = Context.substring(remainingChanged[0], 0, modIdx);
		String[] localRight = new String[1];
		localRight[0] = Context.substring(remainingChanged[0], modIdx + remainingTarget[0].length());
		// Chooses between appendWord (true) and an in-place replacement (false).
		boolean[] needSpace = new boolean[1];
		needSpace[0] = false;

		// Cuts the matched part off the front. Example: currentTarget "XYZ more" with target "XYZ"
		// becomes " more", then "more" with firstWordMatches set.
		currentTarget[0] = Context.substring(currentTarget[0], remainingTarget[0].length());

		// drop a leading space and remember that there was one
		if (currentTarget[0].length() > 1 && (currentTarget[0].charAt(0) == ' '
				|| currentTarget[0].charAt(0) == '\u00a0'))
		{
			currentTarget[0] = Context.substring(currentTarget[0], 1);
			// The length check keeps a lone space as it is. The flag is consumed at the end of
			// this method.
			firstWordMatches[0] = true;
		}

		// When only the changed side's preceding text is blank, the target paragraph is merged
		// into the next target block, which then replaces it.
		if (textParts[0].isPrecedingTextBlank() && !comparisonParts[0].isPrecedingTextBlank())
		{
			ParagraphLayout[] temp = new ParagraphLayout[1];
			temp[0] = findNextTextBlock(targetWords, secondLine, true);
			mergeInto(comparisonParts[0], temp);
			comparisonParts[0] = temp[0];

			if (state.isVisible())
				splitWordAcrossLines(textParts, comparisonParts, firstLine[0], secondLine[0]);
		}

		boolean[] lineShifted = new boolean[]{false};
		// -1 from findNextText is taken as the end of the paragraph; lineShifted is an output flag
		// that is read right after.
		boolean atEnd = comparisonParts[0].findNextText(lineShifted, state) == -1;
		boolean wordEnd = lineShifted[0];

		if (atEnd)
		{
			// Mapping: currentTarget is the left remainder, localRight the text to write,
			// localLeft the prefix and the remaining target the suffix. A true result ends the
			// method here.
			if (compareLeadingSegment(currentTarget, localRight, localLeft, remainingTarget[0],
					needSpace, textParts, comparisonParts, secondLine))
				return true;
		}
		else
		{
			// When the cursor is the state's second words and the level lies past the end position
			// of the current line, a space is needed and localRight's leading space moves to its
			// end (" def" becomes "def "). Otherwise needSpace follows lineShifted.
			if (NullValueNode.equal(comparisonParts[0].getCursor(), state.getSecondWords())
					&& comparisonParts[0].getLevel() > ((TextPart)comparisonParts[0].getLines().get_Item(state.getSecondLineCount())).getEndPosition())
			{
				needSpace[0] = true;
				if (localRight[0].length() > 1 && (localRight[0].charAt(0) == ' '
						|| localRight[0].charAt(0) == '\u00a0'))
					localRight[0] = Context.combine(Context.substring(localRight[0], 1),
							Boxing.box(Character.valueOf(' ')));

				// A currentTarget that is only a space is emptied so no stray space is carried on.
				if (" ".equals(currentTarget[0]))
					currentTarget[0] = "";

				comparisonParts[0].updateStrings(state);
			}
			else if (!wordEnd)
				needSpace[0] = false;
			else
				needSpace[0] = true;
		}

		// Read before appendWord can replace textParts[0] with another layout.
		int targetLvl = textParts[0].getLevel();

		// appendWord writes localLeft and the target into the current element and places
		// localRight as a new element at the next text position; otherwise all three are written
		// into the current element in one replacement.
		if (needSpace[0])
		{
			appendWord(targetLvl, localLeft, localRight[0], remainingTarget[0], currentTarget,
					textParts, comparisonParts, firstLine, comparisonMode);

			if (state.isVisible())
				splitWordAcrossLines(textParts, comparisonParts, firstLine[0], secondLine[0]);
		}
		else
			textParts[0].replaceElementText(targetLvl, localLeft,
					remainingTarget[0], localRight[0], comparisonContext, state, false, 5);

		// Realigns both sides before their current element texts are read back below.
		alignParagraphs(textParts, comparisonParts, firstLine, secondLine, false);

		remainingChanged[0] = textParts[0].getElementText(-1);
		remainingTarget[0] = comparisonParts[0].getElementText(-1);

		// Puts back the space dropped earlier only when both refreshed texts still start with one;
		// both must be non-empty. The flag is cleared either way.
		if (firstWordMatches[0] && remainingChanged[0].charAt(0) == ' ' && remainingTarget[0].charAt(0) == ' ')
			currentTarget[0] = Context.concat(" ", currentTarget[0]);
		firstWordMatches[0] = false;

		return false;
	}

	/**
	 * Moves the changed word into a new paragraph layout that is inserted after the current one.
	 */
	private void startNewPage(String[] changedWord, ParagraphLayout[] currentChanges,
			ParagraphLayout[] currentWordParts, int[] lineNumber)
	{
		// Restores the index saved by compareLeadingSegment before findNextTextBlock moved it on.
		lineNumber[0] = state.getSecondStart();
		ParagraphLayout comparedLineProperties =
				insertSecondSplitAdvance(currentChanges[0], currentWordParts[0], lineNumber);

		// Stored so a later compareLeadingSegment compares its advanced index against this new
		// count.
		state.setChangeCount(lineNumber[0]);
		int index = currentWordParts[0].findPreviousAnchor();
		// The anchor position is read before insertContentRange changes the items, since
		// shiftItems needs the old end.
		double oldEnd = currentWordParts[0].getItemPosition(index);
		insertContentRange(currentWordParts[0], comparedLineProperties, index, 1, 1, false);
		// The new layout is pushed down by the computed line height, and shiftItems moves the
		// items below oldEnd on the same page by the same amount.
		double top = currentWordParts[0].computeLineHeight(state);
		comparedLineProperties.shiftBelow(top);

		shiftItems(1, lineNumber[0], currentWordParts[0].getNumberPage(), top, 0, oldEnd, 1d);
		comparedLineProperties.setLevel(2);

		// Only a plain space is checked here. Example: " word" becomes "word ".
		if (changedWord[0].charAt(0) == ' ')
			changedWord[0] = Context.substring(changedWord[0], 1);

		changedWord[0] = Context.combine(Context.trimEnd(changedWord[0]),
				Boxing.box(Character.valueOf(' ')));

		// From here the caller's second paragraph is the inserted layout.
		currentWordParts[0] = comparedLineProperties;
	}

	/**
	 * Writes the text before the word into the current line and places the following word
	 * at the next text position.
	 */
	private void appendWord(int level, String localLeft, String currentWord,
			String currentTarget, String[] currentChanged,
			ParagraphLayout[] currentOriginal, ParagraphLayout[] currentTarget2,
			int[] lastLine, int comparisonMode)
	{
		// modify the existing line first, then jump to the next text
		currentOriginal[0].replaceElementText(level, localLeft, currentTarget, "", comparisonContext, state, false, 5);
		// Saved before findNextText moves the index; the selected branch uses it to move the
		// trailing elements.
		int nodePointer = currentOriginal[0].getItemIndex();

		boolean[] lineShifted = new boolean[]{false};
		boolean atEnd = currentOriginal[0].findNextText(lineShifted, state) == -1;
		boolean wordEnd = lineShifted[0];

		ParagraphLayout appendedSegment;
		if (atEnd)
		{
			// Saved so lastLine can be restored if the next block lies on another page.
			state.setFirstEnd(lastLine[0]);
			appendedSegment = findNextTextBlock(originalChanges, lastLine, true);

			// On the same page the next block is taken over, and currentChanged loses its leading
			// space when the cursor changes.
			if (currentOriginal[0].getNumberPage() == appendedSegment.getNumberPage())
			{
				if (NullValueNode.notEqual(currentOriginal[0].getCursor(), appendedSegment.getCursor()))
					currentChanged[0] = Context.trimStart(currentChanged[0]);

				appendedSegment.moveToNextText();
			}
			else if (!" ".equals(currentChanged[0]))
			{
				// On another page a new layout is inserted after the current one. When
				// currentChanged is a single space neither branch runs and the found block is used
				// without moveToNextText.
				lastLine[0] = state.getFirstEnd();
				appendedSegment = insertFirstSplitAdvance(currentOriginal[0], currentTarget2[0], lastLine);
				appendedSegment.setLevel(1);
			}

			// drop the leading space of the next word
			if (wordEnd)
				if (currentWord.charAt(0) == ' ' || currentWord.charAt(0) == '\u00a0')
					currentWord = Context.combine(Context.substring(currentWord, 1),
							Boxing.box(Character.valueOf(' ')));

			// With selection on and the saved index still within the items, the elements after the
			// current level are moved from the old paragraph into the new segment.
			if (state.isSelected() && (nodePointer < currentOriginal[0].getItems2().size()))
			{
				currentOriginal[0].setItemIndex(nodePointer);
				appendedSegment.moveElementsFrom(currentOriginal[0], level + 1, appendedSegment.getLevel() - 1, state);
			}

			// The next word is then inserted at the start of the new current paragraph.
			currentOriginal[0] = appendedSegment;
			currentOriginal[0].insertElementAt(currentOriginal[0].getLevel(),
					comparisonContext.createText(currentWord, currentOriginal[0].getNumberPage()), 0, state, comparisonContext, true, false, true);
		}
		else if (NullValueNode.equal(currentOriginal[0].getCursor(), state.getFirstWords())
				&& currentOriginal[0].getLevel() > ((TextPart)currentOriginal[0].getLines().get_Item(state.getFirstLineCount())).getEndPosition())
		{
			// Reached when the cursor is the state's first words and the level lies past the
			// line's end position. The step below defaults to 12 and becomes the gap between the
			// two anchor positions when both are positive and increasing, e.g. 300 and 280 give
			// 20.
			int endIndex = currentOriginal[0].findAnchorBeforeLine();
			int index = currentOriginal[0].findPreviousAnchor();
			double top = 12f;
			double itemPosLast = currentOriginal[0].getItemPosition(endIndex);
			double itemPosThird = currentOriginal[0].getItemPosition(index);
			if (itemPosLast > 0 && itemPosThird > 0)
				if (itemPosLast > itemPosThird)
					top = itemPosLast - itemPosThird;

			// Replaces the element at endIndex, then shifts this paragraph and the items below
			// itemPosLast on the page by top.
			currentOriginal[0].replaceWithTransformed(endIndex, 1,
					((TextPart)currentOriginal[0].getLines().get_Item(state.getFirstLineCount())).getEndPosition() + 1,
					top, comparisonContext, state);
			currentOriginal[0].shiftBelow(top);
			shiftItems(0, lastLine[0], currentOriginal[0].getNumberPage(), top, 0, itemPosLast, 1);

			// drop the leading space of the next word
			if (currentWord.length() > 1 && (currentWord.charAt(0) == ' '
					|| currentWord.charAt(0) == '\u00a0'))
				currentWord = Context.combine(Context.substring(currentWord, 1),
						Boxing.box(Character.valueOf(' ')));

			// Runs on the already adjusted word, so it only changes a word that still starts with
			// a space, such as one that began with two.
			if (wordEnd)
				if (currentWord.charAt(0) == ' ' || currentWord.charAt(0) == '\u00a0')
					currentWord = Context.combine(Context.substring(currentWord, 1),
							Boxing.box(Character.valueOf(' ')));

			currentOriginal[0].insertElementAt(currentOriginal[0].getLevel(),
					comparisonContext.createText(currentWord, currentOriginal[0].getNumberPage()),
					0, state, comparisonContext, true, false, true);
		}
		else
		{
			// drop the leading space of the next word
			if (wordEnd)
				if (currentWord.charAt(0) == ' ' || currentWord.charAt(0) == '\u00a0')
					currentWord = Context.combine(Context.substring(currentWord, 1),
							Boxing.box(Character.valueOf(' ')));

			// Steps one level up and one item back so getPrecedingText reads the text before the
			// insertion point.
			currentOriginal[0].setLevel(level + 1);
			currentOriginal[0].setItemIndex(currentOriginal[0].getItemIndex() - 1);
			String text2 = currentOriginal[0].getPrecedingText();

			// In comparison mode 3, with non-blank changed text and preceding text longer than 7
			// characters, the insertion moves to the next text first.
			if (comparisonMode == 3 && !"".equals(Context.trim(currentChanged[0]))
					&& text2.length() > 7)
				currentOriginal[0].moveToNextText();

			currentOriginal[0].insertElementAt(currentOriginal[0].getLevel(),
					comparisonContext.createText(currentWord, currentOriginal[0].getNumberPage()),
					0, state, comparisonContext, true, false, true);
		}
	}

	/**
	 * Handles a matched word inside the working text and writes the text around it.
	 */
	private boolean compareRemainder(boolean[] leadingSpace,
			String[] currentChange, String[] currentMatch,
			String[] workingText, ParagraphLayout[] textSource,
			ParagraphLayout[] textTarget, int[] targetMarker,
			int[] sourceMarker)
	{
		// When the working text does not start with a space, both match and change are trimmed so
		// the indexOf calls below line up.
		if (workingText[0].charAt(0) != ' ')
		{
			currentMatch[0] = Context.trimStart(currentMatch[0]);
			currentChange[0] = Context.trimStart(currentChange[0]);
		}

		// no text left to match
		if ("".equals(currentMatch[0]))
		{
			// The source is advanced, taking the next original block at its end, and currentMatch
			// is reloaded; the true result skips all writing.
			boolean[] changePosition = new boolean[]{false};
			boolean atEnd = textSource[0].findNextText(changePosition, state) == -1;
			boolean changedWord = changePosition[0];

			if (atEnd)
			{
				textSource[0] = findNextTextBlock(originalChanges, targetMarker, true);
				textSource[0].moveToNextText();
			}

			currentMatch[0] = textSource[0].getElementText(-1);
			return true;
		}

		// Example: working text "one two three" with match "two" gives indexBlock 4, bodyBlock
		// "one " and blockTail " three".
		int indexBlock = Context.indexOf(workingText[0], currentMatch[0]);
		String bodyBlock = Context.substring(workingText[0], 0, indexBlock);
		String blockTail = Context.substring(workingText[0], indexBlock + currentMatch[0].length());

		// Read before the helpers can replace textTarget[0].
		int changeStartLevel = textTarget[0].getLevel();
		int locatorOldTrim = Context.indexOf(currentChange[0], currentMatch[0]);
		// currentChange keeps only what follows the match.
		currentChange[0] = Context.substring(currentChange[0], locatorOldTrim + currentMatch[0].length());

		// drop a leading space and remember that there was one
		if (currentChange[0].length() > 1 && (currentChange[0].charAt(0) == ' '
				|| currentChange[0].charAt(0) == '\u00a0'))
		{
			currentChange[0] = Context.substring(currentChange[0], 1);
			leadingSpace[0] = true;
		}

		// Working texts up to the average length go through insertTextSegment; longer ones are
		// split by placeText.
		if (workingText[0].length() <= state.getAverageLength())
			insertTextSegment(changeStartLevel, currentChange, currentMatch[0], bodyBlock, blockTail,
					textSource, textTarget, targetMarker, sourceMarker);
		else
			placeText(changeStartLevel, currentChange, bodyBlock, blockTail,
					currentMatch, textSource, textTarget, targetMarker, sourceMarker);

		if (state.isVisible())
			splitWordAcrossLines(textSource, textTarget, targetMarker[0], sourceMarker[0]);

		alignParagraphs(textSource, textTarget, targetMarker, sourceMarker, false);

		// Both texts are refreshed from the current elements for the next comparison step.
		currentMatch[0] = textSource[0].getElementText(-1);
		workingText[0] = textTarget[0].getElementText(-1);
		// restore the leading space when both texts start with one
		if (leadingSpace[0] && currentMatch[0].charAt(0) == ' ' && workingText[0].charAt(0) == ' ')
			currentChange[0] = Context.concat(" ", currentChange[0]);

		// Cleared every time this path ends, so it only carries a space within one call.
		leadingSpace[0] = false;

		return false;
	}

	/**
	 * Writes a long working text: the words that still fit before the average length are
	 * split from the rest.
	 */
	private void placeText(int level, String[] workedWord,
			String stringLeft, String stringRight,
			String[] stringSource, ParagraphLayout[] textBottom,
			ParagraphLayout[] textMiddle, int[] lineIndex,
			int[] lastLine)
	{
		// The whole match is written first; the text length before the cursor then decides how
		// much of stringRight still fits.
		textMiddle[0].replaceElementText(level, stringLeft,
				stringSource[0], stringRight, comparisonContext, state, false, 5);

		int startPos = textMiddle[0].getPrecedingTextLength();
		String segment1 = "";
		String segment2 = "";
		boolean brokenFirst = false;

		if (startPos < state.getAverageLength())
		{
			if (stringRight.charAt(0) == ' ')
				brokenFirst = true;

			// Needs stringRight to be at least two characters long. When its second character is
			// not a space both ends are trimmed before the split, otherwise only the end.
			String[] splitAdjusted = (stringRight.charAt(1) != ' ')
					? Context.split(Context.trimEnd(Context.trimStart(stringRight)), ' ')
					: Context.split(Context.trimEnd(stringRight), ' ');

			// Example: startPos 5, average 10, words "aa bb cc" give segment1 "aa bb " and
			// segment2 "cc ". segment1 only grows, so once over the limit every later word goes to
			// segment2.
			for (String word1 : splitAdjusted)
				if ((segment1.length() + startPos) < state.getAverageLength())
				{
					segment1 = Context.append(segment1, Context.concat(word1, " "));
				}
				else
					segment2 = Context.append(segment2, Context.concat(word1, " "));

			// When the fitting words hold the worked word, both segments are written as one text;
			// otherwise they are split between the two paragraphs.
			if (Context.contains(segment1, workedWord[0]))
				appendMismatch(brokenFirst, segment1, segment2, textBottom, textMiddle, lineIndex, lastLine);
			else
				flushRemainder(workedWord, segment1, segment2, stringSource, textBottom, textMiddle, lineIndex, lastLine);
		}
		else
		{
			// No room is left: the leading space moves to the end before the text is compared with
			// the current line.
			if (stringRight.charAt(0) == ' ' || stringRight.charAt(0) == '\u00a0')
				stringRight = Context.appendValue(Context.substring(stringRight, 1),
						Boxing.box(Character.valueOf(' ')));

			String currentText = textMiddle[0].getCurrentLineText();
			boolean[] changedStart = new boolean[]{false};
			boolean atStart = false;
			boolean startPrevious = false;
			// replace the current element only when it holds the same text
			if (Context.equals(Context.trim(currentText), Context.trim(stringRight)))
			{
				// Gives the text one trailing space when it has none.
				if (Context.equals(stringRight, Context.trimEnd(stringRight)))
					stringRight = Context.appendValue(stringRight,
							Boxing.box(Character.valueOf(' ')));

				// The matching element is removed and the text re-inserted at the next text
				// position, on a new page if the paragraph ended.
				textMiddle[0].removeCurrentElement();
				atStart = textMiddle[0].findNextText(changedStart, state) == -1;
				startPrevious = changedStart[0];
				if (atStart)
					switchToNewPage(textBottom, textMiddle, lastLine);

				textMiddle[0].insertElementAt(textMiddle[0].getLevel(),
						comparisonContext.createText(stringRight, textMiddle[0].getNumberPage()),
						0, state, comparisonContext, true, false, true);
			}

			// The bottom paragraph is then moved on as well, to the next original block when it is
			// at its end.
			atStart = textBottom[0].findNextText(changedStart, state) == -1;
			startPrevious = changedStart[0];
			if (atStart)
			{
				textBottom[0] = findNextTextBlock(originalChanges, lineIndex, true);
				textBottom[0].moveToNextText();
			}
		}
	}

	/**
	 * Moves the middle paragraph to the next target block, or, when that block is on another page,
	 * inserts a new layout after the current one and shifts the items below it, as startNewPage
	 * does.
	 */
	private void switchToNewPage(ParagraphLayout[] textBottom, ParagraphLayout[] textMiddle, int[] lastLine)
	{
		// Saved so lastLine can be restored for the new layout.
		state.setSecondStart(lastLine[0]);
		ParagraphLayout next = findNextTextBlock(targetWords, lastLine, true);

		if (textMiddle[0].getNumberPage() != next.getNumberPage())
		{
			lastLine[0] = state.getSecondStart();
			ParagraphLayout contentA = insertSecondSplitAdvance(textBottom[0], textMiddle[0], lastLine);

			int index = textMiddle[0].findPreviousAnchor();
			double oldEnd = textMiddle[0].getItemPosition(index);
			insertContentRange(textMiddle[0], contentA, index, 1, 1, false);
			double top = textMiddle[0].computeLineHeight(state);
			contentA.shiftBelow(top);

			shiftItems(1, lastLine[0], textMiddle[0].getNumberPage(), top, 0, oldEnd, 1);
			contentA.setLevel(2);
			// The caller's middle paragraph becomes the inserted layout.
			textMiddle[0] = contentA;
		}
		else
		{
			textMiddle[0] = next;
			textMiddle[0].moveToNextText();
		}
	}

	/**
	 * Writes a short working text around the matched word.
	 */
	private void insertTextSegment(int level, String[] workAlignment,
			String stringLeft, String stringRight,
			String stringSource, ParagraphLayout[] textBottom,
			ParagraphLayout[] textMiddle, int[] lineIndex,
			int[] lastLine)
	{
		// Stays true unless the bottom paragraph moves to a block with a different cursor.
		boolean merged = true;

		// Only a non-blank remaining change moves the bottom paragraph on before writing.
		if (Context.trim(workAlignment[0]).length() > 0)
		{
			boolean[] beforeUpdate = new boolean[]{false};
			boolean lastPart = textBottom[0].findNextText(beforeUpdate, state) == -1;
			boolean locatorChanged = beforeUpdate[0];

			if (lastPart)
			{
				state.setFirstEnd(lineIndex[0]);
				ParagraphLayout nextPar = findNextTextBlock(originalChanges, lineIndex, true);

				// On the same page the bottom paragraph takes over the next block, and lineIndex
				// is recomputed from its cursor; on another page lineIndex is restored and the
				// paragraph is kept.
				if (textBottom[0].getNumberPage() == nextPar.getNumberPage())
				{
					if (NullValueNode.notEqual(textBottom[0].getCursor(), nextPar.getCursor()))
						merged = false;

					if (locatorChanged)
						workAlignment[0] = Context.trimStart(workAlignment[0]);

					textBottom[0] = nextPar;
					textBottom[0].moveToNextText();

					// find the position of the new cursor among the original changes
					NullValueNode cursor = textBottom[0].getCursor().copy();
					lineIndex[0] = ChangeLocator.findIndex(originalChanges, cursor.copy());
				}
				else
				{
					lineIndex[0] = state.getFirstEnd();
				}
			}
			if (merged)
			{
				// With compareRemainder's arguments this writes bodyBlock, the match and
				// blockTail, in the same prefix, middle and suffix order as the other calls.
				textMiddle[0].replaceElementText(level, stringRight,
						stringLeft, stringSource, comparisonContext, state, false, 5);

				// Keeps the untrimmed tail, with its trailing space, when it equals the remaining
				// change.
				if (Context.equals(Context.trimEnd(stringSource), workAlignment[0]))
					workAlignment[0] = stringSource;
			}
			else
			{
				// The tail is left out here and later inserted as its own element, after the
				// middle paragraph moves to the next target block if it is at a line end.
				textMiddle[0].replaceElementText(level, stringRight,
						stringLeft, "", comparisonContext, state, false, 5);

				if (textMiddle[0].isAtLineEnd(false))
				{
					textMiddle[0] = findNextTextBlock(targetWords, lastLine, true);
					textMiddle[0].moveToNextText();
				}

				if (stringSource.charAt(0) == ' ' || stringSource.charAt(0) == '\u00a0')
					stringSource = Context.substring(stringSource, 1);

				// Example: " rest  " becomes "rest ".
				String textCombined = Context.concat(Context.trimEnd(stringSource), " ");
				textMiddle[0].insertElementAt(textMiddle[0].getLevel(),
						comparisonContext.createText(textCombined, textMiddle[0].getNumberPage()),
						0, state, comparisonContext, true, false, true);
			}
		}
		else
		{
			// A blank change is written in one replacement and the bottom paragraph advances one
			// text.
			textMiddle[0].replaceElementText(level, stringRight,
					stringLeft, stringSource, comparisonContext, state, false, 5);

			if (Context.equals(Context.trimEnd(stringSource), workAlignment[0]))
				workAlignment[0] = stringSource;

			boolean[] beforeUpdate = new boolean[]{false};
			textBottom[0].findNextText(beforeUpdate, state);
			boolean locatorChanged = beforeUpdate[0];
		}
	}

	/**
	 * Writes the leading words into the second paragraph and splits the first paragraph's
	 * text when it holds them.
	 */
	private void flushRemainder(String[] leadingWord, String mergedLeft,
			String mergedRight, String[] rightTokens,
			ParagraphLayout[] rightCursor, ParagraphLayout[] leftCursor,
			int[] rightMarker, int[] leftMarker)
	{
		// The left paragraph's current element is replaced with the words that fit.
		leftCursor[0].removeAndReinsert(leftCursor[0].getLevel(),
				comparisonContext.createText(mergedLeft, leftCursor[0].getNumberPage()),
				0, state, comparisonContext, true, false);

		boolean[] check = new boolean[]{false};
		boolean lastPart = rightCursor[0].findNextText(check, state) == -1;
		boolean locatorChanged = check[0];

		if (lastPart)
		{
			rightCursor[0] = findNextTextBlock(originalChanges, rightMarker, true);
			rightCursor[0].moveToNextText();
		}

		rightTokens[0] = rightCursor[0].getElementText(-1);

		// mergedLeft is treated as a prefix: the right text is cut at its length. Example: "aa bb
		// cc" with "aa bb " gives "aa bb " and an unmatched "cc", which becomes "cc ".
		if (Context.contains(rightTokens[0], mergedLeft))
		{
			String unmatched = Context.substring(rightTokens[0], mergedLeft.length());
			rightTokens[0] = Context.substring(rightTokens[0], 0, mergedLeft.length());

			if (unmatched.length() > 0 && unmatched.charAt(unmatched.length() - 1) != ' ')
				unmatched = Context.appendValue(unmatched,
						Boxing.box(Character.valueOf(' ')));

			rightCursor[0].removeAndReinsert(rightCursor[0].getLevel(),
					comparisonContext.createText(rightTokens[0], rightCursor[0].getNumberPage()),
					0, state, comparisonContext, true, false);

			// skip the part that was already written
			leadingWord[0] = Context.substring(leadingWord[0], mergedLeft.length());

			lastPart = rightCursor[0].findNextText(check, state) == -1;
			locatorChanged = check[0];

			if (lastPart)
			{
				rightCursor[0] = findNextTextBlock(originalChanges, rightMarker, true);
				rightCursor[0].moveToNextText();
			}

			if (!"".equals(unmatched))
				rightCursor[0].insertElementAt(rightCursor[0].getLevel(),
						comparisonContext.createText(unmatched, rightCursor[0].getNumberPage()),
						0, state, comparisonContext, true, false, true);

			lastPart = leftCursor[0].findNextText(check, state) == -1;
			locatorChanged = check[0];

			if (lastPart)
			{
				leftCursor[0] = findNextTextBlock(targetWords, leftMarker, true);
				leftCursor[0].moveToNextText();
			}

			if (!"".equals(mergedRight))
				leftCursor[0].insertElementAt(leftCursor[0].getLevel(),
						comparisonContext.createText(mergedRight, leftCursor[0].getNumberPage()),
						0, state, comparisonContext, true, false, true);
		}
		else
		{
			if (!"".equals(mergedRight))
			{
				// Steps one item forward, inserts one level deeper, then steps back so the cursor
				// ends where it started.
				leftCursor[0].setItemIndex(leftCursor[0].getItemIndex() + 1);
				leftCursor[0].insertElementAt(leftCursor[0].getLevel() + 1,
						comparisonContext.createText(mergedRight, leftCursor[0].getNumberPage()),
						0, state, comparisonContext, true, false, true);
				leftCursor[0].setItemIndex(leftCursor[0].getItemIndex() - 1);
			}
		}
	}

	/**
	 * Writes both segments as one text into the second paragraph.
	 */
	private void appendMismatch(boolean brokenFirst, String segment1,
			String segment2, ParagraphLayout[] rightCursor,
			ParagraphLayout[] leftCursor, int[] rightMarker,
			int[] leftMarker)
	{
		// Both segments are written as one text.
		String tooLong = Context.concat(segment1, segment2);

		// Example: left word length 12, combined length 5 and right word length 7 give true.
		boolean isSameWord = (leftCursor[0].getCurrentWordLength() - tooLong.length())
				== rightCursor[0].getCurrentWordLength();

		int startLevel = leftCursor[0].getLevel();
		// Saved so the else branch can return to this position after moveNext.
		int nodePointer = leftCursor[0].getItemIndex();
		leftCursor[0].moveNext();

		boolean[] ln = new boolean[]{false};
		boolean atEnd = leftCursor[0].findNextText(ln, state) == -1;
		boolean locatorChanged = ln[0];

		// At the end of the paragraph with the same word, the text goes into the next target
		// block; without the same word the cursor just steps back.
		if (atEnd)
			if (isSameWord)
			{
				ParagraphLayout nextBlock = findNextTextBlock(targetWords, leftMarker, true);

				// Past the stored second end, the marker is restored and the text stays in the
				// current paragraph, prefixed with a space.
				if (leftMarker[0] > state.getSecondEnd())
				{
					// stay at the last position and start the text with a space
					leftMarker[0] = state.getSecondEnd();
					tooLong = Context.concat(" ", Context.trimEnd(tooLong));
				}
				else
				{
					leftCursor[0].movePrevious();
					leftCursor[0].removeCurrentElement();
					leftCursor[0] = nextBlock;
					leftCursor[0].moveToNextText();
				}

				leftCursor[0].insertElementAt(leftCursor[0].getLevel(),
						comparisonContext.createText(tooLong, leftCursor[0].getNumberPage()),
						0, state, comparisonContext, true, false, true);
			}
			else
				leftCursor[0].movePrevious();
		else
		{
			// Not at the end: the saved position is restored and the current element is replaced,
			// with a leading space when the right text began with one.
			if (brokenFirst)
				tooLong = Context.combine(Boxing.box(Character.valueOf(' ')), tooLong);

			leftCursor[0].setLevel(startLevel);
			leftCursor[0].setItemIndex(nodePointer);
			leftCursor[0].removeAndReinsert(leftCursor[0].getLevel(),
					comparisonContext.createText(tooLong, leftCursor[0].getNumberPage()),
					0, state, comparisonContext, true, false);
		}

		// findNextText runs first, so the right paragraph advances even when isSameWord is false;
		// only the jump to the next block needs both.
		atEnd = rightCursor[0].findNextText(ln, state) == -1 && isSameWord;
		locatorChanged = ln[0];
		if (atEnd)
		{
			rightCursor[0] = findNextTextBlock(originalChanges, rightMarker, true);
			rightCursor[0].moveToNextText();
		}
	}

	/**
	 * Adds a space on the middle side when only the shorter word is a space, advances both
	 * paragraphs, refreshes the two words, and then trims or clears iterSync depending on which
	 * refreshed word it still contains.
	 */
	private void resolveTrailingSpace(String[] iterSync, String[] shorterWord,
			String[] longerWord, ParagraphLayout[] textBottom,
			ParagraphLayout[] textMiddle, int[] lineIndex,
			int[] lastLine, int comparisonMode)
	{
		if (" ".equals(shorterWord[0]) && !" ".equals(longerWord[0]))
			textMiddle[0].insertSpace(comparisonContext, state);

		tryAdvanceSegment(textBottom, textMiddle, lineIndex, lastLine, comparisonMode);

		shorterWord[0] = textBottom[0].getElementText(-1);
		longerWord[0] = textMiddle[0].getElementText(-1);

		// iterSync is cleared when it holds neither word; the shorter word is used when the longer
		// is absent or contains the shorter, otherwise the longer.
		if (!Context.contains(iterSync[0], longerWord[0])
				&& !Context.contains(iterSync[0], shorterWord[0]))
			iterSync[0] = "";
		else if (!Context.contains(iterSync[0], longerWord[0])
				|| (shorterWord[0].length() < longerWord[0].length()
				&& Context.contains(longerWord[0], shorterWord[0])))
			trimLeadingSpace(iterSync, shorterWord[0]);
		else
			trimLeadingSpace(iterSync, longerWord[0]);
	}

	/**
	 * Removes the first character when only a space stands before the given text.
	 */
	private void trimLeadingSpace(String[] state, String container)
	{
		// Example: " abc" with "abc" gives index 1 and prefix " ", so the result is "abc"; a
		// prefix of two spaces leaves the text unchanged. The parameter named state hides the
		// field.
		int index = Context.indexOf(state[0], container);

		if (" ".equals(Context.substring(state[0], 0, index)))
			state[0] = Context.substring(state[0], 1);
	}
}
