/*
 * Records one pairing between an old-side and a new-side element: each side's name and page, plus
 * an anchor page. ChangeTracker sets the anchor page to the old page when it creates an entry. Its
 * shifting methods then move newPage or oldPage but leave anchorPage unchanged.
 */
package com.belvovio.comparison.pdf.pagechanges;

/**
 * Page Matcher Entry Structure
 */
public class PageMatch {

    private String newName;

    /**
     * New Name
     */
    public String getNewName() {
        return newName;
    }

    public void setNewName(String value) {
        newName = value;
    }

    private int newPage;

    /**
     * New Page
     */
    public int getNewPage() {
        return newPage;
    }

    public void setNewPage(int value) {
        newPage = value;
    }

    private String oldName;

    /**
     * Old Name
     */
    public String getOldName() {
        return oldName;
    }

    public void setOldName(String value) {
        oldName = value;
    }

    private int oldPage;

    /**
     * Old Page
     */
    public int getOldPage() {
        return oldPage;
    }

    public void setOldPage(int value) {
        oldPage = value;
    }

    private int anchorPage;

    /**
     * Anchor Page
     */
    public int getAnchorPage() {
        return anchorPage;
    }

    public void setAnchorPage(int value) {
        anchorPage = value;
    }
}
