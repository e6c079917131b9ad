package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.destinations.EngineFitVDestination;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * This class represents a fit destination relative to a vertical line on the page.
 *
 */
public final class FitVExplicitDestination extends ExplicitDestination {

    private static final Logger logger = Logger.getLogger(FitVExplicitDestination.class.getName());

    /**
     * Gets the x-coordinate of the left edge of the window, in default coordinate system.
     *
     * @return  - The x-coordinate of the left edge of the window.
     */
    public double getLeft() {
        try {
            // Index 2 follows the page at 0 and the FitV name at 1 in the destination array.
            return getEngineDestination().get(2).toNumber().toDouble();
        } catch (RuntimeException ex) {
            Level level = Level.INFO;
            logger.log(level, "Exception occur", ex);
            return 0;
        }
    }

    /**
     * Initializes a new instance of the {FitVExplicitDestination} class.
     *
     * @param page  - The destination page.
     * @param left  - The x-coordinate of the left edge of the window, in default coordinate system.
     */
    public FitVExplicitDestination(final Page page, final double left) {
        // The left value is stored as an EngineKerning at index 2, after the page and type
        // entries.
        super(new EngineFitVDestination(page.EnginePage, new EngineKerning(left)), page);
    }

    /**
     * Initializes a new instance of the {FitVExplicitDestination} class.
     *
     * @param engineDest    - The engine array that represents concrete destination.
     */
    FitVExplicitDestination(final EngineArray engineDest) {
        super(engineDest);
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return  - A string that represents the current object.
     */
    @Override
    public String toString() {
        // Renders the page number, FitV and the left value. A left that could not be read shows as
        // 0.
        return StringHelper.format(engineHelper, "{0} FitV {1}", new Object[]{Integer.valueOf(getPageNumber()), Double.valueOf(getLeft())});
    }

    static {
        logger.setUseParentHandlers(false);
    }
}
