/*
 * Carries matched text from a source container list (originalChanges) into a target container list
 * (targetWords) while two pages are compared, changing both lists in place. compareWordRange finds
 * a text sequence in originalChanges by block id and page, then either copies whole containers
 * into targetWords or hands the work to layoutPair, layoutMatch, processRange or extendPages. The
 * other methods move words and paragraph parts between ParagraphLayout cursors, which are passed
 * as one-element arrays so the caller sees a replaced cursor or an advanced index. Every method
 * reads and writes the shared ChangeContext in state (ids, indexes, page counts, status), so each
 * call resumes from the ids and indexes the previous call left there.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.Positioned;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;

import java.util.Iterator;

public class PageDiffer
{
    /**
     * Factory used here to create words, position objects and the start and end markers of new
     * paragraphs.
     */
    private final ObjectFactory comparisonContext;
    /**
     * Source-side containers; they are searched by id and page and marked with type value 3 as
     * they are consumed.
     */
    private GenericList<Container2> originalChanges;
    /**
     * Target-side containers; source containers and new paragraphs are inserted here, and page
     * numbers after an insertion point are renumbered here.
     */
    private GenericList<Container2> targetWords;
    public ChangeContext state;

    /**
     * textSequence is read at index 0 and at its last index before any size check, so it must hold
     * at least one item. The result is the state's target id on the early return, the value from
     * layoutPair or layoutMatch when one of them runs, and otherwise the initial F.duj value.
     */
    private F compareWordRange(boolean reverseMatching, int[] startCursor, GenericList<TextItem> textSequence, GenericList<TextItem> cursor, GenericList<TextItem>[] parts)
    {
        F returnAdvanceValue = F.duj.aFB();
        int lastObjectNumber = 0;
        boolean fTargetCursorAdvance = true;
        int addedPages = 0;
        int skipPosition = 0;

        // boundaries of the sub-sequence in the source and target collections
        int targetSequenceStart = ItemFinder.firstIndexOnPage(targetWords, this.state.getTargetPage());
        // The container holding the first item's block id; its page number picks one of the three
        // branches below.
        ParagraphLayout startTextPart = com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findById(originalChanges, textSequence.get_Item(0).getBlockId().aFB()), ParagraphLayout.class);
        // The copy loop and the single-container test both start from this index, the position of
        // the first item's block id.
        int iSourceSequenceStart = ItemFinder.indexOfId(originalChanges, textSequence.get_Item(0).getBlockId().aFB());

        // Only processRange uses this index, the first container on the first item's page.
        int iSourceSubSequenceStart = ItemFinder.firstIndexOnPage(originalChanges, textSequence.get_Item(0).getNumberPage());
        // Inclusive end of the range: the last container carrying the last item's block id.
        int iCursorEnd = ItemFinder.lastIndexOfId(originalChanges, textSequence.get_Item(textSequence.size() - 1).getBlockId().aFB());
        // Last container on the last item's page, passed to processRange as the range end.
        int cursorPositionEnd = ItemFinder.lastIndexOnPage(originalChanges, textSequence.get_Item(textSequence.size() - 1).getNumberPage());
        int sourceCursor = iSourceSequenceStart;

        // An earlier page lets processRange decide whether to advance; a later page moves the
        // target start through extendPages unless the end is reached; the same page places the
        // target start at the state's target id and turns off the bulk copy.
        if (startTextPart.getNumberPage() < this.state.getSourcePage())
        {
            fTargetCursorAdvance = this.processRange(startCursor, startTextPart.getNumberPage(), iSourceSubSequenceStart, cursorPositionEnd, textSequence, cursor, parts);
        }
        else if (startTextPart.getNumberPage() > this.state.getSourcePage())
        {
            if (this.state.isEndReached())
            {
                returnAdvanceValue = this.state.getTargetId();
                return returnAdvanceValue;
            }
            targetSequenceStart = extendPages(
                              startTextPart.getNumberPage(),
                              targetSequenceStart);
        }
        else
        {
            targetSequenceStart = ItemFinder.indexOfId(targetWords, this.state.getTargetId().aFB());
            fTargetCursorAdvance = false;
        }
        // startTextPart is fetched again by index, so the single-container test below sees the
        // container at sourceCursor.
        startTextPart = com.belvovio.comparison.internal.c.a.ms.c.b.g(originalChanges.get_Item(sourceCursor), ParagraphLayout.class);

        // A range that starts and ends in one container goes to layoutPair unless that container
        // has exactly one segment; a one-segment container falls through to the copy or match
        // branches.
        if (sourceCursor == iCursorEnd && Integer.compare(startTextPart.getSegments().size(), 1) != 0)
        {
            // text in one object
            int[] objectMovedPos = new int[1];
            // addedPages travels in an array so layoutPair can raise it; the total is added to the
            // state's page count further down.
            objectMovedPos[0] = addedPages;
            returnAdvanceValue = this.layoutPair(reverseMatching, textSequence, startTextPart, objectMovedPos);
            addedPages = objectMovedPos[0];
        }
        else if (fTargetCursorAdvance)
        {
            // move the whole source range into the target sequence
            for (int i = sourceCursor; Integer.compare(i, iCursorEnd) <= 0; i++)
            {
                Iterator iterator = originalChanges.get_Item(i).getObjects().aDg_2();
                try
                {
                    while (iterator.hasNext())
                    {
                        com.belvovio.comparison.internal.c.a.ms.c.b.g((PageObject) iterator.next(), ITypeChanged.class).setTypeChanged(3);
                    }
                }
                finally
                {
                    // dispose sits in the finally block, so it runs even when setTypeChanged
                    // throws partway through the objects.
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(iterator, J.class))
                    {
                        ((J) iterator).dispose();
                    }
                }

                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(originalChanges.get_Item(i), ParagraphLayout.class))
                {
                    com.belvovio.comparison.internal.c.a.ms.c.b.g(originalChanges.get_Item(i), ParagraphLayout.class).setTypeChanged(3);
                    com.belvovio.comparison.internal.c.a.ms.c.b.g(originalChanges.get_Item(i), ParagraphLayout.class).updateObjects();
                    this.state.setPreviousSourceId(this.state.getSourceId().aFB());
                    this.state.setSourceId(originalChanges.get_Item(i).getId().aFB());
                }

                //insert the object into the target sequence
                targetWords.insertItem(targetSequenceStart + skipPosition++, originalChanges.get_Item(i));
                // Index targetSequenceStart + skipPosition - 1 is the item just inserted; its page
                // becomes the state's page-map entry for its source page.
                targetWords.get_Item(targetSequenceStart + skipPosition - 1).setNumberPage((Integer) this.state.getPageMap().get_Item(originalChanges.get_Item(i).getNumberPage()));
            }
        }
        else if (Integer.compare(textSequence.size(), 0) > 0)
        {
            // text in the multi-objects
            int [] targetCursor = new int[1];
            targetCursor[0] = targetSequenceStart;
            returnAdvanceValue = layoutMatch(reverseMatching, sourceCursor, iCursorEnd, skipPosition, lastObjectNumber, targetCursor, textSequence);
            targetSequenceStart = targetCursor[0];
        }
        // Status 3 is set when the target cursor did not advance and 4 when it did.
        this.state.setAddedPageCount(this.state.getAddedPageCount() + addedPages);
        if (!fTargetCursorAdvance)
        {
            this.state.setStatus(3);
        }
        else
        {
            this.state.setStatus(4);
        }
        return returnAdvanceValue;
    }

    /**
     * Any Exception from markInsertedWordsAligned is logged as a warning and counted in the state
     * instead of being rethrown; status 3 is set whether or not it failed.
     */
    private void markDeletedWords(GenericList<TextToken> deleteDetails)
    {
        ComparisonLogger.debug("Start MarkDeletedWords");
        try
        {
            this.markInsertedWordsAligned(deleteDetails);
        }
        catch (Exception e)
        {
            ComparisonLogger.warn("MarkDeletedWords: ", e);
            this.state.setCountExceptions(this.state.getCountExceptions() + 1);
        }
        this.state.setStatus(3);
        ComparisonLogger.debug("End MarkDeletedWords");
    }

    /**
     * Inserts the pending text as a word at the target cursor's current position, splitting or
     * moving paragraph parts when the line is over the state's maximum length. It then advances
     * both cursors and writes their ids and indexes back to the state.
     */
    private void applyTextChange(LabelParts pending, ParagraphLayout[] drawingTextPart, ParagraphLayout[] sourceCursor, int[] sourcePos, int[] targetCursor)
    {
        boolean fNeedAdvanceSource = false;
        int srcLength = sourceCursor[0].getLineText().length();
        if (srcLength <= this.state.getMaxLineLength())
        {
            // With a limit of 80, a line of 70 and pending text of 5, 75 is below 80, so the text
            // is rebuilt through am.S with a space. With pending text of 10 the sum is not below
            // 80 and the text is used as it is.
            if ((srcLength + pending.getText().length()) < this.state.getMaxLineLength())
            {
                pending.setText(am.S(am.m(pending.getText()), " "));
            }
            sourceCursor[0].insertWord(sourceCursor[0].getCurrentPosition(), this.comparisonContext.createWord(pending.getText(), sourceCursor[0].getNumberPage()), 3, this.state, this.comparisonContext, true, false, true);
            drawingTextPart[0].markCurrentWord(3);
        }
        else
        {
            boolean [] fNeedAdvanceSource2 = new boolean[1];
            fNeedAdvanceSource2[0] = fNeedAdvanceSource;
            // moveNext returning -1 ends this paragraph; its flag comes back through the array and
            // later seeds the second moveNext.
            boolean b = sourceCursor[0].moveNext(fNeedAdvanceSource2, this.state) == -1;
            fNeedAdvanceSource = fNeedAdvanceSource2[0];
            if (b)
            {
                // continue in the next paragraph of the same layout if there is one
                ParagraphLayout drawingSelected = findNextTextBlock(targetWords, targetCursor, true);
                // The cursor switches to the next text block in targetWords only when F.b returns
                // true for the two ids.
                if (F.b(sourceCursor[0].getId(), drawingSelected.getId()))
                {
                    sourceCursor[0] = drawingSelected;
                    sourceCursor[0].refresh();
                }
            }
            // On the long-line path the pending text is always rebuilt through am.i with a space
            // character before the word is created.
            pending.setText(am.i(am.m(pending.getText()), com.belvovio.comparison.internal.c.a.ms.c.b.bb(' ')));
            sourceCursor[0].insertWord(sourceCursor[0].getCurrentPosition(), this.comparisonContext.createWord(pending.getText(), sourceCursor[0].getNumberPage()), 3, this.state, this.comparisonContext, true, false, true);
            int [] targetPos = new int[1];
            targetPos[0] = 0;
            // Finds a block in originalChanges after sourcePos; targetPos[0] receives the position
            // inside p that the width and the move below use.
            ParagraphLayout p = findNextBlockAfter(originalChanges, sourcePos, targetPos);
            int splitPosition = drawingTextPart[0].getSplitPosition();
            // width of the split-off part; 12.0 when it cannot be measured
            double srcWidth = 12.0;
            double x1 = drawingTextPart[0].getXAt(splitPosition);
            double x2 = p.getXAt(targetPos[0]);
            // The width is measured only when both x values are positive and x1 is larger: x1 150
            // and x2 120 give 30, while x1 100 and x2 120 keep 12.0.
            if (x1 > 0 && x2 > 0 && x1 > x2)
            {
                srcWidth = x1 - x2;
            }
            // append a part of the paragraph to the same paragraph
            // or move a part of the source paragraph to existing paragraph
            if (F.a(drawingTextPart[0].getId(), p.getId()))
            {
                drawingTextPart[0].appendObjects(drawingTextPart[0].getCurrentPosition(), targetPos[0], srcWidth, this.comparisonContext, this.state);
            }
            else
            {
                p.moveObjectsFrom(drawingTextPart[0], drawingTextPart[0].getCurrentPosition(), targetPos[0], this.state);
                // The caller's array now points at p, so later steps and the state use p as the
                // source paragraph.
                drawingTextPart[0] = p;
                drawingTextPart[0].markCurrentWord(3);
            }
        }
        boolean [] fNewPageStarted2 = new boolean[1];
        fNewPageStarted2[0] = fNeedAdvanceSource;
        // Second advance of the target cursor, seeded with the first advance's flag; its flag
        // becomes fNewPageStarted.
        boolean b2 = sourceCursor[0].moveNext(fNewPageStarted2, this.state) == -1;
        boolean fNewPageStarted = fNewPageStarted2[0];
        if (b2)
        {
            // The target index is saved before findNextTextBlock moves targetCursor, so the cursor
            // can be put back when it runs past the state's last target index.
            this.state.setTargetIndex(targetCursor[0]);
            ParagraphLayout drawingSelected = findNextTextBlock(targetWords, targetCursor, true);
            if (targetCursor[0] > this.state.getLastTargetIndex())
            {
                targetCursor[0] = this.state.getTargetIndex();
            }
            else if (F.b(sourceCursor[0].getId(), drawingSelected.getId()))
            {
                sourceCursor[0] = drawingSelected;
                sourceCursor[0].refresh();
                fNewPageStarted = true;
            }
        }
        // Both line texts are taken after the target cursor has moved and decide below whether the
        // rest of the paragraph is split off.
        String sSource = sourceCursor[0].getLineText();
        String dSource = sourceCursor[0].getNextLineText();
        boolean [] fNewTextBlock2 = new boolean[1];
        fNewTextBlock2[0] = false;
        // When the source paragraph runs out, the next text block in originalChanges becomes the
        // source and the split condition is forced.
        boolean b3 = drawingTextPart[0].moveNext(fNewTextBlock2, this.state) == -1;
        boolean fNewTextBlock = fNewTextBlock2[0];
        if (b3)
        {
            drawingTextPart[0] = findNextTextBlock(originalChanges, sourcePos, true);
            drawingTextPart[0].refresh();
            fNewTextBlock = true;
        }
        // Read as (long line and no new page) or new text block, so a new source text block always
        // enters this branch whatever the line lengths.
        if (sSource.length() > this.state.getMaxLineLength() && !fNewPageStarted || fNewTextBlock)
        {
            if (dSource.length() > this.state.getMaxLineLength())
            {
                insertNewWord(sourceCursor, targetCursor);
            }
            else
            {
                ParagraphLayout drawingSelected = findNextTextBlock(targetWords, targetCursor, true);
                // Past the last target index a split is built: a position object goes in at index
                // 1, the current position is set to 2, and later items are shifted by the height
                // of the block selected before the split.
                if (targetCursor[0] > this.state.getLastTargetIndex())
                {
                    if (am.equals(sourceCursor[0].getLayoutName(), drawingSelected.getLayoutName()))
                    {
                        Positioned newObj = com.belvovio.comparison.internal.c.a.ms.c.b.g(this.comparisonContext.createPosition(drawingSelected.getAnchor(), drawingSelected.getNumberPage()), Positioned.class);
                        // The x coordinate is capped at the state's maximum x.
                        if (newObj.getX() > this.state.getMaxX())
                        {
                            newObj.setX(this.state.getMaxX());
                        }
                        double srcDeltaY = drawingSelected.getHeight();
                        drawingSelected = insertSecondSplit(drawingTextPart[0], drawingSelected, targetCursor[0]);
                        drawingSelected.getObjects().insertItem(1, newObj);
                        drawingSelected.setCurrentPosition(2);
                        shiftItems(1, targetCursor[0], sourceCursor[0].getNumberPage(), srcDeltaY,
                                   newObj.getX(), newObj.getY(), 1.0);
                    }
                    else
                    {
                        // With a different layout name the target cursor is moved to the current
                        // target paragraph's own entry in targetWords, and its anchor gives the
                        // position; the shift then starts one item earlier.
                        F drawingLayout = sourceCursor[0].getId().aFB();
                        targetCursor[0] = ItemFinder.indexOfId(targetWords, drawingLayout.aFB());
                        Positioned newObj = com.belvovio.comparison.internal.c.a.ms.c.b.g(this.comparisonContext.createPosition(sourceCursor[0].getAnchor(),
                                                                                                                                  sourceCursor[0].getNumberPage()), Positioned.class);
                        double srcDeltaY = drawingSelected.getHeight();
                        drawingSelected = insertSecondSplitAdvance(drawingTextPart[0], sourceCursor[0], targetCursor);
                        drawingSelected.getObjects().insertItem(1, newObj);
                        drawingSelected.setCurrentPosition(2);
                        shiftItems(1, targetCursor[0] - 1, sourceCursor[0].getNumberPage(), srcDeltaY,
                                   newObj.getX(), newObj.getY(), 1.0);
                    }
                }
                else
                {
                    drawingSelected.refresh();
                }
                // move the rest of the paragraph after the cursor into the selected paragraph
                int nRemains = sourceCursor[0].getObjects().size() - sourceCursor[0].getCurrentPosition() - 1;
                moveContentRange(sourceCursor[0], drawingSelected, sourceCursor[0].getCurrentPosition(), nRemains, drawingSelected.getCurrentPosition());
                if (this.state.isMarkupEnabled())
                {
                    // Styles are copied only when markup is enabled.
                    drawingSelected.copyStyles(sourceCursor[0], this.state);
                }
                sourceCursor[0] = drawingSelected;
            }
        }
        // These writes let the next call resume: the target side from sourceCursor and
        // targetCursor, the source side from drawingTextPart and sourcePos.
        this.state.setTargetId(sourceCursor[0].getId().aFB());
        this.state.setTargetIndex(targetCursor[0]);
        this.state.setSourceId(drawingTextPart[0].getId().aFB());
        this.state.setSourceText(drawingTextPart[0].getWordAt(-1));
        this.state.setSourceIndex(sourcePos[0]);
    }

    /**
     * Returns false only when the pending text equals neither wordPart nor the state's marker
     * text; otherwise it returns true after the marker, word-span or word-by-word path has run.
     */
    private boolean tryMatchFragment(LabelParts pending, String wordPart, ParagraphLayout[] drawingTextPart, ParagraphLayout[] sourceCursor, int[] targetCursor)
    {
        if ((!am.equals(pending.getText(), wordPart) && !am.equals(pending.getText(), this.state.getMarkerText())))
        {
            return false;
        }
        drawingTextPart[0].setTypeChanged(3);
        int targetStartIndex = ItemFinder.indexOfId(this.targetWords, this.state.getTargetId().aFB());
        // Source page 3 against target page 2 with no added pages and zero offset gives 3 > 2, so
        // one page is added, mapped in the page map, and every target item after the target id's
        // index moves up one page.
        if (drawingTextPart[0].getNumberPage() > (sourceCursor[0].getNumberPage() + this.state.getAddedPageCount() - this.state.getPageOffset()))
        {
            this.state.setAddedPageCount(this.state.getAddedPageCount() + 1);
            this.state.getPageMap().addItem(drawingTextPart[0].getNumberPage(), drawingTextPart[0].getNumberPage() + this.state.getPageOffset());
            // shift the page numbers after the insertion point in the target sequence
            for (int i = targetStartIndex + 1; i < this.targetWords.size(); i++)
            {
                this.targetWords.get_Item(i).setNumberPage(this.targetWords.get_Item(i).getNumberPage() + 1);
            }
        }
        // The paths are tried in order: marker text, a whole matching text part, then word-by-word
        // consumption.
        if (handleMarkerText(drawingTextPart, sourceCursor, targetCursor))
        {
            return true;
        }
        else if (matchWordSpan(pending.getText(), drawingTextPart[0], sourceCursor[0]))
        {
            return true;
        }
        else
        {
            // Both starting positions are kept so insertContentRange can copy the consumed words
            // to the target cursor's original position.
            int level = sourceCursor[0].getCurrentPosition();
            int secondLevel = drawingTextPart[0].getCurrentPosition();
            int part = 0;
            // The loop ends once the pending text is used up or the paragraph has no words left.
            // Each pass advances the position and counts part, even when the word is empty or
            // longer than what remains.
            while (Integer.compare(pending.getText().length(), 0) > 0
                    && drawingTextPart[0].getCurrentPosition() < drawingTextPart[0].getObjects().size())
            {
                String s = drawingTextPart[0].getWordText(-1);
                if (Integer.compare(s.length(), 0) > 0 && Integer.compare(s.length(), pending.getText().length()) <= 0)
                {
                    // cut the matched word off the pending text
                    pending.setText(am.substring(pending.getText(), s.length()));
                    drawingTextPart[0].markCurrentWord(3);
                }
                part++;
                drawingTextPart[0].setCurrentPosition(drawingTextPart[0].getCurrentPosition() + 1);
            }
            // For pending "abcdef" and words "abc" and "def", two passes leave part 2, so two
            // items are copied and the target cursor advances by 2 before reflow.
            insertContentRange(drawingTextPart[0], sourceCursor[0], secondLevel, part, level, false);
            sourceCursor[0].setCurrentPosition(sourceCursor[0].getCurrentPosition() + part);
            sourceCursor[0].reflow(this.state);
            return true;
        }
    }

    /**
     * Returns true whenever the source paragraph's text equals the marker text; when the marker
     * trims to empty nothing else changes. Here sourcePos receives the caller's target cursor and
     * indexes targetWords.
     */
    private boolean handleMarkerText(ParagraphLayout[] drawingTextPart, ParagraphLayout[] sourceCursor, int[] sourcePos)
    {
        if (am.equals(drawingTextPart[0].getText(), this.state.getMarkerText()))
        {
            if (!"".equals(am.trim(this.state.getMarkerText())))
            {
                drawingTextPart[0].setAllTypeChanged(3);
                // A target paragraph that already has exactly two objects is merged without a
                // split; otherwise canSplit(false) chooses between the two split methods.
                if (Integer.compare(sourceCursor[0].getObjects().size(), 2) != 0)
                {
                    if (sourceCursor[0].canSplit(false))
                    {
                        sourceCursor[0] = insertSecondSplitAdvance(drawingTextPart[0], sourceCursor[0], sourcePos);
                    }
                    else
                    {
                        sourceCursor[0] = insertSecondSplit(drawingTextPart[0], sourceCursor[0], sourcePos[0]);
                    }
                }
                sourceCursor[0].merge(drawingTextPart[0]);
                shiftItems(1, sourcePos[0], sourceCursor[0].getNumberPage(),
                           sourceCursor[0].getHeight(), sourceCursor[0].getPosition().getX(),
                           sourceCursor[0].getPosition().getY(), 1.0);
                // After the merge the target paragraph takes the source page plus the state's page
                // offset.
                sourceCursor[0].setNumberPage(drawingTextPart[0].getNumberPage() + this.state.getPageOffset());
                sourceCursor[0] = findNextTextBlock(targetWords, sourcePos, false);
                this.state.setTargetId(sourceCursor[0].getId().aFB());
                this.state.setTargetIndex(sourcePos[0]);
                int [] sourcePosTemp = new int[1];
                // The source side restarts from the index of the state's source id, not from a
                // caller index.
                sourcePosTemp[0] = ItemFinder.indexOfId(originalChanges, this.state.getSourceId().aFB());
                drawingTextPart[0] = findNextTextBlock(originalChanges, sourcePosTemp, true);
                this.state.setSourceId(drawingTextPart[0].getId().aFB());
                this.state.setSourceText(drawingTextPart[0].getText());
                this.state.setSourceIndex(sourcePosTemp[0]);
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns false only when the source's current text part differs from the given text;
     * otherwise it copies that part into the target cursor and returns true.
     */
    private boolean matchWordSpan(String targetSequenceText, ParagraphLayout source, ParagraphLayout cursor)
    {
        source.getCurrentPosition();
        TextPart wordText = null;
        TextPart targetCandidate = null;
        boolean fChanged = false;
        int wordTextLen = 0;
        int wordTextFirstInd = 0;
        wordText = source.getCurrentTextPart();
        targetCandidate = cursor.getCurrentTextPart();
        if (!am.equals(wordText.getText(), targetSequenceText))
        {
            return false;
        }
        wordTextFirstInd = wordText.getStartIndex();
        // Indexes are inclusive: start 4 and end 6 give a length of 3.
        wordTextLen = wordText.getEndIndex() - wordText.getStartIndex() + 1;
        source.markCurrentTextPart(3);
        TextPart targetCandidateNext = cursor.getNextTextPart();
        // The target cursor goes back to its current part's start when it is inside that part and
        // not already at the next part's start.
        if (targetCandidateNext != null && targetCandidate != null && (cursor.getCurrentPosition() > targetCandidate.getStartIndex()) && cursor.getCurrentPosition() != targetCandidateNext.getStartIndex())
        {
            //align to start word
            cursor.setCurrentPosition(targetCandidate.getStartIndex());
        }
        // The delta is applied to the cursor and then used to shift the items after the state's
        // target index, starting from the cursor's position or from 0,0 when it has none.
        double delta = cursor.calculateDelta(this.state);
        cursor.applyDelta(delta);
        double currentX = 0;
        double currentY = 0;
        if (cursor.getPosition() != null)
        {
            currentX = cursor.getPosition().getX();
            currentY = cursor.getPosition().getY();
        }
        shiftItems(1, this.state.getTargetIndex(), cursor.getNumberPage(), delta, currentX, currentY, 1.0);
        insertContentRange(source, cursor, wordTextFirstInd, wordTextLen, cursor.getCurrentPosition(), false);
        if (this.state.isMarkupEnabled())
        {
            // Styles are applied over the word's offsets only when markup is enabled.
            cursor.applyStyles(source, wordText.getStartOffset(), wordText.getEndOffset());
        }
        // advance cursor of target paragraph
        cursor.setCurrentPosition(cursor.getCurrentPosition() + wordTextLen);
        cursor.refresh();
        // The source resumes right after the matched part's end index.
        source.setCurrentPosition(wordText.getEndIndex() + 1);
        int[] nTargetCursor = new int[1];
        // Starts at the state's source index and moves only when the source paragraph ends; either
        // way it is written back as the new source index.
        nTargetCursor[0] = this.state.getSourceIndex();
        boolean[] fChanged2 = new boolean[1];
        fChanged2[0] = fChanged;
        boolean b = source.moveNext(fChanged2, this.state) == -1;
        fChanged = fChanged2[0];
        if (b)
        {
            ParagraphLayout sourceNext = findNextTextBlock(originalChanges, nTargetCursor, true);
            sourceNext.refresh();
        }
        this.state.setSourceIndex(nTargetCursor[0]);
        return true;
    }

    /**
     * In applyTextChange this is handed the target cursor array and the target index, so the block
     * it finds and any new paragraph belong to targetWords. When F.a returns true for the two ids
     * the text is appended to the same paragraph; otherwise a new paragraph is built and inserted.
     */
    private void insertNewWord(ParagraphLayout[] drawingTextPart, int[] changedPos)
    {
        int[] targetCursor = new int[1];
        targetCursor[0] = 0;
        ParagraphLayout target = findNextBlockAfter(targetWords, changedPos, targetCursor);

        int sourceCursor = drawingTextPart[0].getSplitPosition();
        // width of the split-off part; 12.0 when it cannot be measured
        double srcWidth = 12.0;
        double x1 = drawingTextPart[0].getXAt(sourceCursor);
        double x2 = target.getXAt(targetCursor[0]);
        // Same width rule as in applyTextChange: only positive values with x1 larger replace the
        // default of 12.0.
        if (x1 > 0 && x2 > 0 && Double.compare(x1, x2) > 0)
        {
            srcWidth = x1 - x2;
        }
        if (F.a(drawingTextPart[0].getId(), target.getId()))
        {
            // append inserted text to existing paragraph
            drawingTextPart[0].appendObjects(drawingTextPart[0].getCurrentPosition(), targetCursor[0], srcWidth, this.comparisonContext, this.state);
        }
        else
        {
            // create separate paragraph for the inserted text
            ParagraphLayout newPart = new ParagraphLayout(drawingTextPart[0].getNumberPage(),
                                                               drawingTextPart[0].getLayoutName(), 1, drawingTextPart[0].getParentId().aFB(),
                                                               this.state.isMarkupEnabled());
            // The new paragraph is framed by start and end markers, so copied content goes in at
            // index 1, between them.
            newPart.addObject(this.comparisonContext.createStartMarker(drawingTextPart[0].getNumberPage()));
            newPart.addObject(this.comparisonContext.createEndMarker(drawingTextPart[0].getNumberPage()));
            // Items 1 up to targetCursor[0] of the found block are copied only when that position
            // is past the start.
            if (targetCursor[0] > 0)
            {
                insertContentRange(target, newPart, 1, targetCursor[0], 1, false);
            }
            // The new paragraph takes the changedPos slot in targetWords, before the block that
            // was found.
            targetWords.insertItem(changedPos[0], newPart);
            newPart.moveObjectsFrom(drawingTextPart[0], drawingTextPart[0].getCurrentPosition(), targetCursor[0], this.state);
            drawingTextPart[0] = newPart;
            this.state.setTargetId(drawingTextPart[0].getId().aFB());
            this.state.setTargetText(drawingTextPart[0].getWordAt(-1));
            this.state.setTargetIndex(changedPos[0]);
            // The measured width is applied to the new paragraph and then used as the shift for
            // the items that follow it.
            drawingTextPart[0].applyDelta(srcWidth);
            shiftItems(1, changedPos[0], drawingTextPart[0].getNumberPage(), srcWidth,
                       drawingTextPart[0].getPosition().getX(), drawingTextPart[0].getPosition().getY(), 1.0);
        }
    }

}
