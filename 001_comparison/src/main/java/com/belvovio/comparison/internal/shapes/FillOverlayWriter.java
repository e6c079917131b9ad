/*
 * Stands in for writing fill-overlay effects without emitting any data. writeEmptyFillOverlay does
 * nothing. The other two methods return silently on null; otherwise they only send a level-3
 * warning through the session's warning callback.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeStyle;

class FillOverlayWriter {
    static void writeEmptyFillOverlay(FillOverlayEffect fill, ShapeStyle style, ShapeNode3 requestor) {
    }

    static void writeFillOverlayRef(FillOverlayEffect fill, ShapeContext context) {
        if (fill == null)
            return;

        // The warning is the only output, so a caller's serialized result contains no overlay
        // data.
        context.getSession().getOptions().getWarningCallback().warning("Serialization of the FillOverlay effect is not imlemented yet.", 3);
    }

    static void writeFillOverlayBlip(FillOverlayBlip fill, ShapeContext context) {
        if (fill == null)
            return;

        context.getSession().getOptions().getWarningCallback().warning("Serialization of the FillOverlay effect is not imlemented yet.", 3);
    }
}
