/*
 * Compares a source and a revised PDF document page by page and records the differences into a
 * target document, which is the revised one unless another is supplied. compareDocuments walks the
 * aligned page pair lists from PageAligner and gathers runs of pages that have no counterpart on
 * the other side. When a page pair matches again, it flushes each run as shifted, deleted or
 * changed pages. doCompareBlocks does the same walk over aligned paragraph lists and recurses
 * through compareBlocks after heading alignment. The shared ChangeContext state carries positions,
 * page numbers and flags between these steps.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.common.comparisonsettings.PdfComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.compat.dotnet.ms.runtime.TypeOps;
import com.belvovio.comparison.internal.compat.dotnet.ms.system.Disposable;
import com.belvovio.comparison.internal.compat.dotnet.ms.system.StringHelper;
import com.belvovio.comparison.internal.compat.dotnet.ms.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.compat.dotnet.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.align.PageContent;
import com.belvovio.comparison.pdf.alignment.HeadingAligner;
import com.belvovio.comparison.pdf.alignment.PageAligner;
import com.belvovio.comparison.pdf.diff.changes.LayoutElement;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.pagechanges.ChangeTracker;
import com.belvovio.comparison.pdf.diff.rules.ParagraphRules;

import java.util.Iterator;

/// Class is responsible for comparing pages of documents.
public class PageDiffer {
    /// Comparison document context.
    private final ObjectFactory comparisonContext;
    /// Target document.
    private final ComparisonPdfDocumentBase document;
    /**
     * Layout items of the revised pages in the current run, filled by collectPageItems with side
     * 1; a new list replaces it after every flushed run.
     */
    private GenericList<PageFrame> pageGroups;
    /// Comparison settings.
    private final PdfComparisonSettings comparisonSettings;
    /// Source document.
    private final ComparisonPdfDocumentBase sourceDocument;
    /// Revised document.
    private final ComparisonPdfDocumentBase revisedDocument;
    /**
     * Source-side layout frames that consumeSegment and skipSegment write into and ItemFinder
     * searches by bounds; collectLines turns it into the source frame list of a run.
     */
    private GenericList<LayoutElement> originalChanges;
    /**
     * Revised-side counterpart of originalChanges; it is cleared when a run produces no changes,
     * so its items do not carry into the next run.
     */
    private GenericList<LayoutElement> targetWords;
    /// Base document information about changes.
    private final ChangeTracker documentInfo;
    /**
     * Built from the layout info of both documents; its difference list decides whether pages of a
     * run with no line frames still get rebuilt.
     */
    private final PageContent layoutComparer;
    /**
     * Zero-based positions, in the revised document, of revised-only pages in the current run;
     * leading entries are removed as each group of pages is handled.
     */
    private GenericList<Integer> pageIndexes;
    /**
     * Zero-based positions, in the source document, of source-only pages in the current run; they
     * are handed to insertPages when the run is flushed.
     */
    private GenericList<Integer> originalIndexes;
    /// Container for storing all information about changes in document.
    public ChangeContext state;

    /// Class is responsible for comparing pages of documents.
    /// @param sourceDocument Source document.
    /// @param revisedDocument Revised document.
    /// @param comparisonContext Comparison document context.
    /// @param comparisonSettings Comparison settings.
    /// @param targetDocument Target document; the revised document is used when it is null.
    public PageDiffer(ComparisonPdfDocumentBase sourceDocument, ComparisonPdfDocumentBase revisedDocument, ObjectFactory comparisonContext, PdfComparisonSettings comparisonSettings, ComparisonPdfDocumentBase targetDocument) {
        this.sourceDocument = sourceDocument;
        this.revisedDocument = revisedDocument;
        this.comparisonContext = comparisonContext;
        this.document = (targetDocument == null) ? revisedDocument : targetDocument;
        this.comparisonSettings = comparisonSettings;
        state = new ChangeContext();

        // Selection is set on the state and the target only when both inputs are selected;
        // otherwise both keep their defaults.
        if (sourceDocument.isSelected() && revisedDocument.isSelected()) {
            state.setSelected(true);
            this.document.setSelected(true);
        }
        documentInfo = new ChangeTracker(this.sourceDocument.getChangeInfo(), this.revisedDocument.getChangeInfo());
        // The layout comparer must be built after documentInfo and the settings are assigned,
        // because it takes the settings and context fields directly.
        layoutComparer = new PageContent(this.comparisonSettings, this.comparisonContext, this.sourceDocument.getLayoutInfo(), this.revisedDocument.getLayoutInfo());
    }

    /// Compare two documents.
    /// 
    /// @return The document.
    public ComparisonPdfDocumentBase compare() {
        ComparisonLogger.info("Start Comparison");

        try {
            ComparisonPdfDocumentBase doc = compareDocuments();
            ComparisonLogger.info("End Comparison");

            // compareDocuments only ever returns the target document, so the success and failure
            // paths hand back the same object; they differ only in whether the failure adds one to
            // the exception count.
            doc.setCountExceptions(state.getCountExceptions());

            return doc;
        } catch (Exception ex) {

            ComparisonLogger.error("Compare: ", ex);

            // The exception is swallowed, and the caller still gets the target document together
            // with a count it can check.
            state.setCountExceptions(state.getCountExceptions() + 1);
        }
        ComparisonLogger.info("End Comparison");
        document.setCountExceptions(state.getCountExceptions());
        return document;

    }

    /// Compare two documents.
    /// 
    /// @return The document.
    private ComparisonPdfDocumentBase compareDocuments() {
        // Becomes true after the last aligned index, which forces one extra pass through the flush
        // branch so that a trailing run of unmatched pages is still processed.
        boolean boolSecond = false;
        GenericList part1Pages = new GenericList<>();

        GenericList part2Pages = new GenericList<>();

        GenericList part1Items = new GenericList<>();
        pageGroups = new GenericList<>();
        originalChanges = new GenericList<>();
        targetWords = new GenericList<>();

        // Both counters start at -1 so that the first increment yields page index 0.
        int itemsCountFirst = -1;
        int itemsCountSecond = -1;
        pageIndexes = new GenericList<>();
        originalIndexes = new GenericList<>();

        PageAligner aligner = new PageAligner();
        int[] metric = new int[1];
        // The aligner returns two parallel lists in which a null entry means that the page on the
        // other side has no partner; the metric output is not used here.
        GenericList[] mappedGroups = aligner.align(sourceDocument.getPages(), revisedDocument.getPages(), metric);

        // One-based loop counter; every lookup uses mapLimit - 1.
        int mapLimit = 1;
        while (true) {
            // A slot where either side is null extends the current run of unmatched pages. If both
            // sides are null, neither inner branch applies and the slot is skipped.
            if (!boolSecond && (mappedGroups[0].get_Item(mapLimit - 1) == null || mappedGroups[1].get_Item(mapLimit - 1) == null)) {
                // Source-only page: it is queued as a deletion candidate, and its source position
                // is recorded in originalIndexes.
                if (mappedGroups[0].get_Item(mapLimit - 1) != null && mappedGroups[1].get_Item(mapLimit - 1) == null) {
                    part1Pages.addItem(mappedGroups[0].get_Item(mapLimit - 1));

                    itemsCountFirst++;

                    state.setColumnIndex(state.getColumnIndex() + 1);
                    originalIndexes.addItem(itemsCountFirst);
                }
                else if (mappedGroups[0].get_Item(mapLimit - 1) == null && mappedGroups[1].get_Item(mapLimit - 1) != null) {
                    // Revised-only page: it is queued, and its revised position is recorded in
                    // pageIndexes for later shift marking.
                    part2Pages.addItem(mappedGroups[1].get_Item(mapLimit - 1));

                    // index in second document
                    itemsCountSecond++;

                    state.setInsertCount(state.getInsertCount() + 1);
                    pageIndexes.addItem(itemsCountSecond);
                }
            }
            else {
                // A matched pair, or the forced end pass, closes the run. A run with only revised
                // pages is marked as shifted, and a run with only source pages is inserted as
                // deleted pages.
                if (part1Pages.size() == 0 && part2Pages.size() != 0) {
                    markShiftedPages(pageIndexes);
                }
                else if (part1Pages.size() != 0 && part2Pages.size() == 0) {
                    insertPages(originalIndexes);
                    originalIndexes.clear();
                }
                else if (part1Pages.size() != 0 && part2Pages.size() != 0) {//if pages containing synchronous items
                    // Every source page of the run is collected first with side 0, before the
                    // revised pages are visited one or two at a time.
                    for (int i = 0; i < part1Pages.size(); i++) {
                        collectPageItems((ComparisonPageBase) part1Pages.get_Item(i), 0, part1Items);
                    }
                    // The scale starts from the first revised page and is updated for each revised
                    // page visited when the run is long.
                    state.setScale(((ComparisonPageBase) part2Pages.get_Item(0)).getRatio());

                    for (int i = 0; i < part2Pages.size(); i++) {
                        // With no source-side frames there is nothing to diff line by line, so the
                        // remaining revised pages are marked as shifted.
                        if (originalChanges.size() == 0) {
                            markShiftedPages(pageIndexes);
                        }
                        else {

                            // Collect all pages items

                            state.setRowIndex(1);
                            state.setItalic(false);
                            // With more than two source pages, at most two revised pages are
                            // collected per pass, and rowIndex counts them. Italic marks that more
                            // revised pages remain after this pair.
                            if (part1Pages.size() > 2) {
                                collectPageItems((ComparisonPageBase) part2Pages.get_Item(i), 1, pageGroups);
                                state.setScale(((ComparisonPageBase) part2Pages.get_Item(i)).getRatio());
                                if (i + 1 < part2Pages.size()) {
                                    i++;
                                    state.setRowIndex(state.getRowIndex() + 1);
                                    collectPageItems((ComparisonPageBase) part2Pages.get_Item(i), 1, pageGroups);
                                }
                                if (i + 1 < part2Pages.size()) {
                                    state.setItalic(true);
                                }
                            }
                            else {
                                // For short runs, all revised pages are collected at once and i is
                                // moved to the last index so that the outer for loop ends after
                                // this pass.
                                i = part2Pages.size() - 1;

                                state.setRowIndex(part2Pages.size());
                                for (int j = 0; j < part2Pages.size(); j++) {
                                    collectPageItems((ComparisonPageBase) part2Pages.get_Item(j), 1, pageGroups);
                                }
                            }
                            // The line frames of both sides decide below whether the run is a line
                            // diff, an insertion, a replacement or a pure rebuild.
                            GenericList<Container2> part1Frames = collectLines(originalChanges);
                            GenericList<Container2> part2Frames = collectLines(targetWords);

                            // Neither side produced line frames, but the layout comparer or the
                            // change tracker still reports differences, so each revised page of
                            // the run is rebuilt with argument 0.
                            if (part1Frames.size() == 0 && part2Frames.size() == 0 && (layoutComparer.getDifferences().size() > 0 || documentInfo.getPageChanges().size() > 0)) {
                                Iterator pageIdxNumber = pageIndexes.getEnumerator();
                                try {
                                    while (pageIdxNumber.hasNext()) {
                                        rebuildPage(TypeOps.unboxTo(pageIdxNumber.next(), int.class).intValue(), 0);
                                    }
                                }
                                finally {
                                    // The enumerator comes from the compatibility collection layer
                                    // and is disposed only when it implements Disposable.
                                    if (TypeOps.isInstance(pageIdxNumber, Disposable.class)) {
                                        ((Disposable) pageIdxNumber).dispose();
                                    }
                                }
                                // Clearing the lists here, and setting rowIndex to 0, makes the
                                // later removeRange(0, rowIndex) remove nothing.
                                originalIndexes.clear(); //for deleted pages
                                originalChanges.clear();
                                state.setRowIndex(0);
                                pageIndexes.clear(); //for shifted pages
                                targetWords.clear();
                            }
                            if (part1Frames.size() != 0 && part2Frames.size() != 0) {
                                // When matchPageSequences reports a match, the matched pages are
                                // trimmed; otherwise only a shift starting at the first pending
                                // revised index is marked.
                                if (matchPageSequences(part1Frames, part2Frames)) {
                                    trimMatchedPages();
                                }
                                else {
                                    if (pageIndexes.size() > 0)
                                    {
                                        markShiftedPages(new GenericList<Integer>(pageIndexes.get_Item(0).intValue()));
                                    }

                                }
                            }
                            else if (part1Frames.size() != 0 && part2Frames.size() == 0) {
                                // Only source lines remain, so they are handled as new pages.
                                insertNewPages(part1Frames);
                            }
                            else if (part1Frames.size() == 0 && part2Frames.size() != 0) {
                                // Only revised lines remain, so the page is replaced from them.
                                replacePage(part2Frames);
                            }
                            // After changes are found, pending indexes are dropped up to the
                            // position of state.getLevel() in pageIndexes. Without changes, the
                            // rowIndex pages just handled are dropped. For example, with
                            // pageIndexes [4,5,6] and rowIndex 2, only [6] is left for the next
                            // pass.
                            if (state.isHasChanges()) {
                                int pos = ItemFinder.indexOfValue(pageIndexes, state.getLevel());
                                pageIndexes.removeRange(0, pos);
                            }
                            else {
                                pageIndexes.removeRange(0, state.getRowIndex());
                                targetWords.clear();
                            }
                        }
                    }
                }
                // Source-only positions that were not cleared while the run was handled are
                // inserted as deleted pages here.
                if (originalIndexes.size() > 0) {
                    insertPages(originalIndexes);
                }
                // The matched pair at this slot advances both counters. On the revised side, the
                // counter also skips the replaceCount pages added while handling the run: with
                // itemsCountSecond 3 and replaceCount 2, it becomes 6.
                itemsCountFirst++;
                itemsCountSecond = itemsCountSecond + state.getReplaceCount() + 1;
                state.setReplaceCount(0);
                // All per-run state is reset, so the next run starts empty.
                state.setOffsetMap(new Dictionary<Integer, Integer>());

                part1Pages = new GenericList<>();
                part2Pages = new GenericList<>(); // if page not exist in first document
                pageIndexes = new GenericList<>(); // for shifted pages
                originalIndexes = new GenericList<>(); // for deleted pages
                part1Items = new GenericList<>();
                pageGroups = new GenericList<>();
                originalChanges = new GenericList<>();
                targetWords = new GenericList<>();

                state.setColumnIndex(0);
                state.setInsertCount(0);
            }
            // The loop stops on the size of the revised list. With 3 entries, slots 0 to 2 are
            // visited, boolSecond is set when mapLimit is 3, mapLimit 4 runs the flush branch
            // without reading slot 3 because of short-circuit evaluation, and then the method
            // returns.
            if (mapLimit == mappedGroups[1].size()) {
                boolSecond = true;
            }
            if (mapLimit > mappedGroups[1].size()) {
                return document;
            }
            mapLimit++;
        }
    }

    /// Compare blocks and paragraphs of document.
    /// 
    /// @param paragraphs The pair - pargaraph frames.
    /// @param startIndex Start index of compared paragraph.
    /// @param endIndex End index of compared paragraph.
    private void compareBlocks(GenericList<Container2>[] paragraphs, int startIndex, int endIndex, boolean isFirst) {
        // Exceptions raised while comparing one block group are logged and counted but never
        // propagated, so a recursive call after heading alignment cannot abort its caller.
        ComparisonLogger.debug("Start CompareBlocks");
        try {
            doCompareBlocks(paragraphs, startIndex, endIndex, isFirst);
        }
        catch (Exception ex) {
            ComparisonLogger.warn("CompareBlocks: ", ex);
            state.setCountExceptions(state.getCountExceptions() + 1);
        }
        ComparisonLogger.debug("End CompareBlocks");
    }

    /// Compare blocks and paragraphs of document without catching exceptions.
    private void doCompareBlocks(GenericList<Container2>[] paragraphs, int startIndex, int endIndex, boolean isFirst) {
        // boolThird plays the same role as boolSecond in compareDocuments. part1Words and
        // part2Words hold the current gap of source-only and revised-only paragraphs. lbl and dIdx
        // remember the previous revised text and its index. shiftPg is 5, 6 or 0 for the kind of
        // page shift seen. shiftWd counts the consecutive pairs in that shift, and shiftCol counts
        // the steps through the matched branch.
        boolean boolThird = false;
        GenericList<Container2> part1Words = new GenericList<Container2>();
        GenericList<Container2> part2Words = new GenericList<Container2>();
        state.setEndReached(false);
        int nextIdx = 0;
        String lbl = "";
        int dIdx = 0;
        int shiftPg = 0;
        int shiftWd = 0;
        int shiftCol = 0;
        while (true) {
            // In a recursive call whose start and end indexes equal the number of matched steps, a
            // pending source gap still on the current source page, with italic set and no shift of
            // kind 5, ends the group as a page split at the current revised page.
            if (endIndex == startIndex && endIndex == shiftCol && part1Words.size() > 0
                    && state.getFirstPageNumber() == part1Words.get_Item(0).getNumberPage() && state.isItalic()
                    && shiftPg != 5) {
                state.setPageSplit(true);
                state.setLevel(state.getSecondPageNumber());
                return;
            }
            // As in the page loop, a null on one side extends the current gap, and shiftWd is
            // reset because the chain of shifted pairs is broken.
            if (!boolThird && (paragraphs[0].get_Item(nextIdx) == null || paragraphs[1].get_Item(nextIdx) == null)) {
                shiftWd = 0;
                if (paragraphs[0].get_Item(nextIdx) == null && paragraphs[1].get_Item(nextIdx) != null) {
                    part2Words.addItem(paragraphs[1].get_Item(nextIdx));
                    state.addInsertedSegment(paragraphs[1].get_Item(nextIdx).getSegment());
                }
                else if (paragraphs[0].get_Item(nextIdx) != null && paragraphs[1].get_Item(nextIdx) == null) {
                    // A source-only item that follows a revised-only gap first flushes that gap
                    // through adjustPageChanges and keeps the bounds of its last item before
                    // clearing it.
                    if (part1Words.size() == 0 && part2Words.size() > 0) {
                        adjustPageChanges(part2Words);
                        state.setSecondBounds(part2Words.get_Item(part2Words.size() - 1).getBounds().copy());
                        part2Words.clear();
                    }
                    // A pending source gap that started on another page and can be split according
                    // to ParagraphRules is compared on its own. The one-element array lets
                    // compareWordRange move nextIdx, and restoreBothSides is then called at the
                    // new index.
                    if (part1Words.size() > 0 && part1Words.get_Item(0).getNumberPage() != paragraphs[0].get_Item(nextIdx).getNumberPage()
                            && ParagraphRules.canSplit(part1Words)) {
                        int[] words = new int[1];
                        words[0] = nextIdx;
                        compareWordRange(boolThird, words, part1Words, part2Words, paragraphs);
                        nextIdx = words[0];
                        restoreBothSides(nextIdx, paragraphs);
                        state.setFirstPoint(part1Words.get_Item(part1Words.size() - 1).getBounds().copy());
                        part1Words.clear();
                    }
                    part1Words.addItem(paragraphs[0].get_Item(nextIdx));
                }
            }
            else {
                // Matched pair, or the forced end pass after the last index.
                shiftCol++;
                if (!boolThird) {
                    // Because && binds tighter than ||, a source item with change type 3 forces
                    // shift kind 6 regardless of page numbers. For example, with previous pages
                    // (2,3) and the current pair on pages (2,4), shiftPg becomes 6. If the next
                    // two pairs are also (2,4), shiftWd becomes 3, and counting stops at a pair
                    // whose source page is not 2.
                    if (state.getFirstPageNumber() == paragraphs[0].get_Item(nextIdx).getNumberPage() && state.getSecondPageNumber() != paragraphs[1].get_Item(nextIdx).getNumberPage() && shiftPg != 5 && state.getRotation() != 4 || paragraphs[0].get_Item(nextIdx).getTypeChanged() == 3) {
                        shiftPg = 6;
                        shiftWd++;
                        for (int i = 1; nextIdx + i < paragraphs[1].size() && paragraphs[0].get_Item(nextIdx + i) != null && paragraphs[1].get_Item(nextIdx + i) != null && state.getFirstPageNumber() == paragraphs[0].get_Item(nextIdx + i).getNumberPage() && state.getSecondPageNumber() != paragraphs[1].get_Item(nextIdx + i).getNumberPage(); i++) {
                            shiftWd++;
                        }
                    }
                    else if (state.getFirstPageNumber() != paragraphs[0].get_Item(nextIdx).getNumberPage() && state.getSecondPageNumber() == paragraphs[1].get_Item(nextIdx).getNumberPage() && shiftPg != 6 && state.getRotation() != 2) {
                        // Mirror case: the source page moves while the revised page stays the
                        // same, recorded as kind 5. The shiftPg != 6 check keeps the two kinds
                        // from alternating.
                        shiftPg = 5;
                        shiftWd++;
                        for (int i = 1; nextIdx + i < paragraphs[1].size() && paragraphs[0].get_Item(nextIdx + i) != null && paragraphs[1].get_Item(nextIdx + i) != null && state.getFirstPageNumber() != paragraphs[0].get_Item(nextIdx + i).getNumberPage() && state.getSecondPageNumber() == paragraphs[1].get_Item(nextIdx + i).getNumberPage(); i++) {
                            shiftWd++;
                        }
                    }
                    else {
                        shiftPg = 0;
                    }


                    // Page numbers are updated only after the shift checks, because those checks
                    // compare against the previous pair. Rotation is then reset.
                    state.setFirstPageNumber(paragraphs[0].get_Item(nextIdx).getNumberPage());
                    state.setSecondPageNumber(paragraphs[1].get_Item(nextIdx).getNumberPage());
                    state.setRotation(0);

                    // A level-1 revised paragraph with the same text as the previous one, and no
                    // pending revised gap, is treated as a repeat. Both revised copies are
                    // consumed with type 11, and the source item joins the source gap.
                    if (StringHelper.equals(paragraphs[1].get_Item(nextIdx).getText(), lbl) && paragraphs[1].get_Item(nextIdx).getLevel() == 1 && part2Words.size() == 0) {
                        paragraphs[1].get_Item(dIdx).consumeSegment(targetWords, 11, state);
                        paragraphs[1].get_Item(nextIdx).consumeSegment(targetWords, 11, state);
                        part1Words.addItem(paragraphs[0].get_Item(nextIdx));
                        if (nextIdx == paragraphs[0].size() - 1 && state.isItalic()) {
                            state.setFirstPoint(paragraphs[0].get_Item(dIdx).getBounds().copy());
                            return;
                        }
                    }
                    // lbl and dIdx must be updated after the repeat check, so that the check
                    // compares against the previous pair rather than the current one.
                    lbl = paragraphs[1].get_Item(nextIdx).getText();
                    dIdx = nextIdx;


                    // The previous points are copied into the region fields before they are
                    // overwritten with the bounds of the current pair; reversing the order would
                    // store the current bounds twice.
                    state.setFirstRegion(state.getFirstPoint().copy());


                    state.setSecondRegion(state.getSecondBounds().copy());


                    state.setFirstPoint(paragraphs[0].get_Item(nextIdx).getBounds().copy());


                    state.setSecondBounds(paragraphs[1].get_Item(nextIdx).getBounds().copy());


                    // secondEnd and changeCount are the positions in the source and revised frame
                    // lists of the frames whose bounds match the current pair.
                    state.setSecondEnd(ItemFinder.indexOfFirstFrame(originalChanges, paragraphs[0].get_Item(nextIdx).getBounds().copy()));


                    state.setFirstWords(paragraphs[0].get_Item(nextIdx).getBounds().copy());
                    state.setFirstLineCount(paragraphs[0].get_Item(nextIdx).getOffset());


                    state.setChangeCount(ItemFinder.indexOfFirstFrame(targetWords, paragraphs[1].get_Item(nextIdx).getBounds().copy()));


                    state.setSecondWords(paragraphs[1].get_Item(nextIdx).getBounds().copy());
                    state.setSecondLineCount(paragraphs[1].get_Item(nextIdx).getOffset());

                }
                // A pending revised-only gap is flushed as page changes once the next matched pair
                // is reached.
                if (part1Words.size() == 0 && part2Words.size() != 0) {
                    if (!boolThird) {
                        state.setFirstPageNumber(paragraphs[0].get_Item(nextIdx).getNumberPage());
                        state.setSecondPageNumber(paragraphs[1].get_Item(nextIdx).getNumberPage());
                    }

                    adjustPageChanges(part2Words);
                }
                else if (part1Words.size() != 0 && part2Words.size() == 0) {
                    // For a source-only gap, the position fields are refreshed to the current pair
                    // before the gap is compared, so that compareWordRange sees this pair's
                    // frames.
                    if (!boolThird) {
                        state.setFirstPageNumber(paragraphs[0].get_Item(nextIdx).getNumberPage());
                        state.setSecondPageNumber(paragraphs[1].get_Item(nextIdx).getNumberPage());

                        state.setSecondEnd(ItemFinder.indexOfFirstFrame(originalChanges, paragraphs[0].get_Item(nextIdx).getBounds().copy()));


                        state.setFirstWords(paragraphs[0].get_Item(nextIdx).getBounds().copy());
                        state.setFirstLineCount(paragraphs[0].get_Item(nextIdx).getOffset());


                        state.setChangeCount(ItemFinder.indexOfFirstFrame(targetWords, paragraphs[1].get_Item(nextIdx).getBounds().copy()));


                        state.setSecondWords(paragraphs[1].get_Item(nextIdx).getBounds().copy());
                        state.setSecondLineCount(paragraphs[1].get_Item(nextIdx).getOffset());

                    }

                    // With both the border and italic flags set, the group stops here, and the
                    // first page number is taken from the start of the pending source gap.
                    if (state.isHasBorder() && state.isItalic()) {
                        if (part1Words.size() > 0) {
                            state.setFirstPageNumber(part1Words.get_Item(0).getNumberPage());
                        }
                        return;
                    }
                    int[] words = new int[1];
                    words[0] = nextIdx;
                    compareWordRange(boolThird, words, part1Words, part2Words, paragraphs);
                    nextIdx = words[0];
                    restoreBothSides(nextIdx, paragraphs);
                }
                else if (part1Words.size() != 0 && part2Words.size() != 0) {
                    // If the last pending source item repeats the current source text, it is
                    // consumed together with the current pair and taken out of the gap before the
                    // gap is compared.
                    if (!boolThird && StringHelper.equals(part1Words.get_Item(part1Words.size() - 1).getText(), paragraphs[0].get_Item(nextIdx).getText())) {
                        part1Words.get_Item(part1Words.size() - 1).consumeSegment(originalChanges, 11, state);
                        part1Words.removeAt(part1Words.size() - 1);
                        paragraphs[0].get_Item(nextIdx).consumeSegment(originalChanges, 11, state);
                        paragraphs[1].get_Item(nextIdx).consumeSegment(targetWords, 10, state);
                    }
                    // In nested calls (startIndex > 0), the two gaps are first aligned by
                    // headings. A positive metric leads to a recursive comparison that starts at
                    // that position and ends at the size of the revised gap.
                    if (startIndex > 0) {
                        HeadingAligner headingAligner = new HeadingAligner();
                        int[] metric = new int[1];
                        GenericList<Container2>[] parts = headingAligner.align(part1Words, part2Words, metric);
                        if (metric[0] > 0) {
                            // Compare attached parts after heading.

                            compareBlocks(parts, metric[0], part2Words.size(), false);
                        }
                        else {
                            // Leading source items of change type 3, or with whitespace-only text,
                            // are split off and compared against the revised gap first; the scan
                            // stops at the first item that is neither.
                            if (part1Words.size() > 0 && part1Words.get_Item(0).getTypeChanged() == 3) {
                                GenericList<Container2> bulletParts = new GenericList<Container2>();
                                for (int i = 0; i < part1Words.size(); i++) {
                                    if (part1Words.get_Item(i).getTypeChanged() == 3 || "".equals(StringHelper.trim(part1Words.get_Item(i).getText()))) {
                                        bulletParts.addItem(part1Words.get_Item(i));
                                    }
                                    else {
                                        break;
                                    }
                                }
                                int[] enumerator = new int[1];
                                enumerator[0] = nextIdx;
                                part1Words.removeRange(0, bulletParts.size());
                                compareWordRange(boolThird, enumerator, bulletParts, part2Words, paragraphs);

                                nextIdx = enumerator[0];
                                restoreBothSides(nextIdx, paragraphs);
                            }
                            // In the first call, during the end pass with italic set, a revised
                            // gap that lies on a single page ends the comparison as a page split
                            // on that page.
                            if (isFirst && boolThird && state.isItalic() && part2Words.get_Item(0).getNumberPage() == part2Words.get_Item(part2Words.size() - 1).getNumberPage()) {
                                state.setPageSplit(true);


                                if (part2Words.get_Item(0).getNumberPage() != state.getSecondPageNumber()) {

                                    state.setSecondPageNumber(part2Words.get_Item(0).getNumberPage());
                                }
                                state.setLevel(state.getSecondPageNumber());
                                return;
                            }
                            // When comparePageSets returns false, continue restarts the loop at
                            // the same nextIdx without clearing the gaps or advancing.
                            if (!comparePageSets(nextIdx, part1Words, part2Words, paragraphs, false)) {
                                continue;
                            }

                        }
                    }
                    else if (!comparePageSets(nextIdx, part1Words, part2Words, paragraphs, true)) {
                        continue;
                    }
                }
                // The following steps look at nextIdx + 1, so they run only when the current index
                // is not the last one.
                if (nextIdx < paragraphs[1].size() - 1) {
                    int wordType = mapPageType(shiftPg);


                    // The shifted pairs counted earlier are consumed with the mapped type,
                    // starting at the current item. For example, with shiftWd 3 at nextIdx 5,
                    // items 5, 6 and 7 are consumed and nextIdx ends at 7. Rotation then records
                    // the shift kind.
                    if (wordType != 0 && state.getRotation() != 2 && state.getRotation() != 4 && shiftWd > 0) {
                        paragraphs[1].get_Item(nextIdx).consumeSegment(targetWords, wordType, state);
                        --shiftWd;

                        while (shiftWd > 0) {
                            shiftWd--;

                            paragraphs[1].get_Item(nextIdx + 1).consumeSegment(targetWords, wordType, state);
                            nextIdx++;
                        }

                        state.setFirstPoint(paragraphs[0].get_Item(nextIdx).getBounds().copy());

                        state.setRotation(shiftPg);
                    }


                    // The paragraph layouts containing the current pair are found by bounds, and
                    // each is moved past this item's line offset.
                    ParagraphLayout secondGroupFrame = TypeOps.safeCast(ItemFinder.findFirstByFrame(targetWords, paragraphs[1].get_Item(nextIdx).getBounds().copy()), ParagraphLayout.class);
                    secondGroupFrame.advanceLine(paragraphs[1].get_Item(nextIdx).getOffset(), state);


                    ParagraphLayout firstGroupFrame = TypeOps.safeCast(ItemFinder.findFirstByFrame(originalChanges, paragraphs[0].get_Item(nextIdx).getBounds().copy()), ParagraphLayout.class);
                    firstGroupFrame.skipToNextLine(paragraphs[0].get_Item(nextIdx).getOffset(), state.isSelected());


                    // After a consumed shift chain, nextIdx may already be the last index, so the
                    // lookahead below would go out of range.
                    if (nextIdx + 1 > paragraphs[1].size() - 1) {
                        return;
                    }
                    // If the next source item is alone and has the same text and position as the
                    // current one, it is a duplicate. Both source copies are consumed with type
                    // 11, the revised item with type 10, and the duplicate is stepped over.
                    if (paragraphs[0].get_Item(nextIdx + 1) != null && paragraphs[1].get_Item(nextIdx + 1) == null && paragraphs[0].get_Item(nextIdx + 1).sameTextAndPosition(paragraphs[0].get_Item(nextIdx))) {
                        paragraphs[1].get_Item(nextIdx).consumeSegment(targetWords, 10, state);
                        paragraphs[0].get_Item(nextIdx).consumeSegment(originalChanges, 11, state);
                        paragraphs[0].get_Item(nextIdx + 1).consumeSegment(originalChanges, 11, state);
                        state.setFirstRegion(state.getFirstPoint().copy());
                        state.setFirstPoint(paragraphs[0].get_Item(nextIdx + 1).getBounds().copy());
                        ++nextIdx;
                    }
                    else if (paragraphs[1].get_Item(nextIdx + 1) != null && paragraphs[0].get_Item(nextIdx + 1) == null && paragraphs[1].get_Item(nextIdx + 1).sameTextAndPosition(paragraphs[1].get_Item(nextIdx))) {
                        // Mirror case for a revised duplicate: the two revised copies are consumed
                        // with type 11 and the source item with type 10.
                        state.setFirstRegion(state.getFirstPoint().copy());
                        state.setFirstPoint(paragraphs[0].get_Item(nextIdx).getBounds().copy());

                        paragraphs[0].get_Item(nextIdx).consumeSegment(originalChanges, 10, state);
                        paragraphs[1].get_Item(nextIdx).consumeSegment(targetWords, 11, state);
                        paragraphs[1].get_Item(nextIdx + 1).consumeSegment(targetWords, 11, state);

                        ++nextIdx;
                    }
                }


                // Outside the end pass, the current source item's segment is skipped in the source
                // frames before the gaps are cleared.
                if (!boolThird && paragraphs[0].get_Item(nextIdx) != null) {
                    paragraphs[0].get_Item(nextIdx).skipSegment(originalChanges);
                }

                if (nextIdx == paragraphs[1].size() - 1 && paragraphs[0].get_Item(nextIdx) != null) {
                    state.setFirstPoint(paragraphs[0].get_Item(nextIdx).getBounds().copy());
                }

                part1Words.clear();
                part2Words.clear();
            }
            // The end handling mirrors compareDocuments. At the last index, boolThird and
            // endReached are set. The next pass, one index beyond the end, goes only through the
            // matched branch to flush any trailing gap, because every read at nextIdx there is
            // guarded by !boolThird or an index check. The loop then returns.
            if (nextIdx == paragraphs[1].size() - 1) {
                boolThird = true;
                state.setEndReached(true);
            }
            if (nextIdx > paragraphs[1].size() - 1) {
                return;
            }
            nextIdx++;
        }
    }

}
