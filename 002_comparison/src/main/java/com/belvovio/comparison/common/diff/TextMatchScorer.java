package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.e;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;

import java.util.Iterator;

public class TextMatchScorer {

    private String normalizeSpaces(String s) {
        String result = s;
        while (am.ag(result,  "  ") != -1) {
            result = am.replace(result, "  ", " ");
        }
        return result;
    }

    public int score(String source, String target, com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2 stopWords, boolean shouldUseChangeRatio) {
        source = am.trim(am.replace(source, "\u0007", " "));
        target = am.trim(am.replace(target, "\u0007", " "));
        source = normalizeSpaces(source);
        target = normalizeSpaces(target);
        if (am.equals(source, target)) {
            if (source.length() == 0) {
                ComparisonLogger.debug("source = null and target = null. return 0.");
                return 0;
            } else {
                ComparisonLogger.debug("source = target. return MatchScore.");
                return MatchScore;
            }

        }

        if (am.iP(source) || am.iP(target)) {
            ComparisonLogger.debug("source = null or target = null. return MaxGapPenalty.");
            return -MaxGapPenalty;
        } else {
            if (am.l(source, target, (short)2) == 0 || am.l(target, source, (short)2) == 0) {
                ComparisonLogger.debug("source contains target or target contains source. return MatchScore.");
                return MatchScore / 2;
            } else {
                if (source.length() < 20 && target.length() < 20) {
                    ComparisonLogger.debug("source.length < 20 and target.length < 20.");
                    return this.charScore(source, target);
                } else {
                    if (shouldUseChangeRatio) {
                        Tokenizer tokenizer = new Tokenizer();
                        h sourceWords = tokenizer.splitWords(source, stopWords);
                        h targetWords = tokenizer.splitWords(target, stopWords);
                        LcsDiffer differ = new LcsDiffer();
                        ComparisonLogger.debug("comparing chars arrays by LcsDiffer.");
                        GenericList currentRangeDiff = differ.diffRange(sourceWords, 0, sourceWords.size(), targetWords, 0, targetWords.size(), new com.belvovio.comparison.internal.c.a.ms.a.a.a.b.a_2<>());
                        ComparisonLogger.debug("chars arrays were compared by LcsDiffer.");
                        float coeff = changeRatio(currentRangeDiff);
                        return b.r((1.0F - coeff) * 30.0F - 10.0F, 13);
                    } else {
                        CharHistogramScorer charHistogramScorer = new CharHistogramScorer();
                        return charHistogramScorer.score(source, target);
                    }
                }
            }
        }
    }

    public boolean sameText(String source, String target) {
        if (am.equals(source, target)) {
            return true;
        } else {
            return false;
        }
    }

    public int charScore(String source, String target) {
        source = normalizeSpaces(am.replace(source, "\u0007", ""));
        target = normalizeSpaces(am.replace(target, "\u0007", ""));

        Tokenizer tokenizer = new Tokenizer();
        ComparisonLogger.debug("splitting source word to array of chars.");
        h sourceChars = tokenizer.splitChars(source);
        ComparisonLogger.debug("source word was split to array of chars.");
        ComparisonLogger.debug("splitting target word to array of chars.");
        h targetChars = tokenizer.splitChars(target);
        ComparisonLogger.debug("target word was split to array of chars.");
        LcsDiffer differ = new LcsDiffer();
        ComparisonLogger.debug("comparing chars arrays by LcsDiffer.");
        GenericList currentRangeDiff = differ.diffRange(sourceChars, 0, sourceChars.size(), targetChars, 0, targetChars.size(), new com.belvovio.comparison.internal.c.a.ms.a.a.a.b.a_2<>());
        ComparisonLogger.debug("chars arrays were compared by LcsDiffer.");
        float coeff = changeRatio(currentRangeDiff);
        return b.r((1.0F - coeff) * 35.0F - 15.0F, 13);
    }

    public GenericList<String>[] alignWords(h<String> sourceWords, h<String> targetWords) {
        ComparisonLogger.debug("creating SequenceAligner.");
        SequenceAligner<String> aligner = new SequenceAligner<>(new SequenceAligner.ItemScore() {
            @Override
            public int invoke(Object source, Object target) {
                return charScore((String) source, (String) target);
            }
        }, new SequenceAligner.ItemEquality() {
            @Override
            public boolean isEqual(Object source, Object target) {
                return sameText((String) source, (String) target);
            }
        });
        ComparisonLogger.debug("SequenceAligner was created.");
        return aligner.align(sourceWords, targetWords);
    }

    private static float changeRatio(e<DiffSegment> currentRangeDiff) {
        int unchanged = 0;
        int deleted = 0;
        int inserted = 0;

        Iterator segmentIterator = currentRangeDiff.iterator();
        try {
            while (segmentIterator.hasNext()) {
                DiffSegment diffSegment = (DiffSegment) segmentIterator.next();
                // segment types: 0 and 1 unchanged, 3 deleted, 2 inserted
                if (diffSegment.getType() == 1 || diffSegment.getType() == 0) {
                    unchanged += diffSegment.getLength();
                }

                if (diffSegment.getType() == 3) {
                    deleted += diffSegment.getLength();
                }

                if (diffSegment.getType() == 2) {
                    inserted += diffSegment.getLength();
                }
            }
        } finally {
            if (b.j(segmentIterator, J.class)) {
                ((J) segmentIterator).dispose();
            }
        }

        ComparisonLogger.debug("calculating the total percentage changes.");
        float coeff = 1.0F * (deleted + inserted) / (unchanged + deleted + inserted);
        ComparisonLogger.debug("total percentage changes were calculated.");
        return coeff;
    }

    static int MatchScore = 20;
    static int MaxGapPenalty = 20;
}
