/*
 * Holds the page setups used for layout: an optional override, either one default page or a
 * left/right pair, and an at-page priority. getPage resolves to the override first, then the right
 * page, then the default. The two setters keep the default page and the left/right pair from being
 * set at the same time. copy clones the object and deep-copies each page setup that is not null.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.css.units.Measurement;
import com.belvovio.comparison.internal.css.units.PageSetup;
import com.belvovio.comparison.internal.css.units.Size2;
import com.belvovio.comparison.internal.core.lib.html.impl.validation.Guard;

public class PageSettings implements Cloneable {
    /**
     * A new PageSetup of 210 by 297 points is built on each call, so each caller gets its own
     * instance.
     */
    public static PageSetup createDefaultPage() {
        return new PageSetup(new Size2(Measurement.points(210), Measurement.points(297)));
    }

    public int getAtPagePriority() {
        return this.atPagePriority;
    }

    public void setAtPagePriority(int value) {
        this.atPagePriority = value;
    }

    public boolean isAdjustToWidestPage() {
        return this.adjustToWidestPage;
    }

    /**
     * With only the constructor's default, this returns defaultPage; after setLeftRightPages(l, r)
     * it returns r; after setPageOverride(o) with a non-null o it returns o whatever else is set.
     */
    public PageSetup getPage() {
        if (this.pageOverride != null) {
            return this.pageOverride;
        } else if (this.rightPage != null) {
            return this.rightPage;
        } else {
            return this.defaultPage;
        }
    }

    /**
     * Both pages must be non-null. Clearing defaultPage leaves the right page as getPage's
     * fallback when no override is set.
     */
    public void setLeftRightPages(PageSetup value, PageSetup rightPage) {
        Guard.checkNotNull(value, "leftPage");
        Guard.checkNotNull(rightPage, "rightPage");
        this.leftPage = value;
        this.rightPage = rightPage;
        this.defaultPage = null;
    }

    public PageSetup getLeftPage() {
        return this.leftPage;
    }

    public PageSetup getRightPage() {
        return this.rightPage;
    }

    public PageSetup getDefaultPage() {
        return this.defaultPage;
    }

    /**
     * Clearing the pair lets getPage reach this default again, unless an override is set.
     */
    public void setDefaultPage(PageSetup value) {
        Guard.checkNotNull(value, "value");
        this.defaultPage = value;
        this.leftPage = null;
        this.rightPage = null;
    }

    public PageSetup getPageOverride() {
        return this.pageOverride;
    }

    /**
     * Null is accepted and removes the override, so getPage falls back to the right or default
     * page.
     */
    public void setPageOverride(PageSetup value) {
        this.pageOverride = value;
    }

    /**
     * A new instance has a default page, no left/right pair, no override and priority 0.
     */
    public PageSettings() {
        this.defaultPage = createDefaultPage();
        this.setAtPagePriority(0);
    }

    /**
     * A shallow clone first shares every page, then each non-null page is replaced by its own deep
     * copy, so changes made through the copy's pages leave this instance unchanged.
     */
    public PageSettings copy() {
        PageSettings inst = (PageSettings) memberwiseClone();
        if (this.pageOverride != null) {
            inst.pageOverride = pageOverride.deepCopy();
        }
        if (this.defaultPage != null) {
            inst.defaultPage = defaultPage.deepCopy();
        }
        if (this.extraPage != null) {
            inst.extraPage = extraPage.deepCopy();
        }
        if (this.leftPage != null) {
            inst.leftPage = leftPage.deepCopy();
        }
        if (this.rightPage != null) {
            inst.rightPage = rightPage.deepCopy();
        }
        return inst;
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private int atPagePriority;
    private PageSetup pageOverride;
    private PageSetup defaultPage;
    private PageSetup extraPage;
    private PageSetup leftPage;
    private PageSetup rightPage;
    private boolean adjustToWidestPage;
}
