package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.drawing.Page;
import com.belvovio.comparison.internal.c.a.h.drawing.Size;
import com.belvovio.comparison.internal.c.a.h.drawing.Unit;
import com.belvovio.comparison.internal.c.a.h.internal.validation.ArgumentValidator;

/**
 * Defines the start position, size and margins of the page area.
 *
 */
public class PageSetup implements Cloneable {
    /**
     * Specifies the page priority to identify a certain page.
     */
    private int atPagePriority;

    /**
     * Specifies if all pages of a document should be adjusted to the
     * widest page.
     */
    private boolean adjustToWidestPage;

    /**
     * Initializes a new instance of the PageSetup class by using the
     * default A4 page size.
     */
    public PageSetup() {
        // Starts with an A4 page for every page and no left or right pages.
        anyPage = getA4();
        setAtPagePriority(0);
    }

    /**
     * Returns a new Page of 210 by 297 millimetres on each call, so changing one result never
     * affects another.
     */
    public static Page getA4() {
        return new Page(new Size(Unit.fromMillimeters(210.0),
                Unit.fromMillimeters(297.0)));
    }

    /**
     * The page priority to identify a certain page.
     * 
     * @return
     */

    public int getAtPagePriority() {
        return this.atPagePriority;
    }

    /**
     * The page priority to identify a certain page.
     * 
     * @param value
     */
    public void setAtPagePriority(int value) {
        this.atPagePriority = value;
    }

    /**
     * Specifies if all pages of a document should be adjusted to the widest
     * page.
     * 
     * @return
     */

    public boolean getAdjustToWidestPage() {
        return this.adjustToWidestPage;
    }

    /**
     * Gets the effective first page.
     * 
     * @return
     */
    public Page getEffectiveFirstPage() {
        // Precedence is first page, then right page, then any page. The setters keep either
        // anyPage or both left and right non-null, so this never returns null.
        if (this.firstPage != null)
            return this.firstPage;

        if (this.rightPage != null)
            return this.rightPage;

        return this.anyPage;
    }

    private Page firstPage;
    private Page anyPage;

    private Page lastPage;
    private Page leftPage;
    private Page rightPage;

    /**
     * Sets the left and right margins to the specified ones.
     * 
     * @param leftPage
     *            The left margins.
     * @param rightPage
     *            The right margins.
     */
    public void setLeftRightPage(Page leftPage, Page rightPage) {
        // The left/right pair and the any page are exclusive. Setting the pair clears anyPage, and
        // setAnyPage clears the pair.
        ArgumentValidator.checkNotNull(leftPage, "leftPage");
        ArgumentValidator.checkNotNull(rightPage, "rightPage");

        this.leftPage = leftPage;
        this.rightPage = rightPage;
        this.anyPage = null;
    }

    public Page getLeftPage() {
        return this.leftPage;
    }

    public Page getRightPage() {
        return this.rightPage;
    }

    public Page getAnyPage() {
        return this.anyPage;
    }

    public void setAnyPage(Page value) {
        ArgumentValidator.checkNotNull(value, "value");

        this.anyPage = value;
        this.leftPage = null;
        this.rightPage = null;
    }

    public Page getFirstPage() {
        return this.firstPage;
    }

    /**
     * Null is allowed and makes getEffectiveFirstPage fall back to the right page or the any page.
     */
    public void setFirstPage(Page value) {
        this.firstPage = value;
    }

    public PageSetup deepClone() {
        // Each non-null page gets its own copy. The priority and widest-page flag are primitives,
        // so the shallow copy already separates them.
        PageSetup value = (PageSetup) this.memberwiseClone();
        {
            if (this.firstPage != null) {
                value.firstPage = this.firstPage.deepClone();
            }

            if (this.anyPage != null) {
                value.anyPage = this.anyPage.deepClone();
            }

            if (this.lastPage != null) {
                value.lastPage = this.lastPage.deepClone();
            }

            if (this.leftPage != null) {
                value.leftPage = this.leftPage.deepClone();
            }

            if (this.rightPage != null) {
                value.rightPage = this.rightPage.deepClone();
            }
        }
        return value;
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
