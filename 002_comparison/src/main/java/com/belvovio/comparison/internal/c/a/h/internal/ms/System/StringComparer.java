package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.lib.net.runtime.internal.ms.System.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.comparison.internal.lib.net.runtime.internal.ms.System.Globalization.CultureInfo;

import java.util.Comparator;

/**
 * Represents a string comparison operation that uses specific case and culture-
 * based or ordinal comparison rules.
 */
public abstract class StringComparer
        implements IGenericEqualityComparer<String>, Comparator<String> {
    /**
     * Invariant and ordinal comparers are shared instances created once at class load and returned
     * by every getter.
     */
    static StringComparer invariantCultureIgnoreCase = new CultureAwareComparer(CultureInfo.getInvariantCulture(), true);
    static StringComparer invariantCulture = new CultureAwareComparer(CultureInfo.getInvariantCulture(), false);
    static StringComparer ordinalIgnoreCase = new OrdinalComparer(true);
    static StringComparer ordinal = new OrdinalComparer(false);

    protected StringComparer() {
    }

    /**
     * Gets a StringComparer that compares strings using culture-sensitive sort
     * rules and the current culture, and ignores case.
     */
    public static StringComparer getCurrentCultureIgnoreCase() {
        // Built on each call, so a later change of the current culture is picked up by later
        // calls.
        return new CultureAwareComparer(CultureInfo.getCurrentCulture(), true);
    }

    /**
     * Gets a StringComparer that compares strings using culture-sensitive sort
     * rules, the invariant culture, and ignores case.
     */
    public static StringComparer getInvariantCultureIgnoreCase() {
        return invariantCultureIgnoreCase;
    }

    /*
     * Ordinal compares are case sensitive.
     */
    public static StringComparer getOrdinal() {
        return ordinal;
    }

    /*
     * OrdinalIgnoreCase compares are case insensitive.
     */
    public static StringComparer getOrdinalIgnoreCase() {
        return ordinalIgnoreCase;
    }

    @Override
    public abstract int compare(String x, String y);

    @Override
    public abstract boolean equals(String x, String y);

    /**
     * Strings that equals(x, y) reports equal must get the same hash code here.
     */
    @Override
    public abstract int hashCode(String obj);
}
