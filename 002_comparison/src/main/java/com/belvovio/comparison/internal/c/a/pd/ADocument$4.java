/*
 * Stream callback: its lI override hands the given stream to document.saveInternal, so document
 * must be set before lI runs.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class ADocument$4 extends com.belvovio.comparison.internal.c.a.pd.internal.l90h.lf
{
    @Override
    public void lI(Stream stream)
    {
        document.saveInternal(stream);
    }

    ADocument document;
}
