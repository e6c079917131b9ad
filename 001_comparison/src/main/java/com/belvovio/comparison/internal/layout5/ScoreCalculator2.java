/*
 * Derives score fields for comparison elements. processPages marks each element, binds it to the
 * shared DocumentContext and calls updateScores, which writes a span-based result value, two
 * percentage scores and sums of measures taken over the element's sessions. computeScore supplies
 * the span and is used only by updateScores. After the last element the context's page map is
 * cleared; processPageMap is the same pass fed with a dictionary's values.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.engine.layout.base.collections.Dictionary;
import com.belvovio.comparison.internal.common.engine.layout.base.primitives.DateValue;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.common.engine.layout.base.primitives.Disposable;
import com.belvovio.comparison.internal.common.engine.layout.base.primitives.TimeSpan;
import com.belvovio.comparison.internal.common.engine.layout.base.runtime.Operators;

import java.util.Iterator;

final class ScoreCalculator2
{
    /**
     * Shared by every element processed: it is set as each element's context, supplies the
     * fallback date in computeScore, and has its page map cleared after a pass.
     */
    private final DocumentContext comparisonContext;

    public ScoreCalculator2(DocumentContext context)
    {
        this.comparisonContext = context;
    }

    /**
     * Picks a span by cascade. With both dates set, it returns the rule's span from start to end.
     * With start unset, it returns BASE_VALUE minus RATIO, taking the smaller of that and the
     * default span. With only start set, it uses as the end the scoring end date if later than
     * start, else the context's SCORE_SOURCE date if later, else the reference date if it differs.
     * If none apply it returns the default span.
     */
    private TimeSpan computeScore(ComparisonElement element, CalendarRule rule, DateValue start,
                            DateValue end)
    {
        TimeSpan result = TimeSpan.DEFAULT_VALUE.cloneSpan();

        if (DateValue.isNotEqual(start, DateValue.DEFAULT_VALUE)
                && DateValue.isNotEqual(end, DateValue.DEFAULT_VALUE))
        {
            return rule.computeSpan(start.cloneDate(), end.cloneDate());
        }

        if (DateValue.isEqual(start, DateValue.DEFAULT_VALUE))
        {
            TimeSpan left = TimeSpan.subtract(element.getNumber(TypeTags.BASE_VALUE).toSpan(), element.getNumber(TypeTags.RATIO).toSpan());
            return DurationUtils.min(TimeSpan.DEFAULT_VALUE.cloneSpan(), left).cloneSpan();
        }

        // Reaching here means start is set and end is unset.
        if (DateValue.isGreater(element.getScoring().getEndDate(), start))
        {
            return rule.computeSpan(start.cloneDate(), element.getScoring().getEndDate().cloneDate());
        }

        DateValue codeDate = comparisonContext.getCode(TypeCodes.SCORE_SOURCE).cloneDate();
        if (DateValue.isGreater(codeDate, start))
        {
            return rule.computeSpan(start.cloneDate(), codeDate.cloneDate());
        }

        // Only inequality is tested here, not whether the reference date comes after start.
        if (DateValue.isNotEqual(element.getReferenceDate(), start))
        {
            return rule.computeSpan(start.cloneDate(), element.getReferenceDate().cloneDate());
        }

        return result;
    }

    /**
     * Flagged elements skip all calculation: they get INT_SCORE_A of 100 when both dates are set
     * and otherwise nothing, so RESULT_VALUE and the sums stay unwritten.
     */
    private void updateScores(ComparisonElement element)
    {
        FormattedNumber baseRatio = ((FormattedNumber) element.readAs(FormattedNumber.class, TypeTags.RATIO.cloneKey())).copy();
        CalendarRule rule = element.getCalendarRule();

        DateValue start = element.getDateAs(DateValue.class, TypeTags.DATE_START.cloneKey()).cloneDate();
        DateValue end = element.getDateAs(DateValue.class, TypeTags.DATE_END.cloneKey()).cloneDate();

        BooleanPair booleanPair = (BooleanPair) element.readAs(BooleanPair.class, TypeTags.FLAGGED.cloneKey());
        if (booleanPair.getLeft())
        {
            if (DateValue.isNotEqual(start, DateValue.DEFAULT_VALUE)
                    && DateValue.isNotEqual(end, DateValue.DEFAULT_VALUE))
            {
                element.setValueAs(Integer.class, TypeTags.INT_SCORE_A.cloneKey(), Integer.valueOf(100));
            }
            return;
        }

        TimeSpan scoreBound = computeScore(element, rule, start.cloneDate(), end.cloneDate()).cloneSpan();
        // Uses the element's context, which processPages sets just before this call, and keeps the
        // ratio's own format code.
        FormattedNumber scoreValue = element.getContext()
                .fromSpan(scoreBound.cloneSpan(), baseRatio.getFormatCode())
                .copy();
        element.setValueAs(FormattedNumber.class, TypeTags.RESULT_VALUE.cloneKey(), scoreValue);

        double ratioValue = ValueHelper.percentBetweenPages(baseRatio.copy(),
                ((FormattedNumber) element.readAs(FormattedNumber.class, TypeTags.BASE_VALUE.cloneKey())).copy());

        // Inverts the percentage and clamps it to 0 to 100: a ratio of 30 gives 70, 130 gives 0
        // and -20 gives 100. A zero BoundsB then overrides the result to 0.
        double score = ValueHelper.clamp(100.0 - ratioValue, 0.0, 100.0);
        if (element.getBoundsB().isZero())
        {
            score = 0.0;
        }

        element.getScoring().setScore(score);
        element.setValueAs(Integer.class, TypeTags.INT_SCORE_A.cloneKey(), Integer.valueOf(Operators.toInt(score, 14)));

        double ratioB = ValueHelper.percentBetweenPages(
                ((FormattedNumber) element.readAs(FormattedNumber.class, TypeTags.VALUE_D.cloneKey())).copy(),
                ((FormattedNumber) element.readAs(FormattedNumber.class, TypeTags.ALT_VALUE.cloneKey())).copy());

        // Unlike the first score, this percentage is stored without inversion or clamping.
        element.setValueAs(Integer.class, TypeTags.INT_SCORE_B.cloneKey(), Integer.valueOf(Operators.toInt(ratioB, 14)));

        // All three running sums start from the same decoded constant.
        Decimal leftSum = new Decimal(EncodedStrings.decode(new byte[] {-59})).cloneValue();
        Decimal rightSum = new Decimal(EncodedStrings.decode(new byte[] {-59})).cloneValue();
        Decimal valueSum = new Decimal(EncodedStrings.decode(new byte[] {-59})).cloneValue();

        // Per session, LEFT_MEASURE feeds leftSum, RIGHT_TOTAL feeds rightSum and LEFT_TOTAL feeds
        // valueSum. Each sum is written back through copyTo. With no sessions the sums keep their
        // starting value.
        Iterator<ComparisonSession> iterator = element.getShapes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ComparisonSession session = iterator.next();
                Decimal.add(leftSum,
                        session.getDecimalAs(Decimal.class, FieldTags.LEFT_MEASURE.cloneKey()))
                        .copyTo(leftSum);
                Decimal.add(rightSum,
                        session.getDecimalAs(Decimal.class, FieldTags.RIGHT_TOTAL.cloneKey()))
                        .copyTo(rightSum);
                Decimal.add(valueSum,
                        session.getDecimalAs(Decimal.class, FieldTags.LEFT_TOTAL.cloneKey()))
                        .copyTo(valueSum);
            }
        }
        finally
        {
            // The iterator is disposed even when an addition throws, but only if it implements
            // Disposable.
            if (Operators.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // The left and right sums also take the scoring's own totals, while valueSum is stored
        // without any such addition.
        Decimal leftScore = Decimal.add(leftSum, element.getScoring().getLeftTotal());
        Decimal rightScore = Decimal.add(rightSum, element.getScoring().getRightTotal());

        element.setValueAs(Decimal.class, TypeTags.LEFT_SCORE_SUM.cloneKey(), leftScore.cloneValue());
        element.setValueAs(Decimal.class, TypeTags.RIGHT_SCORE_SUM.cloneKey(), rightScore.cloneValue());
        element.setValueAs(Decimal.class, TypeTags.INT_SCORE_C.cloneKey(), valueSum.cloneValue());
    }

    /**
     * Each element is marked and given the context before updateScores, whose span conversion
     * reads that context. The page map is cleared even for an empty sequence, but an exception in
     * the loop skips the clearing.
     */
    final void processPages(Iterable<ComparisonElement> elements)
    {
        Iterator<ComparisonElement> iterator = elements.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ComparisonElement element = iterator.next();
                element.setValueAs(BooleanPair.class, TypeTags.MARKED.cloneKey(), new BooleanPair(true));
                element.setValueAs(BooleanPair.class, TypeTags.REVERSED.cloneKey(), new BooleanPair(false));
                element.setContext(comparisonContext);
                updateScores(element);
            }
        }
        finally
        {
            if (Operators.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        comparisonContext.setPageMap((Dictionary<Integer, ComparisonElement>) null);
    }

    /**
     * Only the dictionary's values are processed; keys play no part.
     */
    final void processPageMap(Dictionary<Integer, ComparisonElement> pageMap)
    {
        Iterable<ComparisonElement> pages = pageMap.getValues();
        processPages(pages);
    }
}
