/*
 * Stream callback whose lI passes the stream to document.lI; document must be set before the
 * callback is invoked.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class ADocument$7 extends com.belvovio.comparison.internal.c.a.pd.internal.l90h.lf
{
    @Override
    public void lI(Stream stream)
    {
        document.lI(stream);
    }

    ADocument document;
}
