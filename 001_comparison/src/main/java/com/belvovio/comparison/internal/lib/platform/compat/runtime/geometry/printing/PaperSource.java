/*
 * Describes one paper source as a name plus an integer kind, with value equality over kind, name
 * and flag so that instances can be compared and used as hash keys.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.Exportable;
import com.belvovio.comparison.internal.runtime.StringUtil;

@Exportable
public class PaperSource {
    /**
     * Stored as given; equals and hashCode use this raw value, not the clamped result of getKind.
     */
    private int kind;
    private String sourceName;
    boolean flag;

    public PaperSource() {
        this.kind = 257;
        this.sourceName = StringUtil.defaultName;
    }

    public PaperSource(String sourceName, int kind) {
        this.sourceName = sourceName;
        this.kind = kind;
    }

    public int getKind() {
        // Any kind of 256 or more is reported as 257, the Custom value in PaperSourceKind; for
        // example 14 stays 14, while 300 is reported as 257.
        return kind >= 256 ? 257 : kind;
    }

    public String getSourceName() {
        return sourceName;
    }


    @Override
    public String toString() {
        return StringUtil.format("[PaperSource {0} Kind={1}]", new Object[]{getSourceName(), getKind()});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaperSource that = (PaperSource) o;

        if (this.flag != that.flag) return false;
        if (this.kind != that.kind) return false;
        return !(this.sourceName != null ? !this.sourceName.equals(that.sourceName) : that.sourceName != null);
    }

    @Override
    public int hashCode() {
        int result = this.kind;
        result = 31 * result + (this.sourceName != null ? this.sourceName.hashCode() : 0);
        result = 31 * result + (this.flag ? 1 : 0);
        return result;
    }
}
