/*
 * Adapts FrameCache to PCL6 by storing frames per page of a PageContent tree plus a secondary map,
 * with the inherited frame map kept as the default level. Base operations that work by page number
 * or create frames throw OverflowException2, so the inherited current frame is never replaced
 * here. Color transforms run against a private blank frame instead. getFrame searches the pages
 * from the last index down, then the secondary map, then the default map.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.BitmapFrame;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.BlankFrame;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Frame;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.OverflowException2;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public class Pcl6FrameCache extends FrameCache {
    private CadMap<Integer, Frame> defaultCache;
    private CadMap<Integer, Frame> secondaryCache = new Dictionary2<Integer, Frame>();
    private Frame fallbackFrame;
    /**
     * PCL pages tree
     */
    private PageContent pageTree;

    public Pcl6FrameCache(PageContent pages) {
        pageTree = pages;
        // Fetched through super because the getFrameMap override below throws; the base
        // constructor has already created this map.
        defaultCache = super.getFrameMap();
        // Stands in for the current frame in applyTransform, since selectFrameType and createFrame
        // cannot be used here.
        fallbackFrame = new BlankFrame();
    }

    @Override
    public void loadPage(byte[] data) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public void offsetFrame(float xOffset, float yOffset) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public void setScale(int scale) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    /**
     * Clear all the frame data.
     */
    @Override
    public void clear2() {
        defaultCache.clear();
        clearSecondaryCache();
        // Clears the frames of all pages from the last index down; unlike the base clear2, it
        // leaves the inherited current frame as it is.
        for (int pindex = pageTree.getLastPageIndex(); pindex > -1; pindex--) {
            pageTree.getPage(pindex).getFrames().clear();
        }
    }

    /**
     * Clears the frames of the active page.
     */
    @Override
    public void removeCompleted() {
        // Clears every frame of the active page without checking completion, and leaves the other
        // levels untouched.
        pageTree.getActivePage().getFrames().clear();
    }

    public final void clearSecondaryCache() {
        secondaryCache.clear();
    }

    @Override
    public void removeCurrentPage() {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public void setPageVisible(boolean pageVisible) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public void setPageNumber(int page) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public CadMap<Integer, Frame> getFrameMap() {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    /**
     * Level 0 maps to the active page, 1 to the secondary map, and any other value to the default
     * map.
     */
    public final CadMap<Integer, Frame> getCacheByLevel(int level) {
        switch (level) {
            case 0:
                return pageTree.getActivePage().getFrames();
            case 1:
                return secondaryCache;
            default:
                return defaultCache;
        }
    }

    @Override
    public Frame getFrame(int frameID) {
        BitmapFrame frame = null;
        for (int pindex = pageTree.getLastPageIndex(); pindex > -1; pindex--) {
            // containsKey is checked before get_Item, so a later page holding the ID shadows
            // earlier pages and both shared maps.
            if (pageTree.getPage(pindex).getFrames().containsKey(frameID)) {
                return pageTree.getPage(pindex).getFrames().get_Item(frameID);
            }
        }
        if (secondaryCache.containsKey(frameID)) {
            return secondaryCache.get_Item(frameID);
        }
        // Returns null when no level holds the ID.
        if (defaultCache.containsKey(frameID)) {
            frame = (BitmapFrame) defaultCache.get_Item(frameID);
        }
        return frame;
    }

    @Override
    public void selectFrameType(int imageType) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public Frame createFrame(int pageType) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public Color2 applyTransform(Color2 color) {
        // Every call applies the color to, and reads it back from, the same fallback frame.
        fallbackFrame.applyColor(color);
        return fallbackFrame.getColor();
    }
}
