/*
 * Splits two paragraphs into a list of comparison portions that mark the text as unchanged,
 * deleted or inserted. It joins each paragraph's portion texts, removes form feeds, and runs a
 * word diff between the two texts. It then merges adjacent diff segments of the same type.
 * createPortions and addSegmentPortions cut each merged segment again at the original portion
 * boundaries, so that every output portion copies the run formatting of the portion it falls in.
 * Two cumulative-offset arrays are the shared state here: they shrink as text is emitted, and
 * their order of use must follow the segment order.
 */
package com.belvovio.comparison.slides.alignment;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.diff.AlignedWordDiffer;
import com.belvovio.comparison.common.diff.DiffSegment;
import com.belvovio.comparison.common.diff.WordDiffer;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.i.y;
import com.belvovio.comparison.slides.builder.FormatCopier;
import com.belvovio.comparison.slides.contracts.ComparisonElementLocator;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonParagraphBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionBase;

import java.util.Iterator;

public class ParagraphComparer {
    /// <summary>
    /// Compares the texts of two paragraphs and returns the resulting portions.
    /// </summary>
    public GenericList<ComparisonPortionBase> compare(ComparisonParagraphBase sourceParagraph, ComparisonParagraphBase targetParagraph, SlidesComparisonSettings comparisonSettings, ComparisonElementLocator locator) {
        ComparisonLogger.debug("getting texts from paragraphs.");

        y st = new y();
        {
            // Portion texts are appended in portion order, so offsets in the joined text line up
            // with the cumulative portion lengths built in createPortions.
            Iterator<ComparisonPortionBase> sourcePortionIterator = sourceParagraph.getPortions().iterator();
            try {
                while (sourcePortionIterator.hasNext()) {
                    ComparisonPortionBase p = sourcePortionIterator.next();
                    st.iY(p.getText());
                }
            }
            finally {
                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(sourcePortionIterator, com.belvovio.comparison.internal.c.a.ms.a.J.class)) {
                    ((com.belvovio.comparison.internal.c.a.ms.a.J) sourcePortionIterator).dispose();
                }
            }
        }
        // Form feeds are stripped only from the diff input; createPortions measures portion
        // boundaries on the unmodified portion texts.
        String sourceText = removeFormFeeds(st.toString());

