package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.destinations.EngineFitBDestination;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * 
 * Displays the page with its contents magnified to fit the
 * entire page within the window both horizontally and vertically.
 */
public final class FitBExplicitDestination extends ExplicitDestination {

    /**
     * Initializes a new instance of the {FitBExplicitDestination} class.
     *
     * @param page  - The destination page.
     */
    public FitBExplicitDestination(final Page page) {
        // Wraps the page's engine page in a FitB destination array, which holds no coordinates.
        super(new EngineFitBDestination(page.EnginePage), page);
    }

    /**
     * Initializes a new instance of the {FitBExplicitDestination} class.
     *
     * @param engineDest  - The engine array that represents concrete destination.
     */
    FitBExplicitDestination(final EngineArray engineDest) {
        super(engineDest);
    }

    @Override
    public String toString() {
        // Renders the page number followed by FitB. For example, page 3 gives "3 FitB".
        return StringHelper.format(engineHelper, "{0} FitB", new Object[]{Integer.valueOf(getPageNumber())});
    }
}
