/*
 * Stream callback: lI forwards the given stream to document.lI, so the document field must be
 * assigned before use.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class ADocument$6 extends com.belvovio.comparison.internal.c.a.pd.internal.l90h.lf
{
    @Override
    public void lI(Stream stream)
    {
        document.lI(stream);
    }

    ADocument document;
}
