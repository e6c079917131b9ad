/*
 * Serves PCL6 frame lookups from three levels: the frames of each page in the page controller, a
 * secondary map, and the default page map taken from the base class. Operations of the base
 * controller that do not apply here throw OverflowException2, so callers must use getCacheByLevel
 * and getPage instead of getPages. Lookups search the pages from the last index down before trying
 * the two shared maps.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclPageController;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.BitmapFrame;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Frame;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.OverflowException2;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public class Pcl6DocumentCache extends PageController {
    private CadMap<Integer, Frame> defaultCache;
    private CadMap<Integer, Frame> secondaryCache = new Dictionary2<Integer, Frame>();
    /**
     * XL pages tree
     */
    private PclPageController pageTree;

    public Pcl6DocumentCache(PclPageController controller) {
        pageTree = controller;
        // Reads the base map through super because this class's own getPages override throws.
        defaultCache = super.getPages();
    }

    @Override
    public void addPageData(byte[] data) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public void moveBy(float xOffset, float yOffset) {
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
    public void clearAll() {
        defaultCache.clear();
        clearSecondaryCache();
        // Every page's frames are cleared, walking from the last index down to 0; the loop does
        // nothing when getLastPageIndex is below 0.
        for (int pindex = pageTree.getLastPageIndex(); pindex > -1; pindex--) {
            pageTree.getPage(pindex).getFrames().clear();
        }
    }

    /**
     * Clears the frames of the active page.
     */
    @Override
    public void purgeUnused() {
        // Only the active page is cleared; the secondary and default maps keep their frames.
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
    public void setHighlight(boolean pageVisible) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public void setPageIndex(int page) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public CadMap<Integer, Frame> getPages() {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    /**
     * Level 0 is the active page's frames, 1 is the secondary map, and any other value, including
     * negative ones, is the default map.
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
    public Frame getPage(int frameID) {
        BitmapFrame frame = null;
        // Later pages win over earlier ones: the first non-null frame found while walking downward
        // is returned.
        for (int pindex = pageTree.getLastPageIndex(); pindex > -1; pindex--) {
            frame = (BitmapFrame) pageTree.getPage(pindex).getFrames().get_Item(frameID);
            if (frame != null) {
                return frame;
            }
        }
        // The secondary map is consulted before the default map, so an ID present in both resolves
        // to the secondary entry; null is returned when no level has it.
        if (secondaryCache.containsKey(frameID)) {
            return (BitmapFrame) secondaryCache.get_Item(frameID);
        }
        if (defaultCache.containsKey(frameID)) {
            frame = (BitmapFrame) defaultCache.get_Item(frameID);
        }
        return frame;
    }

    @Override
    public void setState(int streamType) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }

    @Override
    public Frame createImage(int imageType) {
        throw new OverflowException2("This method is unsupported in PCL6");
    }
}
