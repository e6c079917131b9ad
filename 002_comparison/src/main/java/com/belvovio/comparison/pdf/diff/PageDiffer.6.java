/*
 * Matches per-character diff tokens against original and modified paragraph layouts and marks the
 * matched runs on both sides. Consecutive type 0 tokens that spell a leading part of the current
 * paragraph text are gathered into a DecoratedLabel, and the run is written out when it breaks.
 * applyDifferences walks original-side tokens and either moves a whole paragraph into the modified
 * list or writes the run through writeLeftText with change type 3. doMarkInsertedChars, wrapped by
 * markInsertedChars, walks modified-side tokens through writeRightText with type 2. All methods
 * share state, and one-element arrays let callees swap the current paragraph or reference line.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.core.lib.ms.system.NullValueNode;
import com.belvovio.comparison.internal.core.lib.ms.system.IDisposable;
import com.belvovio.comparison.internal.core.lib.ms.system.Context;
import com.belvovio.comparison.internal.core.lib.ms.system.CharUtils;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.core.lib.ms.runtime.Operators;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.diff.changes.Container;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;

import java.util.Iterator;

public class PageDiffer
{
    /**
     * Used as the factory for new text elements (createText) and passed along to the layout edit
     * calls that insert, replace or split elements.
     */
    private final ObjectFactory comparisonContext;
    /**
     * Original-side paragraphs, looked up by the bounds key of a token through
     * ItemFinder.findByKey and cast to ParagraphLayout.
     */
    private GenericList<Container> originalChanges;
    /**
     * Modified-side paragraphs. applyDifferences can insert moved original paragraphs into this
     * list and renumber the pages of the entries that follow them.
     */
    private GenericList<Container> targetWords;

    /**
     * Shared cursor for both walks: current original and modified keys and texts, reference lines,
     * page counters and flags, read and written by every method here.
     */
    public ChangeContext state;

    /**
     * Consumes the original-side token list. prevLineLen is the number of leading characters of
     * the modified element text to skip before testing it for a leading space. The list is
     * mutated, because a sentinel is appended, and it must not be empty.
     */
    private void applyDifferences(GenericList<CharToken> differences, int prevLineLen)
    {
        // Held in one-element arrays so writeLeftText and alignParagraphs can replace the current
        // paragraph when a run spills into the next text block.
        ParagraphLayout[] origRes = new ParagraphLayout[] { Operators.castAs(ItemFinder.findByKey(this.originalChanges, this.state.getOriginalKey().clone()), ParagraphLayout.class) };
        ParagraphLayout[] modifiedRes = new ParagraphLayout[] { Operators.castAs(ItemFinder.findByKey(this.targetWords, this.state.getModifiedKey().clone()), ParagraphLayout.class) };

        // sentinel token that flushes the last pending label
        CharToken fake = new CharToken();
        // Type 2 ends any open run in the loop below, so the last real run is still written out.
        // Its page is copied from the last real token, which is why the list cannot be empty.
        fake.setType(2);
        fake.setChar('0');
        fake.setLabel("");
        fake.setNumberPage(differences.get_Item(differences.size() - 1).getNumberPage());
        differences.addItem(fake);

        // Remember where the walk started: the first token's paragraph on the original side and
        // the current modified key.
        this.state.setFirstOriginalKey(differences.get_Item(0).getBounds().clone());
        this.state.setFirstModifiedKey(this.state.getModifiedKey().clone());
        this.state.setOriginalText(origRes[0].getText());
        this.countIdenticalRuns(origRes[0], modifiedRes[0]);
        this.state.setOriginalIndex(ItemFinder.indexOfKey(this.originalChanges, this.state.getOriginalKey().clone()));
        this.state.setModifiedIndex(ItemFinder.indexOfKey(this.targetWords, this.state.getModifiedKey().clone()));

        // dl is the run being built. Its prefix holds the full text of the current original
        // paragraph and its suffix the characters gathered so far, which must stay a leading part
        // of that text.
        DecoratedLabel dl = null;
        Iterator iterator = differences.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CharToken fl = (CharToken)iterator.next();
                boolean isNotCompatible = false;

                // A type 0 token with no open run starts one, and the original cursor is advanced
                // to its next text element.
                if (dl == null && fl.getType() == 0)
                {
                    dl = new DecoratedLabel();
                    dl.setChar(fl.getChar());
                    dl.setBounds(fl.getBounds().clone());
                    dl.setLabel(fl.getLabel());
                    dl.setPrefix(this.state.getOriginalText());
                    dl.setSuffix(CharUtils.toString(fl.getChar()));
                    dl.setNumber(fl.getNumber());
                    origRes[0].moveToNextText();
                }
                else if ((fl.getType() == 2 || fl.getType() == 1) && dl == null)
                {
                    continue;
                }
                else if ((fl.getType() == 2 || fl.getType() == 1) && dl != null ||
                    !NullValueNode.equal(dl.getBounds(), fl.getBounds()) ||
                    !Context.startsWith(dl.getPrefix(), Context.concat(dl.getSuffix(), Operators.boxToString(fl.getChar()))))
                {
                    isNotCompatible = true;
                }
                else
                {
                    // Extend the run. Once the suffix equals the whole paragraph text it is
                    // flushed at once, since nothing more can match.
                    dl.setChar(fl.getChar());
                    dl.setSuffix(dl.getSuffix() + Operators.boxToString(fl.getChar()));
                    dl.setLabel(fl.getLabel());
                    dl.setNumber(fl.getNumber());
                    if (Context.equals(dl.getSuffix(), dl.getPrefix()))
                    {
                        isNotCompatible = true;
                    }
                }

                if (isNotCompatible && dl.getSuffix().length() > 0)
                {
                    // fragmentA is the text of the token's own paragraph when the token points to
                    // a paragraph other than the current one; otherwise it stays empty.
                    String fragmentA = "";

                    if (NullValueNode.notEqual(fl.getBounds(), NullValueNode.EMPTY) && NullValueNode.notEqual(this.state.getOriginalKey(), fl.getBounds()))
                    {
                        fragmentA = Operators.castAs(ItemFinder.findByKey(this.originalChanges, fl.getBounds().clone()), ParagraphLayout.class).getText();
                    }

                    // A run that covers a whole paragraph, either the token's paragraph or the
                    // current one, is treated as a moved block. That paragraph is marked type 3
                    // together with all its items and inserted into the modified list right after
                    // the current modified paragraph.
                    if (Context.equals(dl.getSuffix(), fragmentA) || Context.equals(dl.getSuffix(), this.state.getOriginalText()))
                    {
                        this.state.setOriginalKey(fl.getBounds().clone());
                        origRes[0] = Operators.castAs(ItemFinder.findByKey(this.originalChanges, this.state.getOriginalKey().clone()), ParagraphLayout.class);
                        this.state.setOriginalText(origRes[0].getText());
                        this.state.setMovedCount(this.state.getMovedCount() + 1);
                        origRes[0].setChangeType(3);

                        // ind is the position of the current modified paragraph; the moved copy
                        // goes directly after it.
                        int ind = ItemFinder.indexOfKey(this.targetWords, this.state.getModifiedKey().clone());

                        // If the moved paragraph sits on a later page than the modified side
                        // allows for, a page is counted as inserted. Example: original page 5,
                        // modified page 3, insertedPages 1, pageShift 0 gives 5 > 4, so
                        // insertedPages becomes 2, page 5 maps to 5, and every later modified
                        // paragraph moves down one page.
                        if (origRes[0].getNumberPage() > modifiedRes[0].getNumberPage() + this.state.getInsertedPages() - this.state.getPageShift())
                        {
                            this.state.setInsertedPages(this.state.getInsertedPages() + 1);
                            this.state.getPageMap().addItem(origRes[0].getNumberPage(), origRes[0].getNumberPage() + this.state.getPageShift());

                            for (int i = ind + 1; i < this.targetWords.size(); i++)
                            {
                                this.targetWords.get_Item(i).setNumberPage(this.targetWords.get_Item(i).getNumberPage() + 1);
                            }
                        }

                        Iterator iteratorT = origRes[0].getItems().iterator();

                        try
                        {
                            while (iteratorT.hasNext())
                            {
                                // Mark each item of the moved paragraph, not only the paragraph
                                // itself, so the whole block carries change type 3.
                                Operators.castAs((PageObject)iteratorT.next(), ITypeChanged.class).setChangeType(3);
                            }
                        }
                        finally
                        {
                            if (Operators.isInstance(iteratorT, IDisposable.class))
                            {
                                ((IDisposable)iteratorT).dispose();
                            }
                        }

                        // The inserted entry gets the original page plus pageShift, and the
                        // modified key moves to its origin so later runs continue after it. The
                        // continue skips the paragraph-switch check for this token.
                        this.targetWords.insertItem(ind + 1, origRes[0]);
                        this.targetWords.get_Item(ind + 1).setNumberPage(origRes[0].getNumberPage() + this.state.getPageShift());
                        this.state.setModifiedKey(origRes[0].getOrigin().clone());
                        dl = null;
                        continue;
                    }

                    // isTextHandled may consume the run itself; when it returns true, nothing more
                    // is written for it.
                    if (this.isTextHandled(dl.getSuffix(), origRes[0], modifiedRes[0]))
                    {
                        dl = null;
                        continue;
                    }

                    // Both levels start at the original cursor. findTextFromPosition moves
                    // modifiedLevel to where the run ends and returns text that begins with the
                    // suffix, since suffix-length characters are stripped from it below.
                    int[] position = new int[] { origRes[0].getLevel() };
                    int[] modifiedLevel = new int[] { origRes[0].getLevel() };
                    boolean[] isLast = new boolean[] { false };
                    String remainingModified = origRes[0].findTextFromPosition(dl.getSuffix(), modifiedLevel, isLast);
                    int level = modifiedLevel[0];
                    boolean isLastNew = isLast[0];
                    // origSurr is the original text from position up to that level; modifiedSurr
                    // is the current element text of the modified paragraph.
                    String origSurr = origRes[0].nextTextUntil(position, level);
                    String modifiedSurr = modifiedRes[0].getElementText(-1);

                    // Skip the first prevLineLen characters of the modified text. If the character
                    // after the run is a space or no-break space and the modified text does not
                    // start with a space, the space joins the run and the pending line break is
                    // cleared. Example: run "abc", remaining "abc def" gives " def", so the run
                    // becomes "abc ".
                    if (modifiedSurr.length() > 0 && modifiedSurr.length() > prevLineLen)
                    {
                        modifiedSurr = Context.substring(modifiedSurr, prevLineLen);
                        String nextChars = Context.substring(remainingModified, dl.getSuffix().length());

                        if (nextChars.length() > 0 && (nextChars.charAt(0) == ' ' || nextChars.charAt(0) == '\u00a0') &&
                            modifiedSurr.charAt(0) != ' ')
                        {
                            dl.setSuffix(dl.getSuffix() + Operators.boxToString(nextChars.charAt(0)));
                            this.state.setLineBreak(false);
                        }
                    }

                    // When the run equals the trimmed original text up to the level, prevLineLen
                    // is 0 and the modified text does not start with a space, the run takes the
                    // untrimmed text so trailing whitespace goes with it.
                    if (Context.equals(Context.trimEnd(origSurr), dl.getSuffix()) && prevLineLen == 0 && (modifiedSurr.length() == 0 || modifiedSurr.charAt(0) != ' '))
                    {
                        dl.setSuffix(origSurr);
                    }

                    // remainingModified becomes what follows the run. The reference lines are
                    // copied into arrays so writeLeftText can update them and alignParagraphs then
                    // sees the updated values.
                    remainingModified = Context.substring(remainingModified, dl.getSuffix().length());
                    int[] refLineYModified = new int[] { this.state.getRefLineY() };
                    int[] refLineXModified = new int[] { this.state.getRefLineX() };
                    this.writeLeftText(dl.getSuffix(), remainingModified, level, origRes, modifiedRes, refLineYModified, refLineXModified, true);
                    this.alignParagraphs(origRes, modifiedRes, refLineYModified, refLineXModified, true);
                    dl = null;
                }

                // When a token points to another original paragraph on a page other than the
                // current original page, switch to that paragraph and start a new run from this
                // token, whatever its type.
                if (NullValueNode.notEqual(fl.getBounds(), NullValueNode.EMPTY) && NullValueNode.notEqual(this.state.getOriginalKey(), fl.getBounds()) &&
                    this.state.getOriginalPage() != fl.getNumberPage())
                {
                    this.state.setOriginalKey(fl.getBounds().clone());
                    origRes[0] = Operators.castAs(ItemFinder.findByKey(this.originalChanges, this.state.getOriginalKey().clone()), ParagraphLayout.class);
                    this.state.setOriginalText(origRes[0].getText());
                    dl = new DecoratedLabel();
                    dl.setChar(fl.getChar());
                    dl.setBounds(fl.getBounds().clone());
                    dl.setLabel(fl.getLabel());
                    dl.setPrefix(this.state.getOriginalText());
                    dl.setSuffix(CharUtils.toString(fl.getChar()));
                    dl.setNumber(fl.getNumber());
                }
            }
        }
        finally
        {
            // Dispose the iterator only when the list hands out a disposable one.
            if (Operators.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Runs doMarkInsertedChars and turns any exception into a warning plus a count in state, so
     * the exception does not propagate. The stage is set to 1 either way.
     */
    private void markInsertedChars(GenericList<CharToken> differences)
    {
        ComparisonLogger.debug("Start MarkInsertedChars");

        try
        {
            doMarkInsertedChars(differences);
        }
        catch (Exception exception)
        {
            ComparisonLogger.warn("MarkInsertedChars: ", exception);
            this.state.setCountExceptions(this.state.getCountExceptions() + 1);
        }

        this.state.setStage(1);
        ComparisonLogger.debug("End MarkInsertedChars");
    }

    /**
     * Modified-side counterpart of applyDifferences. It builds runs of type 0 tokens against the
     * modified paragraph text and writes each one through writeRightText, which copies it into the
     * original paragraph with change type 2. It appends the same sentinel, so differences must not
     * be empty.
     */
    private void doMarkInsertedChars(GenericList<CharToken> differences)
    {
        // sentinel token that flushes the last pending label
        CharToken fake = new CharToken();
        fake.setType(2);
        fake.setChar('0');
        fake.setLabel("");
        fake.setNumberPage(differences.get_Item(differences.size() - 1).getNumberPage());
        differences.addItem(fake);

        ParagraphLayout[] origRes = new ParagraphLayout[1];

        // The moved-block branch of applyDifferences rewrites both keys and counts moves. When it
        // ran, this walk restarts from the saved keys and the count is reset.
        if (this.state.getMovedCount() > 0)
        {
            this.state.setOriginalKey(this.state.getSavedOriginalKey().clone());
            this.state.setModifiedKey(this.state.getSavedModifiedKey().clone());
            this.state.setMovedCount(0);
        }

        origRes[0] = Operators.castAs(ItemFinder.findByKey(this.originalChanges, this.state.getOriginalKey().clone()), ParagraphLayout.class);
        ParagraphLayout[] modifiedRes = new ParagraphLayout[] { Operators.castAs(ItemFinder.findByKey(this.targetWords, this.state.getModifiedKey().clone()), ParagraphLayout.class) };

        // When both cursors sit at a line end, skipLineEnds advances them together before any text
        // is compared.
        if (modifiedRes[0].isAtLineEnd(false) && origRes[0].isAtLineEnd(false))
        {
            this.skipLineEnds(origRes, modifiedRes);
        }

        this.state.setModifiedText(modifiedRes[0].getText());
        // The run prefix is only the text left from the modified cursor onward, and it replaces
        // the full text stored just before.
        String modifiedText = modifiedRes[0].getRemainingText();
        this.state.setModifiedText(modifiedText);
        this.countIdenticalRuns(origRes[0], modifiedRes[0]);
        this.state.setOriginalIndex(ItemFinder.indexOfKey(this.originalChanges, this.state.getOriginalKey().clone()));
        this.state.setModifiedIndex(ItemFinder.indexOfKey(this.targetWords, this.state.getModifiedKey().clone()));
        modifiedRes[0].getLevel();
        this.state.setCurrentPage(differences.get_Item(0).getNumberPage());
        DecoratedLabel dl = null;
        Iterator iterator = differences.iterator();

        try
        {
            while (iterator.hasNext())
            {
                CharToken fl = (CharToken)iterator.next();
                boolean isNotCompatible = false;

                if (dl == null && fl.getType() == 0)
                {
                    dl = new DecoratedLabel();
                    dl.setChar(fl.getChar());
                    dl.setBounds(fl.getBounds().clone());
                    dl.setLabel(fl.getLabel());
                    dl.setPrefix(this.state.getModifiedText());
                    dl.setSuffix(CharUtils.toString(fl.getChar()));
                    dl.setNumber(fl.getNumber());
                }
                else if ((fl.getType() == 2 || fl.getType() == 1) && dl == null)
                {
                    continue;
                }
                else if (fl.getType() == 2 && dl != null ||
                    !NullValueNode.equal(dl.getBounds(), fl.getBounds()) ||
                    !Context.startsWith(dl.getPrefix(), Context.concat(dl.getSuffix(), Operators.boxToString(fl.getChar()))))
                {
                    isNotCompatible = true;
                }
                else
                {
                    dl.setChar(fl.getChar());
                    dl.setSuffix(dl.getSuffix() + Operators.boxToString(fl.getChar()));
                    dl.setLabel(fl.getLabel());
                    dl.setNumber(fl.getNumber());
                    if (Context.equals(dl.getSuffix(), dl.getPrefix()))
                    {
                        isNotCompatible = true;
                    }
                }

                if (isNotCompatible && dl.getSuffix().length() > 0)
                {
                    // findTextFromPosition works on the modified paragraph here. origSurr is the
                    // current original element text and is used only to decide whether a trailing
                    // space joins the run.
                    int[] newLevel = new int[] { modifiedRes[0].getLevel() };
                    boolean[] isLast = new boolean[] { false };
                    String remainingModified = modifiedRes[0].findTextFromPosition(dl.getSuffix(), newLevel, isLast);
                    int level = newLevel[0];
                    boolean isLastNew = isLast[0];
                    String origSurr = origRes[0].getElementText(-1);

                    if (origSurr.length() > 0)
                    {
                        String modifiedSurr = Context.substring(remainingModified, dl.getSuffix().length());

                        // If the character after the run is a space or no-break space and the
                        // original element does not start with a space, the space joins the run
                        // and the pending line break is cleared.
                        if (modifiedSurr.length() > 0 && (modifiedSurr.charAt(0) == ' ' || modifiedSurr.charAt(0) == '\u00a0') &&
                            origSurr.charAt(0) != ' ')
                        {
                            dl.setSuffix(dl.getSuffix() + Operators.boxToString(modifiedSurr.charAt(0)));
                            this.state.setLineBreak(false);
                        }
                    }

                    remainingModified = Context.substring(remainingModified, dl.getSuffix().length());
                    // A lone space left after the run is split off in the modified paragraph as
                    // its own element of type 5 and is not passed on. The cursor level and item
                    // index are restored to their values from before the call.
                    if (" ".equals(remainingModified))
                    {
                        int modifiedLevel = modifiedRes[0].getLevel();
                        int count = modifiedRes[0].getItemIndex();
                        modifiedRes[0].replaceElementText(modifiedRes[0].getLevel(), "", dl.getSuffix(), remainingModified, this.comparisonContext, this.state, false, 5);
                        modifiedRes[0].setLevel(modifiedLevel);
                        modifiedRes[0].setItemIndex(count);
                        remainingModified = "";
                    }

                    int[] refLineYModified = new int[] { this.state.getRefLineY() };
                    int[] refLineXModified = new int[] { this.state.getRefLineX() };
                    // txtEqual holds when a real token, not the sentinel, from another modified
                    // paragraph on the same page ended the run. shift is then off, so
                    // writeRightText does not realign while writing.
                    boolean txtEqual = fl.getType() != 2 && NullValueNode.notEqual(dl.getBounds(), fl.getBounds()) && fl.getNumberPage() == modifiedRes[0].getNumberPage();
                    this.writeRightText(dl.getSuffix(), remainingModified, level, origRes, modifiedRes, refLineYModified, refLineXModified, !txtEqual);
                    // After such a paragraph change, or a type 1 token with the modified cursor at
                    // a line end, the modified cursor moves to the token's paragraph or to the
                    // next text block by the X reference line. The original line is then split
                    // before its cursor, and shiftItems gets refLineY, the original page and the
                    // computed line height.
                    if (txtEqual || modifiedRes[0].isAtLineEnd(false) && fl.getType() == 1)
                    {
                        if (txtEqual)
                        {
                            this.state.setModifiedKey(fl.getBounds().clone());
                            modifiedRes[0] = Operators.castAs(ItemFinder.findByKey(this.targetWords, this.state.getModifiedKey().clone()), ParagraphLayout.class);
                        }
                        else
                        {
                            modifiedRes[0] = this.findNextTextBlock(this.targetWords, refLineXModified, true);
                        }

                        modifiedRes[0].moveToNextText();
                        this.state.setModifiedText(modifiedRes[0].getSurroundingText(-1));
                        int[] steps = new int[] { 0 };
                        origRes[0].splitLineBefore(this.comparisonContext, this.state, steps);
                        int stepsFinal = steps[0];
                        double yPage = origRes[0].computeLineHeight(this.state);
                        this.shiftItems(0, refLineYModified[0], origRes[0].getNumberPage(), yPage, 0.0, origRes[0].getReferenceY(), 1.0);
                    }
                    else
                    {
                        // Otherwise refresh the text of both paragraphs, realign them and advance
                        // the modified cursor to its next text element.
                        origRes[0].updateStrings(this.state);
                        modifiedRes[0].updateStrings(this.state);
                        this.alignParagraphs(origRes, modifiedRes, refLineYModified, refLineXModified, true);
                        modifiedRes[0].moveToNextText();
                    }

                    dl = null;
                }

                // Same paragraph switch as in applyDifferences, on the modified side: a token from
                // another modified paragraph on a different page restarts the run there.
                if (NullValueNode.notEqual(fl.getBounds(), NullValueNode.EMPTY) && NullValueNode.notEqual(this.state.getModifiedKey(), fl.getBounds()) &&
                    this.state.getModifiedPage() != fl.getNumberPage())
                {
                    this.state.setModifiedKey(fl.getBounds().clone());
                    modifiedRes[0] = Operators.castAs(ItemFinder.findByKey(this.targetWords, this.state.getModifiedKey().clone()), ParagraphLayout.class);
                    this.state.setModifiedText(modifiedRes[0].getText());
                    dl = new DecoratedLabel();
                    dl.setChar(fl.getChar());
                    dl.setBounds(fl.getBounds().clone());
                    dl.setLabel(fl.getLabel());
                    dl.setPrefix(this.state.getModifiedText());
                    dl.setSuffix(CharUtils.toString(fl.getChar()));
                    dl.setNumber(fl.getNumber());
                }
            }
        }
        finally
        {
            if (Operators.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Writes run prefix as inserted text. Each piece found in the modified paragraph is marked
     * type 2 there and copied into the original paragraph as a type 2 element at the original
     * cursor. suffix is the modified text after the run and, when not empty, is split off the
     * matched element. level bounds how far the modified text is read, and shift lets the loop
     * realign paragraphs after each consumed element.
     */
    private void writeRightText(String prefix, String suffix, int level, ParagraphLayout[] origRes, ParagraphLayout[] modifiedRes, int[] refLineYModified, int[] refLineXModified, boolean shift)
    {
        // Level 0 means the cursor is not on a text element yet, so step to the first one.
        if (modifiedRes[0].getLevel() == 0)
        {
            modifiedRes[0].moveToNextText();
        }

        int[] newLevel = new int[] { modifiedRes[0].getLevel() };
        String newText = modifiedRes[0].nextTextUntil(newLevel, level);
        // diffT is the current original element; its leading whitespace is compared with the
        // modified element's below.
        String diffT = origRes[0].getElementText(-1);
        boolean found = true;

        while (prefix.length() > 0)
        {
            // A whitespace-only run is judged by leading-space counts. If the modified element has
            // exactly prefix.length more than the original, it falls through to normal handling.
            // Example: a run of 2 spaces with counts 1 and 3 gives 3 == 3 and falls through; with
            // counts 1 and 1 the modified element is replaced by the first space of the run.
            if ("".equals(Context.trim(prefix)))
            {
                String newType = modifiedRes[0].getElementText(-1);
                int oldCount = diffT.length() - Context.trimStart(diffT).length();
                int newCount = newType.length() - Context.trimStart(newType).length();

                if (prefix.length() + oldCount != newCount)
                {
                    if (oldCount == newCount)
                    {
                        String newText1 = Context.substring(prefix, 0, newCount);

                        // An empty replacement clears found, which later skips moveNext on both
                        // cursors.
                        if (!"".equals(newText1))
                        {
                            modifiedRes[0].getItems().removeAt(newLevel[0]);
                            modifiedRes[0].insertElement(newLevel[0], this.comparisonContext.createText(newText1, modifiedRes[0].getNumberPage()), 0, this.state, this.comparisonContext);
                        }
                        else
                        {
                            found = false;
                        }

                        if (found && !"".equals(suffix))
                        {
                            modifiedRes[0].insertElement(newLevel[0] + 1, this.comparisonContext.createText(suffix, modifiedRes[0].getNumberPage()), 0, this.state, this.comparisonContext);
                        }
                    }

                    // Whitespace runs end here whether or not an element was replaced.
                    prefix = "";
                    continue;
                }
            }

            // The rest of the run fits in the current modified text. Copy it into the original as
            // type 2, then either split the modified element into run and suffix, stepping the
            // level back one, or mark the whole element type 2 when its trimmed text equals the
            // run.
            if (prefix.length() <= newText.length())
            {
                origRes[0].insertElementAt(origRes[0].getLevel(), this.comparisonContext.createText(prefix, origRes[0].getNumberPage()), 2, this.state, this.comparisonContext, true, true, true);

                newLevel[0] = modifiedRes[0].getLevel();

                if (!"".equals(suffix))
                {
                    modifiedRes[0].replaceElementText(newLevel[0], "", prefix, suffix, this.comparisonContext, this.state, false, 2);
                    modifiedRes[0].setLevel(modifiedRes[0].getLevel() - 1);
                }
                else
                {
                    if (Context.equals(Context.trim(modifiedRes[0].getElementText(-1)), Context.trim(prefix)))
                    {
                        modifiedRes[0].updateElementType(2);
                    }

                    if (modifiedRes[0].isNextLastLine())
                    {
                        this.state.setLineBreak(false);
                    }

                    refLineXModified[0] = this.state.getRefLineX();
                }

                prefix = "";
                continue;
            }

            // The run is longer than the current element. Consume that element's text, mark it
            // type 2, copy it into the original and advance the original level. Then move to the
            // modified paragraph's next text element or, when findNextText reports -1, to the next
            // text block found by the X reference line.
            if (newText.length() > 0)
            {
                String oldText = newText;
                int rez = Context.compare(prefix, oldText);

                // The prefix is shortened only when Context.compare returns 0, or 1 with a leading
                // space; otherwise the same prefix is tried again against the next element.
                if (rez == 0)
                {
                    prefix = Context.substring(prefix, oldText.length());
                }
                else if (rez == 1 && prefix.charAt(0) == ' ')
                {
                    prefix = Context.substring(prefix, oldText.length());
                }

                refLineXModified[0] = this.state.getRefLineX();
                modifiedRes[0].updateElementType(2);
                origRes[0].insertElementAt(origRes[0].getLevel(), this.comparisonContext.createText(oldText, origRes[0].getNumberPage()), 2, this.state, this.comparisonContext, true, true, true);
                origRes[0].setLevel(origRes[0].getLevel() + 1);
                boolean[] not_used = new boolean[] { false };
                boolean noNextText = modifiedRes[0].findNextText(not_used, this.state) == -1;
                boolean lastFlag = not_used[0];
                if (noNextText)
                {
                    modifiedRes[0] = this.findNextTextBlock(this.targetWords, refLineXModified, true);
                    modifiedRes[0].moveToNextText();
                }

                newText = modifiedRes[0].getElementText(-1);

                if (shift)
                {
                    this.alignParagraphs(origRes, modifiedRes, refLineYModified, refLineXModified, true);
                }

                continue;
            }

            // No modified text is left, so the rest of the run is dropped.
            prefix = "";
        }

        // Step both cursors past the written run unless a whitespace replacement produced nothing.
        // Lines are relinked and strings refreshed in either case.
        if (found)
        {
            origRes[0].moveNext();
            modifiedRes[0].moveNext();
        }

        origRes[0].relinkLines();
        origRes[0].updateStrings(this.state);
        modifiedRes[0].relinkLines();
        modifiedRes[0].updateStrings(this.state);
    }

    /**
     * Mirror of writeRightText for the original side. Each piece of the run found in the original
     * paragraph is marked type 3 there and copied into the modified paragraph as a type 3 element.
     * The next original text block is found by the Y reference line, not X.
     */
    private void writeLeftText(String prefix, String suffix, int level, ParagraphLayout[] origRes, ParagraphLayout[] modifiedRes, int[] refLineYModified, int[] refLineXModified, boolean shift)
    {
        boolean found = true;
        int[] newLevel = new int[] { origRes[0].getLevel() };
        String newText = origRes[0].nextTextUntil(newLevel, level);

        while (prefix.length() > 0)
        {
            // For a whitespace-only run, the original element must have exactly prefix.length more
            // leading spaces than the modified one to fall through. If both counts are equal, the
            // original element is replaced by the first newCount characters of the run.
            if ("".equals(Context.trim(prefix)))
            {
                String oldText = origRes[0].getElementText(-1);
                String diffT = modifiedRes[0].getElementText(-1);
                int oldCount = oldText.length() - Context.trimStart(oldText).length();
                int newCount = diffT.length() - Context.trimStart(diffT).length();

                if (oldCount != newCount + prefix.length())
                {
                    if (oldCount == newCount)
                    {
                        String newText1 = Context.substring(prefix, 0, newCount);

                        if (!"".equals(newText1))
                        {
                            origRes[0].getItems().removeAt(newLevel[0]);
                            origRes[0].insertElement(newLevel[0], this.comparisonContext.createText(newText1, origRes[0].getNumberPage()), 0, this.state, this.comparisonContext);
                        }
                        else
                        {
                            found = false;
                        }

                        if (found && !"".equals(suffix))
                        {
                            origRes[0].insertElement(newLevel[0] + 1, this.comparisonContext.createText(suffix, origRes[0].getNumberPage()), 0, this.state, this.comparisonContext);
                        }
                    }

                    prefix = "";
                    continue;
                }
            }

            if (prefix.length() <= newText.length())
            {
                // If the modified paragraph is at its last line end, the pending line break is
                // cleared before the copy is inserted.
                if (modifiedRes[0].isLastLineEnd())
                {
                    this.state.setLineBreak(false);
                }

                modifiedRes[0].insertElementAt(modifiedRes[0].getLevel(), this.comparisonContext.createText(prefix, modifiedRes[0].getNumberPage()), 3, this.state, this.comparisonContext, true, true, true);

                if (!"".equals(suffix))
                {
                    origRes[0].replaceElementText(newLevel[0], "", prefix, suffix, this.comparisonContext, this.state, false, 3);
                    origRes[0].setLevel(origRes[0].getLevel() - 1);
                }
                else if (Context.equals(Context.trim(origRes[0].getElementText(-1)), Context.trim(prefix)))
                {
                    origRes[0].updateElementType(3);
                }

                prefix = "";
                continue;
            }

            // Unlike writeRightText, the prefix is always shortened by the consumed element's
            // length, and refLineY rather than refLineX is reset from state.
            if (newText.length() > 0)
            {
                String newText1 = newText;
                prefix = Context.substring(prefix, newText1.length());
                refLineYModified[0] = this.state.getRefLineY();
                origRes[0].updateElementType(3);
                modifiedRes[0].insertElementAt(modifiedRes[0].getLevel(), this.comparisonContext.createText(newText1, modifiedRes[0].getNumberPage()), 3, this.state, this.comparisonContext, true, true, true);
                modifiedRes[0].setLevel(modifiedRes[0].getLevel() + 1);
                boolean[] found2 = new boolean[] { false };
                boolean noNextText = origRes[0].findNextText(found2, this.state) == -1;
                boolean lastFlag = found2[0];
                if (noNextText)
                {
                    origRes[0] = this.findNextTextBlock(this.originalChanges, refLineYModified, true);
                    origRes[0].moveToNextText();
                }

                newText = origRes[0].getElementText(-1);
                if (shift)
                {
                    this.alignParagraphs(origRes, modifiedRes, refLineYModified, refLineXModified, true);
                }

                // Track the original cursor level, which may now belong to a different paragraph.
                newLevel[0] = origRes[0].getLevel();
                continue;
            }

            prefix = "";
        }

        // Cursors step past the run unless a whitespace replacement was empty. Here the modified
        // side is relinked and refreshed before the original.
        if (found)
        {
            origRes[0].moveNext();
            modifiedRes[0].moveNext();
        }

        modifiedRes[0].relinkLines();
        modifiedRes[0].updateStrings(this.state);
        origRes[0].relinkLines();
        origRes[0].updateStrings(this.state);
    }
}
