package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Specifies the size of a piece of paper.
 */
@SerializableAttribute
public class PaperSize {
    private String paperName;
    private int width;
    private int height;
    private int kind;
    /**
     * Package-visible. Only the five-argument constructor sets it; otherwise it stays false.
     */
    boolean isDefault;

    /**
     * Leaves the name null and width, height and kind at 0.
     */
    public PaperSize() {
    }

    /**
     * Initializes a new instance of the PaperSize class with the specified name,
     * width, and height.
     */
    public PaperSize(String name, int width, int height) {
        // Kind stays 0 and the size is not marked default.
        this.width = width;
        this.height = height;
        paperName = name;
    }

    /**
     * Initializes a new instance of the PaperSize class with the specified name,
     * width, height, kind and default flag.
     */
    public PaperSize(String name, int width, int height, int kind, boolean isDefault) {
        this.width = width;
        this.height = height;
        paperName = name;
        this.kind = kind;
        this.isDefault = isDefault;
    }

    /**
     * Gets the width of the paper, in hundredths of an inch.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the height of the paper, in hundredths of an inch.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Gets the name of the type of paper.
     */
    public String getPaperName() {
        return paperName;
    }

    /**
     * Gets the kind of paper; kinds beyond the last known one are reported as custom (0).
     */
    public int getKind() {
        // The raw kind is kept and used by equals and hashCode. Two sizes that both report 0 may
        // still be unequal.
        if (this.kind > 118) {
            return 0;
        }
        return this.kind;
    }

    /**
     * Indicates specified paper is the default
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Sets the kind of paper.
     */
    void setKind(int value) {
        // Stores the value unchecked, so values above 118 are hidden only by getKind.
        this.kind = value;
    }

    /**
     * Converts this object to a human readable string.
     */
    public String toString() {
        return StringExtensions.format("[PaperSize {0} Kind={1} Height={2} Width={3}]", getPaperName(), getKind(), getHeight(), getWidth());
    }

    /**
     * Compares the raw kind and the default flag as well as name and dimensions. Sizes that differ
     * only in the default flag are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaperSize paperSize = (PaperSize) o;

        if (height != paperSize.height) return false;
        if (isDefault != paperSize.isDefault) return false;
        if (kind != paperSize.kind) return false;
        if (width != paperSize.width) return false;
        if (paperName != null ? !paperName.equals(paperSize.paperName) : paperSize.paperName != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares. A null name contributes 0.
        int result = paperName != null ? paperName.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + kind;
        result = 31 * result + (isDefault ? 1 : 0);
        return result;
    }
}
