package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.destinations.EngineFitBVDestination;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Displays the page with the horizontal coordinate left positioned
 * at the left edge of the window and the contents of the page magnified just enough to fit the entire height
 * of its bounding box within the window.
 *
 */
public final class FitBVExplicitDestination extends ExplicitDestination {

    private static final Logger logger = Logger.getLogger(FitBVExplicitDestination.class.getName());

    /**
     * Gets the x-coordinate of the left edge of the bounding box, in default coordinate system.
     *
     * @return  - The x-coordinate of the left edge of the bounding box.
     */
    public double getLeft() {
        try {
            // Index 2 follows the page at 0 and the FitBV name at 1 in the destination array.
            return getEngineDestination().get(2).toNumber().toDouble();
        } catch (RuntimeException ex) {
            Level level = Level.INFO;
            logger.log(level, "Exception occur", ex);
            return 0;
        }
    }

    /**
     *  Initializes a new instance of the {FitBVExplicitDestination} class.
     *
     * @param page  - The destination page.
     * @param left  - The x-coordinate of the left edge of the bounding box, in default coordinate system.
     */
    public FitBVExplicitDestination(final Page page, final double left) {
        // The left value is stored as an EngineKerning at index 2, after the page and type
        // entries.
        super(new EngineFitBVDestination(page.EnginePage, new EngineKerning(left)), page);
    }

    /**
     * Initializes a new instance of the {FitBVExplicitDestination} class.
     *
     * @param engineDest    - The engine array that represents concrete destination.
     */
    FitBVExplicitDestination(final EngineArray engineDest) {
        super(engineDest);
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return  - A string that represents the current object.
     */
    @Override
    public String toString() {
        // Renders the page number, FitBV and the left value. A left that could not be read shows
        // as 0.
        return StringHelper.format(engineHelper, "{0} FitBV {1}", new Object[]{Integer.valueOf(getPageNumber()), Double.valueOf(getLeft())});
    }

    static {
        logger.setUseParentHandlers(false);
    }
}
