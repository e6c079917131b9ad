package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * 
 * This class represents a fit destination, where the instances of this class will be constructed.
 *
 */
public final class FitExplicitDestination extends ExplicitDestination {

    /**
     * Initializes the {FitExplicitDestination} class with the indicated page.
     *
     * @param page  - The indicated page.
     */
    public FitExplicitDestination(final Page page) {
        // Passes an empty coordinate array, because a Fit destination carries only the page and
        // its type.
        super(page, 1, new double[0]);
    }

    /**
     * Initializes the {FitExplicitDestination} class with the indicated page number.
     *
     * @param pageNumber    - The indicated page number.
     */
    public FitExplicitDestination(final int pageNumber) {
        // Same as the page constructor, but the target is given by page number rather than by a
        // Page.
        super(pageNumber, 1, new double[0]);
    }

    /**
     *  Initializes the {FitExplicitDestination} class with the indicated engine array.
     *
     * @param engineDest    - The engine array with default parameters.
     */
    FitExplicitDestination(final EngineArray engineDest) {
        super(engineDest);
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return  - A string that represents the current object.
     */
    @Override
    public String toString() {
        // Renders the page number followed by Fit. For example, page 1 gives "1 Fit".
        return StringHelper.format(engineHelper, "{0} Fit", new Object[]{Integer.valueOf(getPageNumber())});
    }
}
