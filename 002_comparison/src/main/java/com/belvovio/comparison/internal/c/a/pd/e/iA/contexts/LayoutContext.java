/*
 * Disposable context, as an ArtifactOwner, that exposes header, body and footer FileSpec values, a
 * metrics dictionary and an offset, and has apply, which takes a render element, a dictionary and
 * a FileSpec.
 */
package com.belvovio.comparison.internal.c.a.pd.e.iA.contexts;

import com.belvovio.comparison.internal.c.a.pd.e.common.lang.ArtifactOwner;
import com.belvovio.comparison.internal.c.a.pd.e.filespec.FileSpec;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.e.rendering.RenderElement;

public interface LayoutContext extends ArtifactOwner {
    FileSpec getHeader();

    FileSpec getFooter();

    PdfDictionary getMetrics();

    long getOffset();

    FileSpec getBody();

    void apply(RenderElement element, PdfDictionary dictionary, FileSpec cssStyle);
}
