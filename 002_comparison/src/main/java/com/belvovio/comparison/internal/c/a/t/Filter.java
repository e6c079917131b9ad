/*
 * Represents a filter identified solely by an integer UID, which drives its ordering, equality and
 * hashing alike, while its owning project and list position are assigned within the package by
 * FilterCollection.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.IntComparer;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ObjectHelper;

public class Filter
        implements Comparable<Filter> {

    /**
     * UID
     */
    private int uid;
    private Project project;
    private int position;

    @Override
    public final int compareTo(Filter other) {
        // A null argument sorts before this filter, since any filter compares greater than null.
        return other == null ? 1 : IntComparer.compare(getUid(), other.getUid());
    }

    public final boolean equals(Filter other) {
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }
        return getUid() == other.getUid();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality requires identical runtime types, so a subclass instance never equals a plain
        // Filter even when both share a UID.
        return ObjectHelper.referenceEquals(null, obj) ? false : (ObjectHelper.referenceEquals(this, obj)) ? true : ObjectHelper.getType(obj) == ObjectHelper.getType(this) && equals((Filter) obj);
    }

    /**
     * Filter's UID.
     */
    public final int getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Matches equals, so filters with equal UIDs always produce the same hash.
        return getUid();
    }

    final void setPosition(int value) {
        position = value;
    }

    final void setProject(Project value) {
        project = value;
    }
}
