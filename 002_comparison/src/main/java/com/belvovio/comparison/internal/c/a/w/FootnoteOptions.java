/*
 * Exposes the footnote or endnote layout properties of one section as a live view. Each getter and
 * setter reads or writes a numbered attribute in the section's attribute container, so this object
 * stores nothing itself and changes reach the section at once.
 */
package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents the properties of footnotes or endnotes in a section of the document.
 */
public final class FootnoteOptions implements NoteOptions {
    private SectionAttrContainer sectionProperties;

    public final int getPosition() {
        // The stored value is cast to Integer and unboxed, so a null from fetchSectionAttr would
        // throw NullPointerException and a non-Integer would throw ClassCastException.
        return (Integer) this.fetchAttr(2500);
    }

    public final void setPosition(int value) {
        this.storeAttr(2500, value);
    }

    @Override
    public final int getNumberStyle() {
        return (Integer) this.fetchAttr(2530);
    }

    @Override
    public final void setNumberStyle(int value) {
        this.storeAttr(2530, value);
    }

    @Override
    public final void setStartNumber(int value) {
        this.storeAttr(2520, value);
    }

    @Override
    public final int getStartNumber() {
        return (Integer) this.fetchAttr(2520);
    }

    @Override
    public final void setRestartRule(int value) {
        this.storeAttr(2510, value);
    }

    @Override
    public final int getRestartRule() {
        return (Integer) this.fetchAttr(2510);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getLocation() {
        // Location is an alias of Position and shares attribute 2500.
        return this.getPosition();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setLocation(int value) {
        this.setPosition(value);
    }

    FootnoteOptions(SectionAttrContainer sectionProperties) {
        this.sectionProperties = sectionProperties;
    }

    private Object fetchAttr(int id) {
        return this.sectionProperties.fetchSectionAttr(id);
    }

    private void storeAttr(int id, Object val) {
        this.sectionProperties.setSectionAttr(id, val);
    }
}
