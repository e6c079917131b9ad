/*
 * Holds the lines of a body region's flow. appendLine starts a LayoutLine at the region's offsets
 * and usable width, first dropping a trailing empty line, and render draws the lines in order.
 * isEmpty scans for a non-empty line and caches the answer.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout;

import com.belvovio.comparison.internal.bundled.render.markup.engine.rendering.RenderContext;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.Disposable;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.collections.generic.ElementList;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.util.TypeUtils;

import java.util.Iterator;

public class LineList extends LayoutNode {

    private BodyRegionBlock parentRegion;

    private ElementList<LayoutLine> lines = new ElementList<LayoutLine>();

    /**
     * Once set to false it is never set back to true here, so later calls return false without
     * rescanning, even after setLines or appendLine.
     */
    private boolean emptyCache = true;  // cache for isEmpty


    public LineList(BodyRegionBlock parentRegion) {
        this.parentRegion = parentRegion;
        setFlag(LayoutFlag.FIT_WIDTH, true);
    }


    public LayoutLine appendLine(boolean newLine) {
        // a trailing empty line is replaced by the new one
        if (lines.size() > 0 && getLastLine().isEmpty()) {
            lines.removeAt(lines.size() - 1);
        }

        AreaBlock area = parentRegion.getArea();

        // Worked example: a region width of 500 with area margins of 20 and 30 gives a usable
        // width of 450.
        int visibleWidth = parentRegion.getWidth() - area.getMarginLeft() - area.getMarginRight();

        // A new line starts x at 1, otherwise at the region's x offset, and y is always the
        // region's y offset.
        LayoutLine line = new LayoutLine(newLine ? 1 : getOffsetX(), getOffsetY(), visibleWidth);
        lines.addItem(line);

        return getLastLine();
    }


    public ElementList<LayoutLine> getLines() {
        return lines;
    }


    public void setLines(ElementList<LayoutLine> lines) {
        // Wraps the given lines in a new ElementList instead of keeping the argument object.
        this.lines = new ElementList<LayoutLine>(lines);
    }


    public LayoutLine getLastLine() {
        return lines.get_Item(lines.size()-1);
    }


    public boolean isEmpty() {
        // A scan runs only while the cache still says empty, and it stops at the first non-empty
        // line.
        if (emptyCache && lines != null) {
            Iterator iterator = lines.getIterator();
            try {
                while (iterator.hasNext()) {
                    LayoutLine layoutLine = (LayoutLine) iterator.next();
                    if (!layoutLine.isEmpty()) {
                        emptyCache = false;
                        break;
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
        return emptyCache;
    }

    public int getOffsetX() {
        return parentRegion.getOffsetX();
    }

    public int getOffsetY() {
        return parentRegion.getOffsetY();
    }

    @Override
    public void render(RenderContext renderContext) {
        Iterator iterator = getLines().getIterator();
        try {
            while (iterator.hasNext()) {
                LayoutLine layoutLine = (LayoutLine) iterator.next();
                layoutLine.render(renderContext);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}
