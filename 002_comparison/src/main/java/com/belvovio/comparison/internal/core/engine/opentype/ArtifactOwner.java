package com.belvovio.comparison.internal.core.engine.opentype;

/**
 * Starts with a new list, so getEntries is non-null until replaced.
 */
class ArtifactOwner {

    public ArtifactOwner() {
        setEntries(new AfmEntryList());
    }

    private AfmEntryList entries;

    public final AfmEntryList getEntries() {
        return entries;
    }

    public final void setEntries(AfmEntryList value) {
        entries = value;
    }
}
