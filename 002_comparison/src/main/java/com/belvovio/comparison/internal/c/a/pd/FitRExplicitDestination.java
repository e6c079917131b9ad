package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.destinations.EngineFitRDestination;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens the indicated page fit to the specified rectangle.
 *
 */
public final class FitRExplicitDestination extends ExplicitDestination {

    private static final Logger logger = Logger.getLogger(FitRExplicitDestination.class.getName());

    /**
     * Gets the x-coordinate of the left edge of the bounding box, in default coordinate system.
     *
     * @return  - The x-coordinate of the left edge of the bounding box.
     */
    public double getLeft() {
        try {
            // The four coordinates occupy indexes 2 to 5 in the order left, bottom, right, top,
            // after the page and the FitR name.
            return getEngineDestination().get(2).toNumber().toDouble();
        } catch (RuntimeException ex) {
            Level level = Level.INFO;
            logger.log(level, "Exception occur", ex);
            return 0;
        }
    }

    /**
     * Gets the y-coordinate of the bottom edge of the bounding box, in default coordinate system.
     *
     * @return  - The y-coordinate of the bottom edge of the bounding box.
     */
    public double getBottom() {
        try {
            // Bottom is at index 3, second in the left, bottom, right, top order.
            return getEngineDestination().get(3).toNumber().toDouble();
        } catch (RuntimeException ex) {
            Level level = Level.INFO;
            logger.log(level, "Exception occur", ex);
            return 0;
        }
    }

    /**
     * Gets the x-coordinate of the right edge of the bounding box, in default coordinate system.
     *
     * @return  - The x-coordinate of the right edge of the bounding box.
     */
    public double getRight() {
        try {
            // Right is at index 4, third in the order.
            return getEngineDestination().get(4).toNumber().toDouble();
        } catch (RuntimeException ex) {
            Level level = Level.INFO;
            logger.log(level, "Exception occur", ex);
            return 0;
        }
    }

    /**
     * Gets the y-coordinate of the top edge of the bounding box, in default coordinate system.
     *
     * @return  - The y-coordinate of the top edge of the bounding box.
     */
    public double getTop() {
        try {
            // Top is at index 5, last in the order.
            return getEngineDestination().get(5).toNumber().toDouble();
        } catch (RuntimeException ex) {
            Level level = Level.INFO;
            logger.log(level, "Exception occur", ex);
            return 0;
        }
    }

    /**
     * Initializes a new instance of the {FitRExplicitDestination} class.
     *
     * @param page  - Destination page.
     * @param left    - The x-coordinate of the left edge of the bounding box.
     * @param bottom - The y-coordinate of the bottom edge of the bounding box.
     * @param right - The x-coordinate of the right edge of the bounding box.
     * @param top - The y-coordinate of the top edge of the bounding box.
     */
    public FitRExplicitDestination(final Page page, final double left, final double bottom, final double right,
            final double top) {
        // The arguments must follow the array order of left, bottom, right, top. Swapping them
        // changes the rectangle.
        super(new EngineFitRDestination(page.EnginePage, new EngineKerning(left), new EngineKerning(bottom),
                new EngineKerning(right), new EngineKerning(top)), page);
    }

    /**
     * Initializes a new instance of the {FitRExplicitDestination} class.
     *
     * @param engineDest    - The engine array that represents concrete destination.
     */
    FitRExplicitDestination(final EngineArray engineDest) {
        super(engineDest);
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return     - A string that represents the current object.
     */
    @Override
    public String toString() {
        // Renders the page number, FitR and the four coordinates in array order. Unreadable values
        // show as 0.
        return StringHelper.format(engineHelper, "{0} FitR {1} {2} {3} {4}", new Object[]{Integer.valueOf(getPageNumber()), Double.valueOf(getLeft()), Double.valueOf(getBottom()),
                Double.valueOf(getRight()), Double.valueOf(getTop())});
    }

    static {
        logger.setUseParentHandlers(false);
    }
}
