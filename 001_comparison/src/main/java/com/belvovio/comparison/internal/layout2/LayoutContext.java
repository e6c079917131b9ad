/*
 * Binds the revision proxy to a DocumentModel and supplies the codec element that
 * ElementListBuilder passes to buildRecordSet.
 */
package com.belvovio.comparison.internal.layout2;

import com.belvovio.comparison.internal.document.render.engine.core.agileencryption.ElementBase;
import com.belvovio.comparison.internal.revision.records.RevisionProxy;

public class LayoutContext extends RevisionProxy<DocumentModel> {

    private ElementBase layoutStyle;

    @Override
    public ElementBase getCodec() {
        return layoutStyle;
    }
}
