package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.common.core.imaging.sources.FlagHolder;

/**
 * Implementations report minimum and maximum bounds as FlagHolder objects, together with an
 * emptiness flag.
 */
public interface Bounded2
{
    /**
     * Gets the minimum bounds.
     *
     * @return The minimum bounds.
     */
    FlagHolder getMinBounds();

    /**
     * Gets the maximum bounds.
     *
     * @return The maximum bounds.
     */
    FlagHolder getMaxBounds();

    /**
     * Gets a value indicating whether this {@link Bounded2} is empty.
     *
     * @return <c>true</c> if empty; otherwise, <c>false</c>.
     */ 
    boolean isEmpty();
}
