/*
 * Aligns two sequences of rows, each row a list of comparison elements. It uses a SequenceAligner
 * built with a row scoring callback and an equality callback that returns false for every pair.
 * doAlignRows stores the settings' split pattern in comparer before it aligns, and scoreComponents
 * reads that field when it scores the joined text of two rows. alignRows turns any exception into
 * two lists, each holding one empty row.
 */
package com.belvovio.comparison.pdf.align;

import com.belvovio.comparison.common.comparisonsettings.ComparisonSettings;
import com.belvovio.comparison.common.diff.SequenceAligner;
import com.belvovio.comparison.common.diff.TextMatchScorer;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.IComparisonElement;

import java.util.Iterator;

/**
 * Row aligner.
 */
public class RowAligner {
    /**
     * Assigned in doAlignRows and used by scoreComponents; it holds the value from the settings of
     * the latest call.
     */
    private a_2 comparer;

    /**
     * Returns 1 for two null rows, -1 when only one is null, and -20 when the names compared
     * through am.equals differ. It returns 0 when b.g yields null for either side. Otherwise it
     * returns a TextMatchScorer score of the two rows' trimmed joined texts.
     */
    private <T> int scoreComponents(T source, T target)
    {
        TextMatchScorer scorer = new TextMatchScorer();

        if (source == null && target == null) {
            ComparisonLogger.debug("source = null and target = null. return MatchScore.");
            return 1;
        }
        else if (source == null) {
            ComparisonLogger.debug("source = null. return MismatchScore.");
            return -1;
        }
        else if (target == null) {
            ComparisonLogger.debug("target = null. return MismatchScore.");
            return -1;
        }
        else if (!am.equals(aa.aR(source).getName(), aa.aR(target).getName())) {
            ComparisonLogger.debug("source type not equal to type of target. return MaxGapPenalty.");
            return -20;
        }

        GenericList sourceGroup = b.g(source, GenericList.class);
        GenericList targetGroup = b.g(target, GenericList.class);
        if (sourceGroup != null && targetGroup != null) {
            String ss = "";
            // For each element, ss is rebuilt from am.S(ss, " ") followed by that element's
            // getTextItems value; the result is trimmed before scoring.
            Iterator<IComparisonElement> iterator = sourceGroup.aDg_2();
            try {
                while (iterator.hasNext()) {
                    IComparisonElement component = iterator.next();
                    ss = am.S(ss, " ") + component.getTextItems();
                }
            } finally {
                if (b.j(iterator, J.class)) {
                    ((J) iterator).dispose();
                }
            }
            String tt = "";
            Iterator<IComparisonElement> iterator1 = targetGroup.aDg_2();
            try {
                while (iterator1.hasNext()) {
                    IComparisonElement component = iterator1.next();
                    tt = am.S(tt, " ") + component.getTextItems();
                }
            } finally {
                if (b.j(iterator1, J.class)) {
                    ((J) iterator1).dispose();
                }
            }

            return scorer.score(am.trim(ss), am.trim(tt), comparer, false);
        }
        ComparisonLogger.debug("component is undefined. return 0.");
        return 0;
    }

    /**
     * Align rows safely.
     */
    public GenericList<GenericList<IComparisonElement>>[] alignRows(h<GenericList<IComparisonElement>> source, h<GenericList<IComparisonElement>> target, ComparisonSettings settings) {
        try {
            return doAlignRows (source, target, settings);
        }
        catch (Exception ex) {
            // Unlike the other aligners, each side of this fallback holds one empty row instead of
            // being empty.
            ComparisonLogger.fatal("Fatal error in Aligner");
            GenericList[] acc = new GenericList[2];
            acc[0] = new GenericList<>();
            acc[0].addItem(new GenericList<>());

            acc[1] = new GenericList<>();
            acc[1].addItem(new GenericList<>());
            return acc;
        }
    }

    /**
     * Returns false for every pair and serves as the ItemEquality callback.
     */
    public <T> boolean isMatch(T source, T target)
    {
        return false;
    }

    /**
     * Align rows.
     */
    public GenericList<GenericList<IComparisonElement>>[] doAlignRows(h<GenericList<IComparisonElement>> source, h<GenericList<IComparisonElement>> target, ComparisonSettings settings) {
        // This must run before align, because the scoring callback reads comparer.
        comparer = settings.getSplitPattern();

        SequenceAligner sequenceAligner = new SequenceAligner<GenericList<IComparisonElement>>(
                new SequenceAligner.ItemScore() {
                    @Override
                    public int invoke(Object tSource, Object tTarget) {
                        return scoreComponents(tSource, tTarget);
                    }},
                new SequenceAligner.ItemEquality() {
                    @Override
                    public boolean isEqual(Object tSource, Object tTarget) {
                        return isMatch(tSource, tTarget);

                    }
                });

        ComparisonLogger.debug("sequence aligner was created.");

        return sequenceAligner.align(source, target);
    }
}
