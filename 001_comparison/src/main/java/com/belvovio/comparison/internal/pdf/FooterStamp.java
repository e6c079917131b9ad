/*
 * Footer stamp for pagination, bottom-aligned by default, built either empty or from an existing
 * artifact collection, render context, object list and dictionary.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

public class FooterStamp extends PageStamp
{
    public FooterStamp() {
        super(StampCategory.Pagination, StampKind.Footer);
        this.verticalAlign = VerticalAlignment.Bottom;
    }
    
    FooterStamp(final ArtifactCollection collection, final RenderContext renderContext, final ItemList<PdfObject> list, final ArtifactFactory artifactFactory) {
        super(collection, renderContext, list, artifactFactory);
    }
    
    @Override
    PageStamp copy() {
        // Returns a fresh default footer; none of this instance's state is carried over.
        return new FooterStamp();
    }
}
