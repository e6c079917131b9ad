package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Specifies the paper tray from which the printer gets paper.
 */
@SerializableAttribute
public class PaperSource {
    private int kind;
    private String sourceName;
    /**
     * Package-visible. No constructor sets it, so it stays false unless code in this package
     * assigns it.
     */
    boolean isDefault;

    /**
     * Initializes a new instance of the PaperSource class.
     */
    public PaperSource() {
        // 257 is the Custom code in PaperSourceKind.
        kind = 257;
        sourceName = StringExtensions.Empty;
    }

    /**
     * The kind is stored raw. A null name is allowed, and equals and hashCode handle it.
     */
    public PaperSource(String sourceName, int kind) {
        this.sourceName = sourceName;
        this.kind = kind;
    }

    /**
     * Gets the integer representing one of the paper source values; values of 256 and above
     * are reported as custom (257).
     */
    public int getKind() {
        // The raw kind is still used by equals. Kinds 256 and 300 both report 257 yet compare
        // unequal.
        if (kind >= 256) {
            return 257;
        }
        return kind;
    }

    /**
     * Gets the name of the paper source.
     */
    public String getSourceName() {
        return sourceName;
    }

    /**
     * Provides some interesting information about the PaperSource
     * in String form.
     */
    public String toString() {
        return StringExtensions.format("[PaperSource {0} Kind={1}]", getSourceName(), getKind());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaperSource that = (PaperSource) o;

        if (isDefault != that.isDefault) return false;
        if (kind != that.kind) return false;
        if (sourceName != null ? !sourceName.equals(that.sourceName) : that.sourceName != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = kind;
        result = 31 * result + (sourceName != null ? sourceName.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        return result;
    }
}
