/*
 * Settings for saving a document as SWF, with the save format pinned to code 13. The constructor
 * sets its defaults and then sends 13 through this class's own setSaveFormat check into the base
 * class. Later calls with any other code go to Errors.raise. Page count must be positive and page
 * index non-negative, and each setter checks its own rule.
 */
package com.belvovio.comparison.internal.c.a.d;

import com.belvovio.comparison.internal.engines.core.saving.util.lang.Integers;

/**
 * Represents the save options when saving to save as SWF.
 *
 */
public class SWFSaveOptions extends SaveOptions {

    private int pageCount;

    private int pageIndex;

    private boolean isAddAudioPlayer;

    private boolean viewerIncluded;

    public SWFSaveOptions() throws Exception {
        this.pageCount = 2147483647;
        this.pageIndex = 0;
        this.isAddAudioPlayer = false;
        this.viewerIncluded = true;
        setSaveFormat(13);
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setPageCount(int value) throws Exception {
        // A zero or negative count, for example 0, leaves the field unchanged and passes the value
        // to Errors.raise.
        if (value > 0)
            this.pageCount = value;
        else
            Errors.raise(Messages.format("imagepagecounterr", Integers.box(value)));
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int value) throws Exception {
        if (value >= 0)
            this.pageIndex = value;
        else
            Errors.raise(Messages.format("imagepageindexerr", Integers.box(value)));
    }

    /**
     * Returns 13 whatever the base class has stored.
     */
    @Override
    public int getSaveFormat() {
        return 13;
    }

    @Override
    public void setSaveFormat(int value) throws Exception {
        if (value != 13)
            Errors.raise(Messages.get("saveswfformaterr"));
        super.setSaveFormat(value);
    }

    /**
     * With a pageCount of 1 this returns false even after setSaveForegroundPagesOnly(true). For
     * any other count it returns the stored flag.
     */
    public boolean getSaveForegroundPagesOnly() {
        if (this.pageCount == 1)
            return false;
        else
            return this.isAddAudioPlayer;
    }

    public void setSaveForegroundPagesOnly(boolean value) {
        this.isAddAudioPlayer = value;
    }

    public boolean getViewerIncluded() {
        return this.viewerIncluded;
    }

    public void setViewerIncluded(boolean value) {
        this.viewerIncluded = value;
    }
}
