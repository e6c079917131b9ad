/*
 * Holds a relationship as two strings, an id kept as the title and a target kept as the summary.
 * Writers and readers reach them through the object's own Titled and Summarized views. Writing
 * emits the object itself, then the title view, then the summary view, while reading asks for the
 * title and then the summary. A null writer or reader is ignored.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSourceBase;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerVisitor;
import com.belvovio.comparison.internal.imaging.core.metadata.Summarized;
import com.belvovio.comparison.internal.imaging.core.metadata.Titled;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PackageRelationship implements WhipLayerSource {
    private String id;
    private String target;

    /**
     * This package-private constructor leaves both fields null; RelationshipList2.newEntry uses
     * it.
     */
    PackageRelationship() {
    }

    /**
     * The id goes to the title and the href to the summary, both through the setters.
     */
    public PackageRelationship(String id, String href) {
        this.setTitle(id);
        this.setSummary(href);
    }

    @Override
    public final String getTitle() {
        return id;
    }

    @Override
    public final void setTitle(String value) {
        id = value;
    }

    @Override
    public final String getSummary() {
        return target;
    }

    @Override
    public final void setSummary(String value) {
        target = value;
    }

    @Override
    public final boolean isValid() {
        return StringUtils.isNullOrEmpty(getTitle()) || StringUtils.isNullOrEmpty(getSummary());
    }

    @Override
    public final void accept(WhipLayerSourceBase source) {
        // A null source is ignored, so nothing is written.
        if (source == null) {
            return;
        }
        source.write(this);
        source.writeNode(TypeUtils.as(this, Titled.class));
        source.writeNode(TypeUtils.as(this, Summarized.class));
    }

    @Override
    public final void accept(WhipLayerVisitor visitor) {
        // A null visitor is ignored, so nothing is read.
        if (visitor == null) {
            return;
        }
        visitor.read(TypeUtils.as(this, Titled.class));
        visitor.read(TypeUtils.as(this, Summarized.class));
    }
}
