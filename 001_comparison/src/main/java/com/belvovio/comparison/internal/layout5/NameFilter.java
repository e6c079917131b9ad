/*
 * Accepts an object only when it is an Element2 whose name and the configured pattern are both
 * non-empty and EmptyValues.matches reports a match. Because accept casts without a check, objects
 * of other types raise ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.defaults.EmptyValues;

/** Passes only named elements whose name matches a pattern. */
class NameFilter implements Filter {

    private final String namePattern;

    public NameFilter(String pattern) {
        this.namePattern = pattern;
    }

    public final boolean matchesName(Element2 element) {
        if (EmptyValues.isNullOrEmpty(element.getName())) {
            return false;
        }
        if (EmptyValues.isNullOrEmpty(namePattern)) {
            return false;
        }
        return EmptyValues.matches(element.getName(), namePattern);
    }

    @Override
    public boolean accept(Object o) {
        return matchesName((Element2) o);
    }
}
