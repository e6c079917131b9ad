/*
 * A ValueParser producing a list of Length2. createState supplies a MeasureList accumulator, and
 * parseFrom hands back the production's own result through unwrapResult with no further
 * conversion.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.c.a.h.f.values.MeasureList;
import com.belvovio.comparison.internal.c.a.h.f.values.NumericValueBase;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.dom.Document2;

public class WrappedResultParser extends ValueParser {

    @Override
    public ResultHolder<ElementList<Length2>> createState(Document2 resolver) {
        return new MeasureList(resolver);
    }

    protected ElementList<Length2> unwrapResult(NumericValueBase<ElementList<Length2>> production) {
        // No validation or copying happens here: the list is returned exactly as the production's
        // getResult gives it.
        return production.getResult();
    }

    @Override
    public TypeKey getTypeDescriptor() { return TypeKey.forTypeWithFlag(Length2.class); }

    @Override
    protected Object parseFrom(NumericValueBase production) { return this.unwrapResult(production); }
}
