/*
 * StreamHandler2 forwards each received Stream to the document's applyStream. The document field
 * must be set before invoke is called.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.streams.StreamAction;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class StreamHandler2 extends StreamAction
{
    @Override
    public void invoke(Stream value)
    {
        document.applyStream(value);
    }
    PdfDocumentBase document;
}
