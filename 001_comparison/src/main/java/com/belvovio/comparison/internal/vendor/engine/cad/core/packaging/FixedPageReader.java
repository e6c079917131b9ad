/*
 * Parses a fixed-page stream into a FixedPage, turns its top-level items into element nodes, and
 * collects their drawables under one group root. The constructor rewinds the stream and parses it.
 * If parsing fails, fixedPage stays null and collectDrawables returns null. Nodes are appended to
 * the items list, which every call shares. A second call therefore keeps the nodes from the first
 * call and builds drawables for them again.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.ElementNode;
import com.belvovio.comparison.internal.drawing.path.CanvasElement;
import com.belvovio.comparison.internal.drawing.path.ElementBase;
import com.belvovio.comparison.internal.drawing.drawable.GroupDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Canvas;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.FixedPage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.FixedPageFileParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.Dictionary;
import com.belvovio.comparison.internal.collections3.GenericEnumerable;
import com.belvovio.comparison.internal.collections3.GenericList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.Stream;

import java.util.Iterator;

public class FixedPageReader {
    private FixedPage fixedPage;
    private GenericList<ElementNode> items;

    public FixedPageReader(Stream reader) {
        this.fixedPage = null;
        // Rewinds to the start, so parsing works even when the caller has already read from the
        // stream.
        reader.setPosition(0L);

        FixedPageFileParser fixParser = FixedPageFileParser.createFixedPageFileParser();
        // A result is stored only when parse succeeds; otherwise fixedPage keeps its null value.
        if (fixParser.parse(reader)) {
            this.fixedPage = fixParser.getResult();
        }

        this.items = new GenericList<ElementNode>();
    }

    public final FixedPage getFixedPage() {
        return fixedPage;
    }

    public final GenericEnumerable<DwfWhipDrawable> collectDrawables(Dictionary<String, ElementNode> resources, String region) {
        if (this.fixedPage == null) {
            return null;
        }

        // Without a region every item is taken; otherwise only canvases named after it are filtered.
        for (Object item : this.fixedPage.getItems()) {
            // Example: with region "A", a Path item is always added, a Canvas named "A" is added
            // and a Canvas named "B" is skipped. With a null or empty region, all three are added.
            if (StringUtils.isNullOrEmpty(region) || TypeUtils.is(item, Canvas.class) == false) {
                addElement(item);
            } else if (StringUtils.areEqual(((Canvas) item).getName(), region)) {
                addElement(item);
            }
        }

        return buildDrawables(resources);
    }

    private void addElement(Object item) {
        // The factory throws ParseException2 for any item that is not a Canvas, Path or Glyphs,
        // which aborts the whole collection.
        ElementNode treeItem = VisualElementFactory.createElement(item, null);
        if (treeItem != null) {
            this.items.addItem(treeItem);
            CanvasElement canvas = TypeUtils.as(treeItem, CanvasElement.class);
            // Canvas nodes have their transform normalized as soon as they are created, before any
            // drawable is built from them.
            if (canvas != null) {
                canvas.normalizeTransform();
            }
        }
    }

    private GenericEnumerable<DwfWhipDrawable> buildDrawables(Dictionary<String, ElementNode> resources) {
        // The returned list always holds exactly one entry, the group root, and every drawable
        // becomes its child. A page with no usable items gives a root with no children.
        GenericList result = new GenericList<>();
        GroupDrawable pageRoot = new GroupDrawable(null);
        result.addItem(pageRoot);

        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                // A node that is not an ElementBase, or that builds no drawable, is skipped
                // instead of failing the page.
                ElementBase itemBase = TypeUtils.as((ElementNode) iterator.next(), ElementBase.class);
                if (itemBase == null) {
                    continue;
                }

                DwfWhipDrawable draw = itemBase.createDrawable();
                if (draw == null) {
                    continue;
                }

                pageRoot.addChild(draw);
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, even if
            // createDrawable throws.
            if (TypeUtils.iteratorIs(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }
}
