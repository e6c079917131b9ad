package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents a contents entry.
 */
public class ContentRecord {

    /**
     * Created in the constructor and never reassigned, so it is not null.
     */
    private ItemList<String> entries;

    /**
     * Initializes a new instance of the ContentRecord class.
     */
    public ContentRecord() {
        this.entries = new ItemList<String>();
    }

    /**
     * The offset of the object.
     */
    private long offset;

    /**
     * Gets the offset of the object.
     */
    public final long getOffset() {
        // Offset is a long, so positions beyond the int range still fit.
        return offset;
    }

    /**
     * Set the offset of the object.
     */
    public final void setOffset(long value) {
        offset = value;
    }

    /**
     * The object name.
     */
    private String name;

    /**
     * Set the object name.
     */
    public final void setName(String value) {
        name = value;
    }

    /**
     * The object value.
     */
    private String value;

    /**
     * Set the object value.
     */
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * The object kind.
     */
    private String kind;

    /**
     * Set the object kind.
     */
    public final void setKind(String value) {
        kind = value;
    }

    /**
     * The object label.
     */
    private String label;

    /**
     * Set the object label.
     */
    public final void setLabel(String value) {
        label = value;
    }

    /**
     * Gets the entries list.
     */
    public final ItemList<String> getEntries() {
        // Returns the live list, not a copy; entries the caller adds are kept in this record.
        return entries;
    }
}
