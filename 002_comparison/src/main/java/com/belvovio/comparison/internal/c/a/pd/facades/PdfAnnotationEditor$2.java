/*
 * Adapts a stream callback so that invoking it writes the held editor's annotations into the given
 * stream via XfdfWriter; the editor field must be set before invoke runs.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.callbacks.StreamCallback;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class PdfAnnotationEditor$2 extends StreamCallback
{
    PdfAnnotationEditor editor;
    
    @Override
    public void invoke(Stream dataStream)
    {
        editor.exportAnnotations(dataStream);
    }
}
