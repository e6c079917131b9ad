/*
 * A named entry with a group and a hidden flag, whose hash code and natural ordering depend on the
 * name alone. compareTo casts its argument and delegates to compareByName. compareByName ranks any
 * entry after null, returning 1, and otherwise compares names with the default string comparison
 * mode.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.Marker2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

@Marker2
public class SortableEntry implements Comparable {

    private UrlType group;
    private String name;
    private boolean hidden;

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    public final UrlType getGroup() {
        return this.group;
    }

    public final void setGroup(UrlType value) {
        this.group = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    @Override
    public String toString() {
        return StringUtils.format(
                StringDecoder.decode(new byte[] {}),
                new Object[]{this.getGroup(), this.getName()});
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0.
        return this.getName() == null ? 0 : this.getName().hashCode();
    }

    public int compareByName(SortableEntry other) {
        if (other == null) {
            return 1;
        } else {
            return StringUtils.compareStrings(this.getName(), other.getName(), StringComparisonMode.getDefault());
        }
    }

    @Override
    public int compareTo(Object other) {
        // An argument that is not a SortableEntry throws ClassCastException from the cast.
        return this.compareByName((SortableEntry)other);
    }
}
