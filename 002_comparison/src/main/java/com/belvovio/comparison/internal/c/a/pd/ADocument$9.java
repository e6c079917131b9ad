/*
 * Stream callback whose lI passes the stream to document.lt; document must be set before the
 * callback runs.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class ADocument$9 extends com.belvovio.comparison.internal.c.a.pd.internal.l90h.lf
{
    @Override
    public void lI(Stream stream)
    {
        document.lt(stream);
    }

    ADocument document;
}
