/*
 * A ValueParser for Length2 whose conversion step always fails. createState still supplies a
 * ScaledMeasure accumulator, but parseFrom passes every production to rejectResult, which throws
 * the ErrorFactory error before any value can be returned.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.chart.layout.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.c.a.h.f.values.NumericValueBase;
import com.belvovio.comparison.internal.c.a.h.f.values.ScaledMeasure;
import com.belvovio.comparison.internal.dom.Document2;

public class RejectingParser extends ValueParser {

    @Override
    public ResultHolder<Length2> createState(Document2 resolver) {
        return new ScaledMeasure(resolver);
    }

    // every production is rejected as invalid
    protected Length2 rejectResult(NumericValueBase<Length2> production) {
        throw ErrorFactory.createError();
    }

    @Override
    protected Object parseFrom(NumericValueBase production) { return this.rejectResult(production); }
}
