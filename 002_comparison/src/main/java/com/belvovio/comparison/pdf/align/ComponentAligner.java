/*
 * Aligns two sequences of table regions, or two sequences of paragraph change items, by giving a
 * SequenceAligner a scoring callback and an equality callback. Each doAlign method first stores
 * the settings' split pattern in the comparer field. scoreComponents then passes that field to
 * TextMatchScorer, so scores follow the settings of the latest doAlign call. isMatch answers false
 * for every pair. The alignTexts and alignParagraphs wrappers turn any exception into two empty
 * lists.
 */
package com.belvovio.comparison.pdf.align;

import com.belvovio.comparison.common.comparisonsettings.ComparisonSettings;
import com.belvovio.comparison.common.diff.SequenceAligner;
import com.belvovio.comparison.common.diff.TextMatchScorer;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.ChangeItem;
import com.belvovio.comparison.pdf.contracts.TableRegion;

/**
 * Component aligner.
 */
public class ComponentAligner {
    /**
     * Set only by doAlignTexts and doAlignParagraphs, and read by scoreComponents while an
     * alignment runs.
     */
    private a_2 comparer;

    /**
     * Fixed scores are checked before any text work: 1 when both sides are null, -1 when exactly
     * one is null, and -20 when the names compared through am.equals differ. Otherwise the trimmed
     * texts of the two elements are scored. The result is 0 when no branch applies or when b.g
     * yields null for either side.
     */
    private <T> int scoreComponents(T source, T target)
    {
        TextMatchScorer scorer = new TextMatchScorer();
        if (source == null && target == null)
        {
            ComparisonLogger.debug("source = null and target = null. return MatchScore.");
            return 1;
        }
        else if (source == null)
        {
            ComparisonLogger.debug("source = null. return MismatchScore.");
            return -1;
        }
        else if (target == null)
        {
            ComparisonLogger.debug("target = null. return MismatchScore.");
            return -1;
        }
        else if (!am.equals(aa.aR(source).getName(), aa.aR(target).getName()))
        {
            ComparisonLogger.debug("source type not equal to type of target. return MaxGapPenalty.");
            return -20;
        }

        // The TableRegion branch is chosen by b.j on source and the ChangeItem branch by b.j on
        // target; each branch then reads both sides.
        if (b.j(source, TableRegion.class))
        {
            TableRegion sourceRegion = b.g(source, TableRegion.class);
            TableRegion targetRegion = b.g(target, TableRegion.class);
            if (sourceRegion != null && targetRegion != null)
            {
                return scorer.score(am.trim(sourceRegion.getText()), am.trim(targetRegion.getText()), comparer, false);
            }
        }
        else if (b.j(target, ChangeItem.class))
        {
            ChangeItem sourceItem = b.g(source, ChangeItem.class);
            ChangeItem targetItem = b.g(target, ChangeItem.class);
            if (sourceItem != null && targetItem != null)
            {
                return scorer.score(am.trim(sourceItem.getText()), am.trim(targetItem.getText()), comparer, false);
            }
        }

        ComparisonLogger.debug("component is undefined. return 0.");
        return 0;
    }

    /**
     * Align texts safely.
     */
    public GenericList<TableRegion>[] alignTexts(h<TableRegion> source, h<TableRegion> target, ComparisonSettings settings) {
        // Logs the exception message and returns two empty lists, so callers still get a
        // two-element array.
        try {
            return doAlignTexts(source, target, settings);
        }
        catch (Exception ex) {
            ComparisonLogger.fatal(am.S("Fatal error in Aligner", ex.getMessage()));
            GenericList[] acc = new GenericList[2];
            acc[0] = new GenericList<TableRegion>();
            acc[1] = new GenericList<TableRegion>();
            return acc;
        }
    }
    /**
     * Returns false for every pair; it is the ItemEquality callback given to both sequence
     * aligners.
     */
    public <T> boolean isMatch(T source, T target)
    {
        return false;
    }

    /**
     * Align texts.
     */
    public GenericList<TableRegion>[] doAlignTexts(h<TableRegion> source, h<TableRegion> target, ComparisonSettings settings) {
        // This must come before align, because the scoring callback reads comparer during
        // alignment.
        comparer = settings.getSplitPattern();

        // The anonymous callbacks pass raw Object pairs to scoreComponents and isMatch on this
        // instance.
        SequenceAligner sa = new SequenceAligner<TableRegion>(new SequenceAligner.ItemScore() {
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

        return sa.align(source, target);
    } 

    /**
     * Align paragraphs safely.
     */
    public GenericList<ChangeItem>[] alignParagraphs(h<ChangeItem> source, h<ChangeItem> target, ComparisonSettings settings) {
        try {
            return doAlignParagraphs(source, target, settings);
        }
        catch (Exception ex) {
            ComparisonLogger.fatal(am.S("Fatal error in Aligner", ex.getMessage()));
            GenericList[] acc = new GenericList[2];
            acc[0] = new GenericList<ChangeItem>();
            acc[1] = new GenericList<ChangeItem>();
            return acc;
        }
    }

    /**
     * Align paragraphs.
     */
    public GenericList<ChangeItem>[] doAlignParagraphs(h<ChangeItem> source, h<ChangeItem> target, ComparisonSettings settings) {
        // Same setup as doAlignTexts, typed for ChangeItem sequences.
        comparer = settings.getSplitPattern();

        SequenceAligner sa = new SequenceAligner<ChangeItem>(new SequenceAligner.ItemScore() {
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

        return sa.align(source, target);
    } 
}
