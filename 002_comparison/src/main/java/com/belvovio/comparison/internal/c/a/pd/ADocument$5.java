/*
 * Stream callback whose lI passes the stream to document.saveInternal; the document field must be
 * assigned beforehand.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class ADocument$5 extends com.belvovio.comparison.internal.c.a.pd.internal.l90h.lf
{
    @Override
    public void lI(Stream stream)
    {
        document.saveInternal(stream);
    }

    ADocument document;
}
