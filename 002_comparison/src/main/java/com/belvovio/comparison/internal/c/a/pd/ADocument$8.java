/*
 * Stream callback: lI forwards the given stream to document.lt, so the document field must be
 * assigned first.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class ADocument$8 extends com.belvovio.comparison.internal.c.a.pd.internal.l90h.lf
{
    @Override
    public void lI(Stream stream)
    {
        document.lt(stream);
    }

    ADocument document;
}
