/*
 * Holds a value of a StyledPage type plus a lazily created list of child pages, and derives a
 * DateTime bound from those children through a CalendarRule.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.base.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.base.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;

abstract class ChildContainer<T extends StyledPage> {
    private T value;

    /**
     * No children gives DateTime.MIN. One child resolves a range from a copy of its start and its
     * own page settings. With two or more only the last two matter: the last child's start is
     * combined with the Bound between its settings and those of the child before it.
     */
    final DateTime computeBounds(CalendarRule settings) {
        if (childCount() == 0) {
            return DateTime.MIN;
        } else if (childCount() == 1) {
            return settings.resolveRange(getChildren().get(0).getStart().copy(), getChildren().get(0).getPageSettings().toValue(), true, false);
        } else {
            T p = getChildren().get(childCount() - 1);
            Bound prev = Bound.between(p.getPageSettings(), getChildren().get(childCount() - 2).getPageSettings());
            return settings.resolveRange(p.getStart(), prev.toValue(), true, false);
        }
    }

    public final T getValue() {
        return value;
    }

    protected final void setValue(T value) {
        this.value = value;
    }

    private ItemAccess<T> children;

    /**
     * Counts without creating the list, so a container whose children are never requested stays
     * without one.
     */
    final int childCount() {
        return children == null
                ? 0
                : children.size();
    }

    final ItemAccess<T> getChildren() {
        ItemAccess<T> result = children;
        if (result == null) {
            children = result = new ItemCollection<T>(1);
        }

        return result;
    }
}