        y tt = new y();
        {
            Iterator<ComparisonPortionBase> targetPortionIterator = targetParagraph.getPortions().iterator();
            try {
                while (targetPortionIterator.hasNext()) {
                    ComparisonPortionBase p = targetPortionIterator.next();
                    tt.iY(p.getText());
                }
            }
            finally {
                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(targetPortionIterator, com.belvovio.comparison.internal.c.a.ms.a.J.class)) {
                    ((com.belvovio.comparison.internal.c.a.ms.a.J) targetPortionIterator).dispose();
                }
            }
        }
        String targetText = removeFormFeeds(tt.toString());
        ComparisonLogger.debug("texts from paragraphs were got");
        final GenericList<DiffSegment> diffSections;

        ComparisonLogger.debug("comparing texts from paragraphs by LcsDiffer.");
        // A comparison depth of 0 selects the aligned differ, and any other depth selects the
        // plain word differ; both split the text with the same settings pattern.
        if (comparisonSettings.getComparisonDepth() == 0) {
            diffSections = new AlignedWordDiffer().diff(sourceText, targetText, comparisonSettings.getSplitPattern());
        } else {
            diffSections = new WordDiffer().diff(sourceText, targetText, comparisonSettings.getSplitPattern());
        }

        ComparisonLogger.debugFormat("texts from paragraphs were compared by LcsDiffer", diffSections);


        final GenericList<DiffSegment> optimizedSections;
        ComparisonLogger.debug("combining sections with the same type.");
        {
            optimizedSections = new GenericList<>();
            // An empty diff leaves optimizedSections empty, so createPortions emits no portions.
            if (diffSections.size() > 0) {
                // The run starts with the first segment's type and empty text, so the first
                // segment always joins the first run. Types 0,0,3,0 give three segments of types
                // 0, 3 and 0.
                int type = diffSections.get_Item(0).getType();
                String text = "";
                {
                    Iterator<DiffSegment> sectionIterator = diffSections.aDg_2();
                    try {
                        while (sectionIterator.hasNext()) {
                            DiffSegment section = sectionIterator.next();
                            if (section.getType() == type) {
                                text = am.al(text, section.getValue());
                            } else {
                                // A type change closes the pending run and starts a new one from
                                // the current segment.
                                optimizedSections.addItem(new DiffSegment(type, text));
                                type = section.getType();
                                text = section.getValue();
                            }
                        }
                    }
                    finally {
                        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(sectionIterator, com.belvovio.comparison.internal.c.a.ms.a.J.class)) {
                            ((com.belvovio.comparison.internal.c.a.ms.a.J) sectionIterator).dispose();
                        }
                    }
                }
                // This flushes the last run, which the loop never closes itself.
                optimizedSections.addItem(new DiffSegment(type, text));
            }
        }
        ComparisonLogger.debugFormat("sections with the same type were combined.", optimizedSections);

        ComparisonLogger.debug("creating portions");
        // A single FormatCopier, configured by the exception silent mode setting, serves every
        // portion created for this paragraph pair.
        final GenericList<ComparisonPortionBase> portions = createPortions(optimizedSections, sourceParagraph, targetParagraph, locator, new FormatCopier(comparisonSettings.getExceptionSilentMode()));
        ComparisonLogger.debug("portions were created.");
        return portions;
    }

    /// <summary>
    /// Compared portions created.
    /// </summary>
    /// <param name="optimizedSections">Optimized and compared sections to create portions.</param>
    /// <param name="sourceParagraph">Source paragraph to copy format.</param>
    /// <param name="targetParagraph">Target paragraph to copy format.</param>
    /// <return>Collection filled by created comparison portions.</return>
    private GenericList<ComparisonPortionBase> createPortions(GenericList<DiffSegment> optimizedSections, ComparisonParagraphBase sourceParagraph, ComparisonParagraphBase targetParagraph, ComparisonElementLocator locator, FormatCopier formatCopier) {
        final GenericList<ComparisonPortionBase> portions = new GenericList<>();
        // Each entry holds the cumulative end offset of a portion: texts "ab", "cde", "f" give [2,
        // 5, 6]. Both paragraphs need at least one portion, because entry 0 is read without a
        // check.
        int[] sourcePortionLengths = new int[sourceParagraph.getPortions().getCount()];
        sourcePortionLengths[0] = sourceParagraph.getPortions().get_Item(0).getText().length();
        for (int i = 1; i < sourceParagraph.getPortions().getCount(); i++) {
            sourcePortionLengths[i] = sourceParagraph.getPortions().get_Item(i).getText().length() + sourcePortionLengths[i - 1];
        }
        int[] targetPortionLengths = new int[targetParagraph.getPortions().getCount()];
        targetPortionLengths[0] = targetParagraph.getPortions().get_Item(0).getText().length();
        for (int i = 1; i < targetParagraph.getPortions().getCount(); i++) {
            targetPortionLengths[i] = targetParagraph.getPortions().get_Item(i).getText().length() + targetPortionLengths[i - 1];
        }

        ComparisonLogger.debug("creating portions.");
        {
            Iterator<DiffSegment> sectionIterator = optimizedSections.aDg_2();
            try {
                while (sectionIterator.hasNext()) {
                    DiffSegment section = sectionIterator.next();
                    // Unchanged text exists in both paragraphs, so it takes formatting from the
                    // target portion and consumes length from both offset arrays.
                    if (section.getType() == 0) {
                        ComparisonLogger.debug("creating not modified portion.");

                        // k restarts at 0 for every segment. Portions already used up have offsets
                        // of zero or less and are skipped by the checks below.
                        int k = 0;
                        while (true) {

                            // Example: target offsets [2, 5, 6] and segment "abcd". At k=0, 4 > 2,
                            // so "ab" is emitted with portion 0's format and the offsets become
                            // [0, 3, 4]. At k=1, "cd" fits in 3, so it is emitted with portion 1's
                            // format and the offsets become [-2, 1, 2].
                            if (section.getValue().length() <= targetPortionLengths[k]) {
                                ComparisonPortionBase portion = locator.getPortion(section.getType(), section.getValue());
                                formatCopier.copyRunProperties(portion.getSyncLock(), targetParagraph.getPortions().get_Item(k).getSyncLock());
                                // Subtracting from every entry rebases the offsets so that they
                                // count from the end of the text emitted so far.
                                for (int j = 0; j < targetPortionLengths.length; j++) {
                                    targetPortionLengths[j] -= section.getValue().length();
                                }
                                for (int h = 0; h < sourcePortionLengths.length; h++) {
                                    sourcePortionLengths[h] -= section.getValue().length();
                                }
                                portions.addItem(portion);
                                ComparisonLogger.debug("portion was added.");
                                break;
                            } else if (targetPortionLengths[k] > 0) {
                                ComparisonPortionBase portion = locator.getPortion(section.getType(), am.substring(section.getValue(), 0, targetPortionLengths[k]));
                                formatCopier.copyRunProperties(portion.getSyncLock(), targetParagraph.getPortions().get_Item(k).getSyncLock());
                                // This changes the DiffSegment stored in optimizedSections itself,
                                // trimming it to the part not yet emitted.
                                section.setValue(am.substring(section.getValue(), targetPortionLengths[k], section.getValue().length() - targetPortionLengths[k]));
                                // The length is saved first because the loop below sets entry k to
                                // 0 as it passes, and later entries still need the original amount
                                // subtracted.
                                int length = targetPortionLengths[k];
                                for (int j = 0; j < targetPortionLengths.length; j++) {
                                    targetPortionLengths[j] -= length;
                                }

                                for (int h = 0; h < sourcePortionLengths.length; h++) {
                                    sourcePortionLengths[h] -= length;
                                }
                                portions.addItem(portion);
                                ComparisonLogger.debug("portion was added.");
                            }
                            // The loop exits only through the break above, so the remaining text
                            // must fit within some remaining offset of the target portions.
                            k++;
                        }
                    }
                    // Deleted text exists only in the source, so it takes source formatting and
                    // advances only the source offsets.
                    if (section.getType() == 3) {
                        ComparisonLogger.debug("creating deleted portion.");
                        addSegmentPortions(section, sourcePortionLengths, locator, portions, sourceParagraph, formatCopier);
                    }
                    // Inserted text exists only in the target, so it takes target formatting and
                    // advances only the target offsets.
                    if (section.getType() == 2) {
                        ComparisonLogger.debug("creating inserted portion.");
                        addSegmentPortions(section, targetPortionLengths, locator, portions, targetParagraph, formatCopier);
                    }
                }
            }
            finally {
                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(sectionIterator, com.belvovio.comparison.internal.c.a.ms.a.J.class)) {
                    ((com.belvovio.comparison.internal.c.a.ms.a.J) sectionIterator).dispose();
                }
            }
        }

        return portions;
    }

    // Splits the segment at the paragraph's portion boundaries and adds one portion per piece.
    private void addSegmentPortions(DiffSegment section, int[] portionLengths, ComparisonElementLocator locator, GenericList<ComparisonPortionBase> portions, ComparisonParagraphBase paragraph, FormatCopier formatCopier) {
        // portionLengths is updated in place, so the caller's array keeps the consumed offsets for
        // the following segments of the same side.
        int k = 0;
        while (true) {

            // This uses the same boundary walk as the unchanged case in createPortions, applied to
            // a single offset array.
            if (section.getValue().length() <= portionLengths[k]) {
                ComparisonPortionBase portion = locator.getPortion(section.getType(), section.getValue());
                formatCopier.copyRunProperties(portion.getSyncLock(), paragraph.getPortions().get_Item(k).getSyncLock());
                for (int j = 0; j < portionLengths.length; j++) {
                    portionLengths[j] -= section.getValue().length();
                }
                portions.addItem(portion);
                ComparisonLogger.debug("portion was added.");
                break;
            } else if (portionLengths[k] > 0) {
                ComparisonPortionBase portion = locator.getPortion(section.getType(), am.substring(section.getValue(), 0, portionLengths[k]));
                formatCopier.copyRunProperties(portion.getSyncLock(), paragraph.getPortions().get_Item(k).getSyncLock());
                section.setValue(am.substring(section.getValue(), portionLengths[k], section.getValue().length() - portionLengths[k]));
                // The value is saved before the loop because entry k is itself reduced during it.
                int length = portionLengths[k];
                for (int h = 0; h < portionLengths.length; h++) {
                    portionLengths[h] -= length;
                }
                portions.addItem(portion);
                ComparisonLogger.debug("portion was added.");
            }
            k++;
        }
    }

    /**
     * The result feeds only the diff input and does not change the portion texts that the offsets
     * are computed from.
     */
    private String removeFormFeeds(String text) {
        if (am.iP(text)) {
            return am.dAb;
        } else {
            return am.replace(text, "\f", am.dAb);
        }
    }
}
