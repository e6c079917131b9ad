/*
 * Compares two index-aligned token sequences, one from the original and one from the target, and
 * turns the positions where one side has no token into deletion and insertion marks, refining
 * pending word groups into character-level changes when needed. compareWords walks the word pairs
 * and collects tokens present on only one side into pending groups. At the next position where
 * both sides hold a token, it flushes those groups as deletions, insertions or a CharAligner
 * alignment handed to compareChars, which repeats the same pattern per character. Both methods
 * read and advance the shared ChangeContext in state (equal text, current bounds, page and
 * paragraph positions, stage) and move the level of the ParagraphLayout found in originalChanges
 * or targetWords. insertPages separately copies source pages into the document, marks them as
 * inserted and records them in documentInfo.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.common.comparisonsettings.PdfComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.alignment.CharAligner;
import com.belvovio.comparison.pdf.diff.changes.Container;
import com.belvovio.comparison.pdf.pagechanges.ChangeTracker;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;

import java.util.Iterator;

public class PageDiffer {

    /**
     * Document that insertPages edits: pages are shifted, inserted and renumbered in it.
     */
    private final ComparisonPdfDocumentBase document;
    private final PdfComparisonSettings comparisonSettings;
    /**
     * Supplies copyPage, which produces each page that insertPages inserts.
     */
    private final ObjectFactory comparisonContext;
    /**
     * Comparison progress shared by every method here and read back by the mark and align helpers,
     * so values set in one call carry into the next.
     */
    public ChangeContext state;
    /**
     * Document whose pages are copied by insertPages, indexed by the numbers it receives.
     */
    private final ComparisonPdfDocumentBase sourceDocument;
    /**
     * Side A containers, searched by frame to find the ParagraphLayout and page for an original
     * token's bounds.
     */
    private GenericList<Container> originalChanges;
    /**
     * Side B containers, searched the same way for target tokens.
     */
    private GenericList<Container> targetWords;
    /**
     * Receives the count, number and index of every page added by insertPages.
     */
    private final ChangeTracker documentInfo;

    /**
     * Expects words[0] and words[1] to be aligned by index, with a null entry meaning the token
     * exists only on the other side; both lists must hold a non-null token, because the first and
     * last ones are dereferenced without checks.
     */
    private void compareWords(GenericList<TextToken>[] words) {
        ComparisonLogger.debug("Start CompareWords");
        boolean stop = false;
        boolean isSpace = false;

        GenericList<TextToken> wordsA = new GenericList<TextToken>();
        GenericList<TextToken> wordsB = new GenericList<TextToken>();

        // Seeds state from the last real token of each side: the index of the container holding
        // its frame, its bounds and its offset within the paragraph.
        TextToken lastNonNullA = ItemFinder.lastNonNull(words[0]);
        int indexA = ItemFinder.indexOfFirstFrame(originalChanges, lastNonNullA.getBounds().aFB());
        state.setCurrLetterIndA((indexA));
        state.setLastIdAuthorEditedLetter(lastNonNullA.getOffset());
        TextToken lastNonNullB = ItemFinder.lastNonNull(words[1]);
        state.setCurrLetterIndB((ItemFinder.indexOfFirstFrame(targetWords, lastNonNullB.getBounds().aFB())));
        state.setLastBoundsB(lastNonNullB.getBounds().aFB());
        state.setLastIdAuthorEditedLetterTarget(lastNonNullB.getOffset());
        TextToken firstNotNullA = ItemFinder.firstNonNull(words[0]);

        // The paragraph holding the first original token starts with its level at the start
        // position of the line indexed by that token's offset; later steps only ever raise this
        // level.
        ParagraphLayout paraAAuthor = (com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(originalChanges, firstNotNullA.getBounds().aFB()), ParagraphLayout.class));
        paraAAuthor.setLevel(((TextPart) paraAAuthor.getLines().get_Item(firstNotNullA.getOffset())).getStartPosition());

        TextToken firstNotNullB = ItemFinder.firstNonNull(words[1]);
        ParagraphLayout paraBAuthor = (com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(targetWords, firstNotNullB.getBounds().aFB()), ParagraphLayout.class));
        paraBAuthor.setLevel(((TextPart) paraBAuthor.getLines().get_Item((firstNotNullB.getOffset()))).getStartPosition());


        // Equal text collects the labels of matched pairs between changes, and the flushes below
        // test it before calling alignIdenticalText.
        state.setEqualText("");
        int i = 0;
        // Index i walks both lists together; the loop exits only through the returns for a stop
        // request or for i passing the last index of words[1].
        while (true) {
            // Gap branch, used only before stop: the present token is appended to its side's
            // pending group and nothing is marked yet.
            if (!stop && (words[0].get_Item(i) == null || words[1].get_Item(i) == null)) {
                if ((words[0].get_Item(i) == null) && (words[1].get_Item(i) != null)) {
                    // Type 1 tokens that exist only in the target are skipped and never join the
                    // insertion group.
                    if (!stop && words[1].get_Item(i).getType() == 1) {
                        i++;
                        continue;
                    }
                    // A target-only token on a later page than the last matched target page,
                    // arriving while only deletions are pending, first flushes those deletions, so
                    // they are not merged with insertions from the next page.
                    if ((words[1].get_Item(i).getNumberPage() > state.getLastPageB()) && (wordsA.size() > 0) && (wordsB.size() == 0)) {
                        if (!"".equals(state.getEqualText())) {
                            // Deletion flushes call alignIdenticalText with 3, insertion flushes
                            // with 1; a true result replaces the text of the group's first token
                            // with a single space.
                            isSpace = alignIdenticalText(3, false);
                        }
                        if (isSpace) {
                            wordsA.get_Item(0).setText(" ");
                            isSpace = false;
                        }
                        markDeletedWords(wordsA);
                        wordsA = new GenericList<TextToken>();
                    }
                    wordsB.addItem(words[1].get_Item(i));
                } else if ((words[0].get_Item(i) != null) && (words[1].get_Item(i) == null)) {
                    if (!stop && words[0].get_Item(i).getType() == 1) {
                        i++;
                        continue;
                    }
                    // Mirror case for an original-only token, except the page test is inequality
                    // with the last matched original page, not "greater than".
                    if ((words[0].get_Item(i).getNumberPage() != state.getLastPageA()) && (wordsA.size() == 0) && (wordsB.size() > 0)) {
                        if (!"".equals(state.getEqualText())) {
                            isSpace = alignIdenticalText(1, false);
                        }
                        if (isSpace) {
                            wordsB.get_Item(0).setText(" ");
                            isSpace = false;
                        }
                        markInsertedWords(wordsB);
                        wordsB = new GenericList<TextToken>();
                    }
                    wordsA.addItem(words[0].get_Item(i));
                }
            } else {
                // At a matched position, a type 1 original token is passed over; if it sits at the
                // last index, the closing paragraph update and stop run here because the end check
                // below is skipped by continue.
                if (!stop && words[0].get_Item(i).getType() == 1) {
                    if (i == words[1].size() - 1) {
                        paraAAuthor = (ParagraphLayout) (com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(originalChanges, state.getCurrentBoundsA().aFB()), ParagraphLayout.class));
                        paraAAuthor.updateStrings(state);
                        paraBAuthor = (com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(targetWords, state.getCurrentBoundsB().aFB()), ParagraphLayout.class));
                        paraBAuthor.updateStrings(state);
                        stop = true;
                    }
                    i++;
                    continue;
                }
                // Entered when the deletion group has real content (more than one token, or one
                // with a non-empty label) or when no insertions are pending; otherwise the
                // insertion-only branches below apply.
                if (wordsA.size() != 0 && (wordsA.size() != 1 || !"".equals(wordsA.get_Item(0).getLabel())) || wordsB.size() == 0) {
                    // Pure deletion case: deletions pending, and the insertion group is empty or
                    // holds one empty-label token.
                    if (wordsA.size() != 0 && (wordsB.size() == 0 || wordsB.size() == 1 && "".equals(wordsB.get_Item(0).getLabel()))) {
                        int index = -1;
                        // Looks for the current target label inside the pending deleted tokens, so
                        // a word that was only partly changed can be compared by character instead
                        // of deleted whole.
                        if (!stop && !"".equals(words[1].get_Item(i).getLabel())) {
                            index = indexOfPartialText(wordsA, words[1].get_Item(i).getLabel());
                        }
                        // Example: with pending deletions [p, q, r] and a match at index 1, the
                        // tokens before q are marked deleted, q is character-aligned against the
                        // current target token, and the group becomes [r] plus the current
                        // original token.
                        if (index != -1) {

                            GenericList<TextToken> wordsTempA = wordsA.cl(0, index);
                            final GenericList<TextToken> wordsAfinal = wordsA;
                            final int indexFinal = index;
                            GenericList<CharToken> wordsAfirst = splitIntoChars(new GenericList<TextToken>() {{
                                add(wordsAfinal.get_Item(indexFinal));
                            }});

                            final int iFinal = i;
                            GenericList<CharToken> wordsBA = splitIntoChars(new GenericList<TextToken>() {{
                                add(words[1].get_Item(iFinal));
                            }});
                            // Drops the group up to and including the matched token before the
                            // current original token is appended, so the shortened group is what
                            // stays pending.
                            wordsA.removeRange(0, index + 1);
                            wordsA.addItem(words[0].get_Item(i));
                            if (!"".equals(state.getEqualText())) {
                                isSpace = alignIdenticalText(3, false);
                            }
                            if (isSpace) {
                                wordsA.get_Item(0).setText(" ");
                                isSpace = false;
                            }

                            markDeletedWords(wordsTempA);

                            CharAligner charAligner = new CharAligner();
                            int[] alignInfo = new int[1];
                            GenericList<CharToken>[] charTokens = charAligner.align((wordsAfirst), (wordsBA), alignInfo);

                            // the same position is processed again with the shortened deleted group
                            if (charTokens[0].size() == 0 && charTokens[1].size() == 0) {
                                continue;
                            }
                            // i advances past the matched pair here, so the equal-text bookkeeping
                            // and group reset below are skipped for it and the shortened deletion
                            // group carries forward.
                            compareChars(charTokens);
                            i++;
                            continue;
                        }
                        // When the state allows and requests a stop and isFirstItemComplete
                        // accepts the pending group, the method returns without marking it and
                        // without the end-of-list paragraph updates.
                        if (state.isStopAllowed() && state.isStopRequested()) {
                            if (isFirstItemComplete(wordsA)) {
                                return;
                            }
                        }
                        if (!"".equals(state.getEqualText())) {
                            isSpace = alignIdenticalText(3, false);
                        }
                        if (isSpace) {
                            wordsA.get_Item(0).setText(" ");
                            isSpace = false;
                        }
                        // Without a partial match, the whole pending group is marked deleted.
                        markDeletedWords(wordsA);

                    } else if (wordsA.size() != 0 && wordsB.size() != 0) {
                        // Depth 0 compares a replaced word group character by character; any other
                        // depth marks the whole original group deleted and the whole target group
                        // inserted.
                        if (comparisonSettings.getComparisonDepth() == 0) {
                            GenericList<CharToken> charsA = splitIntoChars(wordsA);
                            GenericList<CharToken> charsB = splitIntoChars(wordsB);
                            if (charsA.size() != 0 || charsB.size() != 0) {
                                CharAligner charAligner = new CharAligner();
                                int[] alignInfo = new int[1];
                                GenericList<CharToken>[] charTokens = charAligner.align(charsA, charsB, alignInfo);
                                if (charTokens[0].size() == 0 && charTokens[1].size() == 0) {
                                    continue;
                                }
                                if (true) {
                                    compareChars(charTokens);
                                    // compareChars may leave replaced bounds in state; when F.b
                                    // holds for them against F.duj, every later original token
                                    // whose bounds satisfy F.a against them is rebound to aFB of
                                    // the current bounds, so later lookups use the current frame.
                                    if (F.b(state.getReplacedBoundsA(), F.duj)) {
                                        for (int k = i; k < words[0].size(); k++) {
                                            if (words[0].get_Item(k) != null) {
                                                if (F.a(words[0].get_Item(k).getBounds(), state.getReplacedBoundsA())) {
                                                    words[0].get_Item(k).setBounds(state.getCurrentBoundsA().aFB());
                                                }
                                            }
                                        }

                                    }
                                    // Same rebinding for the remaining target tokens.
                                    if (F.b(state.getReplacedBoundsB(), F.duj)) {
                                        for (int k = i; k < words[1].size(); k++) {
                                            if (words[1].get_Item(k) != null) {
                                                if (F.a(words[1].get_Item(k).getBounds(), state.getReplacedBoundsB())) {
                                                    words[1].get_Item(k).setBounds(state.getCurrentBoundsB().aFB());
                                                }
                                            }
                                        }

                                    }
                                } else {
                                    if (!"".equals(state.getEqualText())) {
                                        isSpace = alignIdenticalText(3, false);
                                    }
                                    markDeletedWords(wordsA);
                                    markInsertedWords(wordsB);
                                }
                            }
                        } else {
                            if (!"".equals(state.getEqualText())) {
                                isSpace = alignIdenticalText(3, false);
                            }
                            markDeletedWords(wordsA);
                            markInsertedWords(wordsB);
                        }
                    }
                } else if (wordsB.size() == 1 && "".equals(wordsB.get_Item(0).getLabel()) && i == words[0].size()) {
                    wordsB.clear();
                    state.setEqualText("");
                } else {
                    // Remaining case: insertions pending with no real deletions, so the group is
                    // marked inserted.
                    if (!"".equals(state.getEqualText())) {
                        isSpace = alignIdenticalText(1, false);
                    }
                    if (isSpace) {
                        wordsB.get_Item(0).setText(" ");
                    }
                    markInsertedWords(wordsB);
                }

                // Before stop, every matched pair is recorded as equal text; the paragraph
                // position of a side is refreshed only when the pair moves to another page while
                // no equal text is pending.
                if (!stop) {
                    state.setStage(0);
                    if (words[0].get_Item(i).getNumberPage() != state.getParagraphPageA() && "".equals(state.getEqualText())) {
                        state.setParagraphIndexA(ItemFinder.indexOfFirstFrame(originalChanges, words[0].get_Item(i).getBounds().aFB()));
                        state.setParagraphPageA(words[0].get_Item(i).getNumberPage());
                        state.setCurrentBoundsA(words[0].get_Item(i).getBounds().aFB());


                        state.setParagraphTextA(com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(originalChanges, state.getCurrentBoundsA().aFB()), ParagraphLayout.class).getText());
                    }
                    if (words[1].get_Item(i).getNumberPage() != state.getParagraphPageB() && "".equals(state.getEqualText())) {
                        state.setParagraphIndexB(ItemFinder.indexOfFirstFrame(targetWords, words[1].get_Item(i).getBounds().aFB()));
                        state.setParagraphPageB(words[1].get_Item(i).getNumberPage());
                        state.setCurrentBoundsB(words[1].get_Item(i).getBounds().aFB());
                        // The stored target page is replaced by the page of the container that
                        // holds the frame, not the token's own page number.
                        state.setParagraphPageB(ItemFinder.findFirstByFrame(targetWords, state.getCurrentBoundsB().aFB()).getNumberPage());
                    }
                    state.setLastPageA(words[0].get_Item(i).getNumberPage());
                    state.setLastPageB(words[1].get_Item(i).getNumberPage());
                    // Appends the target label to equal text, joined with a space through am.S, so
                    // unchanged runs build up as text between changes.
                    state.setEqualText((state.getEqualText() + am.S(words[1].get_Item(i).getLabel(), " ")));
                } else if (words[0].get_Item((i - 1)) != null && words[1].get_Item((i - 1)) != null) {
                    if (state.isAlignmentPending() && !"".equals(am.trim(state.getEqualText()))) {
                        state.setFinalAlignment(true);
                        alignIdenticalText(0, true);
                        state.setAlignmentPending(false);
                        state.setFinalAlignment(false);
                    }

                    state.setCurrentBoundsA(words[0].get_Item((i - 1)).getBounds().aFB());
                    ParagraphLayout prevParaAAuthor = com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(originalChanges, state.getCurrentBoundsA().aFB()), ParagraphLayout.class);
                    // Raises the paragraph level to one past the end of the line holding the
                    // previous original token; for example, an end position of 41 gives 42,
                    // applied only if the level is lower.
                    int endA = (((TextPart) prevParaAAuthor.getLines().get_Item(words[0].get_Item((i - 1)).getOffset())).getEndPosition() + 1);
                    if (endA > prevParaAAuthor.getLevel()) {
                        prevParaAAuthor.setLevel(endA);
                    }
                    state.setCurrentBoundsB(words[1].get_Item((i - 1)).getBounds().aFB());
                    ParagraphLayout prevParaBAuthor = com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(targetWords, state.getCurrentBoundsB().aFB()), ParagraphLayout.class);
                    int endB = (((TextPart) prevParaBAuthor.getLines().get_Item(words[1].get_Item((i - 1)).getOffset())).getEndPosition() + 1);
                    if (endB > prevParaBAuthor.getLevel()) {
                        prevParaBAuthor.setLevel(endB);
                    }

                }

                // Both groups start empty after any matched position, so each group only holds
                // tokens between two matched pairs.
                wordsA = new GenericList<TextToken>();
                wordsB = new GenericList<TextToken>();
            }


            // after the last pair only the collected trailing groups are processed
            if (i == words[1].size() - 1) {
                paraAAuthor = (ParagraphLayout) (com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(originalChanges, state.getCurrentBoundsA().aFB()), ParagraphLayout.class));
                paraAAuthor.updateStrings(state);
                paraBAuthor = (com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(targetWords, state.getCurrentBoundsB().aFB()), ParagraphLayout.class));
                paraBAuthor.updateStrings(state);
                stop = true;
            }
            // Reached one step past the last index, after that trailing pass has flushed any
            // pending groups.
            if (i > words[1].size() - 1) {
                if (!"".equals(am.trim(state.getEqualText()))) {
                    paraAAuthor = (ParagraphLayout) (com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(originalChanges, state.getCurrentBoundsA().aFB()), ParagraphLayout.class));
                    String updatedString = paraAAuthor.getCurrentLineText();
                    // When the trimmed equal text equals the trimmed current line of a paragraph,
                    // that paragraph moves past the line, because the whole line matched.
                    if (am.equals(am.trim(state.getEqualText()), am.trim(updatedString))) {
                        paraAAuthor.moveAfterCurrentLine();
                    }
                    paraBAuthor = (ParagraphLayout) (com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(targetWords, state.getCurrentBoundsB().aFB()), ParagraphLayout.class));
                    updatedString = paraBAuthor.getCurrentLineText();
                    if (am.equals(am.trim(state.getEqualText()), am.trim(updatedString))) {
                        paraBAuthor.moveAfterCurrentLine();
                    }
                }
                ComparisonLogger.debug("End CompareWords");

                return;
            }
            i++;
        }
    }

    /**
     * Same walk as compareWords but over aligned characters: gaps fill pending groups, and each
     * matched pair flushes them and adds its character to equal text.
     */
    private void compareChars(GenericList<CharToken>[] chars) {
        ComparisonLogger.debug("Start CompareChars");
        boolean stop = false;
        boolean isSpace = false;
        GenericList<CharToken> charsA = new GenericList<CharToken>();
        GenericList<CharToken> charsB = new GenericList<CharToken>();

        int i = 0;
        while (true) {
            if (!stop && (chars[0].get_Item(i) == null || chars[1].get_Item(i) == null)) {
                if ((chars[0].get_Item(i) == null) && (chars[1].get_Item(i) != null)) {
                    // The first character of a new insertion group whose bounds pass F.b against
                    // the current target bounds switches the current frame, paragraph text and
                    // page to that character's container.
                    if (F.b(chars[1].get_Item(i).getBounds(), state.getCurrentBoundsB()) && charsB.size() == 0) {
                        state.setCurrentBoundsB(chars[1].get_Item(i).getBounds().aFB());
                        state.setParagraphTextB(com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(targetWords, state.getCurrentBoundsB().aFB()), ParagraphLayout.class).getText());
                        state.setParagraphPageB(ItemFinder.findFirstByFrame(targetWords, state.getCurrentBoundsB().aFB()).getNumberPage());
                    }
                    charsB.addItem(chars[1].get_Item(i));
                } else if ((chars[0].get_Item(i) != null) && (chars[1].get_Item(i) == null)) {
                    // Same switch on the original side for the first character of a deletion
                    // group.
                    if (F.b(chars[0].get_Item(i).getBounds(), state.getCurrentBoundsA()) && charsA.size() == 0) {
                        state.setCurrentBoundsA(chars[0].get_Item(i).getBounds().aFB());
                        state.setParagraphTextA(com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(originalChanges, state.getCurrentBoundsA().aFB()), ParagraphLayout.class).getText());
                        state.setParagraphPageA(ItemFinder.findFirstByFrame(originalChanges, state.getCurrentBoundsA().aFB()).getNumberPage());
                    }
                    charsA.addItem(chars[0].get_Item(i));

                }
            } else {
                if ((charsA.size() == 0) && (charsB.size() != 0)) {
                    // A lone type 1 target character is discarded rather than marked, and equal
                    // text is cleared.
                    if (charsB.size() == 1 && charsB.get_Item(0).getType() == 1) {
                        charsB.clear();
                        state.setEqualText("");
                    } else {
                        if (!"".equals(state.getEqualText())) {
                            isSpace = alignIdenticalText(1, false);
                        }
                        if (isSpace) {
                            charsB.get_Item(0).setText(" ");
                        }
                        markInsertedChars(charsB);
                    }
                    // After each flush, later characters whose bounds satisfy F.a against the
                    // replaced bounds are rebound to the current bounds, as compareWords does for
                    // words.
                    if (F.b(state.getReplacedBoundsA(), F.duj)) {
                        for (int k = i; k < chars[0].size(); k++) {
                            if (chars[0].get_Item(k) != null) {
                                if (F.a(chars[0].get_Item(k).getBounds(), state.getReplacedBoundsA())) {
                                    chars[0].get_Item(k).setBounds(state.getCurrentBoundsA().aFB());
                                }
                            }
                        }
                    }
                    if (F.b(state.getReplacedBoundsB(), F.duj)) {
                        for (int k = i; k < chars[1].size(); k++) {
                            if (chars[1].get_Item(k) != null) {
                                if (F.a(chars[1].get_Item(k).getBounds(), state.getReplacedBoundsB())) {
                                    chars[1].get_Item(k).setBounds(state.getCurrentBoundsB().aFB());
                                }
                            }
                        }
                    }
                } else if ((charsA.size() != 0) && (charsB.size() == 0)) {
                    // Deletion-only groups are marked with 0 as the second argument, while
                    // replacements pass the size of the insertion group.
                    if (!"".equals(state.getEqualText())) {
                        isSpace = alignIdenticalText(3, false);
                    }
                    if (isSpace) {
                        charsA.get_Item(0).setText(" ");
                    }
                    markDeletedChars(charsA, 0);
                    if (F.b(state.getReplacedBoundsA(), F.duj)) {
                        for (int k = i; k < chars[0].size(); k++) {
                            if (chars[0].get_Item(k) != null) {
                                if (F.a(chars[0].get_Item(k).getBounds(), state.getReplacedBoundsA())) {
                                    chars[0].get_Item(k).setBounds(state.getCurrentBoundsA().aFB());
                                }
                            }
                        }
                    }
                    if (F.b(state.getReplacedBoundsB(), F.duj)) {
                        for (int k = i; k < chars[1].size(); k++) {
                            if (chars[1].get_Item(k) != null) {
                                if (F.a(chars[1].get_Item(k).getBounds(), state.getReplacedBoundsB())) {
                                    chars[1].get_Item(k).setBounds(state.getCurrentBoundsB().aFB());
                                }
                            }
                        }
                    }
                } else if ((charsA.size() != 0) && (charsB.size() != 0)) {
                    // The replacing flag is set only around marking the deleted half of a
                    // replacement, so markDeletedChars can tell a replacement from a plain
                    // deletion.
                    state.setReplacing(true);
                    if (!"".equals(state.getEqualText())) {
                        isSpace = alignIdenticalText(3, false);
                    }
                    if (isSpace) charsA.get_Item(0).setText(" ");
                    markDeletedChars(charsA, charsB.size());

                    state.setReplacing(false);
                    if (F.b(state.getReplacedBoundsA(), F.duj)) {
                        for (int k = i; k < chars[0].size(); k++) {
                            if (chars[0].get_Item(k) != null) {
                                if (F.a(chars[0].get_Item(k).getBounds(), state.getReplacedBoundsA())) {
                                    chars[0].get_Item(k).setBounds(state.getCurrentBoundsA().aFB());
                                }
                            }
                        }
                    }
                    if (F.b(state.getReplacedBoundsB(), F.duj)) {
                        for (int k = i; k < chars[1].size(); k++) {
                            if (chars[1].get_Item(k) != null) {
                                if (F.a(chars[1].get_Item(k).getBounds(), state.getReplacedBoundsB())) {
                                    chars[1].get_Item(k).setBounds(state.getCurrentBoundsB().aFB());
                                }
                            }
                        }
                    }
                    // The rebinding pass runs again after the insertions are marked, so the
                    // remaining characters follow the replaced bounds left in state after this
                    // call too.
                    markInsertedChars(charsB);

                    if (F.b(state.getReplacedBoundsA(), F.duj)) {
                        for (int k = i; k < chars[0].size(); k++) {
                            if (chars[0].get_Item(k) != null) {
                                if (F.a(chars[0].get_Item(k).getBounds(), state.getReplacedBoundsA())) {
                                    chars[0].get_Item(k).setBounds(state.getCurrentBoundsA().aFB());
                                }
                            }
                        }
                    }
                    if (F.b(state.getReplacedBoundsB(), F.duj)) {
                        for (int k = i; k < chars[1].size(); k++) {
                            if (chars[1].get_Item(k) != null) {
                                if (F.a(chars[1].get_Item(k).getBounds(), state.getReplacedBoundsB())) {
                                    chars[1].get_Item(k).setBounds(state.getCurrentBoundsB().aFB());
                                }
                            }
                        }
                    }
                }

                // Before stop, the matched pair's bounds become the last equal bounds, and the
                // target character converted by c.b.bb is appended to equal text.
                if (!stop) {
                    state.setStage(0);
                    state.setLastEqualBoundsA(chars[0].get_Item(i).getBounds().aFB());
                    state.setLastEqualBoundsB(chars[1].get_Item(i).getBounds().aFB());
                    state.setEqualText((state.getEqualText() + (com.belvovio.comparison.internal.c.a.ms.c.b.bb(chars[1].get_Item(i).getChar()))));
                }
                charsA = new GenericList<CharToken>();
                charsB = new GenericList<CharToken>();
            }

            // Once the last index is reached, stop lets the following pass at i equal to the size
            // only flush the pending groups, without reading items at that index.
            if (i == chars[1].size() - 1) {
                stop = true;
            }
            // Ends the character run with a space in equal text; on the first completion the space
            // is added only if equal text is non-empty, and the done flag then makes every later
            // completion add it.
            if (i > chars[1].size() - 1) {
                if (state.isCharComparisonDone()) {
                    state.setEqualText((state.getEqualText() + " "));
                } else {
                    if (state.getEqualText().length() != 0) {
                        state.setEqualText((state.getEqualText() + " "));
                    }
                    state.setCharComparisonDone(true);
                }
                ComparisonLogger.debug("End CompareChars");
                return;
            }
            i++;
        }
    }

    /**
     * Each number is a source page index; the new page goes to that index plus the page offset
     * from state, which this method reads but never changes.
     */
    private void insertPages(GenericList<Integer> insertedPages) {
        Iterator enumerator2 = insertedPages.aDg_2();
        try {
            while (enumerator2.hasNext()) {
                int numberA = com.belvovio.comparison.internal.c.a.ms.c.b.k(enumerator2.next(), int.class).intValue();

                //increment inserted pages count
                state.setInsertedPageCount((state.getInsertedPageCount() + 1));
                // Example: source page 4 with an offset of 2 is inserted at index 6; pages from
                // index 6 on are shifted by 1 first, and documentInfo receives number 7 and index
                // 6.
                int newPageAfterA = (numberA + state.getPageOffset());
                //shift the numbers of the following pages in document
                for (int pageIndex = newPageAfterA; pageIndex < document.getPages().size(); pageIndex++) {
                    ((ComparisonPageBase) document.getPages().get_Item(pageIndex)).shiftNumber(1);
                }
                // The inserted page is a copy from comparisonContext, and both the page and each
                // of its objects get change type 3.
                document.insertPage(newPageAfterA, comparisonContext.copyPage((ComparisonPageBase) sourceDocument.getPages().get_Item(numberA)));
                ((ComparisonPageBase) document.getPages().get_Item(newPageAfterA)).setChangeType(3);
                ((ComparisonPageBase) document.getPages().get_Item(newPageAfterA)).setNumber(newPageAfterA);

                Iterator enumerator = ((ComparisonPageBase) document.getPages().get_Item(newPageAfterA)).getObjects().aDg_2();
                try {
                    while (enumerator.hasNext()) {
                        com.belvovio.comparison.internal.c.a.ms.c.b.g((PageObject) enumerator.next(), ITypeChanged.class).setChangeType(3);
                    }
                } finally {
                    // Each iterator is disposed through J in a finally block when the check
                    // passes, even if the loop throws.
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(enumerator, J.class)) ((J) enumerator).dispose();
                }
                documentInfo.addInsertedPageCount(1);
                documentInfo.setInsertedPageNumber((newPageAfterA + 1));
                documentInfo.addInsertedPageIndex(newPageAfterA);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.ms.c.b.j(enumerator2, J.class)) ((J) enumerator2).dispose();
        }
        // Stage 4 is set once after all pages are inserted, including when the list is empty.
        state.setStage(4);
    }
}
