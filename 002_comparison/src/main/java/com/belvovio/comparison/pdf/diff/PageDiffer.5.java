/*
 * Marks deleted and inserted word runs by walking cursor entries over the two sides' word lists,
 * firstWords and secondWords, and grouping consecutive tokens of one frame into LabelParts
 * segments. Each segment is then matched against the cursor text, marked, and the cursors are
 * realigned for the next segment. The ChangeContext in state carries everything the passes share:
 * frame points and bounds, start and end indexes, current surrounding text, page numbers, the last
 * matched index and line, and an exception counter. Each public-facing pass is wrapped so that a
 * failure is logged and counted rather than rethrown, and the wrapper then sets the rotation
 * phase.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.compat.runtime.ms.lang.Operators;
import com.belvovio.comparison.internal.compat.runtime.ms.system.Context;
import com.belvovio.comparison.internal.compat.runtime.ms.system.Disposable;
import com.belvovio.comparison.internal.compat.runtime.ms.system.NullValueNode;
import com.belvovio.comparison.internal.compat.runtime.ms.system.collections.generic.GraphicsRenderer;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;

import java.util.Iterator;

// Marks inserted and deleted text and aligns words between the two compared sides.
public class PageDiffer {
    /**
     * Factory used to create text elements, also passed into the line-splitting and layout calls
     * on the cursors.
     */
    private final ObjectFactory comparisonContext;
    public ChangeContext state;
    /**
     * Word entries of the first side; ItemFinder searches them by frame and the cursors index into
     * them with the int holders.
     */
    private GraphicsRenderer<Container2> firstWords;
    /**
     * Word entries of the second side, searched and indexed the same way as firstWords.
     */
    private GraphicsRenderer<Container2> secondWords;

    /**
     * Groups deleted tokens into segments: a token in the same frame is added while the first
     * side's text still starts with the words collected so far. A segment is closed when it equals
     * that text or the frame changes, and is then resolved, accepted as equal, or marked with
     * markDeletedText. Cursors and indexes sit in single-element arrays so the helpers can replace
     * them in place.
     */
    private void markDeletedWordsCore(GraphicsRenderer<TextToken> items) {
        ParagraphLayout[] firstCursor = new ParagraphLayout[1];
        firstCursor[0] = Operators.castAs(ItemFinder.findByFrame(firstWords, state.getFirstPoint().copy()), ParagraphLayout.class);
        ParagraphLayout[] secondCursor = new ParagraphLayout[1];
        secondCursor[0] = Operators.castAs(ItemFinder.findByFrame(secondWords, state.getSecondBounds().copy()), ParagraphLayout.class);
        // When both cursors sit at a line end, both are moved on first; advanceCursors reports
        // whether it actually moved.
        if (secondCursor[0].isAtLineEnd(false) && firstCursor[0].isAtLineEnd(false)) {
            ParagraphLayout[] firstArr2 = new ParagraphLayout[]{firstCursor[0]};
            ParagraphLayout[] secondArr2 = new ParagraphLayout[]{secondCursor[0]};
            boolean advanced = this.advanceCursors(firstArr2, secondArr2);
            firstCursor[0] = firstArr2[0];
            secondCursor[0] = secondArr2[0];
            // A single empty token with nothing left to align only records its page
            if (!advanced && items.size() == 1 && "".equals(items.get_Item(0).getLabel())) {
                state.setDeletedPageNumber(items.get_Item(0).getNumberPage());
                return;
            }
        }
        // The type-2 padding token, on the last item's page, gives the loop one extra pass after
        // the last real token so the open segment gets closed; its type also keeps the split check
        // below from treating it as a new frame.
        TextToken padding = new TextToken();
        padding.setType(2);
        padding.setNumberPage(items.get_Item(items.size() - 1).getNumberPage());
        items.addItem(padding);
        // The first side's surrounding text becomes the prefix that new segments are compared
        // against.
        state.setFirstText(firstCursor[0].getSurroundingText(-1));
        int[] secondArgs = new int[1];
        secondArgs[0] = state.getSecondStart();
        int[] firstArgs = new int[1];
        firstArgs[0] = state.getFirstEnd();
        String prevFirst = firstCursor[0].getPrecedingText();
        String prevSecond = secondCursor[0].getPrecedingText();
        String curSecond = secondCursor[0].getCurrentLineText();
        int secondLine = secondCursor[0].getLinePosition().getNumber();
        int secondIndex = ItemFinder.indexOfFirstFrame(secondWords, secondCursor[0].getOrigin().copy());
        // The page condition maps the second page onto the first through the start-page offset.
        // For example, with first start page 3, second start page 1 and the second cursor on page
        // 5, the first cursor must be on page 5 + 3 - 1 = 7.
        if (!Context.equals(prevFirst, prevSecond) && curSecond.length() == 0
                && firstCursor[0].getNumberPage() == secondCursor[0].getNumberPage() + state.getFirstStartPage() - state.getSecondStartPage()) {
            if (secondCursor[0].isLastLine()) {
                secondCursor[0] = this.insertSecondSplitAdvance(firstCursor[0], secondCursor[0], secondArgs);
                secondCursor[0].setLevel(secondCursor[0].getLevel() + 1);
            }
        } else if (secondIndex > state.getLastMatchedIndex()
                || secondArgs[0] == state.getLastMatchedIndex() && secondLine > state.getLastMatchedLine()) {
            secondCursor[0] = Operators.castAs(secondWords.get_Item(state.getLastMatchedIndex()), ParagraphLayout.class);
            // The rewound entry is kept when its text equals the first side's preceding text;
            // otherwise the second side is split there and the cursor's level is raised by one.
            if (Context.equals(secondCursor[0].getText(), prevFirst)) {
                secondArgs[0] = state.getLastMatchedIndex();
            } else {
                secondArgs[0] = state.getLastMatchedIndex();
                secondCursor[0] = this.insertSecondSplitAdvance(firstCursor[0], Operators.castAs(secondWords.get_Item(secondArgs[0]), ParagraphLayout.class), secondArgs);
                secondCursor[0].setLevel(secondCursor[0].getLevel() + 1);
            }
        }
        countIdenticalRuns(firstCursor[0], secondCursor[0]);
        // Remaining element text of the first cursor; a segment whose normalized text equals it is
        // taken as unchanged rather than deleted.
        String firstRest = firstCursor[0].getElementText(-1);
        LabelParts segment = null;
        Iterator iter = items.getEnumerator();
        try {
            while (iter.hasNext()) {
                TextToken token = (TextToken) iter.next();
                // A new segment takes the token's frame, its label (a single space when empty) and
                // the first text as prefix. Its suffix is the token text joined with the label.
                if (segment == null) {
                    segment = new LabelParts();
                    segment.setBounds(token.getBounds().copy());
                    segment.setLabel(!"".equals(token.getLabel()) ? token.getLabel() : " ");
                    segment.setPrefix(state.getFirstText());
                    segment.setSuffix(!"".equals(token.getLabel()) ? Context.concat(token.getText(), token.getLabel()) : " ");
                } else {
                    boolean complete = false;
                    // Extends the segment while the token stays in the same frame and the prefix
                    // still begins with suffix + " " + label. For example, prefix "the quick fox"
                    // with suffix "the" and label "quick" gives suffix "the quick", and the
                    // segment completes once the suffix equals the prefix.
                    if (NullValueNode.equalsOp(segment.getBounds(), token.getBounds())
                            && Context.startsWith(segment.getPrefix(), Context.concat(segment.getSuffix(), " ", token.getLabel()))) {
                        if ("".equals(segment.getSuffix())) {
                            segment.setSuffix(segment.getSuffix() + token.getLabel());
                        } else {
                            segment.setSuffix(segment.getSuffix() + Context.concat(" ", token.getLabel()));
                        }
                        segment.setLabel(token.getLabel());
                        if (Context.equals(segment.getSuffix(), segment.getPrefix())) {
                            complete = true;
                        }
                    } else {
                        complete = true;
                    }
                    // An empty suffix is never marked.
                    if (complete && segment.getSuffix().length() > 0) {
                        String frameText = "";
                        // The first side's text of the token's frame is looked up only when the
                        // token has a frame and that frame is not the current second bounds.
                        if (NullValueNode.notEqualsOp(token.getBounds(), NullValueNode.EMPTY)
                                && NullValueNode.notEqualsOp(state.getSecondBounds(), token.getBounds())) {
                            frameText = Operators.castAs(ItemFinder.findByFrame(firstWords, token.getBounds().copy()), ParagraphLayout.class)
                                    .getText();
                        }
                        // When tryResolveSegment handles the segment, it is dropped and the
                        // frame-change check at the loop end is skipped for this token.
                        if (tryResolveSegment(segment, frameText, firstCursor, secondCursor, secondArgs)) {
                            segment = null;
                            continue;
                        }
                        // Text equal after normalizing is accepted as matching, and a fresh
                        // segment starts from the current token with the refreshed first-side
                        // rest.
                        if (Context.equals(Context.normalize(segment.getSuffix()), Context.normalize(firstRest))) {
                            acceptEqualSegment(segment, firstCursor, secondCursor, firstArgs, secondArgs);
                            firstRest = firstCursor[0].getElementText(-1);
                            segment = new LabelParts();
                            segment.setBounds(token.getBounds().copy());
                            segment.setLabel(!"".equals(token.getLabel()) ? token.getLabel() : " ");
                            segment.setPrefix(state.getFirstText());
                            segment.setSuffix(Context.concat(token.getText(), !"".equals(token.getLabel()) ? token.getLabel() : " "));
                            continue;
                        }
                        int[] levelHolder = {firstCursor[0].getLevel()};
                        boolean[] wrapFlag = {false};
                        // Searches the first cursor's text from its position for the suffix; the
                        // level holder returns the level where the text was found.
                        String firstText = firstCursor[0].findTextFromPosition(segment.getSuffix(), levelHolder, wrapFlag);
                        int level = levelHolder[0];
                        String secondRest = secondCursor[0].getElementText(-1);
                        // If the first text continues after the suffix with a space or no-break
                        // space and the second side's rest does not begin with a space, that
                        // separator is added to the marked text. For example, suffix "foo", first
                        // text "foo bar" and second rest "x" give suffix "foo ".
                        if (secondRest.length() > 0) {
                            String suffix = Context.substring(firstText, segment.getSuffix().length());
                            if (suffix.length() > 0 && (suffix.charAt(0) == ' ' || suffix.charAt(0) == '\u00a0')
                                    && secondRest.charAt(0) != ' ') {
                                segment.setSuffix(segment.getSuffix()
                                        + Operators.toStringValue(Character.valueOf(suffix.charAt(0))));
                            }
                        }
                        // When the first text differs from the suffix only by outer whitespace, it
                        // is taken whole so that the whitespace is marked as well.
                        if (Context.equals(Context.trim(firstText), segment.getSuffix())) {
                            segment.setSuffix(firstText);
                        }
                        // The remainder is the part of the first text after the marked suffix,
                        // handed to markDeletedText.
                        String remainder = Context.substring(firstText, segment.getSuffix().length());
                        // A split means the token is a real token, not the padding type, and lies
                        // in a different frame than the segment; markDeletedText gets the inverse
                        // as its last flag.
                        boolean split = token.getType() != 2 && NullValueNode.notEqualsOp(segment.getBounds(), token.getBounds());
                        markDeletedText(segment.getSuffix(), remainder, level, firstCursor, secondCursor, firstArgs, secondArgs, !split);
                        // On a split, the first cursor jumps to the token's frame and a new
                        // segment starts there. If the second cursor's line can be split, the
                        // following second-side items are shifted by one line height at the anchor
                        // position.
                        if (split) {
                            state.setFirstPoint(token.getBounds().copy());
                            firstArgs[0] = ItemFinder.indexOfFirstFrame(firstWords, state.getFirstPoint().copy());
                            state.setFirstEnd(firstArgs[0]);
                            firstCursor[0] = Operators.castAs(firstWords.get_Item(firstArgs[0]), ParagraphLayout.class);
                            firstCursor[0].moveToNextText();
                            state.setFirstText(firstCursor[0].getSurroundingText(-1));
                            segment = new LabelParts();
                            segment.setBounds(token.getBounds().copy());
                            segment.setLabel(!"".equals(token.getLabel()) ? token.getLabel() : " ");
                            segment.setPrefix(state.getFirstText());
                            segment.setSuffix(!"".equals(token.getLabel()) ? Context.concat(token.getText(), token.getLabel()) : " ");
                            int[] splitOffset = {0};
                            if (secondCursor[0].splitLineBefore(comparisonContext, state, splitOffset)) {
                                double lineHeight = secondCursor[0].computeLineHeight(state);
                                shiftItems(1, secondArgs[0], secondCursor[0].getNumberPage(), lineHeight, secondCursor[0].getAnchorElement().getX(), secondCursor[0].getAnchorElement().getY(), 1.0);
                            }
                        } else {
                            // Without a split, the paragraphs of both sides are realigned and the
                            // segment closes, so the next token opens a new one.
                            alignParagraphs(firstCursor, secondCursor, firstArgs, secondArgs, true);
                            segment = null;
                        }
                    }
                }
                // A token in a new frame, outside the page recorded as deleted, moves the first
                // cursor to that frame. The new segment's prefix is that entry's whole text and
                // its suffix is the label alone.
                if (NullValueNode.notEqualsOp(token.getBounds(), NullValueNode.EMPTY)
                        && NullValueNode.notEqualsOp(state.getFirstPoint(), token.getBounds())
                        && state.getDeletedPageNumber() != token.getNumberPage()) {
                    state.setFirstPoint(token.getBounds().copy());
                    firstCursor[0] = Operators.castAs(ItemFinder.findByFrame(firstWords, state.getFirstPoint().copy()), ParagraphLayout.class);
                    state.setFirstText(firstCursor[0].getText());
                    segment = new LabelParts();
                    segment.setBounds(token.getBounds().copy());
                    segment.setLabel(!"".equals(token.getLabel()) ? token.getLabel() : " ");
                    segment.setPrefix(state.getFirstText());
                    segment.setSuffix(!"".equals(token.getLabel()) ? token.getLabel() : " ");
                }
            }
        } finally {
            // The enumerator is disposed when it supports it, even if the loop throws.
            if (Operators.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }
    }

    /**
     * Runs the inserted-word pass; an exception is logged and counted in state, and the rotation
     * is still set to 1 afterwards.
     */
    private void markInsertedWords(GraphicsRenderer<TextToken> items) {
        ComparisonLogger.debug("Start MarkInsertedWords");
        try {
            markInsertedWordsCore(items);
        } catch (Exception e) {
            ComparisonLogger.warn("MarkInsertedWords: ", e);
            state.setCountExceptions(state.getCountExceptions() + 1);
        }
        state.setRotation(1);
        ComparisonLogger.debug("End MarkInsertedWords");
    }

    /**
     * Handles a segment that covers the whole element at the second cursor. It marks that element
     * with type 2, inserts a copy of its text on the first side at the first cursor's level and
     * page, and then moves both cursors on. The indexes and entries are stored back in state for
     * the next segment.
     */
    private void finishWordPair(ParagraphLayout[] firstCursor, ParagraphLayout[] secondCursor, int[] firstArgs, int[] secondArgs) {
        boolean hasNextFirst = false;
        secondCursor[0].updateElementType(2);
        ParagraphLayout firstEntry = firstCursor[0];
        String previewFirst = secondCursor[0].getElementText(-1);
        firstEntry.insertElementAt(firstCursor[0].getLevel(), comparisonContext.createText(previewFirst, firstCursor[0].getNumberPage()), 2, state, comparisonContext, true, true, true);
        firstCursor[0].moveNext();
        // A result of -1 means the second entry has no further text, so the cursor moves to the
        // next text block.
        boolean secondNext = secondCursor[0].findNextText(new boolean[]{hasNextFirst}, state) == -1;
        if (secondNext) {
            ParagraphLayout next = findNextTextBlock(secondWords, secondArgs, true);
            // The cursor is replaced only when the next block has a different origin. If that
            // block is on another page, both preceding texts match and the first side's current
            // line is empty, the first side is split first.
            if (NullValueNode.notEqualsOp(secondCursor[0].getOrigin(), next.getOrigin())) {
                String firstPrev;
                String secondPrev;
                if (secondCursor[0].getNumberPage() != next.getNumberPage()
                        && Context.equals(firstPrev = firstCursor[0].getPrecedingText(), secondPrev = secondCursor[0].getPrecedingText())) {
                    String middle = firstCursor[0].getCurrentLineText();
                    if (middle.length() == 0) {
                        firstCursor[0] = insertFirstSplitAdvance(firstCursor[0], secondCursor[0], firstArgs);
                    }
                }
                secondCursor[0] = next;
                secondCursor[0].moveToNextText();
            }
        }
        alignPair(firstCursor, secondCursor, firstArgs, secondArgs);
        state.setFirstEnd(firstArgs[0]);
        state.setSecondStart(secondArgs[0]);
        state.setEntries(firstCursor[0], secondCursor[0]);
    }

    /**
     * Marks one inserted segment with markInsertedText. A split requires a real token in a
     * different frame on the same page as the second cursor. On a split, the second cursor jumps
     * to the token's frame. The first side either splits its line and shifts following items by a
     * line height, in the opposite direction to the deleted pass, or moves to the next text block
     * when already at a line end. Without a split, both cursors refresh their strings, relink
     * their lines when the state is selected, and the paragraphs are realigned.
     */
    private void markWordSegment(TextToken token, LabelParts segment, String leftText, int startIdx, ParagraphLayout[] firstCursor, ParagraphLayout[] secondCursor, int[] firstArgs, int[] secondArgs) {
        boolean split = false;
        if (token.getType() != 2 && NullValueNode.notEqualsOp(segment.getBounds(), token.getBounds()) && token.getNumberPage() == secondCursor[0].getNumberPage()) {
            split = true;
        }
        markInsertedText(segment.getSuffix(), leftText, startIdx, firstCursor, secondCursor, firstArgs, secondArgs, !split);
        if (split) {
            state.setSecondBounds(token.getBounds().copy());
            secondArgs[0] = ItemFinder.indexOfFirstFrame(secondWords, state.getSecondBounds().copy());
            secondCursor[0] = Operators.castAs(secondWords.get_Item(secondArgs[0]), ParagraphLayout.class);
            secondCursor[0].moveToNextText();
            state.setSecondText(secondCursor[0].getSurroundingText(-1));
            if (!firstCursor[0].isAtLineEnd(false)) {
                firstCursor[0].splitLineBefore(comparisonContext, state, new int[1]);
                double lineHeight = firstCursor[0].computeLineHeight(state);
                shiftItems(0, firstArgs[0], firstCursor[0].getNumberPage(), lineHeight, firstCursor[0].getAnchorElement().getX(), firstCursor[0].getAnchorElement().getY(), -1.0);
            } else {
                firstCursor[0] = findNextTextBlock(firstWords, firstArgs, true);
                state.setFirstPoint(firstCursor[0].getOrigin().copy());
                firstCursor[0].moveToNextText();
            }
        } else {
            firstCursor[0].updateStrings(state);
            secondCursor[0].updateStrings(state);
            if (state.isSelected()) {
                firstCursor[0].relinkLines();
                secondCursor[0].relinkLines();
            }
            alignParagraphs(firstCursor, secondCursor, firstArgs, secondArgs, true);
        }
    }

    /**
     * Finds the segment's suffix in the text from the position of firstCursor[0]; the index holder
     * secondArgs receives the position found. When wrapFlag stays false and a following entry
     * exists, cursor is laid out and advanced, firstCursor moves to that entry, the search is
     * repeated, and firstArgs is set to the matching secondWords index. Returns the text left
     * after the matched part.
     */
    private String advanceMatchPrefix(LabelParts segment, ParagraphLayout cursor, ParagraphLayout[] firstCursor, int[] firstArgs, int[] secondArgs) {
        boolean[] wrapFlag = new boolean[1];
        String leftText = firstCursor[0].findTextFromPosition(segment.getSuffix(), secondArgs, wrapFlag);
        if (!wrapFlag[0]) {
            ParagraphLayout next = findNextEntry(firstArgs[0], 1, true);
            if (next != null) {
                cursor.layoutAndAdvance(comparisonContext, state);
                cursor.updateStrings(state);
                firstCursor[0] = next;
                leftText = firstCursor[0].findTextFromPosition(segment.getSuffix(), secondArgs, wrapFlag);
                ParagraphLayout splitTarget = firstCursor[0];
                firstArgs[0] = ItemFinder.indexOfFirstFrame(secondWords, splitTarget.getOrigin().copy());
            }
        }
        // A trailing space is added when more text follows the suffix. For example, suffix "foo"
        // with found text "foo bar" becomes "foo ".
        if (!" ".equals(segment.getSuffix()) && segment.getSuffix().length() < leftText.length()) {
            segment.setSuffix(segment.getSuffix() + " ");
        }
        String middle = cursor.getElementText(-1);
        if (middle.length() > 0) {
            String suffix = Context.substring(leftText, segment.getSuffix().length());
            if (suffix.length() > 0 && (suffix.charAt(0) == ' ' || suffix.charAt(0) == '\u00a0') && middle.charAt(0) != ' ') {
                segment.setSuffix(segment.getSuffix() + Operators.toStringValue(Character.valueOf(suffix.charAt(0))));
            }
        }
        String remainder = "";
        // When the found text starts with the suffix, the remainder is what follows it. Otherwise
        // the remainder is what follows the longest common prefix: suffix "abcX" against "abcdef"
        // keeps "def", and a first-character mismatch leaves "".
        if (Context.indexOf(leftText, segment.getSuffix()) == 0) {
            remainder = Context.substring(leftText, segment.getSuffix().length());
        } else {
            for (int i = 0; i < segment.getSuffix().length() && i < leftText.length() && segment.getSuffix().charAt(i) == leftText.charAt(i); ++i) {
                remainder = Context.substring(leftText, i + 1);
            }
        }
        return remainder;
    }

    /**
     * Groups inserted tokens into segments like the deleted pass, but against the second side's
     * text. A segment equal to the whole current second element goes to finishWordPair. Any other
     * completed segment goes to advanceMatchPrefix and markWordSegment, after which the cursors
     * move on to the token's page if it changed.
     */
    private void markInsertedWordsCore(GraphicsRenderer<TextToken> items) {
        // The padding token is appended before the cursors are placed, so the last real segment is
        // closed by one extra iteration.
        TextToken token2 = new TextToken();
        token2.setType(2);
        token2.setNumberPage(items.get_Item(items.size() - 1).getNumberPage());
        items.addItem(token2);
        ParagraphLayout[] firstCursor = new ParagraphLayout[1];
        firstCursor[0] = Operators.castAs(ItemFinder.findByFrame(firstWords, state.getFirstPoint().copy()), ParagraphLayout.class);
        ParagraphLayout[] secondCursor = new ParagraphLayout[1];
        secondCursor[0] = Operators.castAs(secondWords.get_Item(state.getSecondStart()), ParagraphLayout.class);
        // When no entry sits at the stored second start index, the second cursor falls back to the
        // frame of the first token.
        if (secondCursor[0] == null) {
            state.setSecondBounds(items.get_Item(0).getBounds().copy());
            secondCursor[0] = Operators.castAs(ItemFinder.findByFrame(secondWords, state.getSecondBounds().copy()), ParagraphLayout.class);
            state.setSecondText(secondCursor[0].getSurroundingText(-1));
        }
        if (secondCursor[0].isAtLineEnd(false) && firstCursor[0].isAtLineEnd(false)) {
            ParagraphLayout[] firstArr2 = new ParagraphLayout[]{firstCursor[0]};
            ParagraphLayout[] secondArr2 = new ParagraphLayout[]{secondCursor[0]};
            this.advanceCursors(firstArr2, secondArr2);
            firstCursor[0] = firstArr2[0];
            secondCursor[0] = secondArr2[0];
        }
        countIdenticalRuns(firstCursor[0], secondCursor[0]);
        int[] firstArgs = new int[1];
        firstArgs[0] = state.getFirstEnd();
        int[] secondArgs = new int[1];
        secondArgs[0] = state.getSecondStart();
        String prevFirst = firstCursor[0].getPrecedingText();
        String prevSecond = secondCursor[0].getPrecedingText();
        String curFirst = firstCursor[0].getCurrentLineText();
        // When the preceding texts differ and the first side's current line is empty, the first
        // side is either split and its level raised (on its last line) or laid out and advanced.
        if (!Context.equals(prevFirst, prevSecond) && curFirst.length() == 0) {
            if (firstCursor[0].isLastLine()) {
                firstCursor[0] = this.insertFirstSplitAdvance(firstCursor[0], secondCursor[0], firstArgs);
                firstCursor[0].setLevel(firstCursor[0].getLevel() + 1);
            } else {
                firstCursor[0].layoutAndAdvance(comparisonContext, state);
            }
        }
        state.setFirstPageNumber(items.get_Item(0).getNumberPage());
        state.setSecondText(secondCursor[0].getSurroundingText(-1));
        LabelParts segment = null;
        Iterator iter = items.getEnumerator();
        boolean restorePage = false;
        try {
            while (iter.hasNext()) {
                boolean flag2;
                token2 = (TextToken)iter.next();
                if (segment == null) {
                    segment = new LabelParts();
                    segment.setBounds(token2.getBounds().copy());
                    segment.setLabel("".equals(token2.getLabel()) ? " " : token2.getLabel());
                    segment.setPrefix(state.getSecondText());
                    // The middle is the second cursor's element text; a suffix equal to it
                    // normalized means the whole element was inserted.
                    segment.setMiddle(secondCursor[0].getElementText(-1));
                    segment.setSuffix(Context.concat(token2.getText(), "".equals(token2.getLabel()) ? " " : token2.getLabel()));
                    flag2 = false;
                    restorePage = false;
                } else {
                    flag2 = false;
                    restorePage = false;
                    if (NullValueNode.equalsOp(segment.getBounds(), token2.getBounds()) && Context.startsWith(segment.getPrefix(), Context.concat(segment.getSuffix(), " ", token2.getLabel()))) {
                        if ("".equals(segment.getSuffix())) {
                            segment.setSuffix(segment.getSuffix() + token2.getLabel());
                        } else {
                            segment.setSuffix(segment.getSuffix() + Context.concat(" ", token2.getLabel()));
                        }
                        segment.setLabel(token2.getLabel());
                        if (Context.equals(segment.getSuffix(), segment.getPrefix())) {
                            flag2 = true;
                        }
                        // A whole inserted element is finished as a pair and the segment is
                        // dropped without going through the partial-marking path.
                        if (Context.equals(segment.getSuffix(), Context.normalize(segment.getMiddle()))) {
                            this.finishWordPair(firstCursor, secondCursor, firstArgs, secondArgs);
                            segment = null;
                            flag2 = false;
                        }
                    } else {
                        // A frame change or prefix mismatch closes the segment, and restorePage
                        // makes the current token open the next one after marking.
                        flag2 = true;
                        restorePage = true;
                    }
                }
                if (flag2 && segment.getSuffix().length() > 0) {
                    int[] localIdx = new int[1];
                    // The first cursor entry is passed as cursor, the second cursor array and its
                    // index in the slots named firstCursor and firstArgs, and localIdx receives
                    // the found position that markWordSegment takes as its start index.
                    String string2 = advanceMatchPrefix(segment, firstCursor[0], secondCursor, secondArgs, localIdx);
                    markWordSegment(token2, segment, string2, localIdx[0], firstCursor, secondCursor, firstArgs, secondArgs);
                    // If a real token now lies on another page than the second cursor, each cursor
                    // without further text moves to its next text block, and both indexes are
                    // saved.
                    if (token2.getType() != 2 && token2.getNumberPage() != secondCursor[0].getNumberPage()) {
                        boolean[] nextFlag = {false};
                        if (firstCursor[0].findNextText(nextFlag, state) == -1) {
                            firstCursor[0] = findNextTextBlock(firstWords, firstArgs, true);
                            firstCursor[0].moveToNextText();
                        }
                        if (secondCursor[0].findNextText(nextFlag, state) == -1) {
                            secondCursor[0] = findNextTextBlock(secondWords, secondArgs, true);
                            secondCursor[0].moveToNextText();
                        }
                        state.setFirstEnd(firstArgs[0]);
                        state.setSecondStart(secondArgs[0]);
                    }
                    state.setEntries(firstCursor[0], secondCursor[0]);
                    if (restorePage) {
                        segment = new LabelParts();
                        segment.setBounds(token2.getBounds().copy());
                        segment.setLabel("".equals(token2.getLabel()) ? " " : token2.getLabel());
                        segment.setPrefix(state.getSecondText());
                        segment.setMiddle(secondCursor[0].getElementText(-1));
                        segment.setSuffix(Context.concat(token2.getText(), "".equals(token2.getLabel()) ? " " : token2.getLabel()));
                    } else {
                        segment = null;
                    }
                    state.setFirstPageNumber(token2.getNumberPage());
                }
                // The second cursor jumps only for a token that has a frame differing from the
                // second bounds and a page above the stored second page number.
                if (!NullValueNode.notEqualsOp(token2.getBounds(), NullValueNode.EMPTY) || !NullValueNode.notEqualsOp(state.getSecondBounds(), token2.getBounds()) || state.getSecondPageNumber() >= token2.getNumberPage()) continue;
                state.setSecondBounds(token2.getBounds().copy());
                secondCursor[0] = Operators.castAs(ItemFinder.findByFrame(secondWords, state.getSecondBounds().copy()), ParagraphLayout.class);
                // The new segment's prefix is the entry's whole text and its suffix is only the
                // token's label.
                state.setSecondText(secondCursor[0].getText());
                segment = new LabelParts();
                segment.setBounds(token2.getBounds().copy());
                segment.setLabel("".equals(token2.getLabel()) ? " " : token2.getLabel());
                segment.setPrefix(state.getSecondText());
                segment.setSuffix("".equals(token2.getLabel()) ? " " : token2.getLabel());
            }
        }
        finally {
            if (Operators.isInstance(iter, Disposable.class)) {
                ((Disposable)iter).dispose();
            }
        }
    }

    /**
     * Runs the deleted-character pass from the given start; an exception is logged and counted,
     * and the rotation is set to 3 in either case.
     */
    private void markDeletedChars(GraphicsRenderer<CharToken> items, int start) {
        ComparisonLogger.debug("Start MarkDeletedChars");
        try {
            this.markDeletedCharsCore(items, start);
        } catch (Exception ex) {
            ComparisonLogger.warn("MarkDeletedChars: ", ex);
            state.setCountExceptions(state.getCountExceptions() + 1);
        }
        state.setRotation(3);
        ComparisonLogger.debug("End MarkDeletedChars");
    }
}
