package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.core.IntParser;

/// <summary>
/// Represents report info being used for the report filtering
/// </summary>
public class ReportFilter implements Comparable {
    private String name;
    private int filterType;
    private boolean showInMenu;
    private boolean showRelatedSummaryRows;
    private int orderIndex;
    private int uid;
    private ProjectModel owner;
    private Criterion parent;

    public int getFilterType() {
        return filterType;
    }

    void setFilterType(int value) {
        filterType = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setShowInMenu(boolean value) {
        showInMenu = value;
    }

    public void setShowRelatedSummaryRows(boolean value) {
        showRelatedSummaryRows = value;
    }

    void setOrderIndex(int value) {
        orderIndex = value;
    }

    public int getUid() {
        return uid;
    }

    void setUid(int value) {
        uid = value;
    }

    void setOwner(ProjectModel value) {
        owner = value;
    }

    public void setParent(Criterion value) {
        parent = value;
    }

    public int compareByUid(ReportFilter other) {
        if (other == null)
            return 1;

        return IntParser.compare(uid, other.uid);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ReportFilter))
            return false;

        return uid == ((ReportFilter) obj).uid;
    }

    // / <summary>
    // / Serves as a hash function for a particular type.
    // / <see cref="M:System.Object.GetHashCode"/> is suitable for use in
    // hashing algorithms and data structures like a hash table.
    // / </summary>
    // /
    // / <returns>
    // / A hash code for the current <see cref="T:System.Object"/>.
    // / </returns>
    public int hashCode() {
        return uid;
    }

    public int compareTo(Object to) {
        final ReportFilter parsedTypedObj = (ReportFilter) to;
        return this.compareByUid(parsedTypedObj);

    }
}
