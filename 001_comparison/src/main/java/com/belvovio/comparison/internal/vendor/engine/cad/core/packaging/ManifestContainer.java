/*
 * Holds a package's relationships, its content-type layers and a target stream, and routes two
 * kinds of visitor through them. A layer visitor sees the container and then both lists every
 * time; because RelationshipList clears itself before visiting, the visitor rebuilds the
 * relationships. A layer source sees the container and then only the lists that have entries.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.ContextHost;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.LoadOptions2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSourceBase;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPageSource;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class ManifestContainer implements WhipPageSource {
    private final LoadOptions2 relationships = new RelationshipList();
    private final WhipLayerCollection contentTypes = new RelationshipList2();
    private InputSource2 target;

    @Override
    public final boolean isEmpty() {
        // Only relationships count, so a container that holds layers but no relationships reports
        // empty.
        return relationships.isEmpty();
    }

    @Override
    public final InputSource2 getTarget() {
        return this.target;
    }

    @Override
    public final void setTarget(InputSource2 value) {
        this.target = value;
    }

    @Override
    public final void accept(WhipLayerVisitor visitor) {
        visitor.visitPageSource(this);
        relationships.accept(visitor);
        contentTypes.accept(visitor);
    }

    @Override
    public final void addRelationship(ContextHost item) {
        // Null arguments are ignored here and in addLayer, which keeps nulls out of both lists.
        if (item == null) {
            return;
        }
        relationships.addItem(item);
    }

    @Override
    public final void addLayer(WhipLayerSource item) {
        if (item == null) {
            return;
        }
        contentTypes.addItem(item);
    }

    @Override
    public final void accept(WhipLayerSourceBase visitor) {
        visitor.visitPageSource(this);
        // Empty lists are skipped, so the source is not called for a list with nothing to write.
        if (!relationships.isEmpty()) {
            relationships.accept(visitor);
        }
        if (!contentTypes.isEmpty()) {
            contentTypes.accept(visitor);
        }
    }
}
