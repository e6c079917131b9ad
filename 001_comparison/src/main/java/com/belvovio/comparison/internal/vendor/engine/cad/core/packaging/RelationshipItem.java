/*
 * A relationship entry made of a URI and a relationship type. A layer source gets visitItem
 * followed by Categorized and Summarized views taken with TypeUtils.as, while a layer visitor gets
 * only those two views. Both accept overloads return at once for a null visitor.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.vendor.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.ContextHost;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSourceBase;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerVisitor;
import com.belvovio.comparison.internal.imaging.core.metadata.Categorized;
import com.belvovio.comparison.internal.imaging.core.metadata.Summarized;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class RelationshipItem implements ContextHost {
    private String uri;
    private String relType;

    /**
     * Leaves both values null; RelationshipList.createItem uses this to hand out blank entries.
     */
    RelationshipItem() {
    }

    public RelationshipItem(String uri, String relType) {
        setUri(uri);
        setRelType(relType);
    }

    @Override
    public final String getUri() {
        return this.uri;
    }

    @Override
    public final void setUri(String value) {
        this.uri = value;
    }

    @Override
    public final String getRelType() {
        return this.relType;
    }

    @Override
    public final void setRelType(String value) {
        this.relType = value;
    }

    /**
     * True if either value is null or empty; for example, a URI with an empty type counts as
     * missing.
     */
    @Override
    public final boolean hasMissingValue() {
        return StringUtils.isNullOrEmpty(getUri()) || StringUtils.isNullOrEmpty(getRelType());
    }

    @Override
    public final void accept(WhipLayerSourceBase visitor) {
        if (visitor == null) {
            return;
        }
        // visitItem comes first, so the source sees the plain item before its views.
        visitor.visitItem(this);
        visitor.visitCategorized(TypeUtils.as(this, Categorized.class));
        visitor.visitSummarized(TypeUtils.as(this, Summarized.class));
    }

    @Override
    public final void accept(WhipLayerVisitor visitor) {
        if (visitor == null) {
            return;
        }
        visitor.visitCategorized(TypeUtils.as(this, Categorized.class));
        visitor.visitSummarized(TypeUtils.as(this, Summarized.class));
    }
}
