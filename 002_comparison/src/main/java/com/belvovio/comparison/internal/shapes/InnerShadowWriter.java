/*
 * Connects inner shadows to records. Reading leaves the target untouched, and writing adds nothing
 * to the atom; it only logs a message at level 3 when a shadow is given.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.EffectState;

class InnerShadowWriter {
    // Inner shadows are not read from records.
    static void readInnerShadow(InnerShadow target, ColorSchemeAtom effect, EffectState recordArchive, SlideContext slideContext) {
    }

    /**
     * A null shadow is skipped without logging.
     */
    static void writeInnerShadow(InnerShadow shadow, ColorSchemeAtom effect, EffectState state, SlideDrawingContext context) {
        if (shadow != null) {
            context.logMessage("Serialization of the InnerShadow effect is not imlemented yet.", 3);
        }
    }
}
