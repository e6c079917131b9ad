/*
 * Presents a list of DWF pages as one Drawing whose sizes come from a lazily built
 * DwfDocumentBounds. Width, height and depth build coarse bounds on first use. The box getters
 * build precise bounds when the sheet extremes are missing, and all six getters read whichever
 * bounds object is currently stored. Editing methods change one page and then call invalidate,
 * which resets each page's size estimator and replaces the bounds.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfpages;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfLayersList;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfPage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLayer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DwfDocumentBounds;
import com.belvovio.comparison.internal.c.a.cd.impl.exceptions.CadFormatException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.impl.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class DwfPageImage extends Drawing {
    /**
     * Page order defines the idx values that the editing methods take; releaseContents empties
     * this list.
     */
    private final ItemList<DwfPage> pages;
    /**
     * Shared by all six size getters and replaced by invalidate; it stays null until one of them
     * first needs it.
     */
    private DwfDocumentBounds bounds;

    public DwfPageImage(ItemList<DwfPage> pages) {
        this.pages = pages;
    }

    public final DwfPage[] getPages() {
        return this.pages.toArray(new DwfPage[0]);
    }

    /**
     * Reads the first page only, so at least one page must be present.
     */
    @Override
    public UnitType getUnitType() {
        return this.getPages()[0].getUnitType();
    }

    /**
     * Keeps the first layer met for each ASCII name across all pages, so pages holding A, B and B,
     * C give A, B, C. A page whose layer collection is null adds nothing.
     */
    public final DwfLayersList getLayers() {
        DwfLayersList listWithoutGroupsAndTree = DwfLayersList.create(new ItemList<>());
        Iterator pageIterator = this.pages.iterator();
        try {
            while (pageIterator.hasNext()) {
                DwfPage item = (DwfPage) pageIterator.next();
                if (item.getLayerCollection() != null) {
                    Iterator layerIterator = item.getLayerCollection().iterator();
                    try {
                        while (layerIterator.hasNext()) {
                            DwfWhipLayer dwfWhipLayer = (DwfWhipLayer) layerIterator.next();
                            if (listWithoutGroupsAndTree.collectLayerNames().containsItem(dwfWhipLayer.getName().getAsciiString())) {
                                continue;
                            }
                            listWithoutGroupsAndTree.addItem(dwfWhipLayer);
                        }
                    } finally {
                        // Iterators that implement Disposable are disposed even when the loop
                        // throws.
                        if (TypeUtils.is(layerIterator, Disposable.class)) {
                            ((Disposable) layerIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.is(pageIterator, Disposable.class)) {
                ((Disposable) pageIterator).dispose();
            }
        }

        return listWithoutGroupsAndTree;
    }

    /**
     * Always true, and cacheData does nothing, because content comes only from the pages given to
     * the constructor.
     */
    @Override
    public boolean isCached() {
        return true;
    }

    /**
     * Throws on every call, so content can only arrive through the constructor.
     */
    @Override
    protected void renderContents(InputSource2 source) {
        throw new CadFormatException();
    }

    /**
     * Builds coarse bounds only when none exist, so precise bounds left by a box getter or by
     * invalidate are reused here. A global X range of 10 to 250 gives 240 before TypeUtils.toInt.
     */
    @Override
    public int getWidth() {
        if (this.bounds == null) {
            this.bounds = new DwfDocumentBounds(this, false);
        }

        return TypeUtils.toInt(this.bounds.getGlobalMax().getX() - this.bounds.getGlobalMin().getX());
    }

    @Override
    public int getHeight() {
        if (this.bounds == null) {
            this.bounds = new DwfDocumentBounds(this, false);
        }

        return TypeUtils.toInt(this.bounds.getGlobalMax().getY() - this.bounds.getGlobalMin().getY());
    }

    @Override
    public int getDepth() {
        if (this.bounds == null) {
            this.bounds = new DwfDocumentBounds(this, false);
        }

        return TypeUtils.toInt(this.bounds.getGlobalMax().getZ() - this.bounds.getGlobalMin().getZ());
    }

    /**
     * Rebuilds precise bounds when none exist or either sheet extreme is null. The result also
     * replaces the bounds that getWidth, getHeight and getDepth read.
     */
    public final int getBoxWidth() {
        if (this.bounds == null || this.bounds.getSheetMax() == null || this.bounds.getSheetMin() == null) {
            this.bounds = new DwfDocumentBounds(this, true);
        }

        return TypeUtils.toInt(this.bounds.getSheetMax().getX() - this.bounds.getSheetMin().getX());
    }

    public final int getBoxHeight() {
        if (this.bounds == null || this.bounds.getSheetMax() == null || this.bounds.getSheetMin() == null) {
            this.bounds = new DwfDocumentBounds(this, true);
        }

        return TypeUtils.toInt(this.bounds.getSheetMax().getY() - this.bounds.getSheetMin().getY());
    }

    public final int getBoxDepth() {
        if (this.bounds == null || this.bounds.getSheetMax() == null || this.bounds.getSheetMin() == null) {
            this.bounds = new DwfDocumentBounds(this, true);
        }

        return TypeUtils.toInt(this.bounds.getSheetMax().getZ() - this.bounds.getSheetMin().getZ());
    }

    /**
     * An idx at or past the page count is ignored without error; otherwise the page changes and
     * the bounds are recomputed precisely.
     */
    public final void addDrawable(int idx, DwfWhipDrawable drawable) {
        if (this.pages.size() > idx) {
            this.pages.get_Item(idx).addDrawable(drawable);
            this.invalidate(true);
        }
    }

    /**
     * Removes the drawable at position newIdx of page idx, with the same range rule as
     * addDrawable.
     */
    public final void setPageLayer(int idx, int newIdx) {
        if (this.pages.size() > idx) {
            this.pages.get_Item(idx).removeDrawableAt(newIdx);
            this.invalidate(true);
        }
    }

    /**
     * Gives the drawable count of page idx, or 0 when idx is at or past the page count.
     */
    public final int getPageLayer(int idx) {
        if (this.pages.size() > idx) {
            return this.pages.get_Item(idx).getDrawableCount();
        }

        return 0;
    }

    @Override
    public void cacheData() {
    }

    /**
     * Estimators are reset before the bounds are rebuilt, so the new DwfDocumentBounds, which is
     * given this image, is built only after every page has been reset. The precisely flag also
     * picks which kind of bounds is stored.
     */
    public final void invalidate(boolean precisely) {
        DwfPage[] pages = this.getPages();
        for (DwfPage dwfPage : pages) {
            dwfPage.initSizeEstimator(precisely);
        }

        this.bounds = new DwfDocumentBounds(this, precisely);
    }

    /**
     * The base class releases first, then the page list is emptied.
     */
    @Override
    protected void releaseContents() {
        super.releaseContents();
        if (this.pages != null) {
            this.pages.clear();
        }
    }
}
