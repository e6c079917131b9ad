/*
 * Holds metadata selection settings: keywords, a selected page, tag codes and an enabled flag. New
 * instances start disabled, with page 0 selected.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;

public class MetadataOptions extends ImageOptionsBase {
    private String[] keywords;
    private int selectedPage;
    private int[] tags;
    private boolean enabled;

    public MetadataOptions() {
        super();
        this.selectedPage = 0;
        this.enabled = false;
    }

    public MetadataOptions(MetadataOptions source) {
        super(source);
        // Keywords are read through getKeywords and cloned, so the copy gets its own array; a null
        // array stays null.
        String[] array = source.getKeywords();
        if (array != null) {
            this.keywords = array.clone();
        }
        this.selectedPage = source.selectedPage;
        // XMP data moves through the inherited getter and setter.
        setXmpData(source.getXmpData());
        this.enabled = source.enabled;
        // Unlike keywords, the tag array is shared by reference with the source.
        this.tags = source.tags;
    }

    public String[] getKeywords() {
        return this.keywords;
    }

    public void setKeywords(String[] value) {
        // Stores the caller's array itself, so later changes to that array show through.
        this.keywords = value;
    }

    public int getSelectedPage() {
        return this.selectedPage;
    }

    public void setSelectedPage(int value) {
        this.selectedPage = value;
    }

    public int[] getTags() {
        return this.tags;
    }

    public void setTags(int[] value) {
        this.tags = value;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }


    @Override
    protected Object memberwiseClone() {
        return new MetadataOptions(this);
    }
}
