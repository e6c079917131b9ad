package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.destinations.EngineFitHDestination;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Displays the page with the vertical coordinate top positioned at the top edge of the window and the contents
 * of the page magnified just enough to fit the entire width of the page within the window.
 */
public final class FitHExplicitDestination extends ExplicitDestination {

    private static final Logger logger = Logger.getLogger(FitHExplicitDestination.class.getName());

    /**
     * Gets the y-coordinate of the top edge of the window, in default coordinate system.
     *
     * @return  - The y-coordinate of the top edge of the window.
     */
    public double getTop() {
        try {
            // Index 2 follows the page at 0 and the FitH name at 1 in the destination array.
            return getEngineDestination().get(2).toNumber().toDouble();
        } catch (RuntimeException ex) {
            Level level = Level.INFO;
            logger.log(level, "Exception occur", ex);
            return 0;
        }
    }

    /**
     * Initializes a new instance of the {FitHExplicitDestination} class.
     *
     * @param page  - Destination page.
     * @param top   - The y-coordinate of the top edge of the window, in default coordinate system.
     */
    public FitHExplicitDestination(final Page page, final double top) {
        // The top value is stored as an EngineKerning at index 2, after the page and type entries.
        super(new EngineFitHDestination(page.EnginePage, new EngineKerning(top)), page);
    }

    /**
     * Initializes a new instance of the {FitHExplicitDestination} class.
     *
     * @param engineDest    - The engine array that represents concrete destination.
     */
    FitHExplicitDestination(final EngineArray engineDest) {
        super(engineDest);
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return     - A string that represents the current object.
     */
    @Override
    public String toString() {
        // Renders the page number, FitH and the top value. A top that could not be read shows as
        // 0.
        return StringHelper.format(engineHelper, "{0} FitH {1}", new Object[]{Integer.valueOf(getPageNumber()), Double.valueOf(getTop())});
    }

    static {
        logger.setUseParentHandlers(false);
    }
}
