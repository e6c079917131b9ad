package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.ArgumentNullException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.core.Formatter2;
import com.belvovio.comparison.internal.layout5.runtime.core.Measure;
import com.belvovio.comparison.internal.layout5.runtime.interop.Iterables;

/**
 * Computes scores for session nodes and stores them under
 * {@link AccessorAnnotation#scoreTag}.
 * <p>
 * When constructed with caching, span computations are memoised in an
 * {@link IntegerMap} keyed by {@link CalendarRule.Span}.
 */
final class ScoreCalculator
{
    private IntegerMap<CalendarRule.Span, Double> cache;

    /**
     * Creates a calculator without caching.
     */
    ScoreCalculator()
    {
        this(false);
    }

    /**
     * Creates a calculator with optional span caching.
     *
     * @param enableCache {@code true} to memoise spans keyed by {@link CalendarRule.Span}
     */
    ScoreCalculator(boolean enableCache)
    {
        if(enableCache)
        {
            cache = new CacheMap<CalendarRule.Span, Double>();
        }
    }

    /**
     * Accumulates the node's pending ranges into a measure, optionally adjusts it in
     * percent mode, and stores the result via {@link AccessorAnnotation#scoreTag}.
     *
     * @param node session node (must not be null)
     * @throws ArgumentNullException if {@code node} is null
     * @throws LicenseException      if the node's type value is not 8
     */
    static void computeScore(ComparisonSession node)
    {
        if( node == null )
        {
            throw new ArgumentNullException(StringDecoder2.decode(new byte[] {  }));
        }
        if( node.getValue(AccessorAnnotation.typeTag.copy()).intValue() != 8 )
        {
            throw new LicenseException(StringDecoder2.decode(new byte[] {  }));
        }

        Measure agg = new Measure(StringDecoder2.decode(new byte[] {  })).snapshot();

        ValueRange uny = node.getPendingRecord();
        while( uny.isEmpty() )
        {
            Measure curAlpha =
                    ValueHelper.divide(uny.getUpperBound().toMeasure(), uny.getLowerBound().toMeasure()).snapshot();


            Formatter2.combine(agg.snapshot(), curAlpha.snapshot()).accumulate(agg);
        }

        if( node.isPercentMode() )
        {
            Measure.difference(agg, new Measure(StringDecoder2.decode(new byte[] {  }))).accumulate(agg);
        }

        node.setValue(AccessorAnnotation.scoreTag.copy(), Iterables.roundTo(agg,15));
    }

    /**
     * Divides the node's distance by the span of its calendar rule between its start
     * and end dates and stores the rounded result.
     * <p>
     * With caching enabled the span is looked up by
     * {@code (id, start, end, weight)} and computed and added only on a miss.
     * Nothing is stored when the span is not positive; a null node or a distance
     * &le; 0 is a no-op.
     *
     * @param node session node to score (may be null)
     */
    final void applyDistance(ComparisonSession node)
    {
        if( node == null || node.getValue(AccessorAnnotation.distanceTag.copy()).getDoubleValue() <= 0D )
        {
            return;
        }

        double dur = 0;

        CalendarRule dom = node.getTree();
        if( cache != null )
        {
            DateTime dtStart = node.getDate(AccessorAnnotation.startTag).asDateTime();
            DateTime dtEnd = node.getDate(AccessorAnnotation.endTag).asDateTime();
            double coef = node.getValue(AccessorAnnotation.weightTag.copy()).doubleValue();

            CalendarRule.Span key = new CalendarRule.Span(dom.getId(), dtStart.asDateTime(), dtEnd.asDateTime(), coef);
            Double[] outVal = new Double[] { dur };
            boolean was = cache.tryGetValue(key.copySpan(), outVal);
            dur = outVal[0];
            if( !was )
            {
                dur = dom.computeSpan(node.getDate(AccessorAnnotation.startTag).asDateTime(), node.getDate(AccessorAnnotation.endTag).asDateTime()).toMeasure().asDouble();


                cache.addItem(key.copySpan(), dur);
            }
        }
        else
        {
            dur = dom.computeSpan(node.getDate(AccessorAnnotation.startTag).asDateTime(), node.getDate(AccessorAnnotation.endTag).asDateTime()).asDouble();
        }

        if( dur > 0 )
        {
            node.setValue(AccessorAnnotation.scoreTag.copy(), Formatter2.round(node.getValue(AccessorAnnotation.distanceTag.copy()).getDoubleValue() / dur, 8));
        }
    }
}
