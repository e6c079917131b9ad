/*
 * Holds multi-page selection state: a page index array, page titles, page settings, per-page
 * layout options, a color rectangle and a mode code. setMode guards the switch into modes that
 * need data, so the matching array must be filled before the mode changes.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentException;

public class MultiPageOptions {

    private boolean locked;
    private int[] pages;
    private String[] pageTitles;
    private Interval pageSettings;
    private final Rectangle2 colorInfo = Rectangle2.create();
    private PageLayoutOptions[] pageOptions;
    /**
     * Starts at 4, a mode with no array requirement, which the constructor sets again through
     * setMode.
     */
    private int mode = 4;

    public MultiPageOptions() {
        super();
        this.locked = false;
        this.setMode(4);
    }

    public int[] getPages() {
        return this.pages;
    }

    public final Interval getPageSettings() {
        return this.pageSettings;
    }

    public final PageLayoutOptions[] getPageOptions() {
        return this.pageOptions;
    }

    public Rectangle2 getColorInfo() {
        return colorInfo;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int value) {
        // validateMode is an overridable hook called before the checks; here it accepts
        // everything.
        this.validateMode(value);
        switch (value) {
            // Mode 1 needs a non-empty pageTitles array, and modes 0 and 2 need a non-empty pages
            // array. Other values are stored without checks, and a failed check leaves the old
            // mode in place.
            case 1: {
                if (this.pageTitles == null || this.pageTitles.length == 0) {
                    throw new ArgumentException("PageTitles array must be initialized before mode is changes to Titles");
                }
                break;
            }
            case 2:
            case 0: {
                if (this.pages == null || this.pages.length == 0) {
                    throw new ArgumentException("Pages array must be initialized before mode is changes to Pages");
                }
                break;
            }
            default: {
                break;
            }
        }
        this.mode = value;
    }

    protected void validateMode(int value) {

    }

    public final boolean getLocked() {
        return this.locked;
    }

}
