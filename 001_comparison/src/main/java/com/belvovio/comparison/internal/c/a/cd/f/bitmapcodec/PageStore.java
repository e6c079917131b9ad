/*
 * Keeps the page state of a rendering pass: a current page group, a list of pending glyph runs and
 * a PropertyWriter that accumulates copied pages and glyph runs. addPage and collectPages feed the
 * writer. snapshotPages gathers the writer's objects into one group and commits it. clearPages and
 * resetPages empty the working state and the writer separately.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.graphics.model.GlyphRun;
import com.belvovio.comparison.internal.graphics.model.GraphicsGroup;
import com.belvovio.comparison.internal.graphics.model.GraphicsObject;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.graphics.PropertyWriter;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.types.TypeUtils;

import java.util.Iterator;

public class PageStore extends ByteConverter<GraphicsGroup, PropertyWriter, GlyphRun> {
    public PageStore() {
        pageSets = new PropertyWriter();
    }

    /**
     * Only the working state is dropped here, so pages already copied into pageSets survive until
     * resetPages replaces the writer.
     */
    public void clearPages() {
        currentPage = null;
        if (pendingGlyphRuns != null) {
            pendingGlyphRuns.clear();
        }
    }

    public void resetPages() {
        pageSets = new PropertyWriter();
    }

    /**
     * A store with no current page counts as empty, just like one whose page has zero items.
     */
    public boolean isEmpty() {
        return currentPage == null || currentPage.getItems().size() == 0;
    }

    /**
     * Builds a new group holding every object gathered so far, in the writer's iteration order,
     * and passes it to commitGroup; pageSets itself is left as it was.
     */
    public void snapshotPages() {
        GraphicsGroup snapshot = new GraphicsGroup();
        Iterator iterator = pageSets.getObjects().iterator();
        try {
            while (iterator.hasNext()) {
                GraphicsObject item = (GraphicsObject) iterator.next();
                snapshot.getItems().addItem(item);
            }
        } finally {
            // Runs even if the loop throws, so an iterator that implements Disposable is always
            // disposed.
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        commitGroup(snapshot);
    }

    /**
     * Stores a copy, so later edits to currentPage do not change pages already added; currentPage
     * must be set before this is called.
     */
    public void addPage() {
        pageSets.getObjects().addItem((GraphicsGroup) currentPage.copy());
    }

    /**
     * Appends pending glyph runs to the writer without clearing the pending list, so calling this
     * twice without clearPages adds the same runs twice.
     */
    public void collectPages() {
        if (pendingGlyphRuns == null || pendingGlyphRuns.size() == 0) {
            return;
        }

        if (pageSets == null) {
            resetPages();
        }
        Iterator iterator = pendingGlyphRuns.iterator();
        try {
            while (iterator.hasNext()) {
                GlyphRun glyphItem = (GlyphRun) iterator.next();
                pageSets.getGlyphRuns().addItem(glyphItem);
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public Object copy() {
        // The new store's constructor already creates a fresh PropertyWriter, so if this store has
        // no pageSets, the copy still ends up with an empty writer rather than null.
        PageStore tmp = new PageStore();
        super.copyStateTo(tmp);
        if (currentPage != null) {
            tmp.currentPage = (GraphicsGroup) currentPage.copy();
        }
        if (pageSets != null) {
            tmp.pageSets = (PropertyWriter) pageSets.copy();
        }
        return tmp;
    }
}
